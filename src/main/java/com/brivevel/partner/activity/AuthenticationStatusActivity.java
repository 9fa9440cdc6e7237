/*
 * Shows the user's real-name verification status. initView requests user info and, from its check
 * status, sets the third step's icon, label, error note and edit button. It then fills the mobile,
 * name and ID number fields and loads both ID images with Picasso. The edit button closes this
 * screen and opens real-name verification in "modify" mode.
 */
package com.brivevel.partner.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.brivevel.partner.BaseUtilsActivity;
import com.brivevel.partner.R;
import com.brivevel.partner.bean.UserInfoBean;
import com.brivevel.partner.util.Contacts;
import com.brivevel.partner.util.OkgoCallback;
import com.brivevel.partner.util.OkgoRequest;
import com.brivevel.partner.util.UIHelperUtils;
import com.squareup.picasso.Picasso;

import java.util.HashMap;

public class AuthenticationStatusActivity extends BaseUtilsActivity implements View.OnClickListener {
    private View view_right_02, view_left_03;
    private ImageView ic_03;
    private TextView tv_03, tv_err_text, tv_edit, tv_mobile, tv_realname, tv_id_card;
    private ImageView iv_id_left, iv_id_right;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_authentication_status;
    }

    @Override
    protected void initView() {
        setTitle("认证状态");
        setTitleBarBackground(R.drawable.new_gradient_color_0_fe9a74_ff3e1e_180);

        view_right_02 = findViewById(R.id.view_right_02);
        view_left_03 = findViewById(R.id.view_left_03);

        ic_03 = findViewById(R.id.ic_03);

        tv_03 = findViewById(R.id.tv_03);
        tv_err_text = findViewById(R.id.tv_err_text);

        tv_edit = findViewById(R.id.tv_edit);
        tv_edit.setOnClickListener(this);

        tv_mobile = findViewById(R.id.tv_mobile);
        tv_realname = findViewById(R.id.tv_realname);
        tv_id_card = findViewById(R.id.tv_id_card);

        iv_id_left = findViewById(R.id.ic_id_left);
        iv_id_right = findViewById(R.id.ic_id_right);
        // The request is sent from initView, and initData does nothing.
        OkgoRequest.OkgoGetWay(this, Contacts.url_user_info, new HashMap<String, String>(), new OkgoCallback() {
            @Override
            public void onSuccess(String response, String message) {
                Gson gson = new Gson();
                UserInfoBean userInfoBean = gson.fromJson(response, UserInfoBean.class);
                UserInfoBean.DataBean dataBean = userInfoBean.getData();
                // Statuses 0 and 1 share the success icon and text, and 0 also dims step three and
                // its connector to half opacity. Status 2 shows the failure note and the edit
                // button, and other values leave the layout's defaults.
                switch (dataBean.getReal().getCheck_status()) {
                    case 0:
                    case 1:
                        ic_03.setImageResource(R.mipmap.ic_status_true);
                        tv_03.setText("认证成功");
                        if (dataBean.getReal().getCheck_status() == 0) {
                            ic_03.setAlpha(0.5f);
                            tv_03.setAlpha(0.5f);
                            view_right_02.setAlpha(0.5f);
                            view_left_03.setAlpha(0.5f);
                        }
                        tv_err_text.setVisibility(View.GONE);
                        tv_edit.setVisibility(View.GONE);
                        break;
                    case 2:
                        ic_03.setImageResource(R.mipmap.ic_status_false);
                        tv_03.setText("审核失败");
                        tv_err_text.setVisibility(View.VISIBLE);
                        tv_err_text.setText(dataBean.getReal().getCheck_note());
                        tv_edit.setVisibility(View.VISIBLE);
                        break;
                }
                // These fields are filled whatever the status is.
                tv_mobile.setText(dataBean.getReal().getMobile());
                tv_realname.setText(dataBean.getReal().getRealname());
                tv_id_card.setText(dataBean.getReal().getId_card());
                // The image path is appended to imgUrlPrefix, and the default ID art serves both
                // as placeholder and on error, so a failed load still shows a card.
                Picasso.get().load(Contacts.imgUrlPrefix + dataBean.getReal().getId_card_a()).placeholder(R.mipmap.ic_id_left).error(R.mipmap.ic_id_left).into(iv_id_left);
                Picasso.get().load(Contacts.imgUrlPrefix + dataBean.getReal().getId_card_b()).placeholder(R.mipmap.ic_id_right).error(R.mipmap.ic_id_right).into(iv_id_right);
            }

            @Override
            public void onFaild(String message) {
                // Failure gets only the base callback's handling, and the views keep their layout
                // state.
                super.onFaild(message);
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_edit:
                // Finishing first removes this screen from the back stack, so going back from the
                // real-name screen skips it.
                finish();
                UIHelperUtils.showRealNameAuthenticationActivity(this, "modify");
                break;
        }
    }
}
