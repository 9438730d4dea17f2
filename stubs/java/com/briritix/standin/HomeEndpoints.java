package com.briritix.standin;

import com.briritix.attentionVo.HomeTipsVo;
import com.briritix.bean.DieticanDetailVo;
import com.briritix.beanv3.InfoAndRecordBackVo;
import com.briritix.beanv3.InfoAndRecordVo;
import com.briritix.beanv3.V3AddressVo;
import com.briritix.beanv3.V3CardCountVo;
import com.briritix.beanv3.V3GoodsVo;
import com.briritix.beanv3.V3OrderGoodsDetailVo;
import com.briritix.beanv3.V3PRecordInfoVo;
import com.briritix.beanv3.V3PRecordVo;
import com.briritix.beanv3.V3PingPayVo;
import com.briritix.beanv3.V3TextPingPayResultVo;
import com.briritix.beanv3.V3TicketItemVo;
import com.briritix.beanv3.V3TicketVo;
import com.briritix.consultingVo.OrderVo;
import com.pingplusplus.android.PaymentActivity;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Server stand-in endpoints of the home tab's own parts and of paying: tumour-nutrition experts,
 * the user's coupons (卡券), paying a paid consult (price less the chosen coupons; a consult fully
 * covered by coupons is paid at once, otherwise a Ping++ charge), putting off or cancelling its
 * payment, the consult orders list, and a shop order's detail. A paid consult is a question that
 * DieticanEndpoints keeps (POST /v3/teletext gives it an order id); its payment is kept here.
 * Also the user's 病情资料 and 记录 (DieticanInfoAndRecord): the disease info per illness type,
 * the records (evaluations FindEndpoints adds, and the 居家管理报告 a dietician adds) and the
 * home notice computed from them.
 */
public class HomeEndpoints {

    /** A coupon of one user; used once, reserved by an order while its payment is pending. */
    public static class Gift extends V3TicketItemVo {
        public boolean used;
        public String orderId;
    }

    /** The payment side of a paid consult (its question is DieticanEndpoints.Ask). */
    static class ConsultPay {
        String orderId;
        int userId;
        /** 0 未支付, 2 待支付, 4 已支付, 9 已取消 (8 交易成功 is shown once the consult has ended) */
        int payState;
        String actualMoney;
        String chargeId;
    }

    static final int UNPAID = 0;
    static final int PENDING = 2;
    static final int PAID = 4;
    static final int DONE = 8;
    static final int CANCELLED = 9;

    /** Gives the user a coupon of the template's kind (amount = how many cards). */
    public static void giveCard(Store store, Store.Account u, V3TicketItemVo template) {
        for (int i = 0; i < Math.max(1, template.getAmount()); i++) {
            Gift g = new Gift();
            g.setId(store.newId());
            g.setCardTitle(template.getCardTitle());
            g.setCardValue(template.getCardValue());
            g.setCardExpiration(template.getCardExpiration());
            g.setUseCondition(template.getUseCondition());
            g.setCardTypeName(template.getCardTypeName());
            g.setAmount(1);
            gifts(store, u).add(g);
        }
    }

    static List<Gift> gifts(Store store, Store.Account u) {
        return store.table("gifts:" + u.id, Gift.class);
    }

    /** The coupons the user may still use: not used, not held by an order, not expired. */
    static List<Gift> usable(Store store, Store.Account u) {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        List<Gift> out = new ArrayList<Gift>();
        for (Gift g : gifts(store, u)) {
            if (!g.used && g.orderId == null
                    && (g.getCardExpiration() == null || g.getCardExpiration().compareTo(today) >= 0)) {
                out.add(g);
            }
        }
        return out;
    }

    static V3TicketItemVo plain(Gift g) {
        V3TicketItemVo v = new V3TicketItemVo();
        v.setId(g.getId());
        v.setCardTitle(g.getCardTitle());
        v.setCardValue(g.getCardValue());
        v.setCardExpiration(g.getCardExpiration());
        v.setUseCondition(g.getUseCondition());
        v.setCardTypeName(g.getCardTypeName());
        v.setAmount(g.getAmount());
        return v;
    }

    /** The user's paid-consult question of that order id, or a 404. */
    static DieticanEndpoints.Ask consult(Store store, Store.Account u, String orderId) {
        for (DieticanEndpoints.Ask a : DieticanEndpoints.asks(store)) {
            if (a.userId == u.id && orderId != null && orderId.equals(a.getOrderId())) {
                return a;
            }
        }
        throw new ServerStandIn.Fail(404, "订单不存在");
    }

