/*
 * Builds a single lazily created Retrofit 1 REST client for the app's backend and exposes it
 * process-wide as an HttpService proxy. Callers get the singleton through getInstance and call
 * initHttpService once. That call builds the adapter against serverUrl with a Gson converter and a
 * header interceptor. Afterwards they fetch the generated proxy from the static getHttpService.
 * Methods of HttpService that return a value run synchronously and block the calling thread, while
 * void methods ending in a Callback run asynchronously and report back through it. Both the
 * singleton and the service live in static volatile fields shared by every caller.
 */
package com.briritix.apiservice;

import com.google.gson.GsonBuilder;
import com.briritix.attentionVo.ArticleTypeVo;
import com.briritix.attentionVo.ArticleVo;
import com.briritix.attentionVo.AttentionTagVo;
import com.briritix.attentionVo.AttentionVo;
import com.briritix.attentionVo.DieSearchVo;
import com.briritix.attentionVo.DieticanCommentVo;
import com.briritix.attentionVo.DieticanMsgCommentVo;
import com.briritix.attentionVo.DieticanMsgDetailVo;
import com.briritix.attentionVo.HomeTipsVo;
import com.briritix.attentionVo.RecommendDieVo;
import com.briritix.attentionVo.SearchArticleConditionVo;
import com.briritix.attentionVo.TagType;
import com.briritix.bean.AddUserVo;
import com.briritix.bean.AllChatDataVo;
import com.briritix.bean.AppFavoriteVo;
import com.briritix.bean.CancleQuestionVo;
import com.briritix.bean.ChatMsgVo;
import com.briritix.bean.ChronicCatVo;
import com.briritix.bean.ChronicTop3Vo;
import com.briritix.bean.CurrentQuestionVo;
import com.briritix.bean.DailyCompleteRateVo;
import com.briritix.bean.DailyVo;
import com.briritix.bean.DieticanDetailVo;
import com.briritix.bean.DieticanLastAnswerVo;
import com.briritix.bean.DieticanVo;
import com.briritix.bean.DynamicVo;
import com.briritix.bean.EvaluateDetailLabelsVo;
import com.briritix.bean.FamilyHomeVo;
import com.briritix.bean.FamilyMemberNewVo;
import com.briritix.bean.FindUserVo;
import com.briritix.bean.FinishQuestionVo;
import com.briritix.bean.FoodRecommendAgeLabelVo;
import com.briritix.bean.FoodRecommendAgeVo;
import com.briritix.bean.FoodRecommendConditionVo;
import com.briritix.bean.FoodRecommendDiseaseVo;
import com.briritix.bean.FoodRecommendResultVo;
import com.briritix.bean.FoodYjVo;
import com.briritix.bean.HealthAlarmVo2;
import com.briritix.bean.HealthInfoDiyVo;
import com.briritix.bean.HzHealthFolderVo;
import com.briritix.bean.LoginUserVo;
import com.briritix.bean.LoginVo;
import com.briritix.bean.MemberUserCompleteVo;
import com.briritix.bean.Messaged;
import com.briritix.bean.MonitorConditionVo;
import com.briritix.bean.MonitorVo;
import com.briritix.bean.NewMonitor;
import com.briritix.bean.NewMonitorType;
import com.briritix.bean.OpenHealthInfoVo;
import com.briritix.bean.OrderPaymentVo;
import com.briritix.bean.PhysicalReportVo;
import com.briritix.bean.ProfileVo;
import com.briritix.bean.QuestionDetailVo;
import com.briritix.bean.QuestionEvaluateDetailVo;
import com.briritix.bean.QuestionEvaluateVo;
import com.briritix.bean.QuestionHistoryListVo;
import com.briritix.bean.QuestionStateVo;
import com.briritix.bean.RequestHistoryVo;
import com.briritix.bean.RequestQuestionVo;
import com.briritix.bean.RequestQusetionTitleVo;
import com.briritix.bean.ReturnObject;
import com.briritix.bean.ReturnResultVo;
import com.briritix.bean.SearchWord;
import com.briritix.bean.SignPhotoVo;
import com.briritix.bean.SmsVo;
import com.briritix.bean.THQuestionVo;
import com.briritix.bean.TagTypeListVo;
import com.briritix.bean.ThreeHighAnalysisVo;
import com.briritix.bean.UpdateHeadImg;
import com.briritix.bean.UserCompleteVo;
import com.briritix.bean.UserDieticanQuestionInfoVo;
import com.briritix.bean.UserKeyInfoVo;
import com.briritix.bean.UserQuestionVo;
import com.briritix.bean.UserVo;
import com.briritix.bean.VersionUpDate;
import com.briritix.bean.WinAppCommonResultVo;
import com.briritix.bean.YjSearchWord;
import com.briritix.beanv3.InfoAndRecordBackVo;
import com.briritix.beanv3.InfoAndRecordVo;
import com.briritix.beanv3.PneumResultVo;
import com.briritix.beanv3.QualityResultVo;
import com.briritix.beanv3.QualityUpVo;
import com.briritix.beanv3.V3AdVo;
import com.briritix.beanv3.V3AddressVo;
import com.briritix.beanv3.V3AreaVo;
import com.briritix.beanv3.V3AskArticlesClassVo;
import com.briritix.beanv3.V3AsksClassVo;
import com.briritix.beanv3.V3CardCountVo;
import com.briritix.beanv3.V3CommentResultVo;
import com.briritix.beanv3.V3CommentUp;
import com.briritix.beanv3.V3FoodsVo;
import com.briritix.beanv3.V3GoodsClassVo;
import com.briritix.beanv3.V3GoodsCommentVo;
import com.briritix.beanv3.V3GoodsDetailVo;
import com.briritix.beanv3.V3HomeVo;
import com.briritix.beanv3.V3OrderGoodsDetailVo;
import com.briritix.beanv3.V3OrderUpResultVo;
import com.briritix.beanv3.V3OrderUpVo;
import com.briritix.beanv3.V3OrderVo;
import com.briritix.beanv3.V3OrdersReadyVo;
import com.briritix.beanv3.V3PRecordVo;
import com.briritix.beanv3.V3PayGetTicketVo;
import com.briritix.beanv3.V3PeopelVo;
import com.briritix.beanv3.V3PingPayVo;
import com.briritix.beanv3.V3TextPingPayResultVo;
import com.briritix.beanv3.V3TicketItemVo;
import com.briritix.beanv3.V3TicketVo;
import com.briritix.consultingVo.OrderVo;
import com.briritix.ui.adapter.DoctorAnswerAdapter;
import com.briritix.ui.adapter.DoctorListAdapter;
import com.briritix.ui.adapter.InviteListAdapter;
import com.briritix.util.User;

