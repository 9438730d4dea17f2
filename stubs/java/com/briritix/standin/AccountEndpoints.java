package com.briritix.standin;

import static com.briritix.standin.FamilyEndpoints.sms;

import com.briritix.bean.AppFavoriteChronicDetailVo;
import com.briritix.bean.AppFavoriteVo;
import com.briritix.bean.FamilyMemberNewVo;
import com.briritix.bean.LoginVo;
import com.briritix.bean.MemberUserCompleteVo;
import com.briritix.bean.ProfileVo;
import com.briritix.bean.ReturnResultVo;
import com.briritix.bean.UserCompleteVo;
import com.briritix.bean.UserKeyInfoVo;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Server stand-in endpoints of the account and "me" area: log in (/index/login, a checked password
 * and an issued token; a wrong one answers the token "用户不存在或密码错误" as the app expects),
 * SMS codes (getcode / validateCode for registering or a new phone, pswgetcode / pswvalidateCode
 * for a forgotten password: the code issued for a mobile, kept in {@link Store#smsCodes} under
 * that mobile, is the one the check accepts), register (only a mobile whose code was checked;
 * answers the new health number, which logs in like the mobile), pswchange (only after
 * pswvalidateCode), updateProfileSafety (the current password is checked), logout, the profile
 * (getProfileInfo, getProfile, saveUserBaseInfo, saveHeadPic, saveBaseInfo), members' profiles
 * (getUncompleteMembers, saveMemberBaseInfo), favourite articles (getFavorite, newFavorite,
 * delFavorite, newUpdate), push acknowledgements, feedback (advance), the pages the web
 * views load (terms, article detail, latest news) and app packages for the update (/app/{name}).
 * <p>
 * State: every person's profile is one {@link ProfileVo} in the table "profiles" (userId = the
 * account id for an account holder; made on first use by {@link #profileOf}, so accounts made
 * with {@link Store#register} directly have one too). An account's family members are the
 * {@link FamilyMemberNewVo} rows of the table "members:" + account id (position = the member's
 * userId), read here and written by whoever adds members. Articles are the table "news"
 * (stubs/data/account.json); an account's favourites are the ids in data "favorites".
 */
class AccountEndpoints {

    static final String WRONG_LOGIN = "用户不存在或密码错误";

    /** The account's health number (健康号), given at registration or on first use. */
    static String healthNo(Store.Account a) {
        Object no = a.data.get("healthNo");
        if (no == null) {
            no = String.valueOf(100000 + a.id);
            a.data.put("healthNo", no);
        }
        return (String) no;
    }

    /** The profile of the person with that user id, or null. */
    static ProfileVo profile(Store store, int userId) {
        for (ProfileVo p : store.table("profiles", ProfileVo.class)) {
            if (p.getUserId() != null && p.getUserId() == userId) {
                return p;
            }
        }
        return null;
    }

    /** The account holder's own profile, made on first use. */
    /** A new profile's multiple-choice answers are empty, not missing (the pickers split them). */
    private static void noneYet(ProfileVo p) {
        p.setMyDiseases("");
        p.setFamilyDiss("");
    }

    static ProfileVo profileOf(Store store, Store.Account a) {
        ProfileVo p = profile(store, a.id);
        if (p == null) {
            p = new ProfileVo();
            p.setUserId(a.id);
            p.setName(healthNo(a));
            p.setMobile(a.mobile);
            noneYet(p);
            store.table("profiles", ProfileVo.class).add(p);
        }
        return p;
    }

    /** The profile at pos that the account may see and edit: its own or one of its members'. */
    static ProfileVo profileAt(Store store, Store.Account a, int pos) {
        if (pos == a.id || pos == 0) {
            return profileOf(store, a);
        }
        if (FamilyEndpoints.member(store, a.id, pos) == null) {
            throw new ServerStandIn.Fail(403, "没有权限查看该成员");
        }
        ProfileVo p = profile(store, pos);
        if (p == null) {
            p = new ProfileVo();
            p.setUserId(pos);
            p.setName(FamilyEndpoints.member(store, a.id, pos).getHealthId());
            p.setRealnameZh(FamilyEndpoints.member(store, a.id, pos).getName());
            noneYet(p);
            store.table("profiles", ProfileVo.class).add(p);
        }
        return p;
    }

    static Store.Account byLoginName(Store store, String name) {
        for (Store.Account a : store.accounts) {
            if (a.mobile.equals(name) || healthNo(a).equals(name)) {
                return a;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    static List<Integer> favorites(Store.Account a) {
        List<Integer> f = (List<Integer>) a.data.get("favorites");
        if (f == null) {
            f = new ArrayList<Integer>();
            a.data.put("favorites", f);
        }
        return f;
    }

    static AppFavoriteChronicDetailVo news(Store store, Integer id) {
        for (AppFavoriteChronicDetailVo n : store.table("news", AppFavoriteChronicDetailVo.class)) {
            if (n.getId().equals(id)) {
                return n;
            }
        }
        throw new ServerStandIn.Fail(404, "没有这篇资讯");
    }

    static AppFavoriteChronicDetailVo latestNews(Store store) {
        List<AppFavoriteChronicDetailVo> all = store.table("news", AppFavoriteChronicDetailVo.class);
        if (all.isEmpty()) {
            throw new ServerStandIn.Fail(404, "暂无资讯");
        }
        return all.get(all.size() - 1);
    }

    static byte[] page(String title, String body) {
        return ("<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title
                + "</h3><p>" + body + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
    }

    static void register(final ServerStandIn s) {
        final Store store = s.store;
        final Random random = new Random();
        // mobiles whose code for registering / a new phone was checked
        final Set<String> verified = new HashSet<String>();
        // mobiles whose code for a forgotten password was checked
        final Set<String> pwdVerified = new HashSet<String>();
        // likes of each article (newUpdate)
        final Map<Integer, Integer> likes = new HashMap<Integer, Integer>();

        ServerStandIn.Handler login = new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                LoginVo in = req.body(LoginVo.class);
                Store.Account a = in == null || in.getUsername() == null ? null : byLoginName(store, in.getUsername());
                LoginVo out = new LoginVo();
                out.setUsername(in == null ? null : in.getUsername());
                if (a == null || !a.password.equals(in.getPassword())) {
                    out.setToken(WRONG_LOGIN);
                    return out;
                }
                if (in.getClientId() != null) {
                    a.data.put("clientid", in.getClientId());
                }
                out.setClientId(in.getClientId());
                out.setToken(store.issueToken(a));
                return out;
            }
        };
        s.on("POST", "/index/login", login);

        // 注册或换手机号用的验证码：已注册的手机号不发
        s.on("POST", "/index/getValidateCode", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                String mobile = req.q("mobile");
                if (mobile == null || !mobile.matches("1\\d{10}")) {
                    return sms(1, "手机号格式错误");
                }
                if (store.byMobile(mobile) != null) {
                    return sms(2, "该手机号已注册");
                }
                store.smsCodes.put(mobile, String.format("%06d", random.nextInt(1000000)));
                return sms(0, "验证码已发送");
            }
        });

        s.on("POST", "/index/validateCode", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                String mobile = req.q("mobile");
                String code = store.smsCodes.get(mobile);
                if (code == null || !code.equals(req.q("code"))) {
                    return sms(1, "验证码错误");
                }
                store.smsCodes.remove(mobile);
                verified.add(mobile);
                return sms(0, "验证成功");
            }
        });

        // 注册：手机号须先通过验证码，返回健康号
        s.on("POST", "/cshealth/register", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                UserKeyInfoVo in = req.body(UserKeyInfoVo.class);
                if (in == null || !verified.contains(in.getMobile())) {
                    throw new ServerStandIn.Fail(400, "请先验证手机号");
                }
                if (store.byMobile(in.getMobile()) != null) {
                    throw new ServerStandIn.Fail(400, "该手机号已注册");
                }
                if (in.getPassword() == null || in.getPassword().length() < 6 || in.getPassword().length() > 16) {
                    throw new ServerStandIn.Fail(400, "密码格式错误");
                }
                verified.remove(in.getMobile());
                Store.Account a = store.register(in.getMobile(), in.getPassword());
                profileOf(store, a);
                return healthNo(a);
            }
        });

        // 找回密码的验证码：只发给已注册的手机号
        s.on("POST", "/api/dietican/checkPhone", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                String mobile = req.q("phoneNum");
                if (store.byMobile(mobile) == null) {
                    return sms(1, "该手机号未注册");
                }
                store.smsCodes.put(mobile, String.format("%06d", random.nextInt(1000000)));
                return sms(0, "验证码已发送");
            }
        });

        s.on("POST", "/api/dietican/validatePwCode", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                String mobile = req.q("mobile");
                String code = store.smsCodes.get(mobile);
                if (code == null || !code.equals(req.q("code")) || store.byMobile(mobile) == null) {
                    return sms(1, "验证码错误");
                }
                store.smsCodes.remove(mobile);
                pwdVerified.add(mobile);
                return sms(0, "验证成功");
            }
        });

        s.on("POST", "/api/dietican/modifyPassword", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                String mobile = req.q("mobile");
                String pwd = req.q("newPassword");
                ReturnResultVo out = new ReturnResultVo();
                Store.Account a = store.byMobile(mobile);
                if (a == null || !pwdVerified.contains(mobile)) {
                    out.setCode(1);
                    out.setMessage("请先验证手机号");
                } else if (pwd == null || pwd.length() < 6 || pwd.length() > 16) {
                    out.setCode(2);
                    out.setMessage("密码格式错误");
                } else {
                    pwdVerified.remove(mobile);
                    a.password = pwd;
                    a.token = null;
                    out.setCode(0);
                    out.setMessage("密码修改成功");
                }
                return out;
            }
        });

        // 修改密码：核对当前密码
        s.on("POST", "/cshealth/updateProfileSafety", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                Store.Account a = req.user();
                String pwd = req.q("newpwd");
                if (!a.password.equals(req.q("currpwd"))) {
                    return "当前密码有误";
                }
                if (pwd == null || pwd.length() < 6 || pwd.length() > 16) {
                    return "密码格式错误";
                }
                a.password = pwd;
                return "ok";
            }
        });

        s.on("POST", "/index/logout", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                Store.Account a = req.userOrNull();
                if (a != null) {
                    a.token = null;
                }
                return sms(0, "已退出");
            }
        });

        s.on("POST", "/cshealth/getProfileInfo", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                return profileOf(store, req.user());
            }
        });

        s.on("POST", "/cshealth/getProfile", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                return profileAt(store, req.user(), req.qInt("pos", 0));
            }
        });

        // 保存基本信息（姓名、性别、生日、手机号）
        s.on("POST", "/cshealth/saveUserBaseInfo", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                ProfileVo p = profileAt(store, req.user(), req.qInt("positon", 0));
                ProfileVo in = req.body(ProfileVo.class);
                p.setRealnameZh(in.getRealnameZh());
                p.setGender(in.getGender());
                p.setBirthday(in.getBirthday());
                if (in.getMobile() != null) {
                    p.setMobile(in.getMobile());
                }
                return "ok";
            }
        });

        // 头像：存下上传的文件，资料里记下它的名字
        s.on("POST", "/cshealth/saveHeadPic", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                ProfileVo p = profileAt(store, req.user(), req.qInt("pos", 0));
                for (ServerStandIn.Part part : req.parts) {
                    if ("file".equals(part.name) && part.data.length > 0) {
                        p.setImgUrl(store.saveFile(part.fileName, part.data));
                        return "ok";
                    }
                }
                return "没有上传图片";
            }
        });

        // 完善个人资料：性别 male/female 存为 1/2
        s.on("POST", "/cshealth/saveBaseInfo", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                ProfileVo p = profileOf(store, req.user());
                UserCompleteVo in = req.body(UserCompleteVo.class);
                if (in == null || in.getGender() == null || in.getGender().isEmpty()) {
                    return false;
                }
                p.setGender("male".equals(in.getGender()) ? "1" : "2");
                p.setBirthday(in.getBirthday());
                p.setTall(in.getTall() == null ? null : in.getTall().doubleValue());
                p.setWeight(in.getWeight() == null ? null : in.getWeight().doubleValue());
                return true;
            }
        });

        s.on("POST", "/cshealth/getUncompleteMembers", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                Store.Account a = req.user();
                List<FamilyMemberNewVo> out = new ArrayList<FamilyMemberNewVo>();
                for (FamilyMemberNewVo m : store.table("members:" + a.id, FamilyMemberNewVo.class)) {
                    if (!m.getIsCompleted()) {
                        out.add(m);
                    }
                }
                return out;
            }
        });

        // 成员资料：userLoginName 是成员的位置号
        s.on("POST", "/cshealth/saveMemberBaseInfo", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                Store.Account a = req.user();
                MemberUserCompleteVo in = req.body(MemberUserCompleteVo.class);
                int pos;
                try {
                    pos = Integer.parseInt(in.getUserLoginName());
                } catch (Exception e) {
                    return false;
                }
                FamilyMemberNewVo m = FamilyEndpoints.member(store, a.id, pos);
                if (m == null || in.getCall() == null || in.getCall().isEmpty()) {
                    return false;
                }
                ProfileVo p = profileAt(store, a, pos);
                m.setCallName(in.getCall());
                p.setGender("female".equals(in.getGender()) ? "2" : "1");
                p.setBirthday(in.getBirthday());
                p.setTall(in.getTall() == null ? null : in.getTall().doubleValue());
                p.setWeight(in.getWeight() == null ? null : in.getWeight().doubleValue());
                m.setIsCompleted(true);
                return true;
            }
        });

        // 我的收藏（第一页为1，每页10条）
        s.on("POST", "/index/getFavorite", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                Store.Account a = req.user();
                List<AppFavoriteChronicDetailVo> all = new ArrayList<AppFavoriteChronicDetailVo>();
                List<Integer> ids = favorites(a);
                for (int i = ids.size() - 1; i >= 0; i--) {
                    all.add(news(store, ids.get(i)));
                }
                AppFavoriteVo vo = new AppFavoriteVo();
                vo.setData(Store.page(all, Math.max(0, req.qInt("page", 1) - 1), 10));
                return vo;
            }
        });

        // 收藏：docId 给出时收藏该文章（SmsVo），没有时收藏最新资讯（字符串）
        s.on("POST", "/index/newFavorite", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                Store.Account a = req.user();
                boolean latest = req.q("docId") == null;
                Integer id = latest ? latestNews(store).getId() : news(store, req.qInt("docId", 0)).getId();
                if (favorites(a).contains(id)) {
                    if (latest) {
                        return "ok";
                    }
                    return sms(1, "已收藏");
                }
                favorites(a).add(id);
                return latest ? (Object) "ok" : sms(0, "收藏成功");
            }
        });

        s.on("POST", "/index/delFavorite", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                Store.Account a = req.user();
                Integer id = req.qInt("docId", 0);
                if (!favorites(a).remove(id)) {
                    return sms(1, "没有收藏这篇文章");
                }
                return sms(0, "已取消收藏");
            }
        });

        // 给最新资讯点赞
        s.on("POST", "/index/newUpdate", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                req.user();
                Integer id = latestNews(store).getId();
                Integer n = likes.get(id);
                likes.put(id, n == null ? 1 : n + 1);
                return "ok";
            }
        });

        s.on("GET", "/index/getLatestNews", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                AppFavoriteChronicDetailVo n = latestNews(store);
                Integer like = likes.get(n.getId());
                return page(n.getTitle(), n.getAbstracts() + "（点赞 " + (like == null ? 0 : like) + "）");
            }
        });

        s.on("GET", "/index/getNewDetail", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                AppFavoriteChronicDetailVo n = news(store, req.qInt("id", 0));
                return page(n.getTitle(), n.getAbstracts());
            }
        });

        s.on("GET", "/terms/serviceTermHealth.html", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                return page("服务条款", store.object("terms", String.class));
            }
        });

        // 推送消息的回执
        s.on("POST", "/api/dietican/response", new ServerStandIn.Handler() {
            @Override
            @SuppressWarnings("unchecked")
            public Object handle(ServerStandIn.Req req) {
                Store.Account a = req.user();
                List<String> acked = (List<String>) a.data.get("acked");
                if (acked == null) {
                    acked = new ArrayList<String>();
                    a.data.put("acked", acked);
                }
                acked.add(req.q("messageId"));
                return "ok";
            }
        });

        // 意见反馈
        s.on("POST", "/index/advance", new ServerStandIn.Handler() {
            @Override
            @SuppressWarnings("unchecked")
            public Object handle(ServerStandIn.Req req) {
                Store.Account a = req.userOrNull();
                String content = req.q("content");
                if (content == null || content.trim().isEmpty()) {
                    return sms(1, "请输入您的意见");
                }
                Map<String, Object> f = new HashMap<String, Object>();
                f.put("userId", a == null ? null : a.id);
                f.put("content", content);
                store.table("feedbacks", Map.class).add(f);
                return sms(0, "提交成功");
            }
        });

        // 新版本安装包（版本信息的 downUrl 指向这里）
        s.on("GET", "/app/{name}", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                byte[] data = store.files.get("app/" + req.p("name"));
                if (data == null) {
                    throw new ServerStandIn.Fail(404, "没有这个安装包");
                }
                return data;
            }
        });
    }
}
