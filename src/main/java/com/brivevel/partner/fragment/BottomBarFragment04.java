/*
 * Shows the logged-in user's profile header (avatar, nickname, mobile, real-name badge) and sends
 * taps on four rows to other screens. onCreateView inflates the layout, binds views, registers for
 * event-bus messages, opens shared preferences, wires the clicks and fetches user info;
 * onDestroyView undoes the binding and registration. The fetched user info is kept in
 * userInfoBeanData and partly copied into shared preferences. Event-bus messages from other
 * screens then patch that object and the header in place. Row taps check the login state, and some
 * of them also need the user info to be loaded.
 */
package com.brivevel.partner.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.brivevel.partner.R;
import com.brivevel.partner.bean.UserInfoBean;
import com.brivevel.partner.event.EventBusUtil;
import com.brivevel.partner.util.CircleTransform;
import com.brivevel.partner.util.Contacts;
import com.brivevel.partner.util.OkgoCallback;
import com.brivevel.partner.util.OkgoRequest;
import com.brivevel.partner.util.PreferencesUtil;
import com.brivevel.partner.util.UIHelperUtils;
import com.brivevel.partner.event.EventNumber;
import com.squareup.picasso.Picasso;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人中心
 */
public class BottomBarFragment04 extends Fragment implements View.OnClickListener {

    @BindView(R.id.rl_work_order)
    RelativeLayout rl_work_order;
    @BindView(R.id.rl_set)
    RelativeLayout rl_set;
    @BindView(R.id.ll_user_data)
    LinearLayout ll_user_data;
    @BindView(R.id.rl_authentication)
    RelativeLayout rl_authentication;
    @BindView(R.id.ic_default_avatar)
    ImageView ic_default_avatar;
    @BindView(R.id.tv_nickname)
    TextView tv_nickname;
    @BindView(R.id.tv_mobile)
    TextView tv_mobile;
    @BindView(R.id.iv_real)
    ImageView iv_real;

    /**
     * Captured in onCreateView and used for navigation and for the network request.
     */
    FragmentActivity activity;
    private View inflate;
    SharedPreferences preferences;
    private Unbinder bind;
    /**
     * Filled by each successful user-info request, replacing the previous object; events 50 to 53
     * then write single fields into it.
     */
    UserInfoBean.DataBean userInfoBeanData;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    public BottomBarFragment04() {
        // Required empty public constructor
    }

    /**
     * The strings go into the argument Bundle rather than fields, so they survive when the system
     * recreates the fragment through the empty constructor.
     */
    public static BottomBarFragment04 newInstance(String param1, String param2) {
        BottomBarFragment04 fragment = new BottomBarFragment04();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built with the plain constructor instead of
        // newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        inflate = inflater.inflate(R.layout.fragment_bottom_bar04, container, false);
        activity = this.getActivity();

        // Must come before initView and the request, which use the bound fields; before binding
        // they are null.
        bind = ButterKnife.bind(this, inflate);
        //事件注册
        EventBusUtil.register(this);

        //获取preferences
        preferences = getActivity().getSharedPreferences("preferences", Context.MODE_PRIVATE);

        initView();
        // Runs for every newly created view, so returning to this fragment refreshes the header.
        OkgoRequestData();
        return inflate;
    }

