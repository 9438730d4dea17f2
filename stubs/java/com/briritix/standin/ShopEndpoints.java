package com.briritix.standin;

import com.briritix.bean.ProfileVo;
import com.briritix.beanv3.V3AddressVo;
import com.briritix.beanv3.V3GoodsCommentInVo;
import com.briritix.beanv3.V3GoodsCommentVo;
import com.briritix.beanv3.V3GoodsDetailVo;
import com.briritix.beanv3.V3GoodsVo;
import com.briritix.beanv3.V3OrderOneVo;
import com.briritix.beanv3.V3OrderOneextraVo;
import com.briritix.beanv3.V3OrderUpResultVo;
import com.briritix.beanv3.V3OrderUpVo;
import com.briritix.beanv3.V3OrderVo;
import com.briritix.beanv3.V3OrdersReadyVo;
import com.briritix.beanv3.V3PayGetTicketVo;
import com.briritix.beanv3.V3PingPayVo;
import com.briritix.beanv3.V3TicketItemVo;
import com.pingplusplus.android.PaymentActivity;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Server stand-in endpoints of the shop: goods detail (from the start's "goods" table and the
 * "goodsDetails" table), favourites, reviews, the user's addresses, product orders (total = stored
 * price × amount; an unpaid one may be cancelled), Ping++ charges (paid only when the Ping++
 * stand-in reports the charge paid), the gift of a paid order, receiving and reviewing an order.
 */
public class ShopEndpoints {

    /** A review of a product (seeded in "goodsComments", added by appraise). */
    static class Appraise {
        int productId;
        int orderId;
        V3GoodsCommentInVo comment;
    }

    /** A product order of one user. */
    static class ShopOrder {
        int id;
        int userId;
        String orderSn;
        int productId;
        int addressId;
        int amount;
        String total;
        String createDate;
        /** 0 未支付, 10 待发货 (paid), 11 已发货, 8 交易完成, 9 已取消 */
        String status;
        String chargeId;
        boolean appraised;
        /** the pay-result gift is in the user's wallet */
        boolean gifted;
        boolean openBill;
        String billTitle;
    }

    static final String UNPAID = "0";
    static final String PAID = "10";
    static final String SHIPPED = "11";
    static final String DONE = "8";
    static final String CANCELLED = "9";

