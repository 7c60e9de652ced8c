/*
 * Builds the full address of each server endpoint by joining one shared base address with a
 * controller path such as companyApiController/regist. BASE_Url comes from System.getProperty, so
 * it falls back to the built-in default when job.api is unset. Because of that call, none of these
 * fields are compile-time constants. They are set when HttpUrl is first loaded, and setting
 * job.api after that changes no field. Static fields initialize top to bottom, so BASE_Url must
 * stay above every field that reads it. A base address must end with a slash, since each path is
 * appended without one.
 */
package http;

/**
 * Several fields hold the same URL under different names. GETMYNEWSLIST and PRIVATE_MSG both end
 * in messageApiController/getMessageListCompany. CLEARALLNEWS and DELETE_ALL_MSG both end in
 * cleanMessageList, and MSG_READ_URL and UNREAD_TO_READ both end in read. TO_CASH_URL and
 * ToWithDRaw both end in companyApiController/toCash. Editing one of a pair leaves its twin as it
 * was. Paths are grouped by controller prefix: companyApiController, jobApiController,
 * messageApiController, payApiController, userApiController and carouselApiController.
 * VALIDATION_PHONE alone uses the XingluUser prefix.
 */
public class HttpUrl {

    /**
     * 正式基础接口地址
     */
    public static final String BASE_Url = System.getProperty("job.api", "http://203.0.113.1:8088/job/api/");
    //手机验证码验证
    public static final String VALIDATION_PHONE = BASE_Url + "XingluUser/ValidationPhone";

    //注册
    public static final String REGISTER = BASE_Url + "companyApiController/regist";
    //登陆
    public static final String LOGIN = BASE_Url + "companyApiController/loginByPhone";


    //获取验证码
    public static final String GET_VERIFICATION_CODE = BASE_Url + "companyApiController/getSmsCode";


    //第三方登录
    public static final String GETTHREELOGIN = BASE_Url + "companyApiController/loginByOther";

    //退出登陆
    public static final String EXIT = BASE_Url + "companyApiController/logout";

    //获取轮播图数据
    public static final String GETCAROUSELLIST = BASE_Url + "carouselApiController/getCarouselList";

    //获取我的消息列表
    public static final String GETMYNEWSLIST = BASE_Url + "messageApiController/getMessageListCompany";
    //获取未读消息数量
    public static final String GETUNREADXINXINUM = BASE_Url + "messageApiController/getUnreadCount";


    //获取私信和聊天详情
    public static final String GETCHATLISTDETAL = BASE_Url + "messageApiController/letterDesc";


    //清空所有信息
    public static final String CLEARALLNEWS = BASE_Url + "messageApiController/cleanMessageList";

    //发布兼职
    public static final String POSTJOB = BASE_Url + "jobApiController/addJob";
    //发送邀请
    public static final String SEND_INVIT = BASE_Url + "companyApiController/sendInvite";
    //发送兼职资金
    public static final String SENDSALARY = BASE_Url + "companyApiController/sendSalary";
    //我的兼职
    public static final String MY_JOB_URL = BASE_Url + "companyApiController/getMyJobs";
    //黑名单
    public static final String OUTAPPLY = BASE_Url + "companyApiController/outApply";

    //删除兼职
    public static final String DELECTJOB = BASE_Url + "jobApiController/deleteJob";


    //提现url
    public static final String TO_CASH_URL = BASE_Url + "companyApiController/toCash";

    //余额明细url
    public static final String GET_BALANCE_DETAIL = BASE_Url + "companyApiController/getMyBalanceDesc";

    //获取分享链接
    public static final String GETSHAREINFO = BASE_Url + "userApiController/getShareInfo";


    //公司认证
    public static final String COMVERIFY = BASE_Url + "companyApiController/authApply";

    //我的认证
    public static final String MY_VERIFY = BASE_Url + "companyApiController/myProve";


    //设置密码
    public static final String SET_CASH_PWD = BASE_Url + "companyApiController/saveToCashPassword";

    //搜索兼职
    public static final String SEARCH_MY_JOB = BASE_Url + "companyApiController/searchMyJobs";


    //系统消息
    public static final String SYSTEM_MSG = BASE_Url + "messageApiController/getOfficialMessageListCompany";

    //私信
    public static final String PRIVATE_MSG = BASE_Url + "messageApiController/getMessageListCompany";

    //私信向求职者发送邀请
    public static final String SEND_SIXIN_TO_APPLAYUSER = BASE_Url + "messageApiController/addMessage";

    //重置密码
    public static final String RESETPASSWORD = BASE_Url + "userApiController/resetPassword";

    //修改密码
    public static final String CHANG_PASSWORLD = BASE_Url + "companyApiController/resetPwd";

    //沟通聊天
    public static final String SEND_SIXIN = BASE_Url + "messageApiController/addLetter";

    //取消发布
    public static final String CANCEL_JOB = BASE_Url + "jobApiController/cancelJob";


    //消息已读
    public static final String MSG_READ_URL = BASE_Url + "messageApiController/read";


    //历史入职
    public static final String GET_INTERVIEW_LIST = BASE_Url + "companyApiController/getApplys";

    //删除入职
    public static final String DELETE_INTERNIEW = BASE_Url + "companyApiController/deleteApply";

    //删除单条消息
    public static final String DELETE_NEWS_MSG = BASE_Url + "messageApiController/deleteMessage";

    //删除全部消息
    public static final String DELETE_ALL_MSG = BASE_Url + "messageApiController/cleanMessageList";

    //重新发布
    public static final String RE_POST_JOB = BASE_Url + "jobApiController/republish";

    //未读变已读
    public static final String UNREAD_TO_READ = BASE_Url + "messageApiController/read";


    //支付宝充值
    public static final String ADD_CHANGGE = BASE_Url + "payApiController/addOrderAlipay";
    //微信充值
    public static final String ADD_WEIXIN_CHANGGE = BASE_Url + "payApiController/addOrderTenpay";
    //提现
    public static final String ToWithDRaw = BASE_Url + "companyApiController/toCash";

    //获取支付宝账号
    public static final String GETAPLIPAY = BASE_Url + "payApiController/getAlipayInfo";


    //查询余额
    public static final String QUERY_BALANCE = BASE_Url + "payApiController/queryBalance";


    //查询订单
    public static final String QUERY_ORDER = BASE_Url + "payApiController/queryOrder";


}
