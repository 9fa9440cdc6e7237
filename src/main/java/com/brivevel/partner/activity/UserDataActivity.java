/*
 * Shows and edits a user's profile (avatar, nickname, gender and birthday), starting from the
 * UserInfoBean.DataBean passed in the intent. initView binds the rows and reads the bean. initData
 * fills the text views, builds the birthday picker and registers the PhotoUtils listener, so it
 * depends on initView having run first. Gender and birthday changes are sent straight to
 * Contacts.url_user_update as one-field POSTs. For the avatar, the camera or album is opened
 * through PhotoUtils behind a runtime-permission check, the image is uploaded with the token
 * fetched on the avatar click, and the returned path is then posted. Each successful update
 * changes the local bean and views and posts an EventBus event, while a new nickname is applied
 * from an incoming event_number50 event.
 */
package com.brivevel.partner.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.brivevel.partner.BaseUtilsActivity;
import com.brivevel.partner.R;
import com.brivevel.partner.bean.UserInfoBean;
import com.brivevel.partner.event.EventBusUtil;
import com.brivevel.partner.util.CircleTransform;
import com.brivevel.partner.util.Contacts;
import com.brivevel.partner.util.OkgoCallback;
import com.brivevel.partner.util.OkgoRequest;
import com.brivevel.partner.util.PhotoUtils;
import com.brivevel.partner.util.RequestPermissionsUtil;
import com.brivevel.partner.util.UIHelperUtils;
import com.brivevel.partner.util.utils;
import com.brivevel.partner.widget.CustomPopupWindow;
import com.brivevel.partner.event.EventNumber;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Row clicks and popup-item clicks all pass through one onClick. Permission outcomes come through
 * the EasyPermissions callbacks, where the request code is the same number as the photo type
 * passed to checkPermission.
 */
public class UserDataActivity extends BaseUtilsActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {
    private RelativeLayout rl_nickname, rl_birthday, rl_gender, rl_avatar;
    private ImageView ic_default_avatar;
    private TextView tv_nickname, tv_gender, tv_birthday, tv_camera, tv_album, tv_cancel;
    private CustomPopupWindow customPopupWindow;
    /**
     * Gender code chosen in the gender popup, 1 for male and 2 for female. It is reset from the
     * bean each time the popup opens and is sent as a string on confirm.
     */
    private int select_gender = 1;

    /**
     * Profile bean taken from the intent extra. Views are filled from it, and each successful
     * update writes the new value back, so later popups start from the current state.
     */
    private UserInfoBean.DataBean userInfoBeanData;

    /**
     * Built once in initData and reused by every click on the birthday row.
     */
    private TimePickerView pvBirthday;

    /**
     * Upload token written by the getUpToken callback after each avatar click, and read when a
     * finished photo is uploaded.
     */
    private String upToken;

