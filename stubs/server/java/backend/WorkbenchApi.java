// Stand-in for the platform's backend server, which can't be had here: the endpoints of the home tab and the
// workbench (recommended needs, order lists, grabbing, the client's confirmation, service detail, wages,
// complaints, messages, schedule, feedback, contract e-mail, points, competitiveness). What clients post and
// what the platform decides comes from seed.json ("workbench", and "orders" for finished orders); everything
// else is the account's stored state.
// - Orders live in the account's list "orders"; each has "type", the tab it is on: "1" open (to grab),
//   "2" grabbed and waiting for the client, "3" in service, "4" finished.
// - The client's confirmation: a grabbed order that the worker has confirmed is confirmed by the client (moves
//   to "3") once workbench.confirm_after seconds have passed, when the app next asks for an order list or the order.
// - Auto-grab: an open order of a category whose service has auto-grab on (isrecom) is grabbed for the worker
//   at the same moments, unconfirmed (isconfirm "0") until the worker confirms it (set_order type 14).
// - Only a worker whose ID card the platform approved (ResumeApi.review) may take orders.
package backend;

import backend.BackendServer.Refused;
import backend.BackendServer.Req;
import backend.BackendServer.User;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/** 首页与工作台（订单、工资、申诉、消息、档期、反馈、合同、积分、竞争力）的接口。 */
final class WorkbenchApi {

    /** 最近登记的实例，供钱包算待结算（{@link #unsettled}）。 */
    private static WorkbenchApi last;

    private final BackendServer s;
    private final JsonObject w;
    private int messageCount;

    private WorkbenchApi(BackendServer s) {
        this.s = s;
        this.w = s.seed.getAsJsonObject("workbench");
    }

