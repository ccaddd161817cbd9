/*
 * Builds each endpoint string once, at class initialization, from a host read from a system
 * property, so changing the property after HttpUtils loads has no effect. Pages share the h5/
 * prefix and data calls share the api/ prefix, and every path is its constant's name in lower
 * case. The class also holds a mutable debug flag and the status value treated as success.
 */
package com.velnodex.worker.http;

/**
 * 接口地址：全部挂在 HOST 之下。接口为 HOST + "api/" + 常量名小写，网页为 HOST + "h5/" + 常量名小写
 */
public class HttpUtils {
    /** 后台地址（以 "/" 结尾），由系统属性 velnodex.host 设定 */
    public static final String HOST = System.getProperty("velnodex.host", "http://127.0.0.1:8080/");
    /**
     * API and H5 must stay below HOST, because a static field initializer cannot name a static
     * field declared after it. Since HOST comes from a method call, none of these strings is a
     * compile-time constant, so other classes read them from HttpUtils at run time instead of
     * inlining them.
     */
    private static final String API = HOST + "api/";
    /**
     * With host x/, H5 is x/h5/ and AGREEMENT is x/h5/agreement.
     */
    private static final String H5 = HOST + "h5/";

    /** 调试开关（Fragmentation 的 debug） */
    public static boolean isDeug = false;
    /** 返回 JSON 中 status 的成功值 */
    public static final int SUCCESS_CODE = 200;

    // 网页
    public static final String AGREEMENT = H5 + "agreement";
    /**
     * Pages and calls are plain strings; nothing here checks that a path exists on the server, so
     * a misspelled name fails only when it is requested.
     */
    public static final String CONTRACT = H5 + "contract";
    public static final String HFIVE_GRARIGHT = H5 + "hfive_graright";
    public static final String HTTP_SCHOOL_URL = H5 + "http_school_url";
    public static final String AUNT_DETAIL_HTML = H5 + "aunt_detail_html";
    public static final String INVITE_EMPLOYERS = H5 + "invite_employers";
    public static final String INVITE_FRIENDS = H5 + "invite_friends";
    public static final String SCHOOL_FAV = H5 + "school_fav";
    public static final String SCHOOL_MY = H5 + "school_my";
    public static final String HELPS = H5 + "helps";
    /**
     * ADD_SERVICE is a page under h5/ and differs from the ADD_SERVE call under api/.
     */
    public static final String ADD_SERVICE = H5 + "add_service";

