package com.briritix.standin;

import com.briritix.bean.DieticanDetailVo;
import com.briritix.bean.FoodRecommendAgeLabelVo;
import com.briritix.bean.FoodRecommendAgeVo;
import com.briritix.bean.FoodRecommendConditionVo;
import com.briritix.bean.FoodRecommendDiseaseVo;
import com.briritix.bean.FoodRecommendResultVo;
import com.briritix.bean.FoodYjVo;
import com.briritix.bean.SearchWord;
import com.briritix.bean.THQuestionVo;
import com.briritix.bean.ThreeHighAnalysisVo;
import com.briritix.bean.YjSearchWord;
import com.briritix.beanv3.PneumResultVo;
import com.briritix.beanv3.QualityItemVo;
import com.briritix.beanv3.QualityResultVo;
import com.briritix.beanv3.QualityUpVo;
import com.briritix.beanv3.V3AskArticlesVo;
import com.briritix.beanv3.V3AsksClassVo;
import com.briritix.beanv3.V3AsksVo;
import com.briritix.beanv3.V3CommentAnswers;
import com.briritix.beanv3.V3CommentResultVo;
import com.briritix.beanv3.V3CommentUp;
import com.briritix.beanv3.V3FoodsVo;
import com.briritix.beanv3.V3GoodsVo;
import com.briritix.beanv3.V3PRecordVo;
import com.briritix.beanv3.V3PeopelVo;
import com.briritix.beanv3.V3RulesVo;
import com.briritix.beanv3.V3TicketItemVo;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Server stand-in endpoints of the find area: the quality-of-life self-test (QLQ-C30 style, scored
 * into bands and sub-scales), the KPS self-rating, the nutrition-risk evaluation (PG-SGA style
 * score, stored per user and read back), expert Q&A, recipes with read and like counts, the food
 * suitability search, the food recommendation by age/disease, and the three-highs answers and
 * their ratings.
 */
public class FindEndpoints {

    /** A row of the food suitability table: stars per disease id (default stars otherwise). */
    static class FoodSuit {
        String title;
        String pic;
        String function;
        String reason;
        double stars;
        Map<String, Double> diseaseStars = new HashMap<String, Double>();
        Map<String, String> diseaseReasons = new HashMap<String, String>();
    }

    /** A recommended food with the ages, labels and diseases it suits or must avoid. */
    static class RecommendFood extends FoodRecommendResultVo {
        List<String> ages = new ArrayList<String>();
        List<String> labels = new ArrayList<String>();
        List<String> avoid = new ArrayList<String>();
    }

    /** The labels offered for an age group (and option). */
    static class AgeLabels {
        String ageName;
        String ageOption;
        List<String> labels = new ArrayList<String>();
    }

    /** A three-highs answer of a kind (高血压/高血脂/糖尿病) and a category. */
    static class ThAnswer {
        int id;
        String kind;
        String kindL;
        String title;
        String word;
    }

    /** A rating of a three-highs answer: 3 满意, 2 一般, 1 不满意; userId null for a guest. */
    public static class ThRating {
        public int answerId;
        public Integer userId;
        public int value;
    }

    /** The docTypeId the three-highs chat sends for each kind. */
    static final String[] TH_KINDS = {null, "高血压", "高血脂", "糖尿病"};

    /** A diet rule shown with an evaluation result, for a score range. */
    static class DietRule extends V3RulesVo {
        int minScore;
        int maxScore;
    }

    // 生活质量：与结果页一致的分数段（分数越高越差）
    static String qualityBand(double score) {
        if (score <= 28) {
            return "很好";
        } else if (score <= 35) {
            return "较好";
        } else if (score <= 58) {
            return "一般";
        } else if (score <= 84) {
            return "较差";
        }
        return "很差";
    }

    static final String[][] QUALITY_SORTS = {
            {"躯体功能", "1,2,3,4,5"},
            {"角色功能", "6,7"},
            {"情绪功能", "21,22,23,24"},
            {"认知功能", "20,25"},
            {"社会功能", "26,27"},
            {"症状", "8,9,10,11,12,13,14,15,16,17,18,19,28"},
    };

    static final Map<String, String> QUALITY_EVALUATE = new HashMap<String, String>();

