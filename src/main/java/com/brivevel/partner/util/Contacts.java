/*
 * Holds the server base addresses and the endpoint URLs built by concatenating onto them. status
 * chooses the online or test base for the API root and the page root, while imgUrlPrefix has no
 * test counterpart. Every value is computed once, when the class is loaded, so changing status or
 * the system property afterwards leaves the derived URLs as they were.
 */
package com.brivevel.partner.util;

public class Contacts {

    /**
     * Read only while the class initializes, and the ternaries below use its value at that moment.
     */
    public static boolean status = true;//true 正式版, false 测试版
    /***************** 正式版 *****************/
    // -Dpartner.server=<base> (tests) serves all three from one replacement server at that base.
    //接口域名
    public static String onlineAppDomainUrl = System.getProperty("partner.server", "https://h.sample.example/");
    //静态域名
    public static String imgUrlPrefix = System.getProperty("partner.server", "https://static.sample.example/");
    //外置域名
    public static String onlineUrl = System.getProperty("partner.server", "https://hh5.sample.example/");

    /***************** 测试版 *****************/
    //接口域名
    public static String testAppDomainUrl = "https://fh.sample.example/";
    //外置域名
    public static String testUrl = "https://fhh5.sample.example/";

    /***************** 常量部分 *****************/
    public static String domainAppUrl = status ? onlineAppDomainUrl : testAppDomainUrl;
    /**
     * Static fields initialize in textual order, so these derived URLs must stay below the fields
     * they read. With status true and no property set, url_api is the online base plus "api/".
     */
    public static String url_api = domainAppUrl + "api/";
    /**
     * The account, bank, balance, personnel, home and work-order endpoints below hang off this
     * versioned root, while the shared com/ services use url_api.
     */
    public static String url_api_v10 = domainAppUrl +"api/v10/";
    /**
     * Root for the HTML pages below; when status is false it comes from testUrl.
     */
    public static String url_official = status ? onlineUrl : testUrl;
    public static String apk_update = url_api + "com/version/item";
    public static String url_auth_login = url_api_v10 + "auth/login";
    public static String url_yz_login = url_api_v10 + "auth/login2";
    public static String about_us = url_official + "about_us.html";
    public static String service_agreement = url_official + "service_agreement.html";
    public static String privacy_agreement = url_official + "secrecy_agreement.html";
    public static String bill = url_official + "bill.html";
    public static String lishijilu = url_official + "history_order_form.html";
    public static String bangwechat = url_official + "bind_explain.html";
    /**
     * Ends with the billId query key and an empty value, and a bill id appended to it fills that
     * value.
     */
    public static String bill_details = url_official + "bill_detail.html?billId=";
    public static String url_sms_send = url_api + "com/sms/send";
    public static String url_auth_logout = url_api_v10 + "auth/logout";
    public static String url_auth_reset_password = url_api_v10 + "auth/reset_password";
    public static String url_user_reset_pay_password = url_api_v10 + "user/reset_pay_password";
    public static String url_user_info = url_api_v10 + "user/info";
    public static String url_user_update = url_api_v10 + "user/update";
    public static String url_user_real_create = url_api_v10 + "user_real/create";
    public static String url_user_real_update = url_api_v10 + "user_real/update";
    public static String url_finance_index = url_api_v10 + "finance/index";
    public static String url_bank_list = url_api_v10 + "bank/list";
    public static String url_bank_query = url_api_v10 + "bank/query";
    public static String url_bank_sms = url_api_v10 + "bank/sms";
    public static String url_bank_add = url_api_v10 + "bank/add";
    public static String url_bank_del = url_api_v10 + "bank/del";
    public static String url_oauth_alipay = url_api + "com/oauth/alipay";
    public static String url_oauth_bind = url_api_v10 + "oauth/bind";
    public static String url_balance_withdraw = url_api_v10 + "balance/withdraw";
    public static String url_balance_recharge = url_api_v10 + "balance/recharge";

    public static String url_personnellist_shop = url_api_v10 + "shop/items";
    public static String url_personnellist_craftsman = url_api_v10 + "artisan/items";
    public static String url_personnellist_agent = url_api_v10 + "agent/items";
    public static String url_personnellist_city = url_api_v10 + "user/city";
    public static String url_personnellist_screenagent = url_api_v10 + "user/agent";

    /**
     * Like the version, SMS, Alipay and upload-token endpoints, the notice list sits under the
     * unversioned api/ root.
     */
    public static String url_notice_list = url_api + "com/notice";

    public static String url_qiniu_token = url_api + "com/qiniu/uptoken";

    public static String url_workorder_list = url_api_v10 + "worker/list";
    public static String url_create_workorder = url_api_v10 + "worker/create";
    public static String url_delete_workorder = url_api_v10 + "worker/delete";
    public static String url_sucess_workorder = url_api_v10 + "worker/complete";
    public static String url_reply_workorder = url_api_v10 + "worker/reply";
    public static String url_home = url_api_v10 + "home";

}
