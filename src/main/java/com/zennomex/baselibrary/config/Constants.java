/*
 * Holds app-wide keys and values shared across modules: service routes, storage buckets, intent
 * arguments, page types, list item types, module access protocols, timeouts and feature switches.
 * All members are static and read without an instance.
 */
package com.zennomex.baselibrary.config;

public class Constants {
    // 通信频道
    public static final class ApiRoute {
        public static final String PFM = "hipspfm";
        public static final String IAM = "iam";
        public static final String SAM = "hipsam";
        public static final String HZERO_PFM = "hpfm";
        public static final String HIMS = "hims";
        public static final String MSG = "hipsmsg";
        public static final String SST = "hipsst";
        public static final String SSM = "hipssm";
        public static final String DV = "hipsdv";
    }

    /**
     * Argument keys for the selected, preselected and unselectable contact lists.
     */
    public static class ContactSelect {
        public static final String ARG_SELECT_LIST = "select_list";
        public static final String ARG_DEFAULT_SELECT_LIST = "default_select_list";
        public static final String ARG_UN_SELECTABLE_LIST = "unselectablelist";
    }

    //国际化 精简的语言
    public static class Language {
        public static final String EN = "en";
        public static final String ZH = "zh";
        public static final String ZH_CN = "zh_CN";
        public static final String JA = "ja";
    }

    public static class LoginPage {
        /**
         * This key is uppercase "TYPE", unlike the lowercase "type" of the fragment page classes
         * below, so the two kinds of extras do not share a key.
         */
        public static final String TYPE = "TYPE";
        public static final int TYPE_DEFAULT = 0;
        public static final int TYPE_UNLOCK_FINGERPRINT = 1;
        public static final int TYPE_UNLOCK_PATTERN = 2;
        public static final int TYPE_PATTERN_SET = 3;
        public static final int TYPE_FINGERPRINT_SET = 4;
    }

    /**
     * FingerFrgPage and PatternFrgPage number their modes 0 to 3 identically, so one mode value
     * means the same thing for both lock styles.
     */
    public  static class FingerFrgPage{
        public static final String TYPE = "type";
        public static int TYPE_SET_LOCK = 0;
        public static int TYPE_UN_LOCK = 1;
        public static int TYPE_CLEAR_LOCK = 2;
        public static int TYPE_SET_LOCK_FROM_SETTING = 3;
    }

    public  static class PatternFrgPage{
        public static final String TYPE = "type";
        public static int TYPE_SET_LOCK = 0;
        public static int TYPE_UN_LOCK = 1;
        public static int TYPE_CLEAR_LOCK = 2;
        public static int TYPE_SET_LOCK_FROM_SETTING = 3;
    }

    //桶名
    public static class BucketName {
        /**
         * IAM and PUBLIC both hold "public", so they name the same bucket.
         */
        public static final String IAM = "public";
        public static final String SAM = "hipsam";
        public static final String MSG = "hipsmsg";
        public static final String PUBLIC = "public";
        public static final String IMFILE = "hipsimfile";
        //submenu 存储
        public static final String SUBMENU = "hippius-submenu";
    }

    public static final String APPLICATION_TITLE = "application_title";
    public static final String APPLICATION_BLANK = "application_blank";
    public static final String APPLICATION_DIVIDER = "application_divider";
    public static final String APPLICATION_STATUS_ADD = "application_status_add";
    public static final String APPLICATION_STATUS_SUB = "application_status_sub";
    public static final String APPLICATION_STATUS_NONE = "application_status_none";
    public static final String APPLICATION_TYPE_MORE = "application_type_more";
    public static final String APPLICATION_TYPE_MORE_2 = "application_type_more_2";
    public static final String APPLICATION_CATEGORY_TITLE = "application_category_title";
    public static final String APPLICATION_CLOUD_ADAPTER = "cloud";

    //前方框架模块范例 接入的协议
    public static final String APPLICATION_OFFLINE = "local"; //本地
    public static final String APPLICATION_ONLINE = "online";
    public static final String APPLICATION_REACT_NATIVE = "react";
    public static final String APPLICATION_NATIVE = "native";
    public static final String APPLICATION_RN = "rn";
    public static final String APPLICATION_FUNCTION_OFFLINE = "offline";

    //前方框架模块范例 接入的参数
    public static final String LOGIN_ONLINE_URL = "null";
    public static final String LOGIN_RN_COMPONENT = "null";
    public static final String LOGIN_OFFLINE_PATH = "null";
    public static final String LOGIN_RN_PATH = "null";

    //前方框架模块范例 Intent 的自定义参数
    public static final String LAUNCH_TYPE = "launch_type";
    public static final String LAUNCH_TYPE_LOGIN = "launch_type_login";

    //前方框架前方范例 登陆界面的登陆页面
    public static final String LOGIN_PAGE_TYPE = Constants.APPLICATION_NATIVE;
    public static final String LOGIN_ROUTE = "/login/loginactivity";

    public static final String MSG_IM_CODE = "msg_im_code";
    public static final String MSG_OTHER_TENANTS_CODE = "msg_other_tenants_code";

    public static final int TIME_OUT = 15;
    public static final int SHORT_TIME_OUT = 10;
    public final static String BASE_URL = "https://api.example/";

    /**
     * Being a compile-time constant, like the flags derived from it, it is inlined into callers,
     * so every module that reads it must be rebuilt after a change.
     */
    public static final boolean ALL_IN_ONE = false;

    // -------------------------------------------------------------
    //IM

    public static final boolean IM_ENABLE = ALL_IN_ONE ? false : false;
    public static final String IM_PLATFORM = "Jpush";
    public static final String HAND_IM = "HIM";
    /**
     * True while ALL_IN_ONE is false, as it is here.
     */
    public static final boolean MULTI_TENANT = ALL_IN_ONE ? false : true;
}