    static {
        QUALITY_EVALUATE.put("很好", "您近一周的生活质量很好，请继续保持均衡饮食和适量运动。");
        QUALITY_EVALUATE.put("较好", "您近一周的生活质量较好，个别方面略有不适，注意休息与营养。");
        QUALITY_EVALUATE.put("一般", "您近一周的生活质量一般，建议关注症状变化，必要时咨询营养医生。");
        QUALITY_EVALUATE.put("较差", "您近一周的生活质量较差，建议尽快向医生或营养师咨询，改善症状与营养状况。");
        QUALITY_EVALUATE.put("很差", "您近一周的生活质量很差，请及时就医，在医生和营养师指导下进行综合治疗。");
    }

    // PG-SGA：第10题各症状的分值（1=吃饭没有问题）
    static final int[] SYMPTOM_POINTS = {0, 0, 3, 1, 3, 2, 1, 3, 1, 1, 1, 2, 1, 3, 1};
    // 第9题进食情况（1=饮食正常）取最高分
    static final int[] INTAKE_POINTS = {0, 0, 1, 2, 3, 3, 4};

    static String commentDesc(int score) {
        if (score <= 1) {
            return "营养状况良好";
        } else if (score <= 3) {
            return "可疑营养不良";
        } else if (score <= 8) {
            return "中度营养不良";
        }
        return "重度营养不良";
    }

    static int answer(Map<String, String> answers, String issue) {
        String v = answers.get(issue);
        try {
            return Integer.parseInt(v.trim());
        } catch (Exception e) {
            throw new ServerStandIn.Fail(400, "请完成全部题目！");
        }
    }

    /** The PG-SGA style score of the answers of issues 1-11. */
    static int pgsgaScore(Map<String, String> a) {
        int score = 0;
        score += answer(a, "1") == 2 ? 1 : 0;                       // 65岁及以上
        score += answer(a, "2") >= 2 ? 1 : 0;                       // 手术或放化疗
        score += new int[]{0, 0, 1, 3}[answer(a, "3")];            // 发热
        score += answer(a, "4") == 2 ? 2 : 0;                       // 激素
        score += answer(a, "5") == 1 ? 1 : 0;                       // 两周内体重减轻
        score += answer(a, "6") == 3 ? 1 : 0;                       // 进食量减少
        String[] w = a.get("7") == null ? new String[0] : a.get("7").split(",");
        if (w.length == 2 && !w[0].trim().isEmpty() && !w[1].trim().isEmpty()) {
            double old = Double.parseDouble(w[0].trim());
            double now = Double.parseDouble(w[1].trim());
            double loss = old > 0 ? (old - now) * 100 / old : 0;
            score += loss >= 10 ? 4 : loss >= 5 ? 3 : loss >= 3 ? 2 : loss >= 2 ? 1 : 0;
        } else {
            throw new ServerStandIn.Fail(400, "请完成全部题目！");
        }
        score += answer(a, "8") >= 2 ? 1 : 0;                       // 压疮、伤口或瘘
        int intake = 0;
        for (String s : a.get("9").split(",")) {
            intake = Math.max(intake, INTAKE_POINTS[Integer.parseInt(s.trim())]);
        }
        score += intake;
        for (String s : a.get("10").split(",")) {
            score += SYMPTOM_POINTS[Integer.parseInt(s.trim())];
        }
        score += new int[]{0, 0, 1, 2, 3, 3}[answer(a, "11")];     // 活动和身体功能
        return score;
    }

