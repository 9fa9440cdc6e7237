// Stand-in for the app's server and its Qiniu upload host: a JDK HttpServer on 127.0.0.1, all state in
// memory, seeded from stubs/server/seed.json; the files that the seed names (placeholder pictures, the update
// package) are loaded from beside it. Point the app at it with -Dpartner.server=<baseUrl()>
// (set before Contacts loads): API under base + "api/...", stored files under base + key, pages under
// base + "<name>.html", and Qiniu's form upload as a POST to base itself.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class PartnerServer {
    static final int PAGE_SIZE = 10, PAY_TRIES = 5;
    static final String[] KEYWORD_FIELDS = {"nickname", "shop_name", "realname", "mobile", "cname"};

    public static class Real {
        public int check_status;
        public String check_note = "", realname, mobile, id_card, id_card_a, id_card_b;
    }

    public static class Bank {
        public int bank_id;
        public String bank_logo, bank_name, card_type, bank_no;
        transient String number;
    }

    /** Serialized as user/info's data; transient fields are server-side only. */
    public static class User {
        public int id, gender, pay_password = 2;
        public String nickname, mobile, avatar = "", birthday = "";
        public Real real;
        public transient String password, payPass, alipayUserId;
        public transient int payTries = PAY_TRIES, withdrawLeft, is_wechat;
        public transient BigDecimal balance;
        public final transient List<Bank> banks = new ArrayList<>();
    }

    public static class WorkOrder {
        public int id, status, created_at;
        public String sn, problem, mobile, email;
        public List<Map<String, String>> files;
        public List<Reply> child = new ArrayList<>();
        transient User owner;
    }

    public static class Reply {
        public int role, created_at;
        public String problem;
        public List<Map<String, String>> files;
    }

    private final HttpServer http;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Random random = new Random();
    private final String accessKey = "partner-ak", secretKey = Long.toHexString(random.nextLong());
    private final JsonObject seed, finance;
    /** Data of com/version/item; a test may change e.g. version.addProperty("version", "9.9.9"). */
    public final JsonObject version;
    public final Map<String, User> users = new LinkedHashMap<>();
    public final Map<String, byte[]> files = new HashMap<>();
    final Map<String, User> tokens = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, JsonObject> bills = new HashMap<>();
    final List<WorkOrder> orders = new ArrayList<>();
    private int nextId = 1000;

    public PartnerServer(int port) throws IOException {
        seed = JsonParser.parseString(new String(read("seed.json"), UTF_8)).getAsJsonObject();
        Set<String> named = new TreeSet<>();
        fileNames(seed, named);
        for (String name : named) {
            files.put(name, read(name));
        }
        finance = seed.getAsJsonObject("finance");
        version = seed.getAsJsonObject("version");
        Map<String, String> cities = new HashMap<>();
        Map<String, String> agents = new HashMap<>();
        for (JsonElement c : seed.getAsJsonArray("cities")) {
            cities.put(str(c, "city_code"), str(c, "city_name"));
        }
        for (JsonElement a : seed.getAsJsonArray("agents")) {
            agents.put(str(a, "id"), str(a, "nickname"));
        }
        for (String list : new String[]{"agents", "shops", "craftsmen"}) {
            for (JsonElement e : seed.getAsJsonArray(list)) {
                e.getAsJsonObject().addProperty("city_name", cities.get(str(e, "city_code")));
                if (list.equals("shops")) {
                    e.getAsJsonObject().addProperty("agent_name", agents.get(str(e, "agent_id")));
                }
            }
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
    }

    /** A file kept beside this class: from the class path, else from stubs/server/ under the working directory. */
    private static byte[] read(String name) throws IOException {
        InputStream in = PartnerServer.class.getResourceAsStream(name);
        return in != null ? in.readAllBytes() : Files.readAllBytes(new File("stubs/server/" + name).toPath());
    }

    /** Collects each seed string that names a file: the pictures and the update package. */
    private static void fileNames(JsonElement e, Set<String> out) {
        if (e.isJsonObject()) {
            e.getAsJsonObject().entrySet().forEach(kv -> fileNames(kv.getValue(), out));
        } else if (e.isJsonArray()) {
            e.getAsJsonArray().forEach(x -> fileNames(x, out));
        } else if (e.isJsonPrimitive() && e.getAsString().matches("[\\w-]+\\.(jpg|png|apk)")) {
            out.add(e.getAsString());
        }
    }

    public PartnerServer start() {
        http.start();
        version.addProperty("url", baseUrl() + str(version, "url"));
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** Last code "sent" to mobile for action (e.g. "api/v10/auth/login2", "api/v10/bank/sms"). */
    public synchronized String smsCode(String mobile, String action) {
        return smsCodes.get(mobile + " " + action);
    }

    public synchronized User user(String mobile) {
        return users.get(mobile);
    }

    /** Real-name review outcome for the user's submitted record: 1 passed, 2 refused with note. */
    public synchronized void review(String mobile, int checkStatus, String note) {
        Real r = users.get(mobile).real;
        r.check_status = checkStatus;
        r.check_note = note;
    }

    public static void main(String[] args) throws IOException {
        System.out.println(new PartnerServer(args.length > 0 ? Integer.parseInt(args[0]) : 0).start().baseUrl());
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> p = new HashMap<>();
            Map<String, byte[]> parts = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), p);
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type, p, parts);
            } else {
                parseForm(new String(body, UTF_8), p);
            }
            if (path.startsWith("/api/")) {
                String auth = ex.getRequestHeaders().getFirst("Authorization");
                String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : "";
                send(ex, 200, "application/json; charset=utf-8", gson.toJson(api(path.substring(5), p, token)));
            } else if (path.equals("/") && ex.getRequestMethod().equals("POST")) {
                upload(ex, p, parts.get("file"));
            } else if (path.endsWith(".html")) {
                String name = path.substring(path.lastIndexOf('/') + 1, path.length() - 5);
                JsonObject bill = bills.get(p.get("billId"));
                send(ex, 200, "text/html; charset=utf-8", "<html><head><meta charset=\"utf-8\"><title>" + name
                        + "</title></head><body><h1>" + name + "</h1><p>" + p + "</p>" + (bill != null ? "<p>" + bill + "</p>" : "")
                        + "</body></html>");
            } else {
                String key = URLDecoder.decode(path.substring(1), UTF_8);
                byte[] data = files.get(key);
                String mime = URLConnection.guessContentTypeFromName(key);
                send(ex, data != null ? 200 : 404, mime != null ? mime : "application/octet-stream", data != null ? data : new byte[0]);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8", gson.toJson(res("1500", "服务器错误：" + e, null)));
        }
    }

    private JsonObject api(String route, Map<String, String> p, String token) {
        User u = tokens.get(token);
        switch (route) {
            case "com/sms/send":
                return sendSms(p.get("mobile"), p.get("action"));
            case "v10/auth/login2": {
                String mobile = p.get("mobile");
                if (!smsOk(mobile, "api/v10/auth/login2", p.get("sms_code"))) {
                    return refuse("短信验证码错误");
                }
                User user = users.computeIfAbsent(mobile, this::newUser);
                String t = Long.toHexString(random.nextLong()) + Long.toHexString(System.nanoTime());
                tokens.put(t, user);
                return res("1000", "登录成功", obj("access_token", t));
            }
            case "v10/auth/reset_password": {
                User user = users.get(p.get("mobile"));
                if (user == null) {
                    return refuse("该手机号未注册");
                }
                if (!smsOk(user.mobile, "api/v10/auth/reset_password", p.get("sms_code"))) {
                    return refuse("短信验证码错误");
                }
                if (empty(p.get("password"))) {
                    return refuse("请输入新密码");
                }
                user.password = p.get("password");
                return res("1000", "密码修改成功", null);
            }
            case "com/notice":
                return ok(page(list("notices"), p.get("page")));
            case "v10/home": {
                List<JsonObject> shops = new ArrayList<>();
                List<WorkOrder> worker = new ArrayList<>();
                List<String> banner = new ArrayList<>();
                for (JsonElement b : seed.getAsJsonArray("banners")) {
                    banner.add(baseUrl() + b.getAsString());
                }
                for (JsonElement s : u == null ? new JsonArray() : seed.getAsJsonArray("shops")) {
                    if (s.getAsJsonObject().get("opening_status").getAsInt() == 0) {
                        shops.add(obj("id", s.getAsJsonObject().get("id"), "no", str(s, "no"), "shop_name", str(s, "shop_name"), "agent_name", str(s, "agent_name")));
                    }
                }
                for (WorkOrder w : ordersOf(u)) {
                    if (w.status == 0) {
                        worker.add(w);
                    }
                }
                return ok(obj("banner", banner, "shop", shops, "worker", worker));
            }
            case "com/version/item":
                return ok(version);
            case "com/qiniu/uptoken": {
                String policy = b64(obj("scope", "partner-" + (empty(p.get("type")) ? "file" : p.get("type")),
                        "deadline", System.currentTimeMillis() / 1000 + 3600).toString().getBytes(UTF_8));
                return ok(obj("token", accessKey + ":" + sign(policy) + ":" + policy));
            }
            default:
                break;
        }
        if (u == null) {
            return res("1002", "登录已失效，请重新登录", null);
        }
        switch (route) {
            case "v10/auth/logout":
                tokens.remove(token);
                return res("1000", "退出成功", null);
            case "v10/user/info":
                return ok(u);
            case "v10/user/update": {
                if (p.containsKey("gender") && !p.get("gender").matches("[012]")) {
                    return refuse("性别参数错误");
                }
                if (p.containsKey("nickname") && empty(p.get("nickname"))) {
                    return refuse("昵称不能为空");
                }
                u.nickname = p.getOrDefault("nickname", u.nickname);
                u.avatar = p.getOrDefault("avatar", u.avatar);
                u.gender = Integer.parseInt(p.getOrDefault("gender", "" + u.gender));
                u.birthday = p.getOrDefault("birthday", u.birthday);
                return res("1000", "修改成功", null);
            }
            case "v10/user/reset_pay_password":
                if (!u.mobile.equals(p.get("mobile"))) {
                    return refuse("手机号与当前账号不一致");
                }
                if (!smsOk(u.mobile, "api/v10/user/reset_pay_password", p.get("sms_code"))) {
                    return refuse("短信验证码错误");
                }
                if (p.get("pay_password") == null || !p.get("pay_password").matches("\\d{6}")) {
                    return refuse("支付密码须为6位数字");
                }
                u.payPass = p.get("pay_password");
                u.pay_password = 1;
                u.payTries = PAY_TRIES;
                return res("1000", "支付密码设置成功", null);
            case "v10/user_real/create":
            case "v10/user_real/update": {
                boolean create = route.endsWith("create");
                if (create != (u.real == null)) {
                    return refuse(create ? "已提交过实名认证" : "请先提交实名认证");
                }
                if (create && !smsOk(p.get("mobile"), "api/v10/user_real/create", p.get("sms_code"))) {
                    return refuse("短信验证码错误");
                }
                Real r = new Real();
                r.mobile = p.get("mobile");
                r.realname = p.get("realname");
                r.id_card = p.get("id_card");
                r.id_card_a = p.get("id_card_a");
                r.id_card_b = p.get("id_card_b");
                if (empty(r.mobile) || empty(r.realname) || empty(r.id_card) || empty(r.id_card_a) || empty(r.id_card_b)) {
                    return refuse("请完整填写实名信息");
                }
                u.real = r;
                return res("1000", "提交成功，请等待审核", null);
            }
            case "v10/finance/index":
                return ok(obj("balance", money(u.balance), "ready_money", str(finance, "ready_money"),
                        "day_order_num", finance.get("day_order_num"), "day_order_money", str(finance, "day_order_money"),
                        "bank_count", u.banks.size(), "is_alipay", u.alipayUserId != null ? 1 : 0, "is_wechat", u.is_wechat,
                        "withdraw_remind_line_money", str(finance, "withdraw_remind_line_money")));
            case "v10/bank/list":
                return ok(u.banks);
            case "v10/bank/query": {
                JsonObject b = bankOf(p.get("card_no"));
                return b == null ? refuse("无法识别该银行卡，请核对卡号")
                        : ok(obj("bankName", str(b, "bankName"), "cardTypeName", str(b, "cardTypeName")));
            }
            case "v10/bank/sms":
                return sendSms(p.get("mobile"), "api/v10/bank/sms");
            case "v10/bank/add": {
                JsonObject b = bankOf(p.get("bank_no"));
                if (u.real == null || u.real.check_status != 1) {
                    return refuse("请先完成实名认证");
                }
                if (!u.real.realname.equals(p.get("real_name"))) {
                    return refuse("持卡人与实名信息不一致");
                }
                if (!smsOk(p.get("mobile"), "api/v10/bank/sms", p.get("sms_code"))) {
                    return refuse("短信验证码错误");
                }
                if (b == null) {
                    return refuse("无法识别该银行卡，请核对卡号");
                }
                for (Bank c : u.banks) {
                    if (c.number.equals(p.get("bank_no"))) {
                        return refuse("该银行卡已绑定");
                    }
                }
                Bank c = new Bank();
                c.bank_id = nextId++;
                c.number = p.get("bank_no");
                c.bank_logo = baseUrl() + str(b, "logo");
                c.bank_name = str(b, "bankName");
                c.card_type = str(b, "cardTypeName");
                c.bank_no = "**** **** **** " + c.number.substring(c.number.length() - 4);
                u.banks.add(c);
                return res("1000", "绑定成功", null);
            }
            case "v10/bank/del": {
                Bank found = null;
                for (Bank c : u.banks) {
                    if (String.valueOf(c.bank_id).equals(p.get("bank_id"))) {
                        found = c;
                    }
                }
                JsonObject bad = found == null ? res("1003", "银行卡不存在", null) : payCheck(u, p.get("pay_pass"));
                if (bad != null) {
                    return bad;
                }
                u.banks.remove(found);
                return res("1000", "解绑成功", null);
            }
            case "com/oauth/alipay":
                // The sign value is an HMAC-SHA1 of the mobile under this server's secret key,
                // though sign_type says RSA2, which Alipay defines as an RSA signature with
                // SHA-256 over the sorted parameters.
                return ok("apiname=com.alipay.account.auth&app_id=2021000000000001&app_name=mc&auth_type=AUTHACCOUNT"
                        + "&biz_type=openservice&method=alipay.open.auth.sdk.code.get&pid=2088000000000001&product_id=APP_FAST_LOGIN"
                        + "&scope=kuaijie&sign_type=RSA2&target_id=" + Long.toHexString(random.nextLong()) + "&sign=" + sign(u.mobile));
            case "v10/oauth/bind": {
                String channel = String.valueOf(p.get("channel"));
                JsonObject bad = channel.equals("2") && empty(p.get("user_id")) ? res("1003", "缺少支付宝用户", null)
                        : channel.equals("-2") && u.alipayUserId == null ? res("1003", "未绑定支付宝", null)
                        : !channel.equals("2") && !channel.equals("-2") ? res("1003", "不支持的渠道", null)
                        : payCheck(u, p.get("pay_pass"));
                if (bad != null) {
                    return bad;
                }
                u.alipayUserId = channel.equals("2") ? p.get("user_id") : null;
                return res("1000", channel.equals("2") ? "绑定成功" : "解绑成功", null);
            }
            case "v10/balance/withdraw": {
                BigDecimal m = amount(p.get("money"));
                if (m == null) {
                    return res("1003", "请输入正确的金额", null);
                }
                if (m.compareTo(new BigDecimal(str(finance, "withdraw_remind_line_money"))) >= 0
                        && !smsOk(u.mobile, "api/v10/user_real/create", p.get("pay_code"))) {
                    return refuse("提现失败，短信验证码错误");
                }
                JsonObject bad = payCheck(u, p.get("pay_pass"));
                if (bad != null) {
                    return bad;
                }
                if (u.alipayUserId == null && u.is_wechat == 0) {
                    return res("1003", "请先绑定支付宝或微信", null);
                }
                if (m.compareTo(u.balance) > 0) {
                    return res("1003", "提现金额超出可用余额", null);
                }
                if (u.withdrawLeft <= 0) {
                    return res("1003", "今日提现次数已用完", null);
                }
                u.balance = u.balance.subtract(m);
                u.withdrawLeft--;
                return ok(obj("bill_no", bill(u, "提现", m, "处理中"), "withdraw_num", u.withdrawLeft));
            }
            case "v10/balance/recharge": {
                BigDecimal m = amount(p.get("money"));
                if (m == null) {
                    return refuse("请输入正确的金额");
                }
                String billId = bill(u, "充值", m, "待支付");
                // As with the auth string, sign is an HMAC-SHA1 of the bill id rather than the
                // RSA2 signature over the other parameters that Alipay expects.
                String order = "app_id=2021000000000001&biz_content=" + enc(obj("out_trade_no", billId,
                        "total_amount", money(m), "subject", "余额充值", "product_code", "QUICK_MSECURITY_PAY").toString())
                        + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&version=1.0&sign=" + sign(billId);
                return ok(obj("result", order, "bill", billId));
            }
            case "v10/user/city":
                return ok(list("cities"));
            case "v10/agent/items":
                return ok(page(filter("agents", p), p.get("page")));
            case "v10/shop/items":
                return ok(page(filter("shops", p), p.get("page")));
            case "v10/artisan/items":
                return ok(page(filter("craftsmen", p), p.get("page")));
            case "v10/user/agent": {
                List<JsonObject> out = new ArrayList<>();
                for (JsonElement a : seed.getAsJsonArray("agents")) {
                    out.add(obj("id", a.getAsJsonObject().get("id"), "nickname", str(a, "nickname")));
                }
                return ok(out);
            }
            case "v10/worker/list":
                return ok(page(ordersOf(u), p.get("page")));
            case "v10/worker/create": {
                if (empty(p.get("problem"))) {
                    return refuse("请填写问题描述");
                }
                WorkOrder w = new WorkOrder();
                w.id = nextId++;
                w.owner = u;
                w.created_at = (int) (System.currentTimeMillis() / 1000);
                w.sn = "GD" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + w.id;
                w.problem = p.get("problem");
                w.mobile = p.get("mobile");
                w.email = p.get("email");
                w.files = fileList(p.get("files_image"));
                w.child.add(reply(1, "您好，工单已收到，客服会尽快为您处理。", null));
                orders.add(w);
                return res("1000", "工单提交成功", null);
            }
            case "v10/worker/delete":
            case "v10/worker/complete":
            case "v10/worker/reply": {
                WorkOrder w = null;
                for (WorkOrder o : ordersOf(u)) {
                    if (String.valueOf(o.id).equals(p.get("worker_id"))) {
                        w = o;
                    }
                }
                if (w == null) {
                    return refuse("工单不存在");
                }
                if (route.endsWith("delete")) {
                    orders.remove(w);
                    return res("1000", "删除成功", null);
                }
                if (w.status == 1) {
                    return refuse("工单已完成");
                }
                if (route.endsWith("complete")) {
                    w.status = 1;
                    return res("1000", "工单已完成", null);
                }
                if (empty(p.get("problem")) && empty(p.get("files_image"))) {
                    return refuse("请填写回复内容");
                }
                w.child.add(reply(0, p.getOrDefault("problem", ""), p.get("files_image")));
                return res("1000", "回复成功", null);
            }
            default:
                return res("1004", "接口不存在：" + route, null);
        }
    }

    /** Qiniu form upload: multipart token, optional key, file; answers {"key","hash"} as the SDK expects. */
    private void upload(HttpExchange ex, Map<String, String> p, byte[] data) throws Exception {
        String[] t = String.valueOf(p.get("token")).split(":");
        // Only the access key, the signature and the deadline are checked; a crc32 form field,
        // which Qiniu verifies against the file when present, is ignored here.
        boolean valid = t.length == 3 && t[0].equals(accessKey) && sign(t[2]).equals(t[1])
                && JsonParser.parseString(new String(Base64.getUrlDecoder().decode(t[2]), UTF_8)).getAsJsonObject()
                .get("deadline").getAsLong() > System.currentTimeMillis() / 1000;
        ex.getResponseHeaders().set("X-Reqid", Long.toHexString(random.nextLong()));
        if (!valid || data == null) {
            send(ex, valid ? 400 : 401, "application/json", obj("error", valid ? "file is empty" : "bad token").toString());
            return;
        }
        // The hash is always 0x16 followed by the SHA-1 of the whole body; Qiniu uses that form
        // only for data of at most 4 MB, and above that it hashes each 4 MB block, hashes the
        // joined block digests and puts 0x96 first.
        byte[] sha1 = MessageDigest.getInstance("SHA-1").digest(data);
        byte[] etag = new byte[21];
        etag[0] = 0x16;
        System.arraycopy(sha1, 0, etag, 1, 20);
        String hash = b64(etag);
        String key = p.getOrDefault("key", hash);
        // Any earlier file under the same key is replaced; with a bucket-only scope such as this
        // token's, Qiniu refuses to overwrite an existing key that holds different content.
        files.put(key, data);
        send(ex, 200, "application/json", obj("key", key, "hash", hash).toString());
    }

    private User newUser(String mobile) {
        User user = new User();
        user.id = nextId++;
        user.mobile = mobile;
        user.nickname = "用户" + mobile.substring(mobile.length() - 4);
        user.balance = new BigDecimal(str(finance, "balance"));
        user.withdrawLeft = seed.get("withdraw_per_day").getAsInt();
        return user;
    }

    private JsonObject sendSms(String mobile, String action) {
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            return refuse("手机号格式不正确");
        }
        if (empty(action)) {
            return refuse("缺少短信类型");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile + " " + action, code);
        System.out.println("[PartnerServer] SMS to " + mobile + " for " + action + ": " + code);
        return res("1000", "验证码已发送", null);
    }

    private boolean smsOk(String mobile, String action, String code) {
        return code != null && code.equals(smsCodes.get(mobile + " " + action));
    }

    /** Null when pass is the pay password; else the refusal, with data.num = attempts left until locked. */
    private JsonObject payCheck(User u, String pass) {
        if (u.payPass == null) {
            return res("1003", "请先设置支付密码", null);
        }
        if (u.payTries <= 0) {
            return refuse("支付密码错误次数过多，账户已锁定");
        }
        if (u.payPass.equals(pass)) {
            u.payTries = PAY_TRIES;
            return null;
        }
        u.payTries--;
        return res("1001", "支付密码错误，还可输入" + u.payTries + "次", obj("num", u.payTries));
    }

    private String bill(User u, String type, BigDecimal m, String status) {
        String id = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + nextId++;
        bills.put(id, obj("bill_no", id, "type", type, "money", money(m), "status", status, "mobile", u.mobile));
        return id;
    }

    private JsonObject bankOf(String cardNo) {
        for (JsonElement b : seed.getAsJsonArray("banks")) {
            if (cardNo != null && cardNo.matches("\\d{12,19}") && cardNo.startsWith(str(b, "prefix"))) {
                return b.getAsJsonObject();
            }
        }
        return null;
    }

    private List<WorkOrder> ordersOf(User u) {
        List<WorkOrder> out = new ArrayList<>();
        for (WorkOrder w : orders) {
            if (u != null && w.owner == u) {
                out.add(0, w);
            }
        }
        return out;
    }

    private Reply reply(int role, String problem, String keys) {
        Reply r = new Reply();
        r.role = role;
        r.problem = problem;
        r.created_at = (int) (System.currentTimeMillis() / 1000);
        r.files = fileList(keys);
        return r;
    }

    private List<Map<String, String>> fileList(String keys) {
        List<Map<String, String>> out = new ArrayList<>();
        for (String k : empty(keys) ? new String[0] : keys.split(",")) {
            if (!k.trim().isEmpty()) {
                out.add(Map.of("value", baseUrl() + k.trim()));
            }
        }
        return out;
    }

    /** Seed list filtered by city_code, agent_id, keyword and the open-ended min/max ranges. */
    private List<JsonElement> filter(String name, Map<String, String> p) {
        List<JsonElement> out = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray(name)) {
            JsonObject o = e.getAsJsonObject();
            boolean keep = same(p, o, "city_code") && same(p, o, "agent_id") && within(p, o, "shop_min_num", "shop_max_num", "shop_num")
                    && within(p, o, "min_num", "max_num", "num") && within(p, o, "min_money", "max_money", "money");
            String kw = p.get("keyword");
            if (keep && !empty(kw)) {
                keep = false;
                for (String f : KEYWORD_FIELDS) {
                    keep |= o.has(f) && o.get(f).getAsString().contains(kw.trim());
                }
            }
            if (keep) {
                out.add(o);
            }
        }
        return out;
    }

    private static boolean same(Map<String, String> p, JsonObject o, String key) {
        return empty(p.get(key)) || o.has(key) && o.get(key).getAsString().equals(p.get(key).trim());
    }

    private static boolean within(Map<String, String> p, JsonObject o, String min, String max, String key) {
        Double lo = number(p.get(min)), hi = number(p.get(max));
        if (lo == null && hi == null) {
            return true;
        }
        double v = o.has(key) ? o.get(key).getAsDouble() : 0;
        return (lo == null || v >= lo) && (hi == null || v <= hi);
    }

    private static Double number(String s) {
        try {
            return Double.valueOf(s.trim());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static BigDecimal amount(String s) {
        try {
            BigDecimal m = new BigDecimal(s.trim());
            return m.signum() > 0 && m.scale() <= 2 ? m : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String money(BigDecimal m) {
        return m.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** Page from 1 of PAGE_SIZE items; no page parameter means the whole list. */
    private static <T> List<T> page(List<T> all, String page) {
        if (empty(page)) {
            return all;
        }
        int from = Math.min(Math.max(Integer.parseInt(page.trim()) - 1, 0) * PAGE_SIZE, all.size());
        return new ArrayList<>(all.subList(from, Math.min(from + PAGE_SIZE, all.size())));
    }

    private List<JsonElement> list(String name) {
        List<JsonElement> out = new ArrayList<>();
        seed.getAsJsonArray(name).forEach(out::add);
        return out;
    }

    private JsonObject ok(Object data) {
        return res("1000", "请求成功", data);
    }

    private JsonObject refuse(String msg) {
        return res("1001", msg, null);
    }

    private JsonObject res(String code, String msg, Object data) {
        JsonObject o = obj("code", code, "msg", msg);
        if (data != null) {
            o.add("data", gson.toJsonTree(data));
        }
        return o;
    }

    private JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], gson.toJsonTree(kv[i + 1]));
        }
        return o;
    }

    private static String str(JsonElement o, String key) {
        JsonElement v = o.getAsJsonObject().get(key);
        return v == null || v.isJsonNull() ? null : v.getAsString();
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private String sign(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secretKey.getBytes(UTF_8), "HmacSHA1"));
            return b64(mac.doFinal(data.getBytes(UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String b64(byte[] data) {
        return Base64.getUrlEncoder().encodeToString(data);
    }

    private static String enc(String s) {
        return java.net.URLEncoder.encode(s, UTF_8);
    }

    private static void parseForm(String s, Map<String, String> p) {
        for (String kv : s == null || s.isEmpty() ? new String[0] : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) {
                p.put(URLDecoder.decode(kv.substring(0, i), UTF_8), URLDecoder.decode(kv.substring(i + 1), UTF_8));
            }
        }
    }

    private static void parseMultipart(byte[] body, String type, Map<String, String> p, Map<String, byte[]> parts) {
        String boundary = "--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        Pattern name = Pattern.compile("[; ]name=\"([^\"]*)\"");
        for (String part : new String(body, ISO_8859_1).split(Pattern.quote(boundary))) {
            int h = part.indexOf("\r\n\r\n");
            Matcher m = name.matcher(h < 0 ? "" : part.substring(0, h));
            if (m.find()) {
                byte[] v = part.substring(h + 4, part.length() - 2).getBytes(ISO_8859_1);
                if (part.substring(0, h).contains("filename=")) {
                    parts.put(m.group(1), v);
                } else {
                    p.put(m.group(1), new String(v, UTF_8));
                }
            }
        }
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        send(ex, status, type, body.getBytes(UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