import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Response;
import retrofit.converter.GsonConverter;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Part;
import retrofit.http.PartMap;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.http.Streaming;
import retrofit.mime.TypedFile;

/**
 * Holder class with no per-instance state: the singleton and the generated service both sit in
 * static fields, so every instance sees the same client.
 */
public class ApiService {

    /**
     * Set lazily by getInstance; volatile so the double-checked locking there hands other threads
     * a fully constructed object rather than a partly initialised one.
     */
    private static volatile ApiService instance;
    /**
     * Null until initHttpService assigns it, and only that method assigns it; getHttpService
     * returns this field as is, so fetching it earlier yields null and the first endpoint call on
     * it throws a NullPointerException.
     */
    private static volatile HttpService httpService;

    /**
     * Public and mutable, but read only inside initHttpService while the adapter is being built;
     * because the builder never runs again once httpService is set, assigning a new value later
     * does not change where requests go.
     */
    static public String serverUrl = "http://app.server.example:3081/winapp/";

    /**
     * Double-checked locking: the unsynchronized first check keeps the common path lock-free once
     * the instance exists, and the second check inside the lock stops two threads that both saw
     * null from each creating an object.
     */
    public static ApiService getInstance() {
        if (instance == null){
            synchronized (ApiService.class) {
                if (instance == null) {
                    instance = new ApiService();
                }
            }
        }
        return instance;
    }

    /**
     * Builds the adapter at most once. After the first successful call httpService is non-null, so
     * later calls return at once and keep the endpoint, converter and interceptor chosen the first
     * time.
     */
    public void initHttpService() {
        if (httpService == null) {
            // The endpoint is fixed from serverUrl here, and each annotated path in HttpService is
            // appended to it. Logging is off, so no request or response is written out. Gson uses
            // the yyyy-MM-dd pattern for Date fields, so any Date inside a request body is sent
            // without its time of day.
            RestAdapter restAdapter = new RestAdapter.Builder()
                    .setEndpoint(serverUrl)
                    .setLogLevel(RestAdapter.LogLevel.NONE)
                    .setConverter(new GsonConverter(new GsonBuilder()
                            .setDateFormat("yyyy-MM-dd")
                            .create()))
                    .setRequestInterceptor(new RequestInterceptor() {
                        @Override
                        public void intercept(RequestFacade request) {
                            // Runs before every request, so the token is read fresh through
                            // User.readTocken each time; a token stored after login is picked up
                            // by later calls without rebuilding the adapter.
                            request.addHeader("token", User.readTocken());
                        }
                    }).build();
            // Retrofit generates a dynamic proxy implementing HttpService; invoking a method turns
            // its annotations and arguments into a request. The volatile field is written only
            // after the adapter is fully built.
            httpService = restAdapter.create(HttpService.class);
            // Sets a JVM-wide system property that turns off persistent connections for the
            // platform HttpURLConnection, affecting every connection the process opens afterwards,
            // not only this client. It runs after create, but before any request can have gone
            // through the new proxy.
            System.setProperty("http.keepAlive", "false");
        }
    }



    /**
     * Static so callers need not hold the singleton; it returns whatever initHttpService stored,
     * which is null before that first call.
     */
    public static HttpService getHttpService() {
        return httpService;
    }

    public interface HttpService {

        /**
         * Shares its path and body type with login; this form is synchronous and returns the
         * parsed LoginVo directly, so the calling thread blocks until the reply is read.
         */
        @POST("/index/login")
        LoginVo upclientid(@Body LoginVo loginvo);

        /**
         * Asynchronous twin of upclientid on the same path; success and failure both arrive
         * through the callback instead of a return value or thrown error.
         */
        @POST("/index/login")
        void login(@Body LoginVo loginvo, Callback<LoginVo> cb);

        /**
         * The VersionUpDate object is both the JSON request body and the type the reply is parsed
         * into.
         */
        @POST("/api/dietican/checkVersion")
        void updata(@Body VersionUpDate up, Callback<VersionUpDate> cb);

        // 定时查服务器
        @POST("/api/dietican/userGetUnpushedMessages")
        List<Messaged> updatastateask();

        // 获取用户信息
        @POST("/index/getUserBasic")
        UserVo getUserBasic();

        // 获取科室
        @POST("/csfamily/getDietican")
        DieticanVo getDietican();

        // 获取医生的聊天
        @POST("/csfamily/getDieticanLastAnswer")
        DieticanLastAnswerVo getDieticanLastAnswer();

        // 返回家庭成员的信息
        @POST("/family/getFamilyList")
        FamilyHomeVo getMembersNew();

        /**
         * Two overloads target the same path. This one sends key as a query parameter with no body
         * object, while the next sends a whole HealthInfoDiyVo as the JSON body. Both parse the
         * reply as a JSON array of strings.
         */
        @POST("/index/getHealthInfoList")
        List<String> getHealthInfo(@Query("key") String key);

        /**
         * Java picks between the two overloads by the argument type at the call site; the server
         * only sees the different request shapes.
         */
        @POST("/index/getHealthInfoList")
        List<String> getHealthInfo(@Body HealthInfoDiyVo healthInfoDiy);

        /**
         * Synchronous: the UserQuestionVo is serialized as JSON and the reply is parsed into
         * ReturnResultVo, while network errors and error statuses are thrown rather than encoded
         * in the result.
         */
        @POST("/api/dietican/userAskQuestion")
        ReturnResultVo ask(@Body UserQuestionVo userQuestionVo);

        /**
         * Same request shape as ask: one JSON body and a blocking ReturnResultVo reply.
         */
        @POST("/api/dietican/userOpenHealthInfo")
        ReturnResultVo openinfo(@Body OpenHealthInfoVo openHealthInfoVo);


        // 获取验证码
        @POST("/index/getValidateCode")
        void getcode(@Query("mobile") String mobile, Callback<SmsVo> cb);

        // 服务卡划分
        @GET("/v3/gifts")
        void getcards(@Query("page") int page, @Query("size") int size,
                      @Query("type") String type, Callback<V3TicketVo> cb);

