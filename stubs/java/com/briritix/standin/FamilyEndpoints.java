package com.briritix.standin;

import com.briritix.bean.AddUserVo;
import com.briritix.bean.DynamicVo;
import com.briritix.bean.FamilyHomeVo;
import com.briritix.bean.FamilyMemberNewVo;
import com.briritix.bean.FindUserVo;
import com.briritix.bean.HealthInfoDiyVo;
import com.briritix.bean.HzHealthDocVo;
import com.briritix.bean.HzHealthFolderVo;
import com.briritix.bean.MonitorVo;
import com.briritix.bean.ProfileVo;
import com.briritix.bean.SmsVo;
import com.briritix.bean.WinAppCommonResultVo;
import com.briritix.ui.adapter.InviteListAdapter;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Server stand-in endpoints of the family health records: members created or linked by
 * invitation, their profiles and age checks, the timeline of dynamics, health-record folders with
 * uploaded photos, the plan report, the monitor chart, user search and invitations, members'
 * 称呼, and the user's own custom health-info entries (shown first in that kind's options).
 * A user id and a member's "pos" are the same number here; a created member is a user of its own.
 */
class FamilyEndpoints {

    /** A health-record folder and the user it belongs to. */
    static class Folder {
        int userId;
        HzHealthFolderVo folder;
    }

    /** A dynamic and the user whose timeline it is on. */
    static class Dynamic {
        int userId;
        DynamicVo vo;
    }

    /** An invitation from one user to another. */
    static class Invite {
        int id;
        int from;
        int to;
        String msg;
        long sent;
        int state;
    }

    /** A generated plan report. */
    static class Report {
        int id;
        int userId;
        String date;
        double bmi;
        String category;
        String advice;
    }

    /** One measured value of a member (kind as in familyMonitorKinds). */
    static class Monitor {
        int userId;
        String kind;
        String date;
        double value;
    }

    static class MonitorKind {
        String name;
        String unit;
        double low;
        double high;
    }

    /** The choices of one questionnaire item (familyHealthOptions). */
    static class HealthOptions {
        String key;
        List<String> values;
    }

    static class PlanAdvice {
        String category;
        double low;
        double high;
        String advice;
    }

    static final int MAX_CREATED = 8;

    /**
     * FamilyMemberNewVo.type as the app reads it: 0 an account holder (the user, "我", or a member
     * linked by an invitation: named, 取消关注), 1 a member the user created (only a 称呼, 删除).
     */
    static final int LINKED = 0;
    static final int CREATED = 1;

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    static SmsVo sms(int code, String info) {
        SmsVo vo = new SmsVo();
        vo.setCode(code);
        vo.setInfo(info);
        return vo;
    }

    /**
     * A user's family members (shared with AccountEndpoints): FamilyMemberNewVo rows of the table
     * "members:" + owner, position = the member's user id, type CREATED by the owner or LINKED by
     * an accepted invitation.
     */
    static List<FamilyMemberNewVo> members(Store store, int owner) {
        return store.table("members:" + owner, FamilyMemberNewVo.class);
    }

    /** The profile of a user (table "profiles" of AccountEndpoints), null when there is none. */
    static ProfileVo profile(Store store, int userId) {
        Store.Account a = store.byId(userId);
        return a != null ? AccountEndpoints.profileOf(store, a) : AccountEndpoints.profile(store, userId);
    }

    static FamilyMemberNewVo member(Store store, int owner, int userId) {
        for (FamilyMemberNewVo m : members(store, owner)) {
            if (m.getPosition() == userId) {
                return m;
            }
        }
        return null;
    }

    /** The profile of userId if the logged-in user may see it (self or a member), else a 403. */
    static ProfileVo visible(Store store, Store.Account a, Integer userId) {
        if (userId == null) {
            throw new ServerStandIn.Fail(400, "缺少成员");
        }
        if (userId != a.id && member(store, a.id, userId) == null) {
            throw new ServerStandIn.Fail(403, "不是您的家庭成员");
        }
        ProfileVo p = profile(store, userId);
        if (p == null) {
            throw new ServerStandIn.Fail(404, "没有这个成员");
        }
        return p;
    }

    /** A 称呼 as a member row may hold it (1 to 10 characters, not "我"), else null. */
    static String callName(String call) {
        String c = call == null ? "" : call.trim();
        return c.isEmpty() || c.length() > 10 || "我".equals(c) ? null : c;
    }

