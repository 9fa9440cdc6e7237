/*
 * Splash screen that reads the boolean FIRSTStart from the SHARE_APP_TAG preferences to decide
 * whether to show the privacy dialog first. On a first launch, the dialog's agree button stores
 * FIRSTStart=false and schedules enterHome after WAITTIME. Cancel finishes without storing, so the
 * dialog returns on the next launch. Later launches skip the dialog and schedule enterHome
 * directly. enterHome starts MainActivity and closes this screen, and onDestroy clears the handler
 * so a pending jump cannot run after the screen is gone.
 */
package com.brivevel.partner;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.PermissionChecker;

import com.gyf.immersionbar.ImmersionBar;
import com.brivevel.partner.util.Contacts;
import com.brivevel.partner.util.SystemUtils;
import com.brivevel.partner.util.UIHelperUtils;
import com.kongzue.dialog.v2.CustomDialog;

public class WelcomeActivity extends AppCompatActivity {

    /**
     * Created on the main thread, so the runnables posted to it run there. Its pending posts are
     * cleared in onDestroy.
     */
    private Handler handler = new Handler();
    /**
     * Delay in milliseconds before leaving the splash: 2000 ms is 2 seconds.
     */
    private long WAITTIME = 2000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 设置竖屏
        SystemUtils.SystemVerticalScreen(this);

        setContentView(R.layout.activity_welcome);

        //设置沉浸式状态栏
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();

        // 设置沉浸式导航
        SystemUtils.SystemBottomBack(this);

        isFirstStart();
    }


    /**
     * Returns true when the dialog was shown (first launch) and false when the delayed jump was
     * scheduled directly. A missing key counts as a first launch because getBoolean is given a
     * default of true. onCreate ignores the return value.
     */
    public boolean isFirstStart() {
        // 1 得到首选项
        final SharedPreferences preferences = getSharedPreferences("SHARE_APP_TAG", MODE_PRIVATE);
        // 2 获取boolean值
        boolean isFirst = preferences.getBoolean("FIRSTStart", true);

        // 3 首次启动时显示隐私弹窗
        if (isFirst) {
            CustomDialog.show(WelcomeActivity.this, R.layout.dialog_privacy_user, new CustomDialog.BindView() {
                @Override
                public void onBind(CustomDialog dialog, View v) {

                    //找到协议内容文本
                    TextView mTextView = (TextView) v.findViewById(R.id.tv_content);

                    //获取 TextView 上的字
                    String tvContent = mTextView.getText().toString();

                    //响应点击事件的关键 SpannableStringBuilder
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                    spannableStringBuilder.append(tvContent);

                    //这里的意思是：找到特殊颜色显示文字位置，然后开始触发点击事件
                    int featureOne = tvContent.indexOf("《");

                    spannableStringBuilder.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View v) {
                            UIHelperUtils.showLoadWebViewActivity(WelcomeActivity.this, Contacts.service_agreement, "服务协议页面");
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            // After the default link styling is applied, the color is replaced
                            // with color_FF3E1E and the underline is removed.
                            super.updateDrawState(ds);

                            //这里的意思是 找到文字的位置设置颜色
                            ds.setColor(getResources().getColor(R.color.color_FF3E1E));
                            //去掉下划线
                            ds.setUnderlineText(false);
                        }
                    }, featureOne, featureOne + 8, 0);

                    // lastIndexOf finds the final 《, so when the text has two titles the privacy
                    // link covers the second one, 6 characters from it. With a single 《, both
                    // spans would start at the same position.
                    int featureTwo = tvContent.lastIndexOf("《");

                    spannableStringBuilder.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View v) {
                            UIHelperUtils.showLoadWebViewActivity(WelcomeActivity.this, Contacts.privacy_agreement, "隐私协议页面");
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);

                            //这里的意思是 找到文字的位置设置颜色
                            ds.setColor(getResources().getColor(R.color.color_FF3E1E));
                            //去掉下划线
                            ds.setUnderlineText(false);
                        }
                    }, featureTwo, featureTwo + 6, 0);

                    //使文字中的点击事件生效
                    mTextView.setMovementMethod(LinkMovementMethod.getInstance());
                    // LinkMovementMethod must be set for ClickableSpan clicks to be delivered.
                    // BufferType.SPANNABLE keeps the spans on the displayed text.
                    mTextView.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);

                    v.findViewById(R.id.tv_agree).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Dismisses the dialog, then stores FIRSTStart=false with commit,
                            // which writes synchronously. Only after that is enterHome scheduled,
                            // so the next launch skips the dialog.
                            dialog.doDismiss();

                            //更改首选项的boolean值
                            preferences.edit().putBoolean("FIRSTStart", false).commit();
                            //重新给Handler设置2秒后自动跳转
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    enterHome();
                                }
                            }, WAITTIME);
                        }
                    });
                    v.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Cancel closes the screen without writing FIRSTStart, so the dialog
                            // appears again on the next launch.
                            finish();
                        }
                    });
                }
            });
            Log.i("GFA", "一次");
        } else {//不是第一次
            // Later launches wait WAITTIME (2 seconds) and then go to MainActivity.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    enterHome();
                }
            }, WAITTIME);
            Log.i("GFA", "N次");
            return false;
        }
        return true;
    }


    public void enterHome() {
        FinishActivity();
    }


    private void FinishActivity() {
        startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
        // finish removes the splash, so pressing back from MainActivity does not return here.
        finish();
    }


    @Override
    protected void onDestroy() {
        // Passing a null token removes all callbacks, which cancels any pending enterHome.
        // MainActivity is then never started after this screen has been destroyed.
        super.onDestroy();
        //将handler中的所有消息或回调移除掉
        handler.removeCallbacksAndMessages(null);
    }


    //验证权限代码
    public static boolean hasPermission(Context context, String... permissions) {
        // Passing no permissions counts as not granted, so hasPermission(context) returns false.
        if (permissions.length == 0) {
            return false;
        }
        for (String permission : permissions) {
            // Returns false as soon as one permission is not granted. It returns true only when
            // every listed permission is granted.
            if (PermissionChecker.checkSelfPermission(context, permission) != PermissionChecker.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
