// Stand-in for the platform's backend server, which can't be had here: the endpoints of the "mine" screens
// (settings, phone change, self-introduction with its pictures and the Qiniu video upload, dormitories; certificates
// and services are in ResumeApi and HomeTabsApi, orders (also the finished ones) in WorkbenchApi). Dormitories come
// from seed.json ("houses"); everything else answers back what the app stored.
package backend;

import backend.BackendServer.Refused;
import backend.BackendServer.Req;
import backend.BackendServer.User;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.UUID;

/** “我的”各页用到的接口。 */
final class MineApi {
    private final BackendServer s;
    private int nextId = 1;

    private MineApi(BackendServer s) {
        this.s = s;
    }

    static void register(BackendServer s) {
        MineApi a = new MineApi(s);
        s.on("change_mobile", a::changeMobile);
        s.on("unbind_weixin", a::weixin);
        s.on("change_sound", a::sound);
        s.on("edit_userinfo", a::editInfo);
        s.on("upload_picture", a::uploadPicture);
        s.on("delete_picture", a::deletePicture);
        s.on("get_qiniu_token", a::qiniuToken);
        s.on("delete_desc_video", a::deleteVideo);
        s.on("get_house", a::houses);
    }

    /** 换绑手机号：验证码须是发给新号码的。 */
    private Object changeMobile(Req r) {
        User u = s.user(r);
        String mobile = r.need("mobile");
        if (!mobile.matches("1\\d{10}")) {
            throw new Refused("请输入正确的手机号");
        }
        if (mobile.equals(u.info.get("mobile").getAsString())) {
            throw new Refused("新手机号不能与原手机号相同");
        }
        for (User other : s.users.values()) {
            if (mobile.equals(other.info.get("mobile").getAsString())) {
                throw new Refused("该手机号已绑定其他账号");
            }
        }
        if (!r.need("msgcode").equals(s.codes.get(mobile))) {
            throw new Refused("验证码错误");
        }
        s.codes.remove(mobile);
        u.info.addProperty("mobile", mobile);
        return null;
    }

    /** type 1 绑定微信（记下 wxid），type 2 解绑。 */
    private Object weixin(Req r) {
        User u = s.user(r);
        if ("1".equals(r.get("type"))) {
            u.info.addProperty("wxid", r.need("wxid"));
        } else if ("2".equals(r.get("type"))) {
            u.info.addProperty("wxid", "");
        } else {
            throw new Refused("不支持的操作");
        }
        return null;
    }

    private Object sound(Req r) {
        String on = r.need("issound");
        if (!on.equals("0") && !on.equals("1")) {
            throw new Refused("参数错误");
        }
        s.user(r).info.addProperty("issound", on);
        return null;
    }

    /** 自我介绍文字，提交后待审核。 */
    private Object editInfo(Req r) {
        User u = s.user(r);
        u.info.addProperty("selfintro", r.need("selfintro"));
        u.info.addProperty("selfintro_status", "0");
        u.info.add("selfintro_recon", new JsonArray());
        return null;
    }

    /** 生活照片 pic，最多 8 张。 */
    private Object uploadPicture(Req r) {
        JsonArray pics = s.user(r).info.getAsJsonArray("picdata");
        String url = r.files.get("pic");
        if (url == null) {
            throw new Refused("请选择图片");
        }
        if (pics.size() >= 8) {
            throw new Refused("最多上传8张图片");
        }
        JsonObject p = new JsonObject();
        p.addProperty("id", String.valueOf(nextId++));
        p.addProperty("pic_url", url);
        p.addProperty("status", "0");
        p.addProperty("recon", "[]");
        pics.add(p);
        return null;
    }

    private Object deletePicture(Req r) {
        JsonArray pics = s.user(r).info.getAsJsonArray("picdata");
        JsonObject p = StartLoginApi.find(pics, "id", r.need("picid"));
        if (p == null) {
            throw new Refused("图片不存在");
        }
        pics.remove(p);
        return null;
    }