    /** The custom health-info entries (自定义) the user added, one per kind. */
    static List<HealthInfoDiyVo> diy(Store store, Store.Account a) {
        return store.table("healthDiy:" + a.id, HealthInfoDiyVo.class);
    }

    static HealthOptions healthOptions(Store store, String key) {
        for (HealthOptions o : store.table("familyHealthOptions", HealthOptions.class)) {
            if (o.key.equals(key)) {
                return o;
            }
        }
        return null;
    }

    static Integer age(String birthday) {
        if (birthday == null || birthday.length() < 10) {
            return null;
        }
        try {
            Calendar b = Calendar.getInstance();
            b.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(birthday.substring(0, 10)));
            Calendar now = Calendar.getInstance();
            int age = now.get(Calendar.YEAR) - b.get(Calendar.YEAR);
            if (now.get(Calendar.DAY_OF_YEAR) < b.get(Calendar.DAY_OF_YEAR)) {
                age--;
            }
            return age;
        } catch (Exception e) {
            return null;
        }
    }

    static FamilyMemberNewVo memberVo(ProfileVo p, String callName, int type) {
        FamilyMemberNewVo vo = new FamilyMemberNewVo();
        vo.setPosition(p.getUserId());
        vo.setCallName(callName);
        vo.setName(p.getRealnameZh());
        vo.setHealthId(p.getName());
        vo.setImg(p.getImgUrl());
        vo.setType(type);
        vo.setIsCompleted(p.getGender() != null && p.getBirthday() != null && p.getTall() != null
                && p.getWeight() != null);
        return vo;
    }

    static String callOf(Store store, Store.Account a, int userId) {
        if (userId == a.id) {
            return "我";
        }
        FamilyMemberNewVo m = member(store, a.id, userId);
        return m == null ? "" : m.getCallName();
    }

    static Dynamic addDynamic(Store store, int userId, int type, String content, String description,
                              Integer resourceId, String source) {
        ProfileVo p = profile(store, userId);
        DynamicVo vo = new DynamicVo();
        vo.setDynamicId(store.newId());
        vo.setDynamicTypeId(type);
        vo.setContent(content);
        vo.setDescription(description);
        vo.setResourceId(resourceId);
        vo.setPos(userId);
        vo.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        vo.setSource(source);
        if (p != null) {
            vo.setName(p.getRealnameZh());
            vo.setHealthId(p.getName());
            vo.setHeadImg(p.getImgUrl());
        }
        Dynamic d = new Dynamic();
        d.userId = userId;
        d.vo = vo;
        store.table("familyDynamics", Dynamic.class).add(d);
        return d;
    }

    static Folder folder(Store store, Store.Account a, Integer folderId) {
        for (Folder f : store.table("familyFolders", Folder.class)) {
            if (folderId != null && f.folder.getFolderId().equals(folderId)) {
                visible(store, a, f.userId);
                return f;
            }
        }
        throw new ServerStandIn.Fail(404, "没有这个档案");
    }

    static List<HzHealthDocVo> savePhotos(Store store, ServerStandIn.Req req) {
        List<HzHealthDocVo> docs = new ArrayList<HzHealthDocVo>();
        for (ServerStandIn.Part part : req.parts) {
            if (part.fileName != null && part.data.length > 0) {
                HzHealthDocVo doc = new HzHealthDocVo();
                doc.setName(part.fileName);
                doc.setDocPath(store.saveFile(part.fileName, part.data));
                docs.add(doc);
            }
        }
        return docs;
    }

    /** The type-4 dynamic text of a folder: "call|first photo|description". */
    static String folderText(Store store, Store.Account a, Folder f) {
        List<HzHealthDocVo> docs = f.folder.getDocs();
        return callOf(store, a, f.userId) + "|" + (docs.isEmpty() ? "" : docs.get(0).getDocPath()) + "|"
                + f.folder.getType() + " " + (f.folder.getDescription() == null ? "" : f.folder.getDescription());
    }

    static Double bmi(ProfileVo p) {
        if (p.getTall() == null || p.getWeight() == null || p.getTall() <= 0) {
            return null;
        }
        double m = p.getTall() / 100.0;
        return Math.round(p.getWeight() / (m * m) * 10) / 10.0;
    }

    /** The invitations the user sent (sent) or received, newest first. */
    static List<InviteListAdapter.InviteVo> invites(Store store, Store.Account me, boolean sent) {
        List<InviteListAdapter.InviteVo> out = new ArrayList<InviteListAdapter.InviteVo>();
        for (Invite inv : store.table("familyInvites", Invite.class)) {
            if ((sent ? inv.from : inv.to) == me.id) {
                out.add(0, inviteVo(store, inv, sent));
            }
        }
        return out;
    }

    static InviteListAdapter.InviteVo inviteVo(Store store, Invite inv, boolean sent) {
        ProfileVo other = profile(store, sent ? inv.to : inv.from);
        InviteListAdapter.InviteVo vo = new InviteListAdapter.InviteVo();
        vo.setInviteId(inv.id);
        vo.setState(inv.state);
        vo.setMsg(inv.msg);
        vo.setAvata(other.getImgUrl());
        vo.setName(other.getRealnameZh() != null ? other.getRealnameZh() : other.getName());
        vo.setUserName(other.getName());
        vo.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(inv.sent)));
        vo.setSendDate(new SimpleDateFormat("yyyy-MM-dd").format(new Date(inv.sent)));
        return vo;
    }

    static void register(final ServerStandIn s) {
        final Store store = s.store;

        // ---- profiles (getProfileInfo and getProfile: AccountEndpoints) ----
        // 保存健康资料；体重有变化时记一条体重和BMI监测并上时间轴
        s.on("POST", "/cshealth/saveUser", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                Store.Account a = req.user();
                ProfileVo p = visible(store, a, req.qInt("positon", 0));
                ProfileVo in = req.body(ProfileVo.class);
                Double oldWeight = p.getWeight();
                Double oldTall = p.getTall();
                if (in.getTall() != null) p.setTall(in.getTall());
                if (in.getWeight() != null) p.setWeight(in.getWeight());
                if (in.getIsPregnant() != null) p.setIsPregnant(in.getIsPregnant());
                if (in.getDueDate() != null) p.setDueDate(in.getDueDate());
                if (in.getMyDiseases() != null) p.setMyDiseases(in.getMyDiseases());
                if (in.getFamilyDiss() != null) p.setFamilyDiss(in.getFamilyDiss());
                if (in.getOperationHis() != null) p.setOperationHis(in.getOperationHis());
                if (in.getJob() != null) p.setJob(in.getJob());
                if (in.getDrink() != null) p.setDrink(in.getDrink());
                if (in.getSmoke() != null) p.setSmoke(in.getSmoke());
                if (in.getSleep() != null) p.setSleep(in.getSleep());
                if (in.getSport() != null) p.setSport(in.getSport());
                if (in.getWorkPressure() != null) p.setWorkPressure(in.getWorkPressure());
                if (in.getDietrayIntake() != null) p.setDietrayIntake(in.getDietrayIntake());
                if (in.getDietrayStatus() != null) p.setDietrayStatus(in.getDietrayStatus());
                boolean changed = p.getWeight() != null
                        && (!p.getWeight().equals(oldWeight) || (p.getTall() != null && !p.getTall().equals(oldTall)));
                if (changed) {
                    Monitor w = new Monitor();
                    w.userId = p.getUserId();
                    w.kind = "体重";
                    w.date = today();
                    w.value = p.getWeight();
                    store.table("familyMonitors", Monitor.class).add(w);
                    String state = "正常";
                    Double bmi = bmi(p);
                    if (bmi != null) {
                        Monitor b = new Monitor();
                        b.userId = p.getUserId();
                        b.kind = "BMI";
                        b.date = w.date;
                        b.value = bmi;
                        store.table("familyMonitors", Monitor.class).add(b);
                        state = bmi < 18.5 || bmi >= 24 ? "异常" : "正常";
                    }
                    addDynamic(store, p.getUserId(), 11, new java.text.DecimalFormat("0.#").format(p.getWeight())
                            + "-kg-" + state, "体重", null, "健康资料");
                }
                return "ok";
            }
        });

        // 健康问卷各项的选项，按类别
        s.on("POST", "/index/getHealthInfoList", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                String key = req.q("key");
                if (key == null && req.body.length > 0) {
                    key = req.<HealthInfoDiyVo>body(HealthInfoDiyVo.class).getKey();
                }
                List<String> out = new ArrayList<String>();
                // 用户自定义的一项排在最前
                Store.Account a = req.userOrNull();
                if (a != null) {
                    for (HealthInfoDiyVo d : diy(store, a)) {
                        if (d.getKey().equals(key)) {
                            out.add(d.getValue());
                        }
                    }
                }
                for (HealthOptions o : store.table("familyHealthOptions", HealthOptions.class)) {
                    if (o.key.equals(key)) {
                        out.addAll(o.values);
                    }
                }
                return out;
            }
        });

        // 自定义添加一项健康信息（每类一项）
        s.on("POST", "/index/addHealthInfoDiy", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                Store.Account a = req.user();
                HealthInfoDiyVo in = req.body(HealthInfoDiyVo.class);
                String value = in.getValue() == null ? "" : in.getValue().trim();
                HealthOptions options = healthOptions(store, in.getKey());
                if (options == null) {
                    return sms(1, "没有这类健康信息");
                }
                if (value.isEmpty() || value.contains("|") || value.contains(",")) {
                    return sms(1, "请输入内容！");
                }
                if (options.values.contains(value)) {
                    return sms(1, "已有这一项，请直接选择");
                }
                for (HealthInfoDiyVo d : diy(store, a)) {
                    if (d.getKey().equals(in.getKey())) {
                        return sms(1, "已有自定义项，请编辑");
                    }
                }
                HealthInfoDiyVo d = new HealthInfoDiyVo();
                d.setKey(in.getKey());
                d.setValue(value);
                diy(store, a).add(d);
                return sms(0, "添加成功");
            }
        });

        // 修改自定义的一项：原值须是用户这一类的自定义项
        s.on("POST", "/index/updateHealthInfoDiy", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                Store.Account a = req.user();
                HealthInfoDiyVo in = req.body(HealthInfoDiyVo.class);
                String value = in.getValue() == null ? "" : in.getValue().trim();
                if (value.isEmpty() || value.contains("|") || value.contains(",")) {
                    return sms(1, "请输入内容！");
                }
                HealthOptions options = healthOptions(store, in.getKey());
                if (options != null && options.values.contains(value)) {
                    return sms(1, "已有这一项，请直接选择");
                }
                for (HealthInfoDiyVo d : diy(store, a)) {
                    if (d.getKey().equals(in.getKey()) && d.getValue().equals(in.getOldValue())) {
                        d.setValue(value);
                        return sms(0, "修改成功");
                    }
                }
                return sms(1, "没有这个自定义项");
            }
        });

        // ---- members ----
        s.on("POST", "/family/getFamilyList", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                Store.Account a = req.user();
                FamilyHomeVo vo = new FamilyHomeVo();
                vo.setMe(memberVo(profile(store, a.id), "我", LINKED));
                List<FamilyMemberNewVo> created = new ArrayList<FamilyMemberNewVo>();
                List<FamilyMemberNewVo> linked = new ArrayList<FamilyMemberNewVo>();
                for (FamilyMemberNewVo m : members(store, a.id)) {
                    FamilyMemberNewVo mv = memberVo(profile(store, m.getPosition()), m.getCallName(), m.getType());
                    mv.setIsCompleted(mv.getIsCompleted() || m.getIsCompleted());
                    (m.getType() == CREATED ? created : linked).add(mv);
                }
                vo.setFamliyCreateMembers(created);
                vo.setFamliyMembers(linked);
                int reports = 0;
                for (Report r : store.table("familyReports", Report.class)) {
                    if (r.userId == a.id) {
                        reports++;
                    }
                }
                vo.setHasReport(reports);
                return vo;
            }
        });

        // 新建家庭成员：返回新成员的用户ID，达到上限返回 -1
        s.on("POST", "/cshealth/addUser", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                Store.Account a = req.user();
                AddUserVo in = req.body(AddUserVo.class);
                if (in.getCall() == null || in.getCall().trim().isEmpty() || "我".equals(in.getCall())) {
                    throw new ServerStandIn.Fail(400, "称呼不能为空");
                }
                int created = 0;
                for (FamilyMemberNewVo m : members(store, a.id)) {
                    if (m.getType() == CREATED) {
                        created++;
                    }
                }
                if (created >= MAX_CREATED) {
                    return -1;
                }
                ProfileVo p = new ProfileVo();
                p.setUserId(store.newId());
                p.setName(String.valueOf(100000 + p.getUserId()));
                p.setRealnameZh(in.getCall());
                p.setGender(in.getGender() == null ? null : in.getGender() == 1 ? "1" : "2");
                p.setBirthday(in.getBirthday());
                p.setTall(in.getTall());
                p.setWeight(in.getWeight());
                store.table("profiles", ProfileVo.class).add(p);
                FamilyMemberNewVo m = memberVo(p, in.getCall(), CREATED);
                members(store, a.id).add(m);
                return p.getUserId();
            }
        });

        // 未满18岁（儿童：不做成人方案，成人项隐藏）：code 0；已满18岁或生日未知：1
        s.on("POST", "/index/isEighteen", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                ProfileVo p = visible(store, req.user(), req.qInt("userId", 0));
                Integer age = age(p.getBirthday());
                return age != null && age < 18 ? sms(0, "未满18岁") : sms(1, age == null ? "生日未填" : "已满18岁");
            }
        });

        s.on("POST", "/family/checkGenderAndBirth", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                ProfileVo p = visible(store, req.user(), req.qInt("userId", 0));
                return p.getGender() != null && p.getBirthday() != null ? sms(0, "已填写") : sms(1, "请完善性别和生日");
            }
        });

        s.on("POST", "/family/updateGenderAndBirth", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                ProfileVo p = visible(store, req.user(), req.qInt("userId", 0));
                if (age(req.q("birthday")) == null) {
                    return sms(1, "生日格式不对");
                }
                p.setGender("1".equals(req.q("gender")) ? "1" : "2");
                p.setBirthday(req.q("birthday"));
                return sms(0, "保存成功");
            }
        });

        // 一个成员（自己为"我"），资料是否完整
        s.on("POST", "/cshealth/getMember", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                Store.Account a = req.user();
                ProfileVo p = visible(store, a, req.qInt("positon", 0));
                if (p.getUserId() == a.id) {
                    return memberVo(p, "我", LINKED);
                }
                FamilyMemberNewVo m = member(store, a.id, p.getUserId());
                FamilyMemberNewVo vo = memberVo(p, m.getCallName(), m.getType());
                vo.setIsCompleted(vo.getIsCompleted() || m.getIsCompleted());
                return vo;
            }
        });

        // 设置成员的称呼（创建的或关联的），回答 "ok"
        s.on("POST", "/cshealth/changeCallName", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                Store.Account a = req.user();
                FamilyMemberNewVo m = member(store, a.id, req.qInt("positon", 0));
                if (m == null) {
                    return "没有这个成员";
                }
                String call = callName(req.q("callName"));
                if (call == null) {
                    return "称呼不能为空";
                }
                m.setCallName(call);
                return "ok";
            }
        });

        // 设置自己创建的成员的称呼
        s.on("POST", "/cshealth/changeCreateUserCallName", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                Store.Account a = req.user();
                FamilyMemberNewVo m = member(store, a.id, req.qInt("positon", 0));
                if (m == null || m.getType() != CREATED) {
                    return sms(1, "没有这个成员");
                }
                String call = callName(req.q("callName"));
                if (call == null) {
                    return sms(1, "称呼不能为空");
                }
                m.setCallName(call);
                return sms(0, "设置成功");
            }
        });

        // 删除自己创建的成员
        s.on("POST", "/cshealth/cancelCreateAttention", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                Store.Account a = req.user();
                FamilyMemberNewVo m = member(store, a.id, req.qInt("target", 0));
                if (m == null || m.getType() != CREATED) {
                    return sms(1, "没有这个成员");
                }
                members(store, a.id).remove(m);
                return sms(0, "删除成功");
            }
        });

        // 取消关联：双方互相移除
        s.on("POST", "/csfamily/cancleAttention", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                Store.Account a = req.user();
                int target = req.qInt("target", 0);
                FamilyMemberNewVo m = member(store, a.id, target);
                if (m == null || m.getType() != LINKED) {
                    return sms(1, "没有关联这个用户");
                }
                members(store, a.id).remove(m);
                FamilyMemberNewVo back = member(store, target, a.id);
                if (back != null) {
                    members(store, target).remove(back);
                }
                return sms(0, "已取消关注");
            }
        });

        // ---- timeline ----
        s.on("POST", "/csfamily/getDynamics", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                Store.Account a = req.user();
                int userId = req.qInt("userId", 0);
                visible(store, a, userId);
                List<DynamicVo> out = new ArrayList<DynamicVo>();
                List<Dynamic> all = store.table("familyDynamics", Dynamic.class);
                for (int i = all.size() - 1; i >= 0; i--) {
                    if (all.get(i).userId == userId) {
                        out.add(all.get(i).vo);
                    }
                }
                // 页码从1开始
                return Store.page(out, req.qInt("page", 1) - 1, 10);
            }
        });

        s.on("POST", "/csfamily/deleteDynamicById", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                Store.Account a = req.user();
                int id = req.qInt("dynamicId", 0);
                Iterator<Dynamic> it = store.table("familyDynamics", Dynamic.class).iterator();
                while (it.hasNext()) {
                    Dynamic d = it.next();
                    if (d.vo.getDynamicId() == id) {
                        visible(store, a, d.userId);
                        it.remove();
                        return "ok";
                    }
                }
                throw new ServerStandIn.Fail(404, "没有这条动态");
            }
        });

        s.on("POST", "/csfamily/saveDynamicMsg", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                Store.Account a = req.user();
                String contents = req.q("contents");
                if (contents == null || contents.trim().isEmpty()) {
                    return "请输入消息内容";
                }
                addDynamic(store, a.id, 2, contents, null, null, "家庭圈");
                return "ok";
            }
        });

        s.on("POST", "/csfamily/saveDynamicMsgWithImg", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                Store.Account a = req.user();
                List<HzHealthDocVo> photos = savePhotos(store, req);
                if (photos.isEmpty()) {
                    return "没有图片";
                }
                addDynamic(store, a.id, 2, req.q("contents"), photos.get(0).getDocPath(), null, "家庭圈");
                return "ok";
            }
        });

        // ---- records ----
        s.on("POST", "/family/addFolderAndFiles", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                Store.Account a = req.user();
                Integer userId = req.qInt("userId", 0);
                visible(store, a, userId);
                List<HzHealthDocVo> docs = savePhotos(store, req);
                if (docs.isEmpty() || req.q("folderType") == null || req.q("folderType").isEmpty()) {
                    return sms(1, "建档二要素：图片，档案类型，缺一不可哦！");
                }
                Folder f = new Folder();
                f.userId = userId;
                f.folder = new HzHealthFolderVo();
                f.folder.setFolderId(store.newId());
                f.folder.setType(req.q("folderType"));
                f.folder.setDescription(req.q("description"));
                String time = req.q("time");
                f.folder.setAddDate(time == null || time.isEmpty() ? today() : time);
                f.folder.setCreateDate(today());
                f.folder.setDocs(docs);
                store.table("familyFolders", Folder.class).add(f);
                addDynamic(store, userId, 4, folderText(store, a, f), f.folder.getAddDate(), f.folder.getFolderId(), "健康档案");
                return sms(0, String.valueOf(f.folder.getFolderId()));
            }
        });

        s.on("POST", "/family/getFamilyFolder", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                return folder(store, req.user(), req.qInt("folderId", 0)).folder;
            }
        });

        s.on("POST", "/family/updateFolderAndFiles", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                Store.Account a = req.user();
                Folder f = folder(store, a, req.qInt("folder", 0));
                List<HzHealthDocVo> docs = savePhotos(store, req);
                if (docs.isEmpty()) {
                    return sms(1, "建档二要素：图片，档案类型，缺一不可哦！");
                }
                f.folder.setDocs(docs);
                if (req.q("folderType") != null && !req.q("folderType").isEmpty()) f.folder.setType(req.q("folderType"));
                if (req.q("time") != null && !req.q("time").isEmpty()) f.folder.setAddDate(req.q("time"));
                f.folder.setDescription(req.q("description"));
                for (Dynamic d : store.table("familyDynamics", Dynamic.class)) {
                    if (d.vo.getDynamicTypeId() == 4 && f.folder.getFolderId().equals(d.vo.getResourceId())) {
                        d.vo.setContent(folderText(store, a, f));
                        d.vo.setDescription(f.folder.getAddDate());
                    }
                }
                return sms(0, "保存成功");
            }
        });

        s.on("POST", "/family/deleteFolder", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                Store.Account a = req.user();
                Folder f = folder(store, a, req.qInt("folderId", 0));
                store.table("familyFolders", Folder.class).remove(f);
                Iterator<Dynamic> it = store.table("familyDynamics", Dynamic.class).iterator();
                while (it.hasNext()) {
                    DynamicVo d = it.next().vo;
                    if (d.getDynamicTypeId() == 4 && f.folder.getFolderId().equals(d.getResourceId())) {
                        it.remove();
                    }
                }
                return sms(0, "删除成功");
            }
        });

        // ---- plan report ----
        s.on("POST", "/family/generateUserEvaluatept", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                Store.Account a = req.user();
                ProfileVo p = visible(store, a, req.qInt("userId", 0));
                Double bmi = bmi(p);
                if (bmi == null) {
                    return sms(1, "请先填写身高和体重");
                }
                Report r = new Report();
                r.id = store.newId();
                r.userId = p.getUserId();
                r.date = today();
                r.bmi = bmi;
                for (PlanAdvice pa : store.table("familyPlanAdvice", PlanAdvice.class)) {
                    if (bmi >= pa.low && bmi < pa.high) {
                        r.category = pa.category;
                        r.advice = pa.advice;
                    }
                }
                store.table("familyReports", Report.class).add(r);
                addDynamic(store, p.getUserId(), 5, "健康管理方案", r.date + " BMI " + bmi + " " + r.category, r.id, "健康管理方案");
                return sms(0, String.valueOf(r.id));
            }
        });

        s.on("GET", "/report.html", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                int id = req.qInt("rptId", 0);
                for (Report r : store.table("familyReports", Report.class)) {
                    if (r.id == id) {
                        ProfileVo p = profile(store, r.userId);
                        StringBuilder sb = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>健康管理方案</title></head><body>");
                        sb.append("<h3>").append(p.getRealnameZh() == null ? p.getName() : p.getRealnameZh()).append("的健康管理方案</h3>");
                        sb.append("<p>日期：").append(r.date).append("</p>");
                        sb.append("<p>BMI：").append(r.bmi).append("（").append(r.category).append("）</p>");
                        sb.append("<p>").append(r.advice).append("</p>");
                        if (p.getMyDiseases() != null && !"无".equals(p.getMyDiseases())) {
                            sb.append("<p>疾病：").append(p.getMyDiseases().replace("|", "，")).append("，请遵医嘱调整饮食。</p>");
                        }
                        sb.append("</body></html>");
                        return sb.toString().getBytes(StandardCharsets.UTF_8);
                    }
                }
                throw new ServerStandIn.Fail(404, "没有这份报告");
            }
        });

        // ---- monitor ----
        s.on("POST", "/index/findFamilyMonitorTypes", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                Store.Account a = req.user();
                int pos = req.qInt("pos", 0);
                visible(store, a, pos);
                List<MonitorVo.MonitorVoDetails> details = new ArrayList<MonitorVo.MonitorVoDetails>();
                for (MonitorKind k : store.table("familyMonitorKinds", MonitorKind.class)) {
                    for (Monitor m : store.table("familyMonitors", Monitor.class)) {
                        if (m.userId == pos && m.kind.equals(k.name)) {
                            MonitorVo.MonitorVoDetails d = new MonitorVo.MonitorVoDetails();
                            d.setName(k.name);
                            details.add(d);
                            break;
                        }
                    }
                }
                MonitorVo vo = new MonitorVo();
                vo.setDetails(details);
                return vo;
            }
        });

        s.on("GET", "/index/findFamilyMonitor", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                Store.Account a = req.user();
                int pos = req.qInt("pos", 0);
                ProfileVo p = visible(store, a, pos);
                String kind = req.q("type");
                String unit = "";
                for (MonitorKind k : store.table("familyMonitorKinds", MonitorKind.class)) {
                    if (k.name.equals(kind)) {
                        unit = k.unit;
                    }
                }
                StringBuilder sb = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body><h3>")
                        .append(callOf(store, a, pos)).append(" ").append(kind).append("</h3><table>");
                int n = 0;
                for (Monitor m : store.table("familyMonitors", Monitor.class)) {
                    if (m.userId == pos && m.kind.equals(kind)) {
                        sb.append("<tr><td>").append(m.date).append("</td><td>").append(m.value).append(unit).append("</td></tr>");
                        n++;
                    }
                }
                sb.append("</table><p>共").append(n).append("次记录</p></body></html>");
                return sb.toString().getBytes(StandardCharsets.UTF_8);
            }
        });

        // ---- search and invitations ----
        s.on("POST", "/cshealth/searchUsers", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                Store.Account me = req.user();
                String kw = req.q("keyword") == null ? "" : req.q("keyword").trim();
                List<FindUserVo> out = new ArrayList<FindUserVo>();
                if (kw.isEmpty()) {
                    return out;
                }
                for (Store.Account a : store.accounts) {
                    if (a.id == me.id) {
                        continue;
                    }
                    ProfileVo p = profile(store, a.id);
                    if (!kw.equals(a.mobile) && !kw.equals(p.getName())
                            && (p.getRealnameZh() == null || !p.getRealnameZh().contains(kw))) {
                        continue;
                    }
                    FindUserVo vo = new FindUserVo();
                    vo.setUserName(p.getName());
                    vo.setRealName(p.getRealnameZh());
                    vo.setPicture(p.getImgUrl());
                    int rel = 1;
                    if (member(store, me.id, a.id) != null) {
                        rel = 0;
                    } else {
                        for (Invite inv : store.table("familyInvites", Invite.class)) {
                            if (inv.state == 1 && inv.from == me.id && inv.to == a.id) rel = 3;
                            if (inv.state == 1 && inv.from == a.id && inv.to == me.id) rel = 2;
                        }
                    }
                    vo.setRelation(rel);
                    out.add(vo);
                }
                return out;
            }
        });

        s.on("POST", "/cshealth/sendAttentionMessage", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                Store.Account me = req.user();
                Store.Account to = null;
                for (Store.Account a : store.accounts) {
                    if (profile(store, a.id).getName().equals(req.q("requestedUsername"))) {
                        to = a;
                    }
                }
                WinAppCommonResultVo vo = new WinAppCommonResultVo();
                if (to == null || to.id == me.id) {
                    vo.setResult("没有这个用户");
                    return vo;
                }
                if (member(store, me.id, to.id) != null) {
                    vo.setResult("已经是家庭成员");
                    return vo;
                }
                long now = System.currentTimeMillis();
                for (Invite inv : store.table("familyInvites", Invite.class)) {
                    if (inv.from == me.id && inv.to == to.id && inv.state == 1 && now - inv.sent < 24L * 3600 * 1000) {
                        vo.setResult("您已发送请求，请于24小时后再发送！");
                        return vo;
                    }
                }
                Invite inv = new Invite();
                inv.id = store.newId();
                inv.from = me.id;
                inv.to = to.id;
                inv.msg = req.q("requestMessage");
                inv.sent = now;
                inv.state = 1;
                store.table("familyInvites", Invite.class).add(inv);
                vo.setResult("邀请已发送");
                return vo;
            }
        });

        s.on("POST", "/csfamily/findBySendToUserId", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                return invites(store, req.user(), false);
            }
        });

        s.on("POST", "/csfamily/findBySendUserId", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                return invites(store, req.user(), true);
            }
        });

        // 处理邀请：2 接受（双方互为家庭成员），3 忽略
        s.on("POST", "/csfamily/attention", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                Store.Account me = req.user();
                int id = req.qInt("sendId", 0);
                int status = req.qInt("status", 0);
                for (Invite inv : store.table("familyInvites", Invite.class)) {
                    if (inv.id == id && inv.to == me.id) {
                        if (inv.state != 1 || (status != 2 && status != 3)) {
                            return sms(1, "邀请已处理");
                        }
                        inv.state = status;
                        if (status == 2) {
                            ProfileVo from = profile(store, inv.from);
                            ProfileVo mine = profile(store, me.id);
                            if (member(store, me.id, inv.from) == null) {
                                members(store, me.id).add(memberVo(from,
                                        from.getRealnameZh() != null ? from.getRealnameZh() : from.getName(), LINKED));
                            }
                            if (member(store, inv.from, me.id) == null) {
                                members(store, inv.from).add(memberVo(mine,
                                        mine.getRealnameZh() != null ? mine.getRealnameZh() : mine.getName(), LINKED));
                            }
                        }
                        return sms(0, status == 2 ? "已接受" : "已忽略");
                    }
                }
                return sms(1, "没有这个邀请");
            }
        });
    }
}
