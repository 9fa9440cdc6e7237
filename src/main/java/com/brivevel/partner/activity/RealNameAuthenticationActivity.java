/*
 * Collects a contact number, name, ID-card number and two ID-card photos, then posts them to a
 * create or update endpoint chosen by the "type" extra. Tapping either photo fetches an upload
 * token, opens a camera/album popup and registers a PhotoUtils listener. The camera or album
 * choice then passes a permission check, and the result comes back through onActivityResult into
 * PhotoUtils. That image is uploaded, and the returned key is stored in str_key_left or
 * str_key_right according to is_select_pic. In "modify" mode initView prefills the fields and keys
 * from the user-info request, and the commit button submits directly; otherwise commit opens a
 * second popup where a phone number and SMS code must be entered before submitRealName runs.
 */
package com.brivevel.partner.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.brivevel.partner.BaseUtilsActivity;
import com.brivevel.partner.R;
import com.brivevel.partner.bean.UserInfoBean;
import com.brivevel.partner.event.EventBusUtil;
import com.brivevel.partner.util.Contacts;
import com.brivevel.partner.util.OkgoCallback;
import com.brivevel.partner.util.OkgoRequest;
import com.brivevel.partner.util.PhotoUtils;
import com.brivevel.partner.util.RequestPermissionsUtil;
import com.brivevel.partner.util.SendSmsCode;
import com.brivevel.partner.util.ToastUtils;
import com.brivevel.partner.util.UIHelperUtils;
import com.brivevel.partner.widget.CustomPopupWindow;
import com.brivevel.partner.event.EventNumber;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 实名认证
 */
