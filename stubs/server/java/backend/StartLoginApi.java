// Stand-in for the platform's backend server, which can't be had here: the endpoints of the start, login,
// category choice and main screen (start ad, SMS code, login, categories, user info, cities, update, popup, banners).
package backend;

import backend.BackendServer.Refused;
import backend.BackendServer.Req;
import backend.BackendServer.User;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import javax.crypto.Cipher;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.UUID;

/** 启动、登录、选分类和首页用到的接口。 */
final class StartLoginApi {

    /** 应用公钥 BaseMethod.GY 的私钥（PKCS#8），只在后台替身里。 */
    private static final String PRIVATE_KEY = "MIICdwIBADANBgkqhkiG9w0BAQEFAASCAmEwggJdAgEAAoGBANYwQAOwYnP/vFUik4ggh9+wCiY5cfTnhjvV5CybV2b5+u6rQIcMcPyyXLv6aRLFklcgTskGNqMv3xbgX8t7IDT8Fi/4aplL0OK5bNeZ9YNYiqFRN7U7uh3S1v80C79oTTbp3cMU/1neDt7XSiYCTxUN99Pt1I66uCKm3hsQP68JAgMBAAECgYEAzi5uQN7XN1DTi6SYHi8qfLKqYndj8lu5BPp2BlaXAULcQknJ+PaKAUb1K+L2qKJVp9cq4CpCCD654vykWm0w5uyEwwae5TPC/aH9HGSsK8I6MQHPw6kuhWOYkTmO/RCoGwEzcOFGw5J9Z8gdH/sZzlfjnB5v0I+9E37Vo4epEn0CQQD6BEhOirJALbq26HrrFYYNAP80xazRZjO+eTFF9MZeDvSc2ez0sRheIlIURnmr/Uh95rUfsqUQSnD7ScHkOXVbAkEA21B3nZiEUYR3AkZMlRCDDLBzNs5w9Xz/iHuqychvFNRclSFFo1tMbCmFx7SlOxy8f7KSTgA4WZnToINZLcqGawJAYe2nfMwqwaSny9kHvGjz1sgbLkp3RJXpkqPZvvL/d/wXqBBcFgP/7W84AyUPp2RQLrBdJYtNyDHAS006mvA+nQJAW+3z5dR7imv7MrHjAgzk0dnYwZ1xTgWyWzRzV5ezsEh/8mb6+MmZVDFniVmYdRnLjb99gkKnXC+VvM+x/vbItwJBAONqzekiOk7Lp0BJa9VPXq3W+Nq1dfAaj3+Mb8mgcCrIhgDWMpFk7jdDFnZHylT0EcASCHBJIUk0YHzDNlD+PA8=";

    private final BackendServer s;
    private final SecureRandom random = new SecureRandom();

    private StartLoginApi(BackendServer s) {
        this.s = s;
    }

    static void register(BackendServer s) {
        StartLoginApi a = new StartLoginApi(s);
        s.on("get_startdata", a::startData);
        s.on("get_code", a::code);
        s.on("login", a::login);
        s.on("get_cate", r -> s.seedList("cates"));
        s.on("set_cate", a::setCate);
        s.on("get_servicelist", a::serviceList);
        s.on("get_userinfo", a::userInfo);
        s.on("get_cityid", a::cityId);
        s.on("get_citylist", a::cityList);
        s.on("app_update", a::appUpdate);
        s.on("get_popupdata", a::popup);
        s.on("get_banner_data", r -> forCity(s.seedList("banners"), r.get("cityid")));
    }

    /** 启动广告 {type, pic, data}：本城市或全部城市（cityid "0"）的第一条，没有则 null。 */
    private Object startData(Req r) {
        JsonArray ads = forCity(s.seedList("startads"), r.get("cityid"));
        return ads.size() == 0 ? null : ads.get(0);
    }