        // 卡包分类数量
        @GET("/v3/gifts/count")
        void giftcount(Callback<V3CardCountVo> cb);

        // 验证验证码
        @POST("/index/validateCode")
        void validateCode(@Query("mobile") String mobile,
                          @Query("code") String code, Callback<SmsVo> cb);

        // 修改密码的验证码
        @POST("/api/dietican/checkPhone")
        SmsVo pswgetcode(@Query("phoneNum") String phoneNum);

        // 忘记密码验证码验证
        @POST("/api/dietican/validatePwCode")
        SmsVo pswvalidateCode(@Query("mobile") String mobile,
                              @Query("code") String code);

        @FormUrlEncoded
        @POST("/api/dietican/modifyPassword")
        ReturnResultVo pswchange(@Query("mobile") String mobile,
                                 @Field("newPassword") String newPassword);

        /**
         * Same split as pswchange: pos goes in the query string and both password values go in the
         * form body. The reply goes through the Gson converter into a String rather than being
         * handed back raw.
         */
        @FormUrlEncoded
        @POST("/cshealth/updateProfileSafety")
        String updateProfileSafety(@Query("pos") int pos, @Field("currpwd") String currpwd,
                                   @Field("newpwd") String newpwd);

        // 意见反馈
        @POST("/index/advance")
        void advance(@Query("content") String content, Callback<SmsVo> cb);

        // 获取系统公告
        @POST("/index/getLatestNewsStatus")
        SmsVo getfavritestate();

        // 获取疾病列表
        @POST("/index/getDiseasesByUserId")
        SmsVo getdiseases();

        @GET("/index/processDownload")
        @Streaming
        Response getFiles(@Query("file") String file);

        // 体症检测详细
        @POST("/index/findMonitorTypes")
        MonitorVo findMonitorTypes();

        /**
         * Variant of findMonitorTypes that adds a pos query value; the other form sends no
         * parameters at all.
         */
        @POST("/index/findFamilyMonitorTypes")
        MonitorVo findFamilyMonitorTypes(@Query("pos") int pos);

        // 体症检测体症录入
        @POST("/index/addMonitor")
        String addMonitor(@Body NewMonitor newMonitor, @Query("date") String date);

        // 新建文件夹
        @POST("/cshealth/createFolder")
        String createFolder(@Query("name") String name);

        // 体症检测体症录入
        @POST("/index/addMonitorType")
        String addMonitorType(@Body NewMonitorType newMonitorType);

        /************************* 最新疾病评估开始 ***************************/
        // 新资料编辑
        @POST("/index/findThAnswers")
        THQuestionVo findThAnswers(@Body SearchWord key);

        /**************** 营养 202 ******************/
        @POST("/foodSuite")
        List<ChatMsgVo> getFoodSuite1(@Query("word") String word);

        /**************** 食疗套餐 205 *************/
        @POST("/index/findSuitAnswers")
        void findFoodSuite(@Body YjSearchWord key, Callback<FoodYjVo> cb);

        // 家族建文件夹
        @POST("/cshealth/createFamilyFolder")
        String createFamilyFolder(@Query("pos") int pos, @Query("name") String name);

        // 家族删除文件
        @POST("/cshealth/deleteFile")
        String deleteFile(@Query("id") int id);

        /******************* 上传图片 **************/
        // 新ocr
        @Multipart
        @POST("/cshealth/uploadFiles")
        Response uploadFiles(@PartMap Map<String, TypedFile> file,
                             @Query("folder") int folder);

        // V2拍照上传
        @Multipart
        @POST("/cshealth/uploadPhoto")
        Response uploadPhoto(@Part("file") TypedFile file);

        /**
         * Multipart upload with one part named file; TypedFile supplies the part's content type
         * and its bytes, which are read from disk while the request is written.
         */
        @Multipart
        @POST("/user/profile/head")
        void upheadimg(@Part("file") TypedFile file, Callback<UpdateHeadImg> cb);

        /**
         * type is an int here, while init below sends its type as a String; both reach the query
         * string as text.
         */
        @GET("/v3/home")
        void getHome(@Query("uuid") String uuid, @Query("type") int type, Callback<V3HomeVo> cb);

        @POST("/home/init")
        void init(@Query("uuid") String uuid, @Query("type") String type, Callback<LoginUserVo> cb);

        /**
         * Paged listing: page and size are copied into the query string exactly as passed, so the
         * paging base is whatever the server uses, with no adjustment here.
         */
        @GET("/v3/docs")
        void getDocs(@Query("page") int page, @Query("size") int size, Callback<V3AskArticlesClassVo> cb);

        // 文章阅读数量增加
        @POST("/v3/docs/{id}/read")
        void addreadnum(@Path("id") String docId, Callback<Void> cb);

        // 科室阅读数量增加
        @POST("/v3/asks/{id}/read")
        void askreadnum(@Path("id") String docId, Callback<Void> cb);

        /**
         * Like addreadnum and askreadnum, the id fills the {id} segment and the callback is typed
         * Void, so any response body is ignored and only success or failure is reported.
         */
        @POST("/v3/home/{id}/banner")
        void bannerreadnum(@Path("id") String docId, Callback<Void> cb);

        @GET("/v3/asks")
        void getasks(@Query("page") int page, @Query("size") int size, Callback<V3AsksClassVo> cb);

        /**
         * The generic List callback type reaches Gson as the full parameterized type, so each
         * array element in the reply is parsed into a V3FoodsVo.
         */
        @GET("/v3/diet/recipes")
        void getfoods(@Query("page") int page, @Query("size") int size, Callback<List<V3FoodsVo>> cb);

        /**
         * PUT with only a path id, expecting the updated V3FoodsVo back; likefoods below has the
         * same shape on a different path.
         */
        @PUT("/v3/diet/read/{id}")
        void addfoodsreadnum(@Path("id") String foodsId, Callback<V3FoodsVo> cb);

        @PUT("/v3/diet/good/{id}")
        void likefoods(@Path("id") String foodsId, Callback<V3FoodsVo> cb);

        /**
         * illType is an int path value here but a String in savedisease; either way it is written
         * into the URL segment as text.
         */
        @GET("/v3/disease/{illType}")
        void getdisease(@Path("illType") int illType, Callback<InfoAndRecordBackVo> cb);

        @POST("/v3/disease/{illType}/{id}")
        void savedisease(@Path("illType") String illType, @Path("id") String id, @Body InfoAndRecordVo infoAndRecordVo, Callback<InfoAndRecordBackVo> cb);