    // 接口
    public static final String ADD_SERVE = API + "add_serve";
    /**
     * From ADD_SERVE to UPLOAD_PICTURE the calls are sorted by name in character order, where the
     * underscore sorts after letters (DELETE_WORK comes before DEL_TESTATION_PICTURE); ADD_LOG
     * sits apart at the end.
     */
    public static final String APP_UPDATE = API + "app_update";
    public static final String AUNT_GOOD_NEWS = API + "aunt_good_news";
    public static final String CHANGE_MOBILE = API + "change_mobile";
    public static final String CHANGE_SOUND = API + "change_sound";
    public static final String DELETE_DESC_VIDEO = API + "delete_desc_video";
    public static final String DELETE_FAMILY = API + "delete_family";
    public static final String DELETE_PICTURE = API + "delete_picture";
    public static final String DELETE_TRAIN = API + "delete_train";
    public static final String DELETE_WORK = API + "delete_work";
    public static final String DEL_TESTATION_PICTURE = API + "del_testation_picture";
    public static final String DRAW_MONEY = API + "draw_money";
    public static final String EDIT_USERINFO = API + "edit_userinfo";
    public static final String GET_AUNT_STATUS = API + "get_aunt_status";
    public static final String GET_AUNT_USERAD = API + "get_aunt_userad";
    public static final String GET_AUTHDATA = API + "get_authdata";
    public static final String GET_AUTH_INFO = API + "get_auth_info";
    public static final String GET_AUTH_SCORE = API + "get_auth_score";
    public static final String GET_BANNER_DATA = API + "get_banner_data";
    public static final String GET_CALENDAR = API + "get_calendar";
    public static final String GET_CATE = API + "get_cate";
    public static final String GET_CITYID = API + "get_cityid";
    public static final String GET_CITYLIST = API + "get_citylist";
    public static final String GET_CODE = API + "get_code";
    public static final String GET_CONFSALE_SUM = API + "get_confsale_sum";
    public static final String GET_DRAWHIS = API + "get_drawhis";
    public static final String GET_HOUSE = API + "get_house";
    public static final String GET_INTEGRAL = API + "get_integral";
    public static final String GET_LIST_FAMILY = API + "get_list_family";
    public static final String GET_LIST_TRAIN = API + "get_list_train";
    public static final String GET_LIST_WORK = API + "get_list_work";
    public static final String GET_MOBILE = API + "get_mobile";
    public static final String GET_MONEYDATA = API + "get_moneydata";
    public static final String GET_ORDER_DETAIL = API + "get_order_detail";
    public static final String GET_ORDER_LIST = API + "get_order_list";
    public static final String GET_POPUPDATA = API + "get_popupdata";
    public static final String GET_POWER = API + "get_power";
    public static final String GET_PRICESHOW = API + "get_priceshow";
    public static final String GET_QINIU_TOKEN = API + "get_qiniu_token";
    public static final String GET_QUADATA = API + "get_quadata";
    public static final String GET_RECEIPT_STATUS = API + "get_receipt_status";
    public static final String GET_RECOMNEEDS_CATE = API + "get_recomneeds_cate";
    public static final String GET_RESUME_ATTR = API + "get_resume_attr";
    public static final String GET_RESUME_PERSONAL = API + "get_resume_personal";
    public static final String GET_SCHEDATA = API + "get_schedata";
    public static final String GET_SERVICELIST = API + "get_servicelist";
    public static final String GET_SERVICE_ONE = API + "get_service_one";
    public static final String GET_STARTDATA = API + "get_startdata";
    public static final String GET_TAGDATA = API + "get_tagdata";
    public static final String GET_USERINFO = API + "get_userinfo";
    public static final String GRAP_ORDER = API + "grap_order";
    public static final String INTRODUCE_GET_ATTR_DATA = API + "introduce_get_attr_data";
    public static final String INTRODUCE_GET_FAMILY = API + "introduce_get_family";
    public static final String INTRODUCE_GET_TRAIN = API + "introduce_get_train";
    public static final String INTRODUCE_GET_WORK = API + "introduce_get_work";
    /**
     * With host x/, LOGIN is x/api/login.
     */
    public static final String LOGIN = API + "login";
    public static final String MEMBER_UPLOADFEEDBACK = API + "member_uploadfeedback";
    public static final String MEMBER_USERFEEDBACK = API + "member_userfeedback";
    public static final String MESSAGE_LIST = API + "message_list";
    public static final String ORDER_UPLOADREAPIC = API + "order_uploadreapic";
    public static final String PAY_ORDER = API + "pay_order";
    public static final String PAY_SYNCNOTIFY = API + "pay_syncnotify";
    public static final String READ_MESSAGE = API + "read_message";
    public static final String RECOM_NEEDS = API + "recom_needs";
    public static final String SAVE_FAMILY = API + "save_family";
    public static final String SAVE_RESUME_PERSONAL = API + "save_resume_personal";
    public static final String SAVE_TRAIN = API + "save_train";
    public static final String SAVE_WORK = API + "save_work";
    public static final String SAVE_WORK_RESUME = API + "save_work_resume";
    public static final String SET_AUNTAUTH = API + "set_auntauth";
    public static final String SET_CATE = API + "set_cate";
    public static final String SET_ORDER = API + "set_order";
    public static final String SET_QUAAUTH = API + "set_quaauth";
    public static final String SET_SERVE = API + "set_serve";
    public static final String UNBIND_WEIXIN = API + "unbind_weixin";
    public static final String UPLOAD_CONTRACT = API + "upload_contract";
    public static final String UPLOAD_PICTURE = API + "upload_picture";
    /** 页面统计（StatisticalUtils.addLog） */
    public static final String ADD_LOG = API + "add_log";
}