    static void register(final ServerStandIn s) {
        final Store store = s.store;

        s.on("GET", "/v3/products/{id}", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                V3GoodsVo g = goods(store, req.p("id"));
                V3GoodsDetailVo d = new V3GoodsDetailVo();
                d.setId(g.getId());
                d.setName(g.getName());
                d.setLogoBig(g.getLogoBig());
                d.setLogoSmall(g.getLogoSmall());
                d.setDiscountedPrice(g.getDiscountedPrice());
                d.setRetailedPrice(g.getRetailedPrice());
                for (V3GoodsDetailVo more : store.table("goodsDetails", V3GoodsDetailVo.class)) {
                    if (more.getId() == g.getId()) {
                        d.setBases(more.getBases());
                        d.setLinkUrl(more.getLinkUrl());
                        d.setBuyAmount(more.getBuyAmount());
                    }
                }
                List<V3GoodsCommentInVo> all = comments(store, g.getId());
                d.setAppraiseNumber(all.size());
                d.setAppraises(Store.page(all, 0, 1));
                return d;
            }
        });

        s.on("POST", "/v3/products/{id}/star", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                Store.Account a = req.user();
                V3GoodsVo g = goods(store, req.p("id"));
                List<Integer> favs = store.table("goodsFav:" + a.id, Integer.class);
                if (!favs.contains(g.getId())) {
                    favs.add(g.getId());
                }
                return null;
            }
        });

        s.on("DELETE", "/v3/products/{id}/star", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                Store.Account a = req.user();
                V3GoodsVo g = goods(store, req.p("id"));
                if (!store.table("goodsFav:" + a.id, Integer.class).remove(Integer.valueOf(g.getId()))) {
                    throw new ServerStandIn.Fail(400, "尚未收藏该商品");
                }
                return null;
            }
        });

        s.on("GET", "/v3.1/products/{id}/appraise", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                V3GoodsVo g = goods(store, req.p("id"));
                V3GoodsCommentVo vo = new V3GoodsCommentVo();
                vo.setContent(Store.page(comments(store, g.getId()), req.qInt("page", 0), req.qInt("size", 10)));
                return vo;
            }
        });

        // 收货地址
        s.on("GET", "/v3/address", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                return store.table("address:" + req.user().id, V3AddressVo.class);
            }
        });

        s.on("POST", "/v3/address", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                List<V3AddressVo> list = store.table("address:" + req.user().id, V3AddressVo.class);
                V3AddressVo in = req.body(V3AddressVo.class);
                check(in);
                V3AddressVo a = new V3AddressVo();
                a.setId(store.newId());
                copy(in, a);
                // 第一个地址即为默认地址
                a.setPrimary(list.isEmpty());
                list.add(a);
                return null;
            }
        });

        s.on("PUT", "/v3/address/{id}", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                V3AddressVo a = address(store, req.user(), req.p("id"));
                V3AddressVo in = req.body(V3AddressVo.class);
                check(in);
                copy(in, a);
                return null;
            }
        });

        s.on("PUT", "/v3/address/{id}/primary", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                Store.Account u = req.user();
                V3AddressVo a = address(store, u, req.p("id"));
                for (V3AddressVo o : store.table("address:" + u.id, V3AddressVo.class)) {
                    o.setPrimary(o == a);
                }
                return null;
            }
        });

        s.on("DELETE", "/v3/address/{id}", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                Store.Account u = req.user();
                V3AddressVo a = address(store, u, req.p("id"));
                List<V3AddressVo> list = store.table("address:" + u.id, V3AddressVo.class);
                list.remove(a);
                if (a.isPrimary() && !list.isEmpty()) {
                    list.get(0).setPrimary(true);
                }
                return null;
            }
        });

        // 下单前：该商品的收货地址（默认地址）
        s.on("GET", "/v3/orders/{id}/ready", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                Store.Account u = req.user();
                goods(store, req.p("id"));
                V3OrdersReadyVo vo = new V3OrdersReadyVo();
                for (V3AddressVo a : store.table("address:" + u.id, V3AddressVo.class)) {
                    if (a.isPrimary()) {
                        vo.setAddress(a);
                    }
                }
                return vo;
            }
        });

        s.on("POST", "/v3/orders", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                Store.Account u = req.user();
                V3OrderUpVo in = req.body(V3OrderUpVo.class);
                V3GoodsVo g = goods(store, "" + in.getProductId());
                V3AddressVo a = address(store, u, in.getAddressId());
                if (in.getAmount() < 1) {
                    throw new ServerStandIn.Fail(400, "购买数量有误");
                }
                BigDecimal total = new BigDecimal(g.getDiscountedPrice()).multiply(new BigDecimal(in.getAmount()))
                        .setScale(2, BigDecimal.ROUND_HALF_UP);
                if (in.getTotalPrice() == null || new BigDecimal(in.getTotalPrice()).compareTo(total) != 0) {
                    throw new ServerStandIn.Fail(400, "订单金额有误，请重新下单");
                }
                ShopOrder o = new ShopOrder();
                o.id = store.newId();
                o.userId = u.id;
                o.orderSn = "SP" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + o.id;
                o.productId = g.getId();
                o.addressId = a.getId();
                o.amount = in.getAmount();
                o.total = total.toPlainString();
                o.createDate = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
                o.status = UNPAID;
                o.openBill = in.isOpenBill();
                o.billTitle = in.getBillTitle();
                store.table("shopOrders", ShopOrder.class).add(o);
                return result(o);
            }
        });

        // 订单列表：用户的商品订单，新的在前
        s.on("GET", "/v3/orders", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                Store.Account u = req.user();
                List<V3OrderOneVo> all = new ArrayList<V3OrderOneVo>();
                for (ShopOrder o : store.table("shopOrders", ShopOrder.class)) {
                    if (o.userId == u.id) {
                        settle(o);
                        all.add(row(store, o));
                    }
                }
                Collections.sort(all, new Comparator<V3OrderOneVo>() {
                    @Override
                    public int compare(V3OrderOneVo x, V3OrderOneVo y) {
                        return y.getId() - x.getId();
                    }
                });
                V3OrderVo vo = new V3OrderVo();
                vo.setContent(Store.page(all, req.qInt("page", 0), req.qInt("size", 10)));
                return vo;
            }
        });

        s.on("GET", "/v3/orders/{id}/retry", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                ShopOrder o = order(store, req.user(), req.p("id"));
                settle(o);
                if (!UNPAID.equals(o.status)) {
                    throw new ServerStandIn.Fail(400, CANCELLED.equals(o.status) ? "订单已取消" : "订单已支付");
                }
                return result(o);
            }
        });

        // 取消未付款的订单（已付款的不能取消）；订单详情 GET /v3/orders/{id} 在 HomeEndpoints
        s.on("DELETE", "/v3/orders/{id}", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                ShopOrder o = order(store, req.user(), req.p("id"));
                settle(o);
                if (CANCELLED.equals(o.status)) {
                    throw new ServerStandIn.Fail(400, "订单已取消");
                }
                if (!UNPAID.equals(o.status)) {
                    throw new ServerStandIn.Fail(400, "订单已支付，不能取消");
                }
                o.status = CANCELLED;
                return null;
            }
        });

        // Ping++ 支付凭据：付款由 Ping++ 替身确认
        s.on("POST", "/v3/orders/{id}/pay", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                ShopOrder o = order(store, req.user(), req.p("id"));
                V3PingPayVo in = req.body(V3PingPayVo.class);
                settle(o);
                if (!UNPAID.equals(o.status)) {
                    throw new ServerStandIn.Fail(400, CANCELLED.equals(o.status) ? "订单已取消" : "订单已支付");
                }
                if (in == null || !("alipay".equals(in.getChannel()) || "wx".equals(in.getChannel()))) {
                    throw new ServerStandIn.Fail(400, "不支持的支付方式");
                }
                o.chargeId = "ch_" + store.newId();
                return charge(o.chargeId, in.getChannel(), o.orderSn, new BigDecimal(o.total).movePointRight(2).intValue(),
                        goods(store, "" + o.productId).getName(), "订单" + o.orderSn);
            }
        });

        // 支付后的礼品券：仅已付款的订单，每单一次放入用户的卡券包
        s.on("POST", "/v3/gifts/pay", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                ShopOrder o = order(store, req.user(), ((V3PayGetTicketVo) req.body(V3PayGetTicketVo.class)).getOrderId());
                settle(o);
                if (UNPAID.equals(o.status) || CANCELLED.equals(o.status)) {
                    throw new ServerStandIn.Fail(400, "订单未支付");
                }
                V3TicketItemVo gift = store.object("shopGift", V3TicketItemVo.class);
                if (!o.gifted) {
                    o.gifted = true;
                    HomeEndpoints.giveCard(store, req.user(), gift);
                }
                return gift;
            }
        });

        s.on("PUT", "/v3/orders/{id}/received", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                ShopOrder o = order(store, req.user(), req.p("id"));
                if (!SHIPPED.equals(o.status)) {
                    throw new ServerStandIn.Fail(400, "订单尚未发货");
                }
                o.status = DONE;
                return null;
            }
        });

        // 评价订单：文字、星级，可带图片（images[i]），图片存下由 processDownload 取回
        s.on("POST", "/v3.1/orders/{id}/appraise", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                Store.Account u = req.user();
                ShopOrder o = order(store, u, req.p("id"));
                if (!DONE.equals(o.status)) {
                    throw new ServerStandIn.Fail(400, "确认收货后才能评价");
                }
                if (o.appraised) {
                    throw new ServerStandIn.Fail(400, "该订单已评价");
                }
                int stars = req.qInt("stars", 0);
                if (stars < 1 || stars > 5) {
                    throw new ServerStandIn.Fail(400, "请选择星级");
                }
                V3GoodsCommentInVo c = new V3GoodsCommentInVo();
                ProfileVo me = AccountEndpoints.profileOf(store, u);
                c.setNickname(me.getRealnameZh() != null ? me.getRealnameZh()
                        : u.mobile.length() > 7 ? u.mobile.substring(0, 3) + "****" + u.mobile.substring(7) : u.mobile);
                c.setUserHead(me.getImgUrl() == null ? "" : me.getImgUrl());
                c.setDate(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
                c.setStars(stars);
                c.setContent(req.q("content") == null ? "" : req.q("content"));
                List<String> images = new ArrayList<String>();
                for (ServerStandIn.Part p : req.parts) {
                    if (p.name != null && p.name.startsWith("images") && p.data.length > 0) {
                        images.add(store.saveFile(p.fileName, p.data));
                    }
                }
                c.setImages(images);
                Appraise ap = new Appraise();
                ap.productId = o.productId;
                ap.orderId = o.id;
                ap.comment = c;
                store.table("goodsComments", Appraise.class).add(0, ap);
                o.appraised = true;
                return null;
            }
        });
    }

    /** An unpaid order whose Ping++ charge the Ping++ stand-in reports paid becomes paid. */
    static void settle(ShopOrder o) {
        if (UNPAID.equals(o.status) && o.chargeId != null && PaymentActivity.isPaid(o.chargeId)) {
            o.status = PAID;
        }
    }

    static V3GoodsVo goods(Store store, String id) {
        for (V3GoodsVo g : store.table("goods", V3GoodsVo.class)) {
            if (("" + g.getId()).equals(id)) {
                return g;
            }
        }
        throw new ServerStandIn.Fail(404, "商品不存在");
    }

    static List<V3GoodsCommentInVo> comments(Store store, int productId) {
        List<V3GoodsCommentInVo> out = new ArrayList<V3GoodsCommentInVo>();
        for (Appraise a : store.table("goodsComments", Appraise.class)) {
            if (a.productId == productId) {
                out.add(a.comment);
            }
        }
        return out;
    }

    static V3AddressVo address(Store store, Store.Account u, String id) {
        for (V3AddressVo a : store.table("address:" + u.id, V3AddressVo.class)) {
            if (("" + a.getId()).equals(id)) {
                return a;
            }
        }
        throw new ServerStandIn.Fail(404, "收货地址不存在");
    }

    static void check(V3AddressVo in) {
        if (in == null || empty(in.getReceiver()) || empty(in.getMobile()) || empty(in.getArea()) || empty(in.getAddress())) {
            throw new ServerStandIn.Fail(400, "请填写完整！");
        }
    }

    static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    static void copy(V3AddressVo from, V3AddressVo to) {
        to.setReceiver(from.getReceiver());
        to.setMobile(from.getMobile());
        to.setArea(from.getArea());
        to.setAddress(from.getAddress());
    }

    static ShopOrder order(Store store, Store.Account u, String id) {
        for (ShopOrder o : store.table("shopOrders", ShopOrder.class)) {
            if (o.userId == u.id && ("" + o.id).equals(id)) {
                return o;
            }
        }
        throw new ServerStandIn.Fail(404, "订单不存在");
    }

    /** A Ping++ charge (支付凭据) of amount fen, as the app hands it to PaymentActivity. */
    static Map<String, Object> charge(String id, String channel, String orderNo, int amount, String subject, String body) {
        Map<String, Object> charge = new LinkedHashMap<String, Object>();
        charge.put("id", id);
        charge.put("object", "charge");
        charge.put("livemode", false);
        charge.put("paid", false);
        charge.put("channel", channel);
        charge.put("order_no", orderNo);
        charge.put("amount", amount);
        charge.put("currency", "cny");
        charge.put("subject", subject);
        charge.put("body", body);
        return charge;
    }

    static V3OrderUpResultVo result(ShopOrder o) {
        V3OrderUpResultVo r = new V3OrderUpResultVo();
        r.setId("" + o.id);
        r.setOrderSn(o.orderSn);
        r.setPaidAmount(o.total);
        r.setCreateDate(o.createDate);
        return r;
    }

    static V3OrderOneVo row(Store store, ShopOrder o) {
        V3GoodsVo g = goods(store, "" + o.productId);
        V3OrderOneVo r = new V3OrderOneVo();
        r.setId(o.id);
        r.setType("product");
        r.setOrderNo(o.orderSn);
        r.setCreateDate(o.createDate);
        r.setLogoSmall(g.getLogoSmall());
        r.setMoney(o.total);
        r.setCount(o.amount);
        r.setProductId(o.productId);
        r.setStatus(o.status);
        V3OrderOneextraVo extra = new V3OrderOneextraVo();
        extra.setProductName(g.getName());
        extra.setAppraise(o.appraised);
        r.setExtra(extra);
        return r;
    }

    /** The merchant's back office (no app endpoint): ships a paid order. */
    public static void ship(Store store, int orderId) {
        for (ShopOrder o : store.table("shopOrders", ShopOrder.class)) {
            if (o.id == orderId) {
                settle(o);
                if (!PAID.equals(o.status)) {
                    throw new IllegalStateException("order " + orderId + " is not paid");
                }
                o.status = SHIPPED;
            }
        }
    }
}
