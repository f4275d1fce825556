// Stand-in for the mediation SDK's server (com.talvotra.sdk.adlibrary; its real host is not reachable): answers every
// endpoint the SDK calls, on 127.0.0.1 at a port chosen at start, and records each request it is sent.
// - Strategies (v6/<type>/en64, v5/<type>/encode) come from a data file (stubs/data/strategies.json) keyed by app id
//   (param app_id) and slot id (param ads_id); an unknown slot gets a strategy with an empty strategyArr.
// - The init config (v5/common/init), the IP SDK code (v6/common/ipsdk) and the record upload (v5/common/request,
//   answered with state "4") come from the same file; event and exposure reports are answered "ok".
// - Answers are encoded as ResponseParser decodes them: {"code":1000,"message","sign","data"} where data is the JSON
//   itself for a GET, base64 of the JSON with 8 filler characters after the 20th for a POST, and 10 filler
//   characters then base64 of the protobuf message for a /v5/ strategy path (or when Data-Bind-Bytes is "1").
// - A slot may name an "answer" instead of channels: {"httpStatus":500}, {"code":2001,"message":"..."} or
//   {"data":"<raw data text>"}.
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.protobuf.MessageLite;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.talvotra.sdk.adlibrary.ApiEndpoints;
import com.talvotra.sdk.adlibrary.Response.banner.Banner;
import com.talvotra.sdk.adlibrary.Response.drawFlow.DrawFlow;
import com.talvotra.sdk.adlibrary.Response.interstitial.Interstitial;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

public class MediationServer {
    /** The data file the server starts with. */
    public static final Path DATA_FILE = Paths.get("stubs/data/strategies.json");
    /** The SDK's setting for its API base URL. */
    public static final String BASE_URL_PROPERTY = ApiEndpoints.BASE_URL_PROPERTY;

    private final HttpServer server;
    /** app id -> {"init", "ipSdkCode", "slots": {slot id -> strategy}} */
    private final JSONObject apps = new JSONObject();
    private final List<Request> requests = new ArrayList<>();
    private final AtomicLong orders = new AtomicLong();
    private final Random random = new Random();

    /** One request as the server got it; params are the form body's, URL-decoded; header names in any case. */
    public static class Request {
        public final String method;
        public final String path;
        public final Map<String, String> headers;
        public final Map<String, String> params;

        Request(String method, String path, Map<String, String> headers, Map<String, String> params) {
            this.method = method;
            this.path = path;
            this.headers = headers;
            this.params = params;
        }

        public String param(String name) {
            return params.get(name);
        }

        @Override
        public String toString() {
            return method + " " + path + " " + params;
        }
    }

    private static MediationServer shared;

    /** The one server of this JVM (tests, the start), started on first use with the default data file; the SDK is
     *  pointed at it. */
    public static synchronized MediationServer shared() throws IOException {
        if (shared == null) {
            shared = start().pointSdkHere();
        }
        return shared;
    }

    /** Starts a server with the default data file. */
    public static MediationServer start() throws IOException {
        return new MediationServer(DATA_FILE);
    }