    static void register(final ServerStandIn s) {
        final Store store = s.store;

        // 生活质量自测：30题，总分=第1-28题之和，分项按同一分数段折算，第29-30题为总体健康状况
        s.on("POST", "/v3/diet/quality", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                List<QualityUpVo> ups = req.body(new TypeToken<List<QualityUpVo>>() {
                }.getType());
                Map<Integer, Integer> ans = new HashMap<Integer, Integer>();
                for (QualityUpVo u : ups) {
                    int issue = Integer.parseInt(u.getIssueId());
                    int a = Integer.parseInt(u.getAnswerId());
                    if (issue < 1 || issue > 30 || a < 1 || a > (issue > 28 ? 7 : 4)) {
                        throw new ServerStandIn.Fail(400, "答案无效");
                    }
                    ans.put(issue, a);
                }
                if (ans.size() != 30) {
                    throw new ServerStandIn.Fail(400, "请选择完整！");
                }
                int score = 0;
                for (int i = 1; i <= 28; i++) {
                    score += ans.get(i);
                }
                QualityResultVo vo = new QualityResultVo();
                vo.setScore(score);
                vo.setResult(qualityBand(score));
                vo.setEvaluate(QUALITY_EVALUATE.get(vo.getResult()));
                List<QualityItemVo> sorts = new ArrayList<QualityItemVo>();
                for (String[] sort : QUALITY_SORTS) {
                    String[] items = sort[1].split(",");
                    double sum = 0;
                    for (String it : items) {
                        sum += ans.get(Integer.valueOf(it));
                    }
                    QualityItemVo item = new QualityItemVo();
                    item.setSort(sort[0]);
                    item.setResult(qualityBand(sum / items.length * 28));
                    sorts.add(item);
                }
                double global = (ans.get(29) + ans.get(30)) / 2.0;
                QualityItemVo item = new QualityItemVo();
                item.setSort("总体健康状况");
                item.setResult(global >= 6 ? "很好" : global >= 5 ? "较好" : global >= 4 ? "一般" : global >= 3 ? "较差" : "很差");
                sorts.add(item);
                vo.setSorts(sorts);
                return vo;
            }
        });

        // KPS 评分：第 id 项（0 起）对应 100 - 10*id 分
        s.on("GET", "/v3.1/kashi/getscore/{id}", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                int id = Integer.parseInt(req.p("id"));
                if (id < 0 || id > 9) {
                    throw new ServerStandIn.Fail(400, "没有这个选项");
                }
                int score = 100 - 10 * id;
                PneumResultVo vo = new PneumResultVo();
                vo.setScore("" + score);
                if (score >= 80) {
                    vo.setTitle("体力状况良好");
                    vo.setDescription("KPS评分" + score + "分：能进行正常活动，生活可以自理，可耐受常规抗肿瘤治疗。");
                } else if (score >= 60) {
                    vo.setTitle("体力状况尚可");
                    vo.setDescription("KPS评分" + score + "分：生活基本自理，但不能维持正常工作，治疗时需注意营养支持。");
                } else if (score >= 40) {
                    vo.setTitle("体力状况较差");
                    vo.setDescription("KPS评分" + score + "分：生活需要他人帮助，耐受治疗能力下降，请在医生指导下调整治疗方案。");
                } else {
                    vo.setTitle("体力状况很差");
                    vo.setDescription("KPS评分" + score + "分：生活不能自理，需要积极的支持治疗和照护。");
                }
                return vo;
            }
        });

        // 已测评人数：种子人数加上这里保存过的评估
        s.on("GET", "/v3/diet/total", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                return store.object("evaluatedPeople", V3PeopelVo.class);
            }
        });

        // 营养风险评估：按 PG-SGA 计分，保存报告（首页“最近报告”和 getlastreport 读取）
        s.on("POST", "/v3/diet/comment", new ServerStandIn.Handler() {
            @Override
            @SuppressWarnings("unchecked")
            public Object handle(ServerStandIn.Req req) {
                Store.Account user = req.user();
                V3CommentUp up = req.body(V3CommentUp.class);
                Map<String, String> answers = new HashMap<String, String>();
                if (up.getAnswers() != null) {
                    for (V3CommentAnswers a : up.getAnswers()) {
                        answers.put(a.getIssueId(), a.getAnswerIds());
                    }
                }
                for (int i = 1; i <= 11; i++) {
                    if (answers.get("" + i) == null || answers.get("" + i).isEmpty()) {
                        throw new ServerStandIn.Fail(400, "请完成全部题目！");
                    }
                }
                int score = pgsgaScore(answers);
                V3CommentResultVo vo = new V3CommentResultVo();
                vo.setScore(score);
                vo.setCommentDesc(commentDesc(score));
                if (score <= 1) {
                    vo.setNote("您目前营养状况良好，暂不需要营养干预，请保持均衡饮食，治疗期间定期复评。");
                    vo.setTips("每天摄入谷薯、蔬果、肉蛋奶豆等多样食物，保持体重稳定。");
                } else if (score <= 3) {
                    vo.setNote("您存在营养不良的风险，需要营养师对您和家属进行营养教育，并根据症状调整饮食。");
                    vo.setTips("少量多餐，优先保证优质蛋白质摄入，每周称一次体重。");
                } else if (score <= 8) {
                    vo.setNote("您存在中度营养不良，需要营养干预，建议咨询营养医生，必要时口服营养补充。");
                    vo.setTips("在正餐之外加用口服营养补充剂，症状明显时请及时就医对症处理。");
                } else {
                    vo.setNote("您存在重度营养不良，急需改善症状和营养支持治疗，请尽快咨询营养医生。");
                    vo.setTips("请在医生指导下进行肠内或肠外营养支持，并积极控制影响进食的症状。");
                }
                // 症状标签（首页选择）决定推荐的课堂文章：有标签时多推荐一篇
                int docs = up.getTags() == null || up.getTags().isEmpty() ? 2 : 3;
                vo.setDocs(Store.page(store.table("docs", V3AskArticlesVo.class), 0, docs));
                vo.setDieticans(Store.page(store.table("dieticans", DieticanDetailVo.class), 0, 2));
                vo.setProducts(score >= 4 ? Store.page(store.table("goods", V3GoodsVo.class), 0, 2) : new ArrayList<V3GoodsVo>());
                List<V3RulesVo> rules = new ArrayList<V3RulesVo>();
                for (DietRule r : store.table("dietRules", DietRule.class)) {
                    if (score >= r.minScore && score <= r.maxScore) {
                        V3RulesVo rule = new V3RulesVo();
                        rule.setName(r.getName());
                        rule.setUrl(r.getUrl());
                        rules.add(rule);
                    }
                }
                vo.setDietRules(rules);
                Map<String, V3CommentResultVo> reports = (Map<String, V3CommentResultVo>) user.data.get("evalReports");
                if (reports == null) {
                    reports = new LinkedHashMap<String, V3CommentResultVo>();
                    user.data.put("evalReports", reports);
                    // 第一次评估送咨询抵用券
                    V3TicketItemVo gift = store.object("evaluationGift", V3TicketItemVo.class);
                    vo.setGiftCard(ServerStandIn.GSON.fromJson(ServerStandIn.GSON.toJson(gift), V3TicketItemVo.class));
                    HomeEndpoints.giveCard(store, user, gift);
                } else {
                    vo.setGiftCard(null);
                }
                String id = "r" + store.newId();
                reports.put(id, vo);
                V3PRecordVo rec = new V3PRecordVo();
                rec.setId(id);
                rec.setType(0);
                rec.setTitle("营养风险评估");
                rec.setDate(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
                rec.setScore(score);
                rec.setScoreDescription(vo.getCommentDesc());
                store.table("reports:" + user.id, V3PRecordVo.class).add(rec);
                V3PeopelVo people = store.object("evaluatedPeople", V3PeopelVo.class);
                people.setPeople(people.getPeople() + 1);
                return vo;
            }
        });

        s.on("GET", "/v3/diet/comment/{id}", new ServerStandIn.Handler() {
            @Override
            @SuppressWarnings("unchecked")
            public Object handle(ServerStandIn.Req req) {
                Map<String, V3CommentResultVo> reports = (Map<String, V3CommentResultVo>) req.user().data.get("evalReports");
                V3CommentResultVo vo = reports == null ? null : reports.get(req.p("id"));
                if (vo == null) {
                    throw new ServerStandIn.Fail(404, "没有这份报告");
                }
                return vo;
            }
        });

        // 评估报告里的“更多商品”
        s.on("GET", "/v3/diet/products", StartEndpoints.GOODS_PAGE);

        s.on("GET", "/v3/asks", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                V3AsksClassVo vo = new V3AsksClassVo();
                vo.setContent(Store.page(store.table("asks", V3AsksVo.class), req.qInt("page", 0), req.qInt("size", 10)));
                return vo;
            }
        });

        s.on("POST", "/v3/asks/{id}/read", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                for (V3AsksVo a : store.table("asks", V3AsksVo.class)) {
                    if (a.getId().equals(req.p("id"))) {
                        a.setReadAmount(a.getReadAmount() + 1);
                        return null;
                    }
                }
                throw new ServerStandIn.Fail(404, "没有这篇问答");
            }
        });

        s.on("GET", "/v3/diet/recipes", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                return Store.page(store.table("foods", V3FoodsVo.class), req.qInt("page", 0), req.qInt("size", 10));
            }
        });

        s.on("PUT", "/v3/diet/read/{id}", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                V3FoodsVo f = food(store, req.p("id"));
                f.setReadCountForApp(f.getReadCountForApp() + 1);
                return f;
            }
        });

        s.on("PUT", "/v3/diet/good/{id}", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                V3FoodsVo f = food(store, req.p("id"));
                f.setGoodCount(f.getGoodCount() + 1);
                return f;
            }
        });

        // 用户健康资料里的疾病，“|”或“,”分隔；没有时为“无”
        s.on("POST", "/index/getDiseasesByUserId", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                Store.Account a = req.userOrNull();
                String d = a == null ? null : AccountEndpoints.profileOf(store, a).getMyDiseases();
                return FamilyEndpoints.sms(0, d == null || d.isEmpty() ? "无" : d);
            }
        });

        // 食物宜忌：按词找食物，所选疾病中最低的星级为结果，每页10条（页从1起）
        s.on("POST", "/index/findSuitAnswers", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                YjSearchWord w = req.body(YjSearchWord.class);
                String word = w.getWord() == null ? "" : w.getWord().trim();
                List<FoodYjVo.FoodYjVoAnswer> hits = new ArrayList<FoodYjVo.FoodYjVoAnswer>();
                for (FoodSuit f : store.table("foodSuits", FoodSuit.class)) {
                    if (word.isEmpty() || !(f.title.contains(word) || word.contains(f.title))) {
                        continue;
                    }
                    double stars = f.stars;
                    String reason = f.reason;
                    if (w.getDiseases() != null) {
                        for (Integer d : w.getDiseases()) {
                            Double ds = f.diseaseStars.get("" + d);
                            if (ds != null && ds < stars) {
                                stars = ds;
                                reason = f.diseaseReasons.get("" + d);
                            }
                        }
                    }
                    hits.add(new FoodYjVo.FoodYjVoAnswer(f.title, stars, f.function, f.pic, reason));
                }
                FoodYjVo vo = new FoodYjVo();
                vo.setAnswers(Store.page(hits, Math.max(0, w.getPage() - 1), 10));
                return vo;
            }
        });

        s.on("POST", "/foodrecommend/getAgedata", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                return store.table("ageGroups", FoodRecommendAgeVo.class);
            }
        });

        s.on("POST", "/foodrecommend/getAgeLabels", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                String option = req.q("ageOption") == null ? "" : req.q("ageOption");
                for (AgeLabels l : store.table("ageLabels", AgeLabels.class)) {
                    if (l.ageName.equals(req.q("ageName")) && (l.ageOption == null ? "" : l.ageOption).equals(option)) {
                        FoodRecommendAgeLabelVo vo = new FoodRecommendAgeLabelVo();
                        vo.setAgeLabels(l.labels);
                        return vo;
                    }
                }
                throw new ServerStandIn.Fail(404, "没有这个人群");
            }
        });

        s.on("POST", "/foodrecommend/getDiseaseList", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                List<String> names = new ArrayList<String>();
                for (FoodSuitDisease d : store.table("recommendDiseases", FoodSuitDisease.class)) {
                    names.add(d.name);
                }
                FoodRecommendDiseaseVo vo = new FoodRecommendDiseaseVo();
                vo.setDiseaseList(names);
                return vo;
            }
        });

        // 食材推荐：适合该人群、带所选标签、不在所选疾病忌口之列；页从1起
        s.on("POST", "/foodrecommend/getRecommendFoodList", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                FoodRecommendConditionVo c = req.body(FoodRecommendConditionVo.class);
                List<FoodRecommendResultVo> hits = new ArrayList<FoodRecommendResultVo>();
                for (RecommendFood f : store.table("recommendFoods", RecommendFood.class)) {
                    if (c.getAgeName() != null && !f.ages.isEmpty() && !f.ages.contains(c.getAgeName())) {
                        continue;
                    }
                    if (c.getLabels() != null && !c.getLabels().isEmpty() && !f.labels.containsAll(Arrays.asList(c.getLabels().split(",")))) {
                        continue;
                    }
                    boolean avoided = false;
                    if (c.getDiseases() != null) {
                        for (String d : c.getDiseases()) {
                            avoided |= f.avoid.contains(d);
                        }
                    }
                    if (avoided) {
                        continue;
                    }
                    FoodRecommendResultVo r = new FoodRecommendResultVo();
                    r.setFoodName(f.getFoodName());
                    r.setPicUrl(f.getPicUrl());
                    r.setIntroduce(f.getIntroduce());
                    r.setType(f.getType());
                    r.setTerms(f.getTerms());
                    r.setNutrition(f.getNutrition());
                    r.setOtherTerms(f.getOtherTerms());
                    hits.add(r);
                }
                int size = c.getPageSize() > 0 ? c.getPageSize() : 10;
                return Store.page(hits, Math.max(0, c.getPage() - 1), size);
            }
        });

        // 三高问答：按病种、分类和搜索词找答案
        s.on("POST", "/index/findThAnswers", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                SearchWord w = req.body(SearchWord.class);
                String word = w.getWord() == null ? "" : w.getWord().trim();
                List<THQuestionVo.THQuestionVoAnswer> hits = new ArrayList<THQuestionVo.THQuestionVoAnswer>();
                for (ThAnswer t : store.table("thAnswers", ThAnswer.class)) {
                    if (!t.kind.equals(w.getKind())) {
                        continue;
                    }
                    if (w.getKindL() != null && !w.getKindL().isEmpty() && !w.getKindL().equals("所有") && !w.getKindL().equals(t.kindL)) {
                        continue;
                    }
                    if (word.isEmpty() || !(t.title.contains(word) || t.word.contains(word))) {
                        continue;
                    }
                    THQuestionVo.THQuestionVoAnswer a = new THQuestionVo.THQuestionVoAnswer();
                    a.setId(t.id);
                    a.setTitle(t.title);
                    a.setWord(t.word);
                    hits.add(a);
                }
                THQuestionVo vo = new THQuestionVo();
                vo.setAnswers(Store.page(hits, Math.max(0, w.getPage() - 1), 10));
                return vo;
            }
        });

        // 评价三高答案：满意/一般/不满意之一；登录用户再评价时改为新的评价
        s.on("POST", "/csfamily/commentThreeHigh", new ServerStandIn.Handler() {
            @Override
            public Object handle(ServerStandIn.Req req) {
                ThreeHighAnalysisVo in = req.body(ThreeHighAnalysisVo.class);
                int value = one(in.getGood()) ? 3 : one(in.getCommon()) ? 2 : one(in.getBad()) ? 1 : 0;
                if (value == 0 || (one(in.getGood()) ? 1 : 0) + (one(in.getCommon()) ? 1 : 0) + (one(in.getBad()) ? 1 : 0) != 1) {
                    throw new ServerStandIn.Fail(400, "请选择一个评价");
                }
                ThAnswer answer = null;
                for (ThAnswer t : store.table("thAnswers", ThAnswer.class)) {
                    if (in.getDocumentId() != null && t.id == in.getDocumentId()) {
                        answer = t;
                    }
                }
                Integer type = in.getDocTypeId();
                if (answer == null || type == null || type < 1 || type >= TH_KINDS.length || !TH_KINDS[type].equals(answer.kind)) {
                    throw new ServerStandIn.Fail(404, "没有这个答案");
                }
                Store.Account u = req.userOrNull();
                List<ThRating> ratings = store.table("thRatings", ThRating.class);
                if (u != null) {
                    for (Iterator<ThRating> it = ratings.iterator(); it.hasNext(); ) {
                        ThRating r = it.next();
                        if (r.answerId == answer.id && r.userId != null && r.userId == u.id) {
                            it.remove();
                        }
                    }
                }
                ThRating r = new ThRating();
                r.answerId = answer.id;
                r.userId = u == null ? null : u.id;
                r.value = value;
                ratings.add(r);
                return "ok";
            }
        });
    }

    /** A disease offered by the food recommendation. */
    static class FoodSuitDisease {
        String name;
    }

    static boolean one(Integer v) {
        return v != null && v == 1;
    }

    static V3FoodsVo food(Store store, String id) {
        for (V3FoodsVo f : store.table("foods", V3FoodsVo.class)) {
            if (f.getId().equals(id)) {
                return f;
            }
        }
        throw new ServerStandIn.Fail(404, "没有这道食谱");
    }
}