        @GET("/v3/areas")
        void getarea(Callback<List<V3AreaVo>> cb);

        /**
         * Creates an address from the JSON body. The Void callback ignores whatever comes back,
         * and getaddress is the only method here that reads addresses.
         */
        @POST("/v3/address")
        void addaddress(@Body V3AddressVo v3AddressVo, Callback<Void> cb);

        @GET("/v3/address")
        void getaddress(Callback<List<V3AddressVo>> cb);

        /**
         * The address is chosen solely by the {id} segment; no body object is sent.
         */
        @PUT("/v3/address/{id}/primary")
        void setprimary(@Path("id") String id, Callback<Void> cb);

        // 更改地址
        @PUT("/v3/address/{id}")
        void changeaddress(@Path("id") String id, @Body V3AddressVo v3AddressVo, Callback<Void> cb);

        /**
         * Same {id} segment as changeaddress and setprimary, but with DELETE and no body.
         */
        @DELETE("/v3/address/{id}")
        void deleteddress(@Path("id") String id, Callback<Void> cb);

        // 首页商品显示
        @GET("/v3/products")
        void getgoods(@Query("page") int page, @Query("size") int size, Callback<V3GoodsClassVo> cb);

        // 商品详细
        @GET("/v3/products/{id}")
        void getgoodsdetail(@Path("id") String foodsId, Callback<V3GoodsDetailVo> cb);

        /**
         * Versioned v3.1 path with a numeric id, unlike the String ids of the neighbouring v3
         * product calls; page and size go in the query string.
         */
        @GET("/v3.1/products/{id}/appraise")
        void getGoodsComment(@Path("id") int id, @Query("page") int page, @Query("size") int size,
                             Callback<V3GoodsCommentVo> cb);

        /**
         * settgoodsfav and cancelgoodsfav share this path and differ only in the verb: POST here,
         * DELETE below.
         */
        @POST("/v3/products/{id}/star")
        void settgoodsfav(@Path("id") String foodsId, Callback<Void> cb);

        @DELETE("/v3/products/{id}/star")
        void cancelgoodsfav(@Path("id") String foodsId, Callback<Void> cb);

        // 商品更多热点连接
        @GET("/v3/diet/products")
        void getmoregoods(@Query("page") int page, @Query("size") int size, Callback<V3GoodsClassVo> cb);

        // 提交食物报告
        @POST("/v3/diet/quality")
        void getQuality(@Body List<QualityUpVo> qualityUps, Callback<QualityResultVo> cb);

        @GET("/v3.1/kashi/getscore/{id}")
        void getscore(@Path("id") int id, Callback<PneumResultVo> cb);

        // 合并后订单接口
        @POST("/v3/orders")
        void ordersup(@Body V3OrderUpVo v3Up, Callback<V3OrderUpResultVo> cb);

        @GET("/v3/orders")
        void getordlist(@Query("page") int page, @Query("size") int size, Callback<V3OrderVo> cb);

        /**
         * Three inputs meet here: user fills the path, channel goes in the query string, and the
         * Map is serialized as a flat JSON object of string pairs. The Object callback type makes
         * Gson build generic maps and lists from the reply instead of a typed bean.
         */
        @POST("/orders/{user}/pay")
        void getpingcharge(@Path("user") String user, @Query("channel") String channel,
                           @Body Map<String, String> params, Callback<Object> cb);

        // 提交评论
        @POST("/v3/diet/comment")
        void comment(@Body V3CommentUp v3CommentUp, Callback<V3CommentResultVo> cb);

        // 获取前一张报告
        @GET("/v3/diet/comment/{id}")
        void getlastreport(@Path("id") String id, Callback<V3CommentResultVo> cb);

        // 获取PingPayresult 提交
        @POST("/v3/gifts/pay")
        void pingpayresult(@Body V3PayGetTicketVo v3PayGetTicketVo, Callback<V3TicketItemVo> cb);

        // 获取老人数量
        @GET("/v3/diet/total")
        void getnum(Callback<V3PeopelVo> cb);

        // 获取就诊人信息getDieticanRecord
        @GET("/v3/users/archives")
        void getDieticanRecord(@Query("page") int page, @Query("size") int size, Callback<List<V3PRecordVo>> cb);

        /**
         * Uses the name pageSize where the v3 listings use size. The name sent is the annotation
         * value, so the two paging conventions are not interchangeable between endpoints.
         */
        @POST("/attention/getDieticanCommentListVo")
        void getDieticanCommentListVo(@Query("dieticanId") Integer dieticanId, @Query("page") Integer page,
                                      @Query("pageSize") Integer pageSize, Callback<List<DieticanCommentVo>> cb);

        // 用户评论论科室动态
        @POST("/attention/userCommentDieticanDynamic")
        void userCommentDieticanDynamic(@Body DieticanMsgCommentVo vo,
                                        Callback<DieticanMsgCommentVo> cb);

        /**
         * The reply is parsed into the InviteVo type nested in an adapter class, so this
         * endpoint's JSON shape is bound to that class's fields.
         */
        @POST("/csfamily/findBySendToUserId")
        List<InviteListAdapter.InviteVo> findBySendToUserId();

        /**
         * Same element type as findBySendToUserId; the two differ only in path.
         */
        @POST("/csfamily/findBySendUserId")
        List<InviteListAdapter.InviteVo> findBySendUserId();

        /**
         * Paging by a time string plus pageSize rather than by page number; time is sent exactly
         * as given.
         */
        @POST("/attention/getNewestDynamic")
        void getNewestDynamic(@Query("time") String time,
                              @Query("pageSize") Integer pageSize,
                              Callback<List<DieticanMsgDetailVo>> cb);

        /**
         * acceptInvite, cancleAttention and cancelCreateAttention all send only integer query
         * values and block until an SmsVo reply is parsed.
         */
        @POST("/csfamily/attention")
        SmsVo acceptInvite(@Query("sendId") int sendId, @Query("status") int status);

        @POST("/csfamily/cancleAttention")
        SmsVo cancleAttention(@Query("target") int target);

        @POST("/cshealth/cancelCreateAttention")
        SmsVo cancelCreateAttention(@Query("target") int target);