    static ConsultPay pay(Store store, DieticanEndpoints.Ask a) {
        for (ConsultPay p : store.table("consultPays", ConsultPay.class)) {
            if (p.orderId.equals(a.getOrderId())) {
                return p;
            }
        }
        ConsultPay p = new ConsultPay();
        p.orderId = a.getOrderId();
        p.userId = a.userId;
        p.payState = UNPAID;
        store.table("consultPays", ConsultPay.class).add(p);
        return p;
    }

    /** A pending payment whose Ping++ charge is paid becomes paid (as a query to Ping++ would say). */
    static void settle(Store store, DieticanEndpoints.Ask a, ConsultPay p) {
        if (p.payState == PENDING && p.chargeId != null && PaymentActivity.isPaid(p.chargeId)) {
            paid(store, a, p);
        }
    }

    static void paid(Store store, DieticanEndpoints.Ask a, ConsultPay p) {
        p.payState = PAID;
        for (Gift g : store.table("gifts:" + p.userId, Gift.class)) {
            if (p.orderId.equals(g.orderId)) {
                g.used = true;
            }
        }
        // 付款后问题交给营养师接单
        if (a.getStatus() == 3) {
            a.setStatus(0);
        }
    }

    static void release(Store store, ConsultPay p) {
        for (Gift g : store.table("gifts:" + p.userId, Gift.class)) {
            if (p.orderId.equals(g.orderId) && !g.used) {
                g.orderId = null;
            }
        }
    }

