/*
 * Static launchers for the app's screens, one per screen. Each method builds an explicit Intent
 * for one activity class, puts any arguments into extras under fixed string keys, and starts it
 * from the caller's context. Those extra keys are the only link between caller and screen, so the
 * receiving activity must read each key with the same spelling and type. No request codes are
 * used, so none of these launches returns a result to the caller.
 */
package com.brivevel.partner.util;

import android.content.Context;
import android.content.Intent;

import com.brivevel.partner.activity.AddBankCardActivity;
import com.brivevel.partner.activity.AuthenticationStatusActivity;
import com.brivevel.partner.activity.BankCardActivity;
import com.brivevel.partner.activity.BankCardDetailsActivity;
import com.brivevel.partner.activity.BankCardFinishActivity;
import com.brivevel.partner.activity.BankCardInformationActivity;
import com.brivevel.partner.activity.BankPhoneNumberActivity;
import com.brivevel.partner.activity.BindPhoneNumberActivity;
import com.brivevel.partner.activity.CashActivity;
import com.brivevel.partner.activity.ChargeActivity;
import com.brivevel.partner.activity.ChargeCashFinishActivity;
import com.brivevel.partner.activity.CreateWorkOrderActivity;
import com.brivevel.partner.activity.ForgetPasswordActivity;
import com.brivevel.partner.activity.LoadWebViewActivity;
import com.brivevel.partner.activity.LoginActivity;
import com.brivevel.partner.activity.NickNameActivity;
import com.brivevel.partner.activity.RealNameAuthenticationActivity;
import com.brivevel.partner.activity.ReplyDetailsActivity;
import com.brivevel.partner.activity.ReplyMessageActivity;
import com.brivevel.partner.activity.SearchActivity;
import com.brivevel.partner.activity.SetActivity;
import com.brivevel.partner.activity.SetPayPassWordActivity;
import com.brivevel.partner.activity.UserDataActivity;
import com.brivevel.partner.activity.WebViewActivity;
import com.brivevel.partner.activity.WorkOrderActivity;
import com.brivevel.partner.activity.WorkOrderDetailsActivity;
import com.brivevel.partner.bean.BankCardBean;
import com.brivevel.partner.bean.BankCardQueryBean;
import com.brivevel.partner.bean.CashBean;
import com.brivevel.partner.bean.UserInfoBean;
import com.brivevel.partner.bean.WorkOrderBean;

/**
 * declare：页面跳转Helper
 */


public class UIHelperUtils {