        /**
         * All three strings travel in the URL query rather than a body, so each one is
         * percent-encoded into the URL.
         */
        @POST("/cshealth/sendAttentionMessage")
        WinAppCommonResultVo sendAttentionMessage(@Query("requestUsername") String requestUsername,
                                                  @Query("requestedUsername") String requestedUsername,
                                                  @Query("requestMessage") String requestMessage);

        // 更新家庭用户健康信息
        @POST("/cshealth/saveUserBaseInfo")
        String saveUserBaseInfo(@Body ProfileVo profile, @Query("positon") int pos);

        // 获取患者信息
        @POST("/cshealth/getProfileInfo")
        ProfileVo getProfileInfo();

        // 获取用户信息
        @POST("/cshealth/getProfile")
        ProfileVo getProfile(@Query("pos") int pos);

        // 完善个人信息
        @POST("/cshealth/saveUser")
        String saveUser(@Body ProfileVo profile, @Query("positon") int pos);

        // 保存用户填写的诊断以及免疫信息 ocr文字识别后
        @POST("/cshealth/saveBaseInfo")
        Boolean saveBaseInfo(@Body UserCompleteVo userCompleteVo);

        // 保存家庭成员用户填写的诊断以及免疫信息 ocr文字识别后
        @POST("/cshealth/saveMemberBaseInfo")
        Boolean saveMemberBaseInfo(@Body MemberUserCompleteVo vo);

        // 注册患者
        @POST("/cshealth/register")
        String register(@Body UserKeyInfoVo userKeyInfoVo);

        /**
         * Returns a boxed Integer parsed from the JSON reply; a JSON null reply yields null, so
         * unboxing it without a check would throw.
         */
        @POST("/cshealth/addUser")
        Integer addUser(@Body AddUserVo addUserVo);

        // 获取所有的带体征成员(不包括家庭家庭成员)
        @POST("/cshealth/getMembersNotAtten")
        List<FamilyMemberNewVo> getMembersNotAtten();

        // 获取所有的带体征成员(包括家庭家庭成员)
        @POST("/cshealth/getAllMembers")
        List<FamilyMemberNewVo> getAllMembers();

        /**
         * Same element type as getAllMembers and getMembersNotAtten; only the path differs.
         */
        @POST("/cshealth/getSignMembers")
        List<FamilyMemberNewVo> getSignMembers();

        // 签到
        @POST("/cshealth/signIn")
        SignPhotoVo signIn();

        // 获取最近未完善资料的用户
        @POST("/cshealth/getUncompleteMembers")
        List<FamilyMemberNewVo> getUncompleteMembers();

        // 资料完成程度
        @POST("/cshealth/getMember")
        FamilyMemberNewVo getMember(@Query("positon") int pos);

        // 健康分类 请求科室问题分类
        @POST("/api/dietican/getAllQuestionType")
        TagTypeListVo getqtype();

        // 请求科室问题前 默认标签
        @POST("/api/dietican/getRandomInfo")
        List<UserDieticanQuestionInfoVo> getrandomInfo();

        /**
         * Same path and return type as getqtype, so the two methods issue identical requests.
         */
        @POST("/api/dietican/getAllQuestionType")
        TagTypeListVo gettypelist();



        // 家族用户发图片上传
        @Multipart
        @POST("/csfamily/saveDynamicMsgWithImg")
        String saveDynamicMsgWithImg(@Part("file") TypedFile file,
                                     @Query("contents") String contents);

        // 可以没图片
        @POST("/csfamily/saveDynamicMsg")
        String saveDynamicMsg(@Query("contents") String contents);

        // 获取家庭成员信息
        @POST("/cshealth/getInvites")
        List<InviteListAdapter.InviteVo> getInvites(@Query("date") String date);

        /**
         * Like getInvites and getHealthCond, one date string goes in the query and the reply is a
         * list; the element type here is nested in an adapter class.
         */
        @POST("/cshealth/getDoctors")
        List<DoctorListAdapter.DoctorVo> getDoctors(@Query("date") String date);

        @POST("/cshealth/getHealthCond")
        List<MonitorConditionVo> getHealthCond(@Query("date") String date);

        /**
         * doctorId is a primitive int, so a value is always sent; there is no way to leave it out.
         */
        @POST("/cshealth/getDoctorAnswers")
        List<DoctorAnswerAdapter.AnswerVo> getDoctorAnswers(@Query("doctorId") int doctorId);

        /**
         * Both the id and the free-text content go in the query string, so the text is
         * percent-encoded into the URL rather than carried in a body.
         */
        @POST("/cshealth/askDoctor")
        String askDoctor(@Query("doctorId") int doctorId, @Query("content") String content);

        /**
         * Same shape as askDoctor on a different path.
         */
        @POST("/csfamily/askDietican")
        String askDietican(@Query("dieticanId") int dieticanId, @Query("content") String content);

        /**
         * The analysis object is posted as JSON and the reply is converted to a String through
         * Gson.
         */
        @POST("/csfamily/commentThreeHigh")
        String threeHeightJugg(@Body ThreeHighAnalysisVo threeHighAnalysisVo);

        // 获取家庭成员的报告
        @POST("/family/findAllDocForders")
        List<HzHealthFolderVo> getReports(@Query("userId") Integer userId);

        // 生成家庭成员用户报告
        @POST("/family/generateUserEvaluatept")
        SmsVo getreport(@Query("userId") Integer userId);

        // 保存健康资料
        @POST("/hzdaily/saveDaily")
        String saveDaily(@Body DailyVo dailyVo);

        // 每日一练
        @POST("/hzdaily/getDailyByCat")
        DailyVo getDailyByCat(@Query("dailyDate") String dailyDate,
                              @Query("dailyCategory") Integer dailyCategory);

        /**
         * dailyMonth is sent exactly as the caller formats it; no date pattern is applied here,
         * unlike Date fields inside bodies, which use yyyy-MM-dd.
         */
        @POST("/hzdaily/getDailyCompleteRates")
        List<DailyCompleteRateVo> getDailyCompleteRates(@Query("dailyMonth") String dailyMonth);

        /**
         * Paging with a single boxed page value and no size parameter.
         */
        @POST("/index/getMoreReport")
        List<PhysicalReportVo> getMoreReport(@Query("page") Integer page);

        // 提问
        @POST("/teletext/askPayQuestion")
        void askPayQuestion(@Body RequestQuestionVo requestQuestionVo,
                            Callback<SmsVo> cb);

