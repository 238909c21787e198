package unnamed;

import android.content.Context;

import com.dornenex.sinohealth.entity.DeviceInfo;
import com.example.ppwebsocketmanager.PPWebsocketManager;
import com.lzy.okgo.cache.CacheEntity;
import com.lzy.okgo.request.base.Request;

import java.io.IOException;

import okhttp3.HttpUrl;

/**
 * The app's server calls. Each one is an HTTP request on the shared client, sent through
 * RequestCallbackBase's policy (timeout retry, HTTP cache); the callback runs on the main thread
 * with the body text.
 */
public class ApiClient {

    public static ApiClient instance;

    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    public void login(String email, String password, Context context, NetCallback callback) {
        send(post(UrlConstants.LOGIN, callback).params("email", email).params("password", password));
    }

    public void loginByThirdParty(String openId, int thirdType, Context context, NetCallback callback) {
        send(post(UrlConstants.THIRD_LOGIN, callback).params("openId", openId).params("thirdType", thirdType));
    }

    public void getHomeData(String uid, String userType, Context context, NetCallback callback) {
        send(get(UrlConstants.HOME_DATA, callback).params("uid", uid).params("userType", userType));
    }

    /** Page `page` (from 1) of the user's records, newest first. */
    public void getBodyFats(String uid, Context context, int page, int size, NetCallback callback) {
        send(get(UrlConstants.BODY_FAT_LIST, callback).params("uid", uid).params("page", page).params("size", size));
    }

    /** json: a list of BodyFat records. */
    public void uploadBodyFat(String json, Context context, NetCallback callback) {
        send(post(UrlConstants.BODY_FAT_UPLOAD, callback).upJson(json));
    }

    /** Hands the weight on to the user's linked health service; the answer is only logged. */
    public void syncWeight(Context context, String weightKg) {
        send(post(UrlConstants.SYNC_WEIGHT, new NetCallback())
                .params("uid", AppSettings.getInstance(context).getUid()).params("weightKg", weightKg));
    }

    public void syncBodyFat(Context context, String fat) {
        send(post(UrlConstants.SYNC_BODY_FAT, new NetCallback())
                .params("uid", AppSettings.getInstance(context).getUid()).params("fat", fat));
    }

    public void fetchDevices(String email, Context context, NetCallback callback) {
        send(get(UrlConstants.DEVICE_LIST, callback).params("email", email));
    }

    /** json: a list of DeviceInfoEntity. */
    public void uploadDeviceInfo(String json, Context context, NetCallback callback) {
        send(post(UrlConstants.DEVICE_UPLOAD, callback).upJson(json));
    }

    public void deleteDevice(String uid, String address, String sn, String scaleType, Context context, NetCallback callback) {
        Request<String, Request> request = post(UrlConstants.DEVICE_DELETE, callback)
                .params("uid", uid).params("address", address).params("scaleType", scaleType);
        if (sn != null) request.params("sn", sn);
        send(request);
    }

    /** What a Wi-Fi scale registered on the server under this SN. */
    public void getRegisterInfo(String sn, Context context, NetCallback callback) {
        send(get(UrlConstants.WIFI_REGISTER_INFO, callback).params("sn", sn));
    }

    /** Binds the registered Wi-Fi scale to the user's account. */
    public void saveWifiGroup(DeviceInfo deviceInfo, Context context, NetCallback callback) {
        send(post(UrlConstants.WIFI_SAVE_GROUP, callback).upJson(GsonHolder.getGson().toJson(deviceInfo)));
    }

    /** The user's Wi-Fi scale readings taken after `timeStamp`. */
    public void getWifiNormalData(String uid, long timeStamp, Context context, NetCallback callback) {
        send(get(UrlConstants.WIFI_NORMAL_DATA, callback).params("uid", uid).params("timeStamp", timeStamp));
    }

    /** json: a list of WifiBodyFat records that the app took over. */
    public void uploadWifiNormalData(String json, Context context, NetCallback callback) {
        send(post(UrlConstants.WIFI_NORMAL_UPLOAD, callback).upJson(json));
    }

    /** Readings of the account's Wi-Fi scales that no user has claimed. */
    public void getWifiUnclaimedData(String uid, Context context, NetCallback callback) {
        send(get(UrlConstants.WIFI_UNCLAIMED_DATA, callback).params("uid", uid));
    }

    /** Opens the socket on which the server pushes the scale messages of this account. */
    public void connectWebSocket(String uid, String email, String appPrefixId) {
        if (UrlConstants.BASE_URL == null) {
            Logger.error("connectWebSocket(): no server address");
            return;
        }
        HttpUrl.Builder url = HttpUrl.get(UrlConstants.BASE_URL + UrlConstants.SOCKET).newBuilder()
                .addQueryParameter("uid", uid).addQueryParameter("email", email);
        if (appPrefixId != null) url.addQueryParameter("appPrefixId", appPrefixId);
        PPWebsocketManager.getInstance().connect(url.build().toString());
    }

    public Request<String, Request> get(String path, NetCallback callback) {
        return request("GET", path, callback);
    }

    public Request<String, Request> post(String path, NetCallback callback) {
        return request("POST", path, callback);
    }

    public Request<String, Request> request(String method, String path, NetCallback callback) {
        return new Request<>(HttpClientHolder.getInstance().getClient(), method, UrlConstants.BASE_URL + path, callback);
    }

    public void send(Request<String, ? extends Request> request) {
        CallPolicy<String> policy = new CallPolicy<>(request);
        if (UrlConstants.BASE_URL == null) {
            policy.deliverFailure(ApiResult.<String>error(false, null, null, new IOException("no server address")));
            return;
        }
        policy.start();
    }

    /**
     * The policy of one request: a fresh cached answer is delivered without the network,
     * otherwise the call is sent; results are posted to the main thread.
     */
    public static class CallPolicy<T> extends RequestCallbackBase<T> {

        public CallPolicy(Request<T, ? extends Request> request) {
            super(request);
            callback = request.getConverter();
        }

        public void start() {
            CacheEntity<T> cache = getCache();
            if (cache != null) {
                deliverSuccess(ApiResult.success(true, cache.getData(), null, null));
                return;
            }
            execute();
            enqueueCall();
        }

        @Override
        public void deliverSuccess(final ApiResult<T> result) {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(result);
                }
            });
        }

        @Override
        public void deliverFailure(final ApiResult<T> result) {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    callback.onError(result);
                }
            });
        }
    }
}
