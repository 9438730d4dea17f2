package com.briritix.standin;

/**
 * Registers every endpoint group of the server stand-in, and serves uploaded files back by name
 * (GET /index/processDownload?file=NAME, the images the app loads).
 */
public class Endpoints {

    static void registerAll(final ServerStandIn s) {
        final Store store = s.store;
        // 上传的文件按名字取回
        s.on("GET", "/index/processDownload", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                byte[] data = store.files.get(req.q("file"));
                if (data == null) {
                    throw new ServerStandIn.Fail(404, "no file " + req.q("file"));
                }
                return data;
            }
        });
        StartEndpoints.register(s);
        AccountEndpoints.register(s);
        HomeEndpoints.register(s);
        FindEndpoints.register(s);
        ShopEndpoints.register(s);
        DieticanEndpoints.register(s);
        FamilyEndpoints.register(s);
    }
}
