// Stand-in for the platform's backend server, which can't be had here: the endpoints of the résumé and its
// screens (score, review data, personal info, order intention, work, family, training, certificates); the
// review data, certificates and services are shared with the mine tab's and the service list's screens.
package backend;

import backend.BackendServer.Refused;
import backend.BackendServer.Req;
import backend.BackendServer.User;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 简历用到的接口。每个账号的认证资料（形象照、身份证、健康证）和个人属性存在本类，工作、家庭、培训、证书图片和
 * 服务（接单意向，也是“我的服务”）存在账号的 list 里。审核由平台后台做，这里用 {@link #review}、{@link #approveAll}、
 * {@link #rejectAll} 代替。
 */
public final class ResumeApi {

    private static final String[] PERSONAL = {"politics", "work", "family", "mandarin", "language", "number", "religion"};
    /** 最近登记的实例，供 {@link #review} 使用。 */
    private static ResumeApi last;

    private final BackendServer s;
    private final JsonObject seed;
    private final Map<String, JsonObject> auth = new HashMap<>();
    private final Map<String, JsonObject> personal = new HashMap<>();
    /** 审核通过时从身份证上读出的 {name, age, province}（{@link #approveAll}）。 */
    private final Map<String, JsonObject> identity = new HashMap<>();
    private int nextId = 1;

    private ResumeApi(BackendServer s) {
        this.s = s;
        seed = s.seed.getAsJsonObject("resume");
    }

    static void register(BackendServer s) {
        ResumeApi a = new ResumeApi(s);
        last = a;
        s.on("get_auth_score", a::score);
        s.on("get_authdata", r -> a.auth(s.user(r)));
        s.on("set_auntauth", a::setAuth);
        s.on("get_aunt_status", r -> {
            if (!authed(s.user(r))) {
                throw new Refused("实名认证后才可操作服务项目");
            }
            return null;
        });
        s.on("get_auth_info", a::authInfo);
        s.on("get_resume_attr", r -> {
            s.user(r);
            return a.seed.getAsJsonObject("attrs").get(r.need("type"));
        });
        s.on("get_resume_personal", r -> a.personal(s.user(r)));
        s.on("save_resume_personal", a::savePersonal);
        s.on("introduce_get_attr_data", r -> {
            s.user(r);
            if (!a.seed.getAsJsonObject("intention").has(r.need("cateid"))) {
                throw new Refused("分类不存在");
            }
            return a.seed.getAsJsonObject("intention").get(r.get("cateid"));
        });
        s.on("add_serve", a::addServe);
        s.on("get_service_one", a::serviceOne);
        s.on("get_quadata", r -> a.quadata(s.user(r)));
        s.on("set_quaauth", a::setQua);
        s.on("del_testation_picture", a::delQua);
        a.records("work", "workid", "work_date", "work_type", "work_desc");
        a.records("family", "family_id", "family_type", "family_phone", "family_desc");
        a.records("train", "train_id", "title", "mechanism", "start_time", "end_time", "content");
        s.on("save_work", a::saveWork);
    }

    /**
     * 平台后台审核：part 为 imphoto、idcard 或 healthpic，pass 为通过或驳回（带驳回原因）。身份证通过（"5"）即实名认证，
     * get_authdata、get_aunt_status、get_auth_score、get_userinfo 的 isauth 和抢单都读它（{@link #authed}）。
     */
    public static void review(String userId, String part, boolean pass, String... reasons) {
        synchronized (last.s) {
            JsonObject a = last.auth(last.s.users.get(userId));
            JsonArray errcon = new JsonArray();
            for (String r : reasons) {
                errcon.add(r);
            }
            String picStatus = pass ? "1" : "2";
            if (part.equals("imphoto")) {
                pic(a.getAsJsonObject("imphoto"), picStatus, errcon);
            } else if (part.equals("healthpic")) {
                a.getAsJsonObject(part).addProperty("status", pass ? "5" : "4");
                pic(a.getAsJsonObject(part).getAsJsonObject("data"), picStatus, errcon);
            } else {
                JsonObject p = a.getAsJsonObject(part);
                p.addProperty("status", pass ? "5" : "4");
                for (Map.Entry<String, JsonElement> e : p.getAsJsonObject("data").entrySet()) {
                    pic(e.getValue().getAsJsonObject(), picStatus, errcon);
                }
            }
        }
    }

    /**
     * 平台后台审核通过账号所有待审的上传（形象照、身份证、健康证、证书图片、自我介绍视频），记下从身份证上读出的姓名、
     * 年龄、籍贯（get_auth_info 答它们）。
     */
    public static void approveAll(String userId, String name, String age, String place) {
        synchronized (last.s) {
            reviewWaiting(userId, true);
            JsonObject id = new JsonObject();
            id.addProperty("name", name);
            id.addProperty("age", age);
            id.addProperty("province", place);
            last.identity.put(userId, id);
        }
    }

    /** 平台后台驳回账号所有待审的上传，各带驳回原因。 */
    public static void rejectAll(String userId, String reason) {
        reviewWaiting(userId, false, reason);
    }

    /** 审核待审的：图片 status "0"，身份证、健康证 status "2"，视频 video_status "0"。 */
    private static void reviewWaiting(String userId, boolean pass, String... reasons) {
        synchronized (last.s) {
            User u = last.s.users.get(userId);
            JsonObject a = last.auth(u);
            if ("0".equals(a.getAsJsonObject("imphoto").get("status").getAsString())) {
                review(userId, "imphoto", pass, reasons);
            }
            for (String part : new String[]{"idcard", "healthpic"}) {
                if ("2".equals(a.getAsJsonObject(part).get("status").getAsString())) {
                    review(userId, part, pass, reasons);
                }
            }
            JsonArray errcon = new JsonArray();
            for (String r : reasons) {
                errcon.add(r);
            }
            for (JsonElement e : u.list("certs")) {
                if ("0".equals(e.getAsJsonObject().get("status").getAsString())) {
                    pic(e.getAsJsonObject(), pass ? "1" : "2", errcon);
                }
            }
            if ("0".equals(u.info.get("video_status").getAsString())) {
                u.info.addProperty("video_status", pass ? "1" : "2");
                u.info.addProperty("video_status_serve", pass ? "1" : "2");
                u.info.add("video_recon", errcon);
            }
        }
    }

    /** 实名认证（身份证审核通过）与否：GET_USERINFO 的 isauth 和接单都按它。 */
    static boolean authed(User u) {
        return "5".equals(last.auth(u).getAsJsonObject("idcard").get("status").getAsString());
    }

    /** 平台里账号的会员资料（自我介绍的视频、照片由“我的”里的自我介绍上传写入）。 */
    public static JsonObject info(String userId) {
        return last.s.users.get(userId).info;
    }

    private static void pic(JsonObject pic, String status, JsonArray errcon) {
        pic.addProperty("status", status);
        pic.add("errcon", errcon);
    }

    /**
     * 认证资料 {imphoto{url,status,errcon}, idcard{status,data{idcard_pic,idcard_rpic,idcard_hpic}}, healthpic{status,data{...}}}；
     * 未上传的图片 url、status 为空串，只有健康证的 data 不带 status（简历页按它有无判断已上传）。
     */
    private JsonObject auth(User u) {
        return auth.computeIfAbsent(u.id(), k -> {
            JsonObject a = new JsonObject(), sides = new JsonObject();
            a.add("imphoto", pic(""));
            for (String side : new String[]{"idcard_pic", "idcard_rpic", "idcard_hpic"}) {
                sides.add(side, pic(""));
            }
            a.add("idcard", part("1", sides));
            JsonObject health = new JsonObject();
            health.addProperty("url", "");
            a.add("healthpic", part("1", health));
            return a;
        });
    }

    /** 一张图片 {url, status, errcon}：有图即审核中（"0"）。 */
    private static JsonObject pic(String url) {
        JsonObject p = new JsonObject();
        p.addProperty("url", url);
        p.addProperty("status", url.isEmpty() ? "" : "0");
        p.add("errcon", new JsonArray());
        return p;
    }

    private static JsonObject part(String status, JsonObject data) {
        JsonObject p = new JsonObject();
        p.addProperty("status", status);
        p.add("data", data);
        return p;
    }

    /** 上传形象照（imphoto）、健康证（healthpic）或身份证各面（idcard_pic/idcard_rpic/idcard_hpic），都进入审核中。 */
    private Object setAuth(Req r) {
        JsonObject a = auth(s.user(r));
        if (r.files.isEmpty()) {
            throw new Refused("请选择图片");
        }
        for (Map.Entry<String, String> f : r.files.entrySet()) {
            JsonObject pic = pic(f.getValue());
            if (f.getKey().equals("imphoto")) {
                a.add("imphoto", pic);
            } else if (f.getKey().equals("healthpic")) {
                a.add("healthpic", part("2", pic));
            } else if (a.getAsJsonObject("idcard").getAsJsonObject("data").has(f.getKey())) {
                JsonObject idcard = a.getAsJsonObject("idcard");
                idcard.addProperty("status", "2");
                idcard.getAsJsonObject("data").add(f.getKey(), pic);
            } else {
                throw new Refused("不支持的图片：" + f.getKey());
            }
        }
        return null;
    }

    private JsonObject personal(User u) {
        return personal.computeIfAbsent(u.id(), k -> new JsonObject());
    }

    /** 个人属性：单选存选项 id，language 存 id 数组，work/family 存填写的数字。 */
    private Object savePersonal(Req r) {
        JsonObject p = personal(s.user(r));
        for (String key : PERSONAL) {
            if (key.equals("language")) {
                JsonArray ids = new JsonArray();
                for (String id : r.get(key).split(",")) {
                    if (!id.isEmpty()) {
                        ids.add(id);
                    }
                }
                p.add(key, ids);
            } else {
                p.addProperty(key, r.get(key));
            }
        }
        return null;
    }

    /** 简历资料：每项 {text, value}；姓名、年龄、籍贯是身份证审核通过时记下的（{@link #approveAll}）。 */
    private Object authInfo(Req r) {
        User u = s.user(r);
        JsonObject p = personal(u), d = new JsonObject();
        boolean idOk = "5".equals(auth(u).getAsJsonObject("idcard").get("status").getAsString());
        JsonObject id = identity.get(u.id());
        idOk = idOk && id != null;
        item(d, "name", "姓名", idOk ? id.get("name").getAsString() : "");
        item(d, "age", "年龄", idOk ? id.get("age").getAsString() + "岁" : "");
        item(d, "mobile", "手机号", u.info.get("mobile").getAsString());
        JsonArray attrs = seed.getAsJsonObject("attrs").getAsJsonArray("1");
        item(d, "politics", "政治面貌", names(attrs, "30", p.get("politics")));
        item(d, "work", "从业年限", p.has("work") && !p.get("work").getAsString().isEmpty() ? p.get("work").getAsString() + "年" : "");
        item(d, "family", "服务过的家庭", p.has("family") && !p.get("family").getAsString().isEmpty() ? p.get("family").getAsString() + "户" : "");
        item(d, "mandarin", "普通话", names(attrs, "1", p.get("mandarin")));
        item(d, "language", "语言", names(attrs, "6", p.get("language")));
        item(d, "number", "可照顾人数", names(attrs, "16", p.get("number")));
        item(d, "religion", "宗教信仰", names(attrs, "20", p.get("religion")));
        item(d, "income", "期望收入", "");
        JsonObject imphoto = auth(u).getAsJsonObject("imphoto");
        d.add("head_pic", imphoto.get("url"));
        JsonObject provid = new JsonObject();
        provid.addProperty("shortname", idOk ? id.get("province").getAsString() : "");
        d.add("provid", provid);
        return d;
    }

    private static void item(JsonObject d, String key, String text, String value) {
        JsonObject o = new JsonObject();
        o.addProperty("text", text);
        o.addProperty("value", value);
        d.add(key, o);
    }

    /** 选项 id（一个或数组）对应的名称，逗号连接。 */
    private static String names(JsonArray attrs, String attrId, JsonElement ids) {
        if (ids == null) {
            return "";
        }
        JsonArray list = ids.isJsonArray() ? ids.getAsJsonArray() : new JsonArray();
        if (!ids.isJsonArray()) {
            list.add(ids);
        }
        StringBuilder sb = new StringBuilder();
        JsonObject attr = StartLoginApi.find(attrs, "id", attrId);
        for (JsonElement id : list) {
            JsonObject o = StartLoginApi.find(attr.getAsJsonArray("data"), "id", id.getAsString());
            if (o != null) {
                sb.append(sb.length() == 0 ? "" : ",").append(o.get("name").getAsString());
            }
        }
        return sb.toString();
    }

    /** 简历完整度：11 项各 9 分，另加 1 分（接单意向算保存过的，即 data 非空的服务）；tip 是每项未完成时的提示。 */
    private Object score(Req r) {
        User u = s.user(r);
        JsonObject a = auth(u), tip = new JsonObject();
        boolean intention = false;
        for (JsonElement e : u.list("services")) {
            intention |= e.getAsJsonObject().getAsJsonArray("data").size() > 0;
        }
        boolean[] done = {
                "5".equals(a.getAsJsonObject("idcard").get("status").getAsString()),
                !a.getAsJsonObject("imphoto").get("url").getAsString().isEmpty(),
                intention,
                !"1".equals(a.getAsJsonObject("healthpic").get("status").getAsString()),
                u.list("certs").size() > 0,
                !u.info.get("video_url").getAsString().isEmpty(),
                u.info.getAsJsonArray("picdata").size() > 0,
                !u.info.get("selfintro").getAsString().isEmpty(),
                u.list("work").size() > 0, u.list("family").size() > 0, u.list("train").size() > 0};
        String[] keys = {"card", "face", "order", "healthy", "ocard", "ownvideo", "ownimg", "owntext", "work", "family", "train"};
        int score = 1;
        for (int i = 0; i < keys.length; i++) {
            score += done[i] ? 9 : 0;
            tip.addProperty(keys[i], done[i] ? "" : "+9分");
        }
        // data 是整数分数，text 和 tip 与 data 同级
        BackendServer.Top out = new BackendServer.Top();
        out.fields.addProperty("data", score);
        out.fields.addProperty("text", score == 100 ? "简历已完善" : "完善简历，获得更多接单机会");
        out.fields.add("tip", tip);
        return out;
    }

    /**
     * 添加服务，带 sid 则修改那条（接单意向页和“我的服务”的添加页都用它，一个账号可有多条）。attrdata 是接单意向页的
     * [{id, value[选项 id]}] 或添加服务网页的 [服务内容名称]，原样存下供 get_service_one；列表行的 data 为
     * [{title, name, data[{name}]}]：简历页读 title 和 data，我的服务读 name。
     */
    private Object addServe(Req r) {
        User u = s.user(r);
        JsonObject cate = StartLoginApi.find(s.seedList("cates"), "id", r.need("cateid"));
        if (cate == null) {
            throw new Refused("分类不存在");
        }
        try {
            if (new BigDecimal(r.need("price")).signum() <= 0) {
                throw new NumberFormatException();
            }
        } catch (NumberFormatException e) {
            throw new Refused("请填写正确的价格");
        }
        JsonArray attrdata = new JsonArray(), rows = new JsonArray();
        try {
            attrdata = new JsonParser().parse(r.get("attrdata").isEmpty() ? "[]" : r.get("attrdata")).getAsJsonArray();
            for (JsonElement e : attrdata) {
                String title = "服务内容";
                List<String> names = new ArrayList<>();
                if (e.isJsonObject()) {
                    JsonObject attr = StartLoginApi.find(seed.getAsJsonObject("intention").getAsJsonObject(cate.get("id").getAsString())
                            .getAsJsonArray("data"), "id", e.getAsJsonObject().get("id").getAsString());
                    title = attr.get("name").getAsString();
                    for (JsonElement v : e.getAsJsonObject().getAsJsonArray("value")) {
                        names.add(StartLoginApi.find(attr.getAsJsonArray("data"), "id", v.getAsString()).get("name").getAsString());
                    }
                } else {
                    names.add(e.getAsString());
                }
                if (!names.isEmpty()) {
                    JsonObject row = new JsonObject();
                    JsonArray items = new JsonArray();
                    for (String n : names) {
                        JsonObject item = new JsonObject();
                        item.addProperty("name", n);
                        items.add(item);
                    }
                    row.addProperty("title", title);
                    row.addProperty("name", String.join("、", names));
                    row.add("data", items);
                    rows.add(row);
                }
            }
        } catch (RuntimeException e) {
            throw new Refused("属性格式错误");
        }
        // 带 sid 改那条；不带时填选分类时建的、还没保存过的那条，没有则新建
        JsonObject sv = null;
        for (JsonElement e : u.list("services")) {
            JsonObject o = e.getAsJsonObject();
            if (r.get("sid").isEmpty() ? o.get("cateid").equals(cate.get("id")) && o.getAsJsonArray("data").size() == 0
                    : o.get("id").getAsString().equals(r.get("sid"))) {
                sv = o;
            }
        }
        if (sv == null && !r.get("sid").isEmpty()) {
            throw new Refused("服务不存在");
        }
        sv = sv == null ? newService(u, cate) : sv;
        sv.addProperty("cateid", cate.get("id").getAsString());
        sv.addProperty("catename", cate.get("name").getAsString());
        sv.addProperty("isrecom", "1".equals(r.get("isrecom")) ? "1" : "0");
        sv.addProperty("price", r.get("price"));
        sv.addProperty("units", r.need("units"));
        sv.addProperty("units_price", r.get("units_price"));
        sv.addProperty("unit", r.get("unit"));
        sv.addProperty("units_id", r.get("unit").isEmpty() ? 0 : Integer.parseInt(sv.get("id").getAsString()));
        sv.add("attrdata", attrdata);
        sv.add("data", rows);
        return null;
    }

    /** 新的一条服务：开启、未定价（price "0"、units "0"），data 为空直到为它保存意向或服务；选分类时也由它建。 */
    static JsonObject newService(User u, JsonObject cate) {
        JsonObject sv = new JsonObject();
        sv.addProperty("id", String.valueOf(last.nextId++));
        sv.addProperty("isopen", "1");
        sv.addProperty("suggest", "");
        sv.add("cateid", cate.get("id"));
        sv.add("catename", cate.get("name"));
        sv.addProperty("isrecom", "0");
        sv.addProperty("price", "0");
        sv.addProperty("units", "0");
        sv.addProperty("units_price", "");
        sv.addProperty("unit", "");
        sv.addProperty("units_id", 0);
        sv.add("attrdata", new JsonArray());
        sv.add("data", new JsonArray());
        u.list("services").add(sv);
        return sv;
    }

    /** 已存的接单意向 {cateid, units(int), unit(int), price, units_price, data[{id, value[]}]}。 */
    private Object serviceOne(Req r) {
        for (JsonElement e : s.user(r).list("services")) {
            JsonObject sv = e.getAsJsonObject();
            if (sv.get("id").getAsString().equals(r.need("sid"))) {
                JsonObject d = new JsonObject();
                d.add("cateid", sv.get("cateid"));
                d.addProperty("units", Integer.parseInt(sv.get("units").getAsString()));
                d.addProperty("unit", sv.get("unit").getAsString().isEmpty() ? 0 : Integer.parseInt(sv.get("unit").getAsString()));
                d.add("price", sv.get("price"));
                d.add("units_price", sv.get("units_price"));
                JsonArray chosen = new JsonArray(); // 网页添加的服务内容名称没有属性 id，不在此列
                for (JsonElement a : sv.getAsJsonArray("attrdata")) {
                    if (a.isJsonObject()) {
                        chosen.add(a);
                    }
                }
                d.add("data", chosen);
                return d;
            }
        }
        throw new Refused("服务不存在");
    }

    /**
     * 证书：每个种类（id 即服务分类 id）{id, name, status, data[{id, url, status, errcon}]}；种类的 status 由图片的审核
     * 状态（"0" 审核中、"1" 通过、"2" 驳回）得出："1" 未上传、"2" 有待审的、"4" 有驳回的、"5" 都通过。
     */
    private Object quadata(User u) {
        JsonArray out = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("certs")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            JsonArray pics = new JsonArray();
            for (JsonElement p : u.list("certs")) {
                if (p.getAsJsonObject().get("cateid").getAsString().equals(c.get("id").getAsString())) {
                    pics.add(p);
                }
            }
            String status = pics.size() == 0 ? "1" : "5";
            for (JsonElement p : pics) {
                String pic = p.getAsJsonObject().get("status").getAsString();
                status = pic.equals("0") || status.equals("2") ? "2" : pic.equals("2") ? "4" : status;
            }
            c.addProperty("status", status);
            c.add("data", pics);
            out.add(c);
        }
        return out;
    }

    private Object setQua(Req r) {
        User u = s.user(r);
        String file = r.files.get("cert_pic");
        if (file == null || StartLoginApi.find(seed.getAsJsonArray("certs"), "id", r.need("cateid")) == null) {
            throw new Refused("请选择证书图片");
        }
        // 带 cert_id 为重传那一张
        JsonObject p = r.get("cert_id").isEmpty() ? null : StartLoginApi.find(u.list("certs"), "id", r.get("cert_id"));
        if (p == null) {
            p = new JsonObject();
            p.addProperty("id", String.valueOf(nextId++));
            u.list("certs").add(p);
        }
        p.addProperty("cateid", r.get("cateid"));
        p.addProperty("url", file);
        p.addProperty("status", "0");
        p.add("errcon", new JsonArray());
        return null;
    }

    /** 删除一张证书图片；data 为空数组（应用按 QuadataBean 解析）。 */
    private Object delQua(Req r) {
        JsonArray certs = s.user(r).list("certs");
        for (int i = 0; i < certs.size(); i++) {
            if (certs.get(i).getAsJsonObject().get("id").getAsString().equals(r.need("picid"))) {
                certs.remove(i);
                return new JsonArray();
            }
        }
        throw new Refused("图片不存在");
    }

    /**
     * 一类简历记录（work/family/train）：get_list_X 列表、introduce_get_X 单条、save_X（work 为 save_work_resume，
     * 带 idKey 为修改）、delete_X。第一个字段和必填；工作和家庭的列表行另带类型名称 X_name。
     */
    private void records(String kind, String idKey, String... fields) {
        s.on("get_list_" + kind, r -> {
            JsonArray rows = new JsonArray();
            for (JsonElement e : s.user(r).list(kind)) {
                JsonObject row = e.getAsJsonObject().deepCopy();
                if (row.has(kind + "_type")) {
                    JsonArray attrs = seed.getAsJsonObject("attrs").getAsJsonArray(kind.equals("work") ? "2" : "3");
                    row.addProperty(kind + "_name", names(attrs, attrs.get(0).getAsJsonObject().get("id").getAsString(), row.get(kind + "_type")));
                }
                rows.add(row);
            }
            return rows;
        });
        s.on("introduce_get_" + kind, r -> find(s.user(r).list(kind), r.need(idKey)));
        s.on(kind.equals("work") ? "save_work_resume" : "save_" + kind, r -> {
            JsonArray list = s.user(r).list(kind);
            JsonObject row = r.get(idKey).isEmpty() ? null : find(list, r.get(idKey));
            if (row == null) {
                row = new JsonObject();
                row.addProperty("id", String.valueOf(nextId++));
                list.add(row);
            }
            for (String f : fields) {
                row.addProperty(f, f.equals(fields[0]) || f.equals(fields[1]) ? r.need(f) : r.get(f));
            }
            return null;
        });
        s.on("delete_" + kind, r -> {
            JsonArray list = s.user(r).list(kind);
            list.remove(find(list, r.need(idKey)));
            return null;
        });
    }

    private static JsonObject find(JsonArray list, String id) {
        JsonObject row = StartLoginApi.find(list, "id", id);
        if (row == null) {
            throw new Refused("记录不存在");
        }
        return row;
    }

    /** “我的”里的添加/修改工作经历 {uid, uuid, startdate, enddate, content, id("0" 为新建)}，存入同一份工作经历。 */
    private Object saveWork(Req r) {
        User u = s.user(r, "uid");
        JsonArray list = u.list("work");
        JsonObject row = "0".equals(r.need("id")) ? null : find(list, r.get("id"));
        if (row == null) {
            row = new JsonObject();
            row.addProperty("id", String.valueOf(nextId++));
            row.addProperty("work_type", "");
            list.add(row);
        }
        row.addProperty("work_date", r.need("startdate").replace("-", ".") + "-" + r.need("enddate").replace("-", "."));
        row.addProperty("work_desc", r.need("content"));
        return null;
    }
}