    /** 解密 RSA 加密的手机号，"发送"验证码（打印出来）。 */
    private Object code(Req r) {
        String mobile;
        try {
            PrivateKey key = KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            mobile = new String(cipher.doFinal(Base64.getMimeDecoder().decode(r.need("mobile"))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new Refused("手机号解密失败");
        }
        if (!mobile.matches("1\\d{10}")) {
            throw new Refused("请输入正确的手机号");
        }
        s.sentCode(mobile, String.format("%06d", random.nextInt(1000000)));
        return null;
    }

    /** 手机号 + 验证码登录（mod 2），首次登录时建账号，记下推荐人与微信；答 {id, uuid, iscate}。 */
    private Object login(Req r) {
        if ("3".equals(r.get("mod"))) {
            throw new Refused("微信登录暂不可用，请使用手机号登录");
        }
        if (!"2".equals(r.get("mod"))) {
            throw new Refused("不支持的登录方式");
        }
        String mobile = r.need("mobile");
        String code = s.codes.get(mobile);
        if (code == null || !code.equals(r.get("msgcode"))) {
            throw new Refused("验证码错误");
        }
        s.codes.remove(mobile);
        User u = null;
        for (User each : s.users.values()) {
            if (mobile.equals(each.info.get("mobile").getAsString())) {
                u = each;
            }
        }
        if (u == null) {
            u = newUser(mobile);
        }
        for (String key : new String[]{"partner", "wxid"}) { // 推荐人、绑定的微信
            if (!r.get(key).isEmpty()) {
                u.info.addProperty(key, r.get(key));
            }
        }
        JsonObject d = new JsonObject();
        d.addProperty("id", u.id());
        d.addProperty("uuid", u.uuid);
        d.addProperty("iscate", u.iscate);
        return d;
    }

    private User newUser(String mobile) {
        User u = new User();
        String id = String.valueOf(1001 + s.users.size());
        u.uuid = UUID.randomUUID().toString().replace("-", "");
        JsonObject i = u.info;
        i.addProperty("id", id);
        i.addProperty("idcode", id);
        i.addProperty("mobile", mobile);
        i.addProperty("nickname", "用户" + mobile.substring(7));
        i.addProperty("pic", "");
        i.addProperty("wxid", "");
        i.addProperty("level", "1");
        i.addProperty("isauth", 0);
        i.addProperty("isreorder", "0");
        i.addProperty("issound", "1");
        i.addProperty("cityid", "");
        i.addProperty("cityname", "");
        i.addProperty("invite_aunt", "{host}h5/invite_friends");
        i.addProperty("invite_aunt_status", "0");
        i.addProperty("invite_text", "");
        i.addProperty("selfintro", "");
        i.addProperty("selfintro_status", "");
        i.add("selfintro_recon", new JsonArray());
        i.addProperty("pic_url", "");
        i.addProperty("video_url", "");
        i.addProperty("video_status", "");
        i.addProperty("video_status_serve", "");
        i.add("video_recon", new JsonArray());
        i.add("example_video", s.seed.get("example_video"));
        i.add("picdata", new JsonArray());
        s.users.put(id, u);
        return u;
    }

    /** 设服务分类：cateid 是 id 的 JSON 数组，如 ["8"]；还没有服务的分类各建一条 data 为空的服务（{@link ResumeApi#newService}）。 */
    private Object setCate(Req r) {
        User u = s.user(r);
        JsonArray ids;
        try {
            ids = new JsonParser().parse(r.need("cateid")).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new Refused("分类格式错误");
        }
        if (ids.size() == 0) {
            throw new Refused("请选择您的服务种类");
        }
        for (JsonElement id : ids) {
            if (find(s.seedList("cates"), "id", id.getAsString()) == null) {
                throw new Refused("分类不存在");
            }
        }
        u.lists.put("cates", ids);
        u.iscate = "true";
        for (JsonElement id : ids) {
            if (find(u.list("services"), "cateid", id.getAsString()) == null) {
                ResumeApi.newService(u, find(s.seedList("cates"), "id", id.getAsString()));
            }
        }
        return null;
    }

    /** 账号的服务（接单意向）列表，按 page/limit 分页；记录由选分类和添加服务的接口放入 list("services")。 */
    private Object serviceList(Req r) {
        JsonArray all = s.user(r).list("services");
        return BackendServer.page(all, r, false);
    }

    /** 会员信息；顺带记下发来的服务城市、位置和接单开关。 */
    private Object userInfo(Req r) {
        User u = s.user(r);
        if (!r.get("cityid").isEmpty()) {
            JsonObject city = find(s.seedList("cities"), "id", r.get("cityid"));
            if (city == null) {
                throw new Refused("城市不存在");
            }
            u.info.addProperty("cityid", r.get("cityid"));
            u.info.addProperty("cityname", city.get("name").getAsString());
        }
        for (String key : new String[]{"lng", "lat", "curcityid"}) {
            if (!r.get(key).isEmpty()) {
                u.info.addProperty(key, r.get(key));
            }
        }
        String reorder = r.get("isreorder");
        if (reorder.equals("0") || reorder.equals("1")) {
            u.info.addProperty("isreorder", reorder);
        }
        u.info.addProperty("isauth", ResumeApi.authed(u) ? 1 : 0);
        return u.info;
    }

    /** 按定位到的省、市名找城市 id（"北京" 与 "北京市" 都算）；答 {cityid}。 */
    private Object cityId(Req r) {
        String name = r.need("cityname").replaceAll("市$", "");
        String prov = r.get("provname").replaceAll("[省市]$", "");
        for (JsonElement e : s.seedList("cities")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("name").getAsString().replaceAll("市$", "").equals(name)
                    && (prov.isEmpty() || c.get("provname").getAsString().startsWith(prov))) {
                JsonObject d = new JsonObject();
                d.addProperty("cityid", c.get("id").getAsString());
                return d;
            }
        }
        throw new Refused("未找到该城市");
    }

    /** 已开通的城市 [{id, name}]。 */
    private Object cityList(Req r) {
        JsonArray open = new JsonArray();
        for (JsonElement e : s.seedList("cities")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("open").getAsInt() == 1) {
                JsonObject d = new JsonObject();
                d.add("id", c.get("id"));
                d.add("name", c.get("name"));
                open.add(d);
            }
        }
        return open;
    }

    /** {isupdate, updata{version, con, isforup}}：种子里的版本比发来的 version 新才更新。 */
    private Object appUpdate(Req r) {
        JsonObject up = s.seed.getAsJsonObject("update");
        JsonObject d = new JsonObject();
        d.addProperty("isupdate", newer(up.get("version").getAsString(), r.get("version")));
        d.add("updata", up);
        return d;
    }

    private static boolean newer(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parse(x[i]) : 0, q = i < y.length ? parse(y[i]) : 0;
            if (p != q) {
                return p > q;
            }
        }
        return false;
    }

    private static int parse(String n) {
        try {
            return Integer.parseInt(n.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** 首页弹窗广告 {pic, url, curdate}，curdate 为服务器当天日期。 */
    private Object popup(Req r) {
        s.user(r);
        JsonObject d = s.seed.getAsJsonObject("popup").deepCopy();
        d.addProperty("curdate", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        return d;
    }

    /** 本城市的和全部城市（cityid "0"）的条目。 */
    static JsonArray forCity(JsonArray list, String cityid) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list) {
            String c = e.getAsJsonObject().get("cityid").getAsString();
            if (c.equals("0") || c.equals(cityid)) {
                out.add(e);
            }
        }
        return out;
    }

    static JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement e : list) {
            if (value.equals(e.getAsJsonObject().get(key).getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