    /** 七牛上传凭证：ak:签名:policy（URL 安全 Base64 的 {scope, deadline}），记下属于哪个账号。 */
    private Object qiniuToken(Req r) {
        User u = s.user(r);
        String policy = "{\"scope\":\"intro-video\",\"deadline\":" + (System.currentTimeMillis() / 1000 + 3600) + "}";
        // The middle part is a random hex string, not the URL-safe Base64 HMAC-SHA1 signature of
        // the encoded policy that Qiniu puts there, so the token is only good for this stub's own
        // exact-string lookup in qiniuUpload.
        String token = "standin:" + UUID.randomUUID().toString().replace("-", "") + ":"
                + Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
        u.list("qiniu_tokens").add(token);
        JsonObject d = new JsonObject();
        d.addProperty("token", token);
        return d;
    }

    /** 七牛表单上传（POST /qiniu，字段 token、key、file）：存下文件，作为该账号的入驻视频（待审核），另存一张占位封面。 */
    static void qiniuUpload(BackendServer s, HttpExchange ex) throws IOException {
        Req req = s.parse(ex);
        JsonObject out = new JsonObject();
        int code = 200;
        synchronized (s) {
            User user = null;
            // A token is matched only by exact string against those stored per account, and the
            // deadline in its policy is never checked, unlike Qiniu, which refuses an upload whose
            // token has expired.
            for (User u : s.users.values()) {
                for (JsonElement t : u.list("qiniu_tokens")) {
                    user = t.getAsString().equals(req.get("token")) ? u : user;
                }
            }
            String url = req.files.get("file");
            if (user == null || url == null) {
                code = 401;
                out.addProperty("error", user == null ? "bad token" : "file not specified");
            } else {
                JsonObject info = user.info;
                info.addProperty("video_url", url);
                info.addProperty("pic_url", s.saveFile("cover.png", BackendServer.placeholderPng(url)));
                info.addProperty("video_status", "0");
                info.addProperty("video_status_serve", "0");
                info.add("video_recon", new JsonArray());
                out.addProperty("key", req.get("key"));
                // Here hash is the hex of the stored URL's String.hashCode, unlike Qiniu, whose
                // hash is an etag computed from the file contents.
                out.addProperty("hash", Integer.toHexString(url.hashCode()));
            }
        }
        String host = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
        ex.getResponseHeaders().set("X-Reqid", UUID.randomUUID().toString());
        BackendServer.send(ex, code, "application/json", BackendServer.GSON.toJson(out).replace("{host}", host)
                .getBytes(StandardCharsets.UTF_8));
    }

    private Object deleteVideo(Req r) {
        JsonObject info = s.user(r).info;
        info.addProperty("video_url", "");
        info.addProperty("pic_url", "");
        info.addProperty("video_status", "");
        info.addProperty("video_status_serve", "");
        return null;
    }

    /** 本城市的宿舍，带离发来位置的距离（米）。 */
    private Object houses(Req r) {
        s.user(r);
        double lat = Double.parseDouble(r.need("lat")), lng = Double.parseDouble(r.need("lng"));
        JsonArray out = new JsonArray();
        for (JsonElement e : s.seedList("houses")) {
            JsonObject h = e.getAsJsonObject();
            if (h.get("cityid").getAsString().equals(r.need("cityid"))) {
                JsonObject d = h.deepCopy();
                d.addProperty("distance", (int) metres(lat, lng, h.get("lat").getAsDouble(), h.get("lng").getAsDouble()));
                out.add(d);
            }
        }
        return out;
    }

    private static double metres(double lat1, double lng1, double lat2, double lng2) {
        double a = Math.toRadians(lat1), b = Math.toRadians(lat2);
        double h = Math.pow(Math.sin((b - a) / 2), 2) + Math.cos(a) * Math.cos(b) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}
