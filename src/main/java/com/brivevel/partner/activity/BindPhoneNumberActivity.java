/*
 * Subclass of BaseUtilsActivity that supplies the layout id, sets its title in initView and leaves
 * initData empty.
 */
package com.brivevel.partner.activity;

import com.brivevel.partner.BaseUtilsActivity;

/**
 * 绑定手机号码（UIHelperUtils.showBindPhoneNumberActivity 打开，目前无入口）
 */
public class BindPhoneNumberActivity extends BaseUtilsActivity {

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initView() {
        setTitle("绑定手机号码");
    }

    @Override
    protected void initData() {

    }
}