    static void register(BackendServer s) {
        WorkbenchApi a = new WorkbenchApi(s);
        last = a;
        s.on("aunt_good_news", r -> a.w.get("good_news"));
        s.on("get_recomneeds_cate", r -> a.w.get("recom_cates"));
        s.on("recom_needs", r -> a.w.getAsJsonObject("needs").has(r.need("cateid"))
                ? a.w.getAsJsonObject("needs").get(r.get("cateid")) : new JsonArray());
        s.on("get_receipt_status", a::receiptStatus);
        s.on("get_order_list", a::orderList);
        s.on("grap_order", a::grab);
        s.on("set_order", a::setOrder);
        s.on("get_order_detail", r -> a.detail(a.order(r, r.need("orderid"))));
        s.on("get_mobile", a::mobile);
        s.on("get_priceshow", a::priceShow);
        s.on("get_calendar", a::calendar);
        s.on("get_tagdata", a::tags);
        s.on("order_uploadreapic", a::upload);
        s.on("member_uploadfeedback", a::upload);
        s.on("member_userfeedback", a::feedback);
        s.on("upload_contract", a::contract);
        s.on("message_list", a::messages);
        s.on("read_message", a::readMessage);
        s.on("get_schedata", a::schedule);
        s.on("get_integral", a::integral);
        s.on("get_power", a::power);
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** 账号的订单：首次取用时放入已完成的（种子 orders）和雇主发布的待抢单（workbench.open_orders）。 */
    private JsonArray orders(User u) {
        if (!u.lists.containsKey("orders")) {
            JsonArray all = s.seed.has("orders") ? s.seedList("orders").deepCopy() : new JsonArray();
            long day = today();
            for (JsonElement e : w.getAsJsonArray("open_orders")) {
                JsonObject o = e.getAsJsonObject().deepCopy();
                long start = day + o.remove("start_in").getAsLong() * 86400;
                o.addProperty("type", "1");
                o.addProperty("startdate", start);
                o.addProperty("enddate", start + (o.get("days").getAsLong() - 1) * 86400);
                o.addProperty("pushdate", now());
                o.addProperty("isconfirm", "");
                o.addProperty("defeat", 0);
                o.add("btn", new JsonArray());
                JsonObject status = new JsonObject();
                status.addProperty("text", "待抢单");
                o.add("status", status);
                o.add("appealdata", new JsonArray());
                all.add(o);
            }
            u.lists.put("orders", all);
        }
        autoGrab(u, u.lists.get("orders"));
        confirmByClients(u, u.lists.get("orders"));
        return u.lists.get("orders");
    }

    /** 待结算：服务中（"3"）的订单将付的工资之和。 */
    static BigDecimal unsettled(User u) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonElement e : last.orders(u)) {
            if (e.getAsJsonObject().get("type").getAsString().equals("3")) {
                sum = sum.add(new BigDecimal(wage(e.getAsJsonObject()).get("totalprice").getAsString()));
            }
        }
        return sum;
    }

    /** 自动抢单：已认证、开启接单时，替阿姨抢下与开着自动抢单的服务同分类的有效待抢单，待阿姨再次确认。 */
    private void autoGrab(User u, JsonArray all) {
        if (!ResumeApi.authed(u) || !"1".equals(u.info.get("isreorder").getAsString())) {
            return;
        }
        for (JsonElement e : all) {
            JsonObject o = e.getAsJsonObject();
            for (JsonElement sv : u.list("services")) {
                JsonObject service = sv.getAsJsonObject();
                if (o.get("type").getAsString().equals("1") && !expired(o)
                        && "1".equals(service.get("isrecom").getAsString()) && !"0".equals(service.get("isopen").getAsString())
                        && service.get("cateid").getAsString().equals(o.get("cateid").getAsString())) {
                    take(o, "2", "0");
                }
            }
        }
    }

    /** 待抢单推送 3000 秒后失效，不能再抢。 */
    private static boolean expired(JsonObject o) {
        return o.get("pushdate").getAsLong() + 3000 < now();
    }

    /** 订单转为已抢、待雇主确认；graptype "1" 手动、"2" 自动，isconfirm "0" 待阿姨再次确认。 */
    private static void take(JsonObject o, String graptype, String isconfirm) {
        o.addProperty("type", "2");
        o.addProperty("grapdate", now());
        o.addProperty("graptype", graptype);
        o.addProperty("isconfirm", isconfirm);
        o.getAsJsonObject("status").addProperty("text", "待确认");
    }

    private JsonObject order(Req r, String id) {
        JsonObject o = StartLoginApi.find(orders(s.user(r)), "id", id);
        if (o == null) {
            throw new Refused("订单不存在");
        }
        // 种子 orders 里已完成的订单缺的字段
        for (String k : new String[]{"btn", "data", "appealdata"}) {
            if (!o.has(k)) {
                o.add(k, new JsonArray());
            }
        }
        if (!o.has("status")) {
            o.add("status", new JsonParser().parse("{\"text\":\"已完成\"}"));
        }
        return o;
    }

    /** 雇主确认：阿姨已确认、抢到 confirm_after 秒后的订单转为服务中，并给阿姨发一条消息。 */
    private void confirmByClients(User u, JsonArray all) {
        for (JsonElement e : all) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("type").getAsString().equals("2") && "1".equals(o.get("isconfirm").getAsString())
                    && o.get("grapdate").getAsLong() + w.get("confirm_after").getAsLong() <= now()) {
                o.addProperty("type", "3");
                o.getAsJsonObject("status").addProperty("text", "服务中");
                o.addProperty("tips", "雇主已确认，请按约定时间上门服务");
                o.addProperty("serperd", date(o.get("startdate").getAsLong()) + "至" + date(o.get("enddate").getAsLong()));
                o.addProperty("lastdate", now() + 3 * 86400);
                o.add("btn", new JsonParser().parse("[\"4\",\"7\",\"13\"]"));
                message(u, 8, "雇主已确认订单", "您抢到的" + o.get("catename").getAsString() + "订单雇主已确认，请按时上门服务",
                        o.get("id").getAsString());
            }
        }
    }

    /** 接单状态：1 需认证，3 可以接单。 */
    private Object receiptStatus(Req r) {
        User u = s.user(r);
        JsonObject d = new JsonObject();
        boolean authed = ResumeApi.authed(u);
        d.addProperty("status", authed ? 3 : 1);
        d.addProperty("msg", authed ? "" : "实名认证后才可接单，请先完善认证信息");
        return d;
    }

    /** 按页（type）列订单；待抢单只在开启接单时有。带三页的数量。 */
    private Object orderList(Req r) {
        User u = s.user(r);
        JsonArray all = orders(u);
        boolean open = "1".equals(u.info.get("isreorder").getAsString());
        int[] sums = new int[5];
        JsonArray mine = new JsonArray();
        for (JsonElement e : all) {
            JsonObject o = e.getAsJsonObject();
            int type = Integer.parseInt(o.get("type").getAsString());
            if (type == 1 && !open) {
                continue;
            }
            sums[type]++;
            if (o.get("type").getAsString().equals(r.need("type"))) {
                JsonObject c = o.deepCopy();
                c.addProperty("curdate", now());
                mine.add(c);
            }
        }
        JsonObject d = new JsonObject();
        d.addProperty("robsum", String.valueOf(sums[1]));
        d.addProperty("affirmsum", String.valueOf(sums[2]));
        d.addProperty("servesum", String.valueOf(sums[3]));
        d.add("data", BackendServer.page(mine, r, false));
        return d;
    }

    private Object grab(Req r) {
        User u = s.user(r);
        if (!ResumeApi.authed(u)) {
            throw new Refused("请完善阿姨认证信息后抢单", 36);
        }
        if (!"1".equals(u.info.get("isreorder").getAsString())) {
            throw new Refused("请先开启接单");
        }
        JsonObject o = order(r, r.need("nid"));
        if (!o.get("type").getAsString().equals("1")) {
            throw new Refused("该订单已被抢");
        }
        if (expired(o)) {
            throw new Refused("订单已失效");
        }
        take(o, "1", "1");
        return null;
    }

    /** 订单操作：14 再次确认，4 申诉/解约（appeal_type 2），8 删除已完成的，13 确认工资（confsala 1）或工资有误（2）。 */
    private Object setOrder(Req r) {
        User u = s.user(r);
        String id = r.get("orderid").isEmpty() ? r.need("nid") : r.get("orderid");
        JsonObject o = order(r, id);
        switch (r.need("type")) {
            case "14":
                o.addProperty("isconfirm", "1");
                return null;
            case "4": {
                JsonObject appeal = new JsonObject();
                appeal.addProperty("status", "0");
                appeal.addProperty("reason", r.need("reason"));
                appeal.addProperty("con", r.get("con"));
                appeal.addProperty("recon", "");
                appeal.addProperty("date", now());
                appeal.addProperty("disdate", 0);
                appeal.addProperty("appeal_type", r.get("appeal_type"));
                appeal.add("reapic", r.get("reapic").isEmpty() ? new JsonArray() : new JsonParser().parse(r.get("reapic")));
                o.getAsJsonArray("appealdata").add(appeal);
                abnormal(o, "2".equals(r.get("appeal_type")) ? "解约审核中" : "申诉中");
                return null;
            }
            case "8":
                if (!o.get("type").getAsString().equals("4")) {
                    throw new Refused("订单未完成，不能删除");
                }
                orders(u).remove(o);
                return null;
            case "13":
                if (!o.get("type").getAsString().equals("3")) {
                    throw new Refused("该订单不能确认工资");
                }
                if ("1".equals(r.need("confsala"))) {
                    o.addProperty("type", "4");
                    o.getAsJsonObject("status").addProperty("text", "已完成");
                    o.add("btn", new JsonParser().parse("[\"4\",\"8\"]"));
                    JsonObject wage = new JsonObject();
                    wage.addProperty("orderid", id);
                    wage.addProperty("money", wage(o).get("totalprice").getAsString());
                    wage.addProperty("date", now());
                    u.list("wages").add(wage);
                    points(u).add(point("1", w.get("order_points").getAsString(), "完成订单：" + o.get("catename").getAsString()));
                } else {
                    abnormal(o, "工资有误");
                }
                return null;
            default:
                throw new Refused("不支持的操作");
        }
    }

    private static void abnormal(JsonObject o, String text) {
        JsonObject a = new JsonObject();
        a.addProperty("id", "1");
        a.addProperty("text", text);
        o.add("abnstatus", a);
    }

    /** 服务详情：订单加上编号、抢单时间、服务内容、工资段、申诉记录和合同。 */
    private Object detail(JsonObject o) {
        JsonObject d = o.deepCopy();
        d.addProperty("number", "NO" + o.get("id").getAsString());
        d.add("pic", w.get("client_pic"));
        d.addProperty("grapdate", o.has("grapdate") ? date(o.get("grapdate").getAsLong()) : "");
        d.addProperty("curdate", now());
        d.add("servedata", o.get("data"));
        int type = Integer.parseInt(o.get("type").getAsString());
        d.addProperty("iscontract", type >= 3 ? 1 : 0);
        JsonArray salary = new JsonArray();
        if (type >= 3 && o.has("startdate")) {
            JsonObject sal = new JsonObject();
            sal.addProperty("id", o.get("sorderid").getAsString());
            sal.addProperty("status", type);
            sal.addProperty("range", date(o.get("startdate").getAsLong()) + "至" + date(o.get("enddate").getAsLong()));
            salary.add(sal);
        }
        d.add("salary", salary);
        return d;
    }

    private Object mobile(Req r) {
        JsonObject d = new JsonObject();
        d.addProperty("mobile", order(r, r.need("orderid")).get("mobile").getAsString());
        return d;
    }

    private Object priceShow(Req r) {
        return wage(order(r, r.need("orderid")));
    }

    /** 工资：服务天数（按次的为次数）乘单价。 */
    private static JsonObject wage(JsonObject o) {
        long start = o.has("startdate") ? o.get("startdate").getAsLong() : 0, end = o.has("enddate") ? o.get("enddate").getAsLong() : 0;
        int days = (int) ((end - start) / 86400) + 1;
        int count = "4".equals(o.get("units").getAsString()) ? o.get("duration").getAsInt() : days;
        int price = o.has("wage_price") ? o.get("wage_price").getAsInt() : 0;
        JsonObject d = new JsonObject();
        d.addProperty("curservedate", now());
        d.addProperty("startdate", start);
        d.addProperty("enddate", end);
        d.addProperty("fullday", String.valueOf(count));
        d.addProperty("workday", String.valueOf(count));
        d.addProperty("ordyovertime", "0");
        d.addProperty("holidayovertime", "0");
        d.addProperty("price", String.valueOf(price));
        d.addProperty("overprice", "0");
        d.addProperty("hoverprice", "0");
        d.addProperty("totalprice", String.valueOf(price * count));
        d.addProperty("default_price", "0");
        d.add("restdate", new JsonArray());
        d.addProperty("duration", count);
        return d;
    }

    /** startdate..enddate 每天一格 {date, day, isfinishservice}。 */
    private Object calendar(Req r) {
        JsonArray out = new JsonArray();
        long end = Long.parseLong(r.need("enddate"));
        for (long t = Long.parseLong(r.need("startdate")); t <= end; t += 86400) {
            JsonObject d = new JsonObject();
            d.addProperty("date", String.valueOf(t));
            d.addProperty("day", new SimpleDateFormat("d").format(new Date(t * 1000)));
            d.addProperty("isfinishservice", t < now() ? "1" : "0");
            d.addProperty("type", "2");
            out.add(d);
        }
        return out;
    }

    /** 申诉（type 2）或解约（type 8）的理由。 */
    private Object tags(Req r) {
        order(r, r.need("orderid"));
        JsonArray out = new JsonArray();
        for (JsonElement e : w.getAsJsonObject("tags").getAsJsonArray("8".equals(r.get("type")) ? "8" : "2")) {
            JsonObject t = new JsonObject();
            t.add("name", e);
            out.add(t);
        }
        return out;
    }

    /** 上传一张图片（字段 pic），答 {imgurl}。 */
    private Object upload(Req r) {
        s.user(r);
        if (!r.files.containsKey("pic")) {
            throw new Refused("请选择图片");
        }
        JsonObject d = new JsonObject();
        d.addProperty("imgurl", r.files.get("pic"));
        return d;
    }

    private Object feedback(Req r) {
        User u = s.user(r);
        String con = r.need("con");
        if (con.length() > 200) {
            throw new Refused("反馈内容不能超过200字");
        }
        JsonObject f = new JsonObject();
        f.addProperty("con", con);
        f.add("pic", r.get("pic").isEmpty() ? new JsonArray() : new JsonParser().parse(r.get("pic")));
        f.addProperty("date", now());
        u.list("feedback").add(f);
        return null;
    }

    /** 把服务合同发到邮箱（记下发送请求）。 */
    private Object contract(Req r) {
        User u = s.user(r);
        JsonObject o = order(r, r.need("orderid"));
        if (Integer.parseInt(o.get("type").getAsString()) < 3) {
            throw new Refused("雇主确认后才有服务合同");
        }
        if (!r.need("email").matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+")) {
            throw new Refused("邮箱格式不正确");
        }
        JsonObject m = new JsonObject();
        m.addProperty("orderid", o.get("id").getAsString());
        m.addProperty("email", r.get("email"));
        u.list("contract_mails").add(m);
        return null;
    }

    private void message(User u, int type, String title, String desc, String orderid) {
        inbox(u).add(msg(type, title, desc, orderid));
    }

    /** 账号的消息；首次取用时放入种子里的平台消息。 */
    private JsonArray inbox(User u) {
        if (!u.lists.containsKey("messages")) {
            JsonArray all = u.list("messages");
            for (JsonElement e : w.getAsJsonArray("messages")) {
                JsonObject m = e.getAsJsonObject();
                all.add(msg(m.get("type").getAsInt(), m.get("title").getAsString(), m.get("desc").getAsString(), ""));
            }
        }
        return u.list("messages");
    }

    private JsonObject msg(int type, String title, String desc, String orderid) {
        JsonObject m = new JsonObject();
        m.addProperty("id", String.valueOf(++messageCount));
        m.addProperty("type", type);
        m.addProperty("isread", 0);
        m.addProperty("title", title);
        m.addProperty("desc", desc);
        m.addProperty("date", now());
        JsonObject p = new JsonObject();
        JsonObject pp = new JsonObject();
        pp.addProperty("orderid", orderid);
        p.add("parameters", pp);
        m.add("parameters", p);
        return m;
    }

    /** 消息 {sum 未读数, data 按页，新的在前}。 */
    private Object messages(Req r) {
        User u = s.user(r);
        orders(u);
        JsonArray all = inbox(u);
        int unread = 0;
        for (JsonElement e : all) {
            unread += e.getAsJsonObject().get("isread").getAsInt() == 0 ? 1 : 0;
        }
        JsonObject d = new JsonObject();
        d.addProperty("sum", unread);
        d.add("data", BackendServer.page(all, r, true));
        return d;
    }

    /** 标记一条（msgid）或全部（type 1）已读。 */
    private Object readMessage(Req r) {
        User u = s.user(r);
        for (JsonElement e : inbox(u)) {
            JsonObject m = e.getAsJsonObject();
            if ("1".equals(r.get("type")) || m.get("id").getAsString().equals(r.get("msgid"))) {
                m.addProperty("isread", 1);
            }
        }
        return null;
    }

    /** 档期：服务中的订单。 */
    private Object schedule(Req r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : orders(s.user(r))) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("type").getAsString().equals("3")) {
                JsonObject d = new JsonObject();
                for (String k : new String[]{"catename", "units", "startdate", "enddate", "duration"}) {
                    d.add(k, o.get(k));
                }
                out.add(d);
            }
        }
        return out;
    }

    private static JsonObject point(String type, String sum, String desc) {
        JsonObject p = new JsonObject();
        p.addProperty("type", type);
        p.addProperty("sum", sum);
        p.addProperty("desc", desc);
        p.addProperty("date", now());
        return p;
    }

    /** 积分明细，首次取用时有注册奖励。 */
    private JsonArray points(User u) {
        if (!u.lists.containsKey("integral")) {
            u.list("integral").add(point("1", w.get("signup_points").getAsString(), "注册奖励"));
        }
        return u.list("integral");
    }

    /** 积分明细按页，新的在前。 */
    private Object integral(Req r) {
        return BackendServer.page(points(s.user(r)), r, true);
    }

    /**
     * 竞争力，四项各 0–5 分，由账号的记录算出：价格是各条已定价的服务按种子里该分类的参考价（按月的比 price，其余比
     * units_price 的 default_price）算的 4×参考价/服务价（最多 5）的平均；等级即账号等级；评价是服务过（服务中、已完成）
     * 的订单里没有申诉的比例乘 5；技能证书是审核通过的证书每种 2.5 分。等级权益来自种子，姓名、头像取自账号，当前积分是
     * 积分明细之和。
     */
    private Object power(Req r) {
        User u = s.user(r);
        int sum = 0;
        for (JsonElement e : points(u)) {
            JsonObject p = e.getAsJsonObject();
            sum += ("1".equals(p.get("type").getAsString()) ? 1 : -1) * Integer.parseInt(p.get("sum").getAsString());
        }
        JsonObject d = new JsonObject(), refs = s.seed.getAsJsonObject("resume").getAsJsonObject("intention");
        double price = 0;
        int priced = 0;
        for (JsonElement e : u.list("services")) {
            JsonObject sv = e.getAsJsonObject();
            double p = Double.parseDouble(sv.get("price").getAsString());
            if (p > 0) {
                JsonObject ref = refs.getAsJsonObject(sv.get("cateid").getAsString())
                        .getAsJsonObject("3".equals(sv.get("units").getAsString()) ? "price" : "units_price");
                price += Math.min(5, 4 * ref.get("default_price").getAsDouble() / p);
                priced++;
            }
        }
        price = priced == 0 ? 0 : price / priced;
        score(d, "price", price, priced == 0 ? "添加服务并设置价格后计入竞争力" : price >= 4.5 ? "您的价格很有竞争力"
                : price >= 4 ? "您的价格与同类参考价相当" : "您的价格高于同类参考价，适当调低可提升竞争力");
        int level = Integer.parseInt(u.info.get("level").getAsString());
        score(d, "level", level, level < 5 ? "完成更多订单可提升等级" : "您已是最高等级");
        int served = 0, appealed = 0;
        for (JsonElement e : orders(u)) {
            JsonObject o = e.getAsJsonObject();
            served += Integer.parseInt(o.get("type").getAsString()) >= 3 ? 1 : 0;
            appealed += o.has("appealdata") && o.getAsJsonArray("appealdata").size() > 0 ? 1 : 0;
        }
        score(d, "feedback", served == 0 ? 0 : 5.0 * (served - appealed) / served,
                served == 0 ? "完成订单后雇主的评价会计入竞争力" : appealed == 0 ? "雇主评价良好" : "有订单申诉，按约服务可提升评价");
        Set<String> kinds = new HashSet<>();
        for (JsonElement e : u.list("certs")) {
            if ("1".equals(e.getAsJsonObject().get("status").getAsString())) {
                kinds.add(e.getAsJsonObject().get("cateid").getAsString());
            }
        }
        score(d, "skillcert", Math.min(5, 2.5 * kinds.size()), kinds.isEmpty() ? "上传技能证书可提升竞争力"
                : kinds.size() < 2 ? "再有一种证书审核通过可提升竞争力" : "技能证书齐全");
        d.add("grade", w.getAsJsonObject("power").getAsJsonObject("grade").deepCopy());
        JsonObject grade = d.getAsJsonObject("grade");
        grade.addProperty("name", u.info.get("nickname").getAsString());
        grade.addProperty("pic", u.info.get("pic").getAsString());
        grade.addProperty("curintegral", String.valueOf(sum));
        grade.addProperty("curgrade", u.info.get("level").getAsString());
        return d;
    }

    /** 一项竞争力 {sum（一位小数）, tips}。 */
    private static void score(JsonObject d, String key, double sum, String tips) {
        JsonObject o = new JsonObject();
        o.addProperty("sum", BigDecimal.valueOf(sum).setScale(1, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString());
        o.addProperty("tips", tips);
        d.add(key, o);
    }

    static long today() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis() / 1000;
    }

    private static String date(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(seconds * 1000));
    }
}
