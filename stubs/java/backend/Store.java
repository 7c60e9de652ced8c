package backend;

// Stand-in for the job platform backend's state and rules (accounts, jobs, applications, letters, wallet),
// plus the other parties the app meets: applicants, the platform's operators and the payment provider.

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.Predicate;

public class Store {
    private static final String[] JOB_KEYS = {"durationType", "jobName", "companyName", "sourceType", "cityId", "districtId",
            "address", "longitude", "latitude", "contactNum", "education", "salaryMin", "salaryMax", "workYear", "expiredType",
            "description", "require", "companyIntro", "age", "gender", "needNum"};
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    // all lists newest first
    public final List<JSONObject> companies = new ArrayList<>(), applicants = new ArrayList<>(), jobs = new ArrayList<>(),
            applies = new ArrayList<>(), letters = new ArrayList<>(), notices = new ArrayList<>(), ledger = new ArrayList<>(),
            orders = new ArrayList<>(), cashes = new ArrayList<>(), carousel = new ArrayList<>();
    public final Map<String, JSONObject> resumes = new HashMap<>();
    public final Map<String, String> smsCodes = new HashMap<>();
    public JSONObject share, alipay, tenpay;
    private final Random random = new Random();
    private int seq;

    public Store() {
        reset();
    }

    public synchronized void reset() {
        for (List<JSONObject> l : Arrays.asList(companies, applicants, jobs, applies, letters, notices, ledger, orders, cashes, carousel)) {
            l.clear();
        }
        resumes.clear();
        smsCodes.clear();
        JSONObject seed;
        try (InputStream in = Store.class.getResourceAsStream("/backend/seed.json")) {
            seed = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8), Feature.OrderedField);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        seq = 0;
        for (JSONObject u : seed.getJSONArray("applicants").toJavaList(JSONObject.class)) {
            resumes.put(u.getString("id"), (JSONObject) u.remove("resume"));
            applicants.add(u);
            seq = Math.max(seq, u.getIntValue("id"));
        }
        carousel.addAll(seed.getJSONArray("carousel").toJavaList(JSONObject.class));
        share = seed.getJSONObject("share");
        alipay = seed.getJSONObject("alipay");
        tenpay = seed.getJSONObject("tenpay");
    }

    /** One call of the app's API: path under /job/api/, form values, uploaded file URLs, the request's Host. Null if no such call. */
    public synchronized JSONObject call(String path, Map<String, String> p, List<String> files, String host) {
        String id = p.get("id");
        JSONObject c = find(companies, "id", id);
        switch (path) {
            case "companyApiController/regist": {
                String phone = param(p, "phone"), pwd = param(p, "password");
                if (phone.isEmpty() || pwd.isEmpty()) return err("1001", "您的输入有误");
                if (find(companies, "phone", phone) != null) return err("1002", "您的账号已存在");
                JSONObject u = company("1");
                u.put("phone", phone);
                u.put("password", pwd);
                u.put("inviteCode", param(p, "inviteCode"));
                return ok(pub(u));
            }
            case "companyApiController/loginByPhone": {
                String phone = param(p, "phone"), pwd = param(p, "password");
                if (phone.isEmpty() || pwd.isEmpty()) return err("1001", "输入有误，请重新输入");
                JSONObject u = find(companies, "phone", phone);
                if (u == null || !pwd.equals(u.get("password"))) return err("1003", "账号密码错误");
                u.put("token", param(p, "token"));
                return ok(pub(u));
            }
            case "companyApiController/loginByOther": {
                String type = param(p, "loginType"), openId = param(p, "openId");
                if (type.isEmpty() || openId.isEmpty()) return err("1001", "输入有误，请重新输入");
                JSONObject u = first(companies, o -> type.equals(o.get("loginType")) && openId.equals(o.get("openId")));
                if (u == null) {
                    u = company(type);
                    u.put("openId", openId);
                    u.put("avatar", param(p, "avatar"));
                    u.put("nickname", param(p, "nickname"));
                }
                u.put("token", param(p, "token"));
                return ok(pub(u));
            }
            case "companyApiController/getSmsCode": {
                String phone = param(p, "phone"), type = param(p, "type");
                if (phone.isEmpty()) return err("1001", "您的输入有误");
                boolean known = find(companies, "phone", phone) != null;
                if ("1".equals(type) && known) return err("1002", "您的电话已被注册");
                if ("2".equals(type) && !known) return err("1003", "用户不存在");
                String code = String.format("%06d", random.nextInt(1000000));
                smsCodes.put(phone + "/" + type, code);
                return ok(code);
            }
            case "userApiController/resetPassword": {
                JSONObject u = find(companies, "phone", p.get("phone"));
                if (u == null) return err("1003", "用户不存在");
                u.put("password", param(p, "password"));
                return ok("");
            }
            case "companyApiController/resetPwd":
                if (c == null || !param(p, "oldPwd").equals(c.get("password"))) return err("1001", "旧密码错误");
                c.put("password", param(p, "newPwd"));
                return ok("");
            case "companyApiController/saveToCashPassword":
                if (c == null) return err("1001", "用户不存在");
                c.put("passwordToCash", param(p, "password"));
                return ok("");
            case "companyApiController/logout":
                if (c != null) c.put("token", "");
                return ok("");
            case "companyApiController/authApply": {
                if (c == null) return err("1001", "用户不存在");
                if ("1".equals(c.get("authStatus"))) return err("1007", "您的信息已在审核中");
                if ("2".equals(c.get("authStatus"))) return err("1008", "您的信息已经验证过了");
                JSONObject other = find(companies, "phone", p.get("phone"));
                if (other != null && other != c) return err("1002", "该电话号码已注册");
                for (String k : new String[]{"companyName", "trueName", "phone"}) c.put(k, param(p, k));
                String[] slots = {"licenseImgs", "identityImgs", "avatar"};
                for (int i = 0; i < files.size() && i < slots.length; i++) c.put(slots[i], files.get(i));
                c.put("authStatus", "1");
                return ok(pub(c));
            }
            case "companyApiController/myProve":
                return c == null ? err("1001", "用户不存在") : ok(pub(c));
            case "jobApiController/addJob": {
                if (c == null) return err("1001", "用户不存在");
                if (!"2".equals(c.get("authStatus"))) return err("1011", "您还没有认证");
                JSONObject j = rec(jobs, "companyId", id);
                for (String k : JOB_KEYS) j.put(k, param(p, k));
                j.put("companyImgs", String.join(",", files));
                j.put("authStatus", "1");
                return ok(j);
            }
            case "companyApiController/getMyJobs":
                return ok(page(all(jobs, j -> j.get("companyId").equals(id)), p, "pageNo", "pageSize"));
            case "companyApiController/searchMyJobs": {
                String keys = param(p, "keys");
                return ok(page(all(jobs, j -> j.get("companyId").equals(id)
                        && (j.getString("jobName").contains(keys) || j.getString("companyName").contains(keys))), p, "page", "pagesize"));
            }
            case "jobApiController/cancelJob":
            case "jobApiController/republish":
            case "jobApiController/deleteJob": {
                JSONObject j = first(jobs, o -> o.get("id").equals(p.get("jobId")) && o.get("companyId").equals(id));
                if (j == null) return err("1001", "职位不存在");
                if (path.endsWith("deleteJob")) jobs.remove(j);
                else j.put("authStatus", path.endsWith("cancelJob") ? "4" : "1");
                return ok("");
            }
            case "companyApiController/getApplys": {
                List<JSONObject> rows = new ArrayList<>();
                for (JSONObject a : applies) {
                    JSONObject j = find(jobs, "id", a.getString("jobId"));
                    if (j != null && j.get("companyId").equals(id)) {
                        JSONObject row = a.clone();
                        row.put("job", j);
                        row.put("resumeObject", resumes.get(a.getString("userId")));
                        rows.add(row);
                    }
                }
                return ok(page(rows, p, "page", "pageSize"));
            }
            case "companyApiController/sendInvite":
            case "companyApiController/outApply":
            case "companyApiController/deleteApply":
            case "companyApiController/sendSalary": {
                JSONObject a = find(applies, "id", p.get("applyId"));
                JSONObject j = a == null ? null : find(jobs, "id", a.getString("jobId"));
                if (j == null || !j.get("companyId").equals(id)) return err("1001", "您的输入有误");
                if (path.endsWith("sendInvite")) a.put("status", "2");
                else if (path.endsWith("outApply")) a.put("status", param(p, "status"));
                else if (path.endsWith("deleteApply")) applies.remove(a);
                else return salary(c, a, money(p.get("total")));
                return ok("");
            }
            case "messageApiController/addLetter": {
                JSONObject u = find(applicants, "id", p.get("toId"));
                if (u == null || find(companies, "id", p.get("fromId")) == null) return err("1001", "参数错误");
                return ok(rec(letters, "fromId", p.get("fromId"), "fromType", "2", "toId", p.get("toId"), "toType", "1",
                        "title", "", "content", param(p, "content"), "readStatus", "0"));
            }
            case "messageApiController/addMessage": {
                if (find(applicants, "id", p.get("userId")) == null || find(companies, "id", p.get("companyId")) == null) {
                    return err("1001", "参数错误");
                }
                return ok(rec(letters, "fromId", p.get("companyId"), "fromType", "2", "toId", p.get("userId"), "toType", "1",
                        "title", param(p, "title"), "content", param(p, "content"), "readStatus", "0"));
            }
            case "messageApiController/letterDesc": {
                String uid = p.get("userId"), cid = p.get("companyId");
                if (find(applicants, "id", uid) == null || find(companies, "id", cid) == null) return err("1001", "参数错误");
                return ok(page(letterRows(l -> uid.equals(applicantOf(l)) && cid.equals(companyOf(l))), p, "page", "pageSize"));
            }
            case "messageApiController/getMessageListCompany":
                if (c == null) return err("1001", "数据错误");
                return ok(page(letterRows(l -> toCompany(l, id)), p, "page", "pageSize"));
            case "messageApiController/getOfficialMessageListCompany":
                return ok(page(all(notices, n -> n.get("toId").equals(id)), p, "page", "pageSize"));
            case "messageApiController/read": {
                List<String> ids = Arrays.asList(param(p, "msgIds").split(","));
                boolean every = ids.contains("0");
                for (JSONObject m : all(letters, l -> every ? toCompany(l, id) : ids.contains(l.getString("id")))) m.put("readStatus", "1");
                for (JSONObject m : all(notices, n -> every ? n.get("toId").equals(id) : ids.contains(n.getString("id")))) m.put("readStatus", "1");
                return ok("");
            }
            case "messageApiController/deleteMessage":
                if (!letters.removeIf(l -> l.get("id").equals(id)) && !notices.removeIf(n -> n.get("id").equals(id))) {
                    return err("1001", "消息不存在");
                }
                return ok("");
            case "messageApiController/cleanMessageList":
                if (c == null) return err("1001", "数据错误");
                letters.removeIf(l -> toCompany(l, id));
                notices.removeIf(n -> n.get("toId").equals(id));
                return ok("");
            case "messageApiController/getUnreadCount":
                return ok(String.valueOf(all(letters, l -> toCompany(l, id) && "0".equals(l.get("readStatus"))).size()
                        + all(notices, n -> n.get("toId").equals(id) && "0".equals(n.get("readStatus"))).size()));
            case "payApiController/queryBalance":
                return c == null ? err("1001", "用户不存在") : ok(new BigDecimal(c.getString("balance")));
            case "companyApiController/getMyBalanceDesc":
                return ok(page(all(ledger, r -> r.get("userId").equals(id)), p, "page", "pageSize"));
            case "payApiController/addOrderAlipay":
            case "payApiController/addOrderTenpay": {
                if (c == null) return err("1005", "账号不存在");
                BigDecimal total = money(p.get("total"));
                if (total == null || total.signum() <= 0) return err("1003", "金额错误");
                boolean wx = path.endsWith("Tenpay");
                JSONObject o = rec(orders, "userId", id, "total", fmt(total), "payType", wx ? "tenpay" : "alipay", "status", "1");
                o.put("outTradeNo", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + o.getString("id"));
                return ok(wx ? wxPay(o) : o);
            }
            case "payApiController/getAlipayInfo": {
                JSONObject info = alipay.clone();
                info.put("notify_url", "http://" + host + "/job/api/payApiController/notify");
                return ok(info);
            }
            case "payApiController/queryOrder": {
                JSONObject o = first(orders, r -> r.get("outTradeNo").equals(p.get("outTradeNo")) && r.get("userId").equals(id));
                return o == null ? err("1001", "订单不存在") : ok(o);
            }
            case "companyApiController/toCash": {
                if (c == null) return err("1001", "用户不存在");
                BigDecimal total = money(p.get("total"));
                if (total == null || total.signum() <= 0) return err("1003", "金额错误");
                if (total.compareTo(new BigDecimal(c.getString("balance"))) > 0) return err("1006", "余额不足");
                credit(c, total.negate(), "2");
                JSONObject w = rec(cashes, "userId", id, "total", fmt(total), "status", "1");
                for (String k : new String[]{"trueName", "bankName", "bankCode", "phone"}) w.put(k, param(p, k));
                return ok(w);
            }
            case "userApiController/getShareInfo":
                return ok(served(share, "downloadImg", host));
            case "carouselApiController/getCarouselList": {
                List<JSONObject> list = new ArrayList<>();
                for (JSONObject item : carousel.subList(0, Math.max(0, Math.min(carousel.size(), num(p.get("num"), carousel.size()))))) {
                    list.add(served(item, "image", host));
                }
                return ok(list);
            }
        }
        return null;
    }

    // applicant (kept in seed.json) applies to a job
    public synchronized JSONObject apply(String userId, String jobId) {
        if (find(applicants, "id", userId) == null || find(jobs, "id", jobId) == null) return err("1001", "参数错误");
        return ok(rec(applies, "jobId", jobId, "userId", userId, "status", "1"));
    }

    // applicant writes to a company
    public synchronized JSONObject letter(String userId, String companyId, String content) {
        if (find(applicants, "id", userId) == null || find(companies, "id", companyId) == null) return err("1001", "参数错误");
        return ok(rec(letters, "fromId", userId, "fromType", "1", "toId", companyId, "toType", "2",
                "title", "", "content", content == null ? "" : content, "readStatus", "0"));
    }

    // platform posts an official notice to a company
    public synchronized JSONObject notice(String companyId, String title, String content) {
        if (find(companies, "id", companyId) == null) return err("1001", "用户不存在");
        return ok(rec(notices, "toId", companyId, "toType", "2", "title", title == null ? "" : title,
                "content", content == null ? "" : content, "readStatus", "0"));
    }

    // platform approves ("2") or rejects ("3") a company's verification
    public synchronized JSONObject verify(String companyId, String status) {
        return setStatus(find(companies, "id", companyId), status);
    }

    // platform approves ("2") or rejects ("3") a job
    public synchronized JSONObject job(String jobId, String status) {
        return setStatus(find(jobs, "id", jobId), status);
    }

    // payment provider's notice: marks the order paid and credits the company, once only; the order, or null if unknown
    public synchronized JSONObject payNotice(String outTradeNo, String tradeStatus) {
        JSONObject o = find(orders, "outTradeNo", outTradeNo);
        if (o != null && "TRADE_SUCCESS".equals(tradeStatus) && "1".equals(o.get("status"))) {
            o.put("status", "2");
            credit(find(companies, "id", o.getString("userId")), new BigDecimal(o.getString("total")), "1");
        }
        return o;
    }

    private JSONObject setStatus(JSONObject o, String status) {
        if (o == null) return err("1001", "参数错误");
        o.put("authStatus", status);
        return ok(pub(o));
    }

    private JSONObject salary(JSONObject c, JSONObject a, BigDecimal total) {
        if (!"4".equals(a.get("status"))) return err("10025", "该应聘者还未入职");
        if (total == null || total.signum() <= 0) return err("1003", "金额错误");
        if (total.compareTo(new BigDecimal(c.getString("balance"))) > 0) return err("1006", "您的余额不足，请充值");
        credit(c, total.negate(), "2");
        JSONObject u = find(applicants, "id", a.getString("userId"));
        u.put("balance", fmt(new BigDecimal(u.getString("balance")).add(total)));
        return ok("");
    }

    private void credit(JSONObject c, BigDecimal amount, String actionType) {
        c.put("balance", fmt(new BigDecimal(c.getString("balance")).add(amount)));
        rec(ledger, "userId", c.getString("id"), "total", fmt(amount.abs()), "actionType", actionType);
    }

    /**
     * A real WeChat Pay app order gets its prepayid from the provider's unified-order call. Its
     * sign covers all the fields, sorted as key=value pairs with the merchant key appended. Here
     * no call is made: prepayid is "wx" plus outTradeNo, and sign is the uppercase MD5 hex of
     * noncestr, prepayid and timestamp joined with nothing between them.
     */
    private JSONObject wxPay(JSONObject o) {
        JSONObject r = o.clone();
        r.put("partnerid", tenpay.getString("partnerid"));
        r.put("prepayid", "wx" + o.getString("outTradeNo"));
        r.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
        r.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        r.put("package", "Sign=WXPay");
        StringBuilder sb = new StringBuilder();
        try {
            for (byte b : MessageDigest.getInstance("MD5").digest((r.getString("noncestr") + r.getString("prepayid")
                    + r.getString("timestamp")).getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02X", b));
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        r.put("sign", sb.toString());
        return r;
    }

    private JSONObject company(String loginType) {
        return rec(companies, "phone", "", "password", "", "loginType", loginType, "openId", "", "nickname", "", "avatar", "",
                "trueName", "", "companyName", "", "authStatus", "0", "licenseImgs", "", "identityImgs", "",
                "passwordToCash", "", "balance", "0.00", "token", "");
    }

    private static JSONObject pub(JSONObject u) {
        JSONObject r = u.clone();
        r.remove("password");
        r.remove("token");
        return r;
    }

    private static String applicantOf(JSONObject l) {
        return l.getString("1".equals(l.get("fromType")) ? "fromId" : "toId");
    }

    private static String companyOf(JSONObject l) {
        return l.getString("1".equals(l.get("fromType")) ? "toId" : "fromId");
    }

    private static boolean toCompany(JSONObject l, String id) {
        return "2".equals(l.get("toType")) && l.get("toId").equals(id);
    }

    private List<JSONObject> letterRows(Predicate<JSONObject> which) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject l : all(letters, which)) {
            JSONObject row = l.clone(), u = find(applicants, "id", applicantOf(l)), c = find(companies, "id", companyOf(l));
            JSONObject user = new JSONObject(true), co = new JSONObject(true);
            for (String k : new String[]{"id", "avatar", "trueName", "username"}) user.put(k, u == null ? "" : u.get(k));
            for (String k : new String[]{"id", "avatar", "companyName", "nickname"}) co.put(k, c == null ? "" : c.get(k));
            row.put("user", user);
            row.put("company", co);
            rows.add(row);
        }
        return rows;
    }

    private JSONObject rec(List<JSONObject> to, String... kv) {
        JSONObject o = new JSONObject(true);
        o.put("id", String.valueOf(++seq));
        for (int i = 0; i < kv.length; i += 2) o.put(kv[i], kv[i + 1]);
        o.put("createDate", LocalDateTime.now().format(DATE));
        to.add(0, o);
        return o;
    }

    private static List<JSONObject> page(List<JSONObject> rows, Map<String, String> p, String pageKey, String sizeKey) {
        int size = Math.max(1, num(p.get(sizeKey), 10)), from = Math.max(0, num(p.get(pageKey), 0)) * size;
        return new ArrayList<>(rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size())));
    }

    private static JSONObject find(List<JSONObject> l, String key, String value) {
        return value == null || value.isEmpty() ? null : first(l, o -> value.equals(o.get(key)));
    }

    private static JSONObject first(List<JSONObject> l, Predicate<JSONObject> which) {
        for (JSONObject o : l) if (which.test(o)) return o;
        return null;
    }

    private static List<JSONObject> all(List<JSONObject> l, Predicate<JSONObject> which) {
        List<JSONObject> r = new ArrayList<>();
        for (JSONObject o : l) if (which.test(o)) r.add(o);
        return r;
    }

    private static String param(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null ? "" : v;
    }

    private static int num(String s, int dflt) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return dflt;
        }
    }

    private static BigDecimal money(String s) {
        try {
            return new BigDecimal(s.trim());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String fmt(BigDecimal d) {
        return d.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    // the URL under which JobApiServer serves a file: an upload, or an image kept beside seed.json
    static String fileUrl(String host, String name) {
        return "http://" + host + "/job/upload/" + name;
    }

    // a copy whose image, a file kept beside seed.json, is named by its URL on this server
    private static JSONObject served(JSONObject o, String key, String host) {
        JSONObject r = o.clone();
        r.put(key, fileUrl(host, o.getString(key)));
        return r;
    }

    private static JSONObject ok(Object data) {
        return reply("0", "成功", data);
    }

    private static JSONObject err(String code, String message) {
        return reply(code, message, "");
    }

    private static JSONObject reply(String code, String message, Object data) {
        JSONObject r = new JSONObject(true);
        r.put("resultCode", code);
        r.put("resultMessage", message);
        r.put("resultData", data);
        return r;
    }
}
