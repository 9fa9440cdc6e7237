/*
 * Lets the user edit a nickname, prefilled from the "Nickname" intent extra, and posts it to the
 * user-update endpoint when confirm is tapped. On success the new name is broadcast through
 * EventBusUtil under event_number50 and the screen closes, so a subscribed screen can pick up the
 * change without reloading.
 */
package com.brivevel.partner.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brivevel.partner.BaseUtilsActivity;
import com.brivevel.partner.R;
import com.brivevel.partner.event.EventBusUtil;
import com.brivevel.partner.util.Contacts;
import com.brivevel.partner.util.OkgoCallback;
import com.brivevel.partner.util.OkgoRequest;
import com.brivevel.partner.event.EventNumber;

import java.util.HashMap;
import java.util.Map;

public class NickNameActivity extends BaseUtilsActivity implements View.OnClickListener {
    EditText et_nickname;
    TextView tv_confirm;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nick_name;
    }

    @Override
    protected void initData() {

    }
    @Override
    protected void initView() {
        setTitle("昵称");
        et_nickname=findViewById(R.id.et_nickname);
        // The extra is optional; when it is missing or empty the field keeps its layout default.
        String nickname = getIntent().getStringExtra("Nickname");
        if(!TextUtils.isEmpty(nickname)){
            et_nickname.setText(nickname);
        }
        tv_confirm=findViewById(R.id.tv_confirm);
        tv_confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if(view.getId()==R.id.tv_confirm){//点击确定按钮添加昵称

            Map<String,String> map = new HashMap<>();
            // Text is sent exactly as typed, with no trim or empty check.
            map.put("nickname",et_nickname.getText().toString());
            // Only onSuccess is overridden, so a failed request gets the OkgoCallback base
            // handling and the screen stays open.
            OkgoRequest.OkgoPostWay(this, Contacts.url_user_update, map, new OkgoCallback() {
                @Override
                public void onSuccess(String response, String msg) {
                    //发送修改后的昵称
                    EventBusUtil.sendEvent(new EventBusUtil.MessageEvent<String>(
                            EventNumber.event_number50,et_nickname.getText().toString()));
                    //关闭页面
                    finish();
                }
            });
        }
    }
}