    static BigDecimal reserved(Store store, ConsultPay p) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Gift g : store.table("gifts:" + p.userId, Gift.class)) {
            if (p.orderId.equals(g.orderId)) {
                sum = sum.add(BigDecimal.valueOf(g.getCardValue()));
            }
        }
        return sum;
    }

    /**
     * Holds the chosen coupons for the order and returns what is left to pay (price less coupons,
     * not below 0). No coupons chosen keeps those the order already holds, unless the app says it
     * pays the whole price.
     */
    static BigDecimal hold(Store store, Store.Account u, DieticanEndpoints.Ask a, ConsultPay p, V3PingPayVo in) {
        BigDecimal price = new BigDecimal(a.getMoney());
        List<String> chosen = in.getExtra() == null ? null : in.getExtra().getCoupons();
        String claimed = in.getExtra() == null ? null : in.getExtra().getActualMoney();
        if (chosen != null && !chosen.isEmpty()) {
            List<Gift> picked = new ArrayList<Gift>();
            for (String id : chosen) {
                Gift found = null;
                for (Gift g : gifts(store, u)) {
                    if (("" + g.getId()).equals(id) && !g.used && (g.orderId == null || g.orderId.equals(p.orderId))) {
                        found = g;
                    }
                }
                if (found == null) {
                    throw new ServerStandIn.Fail(400, "所选卡券不可用");
                }
                picked.add(found);
            }
            release(store, p);
            for (Gift g : picked) {
                g.orderId = p.orderId;
            }
        } else if (claimed != null && claimed.length() > 0 && new BigDecimal(claimed).compareTo(price) == 0) {
            release(store, p);
        }
        BigDecimal due = price.subtract(reserved(store, p));
        if (due.signum() < 0) {
            due = BigDecimal.ZERO;
        }
        if (claimed != null && claimed.length() > 0 && new BigDecimal(claimed).compareTo(due) != 0) {
            throw new ServerStandIn.Fail(400, "支付金额有误，请重新支付");
        }
        return due;
    }

    static void payable(ConsultPay p) {
        if (p.payState == PAID) {
            throw new ServerStandIn.Fail(400, "订单已支付");
        }
        if (p.payState == CANCELLED) {
            throw new ServerStandIn.Fail(400, "订单已取消");
        }
    }

    static String money(BigDecimal b) {
        return b.stripTrailingZeros().toPlainString();
    }

    /** The user's 病情资料 of each illness type (askForIllness is filled when answered). */
    static List<InfoAndRecordBackVo> diseases(Store store, Store.Account u) {
        return store.table("diseases:" + u.id, InfoAndRecordBackVo.class);
    }

    static InfoAndRecordBackVo disease(Store store, Store.Account u, long illType) {
        for (InfoAndRecordBackVo d : diseases(store, u)) {
            if (d.getIllType() == illType) {
                return d;
            }
        }
        return null;
    }

    static boolean filled(String s) {
        return s != null && s.trim().length() > 0 && !"0".equals(s.trim());
    }

    /** Complete enough that the home page stops asking for it (the app never sends a birthday). */
    static boolean complete(InfoAndRecordBackVo d) {
        InfoAndRecordVo v = d == null ? null : d.getDisease();
        return v != null && filled(v.getSex()) && filled(v.getHeight()) && filled(v.getWeight())
                && filled(v.getCancerClass()) && filled(v.getCurrentStge());
    }

    @SuppressWarnings("unchecked")
    static Set<String> readReports(Store.Account u) {
        Set<String> read = (Set<String>) u.data.get("readReports");
        if (read == null) {
            read = new HashSet<String>();
            u.data.put("readReports", read);
        }
        return read;
    }

    /**
     * The home notice: for a user with a 居家管理报告 (record type 1) not yet looked at, type 1 with
     * its pictures (the record's content, comma-separated); for a user whose 病情资料 is not
     * complete, type 2 (完善信息); otherwise the general notice.
     */
    static HomeTipsVo notice(Store store, Store.Account u) {
        if (u != null) {
            List<V3PRecordVo> reports = store.table("reports:" + u.id, V3PRecordVo.class);
            for (int i = reports.size() - 1; i >= 0; i--) {
                V3PRecordVo r = reports.get(i);
                if (r.getType() == 1 && !readReports(u).contains(r.getId())) {
                    HomeTipsVo tip = new HomeTipsVo();
                    tip.setType(1);
                    tip.setUrl(r.getContent());
                    return tip;
                }
            }
            if (!complete(disease(store, u, 0))) {
                HomeTipsVo tip = new HomeTipsVo();
                tip.setType(2);
                return tip;
            }
        }
        return store.object("notice", HomeTipsVo.class);
    }

    /** 已诊疗: the user's consultations that a dietician has answered and ended, newest first. */
    static List<V3PRecordInfoVo> treated(Store store, Store.Account u) {
        List<V3PRecordInfoVo> out = new ArrayList<V3PRecordInfoVo>();
        List<DieticanEndpoints.Ask> asks = DieticanEndpoints.asks(store);
        for (int i = asks.size() - 1; i >= 0; i--) {
            DieticanEndpoints.Ask a = asks.get(i);
            if (a.userId == u.id && a.getStatus() == 2 && a.getDieticanName() != null) {
                V3PRecordInfoVo r = new V3PRecordInfoVo();
                r.setTitle(a.getDieticanName() + "营养师 图文咨询");
                String t = a.getQuestionTime();
                r.setDate(t != null && t.length() > 10 ? t.substring(0, 10) : t);
                out.add(r);
            }
        }
        return out;
    }

    static InfoAndRecordBackVo answer(Store store, Store.Account u, InfoAndRecordBackVo d, long illType) {
        InfoAndRecordBackVo vo = new InfoAndRecordBackVo();
        vo.setIllType(illType);
        if (d != null) {
            vo.setId(d.getId());
            vo.setDisease(ServerStandIn.GSON.fromJson(ServerStandIn.GSON.toJson(d.getDisease()), InfoAndRecordVo.class));
        }
        vo.setAskForIllness(treated(store, u));
        return vo;
    }

    static void register(final ServerStandIn s) {
        final Store store = s.store;

        // 肿瘤营养专家：擅长领域含"肿瘤"的营养师，分页（从 0 起）
        s.on("GET", "/v3/diet/tumor", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                return Store.page(tumorExperts(store), req.qInt("page", 0), req.qInt("size", 10));
            }
        });

        // 推荐：开通图文咨询的肿瘤营养专家，评分高的在前，至多 3 位
        s.on("GET", "/v3/diet/tumor/recommend", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                List<DieticanDetailVo> out = new ArrayList<DieticanDetailVo>();
                for (DieticanDetailVo d : tumorExperts(store)) {
                    if ("true".equals(d.getChargeQusetion())) {
                        out.add(d);
                    }
                }
                Collections.sort(out, new Comparator<DieticanDetailVo>() {
                    @Override
                    public int compare(DieticanDetailVo x, DieticanDetailVo y) {
                        return score(y) - score(x);
                    }
                });
                return Store.page(out, 0, 3);
            }
        });

        // 可用卡券张数
        s.on("GET", "/v3/gifts/count", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                V3CardCountVo vo = new V3CardCountVo();
                vo.setCount(usable(store, req.user()).size());
                return vo;
            }
        });

        // 卡券：type "list" 卡券包（未用过的，含过期的），其他为付款时可选的
        s.on("GET", "/v3/gifts", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                Store.Account u = req.user();
                List<Gift> all;
                if ("list".equals(req.q("type"))) {
                    all = new ArrayList<Gift>();
                    for (Gift g : gifts(store, u)) {
                        if (!g.used) {
                            all.add(g);
                        }
                    }
                } else {
                    all = usable(store, u);
                }
                List<V3TicketItemVo> content = new ArrayList<V3TicketItemVo>();
                for (Gift g : Store.page(all, req.qInt("page", 0), req.qInt("size", 10))) {
                    content.add(plain(g));
                }
                V3TicketVo vo = new V3TicketVo();
                vo.setContent(content);
                return vo;
            }
        });

        // 付费咨询付款：价格减所选卡券；卡券抵满即付清，否则给出 Ping++ 支付凭据，订单待支付
        s.on("POST", "/v3/teletext/{orderId}/pay", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                Store.Account u = req.user();
                DieticanEndpoints.Ask a = consult(store, u, req.p("orderId"));
                ConsultPay p = pay(store, a);
                settle(store, a, p);
                payable(p);
                V3PingPayVo in = req.body(V3PingPayVo.class);
                if (in == null || !("alipay".equals(in.getChannel()) || "wx".equals(in.getChannel()))) {
                    throw new ServerStandIn.Fail(400, "不支持的支付方式");
                }
                BigDecimal due = hold(store, u, a, p, in);
                p.actualMoney = money(due);
                V3TextPingPayResultVo r = new V3TextPingPayResultVo();
                if (due.signum() == 0) {
                    paid(store, a, p);
                    r.setPayed(true);
                    return r;
                }
                p.payState = PENDING;
                p.chargeId = "ch_" + store.newId();
                r.setPayed(false);
                r.setCharge(ShopEndpoints.charge(p.chargeId, in.getChannel(), p.orderId, due.movePointRight(2).intValue(),
                        "付费图文咨询", "咨询" + a.getDieticanName()));
                return r;
            }
        });

        // 稍后支付：订单待支付，所选卡券留给这个订单
        s.on("POST", "/v3/teletext/{orderId}/wait", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                Store.Account u = req.user();
                DieticanEndpoints.Ask a = consult(store, u, req.p("orderId"));
                ConsultPay p = pay(store, a);
                settle(store, a, p);
                payable(p);
                V3PingPayVo in = req.body(V3PingPayVo.class);
                p.actualMoney = money(hold(store, u, a, p, in == null ? new V3PingPayVo() : in));
                p.payState = PENDING;
                V3TextPingPayResultVo r = new V3TextPingPayResultVo();
                r.setPayed(false);
                return r;
            }
        });

        // 取消未付款的订单：卡券退回，问题取消
        s.on("POST", "/teletext/cancleOrder", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                DieticanEndpoints.Ask a = consult(store, req.user(), req.q("orderId"));
                ConsultPay p = pay(store, a);
                settle(store, a, p);
                if (p.payState != UNPAID && p.payState != PENDING) {
                    return FamilyEndpoints.sms(1, p.payState == CANCELLED ? "订单已取消" : "订单已支付，不能取消");
                }
                p.payState = CANCELLED;
                release(store, p);
                a.setStatus(4);
                a.settalkstate("0");
                return FamilyEndpoints.sms(0, "订单已取消");
            }
        });

        // 咨询订单：新的在前，分页（从 0 起）
        s.on("POST", "/teletext/getOrders", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                Store.Account u = req.user();
                List<OrderVo> out = new ArrayList<OrderVo>();
                List<DieticanEndpoints.Ask> asks = DieticanEndpoints.asks(store);
                for (int i = asks.size() - 1; i >= 0; i--) {
                    DieticanEndpoints.Ask a = asks.get(i);
                    if (a.userId != u.id || a.getOrderId() == null) {
                        continue;
                    }
                    ConsultPay p = pay(store, a);
                    settle(store, a, p);
                    OrderVo o = new OrderVo();
                    o.setOrderId(a.getOrderId());
                    o.setCreateDate(a.getQuestionTime());
                    o.setDieticanName(a.getDieticanName());
                    o.setDieticanTitle(a.getProfession());
                    o.setDieticanImage(a.getDieticanImg());
                    o.setMoney(a.getMoney());
                    o.setActualMoney(p.actualMoney);
                    o.setPayState(p.payState == PAID && a.getStatus() == 2 ? DONE : p.payState);
                    out.add(o);
                }
                return Store.page(out, req.qInt("page", 0), req.qInt("pageSize", 10));
            }
        });

        // 记录：用户的评估记录和居家管理报告，新的在前，分页（从 0 起）
        s.on("GET", "/v3/users/archives", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                Store.Account u = req.user();
                List<V3PRecordVo> all = new ArrayList<V3PRecordVo>(store.table("reports:" + u.id, V3PRecordVo.class));
                Collections.reverse(all);
                return Store.page(all, req.qInt("page", 0), req.qInt("size", 10));
            }
        });

        // 看过居家管理报告：首页不再提示
        s.on("PUT", "/v3/users/archives/read", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                Store.Account u = req.user();
                for (V3PRecordVo r : store.table("reports:" + u.id, V3PRecordVo.class)) {
                    if (r.getType() == 1) {
                        readReports(u).add(r.getId());
                    }
                }
                return notice(store, u);
            }
        });

        // 病情资料（按疾病类型）和已诊疗记录
        s.on("GET", "/v3/disease/{illType}", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                Store.Account u = req.user();
                long illType = Long.parseLong(req.p("illType"));
                return answer(store, u, disease(store, u, illType), illType);
            }
        });

        // 保存病情资料：id 为 0 时新建（已有则改这份），否则改这份
        s.on("POST", "/v3/disease/{illType}/{id}", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                Store.Account u = req.user();
                long illType = Long.parseLong(req.p("illType"));
                InfoAndRecordVo in = req.body(InfoAndRecordVo.class);
                if (in == null) {
                    throw new ServerStandIn.Fail(400, "资料为空");
                }
                for (String n : new String[]{in.getHeight(), in.getWeight()}) {
                    if (n != null && n.length() > 0 && !n.matches("\\d{1,3}")) {
                        throw new ServerStandIn.Fail(400, "身高体重有误");
                    }
                }
                if (filled(in.getSex()) && !"男".equals(in.getSex()) && !"女".equals(in.getSex())) {
                    throw new ServerStandIn.Fail(400, "性别有误");
                }
                InfoAndRecordBackVo d = disease(store, u, illType);
                if (!"0".equals(req.p("id")) && (d == null || !req.p("id").equals(d.getId()))) {
                    throw new ServerStandIn.Fail(404, "没有这份资料");
                }
                if (d == null) {
                    d = new InfoAndRecordBackVo();
                    d.setId("d" + store.newId());
                    d.setIllType(illType);
                    diseases(store, u).add(d);
                }
                d.setDisease(in);
                return answer(store, u, d, illType);
            }
        });

        // 商品订单详情（订单由 ShopEndpoints 保存）
        s.on("GET", "/v3/orders/{id}", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                Store.Account u = req.user();
                ShopEndpoints.ShopOrder o = ShopEndpoints.order(store, u, req.p("id"));
                ShopEndpoints.settle(o);
                V3GoodsVo g = ShopEndpoints.goods(store, "" + o.productId);
                V3OrderGoodsDetailVo vo = new V3OrderGoodsDetailVo();
                vo.setOrderNo(o.orderSn);
                vo.setCreateDate(o.createDate);
                vo.setStatus(o.status);
                vo.setProductId(o.productId);
                vo.setProductName(g.getName());
                vo.setMoney(o.total);
                vo.setRetailedPrice(g.getRetailedPrice());
                vo.setCount(o.amount);
                vo.setOpenBill(o.openBill);
                for (V3AddressVo ad : store.table("address:" + u.id, V3AddressVo.class)) {
                    if (ad.getId() == o.addressId) {
                        vo.setReceiver(ad.getReceiver());
                        vo.setMobile(ad.getMobile());
                        vo.setArea(ad.getArea());
                        vo.setAddress(ad.getAddress());
                    }
                }
                return vo;
            }
        });
    }

    static List<DieticanDetailVo> tumorExperts(Store store) {
        List<DieticanDetailVo> out = new ArrayList<DieticanDetailVo>();
        for (DieticanDetailVo d : DieticanEndpoints.dieticans(store)) {
            if (d.getDomain() != null && d.getDomain().contains("肿瘤")) {
                out.add(d);
            }
        }
        return out;
    }

    static int score(DieticanDetailVo d) {
        return d.getEvaluateType() == null ? 0 : d.getEvaluateType();
    }
}