public class RealNameAuthenticationActivity extends BaseUtilsActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    /**
     * The "type" extra must be present: it is compared with equals in several places, so a missing
     * extra throws. "modify" edits existing data. "create" adds an SMS-code step. In submitRealName
     * any value other than "create" uses the update URL.
     */
    private ImageView iv_id_left;
    private ImageView iv_id_right;
    /**
     * customPopupWindow is rebuilt on every photo tap and owns the camera, album and cancel
     * buttons; customPopupWindow_sendcode is only built when tv_commit is tapped outside "modify"
     * mode, and its buttons and fields are looked up from it.
     */
    private CustomPopupWindow customPopupWindow,customPopupWindow_sendcode;
    private TextView tv_camera,tv_album,tv_cancel,tv_commit;
    //请求使用相机所需权限
    private String[] takePhotoPerms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    //请求选择相册所需权限
    private String[] selectPhotoPerms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * 1 marks the front (left) image and 2 the back (right); the upload callback reads this value
     * when the upload finishes, so it must be set before initPickImage runs.
     */
    private int is_select_pic=0;//点击了哪一张图片选择
    /**
     * The two keys hold the storage keys of the ID photos, either uploaded here or loaded in
     * modify mode; tv_commit refuses to continue while either is empty, and url is chosen anew on
     * each submit.
     */
    private String str_key_left="",str_key_right="",url;
    /**
     * et_phonenumber and et_sms_code come from the SMS popup, not the activity layout, so they are
     * null until that popup has been shown.
     */
    private EditText et_mobile,et_realname,et_cardnumber,et_phonenumber,et_sms_code;
    private TextView tv_send_vercode,tv_cancel_realname,tv_confirm_realname,tv_err_text;//提交验证码获取按钮

    @Override
    protected int getLayoutId() {
        return R.layout.activity_real_name_authentication;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        setTitle("实名认证");
        tv_commit=findViewById(R.id.tv_commit);
        tv_commit.setOnClickListener(this);
        et_mobile=findViewById(R.id.et_mobile);
        et_realname=findViewById(R.id.et_realname);
        et_cardnumber=findViewById(R.id.et_cardnumber);

        iv_id_left=findViewById(R.id.iv_id_left);
        iv_id_left.setOnClickListener(this);
        iv_id_right=findViewById(R.id.iv_id_right);
        iv_id_right.setOnClickListener(this);
        //判断是否为修改身份证信息
        if(getIntent().getStringExtra("type").equals("modify")){
            // Modify mode loads the saved real-name data so the user edits it instead of starting
            // empty.
            OkgoRequest.OkgoGetWay(RealNameAuthenticationActivity.this, Contacts.url_user_info, new HashMap<>(), new OkgoCallback() {
                @Override
                public void onSuccess(String success, String message) {
                    // The real-name data sits under getData().getReal() in the user-info response.
                    UserInfoBean.DataBean userinfo=new Gson().fromJson(success,UserInfoBean.class).getData();
                    et_mobile.setText(userinfo.getReal().getMobile());
                    et_realname.setText(userinfo.getReal().getRealname());
                    et_cardnumber.setText(userinfo.getReal().getId_card());
                    // Keeping the saved keys lets tv_commit pass its photo checks without a new
                    // upload; a later upload replaces only the side that was picked.
                    str_key_left=userinfo.getReal().getId_card_a();
                    str_key_right=userinfo.getReal().getId_card_b();
                    // The image URL is Contacts.imgUrlPrefix plus the stored key, and the
                    // blank-card icon serves as both placeholder and error image.
                    Picasso.get().load(Contacts.imgUrlPrefix+userinfo.getReal().getId_card_a()).placeholder(R.mipmap.ic_id_left).error(R.mipmap.ic_id_left).into(iv_id_left);
                    Picasso.get().load(Contacts.imgUrlPrefix+userinfo.getReal().getId_card_b()).placeholder(R.mipmap.ic_id_right).error(R.mipmap.ic_id_right).into(iv_id_right);
                }

                @Override
                public void onFaild(String err) {
                    super.onFaild(err);

                }
            });

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is forwarded to PhotoUtils, which is what later calls the onFinish
        // listener registered in initPickImage.
        PhotoUtils.getInstance().bindForResult(requestCode,resultCode,data);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_id_left:
                // Set before initPickImage so the upload callback knows this is the front side.
                is_select_pic=1;
                initPickImage(view);
                break;
            case R.id.iv_id_right:
                is_select_pic=2;
                initPickImage(view);
                break;
            case R.id.tv_camera:
                //从相机添加图片
                checkPermission(takePhotoPerms,1);
                // The popup closes right away, whether or not permission is granted.
                customPopupWindow.dismiss();
                break;
            case R.id.tv_album:
                //从相册添加图片
                checkPermission(selectPhotoPerms,2);
                customPopupWindow.dismiss();
                break;
            case R.id.tv_cancel:
                customPopupWindow.dismiss();
                break;
            case R.id.tv_cancel_realname:
                customPopupWindow_sendcode.dismiss();
                break;
            case R.id.tv_confirm_realname:
                //确定提交实名认证信息
                if(TextUtils.isEmpty(et_phonenumber.getText().toString())){
                    ToastUtils.showShortToast(RealNameAuthenticationActivity.this,"请输入发送送验证码的手机号");
                    return;
                }

                // Only the length is checked: "13800000000" passes, while "138 0000 0000" is 13
                // characters and is rejected.
                if(et_phonenumber.getText().toString().length()!=11){
                    ToastUtils.showShortToast(RealNameAuthenticationActivity.this,"请输入正确格式的手机号");
                    return;
                }

                if(TextUtils.isEmpty(et_sms_code.getText().toString())){
                    ToastUtils.showShortToast(RealNameAuthenticationActivity.this,"请输入验证码");
                    return;
                }

                // The code must be exactly 6 characters long; its content is not checked to be
                // digits.
                if(et_sms_code.getText().toString().length()!=6){
                    ToastUtils.showShortToast(RealNameAuthenticationActivity.this,"请输入6位数字验证码");
                    return;
                }
                //判断是实名认证还是修改实名认证信息
                submitRealName();
                break;
            case R.id.tv_send_vercode:

                //发送验证码
                if(TextUtils.isEmpty(et_phonenumber.getText().toString())){
                    ToastUtils.showShortToast(RealNameAuthenticationActivity.this,"请输入您的手机号");
                    return;
                }

                if(et_phonenumber.getText().toString().length()!=11){
                    ToastUtils.showShortToast(RealNameAuthenticationActivity.this,"请输入正确格式的手机号");
                    return;
                }
                // Spaces are stripped from the number before it is sent, and tv_send_vercode is
                // handed to the helper along with it.
                SendSmsCode.getSmsCode(RealNameAuthenticationActivity.this, et_phonenumber.getText().toString().replaceAll(" ", ""),
                        "api/v10/user_real/create", tv_send_vercode, 2);
                break;
            case R.id.tv_commit:
                // Checks run in order, and the first empty field shows its toast and stops the
                // commit.
                if(TextUtils.isEmpty(et_mobile.getText().toString())){
                    ToastUtils.showShortToast(RealNameAuthenticationActivity.this,"请输入您的联系方式");
                    return;
                }
                if(TextUtils.isEmpty(et_realname.getText().toString())){
                    ToastUtils.showShortToast(RealNameAuthenticationActivity.this,"请输入您的姓名");
                    return;
                }
                if(TextUtils.isEmpty(et_cardnumber.getText().toString())){
                    ToastUtils.showShortToast(RealNameAuthenticationActivity.this,"请输入您的身份证号");
                    return;
                }

                // The stored key is checked rather than the ImageView, so a picture counts only
                // once its upload callback has set the key.
                if(TextUtils.isEmpty(str_key_left)){
                    ToastUtils.showShortToast(RealNameAuthenticationActivity.this,"请上传身份证人物头像面");
                    return;
                }

                if(TextUtils.isEmpty(str_key_right)){
                    ToastUtils.showShortToast(RealNameAuthenticationActivity.this,"请上传身份证国徽面");
                    return;
                }

                //判断点击的是修改实名认证信息还是实名认证
                if(getIntent().getStringExtra("type").equals("modify")){
                    submitRealName();
                }else {
                    // A new centered popup is built on each tap; its views are looked up and wired
                    // right after, so confirm, cancel and send-code clicks reach onClick.
                    customPopupWindow_sendcode = new CustomPopupWindow.Builder()
                            .setContext(RealNameAuthenticationActivity.this)
                            .setContentView(R.layout.popupwindow_send_code)
                            .setwidth(ViewGroup.LayoutParams.MATCH_PARENT)
                            .setheight(ViewGroup.LayoutParams.WRAP_CONTENT)
                            .setFouse(true)
                            .setOutSideCancel(true)
                            .setAnimationStyle(R.style.bottom_anim)
                            .builder()
                            .showAtLocation(view, Gravity.CENTER, 0, 0);

                    tv_confirm_realname=(TextView) customPopupWindow_sendcode.getItemView(R.id.tv_confirm_realname);
                    tv_confirm_realname.setOnClickListener(this);
                    tv_cancel_realname=(TextView) customPopupWindow_sendcode.getItemView(R.id.tv_cancel_realname);
                    tv_cancel_realname.setOnClickListener(this);
                    tv_send_vercode=(TextView) customPopupWindow_sendcode.getItemView(R.id.tv_send_vercode);
                    tv_send_vercode.setOnClickListener(this);
                    et_phonenumber=(EditText) customPopupWindow_sendcode.getItemView(R.id.et_phonenumber);
                    et_sms_code=(EditText) customPopupWindow_sendcode.getItemView(R.id.et_sms_code);
                    tv_err_text=(TextView) customPopupWindow_sendcode.getItemView(R.id.tv_err_text);

                    // The contact number is copied into the popup as the default phone number for
                    // the SMS code.
                    if(!TextUtils.isEmpty(et_mobile.getText().toString())){
                        et_phonenumber.setText(et_mobile.getText().toString());
                    }
                }
                break;

            default:
                break;
        }
    }


    /**
     * Builds the request from the three text fields and the two photo keys; only "create" adds
     * sms_code and the create URL.
     */
    private void submitRealName(){
        Map<String,String> params=new HashMap<>();
        //判断是实名认证还是修改实名认证信息
        params.put("mobile",et_mobile.getText().toString());
        params.put("realname",et_realname.getText().toString());
        params.put("id_card",et_cardnumber.getText().toString());

        if(getIntent().getStringExtra("type").equals("create")){
            // et_sms_code exists here because, outside modify mode, submitRealName is only reached
            // from the popup's confirm button.
            params.put("sms_code",et_sms_code.getText().toString());
            url=Contacts.url_user_real_create;
        }else {
            url=Contacts.url_user_real_update;
        }

        params.put("id_card_a",str_key_left);
        params.put("id_card_b",str_key_right);

        // On success, the callback posts event_number1 through EventBusUtil, opens the
        // authentication status screen and finishes this activity.
        OkgoRequest.OkgoPostWay(RealNameAuthenticationActivity.this, url, params, new OkgoCallback() {
            @Override
            public void onSuccess(String success, String message) {
                // Only create mode has the SMS popup to close.
                if(getIntent().getStringExtra("type").equals("create")){
                    customPopupWindow_sendcode.dismiss();
                }
                EventBusUtil.sendEvent(new EventBusUtil.MessageEvent<Integer>(EventNumber.event_number1));
                UIHelperUtils.showAuthenticationStatusActivity(RealNameAuthenticationActivity.this);
                finish();
            }

            @Override
            public void onFaild(String err) {
                super.onFaild(err);
                if(getIntent().getStringExtra("type").equals("create")){
                    // On the SMS-code error message the popup stays open and shows that text in
                    // tv_err_text so the user can retry; any other error closes it. The toast is
                    // shown in both cases.
                    if(err.equals("短信验证码错误")){
                        tv_err_text.setText(err);
                        tv_err_text.setVisibility(View.VISIBLE);
                    }else{
                        customPopupWindow_sendcode.dismiss();
                    }
                }
                ToastUtils.showShortToast(RealNameAuthenticationActivity.this,err);
            }
        });
    }

    /**
     * Filled asynchronously by the getUpToken callback and read when a picked image is uploaded.
     */
    private String upToken;
    /**
     * Prepares one photo pick: it requests an upload token, shows the bottom popup, wires its
     * three buttons to onClick, and re-registers the PhotoUtils result listener on each tap.
     */
    private void initPickImage(View v){
        RequestPermissionsUtil.getUpToken(RealNameAuthenticationActivity.this, 1, new RequestPermissionsUtil.GetuptokenCall() {

            @Override
            public void getuptoken(String uptoken) {
                upToken=uptoken;
            }
        });

        customPopupWindow = new CustomPopupWindow.Builder()
                .setContext(RealNameAuthenticationActivity.this)
                .setContentView(R.layout.popupwindow_camera_album)
                .setwidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setheight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setFouse(true)
                .setOutSideCancel(true)
                .setAnimationStyle(R.style.bottom_anim)
                .builder()
                .showAtLocation(v, Gravity.BOTTOM, 0, 0);

        //弹出框内容
        tv_camera=(TextView) customPopupWindow.getItemView(R.id.tv_camera);
        tv_camera.setOnClickListener(this);
        tv_album=(TextView) customPopupWindow.getItemView(R.id.tv_album);
        tv_album.setOnClickListener(this);
        tv_cancel=(TextView) customPopupWindow.getItemView(R.id.tv_cancel);
        tv_cancel.setOnClickListener(this);

        PhotoUtils.getInstance().initParm(this,8,5,400,400, new PhotoUtils.OnSelectListener(){
            @Override
            public void onFinish(File file, Uri outputUri) {

                // The local file at outputUri is uploaded with upToken, and the callback returns
                // its storage key.
                RequestPermissionsUtil.getQiNiuUpPath(outputUri.getPath(), upToken, 1, new RequestPermissionsUtil.GetqiniuupfileCall() {

                    @Override
                    public void getqiniuupfile(String key) {
                        //完成上传
                        if(is_select_pic==1){
                            str_key_left=key;
                            Picasso.get().load(outputUri).placeholder(R.mipmap.ic_id_left).error(R.mipmap.ic_id_left).into(iv_id_left);
                        }else if(is_select_pic==2){
                            str_key_right=key;
                            Picasso.get().load(outputUri).placeholder(R.mipmap.ic_id_right).error(R.mipmap.ic_id_right).into(iv_id_right);
                        }
                    }
                });

            }
        });
    }

    /**
     * 检查权限
     * @param perms
     * @param code
     */
    private void checkPermission(String[] perms,int code) {
        // If every permission is already granted, it acts at once; otherwise it requests them with
        // the same code, so onPermissionsGranted can resume the same action.
        if (EasyPermissions.hasPermissions(this, perms)) {
            switch (code){
                case 1:
                    PhotoUtils.getInstance().takePhoto();
                    break;
                case 2:
                    PhotoUtils.getInstance().selectPhoto();
                    break;
                default:
                    break;
            }
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, "权限",
                    code, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Hands the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Same code mapping as checkPermission: 1 opens the camera and 2 the album.
        switch (requestCode){
            case 1:
                PhotoUtils.getInstance().takePhoto();
                break;
            case 2:
                PhotoUtils.getInstance().selectPhoto();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

        // Only a permanent denial shows the settings dialog; an ordinary denial does nothing.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setTitle("权限设置")
                    .setPositiveButton("设置")
                    .setRationale("当前应用缺少必要权限,可能会造成部分功能受影响！请点击\"设置\"-\"权限\"-打开所需权限。最后点击两次后退按钮，即可返回")
                    .build()
                    .show();
        }
    }

}
