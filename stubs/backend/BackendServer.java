// Stands in for the app's backend server: accounts, family users, body-fat records, devices,
// Wi-Fi scale registrations and readings, and the WebSocket that pushes scale messages. It keeps
// what a run or test hands it (load) or what the app sends it, in memory, on loopback.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import okhttp3.HttpUrl;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public class BackendServer extends Dispatcher {

    public final MockWebServer server = new MockWebServer();

    /** email -> {email, password, father, son[], thirdParty[{openId, thirdType}], devices[]} */
    public final Map<String, JsonObject> accounts = new LinkedHashMap<>();
    /** uid -> infoId -> record */
    public final Map<String, Map<String, JsonObject>> bodyFats = new LinkedHashMap<>();
    /** sn -> {sn, mac, name, hardwareVersion, tweId, createTime, email (once bound)} */
    public final Map<String, JsonObject> wifiScales = new LinkedHashMap<>();
    /** Wi-Fi readings assigned to a user: {uid, infoId, sn, weightKg, impedance, heartRate, timeStamp} */
    public final List<JsonObject> wifiReadings = new ArrayList<>();
    /** Readings no user took: {uid, infoId, claimKey, email, mac, sn, weight, impedance, heartRate, charge, timestamp} */
    public final List<JsonObject> unclaimed = new ArrayList<>();
    /** email -> open socket */
    public final Map<String, WebSocket> sockets = new LinkedHashMap<>();
    /** Texts that the app sent on its sockets (heartbeats). */
    public final List<String> socketTexts = new ArrayList<>();

    /** Starts on loopback; returns the base address, e.g. "http://localhost:port/". */
    public String start() throws IOException {
        server.setDispatcher(this);
        server.start(InetAddress.getLoopbackAddress(), 0);
        return url();
    }

    public String url() {
        return server.url("/").toString();
    }

    public void stop() throws IOException {
        server.shutdown();
    }

    /**
     * Adds data in the shape {"accounts": [...], "wifiScales": [...], "bodyFats": [...],
     * "wifiReadings": [...], "unclaimed": [...]}; every part is optional. A father without an
     * e-mail gets the account's.
     */
    public synchronized void load(String json) {
        JsonObject seed = JsonParser.parseString(json).getAsJsonObject();
        for (JsonObject account : objects(seed, "accounts")) {
            String email = account.get("email").getAsString();
            if (!account.getAsJsonObject("father").has("email")) account.getAsJsonObject("father").addProperty("email", email);
            for (String part : new String[]{"son", "thirdParty", "devices"}) {
                if (!account.has(part)) account.add(part, new JsonArray());
            }
            accounts.put(email, account);
        }
        for (JsonObject scale : objects(seed, "wifiScales")) wifiScales.put(scale.get("sn").getAsString(), scale);
        for (JsonObject record : objects(seed, "bodyFats")) putBodyFat(record);
        wifiReadings.addAll(objects(seed, "wifiReadings"));
        unclaimed.addAll(objects(seed, "unclaimed"));
    }

    @Override
    public synchronized MockResponse dispatch(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        Map<String, String> params = new LinkedHashMap<>();
        for (String name : url.queryParameterNames()) params.put(name, url.queryParameter(name));
        String body = request.getBody().readUtf8();
        String type = request.getHeader("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            HttpUrl form = HttpUrl.get("http://form/?" + body);
            for (String name : form.queryParameterNames()) params.put(name, form.queryParameter(name));
        }
        try {
            switch (url.encodedPath()) {
                case "/api/user/login": return login(params);
                case "/api/user/thirdLogin": return thirdLogin(params);
                case "/api/home/data": return homeData(params);
                case "/api/bodyfat/list": return bodyFatList(params);
                case "/api/bodyfat/upload": return uploadBodyFats(body);
                case "/api/sync/weight":
                case "/api/sync/bodyfat": return sync(params);
                case "/api/device/list": return deviceList(params);
                case "/api/device/upload": return uploadDevices(body);
                case "/api/device/delete": return deleteDevice(params);
                case "/api/wifi/registerInfo": return registerInfo(params);
                case "/api/wifi/saveGroup": return saveGroup(body);
                case "/api/wifi/normalData": return normalData(params);
                case "/api/wifi/normalData/upload": return uploadNormalData(body);
                case "/api/wifi/unclaimedData": return unclaimedData(params);
                case "/socket": return socket(params);
                default: return new MockResponse().setResponseCode(404);
            }
        } catch (RuntimeException e) {
            // a missing parameter or a body that is not the expected JSON
            return answer(4000, e.toString(), null);
        }
    }

    public MockResponse login(Map<String, String> params) {
        JsonObject account = accounts.get(params.get("email"));
        if (account == null) return answer(4001, "account not found", null);
        if (!account.get("password").getAsString().equals(params.get("password"))) return answer(4002, "wrong password", null);
        return answer(200, "success", family(account))
                .addHeader("Set-Cookie", "session=" + UUID.randomUUID() + "; Path=/; HttpOnly");
    }

    /** 4047: no account is linked to this platform id. */
    public MockResponse thirdLogin(Map<String, String> params) {
        for (JsonObject account : accounts.values()) {
            for (JsonElement link : account.getAsJsonArray("thirdParty")) {
                JsonObject linkJson = link.getAsJsonObject();
                if (linkJson.get("openId").getAsString().equals(params.get("openId")) && linkJson.get("thirdType").getAsString().equals(params.get("thirdType"))) {
                    return answer(200, "success", family(account));
                }
            }
        }
        return answer(4047, "third-party account not registered", null);
    }

    /** The user and their latest record. */
    public MockResponse homeData(Map<String, String> params) {
        JsonObject user = user(params.get("uid"));
        if (user == null) return answer(4004, "user not found", null);
        JsonObject userJson = new JsonObject();
        for (String key : new String[]{"uid", "email", "userName", "sex", "heightCm", "targetWeightKg", "age", "headImage", "userType"}) {
            if (user.has(key)) userJson.add(key, user.get(key));
        }
        if (user.has("createTimeStampMs")) userJson.addProperty("timeStamp", user.get("createTimeStampMs").getAsString());
        JsonObject obj = new JsonObject();
        obj.add("user", userJson);
        List<JsonObject> records = records(params.get("uid"));
        if (!records.isEmpty()) obj.add("bodyFat", records.get(0));
        return answer(200, "success", obj);
    }

    /** Page `page` (from 1) of `size` records, newest first. */
    public MockResponse bodyFatList(Map<String, String> params) {
        List<JsonObject> records = records(params.get("uid"));
        int size = Integer.parseInt(params.get("size"));
        int from = Math.min(records.size(), (Integer.parseInt(params.get("page")) - 1) * size);
        JsonArray list = new JsonArray();
        for (JsonObject r : records.subList(from, Math.min(records.size(), from + size))) list.add(r);
        JsonObject obj = new JsonObject();
        obj.add("list", list);
        return answer(200, "success", obj);
    }

    /** A record with an infoId that is already stored replaces it. */
    public MockResponse uploadBodyFats(String body) {
        for (JsonElement e : JsonParser.parseString(body).getAsJsonArray()) putBodyFat(e.getAsJsonObject());
        return answer(200, "success", null);
    }

    public MockResponse sync(Map<String, String> params) {
        return answer(200, "success", null);
    }

    public MockResponse deviceList(Map<String, String> params) {
        JsonObject account = accounts.get(params.get("email"));
        if (account == null) return answer(4001, "account not found", null);
        return answer(200, "success", account.getAsJsonArray("devices"));
    }

    /** Devices go to the account of their e-mail; one per address. */
    public MockResponse uploadDevices(String body) {
        for (JsonElement e : JsonParser.parseString(body).getAsJsonArray()) {
            JsonObject device = e.getAsJsonObject();
            JsonObject account = accounts.get(device.get("email").getAsString());
            if (account == null) return answer(4001, "account not found", null);
            removeDevice(account, device.get("address").getAsString());
            account.getAsJsonArray("devices").add(device);
        }
        return answer(200, "success", null);
    }

    public MockResponse deleteDevice(Map<String, String> params) {
        JsonObject account = accountOf(params.get("uid"));
        if (account == null) return answer(4001, "account not found", null);
        if (!removeDevice(account, params.get("address"))) return answer(4044, "device not found", null);
        String sn = params.get("sn");
        if (sn != null && wifiScales.containsKey(sn)) wifiScales.get(sn).remove("email");
        return answer(200, "success", null);
    }

    /** 4055: no Wi-Fi scale registered under this SN. */
    public MockResponse registerInfo(Map<String, String> params) {
        JsonObject scale = wifiScales.get(params.get("sn"));
        if (scale == null) return answer(4055, "no registration for this SN", null);
        return answer(200, "success", scale);
    }

    /** Binds a registered Wi-Fi scale to the account of the device's e-mail. */
    public MockResponse saveGroup(String body) {
        JsonObject device = JsonParser.parseString(body).getAsJsonObject();
        JsonObject scale = wifiScales.get(device.get("sn").getAsString());
        if (scale == null) return answer(4055, "no registration for this SN", null);
        JsonObject account = accounts.get(device.get("email").getAsString());
        if (account == null) return answer(4001, "account not found", null);
        scale.addProperty("email", device.get("email").getAsString());
        removeDevice(account, device.get("address").getAsString());
        account.getAsJsonArray("devices").add(device);
        return answer(200, "success", null);
    }

    /** The user's Wi-Fi readings taken after timeStamp. */
    public MockResponse normalData(Map<String, String> params) {
        long after = Long.parseLong(params.get("timeStamp"));
        JsonArray list = new JsonArray();
        for (JsonObject r : wifiReadings) {
            if (r.get("uid").getAsString().equals(params.get("uid")) && r.get("timeStamp").getAsLong() > after) list.add(r);
        }
        return answer(200, "success", list);
    }

    /** Wi-Fi records that the app took over become the user's body-fat records. */
    public MockResponse uploadNormalData(String body) {
        return uploadBodyFats(body);
    }

    /** Unclaimed readings of the account that the user belongs to. */
    public MockResponse unclaimedData(Map<String, String> params) {
        JsonObject account = accountOf(params.get("uid"));
        if (account == null) return answer(4001, "account not found", null);
        JsonArray list = new JsonArray();
        for (JsonObject r : unclaimed) {
            if (r.get("email").getAsString().equals(account.get("email").getAsString())) list.add(r);
        }
        return answer(200, "success", list);
    }

    public MockResponse socket(final Map<String, String> params) {
        return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                synchronized (BackendServer.this) {
                    sockets.put(params.get("email"), webSocket);
                }
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                synchronized (BackendServer.this) {
                    socketTexts.add(text);
                }
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                webSocket.close(code, null);
                synchronized (BackendServer.this) {
                    sockets.values().remove(webSocket);
                }
            }
        });
    }

    /**
     * A Wi-Fi scale sends a reading {weight, impedance, heartRate, charge, time (ms)[, uid]}. The
     * scale must be bound to an account. A reading with the uid of the user it belongs to is
     * stored for that user and pushed as 2003; one without becomes an unclaimed reading, pushed as
     * 2002. Returns false for an unbound scale.
     */
    public synchronized boolean scaleReading(String sn, JsonObject reading) {
        JsonObject scale = wifiScales.get(sn);
        if (scale == null || !scale.has("email")) return false;
        String email = scale.get("email").getAsString();
        String infoId = UUID.randomUUID().toString();
        long time = reading.get("time").getAsLong();
        JsonObject data = new JsonObject();
        data.addProperty("infoId", infoId);
        data.addProperty("sn", sn);
        for (String key : new String[]{"weight", "impedance", "heartRate", "charge"}) data.add(key, reading.get(key));
        if (reading.has("uid")) {
            JsonObject r = new JsonObject();
            r.add("uid", reading.get("uid"));
            r.addProperty("infoId", infoId);
            r.addProperty("sn", sn);
            r.add("weightKg", reading.get("weight"));
            r.add("impedance", reading.get("impedance"));
            r.add("heartRate", reading.get("heartRate"));
            r.addProperty("timeStamp", time);
            wifiReadings.add(r);
            data.add("uid", reading.get("uid"));
            data.addProperty("timestamp", time);
            push(email, 2003, data.toString());
            return true;
        }
        data.addProperty("uid", accounts.get(email).getAsJsonObject("father").get("uid").getAsString());
        data.addProperty("claimKey", UUID.randomUUID().toString());
        data.addProperty("email", email);
        data.add("mac", scale.get("mac"));
        data.addProperty("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(time)));
        unclaimed.add(data);
        push(email, 2002, data.toString());
        return true;
    }

    /** The message's data travels as a JSON string inside the message, all of it Base64. */
    public boolean push(String email, int code, String dataJson) {
        JsonObject message = new JsonObject();
        message.addProperty("code", code);
        message.addProperty("data", dataJson);
        return send(email, message.toString());
    }

    public synchronized boolean send(String email, String json) {
        WebSocket socket = sockets.get(email);
        return socket != null && socket.send(Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8)));
    }

    public synchronized boolean isConnected(String email) {
        return sockets.containsKey(email);
    }

    public synchronized List<JsonObject> records(String uid) {
        List<JsonObject> list = new ArrayList<>(bodyFats.containsKey(uid) ? bodyFats.get(uid).values() : new ArrayList<JsonObject>());
        list.sort((a, b) -> Long.compare(time(b), time(a)));
        return list;
    }

    public synchronized JsonArray devices(String email) {
        return accounts.get(email).getAsJsonArray("devices");
    }

    public void putBodyFat(JsonObject record) {
        String uid = record.get("uid").getAsString();
        if (!bodyFats.containsKey(uid)) bodyFats.put(uid, new LinkedHashMap<String, JsonObject>());
        String infoId = record.has("infoId") ? record.get("infoId").getAsString() : UUID.randomUUID().toString();
        bodyFats.get(uid).put(infoId, record);
    }

    public static long time(JsonObject record) {
        return record.has("timeStamp") ? record.get("timeStamp").getAsLong() : 0;
    }

    public JsonObject family(JsonObject account) {
        JsonObject obj = new JsonObject();
        obj.add("father", account.get("father"));
        obj.add("son", account.get("son"));
        return obj;
    }

    public JsonObject user(String uid) {
        for (JsonObject account : accounts.values()) {
            if (account.getAsJsonObject("father").get("uid").getAsString().equals(uid)) return account.getAsJsonObject("father");
            for (JsonElement son : account.getAsJsonArray("son")) {
                if (son.getAsJsonObject().get("uid").getAsString().equals(uid)) return son.getAsJsonObject();
            }
        }
        return null;
    }

    public JsonObject accountOf(String uid) {
        JsonObject user = user(uid);
        if (user == null) return null;
        for (JsonObject account : accounts.values()) {
            if (account.getAsJsonObject("father") == user || contains(account.getAsJsonArray("son"), user)) return account;
        }
        return null;
    }

    public static boolean contains(JsonArray array, JsonObject o) {
        for (JsonElement e : array) if (e == o) return true;
        return false;
    }

    public static boolean removeDevice(JsonObject account, String address) {
        JsonArray devices = account.getAsJsonArray("devices");
        for (int i = 0; i < devices.size(); i++) {
            if (devices.get(i).getAsJsonObject().get("address").getAsString().equals(address)) {
                devices.remove(i);
                return true;
            }
        }
        return false;
    }

    public static List<JsonObject> objects(JsonObject seed, String part) {
        List<JsonObject> list = new ArrayList<>();
        if (seed.has(part)) for (JsonElement e : seed.getAsJsonArray(part)) list.add(e.getAsJsonObject());
        return list;
    }

    public MockResponse answer(int code, String msg, JsonElement obj) {
        JsonObject json = new JsonObject();
        json.addProperty("code", code);
        json.addProperty("msg", msg);
        if (obj != null) json.add("obj", obj);
        return new MockResponse().setHeader("Content-Type", "application/json;charset=utf-8").setBody(json.toString());
    }
}