    private void initView() {
        ll_user_data.setOnClickListener(this);
        rl_work_order.setOnClickListener(this);
        rl_set.setOnClickListener(this);
        rl_authentication.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_user_data:
                if (PreferencesUtil.isLogin(getActivity())) {
                    // userInfoBeanData is null until the user-info request succeeds; until then
                    // the rows that read it do nothing.
                    if (userInfoBeanData == null) {
                        return;
                    }
                    UIHelperUtils.showUserDataActivity(activity, userInfoBeanData);
                } else {
                    UIHelperUtils.showLoginActivity(getActivity());
                }
                break;

            case R.id.rl_authentication:
                if (PreferencesUtil.isLogin(getActivity())) {
                    if (userInfoBeanData == null) {
                        return;
                    }
                    // A null real-name record means none exists yet, so the create flow opens; any
                    // existing record opens the status screen.
                    if (userInfoBeanData.getReal() == null) {
                        UIHelperUtils.showRealNameAuthenticationActivity(activity, "create");
                    } else {
                        UIHelperUtils.showAuthenticationStatusActivity(activity);
                    }
                } else {
                    UIHelperUtils.showLoginActivity(getActivity());
                }
                break;
            case R.id.rl_set:
                // Settings read the user info only when logged in.
                if (PreferencesUtil.isLogin(getActivity()) && userInfoBeanData == null) {
                    return;
                }
                // Logged out, this is reached even with userInfoBeanData null, and that null is
                // passed on as is.
                UIHelperUtils.showSetActivity(activity, userInfoBeanData);
                break;
            case R.id.rl_work_order:
                // Work orders need only a login, not the user info.
                if (PreferencesUtil.isLogin(getActivity())) {
                    UIHelperUtils.showWorkOrderActivity(activity);
                } else {
                    UIHelperUtils.showLoginActivity(getActivity());
                }
                break;
            default:
        }
    }

    /**
     * Does nothing when logged out; otherwise sends a GET to the user-info URL with no parameters,
     * and the result is applied in onSuccess.
     */
    public void OkgoRequestData() {
        if (PreferencesUtil.isLogin(activity)) {
            OkgoRequest.OkgoGetWay(activity, Contacts.url_user_info, new HashMap(), new OkgoCallback() {
                @Override
                public void onSuccess(String result, String message) {
                    // The view (and its bound fields) is gone when the user left before the answer.
                    if (getView() == null) {
                        return;
                    }
                    UserInfoBean userInfoBean = new Gson().fromJson(result, UserInfoBean.class);
                    userInfoBeanData = userInfoBean.getData();

                    // Edits are collected here and saved together by the commit at the end;
                    // realname is written only for a check_status of 1, so other statuses leave
                    // any earlier stored value in place.
                    SharedPreferences.Editor edit = preferences.edit();
                    edit.putString("no", String.valueOf(userInfoBeanData.getId()));
                    edit.putString("nick_name", userInfoBeanData.getNickname());
                    edit.putString("mobile", userInfoBeanData.getMobile());
                    edit.putString("avatar", userInfoBeanData.getAvatar());

                    // The avatar path is appended to the image URL prefix; the default avatar
                    // shows while loading and on error, and the image is cropped to a circle.
                    Picasso.get()
                            .load(Contacts.imgUrlPrefix + userInfoBeanData.getAvatar())
                            .placeholder(R.mipmap.ic_default_avatar)
                            .error(R.mipmap.ic_default_avatar)
                            .transform(new CircleTransform())
                            .into(ic_default_avatar);

                    // A null or empty nickname shows the fixed placeholder text instead.
                    if (TextUtils.isEmpty(userInfoBeanData.getNickname())) {
                        tv_nickname.setText("未设置");
                    } else {
                        tv_nickname.setText(userInfoBeanData.getNickname());
                    }
                    tv_mobile.setText(userInfoBeanData.getMobile());

                    if (userInfoBeanData.getReal() == null) {
                        iv_real.setVisibility(View.GONE);
                    } else {
                        // The badge shows only for check_status 1; any other status hides it, as
                        // does a missing record.
                        if (userInfoBeanData.getReal().getCheck_status() == 1) {
                            iv_real.setVisibility(View.VISIBLE);
                            edit.putString("realname", userInfoBeanData.getReal().getRealname());
                        } else {
                            iv_real.setVisibility(View.GONE);
                        }
                    }
                    edit.commit();
                }

                @Override
                public void onFaild(String msg) {
                    super.onFaild(msg);
                }

            }, 0);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the bind and register in onCreateView, which runs again for a new view.
        bind.unbind();
        EventBusUtil.unregister(this);
    }

    //事件监听
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(EventBusUtil.MessageEvent messageEvent) {
        // Null events are ignored.
        if (messageEvent != null) {
            receiveEvent(messageEvent);
        }
    }

    /**
     * Event codes decide the change: 1 fetches again, 50 updates both the label and the cached
     * object, and 51 to 53 update only the cached object. The payload is cast to String or
     * Integer, so a sender must post the matching type or the cast throws.
     */
    protected void receiveEvent(EventBusUtil.MessageEvent event) {
        switch (event.getCode()) {
            case EventNumber.event_number1://刷新个人中心
                OkgoRequestData();
                break;
            case EventNumber.event_number50://修改了个人中心昵称
                tv_nickname.setText((String) event.getData());
                userInfoBeanData.setNickname((String) event.getData());
                break;
            case EventNumber.event_number51://修改了个人中心性别
                userInfoBeanData.setGender((Integer) event.getData());
                break;
            case EventNumber.event_number52://修改了个人中心生日
                userInfoBeanData.setBirthday((String) event.getData());
                break;
            case EventNumber.event_number53://更新支付密码状态
                userInfoBeanData.setPay_password((Integer) event.getData());
                break;
            case EventNumber.event_number99://退出登录
                // Logging out resets only the header views; userInfoBeanData and the stored
                // preferences stay as they were.
                ic_default_avatar.setImageResource(R.mipmap.ic_default_avatar);
                tv_nickname.setText("未登录");
                tv_mobile.setText("登录查看更多消息");
                iv_real.setVisibility(View.GONE);
                break;
        }
    }
}
