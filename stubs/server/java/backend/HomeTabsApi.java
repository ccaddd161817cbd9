// Stand-in for the platform's backend server, which can't be had here: the endpoints of the mine tab, the wallet
// (figures and bills computed from the wages confirmed in WorkbenchApi and the withdrawals), the service items and
// the course payment (which always stays unpaid).
package backend;

import backend.BackendServer.Refused;
import backend.BackendServer.Req;
import backend.BackendServer.User;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** 个人中心、钱包、服务项目的开关和删除、课程支付的接口（添加服务和认证在 {@link ResumeApi}）；种子在 seed.json 的 "mine"。 */
public final class HomeTabsApi {

    /** 最近启动的实例，供测试用 {@link #setPaid} 改状态。 */
    private static HomeTabsApi last;

    private final BackendServer s;
    private final JsonObject seed;
    private final Map<String, JsonObject> orders = new HashMap<>();
    private int next = 1;

    private HomeTabsApi(BackendServer s) {
        this.s = s;
        this.seed = s.seed.getAsJsonObject("mine");
    }

    static void register(BackendServer s) {
        HomeTabsApi a = new HomeTabsApi(s);
        last = a;
        s.on("get_moneydata", r -> a.wallet(s.user(r)));
        s.on("draw_money", a::drawMoney);
        s.on("get_drawhis", a::drawHistory);
        s.on("get_aunt_userad", r -> StartLoginApi.forCity(a.seed.getAsJsonArray("userads"), r.get("cityid")));
        s.on("get_confsale_sum", a::confSaleSum);
        s.on("set_serve", a::setServe);
        s.on("pay_order", a::payOrder);
        s.on("pay_syncnotify", a::payStatus);
    }

    /** 测试用：把账号的课程订单记为已付（真系统里由支付平台回调）。 */
    public static synchronized void setPaid(String userId, String courseId) {
        last.orders.get(userId + "/" + courseId).addProperty("pay_status", "1");
    }

    /**
     * 钱包，由账号的记录算出：确认过的工资（list "wages"，见 {@link WorkbenchApi}）计入历史总收入和可提现，当天的计入
     * 当日收入；提现（list "draws"，都在审核中）从可提现转入冻结；待结算是服务中订单将付的工资；银行卡取自最近一次提现；
     * 最低提现额来自种子。
     */
    private JsonObject wallet(User u) {
        BigDecimal wages = BigDecimal.ZERO, today = BigDecimal.ZERO, drawn = BigDecimal.ZERO;
        for (JsonElement e : u.list("wages")) {
            BigDecimal m = new BigDecimal(e.getAsJsonObject().get("money").getAsString());
            wages = wages.add(m);
            today = e.getAsJsonObject().get("date").getAsLong() >= WorkbenchApi.today() ? today.add(m) : today;
        }
        JsonObject last = null;
        for (JsonElement e : u.list("draws")) {
            last = e.getAsJsonObject();
            drawn = drawn.add(new BigDecimal(last.get("money").getAsString()));
        }
        JsonObject w = new JsonObject();
        w.addProperty("money", money(wages.subtract(drawn)));
        w.addProperty("money_tbc", money(WorkbenchApi.unsettled(u)));
        w.addProperty("totalmoney", money(wages));
        w.addProperty("money_curday", money(today));
        w.addProperty("money_bonus", money(BigDecimal.ZERO));
        w.addProperty("money_freeze", money(drawn));
        for (String key : new String[]{"bank_type", "bank_open", "bank_card"}) {
            w.addProperty(key, last == null ? "" : last.get(key).getAsString());
        }
        w.addProperty("draw_price", seed.get("draw_price").getAsString());
        return w;
    }