        // 提问
        @POST("/v3/teletext")
        void askPayQuestionV3(@Body RequestQuestionVo requestQuestionVo,
                              Callback<SmsVo> cb);

        // 获取当前的问题
        @POST("/teletext/getCurrentQuestionList")
        void getCurrentQuestionList(@Query("page") Integer page,
                                    @Query("pageSize") Integer pageSize,
                                    Callback<QuestionHistoryListVo> cb);

        /**
         * Blocks the calling thread until the QuestionStateVo is parsed; failures are thrown as
         * RetrofitError.
         */
        @POST("/api/dietican/checkquestionState")
        QuestionStateVo getQuestionState(@Query("questionId") String questionId);

        // 聊天历史得到问的那句话
        @POST("/api/dietican/findQuestionByQuestionId")
        void getnowask(@Query("questionId") String questionId,
                       Callback<QuestionHistoryListVo.QuestionHistory> cb);

        // 定时查问题状态
        @POST("/api/dietican/currentquestioncount")
        CurrentQuestionVo askdnum();

        // 随机推荐科室
        @POST("/csfamily/getRandomDietican")
        DieticanVo getRandomDietican(@Query("currDieticanId") int currDieticanId);

        // 切换科室
        @POST("/csfamily/updateUserDietian")
        String updateUserDietian(@Query("dieticanId") int dieticanId);

        // 根据id获取详细dieDetail
        @POST("/attention/getDieticanDetailById")
        void getDieticanDetailById(@Query("dieticanId") Integer dieticanId,
                                   Callback<DieticanDetailVo> cb);

        // 二维码获取科室
        @POST("/attention/getDieticanByQRCode")
        void getDieticanByQRCode(@Query("QRCode") String QRCode,
                                 Callback<DieticanDetailVo> cb);
        // 获取留言详细内容
        @POST("/attention/userGetDieDynamicList")
        void userGetDieDynamicList(@Query("time") String time,
                                   @Query("pageSize") Integer pageSize,
                                   Callback<List<DieticanMsgDetailVo>> cb);

        // 获取问题类型标签
        @POST("/attention/getAttentionTags")
        void getAttentionTags(Callback<List<AttentionTagVo>> cb);

        // 获取擅长词语标签
        @POST("/attention/getGoodAtField")
        void getGoodAtField(Callback<List<TagType>> cb);

        // 搜索科室
        @POST("/attention/dieSearch")
        void dieSearch(@Body DieSearchVo dieSearchVo, Callback<RecommendDieVo> cb);

        /**
         * No parameters; the callback receives the reply parsed as a list of DieticanDetailVo.
         */
        @POST("/attention/getRecommendDieList")
        void getRecommendDieList(Callback<List<DieticanDetailVo>> cb);

        // 点赞
        @POST("/attention/userSupportDieticanDynamic")
        void userSupportDieticanDynamic(@Query("dynamicId") String dynamicId,
                                        Callback<SmsVo> cb);

        // 取消点赞
        @POST("/attention/userUnSupportDieticanDynamic")
        void userUnSupportDieticanDynamic(@Query("dynamicId") String dynamicId,
                                          Callback<SmsVo> cb);

        // 关注科室
        @POST("/attention/userAttentionDietican")
        void userAttentionDietican(@Body AttentionVo vo, Callback<SmsVo> cb);

        // 取消关注科室
        @POST("/attention/userCancleAttentionDietican")
        void userCancleAttentionDietican(@Query("dieticanId") Integer dieticanId,
                                         Callback<SmsVo> cb);

        // 获取关注科室
        @POST("/attention/getDieticansByUserId")
        void getDieticansByUserId(@Query("page") Integer page, @Query("pageSize") Integer pageSize,
                                  Callback<List<DieticanDetailVo>> cb);

        // 获取文章类别
        @POST("/attention/getArticleTypes")
        void getArticleTypes(Callback<List<String>> cb);

        // 获取地区
        @POST("/attention/getLocations")
        void getLocations(Callback<List<String>> cb);

        // 获取文章子类别
        @POST("/attention/getArticleSubTypes")
        void getArticleSubTypes(@Query("articleType") String articleType,
                                Callback<List<ArticleTypeVo>> cb);

        // 搜索文章
        @POST("/attention/getArticles")
        void getArticles(@Body SearchArticleConditionVo searchArticleConditionVo,
                         Callback<List<ArticleVo>> cb);

        /**
         * Returns the same DieticanDetailVo type as getDieticanDetailById, but from a teletext
         * path.
         */
        @POST("/teletext/getDieServiceStatus")
        void getDieServiceStatus(@Query("dieticanId") Integer dieticanId,
                                 Callback<DieticanDetailVo> cb);

        // 评价标签
        @POST("/teletext/getEvaluteLabels")
        void getEvaluteLabels(Callback<EvaluateDetailLabelsVo> cb);

        // 问题评论
        @POST("/teletext/userEvaluateDetailDietican")
        void userEvaluateDetailDietican(@Body QuestionEvaluateDetailVo questionEvaluateDetailVo,
                                        Callback<QuestionEvaluateDetailVo> cb);

        // 取消当前问题
        @POST("/teletext/cancleOrder")
        void cancleOrder(@Query("orderId") String orderId, Callback<SmsVo> cb);

        @POST("/teletext/getPreAllChatData")
        void getPreAllChatData(@Query("questionId") String questionId,
                               Callback<AllChatDataVo> cb);

        /**
         * page and pageSize follow the teletext paging names; each element of the reply is parsed
         * into OrderVo.
         */
        @POST("/teletext/getOrders")
        void getOrders(@Query("page") Integer page,
                       @Query("pageSize") Integer pageSize, Callback<List<OrderVo>> cb);

        // 获取倒计时时间
        @POST("/teletext/getCountdownTime")
        void getCountdownTime(@Query("questionId") String questionId,
                              Callback<SmsVo> cb);

        // 首页获取
        @GET("/index/getNews")
        ChronicCatVo findNews(@Query("page") Integer page,
                              @Query("type") Integer type);

        // 首页获取前3条
        @POST("/index/getNewsTop")
        List<ChronicTop3Vo> findTopNews();

        /**
         * Multipart upload where the file is the only part, while questionId and duration go in
         * the query string; the ReturnObject callback receives the parsed reply.
         */
        @Multipart
        @POST("/api/dietican/userSendFile")
        void sendvoicemsg(@Part("file") TypedFile file,
                          @Query("questionId") String questionId,
                          @Query("duration") String duration, Callback<ReturnObject> cb);

