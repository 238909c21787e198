/*
 * Holds the server's base address together with the relative paths of its API endpoints and
 * socket. BASE_URL is read from the system property once, when the class initialises, so changing
 * the property later does not reach it by itself. Because BASE_URL is not final it can be
 * reassigned directly, which TestBackend does alongside setting the property.
 */
package unnamed;

/**
 * The server's address and paths. The address comes from the system property
 * "sinohealth.server.url" (set by the start command and by tests), e.g. "http://host:port/".
 */
public class UrlConstants {

    public static final String SERVER_URL_PROPERTY = "sinohealth.server.url";

    public static String BASE_URL = System.getProperty(SERVER_URL_PROPERTY);

    public static final String LOGIN = "api/user/login";
    public static final String THIRD_LOGIN = "api/user/thirdLogin";
    public static final String HOME_DATA = "api/home/data";
    public static final String BODY_FAT_LIST = "api/bodyfat/list";
    public static final String BODY_FAT_UPLOAD = "api/bodyfat/upload";
    public static final String SYNC_WEIGHT = "api/sync/weight";
    public static final String SYNC_BODY_FAT = "api/sync/bodyfat";
    public static final String DEVICE_LIST = "api/device/list";
    public static final String DEVICE_UPLOAD = "api/device/upload";
    public static final String DEVICE_DELETE = "api/device/delete";
    public static final String WIFI_REGISTER_INFO = "api/wifi/registerInfo";
    public static final String WIFI_SAVE_GROUP = "api/wifi/saveGroup";
    public static final String WIFI_NORMAL_DATA = "api/wifi/normalData";
    public static final String WIFI_NORMAL_UPLOAD = "api/wifi/normalData/upload";
    public static final String WIFI_UNCLAIMED_DATA = "api/wifi/unclaimedData";
    public static final String SOCKET = "socket";
}