    private static String money(BigDecimal m) {
        return m.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** 提现：金额在最低额与可提现之间；记下银行卡和一条审核中的记录（time 供账单排序）。 */
    private Object drawMoney(Req r) {
        User u = s.user(r);
        JsonObject w = wallet(u);
        BigDecimal price;
        try {
            price = new BigDecimal(r.need("price"));
        } catch (NumberFormatException e) {
            throw new Refused("请填写正确的提现金额");
        }
        BigDecimal money = new BigDecimal(w.get("money").getAsString());
        if (price.compareTo(new BigDecimal(w.get("draw_price").getAsString())) < 0) {
            throw new Refused("提款金额不得小于" + w.get("draw_price").getAsString() + "元");
        }
        if (price.compareTo(money) > 0) {
            throw new Refused("提款金额不得大于可提现金额");
        }
        if (!r.need("bank_card").matches("\\d{12,19}")) {
            throw new Refused("请填写正确的银行账号");
        }
        JsonObject rec = new JsonObject();
        rec.addProperty("id", String.valueOf(next++));
        rec.addProperty("money", money(price));
        rec.addProperty("status", "1");
        rec.addProperty("date", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        rec.addProperty("time", WorkbenchApi.now());
        for (String key : new String[]{"bank_type", "bank_open", "bank_card"}) {
            rec.addProperty(key, r.need(key));
        }
        u.list("draws").add(rec);
        return null;
    }

    /** 提现记录（新的在前）；type "1" 为账单明细：各笔提现（记为支出）和确认过的工资（已入账），新的在前。 */
    private Object drawHistory(Req r) {
        User u = s.user(r);
        boolean bills = "1".equals(r.get("type"));
        List<JsonObject> all = new ArrayList<>();
        for (int i = u.list("draws").size() - 1; i >= 0; i--) {
            JsonObject d = u.list("draws").get(i).getAsJsonObject().deepCopy();
            if (bills) {
                d.addProperty("money", "-" + d.get("money").getAsString());
            }
            all.add(d);
        }
        for (int i = u.list("wages").size() - 1; bills && i >= 0; i--) {
            JsonObject g = u.list("wages").get(i).getAsJsonObject(), b = new JsonObject();
            b.addProperty("id", "w" + g.get("orderid").getAsString());
            b.addProperty("money", "+" + money(new BigDecimal(g.get("money").getAsString())));
            b.addProperty("status", "4");
            b.addProperty("date", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(g.get("date").getAsLong() * 1000)));
            b.add("time", g.get("date"));
            all.add(b);
        }
        all.sort(Comparator.comparingLong((JsonObject o) -> o.get("time").getAsLong()).reversed());
        JsonArray sorted = new JsonArray();
        all.forEach(sorted::add);
        return BackendServer.page(sorted, r, false);
    }

    /** 已完成订单数：账号的订单（尚未取用时为种子 orders）中 type 为 "4"（已完成，见 {@link WorkbenchApi}）的条数。 */
    private Object confSaleSum(Req r) {
        int sum = 0;
        User u = s.user(r);
        for (JsonElement e : u.lists.containsKey("orders") ? u.lists.get("orders") : s.seedList("orders")) {
            JsonElement type = e.getAsJsonObject().get("type");
            sum += type != null && "4".equals(type.getAsString()) ? 1 : 0;
        }
        JsonObject d = new JsonObject();
        d.addProperty("sum", String.valueOf(sum));
        return d;
    }

    /** 服务操作：1 开启、2 关闭、3 删除、4 开自动抢单、5 关自动抢单。 */
    private Object setServe(Req r) {
        JsonArray list = s.user(r).list("services");
        JsonObject sv = StartLoginApi.find(list, "id", r.need("sid"));
        if (sv == null) {
            throw new Refused("服务不存在");
        }
        switch (r.need("type")) {
            case "1": sv.addProperty("isopen", "1"); break;
            case "2": sv.addProperty("isopen", "0"); break;
            case "3": list.remove(sv); break;
            case "4": sv.addProperty("isrecom", "1"); break;
            case "5": sv.addProperty("isrecom", "0"); break;
            default: throw new Refused("不支持的操作");
        }
        return null;
    }

    /** 课程订单的账号：这两个接口用 uid 而不是 id。 */
    private User payer(Req r) {
        return s.user(r, "uid");
    }

    /** 下单：按课程价格建未付订单，答支付宝订单串和微信预付参数（替身里都付不成）。 */
    private Object payOrder(Req r) {
        User u = payer(r);
        JsonObject course = StartLoginApi.find(seed.getAsJsonArray("courses"), "id", r.need("id"));
        if (course == null) {
            throw new Refused("课程不存在");
        }
        String trade = "S" + u.id() + "_" + course.get("id").getAsString() + "_" + (next++);
        JsonObject order = orders.computeIfAbsent(u.id() + "/" + course.get("id").getAsString(), k -> new JsonObject());
        order.addProperty("trade_no", trade);
        order.addProperty("paytype", r.need("paytype"));
        if (!order.has("pay_status")) {
            order.addProperty("pay_status", "0");
        }
        String nonce = UUID.randomUUID().toString().replace("-", "");
        JsonObject pay = new JsonObject();
        // The order string ends in a fixed sign value rather than the RSA signature that Alipay
        // requires over the parameters, so an Alipay payment cannot complete with it, and
        // pay_status stays "0" until setPaid changes it.
        pay.addProperty("alipaydoman", "app_id=stand_in&method=alipay.trade.app.pay&biz_content=%7B%22out_trade_no%22%3A%22"
                + trade + "%22%2C%22total_amount%22%3A%22" + course.get("amount").getAsString() + "%22%7D&sign=stand_in");
        pay.addProperty("appid", "wx_stand_in");
        pay.addProperty("partnerid", "stand_in");
        pay.addProperty("prepayid", "wx" + trade);
        pay.addProperty("package", "Sign=WXPay");
        pay.addProperty("noncestr", nonce);
        pay.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        // WeChat Pay expects sign to be a digest of the other fields made with the merchant key;
        // here it is only the first 16 characters of the nonce, so the payment cannot go through.
        pay.addProperty("sign", nonce.substring(0, 16));
        JsonObject d = new JsonObject();
        d.addProperty("real_amount", Double.parseDouble(course.get("amount").getAsString()));
        d.add("paydata", pay);
        return d;
    }

    /** 订单的支付状态（"1" 已付，"0" 未付）。 */
    private Object payStatus(Req r) {
        JsonObject order = orders.get(payer(r).id() + "/" + r.need("id"));
        if (order == null) {
            throw new Refused("订单不存在");
        }
        JsonObject d = new JsonObject();
        d.addProperty("pay_status", order.get("pay_status").getAsString());
        return d;
    }
}