        // 聊天发图片参数 userSendImage
        @Multipart
        @POST("/api/dietican/userSendImage")
        void sendImg(@Part("file") TypedFile file,
                     @Query("questionId") String questionId, Callback<ReturnObject> cb);

        // 聊天发图片参数 userSendImage
        @POST("/api/dietican/userShareImage")
        SmsVo sendreportpic(@Query("imageId") String imageId,
                            @Query("questionId") String questionId);

        // 获取后台推送消息
        @POST("/api/dietican/response")
        String response(@Query("messageId") String messageId);

        // 家庭成员信息修改
        @POST("/cshealth/changeCallName")
        String changeCallName(@Query("positon") int pos, @Query("callName") String callName);

        /**
         * Same query shape as changeCallName, but the reply is parsed into SmsVo instead of a
         * String.
         */
        @POST("/cshealth/changeCreateUserCallName")
        SmsVo changeCreateUserCallName(@Query("positon") int pos, @Query("callName") String callName);

        // 判断性别和年龄
        @POST("/family/checkGenderAndBirth")
        SmsVo checkgenderandbirth(@Query("userId") Integer userId);

        // 修改性别和年龄
        @POST("/family/updateGenderAndBirth")
        void updategenderandbirth(@Query("userId") Integer userId,
                                  @Query("gender") Integer gender, @Query("birthday") String birthday,
                                  Callback<SmsVo> cb);

        // 修改真实名字
        @POST("/index/changeRealNameByUserId")
        SmsVo changeRealNameByUserId(@Query("realName") String realName);

        // 查看家庭档案夹
        @POST("/family/getFamilyFolder")
        HzHealthFolderVo getFamilyFolders(@Query("folderId") Integer folderId);

        // 删除家庭文件夹
        @POST("/family/deleteFolder")
        SmsVo delFamilyFolders(@Query("folderId") Integer folderId);

        // 删除上传图片文件夹
        @POST("/family/deleteFile2")
        SmsVo delFamilyPic(@Query("fileId") Integer fileId);

        /**
         * Pages through dynamics for one userId; delDynamics below removes a single one by its own
         * id.
         */
        @POST("/csfamily/getDynamics")
        List<DynamicVo> getDynamics(@Query("userId") Integer userId,
                                    @Query("page") Integer page);

        @POST("/csfamily/deleteDynamicById")
        String delDynamics(@Query("dynamicId") Integer dynamicId);

        @POST("/index/isEighteen")
        SmsVo isEighteen(@Query("userId") Integer userId);
        /**
         * getisfive is declared twice on one path: this form blocks and returns the SmsVo, and the
         * Callback form returns at once and delivers it later.
         */
        @POST("/api/dietican/isAskFiveQuestions")
        SmsVo getisfive();
        @POST("/api/dietican/isAskFiveQuestions")
        void getisfive(Callback<SmsVo> cb);
        /**
         * No parameters and no body object; the reply is converted to a String.
         */
        @POST("/index/newUpdate")
        String newUpdate();

        // 获取我的收藏
        @POST("/index/getFavorite")
        AppFavoriteVo getfavriteList(@Query("page") Integer page);

        /**
         * favrite and delfavrite send the same docId query to different paths.
         */
        @POST("/index/newFavorite")
        SmsVo favrite(@Query("docId") Integer docId);

        @POST("/index/delFavorite")
        SmsVo delfavrite(@Query("docId") Integer docId);

        /**
         * Same path as favrite, but sends no docId query value and reads the reply as a String.
         */
        @POST("/index/newFavorite")
        String newFavorite();

        @POST("/healthAlarm/getAllHealthAlarm")
        List<HealthAlarmVo2> getAllHealthAlarm();

        // 保存健康告知配置
        @POST("/healthAlarm/saveHealthAlarm")
        WinAppCommonResultVo saveHealthAlarm(@Body HealthAlarmVo2 healthAlarmVo);

        // 删除健康告知配置
        @POST("/healthAlarm/deleteHealthAlarm")
        WinAppCommonResultVo deleteAllHealthAlarm(@Query("alarmId") Integer alarmId);

        /**
         * 搜索用户接口
         */

        @POST("/cshealth/searchUsers")
        List<FindUserVo> searchUsers(@Query("keyword") String keyword);

        /**
         * Add and update send the same HealthInfoDiyVo body type, which one getHealthInfo overload
         * also uses, and differ only in path.
         */
        @POST("/index/addHealthInfoDiy")
        SmsVo addHealthInfoDiy(@Body HealthInfoDiyVo healthInfoDiyVo);

        @POST("/index/updateHealthInfoDiy")
        SmsVo updateHealthInfoDiy(@Body HealthInfoDiyVo healthInfoDiyVo);

        @POST("/teletext/payForQuestion")
        void payForQuestion(@Body OrderPaymentVo orderPaymentVo, Callback<SmsVo> cb);

        /**
         * The Object callback hands the pay reply over as Gson's generic map structure rather than
         * a bean.
         */
        @POST("/v3/orders/{id}/pay")
        void pingpay(@Path("id") String orderId, @Body V3PingPayVo v3PingPayVo, Callback<Object> cb);

        @POST("/v3/teletext/{orderId}/pay")
        void pingteletextpay(@Path("orderId") String orderId, @Body V3PingPayVo v3PingPayVo, Callback<V3TextPingPayResultVo> cb);

        /**
         * Same body and result types as pingteletextpay; only the last path segment differs.
         */
        @POST("/v3/teletext/{orderId}/wait")
        void pingteletextwaite(@Path("orderId") String orderId, @Body V3PingPayVo v3PingPayVo, Callback<V3TextPingPayResultVo> cb);

        @GET("/v3/diet/tumor")
        void tumor(@Query("page") int page, @Query("size") int size, Callback<List<DieticanDetailVo>> cb);

        @GET("/v3/diet/tumor/recommend")
        void tumorrecommend(Callback<List<DieticanDetailVo>> cb);

        // 提问
        @POST("/api/dietican/requestQuestion")
        void requesttask(@Body RequestQuestionVo requestQuestionVo, Callback<WinAppCommonResultVo> s);

        /**
         * Synchronous overload of requesttask: same path and body, plus a questionId query value
         * the asynchronous form does not send.
         */
        @POST("/api/dietican/requestQuestion")
        WinAppCommonResultVo requesttask(@Body RequestQuestionVo requestQuestionVo, @Query("questionId") String questionId);