    public MediationServer(Path dataFile) throws IOException {
        load(dataFile);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "mediation-server");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", this::handle);
        server.start();
    }

    /** The base URL for the SDK's setting, without a trailing slash. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Points the SDK at this server (sets its base-URL setting). */
    public MediationServer pointSdkHere() {
        System.setProperty(BASE_URL_PROPERTY, baseUrl());
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** Adds the apps and slots of another data file; an app or slot already known is replaced. */
    public synchronized void load(Path dataFile) throws IOException {
        JSONObject data = JSON.parseObject(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8));
        JSONObject fileApps = data.getJSONObject("apps");
        for (String appId : fileApps.keySet()) {
            JSONObject app = fileApps.getJSONObject(appId);
            JSONObject known = apps.getJSONObject(appId);
            if (known == null) {
                apps.put(appId, app);
                continue;
            }
            for (String key : app.keySet()) {
                if ("slots".equals(key) && known.containsKey("slots")) {
                    known.getJSONObject("slots").putAll(app.getJSONObject("slots"));
                } else {
                    known.put(key, app.get(key));
                }
            }
        }
    }

    /** Adds or replaces one slot's strategy (the JSON form of the data file's slot entries). */
    public synchronized void putSlot(String appId, String slotId, String strategyJson) {
        JSONObject app = apps.getJSONObject(appId);
        if (app == null) {
            app = new JSONObject();
            apps.put(appId, app);
        }
        if (app.getJSONObject("slots") == null) {
            app.put("slots", new JSONObject());
        }
        app.getJSONObject("slots").put(slotId, JSON.parseObject(strategyJson));
    }

    /** Every request so far, oldest first. */
    public List<Request> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** The requests to one path (e.g. "/v6/common/report"), oldest first. */
    public List<Request> requests(String path) {
        List<Request> found = new ArrayList<>();
        for (Request r : requests()) {
            if (r.path.equals(path)) {
                found.add(r);
            }
        }
        return found;
    }

    /** Waits until count requests to the path have come (the SDK sends from its own threads); returns them. */
    public List<Request> await(String path, int count, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        synchronized (requests) {
            while (requests(path).size() < count && System.currentTimeMillis() < end) {
                requests.wait(Math.max(1, end - System.currentTimeMillis()));
            }
        }
        return requests(path);
    }

    /** Waits for the first request to the path whose param contains the text; null if none came in time. */
    public Request await(String path, String param, String text, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        synchronized (requests) {
            while (true) {
                for (Request r : requests(path)) {
                    String value = r.param(param);
                    if (value != null && value.contains(text)) {
                        return r;
                    }
                }
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    return null;
                }
                requests.wait(left);
            }
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        exchange.getRequestHeaders().forEach((k, v) -> headers.put(k, v.isEmpty() ? "" : v.get(0)));
        Map<String, String> params = parseForm(readAll(exchange.getRequestBody()));
        Request request = new Request(method, path, headers, params);
        synchronized (requests) {
            requests.add(request);
            requests.notifyAll();
        }
        int status = 200;
        String body;
        try {
            body = answer(request);
        } catch (HttpStatus e) {
            status = e.status;
            body = "status " + e.status;
        } catch (RuntimeException e) {
            status = 500;
            body = String.valueOf(e);
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", status == 200 ? "application/json; charset=utf-8" : "text/plain");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String answer(Request request) {
        String[] parts = request.path.substring(1).split("/");
        if (parts.length != 3) {
            throw new HttpStatus(404);
        }
        String group = parts[1];
        String action = parts[2];
        JSONObject app = app(request.param("app_id"));
        if ("common".equals(group) && "init".equals(action)) {
            JSONObject init = app == null ? null : app.getJSONObject("init");
            return envelope(request, init == null ? new JSONObject() : init, null);
        }
        if ("common".equals(group) && "ipsdk".equals(action)) {
            JSONObject code = new JSONObject();
            code.put("code", app == null ? "" : app.getString("ipSdkCode"));
            return envelope(request, code, null);
        }
        if ("common".equals(group) && "request".equals(action)) {
            JSONObject state = new JSONObject();
            state.put("state", "4");
            return envelope(request, state, null);
        }
        if ("en64".equals(action) || "encode".equals(action)) {
            return strategy(request, group, app);
        }
        JSONObject ok = new JSONObject();
        ok.put("code", 1000);
        ok.put("message", "ok");
        ok.put("sign", "");
        ok.put("data", "");
        return ok.toJSONString();
    }

    private synchronized JSONObject app(String appId) {
        return appId == null ? null : apps.getJSONObject(appId);
    }

    private String strategy(Request request, String group, JSONObject app) {
        JSONObject slots = app == null ? null : app.getJSONObject("slots");
        JSONObject slot = slots == null ? null : slots.getJSONObject(request.param("ads_id"));
        JSONObject answer = slot == null ? null : slot.getJSONObject("answer");
        if (answer != null && answer.containsKey("httpStatus")) {
            throw new HttpStatus(answer.getIntValue("httpStatus"));
        }
        if (answer != null && answer.containsKey("code")) {
            JSONObject error = new JSONObject();
            error.put("code", answer.getIntValue("code"));
            error.put("message", answer.getString("message"));
            return error.toJSONString();
        }
        if (answer != null && answer.containsKey("data")) {
            return envelopeData(answer.getString("data"));
        }
        JSONObject bean = new JSONObject();
        bean.put("orderId", "order-" + orders.incrementAndGet());
        bean.put("strategyIdentifier", slot == null ? 2 : slot.getIntValue("strategyIdentifier"));
        bean.put("parallelNumber", slot == null ? 1 : slot.getIntValue("parallelNumber"));
        bean.put("strategyArr", slot == null || slot.getJSONArray("strategyArr") == null
                ? new JSONArray() : slot.getJSONArray("strategyArr"));
        if (slot != null && slot.containsKey("vxxlNum")) {
            bean.put("vxxlNum", slot.getIntValue("vxxlNum"));
            bean.put("vxxlTime", slot.getIntValue("vxxlTime"));
        }
        return envelope(request, bean, group);
    }

    /**
     * The envelope with the bean in the form the SDK decodes at this request: protobuf bytes when group names a
     * strategy's type and the path is /v5/ (or Data-Bind-Bytes is "1"), plain JSON for a GET, else base64 with filler.
     */
    private String envelope(Request request, JSONObject bean, String group) {
        if (group != null && (request.path.startsWith("/v5/") || "1".equals(request.headers.get("Data-Bind-Bytes")))) {
            return envelopeData(filler(10) + Base64.getEncoder().encodeToString(protobuf(group, bean).toByteArray()));
        }
        if ("GET".equals(request.method)) {
            return envelopeData(bean.toJSONString());
        }
        String b64 = Base64.getEncoder().encodeToString(bean.toJSONString().getBytes(StandardCharsets.UTF_8));
        return envelopeData(b64.length() > 20 ? b64.substring(0, 20) + filler(8) + b64.substring(20) : b64);
    }

    private static String envelopeData(String data) {
        JSONObject envelope = new JSONObject();
        envelope.put("code", 1000);
        envelope.put("message", "ok");
        envelope.put("sign", "standin");
        envelope.put("data", data);
        return envelope.toJSONString();
    }

    /** The strategy as the protobuf message the SDK parses for this slot type. */
    private static MessageLite protobuf(String group, JSONObject bean) {
        JSONArray arr = bean.getJSONArray("strategyArr");
        switch (group) {
            case "videoxxl": {
                DrawFlow.DataVideoInfoflowV5.Builder b = DrawFlow.DataVideoInfoflowV5.newBuilder()
                        .setOrderId(bean.getString("orderId")).setStrategyIdentifier(bean.getIntValue("strategyIdentifier"))
                        .setParallelNumber(bean.getIntValue("parallelNumber"))
                        .setVxxlNum(bean.getIntValue("vxxlNum")).setVxxlTime(bean.getIntValue("vxxlTime"));
                for (int i = 0; i < arr.size(); i++) {
                    JSONObject s = arr.getJSONObject(i);
                    b.addStrategyArr(DrawFlow.StrategyArr.newBuilder().setChannelIdentifier(str(s, "channelIdentifier"))
                            .setSecretKey(str(s, "secretKey")).setThirdAppId(str(s, "thirdAppId"))
                            .setThirdAdsId(str(s, "thirdAdsId")).setAppId(str(s, "appId")).setAdsId(str(s, "adsId"))
                            .setThirdUnitId(str(s, "thirdUnitId")));
                }
                return b.build();
            }
            case "banner":
            case "baidu":
            case "infoflow": {
                Banner.DataBannerV5.Builder b = Banner.DataBannerV5.newBuilder()
                        .setOrderId(bean.getString("orderId")).setStrategyIdentifier(bean.getIntValue("strategyIdentifier"))
                        .setParallelNumber(bean.getIntValue("parallelNumber"));
                for (int i = 0; i < arr.size(); i++) {
                    JSONObject s = arr.getJSONObject(i);
                    b.addStrategyArr(Banner.StrategyArr.newBuilder().setChannelIdentifier(str(s, "channelIdentifier"))
                            .setSecretKey(str(s, "secretKey")).setThirdAppId(str(s, "thirdAppId"))
                            .setThirdAdsId(str(s, "thirdAdsId")).setAppId(str(s, "appId")).setAdsId(str(s, "adsId")));
                }
                return b.build();
            }
            default: {
                Interstitial.DataInterstitialV5.Builder b = Interstitial.DataInterstitialV5.newBuilder()
                        .setOrderId(bean.getString("orderId")).setStrategyIdentifier(bean.getIntValue("strategyIdentifier"))
                        .setParallelNumber(bean.getIntValue("parallelNumber"));
                for (int i = 0; i < arr.size(); i++) {
                    JSONObject s = arr.getJSONObject(i);
                    b.addStrategyArr(Interstitial.StrategyArr.newBuilder().setChannelIdentifier(str(s, "channelIdentifier"))
                            .setSecretKey(str(s, "secretKey")).setThirdAppId(str(s, "thirdAppId"))
                            .setThirdAdsId(str(s, "thirdAdsId")).setAppId(str(s, "appId")).setAdsId(str(s, "adsId"))
                            .setThirdUnitId(str(s, "thirdUnitId")));
                }
                return b.build();
            }
        }
    }

    private static String str(JSONObject o, String key) {
        String v = o.getString(key);
        return v == null ? "" : v;
    }

    private String filler(int n) {
        StringBuilder sb = new StringBuilder(n);
        for (int i = 0; i < n; i++) {
            sb.append((char) ('a' + random.nextInt(26)));
        }
        return sb.toString();
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> params = new LinkedHashMap<>();
        if (body.isEmpty()) {
            return params;
        }
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                value = URLDecoder.decode(value, "UTF-8");
            } catch (IllegalArgumentException | IOException e) {
                // a value the client sent without encoding stays as it came
            }
            params.put(key, value);
        }
        return params;
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }

    private static class HttpStatus extends RuntimeException {
        final int status;

        HttpStatus(int status) {
            super("HTTP " + status);
            this.status = status;
        }
    }
}