    /**
     * 登录界面
     *
     * @param context
     */
    public static void showLoginActivity(Context context) {
        // The explicit Intent names the target class directly, so no intent filter is involved,
        // and with no extras the login screen starts with nothing from the caller.
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * 用户信息
     *
     * @param context
     */
    public static void showUserDataActivity(Context context, UserInfoBean.DataBean userInfoBeanData) {
        Intent intent = new Intent(context, UserDataActivity.class);
        // Intent.putExtra has no Object overload, so passing UserInfoBean.DataBean compiles only
        // because the bean is Parcelable or Serializable; the same holds for every bean extra
        // below.
        intent.putExtra("userInfoBeanData", userInfoBeanData);
        context.startActivity(intent);
    }

    /**
     * 查看工单
     *
     * @param context
     */
    public static void showWorkOrderActivity(Context context) {
        Intent intent = new Intent(context, WorkOrderActivity.class);
        context.startActivity(intent);
    }

    /**
     * 创建工单
     *
     * @param context
     */
    public static void showCreateWorkOrderActivity(Context context) {
        Intent intent = new Intent(context, CreateWorkOrderActivity.class);
        context.startActivity(intent);
    }

    /**
     * 工单详情界面
     *
     * @param context
     */
    public static void showWorkOrderDetailsActivity(Context context, WorkOrderBean.DataBean workOrder, int position) {
        Intent intent = new Intent(context, WorkOrderDetailsActivity.class);
        // The work-order bean must be read back under the exact key "workerorder".
        intent.putExtra("workerorder", workOrder);
        // position is stored as an int, so it must be read with getIntExtra; a missing key yields
        // the default the reader supplies.
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    /**
     * 评论回复详情
     *
     * @param context
     */
    public static void showReplyDetailsActivity(Context context, String type, WorkOrderBean.DataBean commentDetail) {
        Intent intent = new Intent(context, ReplyDetailsActivity.class);
        // The type argument travels under the key "from", not "type", alongside the bean under
        // "commentDetail".
        intent.putExtra("from", type);
        intent.putExtra("commentDetail", commentDetail);
        context.startActivity(intent);
    }

    /**
     * 评论回复
     *
     * @param context
     */
    public static void showReplyMessageActivity(Context context, int id) {
        Intent intent = new Intent(context, ReplyMessageActivity.class);
        // The id is an int extra, not a String, so reading it as a string finds nothing.
        intent.putExtra("id", id);
        context.startActivity(intent);
    }


    /**
     * 设置界面
     *
     * @param context
     */
    public static void showSetActivity(Context context, UserInfoBean.DataBean userInfoBeanData) {
        Intent intent = new Intent(context, SetActivity.class);
        // The same bean under the same "userInfoBeanData" key as showUserDataActivity, so both
        // screens can read it the same way.
        intent.putExtra("userInfoBeanData", userInfoBeanData);
        context.startActivity(intent);
    }

    /**
     * 设置昵称界面
     *
     * @param context
     */
    public static void showNickNameActivity(Context context, String nickname) {
        Intent intent = new Intent(context, NickNameActivity.class);
        // The key starts with a capital N, and extra keys are case-sensitive, so "nickname" would
        // not match.
        intent.putExtra("Nickname", nickname);
        context.startActivity(intent);
    }

    /**
     * 忘记密码界面
     *
     * @param context
     */
    public static void showForgetPasswordActivity(Context context, String title) {
        Intent intent = new Intent(context, ForgetPasswordActivity.class);
        // The same "title" key is also used by showSetPayPassWordActivity and the bill screens for
        // their title argument.
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * WebView界面
     *
     * @param context
     */
    public static void showWebViewActivity(Context context, String url, String full) {
        Intent intent = new Intent(context, WebViewActivity.class);
        // The url goes under "uri", the key showLoadWebViewActivity also uses, and full is passed
        // as a String rather than a boolean.
        intent.putExtra("uri", url);
        intent.putExtra("full", full);
        context.startActivity(intent);
    }

    /**
     * WebView加载网站
     *
     * @param context
     */
    public static void showLoadWebViewActivity(Context context, String url, String title) {
        Intent intent = new Intent(context, LoadWebViewActivity.class);
        intent.putExtra("uri", url);
        // Unlike showWebViewActivity, this screen gets a title instead of the full flag.
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * 搜索界面
     *
     * @param context
     */
    public static void showSearchActivity(Context context, String personnel_type) {
        Intent intent = new Intent(context, SearchActivity.class);
        // personnel_type is passed through unchanged as a String under a key of the same name.
        intent.putExtra("personnel_type", personnel_type);
        context.startActivity(intent);
    }


    /**
     * 支付密码
     *
     * @param context
     */
    public static void showSetPayPassWordActivity(Context context, String title) {
        Intent intent = new Intent(context, SetPayPassWordActivity.class);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * 绑定手机号码界面
     *
     * @param context
     */
    public static void showBindPhoneNumberActivity(Context context) {
        Intent intent = new Intent(context, BindPhoneNumberActivity.class);
        context.startActivity(intent);
    }

    /**
     * 实名认证界面
     *
     * @param context
     */
    public static void showRealNameAuthenticationActivity(Context context, String type) {
        Intent intent = new Intent(context, RealNameAuthenticationActivity.class);
        // The type string is the only argument; it goes under "type" unchanged.
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * 认证审核界面
     *
     * @param context
     */
    public static void showAuthenticationStatusActivity(Context context) {
        Intent intent = new Intent(context, AuthenticationStatusActivity.class);
        context.startActivity(intent);
    }


    /**
     * 充值界面
     *
     * @param context
     */
    public static void showChargeActivity(Context context,String balance) {
        Intent intent = new Intent(context, ChargeActivity.class);
        // The balance stays text, so a value such as "12.50" reaches the screen without being
        // parsed or rounded.
        intent.putExtra("balance",balance);
        context.startActivity(intent);
    }

    /**
     * 提现界面
     *
     * @param context
     */
    public static void showCashActivity(Context context, String balance,String withdraw_remind_line_money) {
        Intent intent = new Intent(context, CashActivity.class);
        intent.putExtra("balance",balance);
        // Both amounts are passed as Strings under keys that match their parameter names.
        intent.putExtra("withdraw_remind_line_money",withdraw_remind_line_money);
        context.startActivity(intent);
    }

    /**
     * 账单详情界面
     *
     * @param context
     */
    public static void showChargeFinishActivity(Context context, String title, String billId) {
        // This and showCashFinishActivity both open ChargeCashFinishActivity with a "title"; they
        // differ only in carrying a bill id under "bill" or a CashBean.DataBean under "dataBeans",
        // so which extra is present tells the two launches apart.
        Intent intent = new Intent(context, ChargeCashFinishActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("bill", billId);
        context.startActivity(intent);
    }

    /**
     * 账单详情界面
     *
     * @param context
     */
    public static void showCashFinishActivity(Context context, String title, CashBean.DataBean dataBeans) {
        Intent intent = new Intent(context, ChargeCashFinishActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("dataBeans", dataBeans);
        context.startActivity(intent);
    }


    /**
     * 银行卡列表界面
     *
     * @param context
     */
    public static void showBankCardActivity(Context context, String isReal) {
        Intent intent = new Intent(context, BankCardActivity.class);
        // The isReal argument is stored under "is_real" and remains a String, not a boolean.
        intent.putExtra("is_real", isReal);
        context.startActivity(intent);
    }

    /**
     * 新增银行卡界面
     *
     * @param context
     */
    public static void showAddBankCardActivity(Context context) {
        Intent intent = new Intent(context, AddBankCardActivity.class);
        context.startActivity(intent);
    }

    /**
     * 添加银行卡信息
     *
     * @param context
     */
    public static void showBankCardInformationActivity(Context context, String name, String card_no, BankCardQueryBean.DataBean dataBeans) {
        Intent intent = new Intent(context, BankCardInformationActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("card_no", card_no);
        // showBankPhoneNumberActivity carries these same three keys and adds "mobile", so the
        // name, card number and query bean pass from one screen to the next unchanged.
        intent.putExtra("dataBeans", dataBeans);
        context.startActivity(intent);
    }

    /**
     * 添加银行卡手机号
     *
     * @param context
     */
    public static void showBankPhoneNumberActivity(Context context, String name, String card_no, String mobile, BankCardQueryBean.DataBean dataBeans) {
        Intent intent = new Intent(context, BankPhoneNumberActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("card_no", card_no);
        intent.putExtra("mobile", mobile);
        intent.putExtra("dataBeans", dataBeans);
        context.startActivity(intent);
    }

    /**
     * 添加银行卡完成
     *
     * @param context
     */
    public static void showBankCardFinishActivity(Context context, String name) {
        Intent intent = new Intent(context, BankCardFinishActivity.class);
        // The bank name goes under "bankNameType", not "name" as in the two screens before.
        intent.putExtra("bankNameType", name);
        context.startActivity(intent);
    }

    /**
     * 查看银行卡详情
     *
     * @param context
     */
    public static void showBankCardDetailsActivity(Context context, BankCardBean.DataBean dataBeans) {
        Intent intent = new Intent(context, BankCardDetailsActivity.class);
        // "dataBeans" is reused with three different bean types (CashBean, BankCardQueryBean and
        // BankCardBean), so each screen must read it as the type its own launcher passes.
        intent.putExtra("dataBeans", dataBeans);
        context.startActivity(intent);
    }


}