        /**
         * Same path as goodscommentup, but without multipart files: stars, content and productId
         * all go in the query string.
         */
        @POST("/v3.1/orders/{id}/appraise")
        void goodscommentupNoimage(@Path("id") String id, @Query("stars") String stars, @Query("content") String content
                , @Query("productId") String productId, Callback<Void> cb);

        @POST("/api/dietican/getChatQuestionList")
        QuestionHistoryListVo asklist(@Body RequestQusetionTitleVo requestQusetionTitleVo);

        @POST("/api/dietican/getChatDetailList")
        void askdetail(@Body RequestHistoryVo requestHistoryVo, Callback<QuestionDetailVo> cb);

        /**
         * Each map entry becomes its own file part named by its key, alongside the same query
         * values as goodscommentupNoimage.
         */
        @Multipart
        @POST("/v3.1/orders/{id}/appraise")
        void goodscommentup(@Path("id") String id, @PartMap Map<String, TypedFile> files, @Query("stars") String stars
                , @Query("content") String content, @Query("productId") String productId, Callback<Void> cb);

        @GET("/v3/home/ad")
        void getAd(Callback<V3AdVo> cb);

        @GET("/v3/home/notice")
        void gethometips(Callback<HomeTipsVo> cb);

        /**
         * PUT whose callback is typed HomeTipsVo like gethometips, though it targets the archives
         * read path.
         */
        @PUT("/v3/users/archives/read")
        void readhometips(Callback<HomeTipsVo> cb);

        /**
         * goodsdetail and getgoodsorderdetail request the same path and result type; one takes the
         * id as a String, the other as an int.
         */
        @GET("/v3/orders/{id}")
        void goodsdetail(@Path("id") String gooid, Callback<V3OrderGoodsDetailVo> ch);

        @GET("/v3/orders/{id}")
        void getgoodsorderdetail(@Path("id") int id, Callback<V3OrderGoodsDetailVo> cb);

        /**
         * Same {id} path as goodsdetail with DELETE; the Void callback ignores any body.
         */
        @DELETE("/v3/orders/{id}")
        void orderscancel(@Path("id") String gooid, Callback<Void> ch);

        @GET("/v3/orders/{id}/ready")
        void ordersready(@Path("id") String id, Callback<V3OrdersReadyVo> cb);

        /**
         * orderspay is a GET on a sub-path of one order and returns the same V3OrderUpResultVo
         * type as ordersup.
         */
        @GET("/v3/orders/{id}/retry")
        void orderspay(@Path("id") String id, Callback<V3OrderUpResultVo> cb);

        @PUT("/v3/orders/{id}/received")
        void yesreceive(@Path("id") int id, Callback<Void> cb);

        @POST("/api/dietican/cancleAskQuestion")
        ReturnResultVo cancel(@Body CancleQuestionVo cancleQuestionVo);

        @POST("/api/dietican/useEndChat")
        WinAppCommonResultVo finishask(@Body FinishQuestionVo finishQuestionVo);

        /**
         * The QuestionEvaluateVo is both the request body and the response type.
         */
        @POST("/api/dietican/userEvaluateDietican")
        QuestionEvaluateVo evask(@Body QuestionEvaluateVo questionEvaluateVo);

        @POST("/api/dietican/findDieticalDetail")
        DieticanDetailVo dieticaldetail(@Query("dieticanId") int dieticanId);

        /**
         * One multipart file plus a pos query value; the reply is converted to a String.
         */
        @Multipart
        @POST("/cshealth/saveHeadPic")
        String saveHeadPic(@Part("file") TypedFile file, @Query("pos") int pos);

        /**
         * Shares the Java name uploadFiles with the earlier overload, but posts to a different
         * path and returns SmsVo; Java tells them apart by their parameter lists.
         */
        @Multipart
        @POST("/family/addFolderAndFiles")
        SmsVo uploadFiles(@PartMap Map<String, TypedFile> files, @Query("time") String time,
                          @Query("folderType") String folderType, @Query("description") String description,
                          @Query("userId") Integer userId);

        // 上传图片
        @Multipart
        @POST("/family/updateFolderAndFiles")
        SmsVo upDataFamily(@PartMap Map<String, TypedFile> files,
                           @Query("folder") Integer folder, @Query("time") String time,
                           @Query("folderType") String folderType, @Query("description") String description,
                           @Query("userId") Integer userId);

        // 只更新资料
        @POST("/family/updateFolderNoFiles")
        SmsVo updateFolderNoFiles(@Query("folder") Integer folder,
                                  @Query("time") String time, @Query("folderType") String folderType,
                                  @Query("description") String description,
                                  @Query("userId") Integer userId);

        /**
         * Sends no files: an image is referenced through imageUrl in the query string, together
         * with the folder details and questionId.
         */
        @POST("/family/addFolderByImages")
        SmsVo saveChatPic(@Query("time") String time, @Query("folderType") String folderType,
                          @Query("description") String description, @Query("userId") Integer userId,
                          @Query("imageUrl") String imageUrl, @Query("questionId") String QuestionId);

        // 获取问题中已上传过的图片
        @POST("/family/findImagesUrl")
        List<String> getchatlist(@Query("questionId") String questionId);

        @POST("/index/logout")
        SmsVo logout();

        @POST("/foodrecommend/getAgeLabels")
        void getAgeLabels(@Query("ageName") String ageName,
                          @Query("ageOption") String ageOption,
                          Callback<FoodRecommendAgeLabelVo> cb);

        @POST("/foodrecommend/getAgedata")
        void getFoodGetdata(Callback<List<FoodRecommendAgeVo>> cb);

        @POST("/foodrecommend/getDiseaseList")
        void getDiseaseList(Callback<FoodRecommendDiseaseVo> cb);

        /**
         * The FoodRecommendConditionVo is posted as JSON and the reply is parsed as a list of
         * FoodRecommendResultVo.
         */
        @POST("/foodrecommend/getRecommendFoodList")
        void getRecommendFoodList(@Body FoodRecommendConditionVo vo, Callback<List<FoodRecommendResultVo>> cb);

    }

    /**
     * Protected rather than private, so a subclass can still call it; within this class
     * getInstance is the only place that creates an instance.
     */
    protected ApiService() {
        // Exists only to defeat instantiation.
    }

}
