/*
 * Shows a fixed home menu of icon-and-title entries and routes each tap by the row's adapter
 * position. Positions 0 to 3 open the personnel screen, two web pages under Contacts.url_official
 * and the work-order screen when PreferencesUtil reports a login, and open the login screen
 * otherwise. Position 4 requests CALL_PHONE and, once it is granted, shows a service popup whose
 * dial button opens the phone dialer. The Context passed to setDatas is used for every navigation,
 * preference read and popup, so it must be set before any tap.
 */
package com.brivevel.partner.adapter;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.brivevel.partner.R;
import com.brivevel.partner.activity.PersonnelActivity;
import com.brivevel.partner.bean.HomeRlvBean;
import com.brivevel.partner.util.Contacts;
import com.brivevel.partner.util.PreferencesUtil;
import com.brivevel.partner.util.ToastUtils;
import com.brivevel.partner.util.UIHelperUtils;
import com.brivevel.partner.widget.CustomPopupWindow;

import java.util.List;

public class RlvHomeAdapter extends BaseQuickAdapter<HomeRlvBean, BaseViewHolder> {
    private Context context;
  private List<HomeRlvBean> list;
    /**
     * Appended after "tel:" in the ACTION_DIAL intent that showServicePopup sends.
     */
    private String phoneNumber ="012345678900";
    public RlvHomeAdapter(int layoutResId, List<HomeRlvBean> data) {
        super(layoutResId, data);
        this.list=data;
    }

    public void setDatas(Context context) {
        this.context=context;
    }
    @Override
    protected void convert(BaseViewHolder helper, HomeRlvBean item) {
        helper.setImageResource(R.id.img, item.getImg());
        helper.setText(R.id.title, item.getTitle());
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is checked at tap time, not bind time, so a login completed after the list
                // was drawn takes effect on the next tap without a rebind.
                boolean isLogin = PreferencesUtil.isLogin(context);
                // Routing depends only on position, not on the bean's content, so reordering the
                // data list changes what each entry opens. Positions above 4 reach default and do
                // nothing.
                switch (helper.getAdapterPosition()) {
                    case 0:
                        if (isLogin){
                            Intent intent = new Intent(context, PersonnelActivity.class);
                            context.startActivity(intent);
                        }else {
                            UIHelperUtils.showLoginActivity(context);
                        }
                        break;
                    case 1:
                        if (isLogin){
                            // For example, position 1 opens Contacts.url_official followed by
                            // report_form.html, and position 2 opens the same prefix followed by
                            // bill.html.
                            UIHelperUtils.showWebViewActivity(context,Contacts.url_official+"report_form.html","true");

                        }else {
                            UIHelperUtils.showLoginActivity(context);
                        }
                        break;
                    case 2:
                        if (isLogin){
                            UIHelperUtils.showWebViewActivity(context,Contacts.url_official+"bill.html","true");
                        }else {
                            UIHelperUtils.showLoginActivity(context);
                        }
                        break;
                    case 3:
                        if (isLogin){
                            UIHelperUtils.showWorkOrderActivity(context);
                        }else {
                            UIHelperUtils.showLoginActivity(context);
                        }
                        break;
                    case 4:
                        // The permission is requested on every tap of position 4, and the popup is
                        // shown only from the granted callback. A denial shows a toast asking the
                        // user to allow phone calls in settings instead.
                        PermissionsUtil.requestPermission(context, new PermissionListener() {
                                        @Override
                                        public void permissionGranted(String[] permissions) {
                                            showServicePopup(v);
                                        }
                                        @Override
                                        public void permissionDenied(String[] permissions) {
                                            //拒绝授权做的操作
                                            ToastUtils.showShortToast(context,"请前往设置开启允许拨打电话权限");
                                        }
                                    },
                                Manifest.permission.CALL_PHONE);
                        break;
                    default:
                        break;
                }
            }
        });
    }
    @Override
    public int getItemCount() {
        // The count comes from the list reference the constructor stored, so items must be added
        // to or removed from that same list object for the count to follow.
        return list.size();
    }
    private void showServicePopup(View v) {
        // The popup is full width and as tall as its content, is not focusable, is not cancelled
        // by outside touches, uses the bottom animation and is centred on the tapped row's view.
        CustomPopupWindow popupWindow = new CustomPopupWindow.Builder()
                .setContext(context)
                .setContentView(R.layout.layout_custom_service_pop)
                .setwidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setheight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setFouse(false)
                .setOutSideCancel(false)
                .setAnimationStyle(R.style.bottom_anim)
                .builder()
                .showAtLocation(v, Gravity.CENTER, 0, 0);
        //点击空白区不消失
        popupWindow.getItemView(R.id.ll_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        //取消
        popupWindow.getItemView(R.id.llyt_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        //拨打电话
        popupWindow.getItemView(R.id.llyt_dail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in, for example
                // "tel:012345678900"; the user still has to place the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
                context.startActivity(intent);
                // The popup is dismissed after the dialer has been launched.
                popupWindow.dismiss();
            }
        });
    }
}