    /**
     * The camera path asks for storage read and write plus CAMERA, while the album path below
     * needs only the two storage permissions.
     */
    private String[] takePhotoPerms = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA};
    private String[] selectPhotoPerms = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,};

    @Override
    protected void initView() {
        // Registered first so that events such as event_number50 reach receiveEvent while the
        // screen is alive.
        EventBusUtil.register(this);
        setTitle("个人资料");

        // Cast straight to DataBean. Every later method reads this field, so the starting intent
        // must carry it under this key.
        userInfoBeanData = (UserInfoBean.DataBean) getIntent().getSerializableExtra("userInfoBeanData");

        rl_gender = findViewById(R.id.rl_gender);
        rl_gender.setOnClickListener(this);
        rl_nickname = findViewById(R.id.rl_nickname);
        rl_nickname.setOnClickListener(this);
        rl_birthday = findViewById(R.id.rl_birthday);
        rl_birthday.setOnClickListener(this);
        rl_avatar = findViewById(R.id.rl_avatar);
        rl_avatar.setOnClickListener(this);
        ic_default_avatar = findViewById(R.id.ic_default_avatar);
        tv_nickname = findViewById(R.id.tv_nickname);
        tv_gender = findViewById(R.id.tv_gender);
        tv_birthday = findViewById(R.id.tv_birthday);
    }

    @Override
    protected void initData() {
        // The server avatar path is appended to Contacts.imgUrlPrefix. The default avatar image is
        // shown while loading and on failure, and CircleTransform crops the result.
        Picasso.get().load(Contacts.imgUrlPrefix + userInfoBeanData.getAvatar()).placeholder(R.mipmap.ic_default_avatar).error(R.mipmap.ic_default_avatar).transform(new CircleTransform()).into(ic_default_avatar);
        tv_nickname.setText(userInfoBeanData.getNickname());
        // Gender 0 shows the not-set text, 1 male and 2 female; any other value leaves the
        // layout's text unchanged.
        if (userInfoBeanData.getGender() == 0) {
            tv_gender.setText("未设置");
        } else if (userInfoBeanData.getGender() == 1) {
            tv_gender.setText("男");
        } else if (userInfoBeanData.getGender() == 2) {
            tv_gender.setText("女");
        }
        tv_birthday.setText(userInfoBeanData.getBirthday());
        // Built here rather than on the first click, so pvBirthday is ready before the birthday
        // row can be tapped.
        initBirthdayPicker();

        // Once an image is ready, the local file path is uploaded with upToken and the returned
        // path is posted as avatar. Only after that call succeeds is event_number1 sent and the
        // local image shown, so the view changes only on success.
        PhotoUtils.getInstance().init(this, true,new PhotoUtils.OnSelectListener() {
            @Override
            public void onFinish(File outputFile, Uri outputUri) {
                RequestPermissionsUtil.getQiNiuUpPath(outputUri.getPath(), upToken, 1, new RequestPermissionsUtil.GetqiniuupfileCall() {
                    @Override
                    public void getqiniuupfile(String compelete_up_path) {
                        Map<String, String> map = new HashMap<>();
                        map.put("avatar", compelete_up_path);
                        OkgoRequest.OkgoPostWay(UserDataActivity.this, Contacts.url_user_update, map, new OkgoCallback() {
                            @Override
                            public void onSuccess(String response, String msg) {
                                EventBusUtil.sendEvent(new EventBusUtil.MessageEvent(EventNumber.event_number1));
                                Picasso.get().load(outputUri).placeholder(R.mipmap.ic_default_avatar).error(R.mipmap.ic_default_avatar).transform(new CircleTransform()).into(ic_default_avatar);
                            }
                        }, 3);
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_avatar:
                // The token request starts on every avatar click, before the camera/album popup
                // opens, and its result is only stored in upToken.
                RequestPermissionsUtil.getUpToken(this, 1, new RequestPermissionsUtil.GetuptokenCall() {
                    @Override
                    public void getuptoken(String uptoken) {
                        upToken = uptoken;
                    }
                });

                // A new bottom popup is built on each click and kept in the field so the
                // tv_camera, tv_album and tv_cancel cases below can dismiss it. Its three items
                // reuse this same onClick.
                customPopupWindow = new CustomPopupWindow.Builder().setContext(this).setContentView(R.layout.popupwindow_camera_album).setwidth(ViewGroup.LayoutParams.MATCH_PARENT).setheight(ViewGroup.LayoutParams.WRAP_CONTENT).setFouse(true).setOutSideCancel(true).setAnimationStyle(R.style.bottom_anim).builder().showAtLocation(v, Gravity.BOTTOM, 0, 0);
                tv_camera = (TextView) customPopupWindow.getItemView(R.id.tv_camera);
                tv_camera.setOnClickListener(this);
                tv_album = (TextView) customPopupWindow.getItemView(R.id.tv_album);
                tv_album.setOnClickListener(this);
                tv_cancel = (TextView) customPopupWindow.getItemView(R.id.tv_cancel);
                tv_cancel.setOnClickListener(this);
                break;
            case R.id.rl_birthday:
                pvBirthday.show();
                break;
            case R.id.rl_gender:
                SelectGender();
                break;
            case R.id.rl_nickname:
                // Only opens the nickname screen with the current name; this class applies a new
                // nickname only in receiveEvent, on event_number50.
                UIHelperUtils.showNickNameActivity(this,userInfoBeanData.getNickname());
                break;
            case R.id.tv_album:
                // Type 2 selects from the album and type 1 takes a photo. The same number becomes
                // the permission request code, so onPermissionsGranted can resume the right action
                // after a prompt.
                checkPermission(selectPhotoPerms, 2);
                customPopupWindow.dismiss();
                break;
            case R.id.tv_camera:
                checkPermission(takePhotoPerms, 1);
                customPopupWindow.dismiss();
                break;
            case R.id.tv_cancel:
                customPopupWindow.dismiss();
                break;
            default:
                break;
        }
    }

    private void SelectGender() {

        // This local popup shadows the customPopupWindow field, so the camera/album popup is left
        // alone. The gender popup's own tv_cancel is wired below rather than through onClick.
        CustomPopupWindow customPopupWindow = new CustomPopupWindow.Builder().setContext(UserDataActivity.this).setContentView(R.layout.popupwindow_gender).setwidth(ViewGroup.LayoutParams.MATCH_PARENT).setheight(ViewGroup.LayoutParams.WRAP_CONTENT).setFouse(true).setOutSideCancel(true).setAnimationStyle(R.style.popup_anim_style).builder().showAtLocation(rl_gender, Gravity.CENTER, 0, 0);

        ImageView iv_men = (ImageView) customPopupWindow.getItemView(R.id.iv_men);
        ImageView iv_women = (ImageView) customPopupWindow.getItemView(R.id.iv_women);

        // Preselects from the bean, where only 2 marks female. Codes 0, 1 and any other value mark
        // male, so confirming from a not-set state sends 1.
        if (userInfoBeanData.getGender() == 2) {
            iv_women.setImageResource(R.mipmap.ic_select);
            iv_men.setImageResource(R.mipmap.ic_unselect);
            select_gender = 2;
        } else {
            iv_men.setImageResource(R.mipmap.ic_select);
            iv_women.setImageResource(R.mipmap.ic_unselect);
            select_gender = 1;
        }

        customPopupWindow.getItemView(R.id.rl_men).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_men.setImageResource(R.mipmap.ic_select);
                iv_women.setImageResource(R.mipmap.ic_unselect);
                select_gender = 1;
            }
        });

        customPopupWindow.getItemView(R.id.rl_women).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_women.setImageResource(R.mipmap.ic_select);
                iv_men.setImageResource(R.mipmap.ic_unselect);
                select_gender = 2;
            }
        });

        customPopupWindow.getItemView(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Map<String, String> map = new HashMap<>();
                // Gender is sent as a decimal string, so select_gender 2 becomes "2".
                map.put("gender", select_gender + "");
                OkgoRequest.OkgoPostWay(UserDataActivity.this, Contacts.url_user_update, map, new OkgoCallback() {
                    @Override
                    public void onSuccess(String response, String msg) {
                        // Text, bean, the event_number51 event carrying the code, and dismissal
                        // all happen only in onSuccess. A failed request therefore leaves the
                        // popup open with the choice intact.
                        if (select_gender == 1) {
                            tv_gender.setText("男");
                        } else if (select_gender == 2) {
                            tv_gender.setText("女");
                        }
                        userInfoBeanData.setGender(select_gender);
                        EventBusUtil.sendEvent(new EventBusUtil.MessageEvent(EventNumber.event_number51,select_gender));

                        customPopupWindow.dismiss();
                    }
                });
            }
        });

        customPopupWindow.getItemView(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customPopupWindow.dismiss();
            }
        });
    }

    private void initBirthdayPicker() {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so month 1 is February. The wheel range runs from 1
        // February 1900 to 1 February 2100, and the wheel starts on today's date.
        startDate.set(1900, 1, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2100, 1, 1);

        // Runs when the finish button calls returnData. The date is formatted by
        // utils.getDateToTime and posted as birthday; on success that same string goes to the row,
        // the bean and an event_number52 event.
        pvBirthday = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                final String birthday = utils.getDateToTime(date);

                Map<String, String> map = new HashMap<>();
                map.put("birthday", birthday);
                OkgoRequest.OkgoPostWay(UserDataActivity.this, Contacts.url_user_update, map, new OkgoCallback() {
                    @Override
                    public void onSuccess(String response, String msg) {
                        tv_birthday.setText(birthday);
                        userInfoBeanData.setBirthday(birthday);

                        EventBusUtil.sendEvent(new EventBusUtil.MessageEvent(EventNumber.event_number52,birthday));
                    }
                });
            }
        }).setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.popupwindow_birthday, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        // The custom layout supplies its own finish button. returnData is called
                        // before dismiss so the listener above receives the date on the wheels.
                        TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvBirthday.returnData();
                                pvBirthday.dismiss();
                            }
                        });
                    }
                })
                .setType(new boolean[]{true, true, true, false, false, false})
                .isCenterLabel(false)
                .setDividerColor(Color.RED)
                .isAlphaGradient(true)
                .isDialog(true)
                .setBgColor(Color.parseColor("#f6f6f6"))
                .setTitleSize(13)
                .build();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its request code, is passed to PhotoUtils.bindForResult after the
        // base class has handled it.
        PhotoUtils.getInstance().bindForResult(requestCode, resultCode, data);
    }

    /**
     * If every listed permission is already granted, the action starts at once. Otherwise
     * EasyPermissions asks, with type as the request code, and the answer comes back through
     * onRequestPermissionsResult to the callbacks below.
     */
    private void checkPermission(String[] permissions, int type) {
        if (EasyPermissions.hasPermissions(this, permissions)) {
            switch (type) {
                case 1:
                    PhotoUtils.getInstance().takePhoto();
                    break;
                case 2:
                    PhotoUtils.getInstance().selectPhoto();
                    break;
            }

        } else {
            EasyPermissions.requestPermissions(this, "权限", type, permissions);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //将请求结果传递EasyPermission库处理
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Request code 1 resumes the camera and 2 the album, matching the type given to
        // checkPermission; any other code does nothing.
        switch (requestCode) {
            case 1:
                PhotoUtils.getInstance().takePhoto();
                break;
            case 2:
                PhotoUtils.getInstance().selectPhoto();
                break;
        }

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // The app-settings dialog appears only when some permission was denied permanently. An
        // ordinary denial just leaves the photo action unstarted.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setTitle("权限设置").setPositiveButton("设置").setRationale("当前应用缺少必要权限,可能会造成部分功能受影响！请点击\"设置\"-\"权限\"-打开所需权限。最后点击两次后退按钮，即可返回")
                    .build()
                    .show();
        }
    }


    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(EventBusUtil.MessageEvent event) {
        // Null events are dropped before they reach receiveEvent.
        if (event == null) return;
        receiveEvent(event);
    }


    @Override
    protected void receiveEvent(@NonNull EventBusUtil.MessageEvent event) {
        // Only event_number50 is handled. Its data is cast to String and used as the new nickname
        // for both the row and the bean; other codes are ignored.
        switch (event.getCode()) {
            case EventNumber.event_number50:
                tv_nickname.setText((String) event.getData());
                userInfoBeanData.setNickname((String) event.getData());
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Drops the EventBus registration made in initView.
        EventBusUtil.unregister(this);
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_data;
    }
}
