/*
 * Collects the endpoint strings as constants joined to BASE_URL when the class first loads, so
 * changing the system property afterwards leaves them as they were. The constants are grouped by
 * feature, following the server's path prefixes.
 */
package drarevik.com.lyclassify.net;

/**
 * Every server address the app calls. All are built from one base, BASE_URL, which the system
 * property "lyclassify.server" sets (default: the backend on this machine, port 8089).
 */
public class ApiUrls {
    /**
     * Read once at class initialization; with no such property set, the default is used, and every
     * constant below takes whichever value was read.
     */
    public static final String BASE_URL = System.getProperty("lyclassify.server", "http://127.0.0.1:8089");

    /** true: photos go to the object store (OssUtils); false: to the app server's upload. */
    public static boolean USE_OSS = false;

    // H5 hosts handed to the page
    public static final String HTML_HOST = BASE_URL + "/h5/";
    public static final String HTML_THIRD_HOST = BASE_URL + "/third/";
    public static final String HTML_APP_HOST = BASE_URL + "/app/";

    // start-up
    public static final String CHECK_UPDATE = BASE_URL + "/version/checkupdate";
    public static final String UPDATE_REPORT = BASE_URL + "/version/updatereport";
    public static final String FLASH_SCREEN = BASE_URL + "/flash/screen";
    public static final String JPUSH_BIND = BASE_URL + "/jpush/bind";

    // account
    public static final String ACCOUNT_URL = BASE_URL + "/account";

    // uploads
    public static final String UPLOAD_FILE = BASE_URL + "/file/upload";
    public static final String UPLOAD_PHOTO = BASE_URL + "/file/uploadphoto";
    public static final String AI_UPLOAD = BASE_URL + "/ai/upload";
    public static final String OSS_UPLOAD = BASE_URL + "/oss/upload";

    // sorting guide
    public static final String CLASSIFY_SEARCH_URL = BASE_URL + "/classify/search?word=";

    // owners
    public static final String OWNER_BINDING_URL = BASE_URL + "/owner/records";
    public static final String OWNER_GO_BIND = BASE_URL + "/owner/bind";
    public static final String OWNER_BINDING_LIST = BASE_URL + "/owner/bindinglist";
    public static final String OWNER_UPDATE_NAME = BASE_URL + "/owner/updatename";
    public static final String OWNER_UPDATE_PHONE = BASE_URL + "/owner/updatephone";

    // daily bag
    public static final String AI_CONFIG = BASE_URL + "/everydayonebag/aiconfig";
    public static final String EVERYDAY_BAG_ID = BASE_URL + "/everydayonebag/bagid";
    public static final String EVERYDAY_CHECKING_LIST = BASE_URL + "/everydayonebag/accounts";
    public static final String EVERYDAY_CHECKING_COMMIT = BASE_URL + "/everydayonebag/commit";
    public static final String EVERYDAY_CHECKING_HISTORY = BASE_URL + "/everydayonebag/history";

    // tasks and points
    public static final String SIGN_DAY_COUNT = BASE_URL + "/task/signdaycount";
    public static final String TASK_STATUS = BASE_URL + "/task/status";
    public static final String CURRENT_SCORE = BASE_URL + "/task/currentscore";
    public static final String EVERY_DAY_SIGN = BASE_URL + "/task/sign";
    public static final String SHARE_SCORE = BASE_URL + "/task/sharescore";

    // nearby services
    public static final String NEAR_PUT_POINT = BASE_URL + "/nearby/putpoint";
    public static final String NEAR_MERCHANT = BASE_URL + "/nearby/merchant";
    public static final String NEAR_HOUSE = BASE_URL + "/nearby/house";
    public static final String NEAR_EDUCATION_ROOM = BASE_URL + "/nearby/educationroom";

    // quiz, score details, my releases
    public static final String QUESTION_LIST_URL = BASE_URL + "/question/list";
    public static final String URL_SAVE_USER_QUESTION = BASE_URL + "/question/save";
    public static final String ECO_POINT_URL = BASE_URL + "/ecopoint/accounts";
    public static final String SCORE_CHANGE_LIST_URL = BASE_URL + "/ecopoint/scorechange";
    public static final String MY_RELEASE = BASE_URL + "/release/mine";

    // points store
    public static final String DUIBA_STORE_URL = BASE_URL + "/duiba/store";
    public static final String DUIBA_FREE_STORE_URL = BASE_URL + "/duiba/freestore";
}
