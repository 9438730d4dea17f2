package com.briritix.standin;

import com.briritix.bean.VersionUpDate;
import com.briritix.beanv3.V3AreaVo;
import com.briritix.beanv3.V3AskArticlesClassVo;
import com.briritix.beanv3.V3AskArticlesVo;
import com.briritix.beanv3.V3AsksVo;
import com.briritix.beanv3.V3FoodsVo;
import com.briritix.beanv3.V3GoodsClassVo;
import com.briritix.beanv3.V3GoodsVo;
import com.briritix.beanv3.V3HomeVo;
import com.briritix.beanv3.V3PRecordVo;
import com.briritix.beanv3.V3TagsVo;

import java.util.ArrayList;
import java.util.List;

/**
 * Server stand-in endpoints of the app's start: version check, pushed-message poll, areas, the
 * home page (banners, tags, foods, classes, asks, the user's last report), tips, the goods grid.
 */
class StartEndpoints {

    static void register(final ServerStandIn s) {
        final Store store = s.store;

        // 版本检查：服务端记录的最新版本
        s.on("POST", "/api/dietican/checkVersion", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                return store.object("version", VersionUpDate.class);
            }
        });

        // 用户未推送的消息：取出后标记为已推送
        s.on("POST", "/api/dietican/userGetUnpushedMessages", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                Store.Account a = req.userOrNull();
                List<Object> out = new ArrayList<Object>();
                if (a != null) {
                    out.addAll(a.unpushed);
                    a.unpushed.clear();
                }
                return out;
            }
        });

        s.on("GET", "/v3/areas", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                return store.table("areas", V3AreaVo.class);
            }
        });

        // 首页：banner、标签、食物、课堂、问答，登录用户的最近报告
        s.on("GET", "/v3/home", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                V3HomeVo home = new V3HomeVo();
                home.setBanners(store.table("banners", V3AskArticlesVo.class));
                home.setTags(store.table("tags", V3TagsVo.class));
                home.setDiets(Store.page(store.table("foods", V3FoodsVo.class), 0, 5));
                home.setDocs(Store.page(store.table("docs", V3AskArticlesVo.class), 0, 3));
                home.setAsks(Store.page(store.table("asks", V3AsksVo.class), 0, 3));
                Store.Account a = req.userOrNull();
                if (a != null) {
                    List<V3PRecordVo> reports = store.table("reports:" + a.id, V3PRecordVo.class);
                    home.setArchives(reports.isEmpty() ? null : reports.get(reports.size() - 1));
                }
                return home;
            }
        });

        // 首页提示：登录用户的按其报告和病情资料（HomeEndpoints），游客的为通用提示
        s.on("GET", "/v3/home/notice", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                return HomeEndpoints.notice(store, req.userOrNull());
            }
        });

        s.on("POST", "/v3/home/{id}/banner", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                for (V3AskArticlesVo b : store.table("banners", V3AskArticlesVo.class)) {
                    if (b.getId().equals(req.p("id"))) {
                        b.setReadAmount(b.getReadAmount() + 1);
                        return null;
                    }
                }
                throw new ServerStandIn.Fail(404, "没有这个banner");
            }
        });

        s.on("GET", "/v3/docs", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                V3AskArticlesClassVo vo = new V3AskArticlesClassVo();
                vo.setContent(Store.page(store.table("docs", V3AskArticlesVo.class), req.qInt("page", 0), req.qInt("size", 10)));
                return vo;
            }
        });

        s.on("POST", "/v3/docs/{id}/read", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                for (V3AskArticlesVo d : store.table("docs", V3AskArticlesVo.class)) {
                    if (d.getId().equals(req.p("id"))) {
                        d.setReadAmount(d.getReadAmount() + 1);
                        return null;
                    }
                }
                throw new ServerStandIn.Fail(404, "没有这篇文章");
            }
        });

        s.on("GET", "/v3/products", GOODS_PAGE);
    }

    /** One page of the goods (the 发现 grid, and the evaluation report's 更多商品). */
    static final ServerStandIn.Handler GOODS_PAGE = new ServerStandIn.Handler() {
        @Override
        public Object handle(ServerStandIn.Req req) {
            V3GoodsClassVo vo = new V3GoodsClassVo();
            vo.setContent(Store.page(req.store.table("goods", V3GoodsVo.class), req.qInt("page", 0), req.qInt("size", 10)));
            return vo;
        }
    };
}
