package com.briritix.standin;

import com.briritix.attentionVo.AttentionTagVo;
import com.briritix.attentionVo.AttentionVo;
import com.briritix.attentionVo.DieSearchVo;
import com.briritix.attentionVo.DieticanCommentVo;
import com.briritix.attentionVo.DieticanMsgCommentVo;
import com.briritix.attentionVo.DieticanMsgDetailVo;
import com.briritix.attentionVo.DieticanMsgGoodVo;
import com.briritix.attentionVo.RecommendDieVo;
import com.briritix.attentionVo.TagType;
import com.briritix.bean.AllChatDataVo;
import com.briritix.bean.CancleQuestionVo;
import com.briritix.bean.DieticanDetailVo;
import com.briritix.bean.EvaluateDetailLabelsVo;
import com.briritix.bean.FinishQuestionVo;
import com.briritix.bean.MessageInfo;
import com.briritix.bean.Messaged;
import com.briritix.bean.QuestionDetailVo;
import com.briritix.bean.QuestionEvaluateDetailVo;
import com.briritix.bean.QuestionEvaluateVo;
import com.briritix.bean.QuestionHistoryListVo;
import com.briritix.bean.RequestHistoryVo;
import com.briritix.bean.RequestQuestionVo;
import com.briritix.bean.RequestQusetionTitleVo;
import com.briritix.bean.ReturnObject;
import com.briritix.bean.ReturnResultVo;
import com.briritix.bean.TagTypeListVo;
import com.briritix.bean.UserQuestionVo;
import com.briritix.bean.WinAppCommonResultVo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Server stand-in endpoints of the dietician consultation: questions (free and paid), the waiting
 * poll, chat messages (text, photo, voice), family records and health info shared into a chat and
 * chat photos saved as records (the family area's familyFolders), ending and rating a question, current and past
 * questions, dieticians' pages, comments, follows, search, QR codes and the dieticians' posts
 * feed. The dietician's side (picking up a question, answering) is done by the static helpers at
 * the bottom, as the dietician's app would.
 */
public class DieticanEndpoints {

    /** A question as the server keeps it: the app's bean plus its owner. */
    public static class Ask extends QuestionHistoryListVo.QuestionHistory {
        public int userId;
        public String pushId;
        public long pickedAt;
    }

    /** The server's record of a rating. */
    public static class Rating extends QuestionEvaluateDetailVo {
    }

    /** A dietician's location (search by place). */
    static class LocationRow {
        String location;
        Integer dieticanId;
    }

    /** A dietician's QR code. */
    static class QrRow {
        String code;
        Integer dieticanId;
    }

    /** A comment on a dietician. */
    static class CommentRow extends DieticanCommentVo {
        Integer dieticanId;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static List<DieticanDetailVo> dieticans(Store store) {
        return store.table("dieticans", DieticanDetailVo.class);
    }

    static DieticanDetailVo dietican(Store store, Integer id) {
        for (DieticanDetailVo d : dieticans(store)) {
            if (d.getDieticanId().equals(id)) {
                return d;
            }
        }
        throw new ServerStandIn.Fail(404, "没有这位营养师");
    }

    static List<Ask> asks(Store store) {
        return store.table("dietican:asks", Ask.class);
    }

    /** The question of that id, or a 404. */
    static Ask ask(Store store, String qid) {
        for (Ask a : asks(store)) {
            if (a.getQuestionId().equals(qid)) {
                return a;
            }
        }
        throw new ServerStandIn.Fail(404, "没有这个问题");
    }

    /** The user's own question of that id, or a 404. */
    static Ask myAsk(Store store, Store.Account u, String qid) {
        Ask a = ask(store, qid);
        if (a.userId != u.id) {
            throw new ServerStandIn.Fail(404, "没有这个问题");
        }
        return a;
    }

    static List<Messaged> chat(Store store, String qid) {
        return store.table("dietican:chat:" + qid, Messaged.class);
    }

    @SuppressWarnings("unchecked")
    static Set<Integer> follows(Store.Account u) {
        Set<Integer> s = (Set<Integer>) u.data.get("dietican:follows");
        if (s == null) {
            s = new HashSet<Integer>();
            u.data.put("dietican:follows", s);
        }
        return s;
    }

    @SuppressWarnings("unchecked")
    static Set<String> likes(Store.Account u) {
        Set<String> s = (Set<String>) u.data.get("dietican:likes");
        if (s == null) {
            s = new HashSet<String>();
            u.data.put("dietican:likes", s);
        }
        return s;
    }

    /** The user's real name from the profile, or the mobile when none is filled in. */
    static String userName(Store store, Store.Account u) {
        String n = AccountEndpoints.profileOf(store, u).getRealnameZh();
        return n != null ? n : u.mobile;
    }

    /** A copy of the dietician with this user's follow flag. */
    static DieticanDetailVo forUser(DieticanDetailVo d, Store.Account u) {
        DieticanDetailVo c = ServerStandIn.GSON.fromJson(ServerStandIn.GSON.toJson(d), DieticanDetailVo.class);
        c.setIsAttention(u != null && follows(u).contains(d.getDieticanId()) ? "1" : "0");
        return c;
    }

    static List<DieticanDetailVo> forUser(List<DieticanDetailVo> ds, Store.Account u) {
        List<DieticanDetailVo> out = new ArrayList<DieticanDetailVo>();
        for (DieticanDetailVo d : ds) {
            out.add(forUser(d, u));
        }
        return out;
    }

    /** A post as this user sees it: the dietician's name and photo, whether the user liked it. */
    static DieticanMsgDetailVo post(Store store, DieticanMsgDetailVo m, Store.Account u) {
        DieticanMsgDetailVo c = ServerStandIn.GSON.fromJson(ServerStandIn.GSON.toJson(m), DieticanMsgDetailVo.class);
        DieticanDetailVo d = dietican(store, Integer.valueOf(m.getDieticanId()));
        c.setName(d.getDieticanName());
        c.setPhoto(d.getDieticanImg());
        c.setJob(d.getTitle());
        c.setHospital(d.getDepartment());
        c.setCanSupportDietican(u != null && likes(u).contains(m.getDieticanMsgId()) ? "1" : "0");
        return c;
    }

    /** Posts newest first, older than the time cursor (null = from the newest), of the given dieticians. */
    static List<DieticanMsgDetailVo> feed(Store store, String time, int size, Set<Integer> only, Store.Account u) {
        List<DieticanMsgDetailVo> all = new ArrayList<DieticanMsgDetailVo>(store.table("dieticanDynamics", DieticanMsgDetailVo.class));
        Collections.sort(all, new Comparator<DieticanMsgDetailVo>() {
            @Override
            public int compare(DieticanMsgDetailVo a, DieticanMsgDetailVo b) {
                return b.getTime().compareTo(a.getTime());
            }
        });
        List<DieticanMsgDetailVo> out = new ArrayList<DieticanMsgDetailVo>();
        for (DieticanMsgDetailVo m : all) {
            if (out.size() >= size) {
                break;
            }
            if (time != null && !time.isEmpty() && m.getTime().compareTo(time) >= 0) {
                continue;
            }
            if (only != null && !only.contains(Integer.valueOf(m.getDieticanId()))) {
                continue;
            }
            out.add(post(store, m, u));
        }
        return out;
    }

    static DieticanMsgDetailVo dynamic(Store store, String id) {
        for (DieticanMsgDetailVo m : store.table("dieticanDynamics", DieticanMsgDetailVo.class)) {
            if (m.getDieticanMsgId().equals(id)) {
                return m;
            }
        }
        throw new ServerStandIn.Fail(404, "没有这条动态");
    }

    static QuestionHistoryListVo listOf(List<? extends QuestionHistoryListVo.QuestionHistory> l) {
        QuestionHistoryListVo vo = new QuestionHistoryListVo();
        vo.setQuestionHistoryList(new ArrayList<QuestionHistoryListVo.QuestionHistory>(l));
        return vo;
    }

    static Ask newAsk(Store store, Store.Account u, RequestQuestionVo in) {
        Ask a = new Ask();
        a.userId = u.id;
        a.setQuestionId(String.valueOf(store.newId()));
        a.setTitle(in.getTitle());
        a.setQuestionTag(in.getQuestionTag());
        a.setOpenId(in.getOpenId() == null ? -1 : in.getOpenId());
        a.setQuestionTime(now());
        a.setDieticanId("-1");
        a.setStatus(0);
        a.settalkstate("1");
        a.setUsername(userName(store, u));
        a.setPreQuestionId(in.getPreQuestionId());
        asks(store).add(a);
        Messaged first = new Messaged();
        first.setMessageId(String.valueOf(store.newId()));
        first.setQuestionId(a.getQuestionId());
        first.setType(0);
        first.setQuestion(in.getTitle());
        first.setUserId(String.valueOf(u.id));
        first.setMessageDate(a.getQuestionTime());
        chat(store, a.getQuestionId()).add(first);
        return a;
    }

    /** Stores a message of the user in the question's chat; code 4 when the question is over. */
    static ReturnObject userMessage(Store store, Store.Account u, String qid, int type, String content, String duration) {
        Ask a = myAsk(store, u, qid);
        ReturnObject r = new ReturnObject();
        if (a.getStatus() != 1 && a.getStatus() != 0) {
            r.setCode(4);
            r.setMessage("会话已结束");
            return r;
        }
        Messaged m = new Messaged();
        m.setMessageId(String.valueOf(store.newId()));
        m.setQuestionId(qid);
        m.setType(type);
        m.setQuestion(content);
        m.setDuration(duration);
        m.setUserId(String.valueOf(u.id));
        m.setMessageDate(now());
        chat(store, qid).add(m);
        r.setCode(0);
        r.setMessage(content);
        return r;
    }

    static String upload(Store store, ServerStandIn.Req req) {
        if (req.parts.isEmpty()) {
            throw new ServerStandIn.Fail(400, "没有文件");
        }
        ServerStandIn.Part p = req.parts.get(0);
        return store.saveFile(p.fileName, p.data);
    }

    static void register(final ServerStandIn s) {
        final Store store = s.store;

        // ---- 提问与等待 ----
        s.on("POST", "/api/dietican/getAllQuestionType", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                // 全部类型；登录用户问过的类型在前（历史）
                List<TagTypeListVo.TagType> all = store.table("questionTypes", TagTypeListVo.TagType.class);
                List<TagTypeListVo.TagType> used = new ArrayList<TagTypeListVo.TagType>();
                Store.Account u = req.userOrNull();
                for (TagTypeListVo.TagType t : all) {
                    for (Ask a : asks(store)) {
                        if (u != null && a.userId == u.id && t.getTagTypeName().equals(a.getQuestionTag())) {
                            used.add(t);
                            break;
                        }
                    }
                }
                TagTypeListVo vo = new TagTypeListVo();
                vo.setTagTypeList(all);
                vo.setDistinctList(used);
                return vo;
            }
        });

        // 免费提问：存下问题，返回问题号；带 questionId 时为同一问题再问（记为上一个问题）
        s.on("POST", "/api/dietican/requestQuestion", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                Store.Account u = req.user();
                RequestQuestionVo in = req.body(RequestQuestionVo.class);
                if (in.getTitle() == null || in.getTitle().trim().isEmpty()) {
                    throw new ServerStandIn.Fail(400, "问题内容不能为空");
                }
                if (req.q("questionId") != null) {
                    in.setPreQuestionId(myAsk(store, u, req.q("questionId")).getQuestionId());
                }
                Ask a = newAsk(store, u, in);
                a.pushId = in.getQuestionId();
                WinAppCommonResultVo r = new WinAppCommonResultVo();
                r.setResult(a.getQuestionId());
                return r;
            }
        });

        // 付费提问：问题待付款，订单号为 info
        s.on("POST", "/v3/teletext", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                Store.Account u = req.user();
                RequestQuestionVo in = req.body(RequestQuestionVo.class);
                DieticanDetailVo d = dietican(store, in.getDieticanId());
                if (!"true".equals(d.getChargeQusetion())) {
                    return FamilyEndpoints.sms(1, "该营养师暂未开通图文咨询");
                }
                Ask a = newAsk(store, u, in);
                a.setStatus(3);
                a.setMoney(d.getChargeQusetionPrice());
                a.setOrderId("T" + a.getQuestionId());
                a.setDieticanId(String.valueOf(d.getDieticanId()));
                a.setDieticanName(d.getDieticanName());
                a.setDieticanImg(d.getDieticanImg());
                a.setEmployer(d.getDepartment());
                a.setProfession(d.getTitle());
                return FamilyEndpoints.sms(0, a.getOrderId());
            }
        });

        // 等待页轮询：未接单时 dieticanId 为 -1
        s.on("POST", "/api/dietican/findQuestionByQuestionId", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                return myAsk(store, req.user(), req.q("questionId"));
            }
        });

        s.on("POST", "/api/dietican/cancleAskQuestion", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                CancleQuestionVo in = req.body(CancleQuestionVo.class);
                Ask a = myAsk(store, req.user(), in.getQuestionId());
                ReturnResultVo r = new ReturnResultVo();
                if (a.getStatus() != 0) {
                    r.setCode(1);
                    r.setMessage("营养师已接单，不能取消");
                    return r;
                }
                a.setStatus(4);
                a.settalkstate("0");
                r.setCode(0);
                r.setMessage("已取消");
                return r;
            }
        });

        // ---- 聊天 ----
        s.on("POST", "/api/dietican/userAskQuestion", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                UserQuestionVo in = req.body(UserQuestionVo.class);
                ReturnObject o = userMessage(store, req.user(), in.getQuestionId(), 0, in.getContent(), null);
                ReturnResultVo r = new ReturnResultVo();
                r.setCode(o.getCode());
                r.setMessage(o.getMessage());
                return r;
            }
        });

        s.on("POST", "/api/dietican/userSendImage", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                Store.Account u = req.user();
                myAsk(store, u, req.q("questionId"));
                return userMessage(store, u, req.q("questionId"), 1, upload(store, req), null);
            }
        });

        s.on("POST", "/api/dietican/userSendFile", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                Store.Account u = req.user();
                myAsk(store, u, req.q("questionId"));
                return userMessage(store, u, req.q("questionId"), 2, upload(store, req), req.q("duration"));
            }
        });

        s.on("POST", "/api/dietican/useEndChat", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                FinishQuestionVo in = req.body(FinishQuestionVo.class);
                Ask a = myAsk(store, req.user(), in.getQuestionId());
                end(store, a, "1");
                WinAppCommonResultVo r = new WinAppCommonResultVo();
                r.setResult(a.getQuestionId());
                return r;
            }
        });

        // ---- 聊天中的档案与健康信息（档案即家庭档案的 familyFolders） ----
        s.on("POST", "/family/findAllDocForders", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                Store.Account u = req.user();
                Integer userId = req.qInt("userId", 0);
                FamilyEndpoints.visible(store, u, userId);
                List<com.briritix.bean.HzHealthFolderVo> out = new ArrayList<com.briritix.bean.HzHealthFolderVo>();
                List<FamilyEndpoints.Folder> all = store.table("familyFolders", FamilyEndpoints.Folder.class);
                for (int i = all.size() - 1; i >= 0; i--) {
                    if (all.get(i).userId == userId) {
                        out.add(all.get(i).folder);
                    }
                }
                return out;
            }
        });

        // 把档案里的图片（按名称）发到聊天中
        s.on("POST", "/api/dietican/userShareImage", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                Store.Account u = req.user();
                String qid = req.q("questionId");
                myAsk(store, u, qid);
                String ids = req.q("imageId");
                if (ids == null || ids.isEmpty()) {
                    return FamilyEndpoints.sms(1, "请选择图片");
                }
                List<String> paths = new ArrayList<String>();
                for (String name : ids.split(",")) {
                    String path = null;
                    for (FamilyEndpoints.Folder f : store.table("familyFolders", FamilyEndpoints.Folder.class)) {
                        if (f.userId != u.id && FamilyEndpoints.member(store, u.id, f.userId) == null) {
                            continue;
                        }
                        for (com.briritix.bean.HzHealthDocVo d : f.folder.getDocs()) {
                            if (name.equals(d.getName())) {
                                path = d.getDocPath();
                            }
                        }
                    }
                    if (path == null) {
                        return FamilyEndpoints.sms(1, "档案中没有这张图片");
                    }
                    paths.add(path);
                }
                for (String p : paths) {
                    ReturnObject o = userMessage(store, u, qid, 1, p, null);
                    if (o.getCode() != 0) {
                        return FamilyEndpoints.sms(o.getCode(), o.getMessage());
                    }
                }
                return FamilyEndpoints.sms(0, String.valueOf(paths.size()));
            }
        });

        // 向营养师开放家人的健康信息：问题记下开放的是谁，聊天中留一条系统消息
        s.on("POST", "/api/dietican/userOpenHealthInfo", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                Store.Account u = req.user();
                com.briritix.bean.OpenHealthInfoVo in = req.body(com.briritix.bean.OpenHealthInfoVo.class);
                Ask a = myAsk(store, u, in.getQuestionId());
                FamilyEndpoints.visible(store, u, in.getOpenUserId());
                ReturnResultVo r = new ReturnResultVo();
                if (a.getStatus() != 0 && a.getStatus() != 1) {
                    r.setCode(4);
                    r.setMessage("会话已结束");
                    return r;
                }
                a.setOpenId(in.getOpenUserId());
                String call = FamilyEndpoints.callOf(store, u, in.getOpenUserId());
                ReturnObject o = userMessage(store, u, a.getQuestionId(), 6, "已向营养师开放" + call + "的健康信息", null);
                r.setCode(o.getCode());
                r.setMessage(o.getMessage());
                return r;
            }
        });

        // 问题中上传过的图片（双方的）
        s.on("POST", "/family/findImagesUrl", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                String qid = req.q("questionId");
                myAsk(store, req.user(), qid);
                return chatImages(store, qid);
            }
        });

        // 把聊天中的图片存为家人的档案
        s.on("POST", "/family/addFolderByImages", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                Store.Account u = req.user();
                String qid = req.q("questionId");
                myAsk(store, u, qid);
                Integer userId = req.qInt("userId", 0);
                FamilyEndpoints.visible(store, u, userId);
                String urls = req.q("imageUrl");
                String type = req.q("folderType");
                if (urls == null || urls.isEmpty() || type == null || type.isEmpty()) {
                    return FamilyEndpoints.sms(1, "存档三要素：图片，为谁创建，档案类型。缺一不可哦！");
                }
                List<String> inChat = chatImages(store, qid);
                List<com.briritix.bean.HzHealthDocVo> docs = new ArrayList<com.briritix.bean.HzHealthDocVo>();
                for (String url : urls.split(",")) {
                    if (!inChat.contains(url)) {
                        return FamilyEndpoints.sms(1, "这张图片不在本次咨询中");
                    }
                    com.briritix.bean.HzHealthDocVo d = new com.briritix.bean.HzHealthDocVo();
                    d.setName(url.substring(url.lastIndexOf('/') + 1));
                    d.setDocPath(url);
                    docs.add(d);
                }
                FamilyEndpoints.Folder f = new FamilyEndpoints.Folder();
                f.userId = userId;
                f.folder = new com.briritix.bean.HzHealthFolderVo();
                f.folder.setFolderId(store.newId());
                f.folder.setType(type);
                f.folder.setDescription(req.q("description"));
                String time = req.q("time");
                f.folder.setAddDate(time == null || time.isEmpty() ? FamilyEndpoints.today() : time);
                f.folder.setCreateDate(FamilyEndpoints.today());
                f.folder.setDocs(docs);
                store.table("familyFolders", FamilyEndpoints.Folder.class).add(f);
                FamilyEndpoints.addDynamic(store, userId, 4, FamilyEndpoints.folderText(store, u, f),
                        f.folder.getAddDate(), f.folder.getFolderId(), "健康档案");
                return FamilyEndpoints.sms(0, String.valueOf(f.folder.getFolderId()));
            }
        });

        // 付费咨询剩余毫秒数
        s.on("POST", "/teletext/getCountdownTime", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                Ask a = myAsk(store, req.user(), req.q("questionId"));
                long left = 0;
                if (a.getStatus() == 1 && a.pickedAt > 0 && !"-1".equals(a.getDieticanId())) {
                    String minutes = dietican(store, Integer.valueOf(a.getDieticanId())).getChargeQusetionTime();
                    left = a.pickedAt + Long.parseLong(minutes) * 60000L - System.currentTimeMillis();
                }
                return FamilyEndpoints.sms(0, String.valueOf(Math.max(0, left)));
            }
        });

        // 上一个问题的全部聊天（追问时下拉查看）
        s.on("POST", "/teletext/getPreAllChatData", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                Ask a = myAsk(store, req.user(), req.q("questionId"));
                AllChatDataVo vo = new AllChatDataVo();
                if (a.getPreQuestionId() == null || a.getPreQuestionId().isEmpty()) {
                    return vo;
                }
                Ask pre = ask(store, a.getPreQuestionId());
                vo.setQuestionHistory(ServerStandIn.GSON.fromJson(ServerStandIn.GSON.toJson(pre), com.briritix.bean.QuestionHistory.class));
                List<MessageInfo> l = new ArrayList<MessageInfo>();
                for (Messaged m : chat(store, pre.getQuestionId())) {
                    MessageInfo i = new MessageInfo();
                    i.setType(m.getType());
                    i.setQuestion(m.getQuestion());
                    i.setAnswer(m.getAnswer());
                    i.setDuration(m.getDuration() == null ? null : Integer.valueOf(m.getDuration()));
                    i.setDieticanId(m.getDieticanId());
                    i.setDieticanImg(m.getDieticanImg());
                    i.setMessageDate(m.getMessageDate());
                    l.add(i);
                }
                vo.setQuestionChatList(l);
                return vo;
            }
        });

        // ---- 当前与历史咨询 ----
        s.on("POST", "/teletext/getCurrentQuestionList", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                Store.Account u = req.user();
                List<Ask> mine = new ArrayList<Ask>();
                for (int i = asks(store).size() - 1; i >= 0; i--) {
                    Ask a = asks(store).get(i);
                    if (a.userId == u.id && (a.getStatus() == 0 || a.getStatus() == 1 || a.getStatus() == 3)) {
                        mine.add(a);
                    }
                }
                return listOf(Store.page(mine, req.qInt("page", 1) - 1, req.qInt("pageSize", 20)));
            }
        });

        s.on("POST", "/api/dietican/getChatQuestionList", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                Store.Account u = req.user();
                RequestQusetionTitleVo in = req.body(RequestQusetionTitleVo.class);
                List<Ask> mine = new ArrayList<Ask>();
                for (int i = asks(store).size() - 1; i >= 0; i--) {
                    Ask a = asks(store).get(i);
                    if (a.userId == u.id && (a.getStatus() == 2 || a.getStatus() == 4 || a.getStatus() == 5)) {
                        mine.add(a);
                    }
                }
                return listOf(Store.page(mine, in.getPage() - 1, in.getPageSize()));
            }
        });

        s.on("POST", "/api/dietican/getChatDetailList", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                RequestHistoryVo in = req.body(RequestHistoryVo.class);
                myAsk(store, req.user(), in.getQuestionId());
                QuestionDetailVo vo = new QuestionDetailVo();
                vo.setQusetionId(in.getQuestionId());
                int page = in.getPage() == null ? 1 : in.getPage();
                int size = in.getPageSize() == null ? 20 : in.getPageSize();
                vo.setQuestionChatList(Store.page(chat(store, in.getQuestionId()), page - 1, size));
                return vo;
            }
        });

        // ---- 评价 ----
        s.on("POST", "/teletext/getEvaluteLabels", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                return store.object("evaluateLabels", EvaluateDetailLabelsVo.class);
            }
        });

        s.on("POST", "/teletext/userEvaluateDetailDietican", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                Store.Account u = req.user();
                Rating in = req.body(Rating.class);
                Ask a = myAsk(store, u, in.getQuestionId());
                if (in.getEvaluteResult() < 1 || in.getEvaluteResult() > 3) {
                    throw new ServerStandIn.Fail(400, "请选择满意度");
                }
                in.setUserId(u.id);
                in.setDieticanId(Integer.valueOf(a.getDieticanId()));
                in.setEvaluateTime(now());
                store.table("dietican:ratings", Rating.class).add(in);
                a.setEvaluateType(in.getEvaluteResult());
                CommentRow c = new CommentRow();
                c.dieticanId = in.getDieticanId();
                c.setCommentatorName(userName(store, u));
                c.setCommentLevel(in.getEvaluteResult() == 1 ? "满意" : in.getEvaluteResult() == 2 ? "一般" : "不满意");
                c.setCommentDate(in.getEvaluateTime().substring(0, 10));
                c.setCommentContent(in.getContent());
                c.setCommentLabel(in.getEvaluteLabels());
                store.table("dieticanComments", CommentRow.class).add(c);
                return in;
            }
        });

        // 旧版评价：只有满意度
        s.on("POST", "/api/dietican/userEvaluateDietican", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                QuestionEvaluateVo in = req.body(QuestionEvaluateVo.class);
                Ask a = myAsk(store, req.user(), in.getQuestionId());
                a.setEvaluateType(in.getEvaluateType());
                in.setEvaluateSuccessed(true);
                return in;
            }
        });

        // 今天已问满五个问题时 code 为 1
        s.on("POST", "/api/dietican/isAskFiveQuestions", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                Store.Account u = req.user();
                String today = now().substring(0, 10);
                int n = 0;
                for (Ask a : asks(store)) {
                    if (a.userId == u.id && a.getQuestionTime().startsWith(today) && a.getOrderId() == null) {
                        n++;
                    }
                }
                return FamilyEndpoints.sms(n >= 5 ? 1 : 0, n >= 5 ? "今天已经提问五次了" : String.valueOf(n));
            }
        });

        // ---- 营养师 ----
        s.on("POST", "/attention/getDieticanDetailById", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                DieticanDetailVo d = forUser(dietican(store, Integer.valueOf(req.q("dieticanId"))), req.userOrNull());
                d.setComments(Store.page(comments(store, d.getDieticanId()), 0, 2));
                return d;
            }
        });

        s.on("POST", "/api/dietican/findDieticalDetail", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                return forUser(dietican(store, Integer.valueOf(req.q("dieticanId"))), req.userOrNull());
            }
        });

        s.on("POST", "/attention/getDieticanByQRCode", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                for (QrRow r : store.table("dieticanQRCodes", QrRow.class)) {
                    if (r.code.equals(req.q("QRCode"))) {
                        return forUser(dietican(store, r.dieticanId), req.userOrNull());
                    }
                }
                throw new ServerStandIn.Fail(404, "无效的二维码");
            }
        });

        // 服务状态：0 可以提问，2 未开通图文咨询，3 有未结束的咨询
        s.on("POST", "/teletext/getDieServiceStatus", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                Store.Account u = req.user();
                DieticanDetailVo d = forUser(dietican(store, Integer.valueOf(req.q("dieticanId"))), u);
                String status = "true".equals(d.getChargeQusetion()) ? "0" : "2";
                for (Ask a : asks(store)) {
                    if (a.userId == u.id && String.valueOf(d.getDieticanId()).equals(a.getDieticanId())
                            && a.getOrderId() != null && (a.getStatus() == 0 || a.getStatus() == 1)) {
                        status = "3";
                    }
                }
                d.setServiceStatus(status);
                return d;
            }
        });

        s.on("POST", "/attention/getDieticanCommentListVo", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                return Store.page(comments(store, Integer.valueOf(req.q("dieticanId"))),
                        req.qInt("page", 1) - 1, req.qInt("pageSize", 10));
            }
        });

        // ---- 关注 ----
        s.on("POST", "/attention/getAttentionTags", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                return store.table("attentionTags", AttentionTagVo.class);
            }
        });

        s.on("POST", "/attention/userAttentionDietican", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                Store.Account u = req.user();
                AttentionVo in = req.body(AttentionVo.class);
                dietican(store, in.getDieticanId());
                follows(u).add(in.getDieticanId());
                u.data.put("dietican:follow:" + in.getDieticanId(), in);
                return FamilyEndpoints.sms(0, "已关注");
            }
        });

        s.on("POST", "/attention/userCancleAttentionDietican", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                Store.Account u = req.user();
                Integer id = Integer.valueOf(req.q("dieticanId"));
                if (!follows(u).remove(id)) {
                    return FamilyEndpoints.sms(1, "没有关注该营养师");
                }
                u.data.remove("dietican:follow:" + id);
                return FamilyEndpoints.sms(0, "已取消关注");
            }
        });

        s.on("POST", "/attention/getDieticansByUserId", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                Store.Account u = req.user();
                List<DieticanDetailVo> mine = new ArrayList<DieticanDetailVo>();
                for (DieticanDetailVo d : dieticans(store)) {
                    if (follows(u).contains(d.getDieticanId())) {
                        mine.add(forUser(d, u));
                    }
                }
                return Store.page(mine, req.qInt("page", 1) - 1, req.qInt("pageSize", 10));
            }
        });

        // 推荐：没关注的营养师
        s.on("POST", "/attention/getRecommendDieList", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                Store.Account u = req.userOrNull();
                List<DieticanDetailVo> out = new ArrayList<DieticanDetailVo>();
                for (DieticanDetailVo d : dieticans(store)) {
                    if (u == null || !follows(u).contains(d.getDieticanId())) {
                        out.add(forUser(d, u));
                    }
                }
                return out;
            }
        });

        // ---- 搜索 ----
        s.on("POST", "/attention/getGoodAtField", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                return store.table("goodAtFields", TagType.class);
            }
        });

        s.on("POST", "/attention/getLocations", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                List<String> out = new ArrayList<String>();
                for (LocationRow r : store.table("dieticanLocations", LocationRow.class)) {
                    if (!out.contains(r.location)) {
                        out.add(r.location);
                    }
                }
                return out;
            }
        });

        s.on("POST", "/attention/dieSearch", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                DieSearchVo in = req.body(DieSearchVo.class);
                List<DieticanDetailVo> hits = new ArrayList<DieticanDetailVo>();
                for (DieticanDetailVo d : dieticans(store)) {
                    if (matches(store, d, in)) {
                        hits.add(d);
                    }
                }
                int page = in.getPage() == null ? 1 : in.getPage();
                int size = in.getPageSize() == null ? 10 : in.getPageSize();
                RecommendDieVo vo = new RecommendDieVo();
                vo.setSearchDieList(forUser(Store.page(hits, page - 1, size), req.userOrNull()));
                List<DieticanDetailVo> rec = new ArrayList<DieticanDetailVo>(dieticans(store));
                rec.removeAll(hits);
                vo.setRecommendDieList(forUser(rec, req.userOrNull()));
                return vo;
            }
        });

        // ---- 营养师动态 ----
        s.on("POST", "/attention/getNewestDynamic", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                return feed(store, req.q("time"), req.qInt("pageSize", 10), null, req.userOrNull());
            }
        });

        s.on("POST", "/attention/userGetDieDynamicList", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                Store.Account u = req.user();
                return feed(store, req.q("time"), req.qInt("pageSize", 10), follows(u), u);
            }
        });

        s.on("POST", "/attention/userSupportDieticanDynamic", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                Store.Account u = req.user();
                DieticanMsgDetailVo m = dynamic(store, req.q("dynamicId"));
                if (likes(u).add(m.getDieticanMsgId())) {
                    DieticanMsgGoodVo g = new DieticanMsgGoodVo();
                    g.setOperatorName(userName(store, u));
                    g.setOperatorHealthNumber(String.valueOf(u.id));
                    m.getGoodList().add(g);
                }
                return FamilyEndpoints.sms(0, userName(store, u));
            }
        });

        s.on("POST", "/attention/userUnSupportDieticanDynamic", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                Store.Account u = req.user();
                DieticanMsgDetailVo m = dynamic(store, req.q("dynamicId"));
                if (likes(u).remove(m.getDieticanMsgId())) {
                    for (int i = 0; i < m.getGoodList().size(); i++) {
                        if (String.valueOf(u.id).equals(m.getGoodList().get(i).getOperatorHealthNumber())) {
                            m.getGoodList().remove(i);
                            break;
                        }
                    }
                }
                return FamilyEndpoints.sms(0, userName(store, u));
            }
        });

        s.on("POST", "/attention/userCommentDieticanDynamic", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                req.user();
                DieticanMsgCommentVo in = req.body(DieticanMsgCommentVo.class);
                if (in.getCommentContent() == null || in.getCommentContent().trim().isEmpty()) {
                    throw new ServerStandIn.Fail(400, "评论内容不能为空");
                }
                dynamic(store, in.getDieticanMsgId()).getComments().add(in);
                return in;
            }
        });
    }

    /** The pictures sent in a question's chat, by either side, in order. */
    static List<String> chatImages(Store store, String qid) {
        List<String> out = new ArrayList<String>();
        for (Messaged m : chat(store, qid)) {
            if (m.getType() != null && m.getType() == 1) {
                out.add(m.getAnswer() != null ? m.getAnswer() : m.getQuestion());
            }
        }
        return out;
    }

    static List<DieticanCommentVo> comments(Store store, Integer dieticanId) {
        List<DieticanCommentVo> out = new ArrayList<DieticanCommentVo>();
        List<CommentRow> all = store.table("dieticanComments", CommentRow.class);
        for (int i = all.size() - 1; i >= 0; i--) {
            if (dieticanId.equals(all.get(i).dieticanId)) {
                out.add(all.get(i));
            }
        }
        return out;
    }

    static boolean matches(Store store, DieticanDetailVo d, DieSearchVo in) {
        if (in.getKeywords() != null && !in.getKeywords().isEmpty()) {
            String k = in.getKeywords();
            if (!(contains(d.getDieticanName(), k) || contains(d.getDomain(), k) || contains(d.getDepartment(), k))) {
                return false;
            }
        }
        if (in.getDomain() != null && !in.getDomain().isEmpty() && !contains(d.getDomain(), in.getDomain())) {
            return false;
        }
        if (in.getLocatcionName() != null && !in.getLocatcionName().isEmpty()) {
            for (LocationRow r : store.table("dieticanLocations", LocationRow.class)) {
                if (r.dieticanId.equals(d.getDieticanId()) && r.location.equals(in.getLocatcionName())) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    static boolean contains(String s, String part) {
        return s != null && s.contains(part);
    }

    static void end(Store store, Ask a, String reason) {
        if (a.getStatus() == 2) {
            return;
        }
        a.setStatus(2);
        a.settalkstate("0");
        Messaged m = new Messaged();
        m.setMessageId(String.valueOf(store.newId()));
        m.setQuestionId(a.getQuestionId());
        m.setType(5);
        m.setQuestion(reason);
        m.setMessageDate(now());
        chat(store, a.getQuestionId()).add(m);
    }

    static Store.Account owner(Store store, Ask a) {
        Store.Account u = store.byId(a.userId);
        if (u == null) {
            throw new IllegalStateException("no owner of question " + a.getQuestionId());
        }
        return u;
    }

    // ---- 营养师一方（营养师端的操作，测试以营养师身份调用） ----

    /** The dietician picks up a waiting question (a paid one once it is paid). */
    public static void pickUp(String qid, int dieticanId) {
        Store store = ServerStandIn.get().store;
        synchronized (store) {
            Ask a = ask(store, qid);
            DieticanDetailVo d = dietican(store, dieticanId);
            if (a.getStatus() != 0) {
                throw new IllegalStateException("question " + qid + " is not waiting");
            }
            a.setStatus(1);
            a.pickedAt = System.currentTimeMillis();
            a.setDieticanId(String.valueOf(d.getDieticanId()));
            a.setDieticanName(d.getDieticanName());
            a.setDieticanImg(d.getDieticanImg());
            a.setEmployer(d.getDepartment());
            a.setProfession(d.getTitle());
        }
    }

    /** The dietician answers in the chat: stored and pushed to the asker (type 0 text, 1 image, 2 voice). */
    public static Messaged answer(String qid, int type, String answer) {
        Store store = ServerStandIn.get().store;
        synchronized (store) {
            Ask a = ask(store, qid);
            if (a.getStatus() != 1) {
                throw new IllegalStateException("question " + qid + " is not in a chat");
            }
            Messaged m = new Messaged();
            m.setMessageId(String.valueOf(store.newId()));
            m.setQuestionId(qid);
            m.setType(type);
            m.setAnswer(answer);
            m.setDieticanId(Integer.valueOf(a.getDieticanId()));
            m.setDieticanImg(a.getDieticanImg());
            m.setMessageDate(now());
            chat(store, qid).add(m);
            owner(store, a).unpushed.add(m);
            return m;
        }
    }

    /** The server's record of a question (for checks). */
    public static Ask question(String qid) {
        Store store = ServerStandIn.get().store;
        synchronized (store) {
            return ask(store, qid);
        }
    }

    /** The messages stored for a question. */
    public static List<Messaged> messages(String qid) {
        Store store = ServerStandIn.get().store;
        synchronized (store) {
            return new ArrayList<Messaged>(chat(store, qid));
        }
    }

    /** The ratings stored for a question. */
    public static List<Rating> ratings(String qid) {
        Store store = ServerStandIn.get().store;
        synchronized (store) {
            List<Rating> out = new ArrayList<Rating>();
            for (Rating r : store.table("dietican:ratings", Rating.class)) {
                if (qid.equals(r.getQuestionId())) {
                    out.add(r);
                }
            }
            return out;
        }
    }
}
