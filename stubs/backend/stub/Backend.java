/*
 * Stand-in for the app's backend, which can't be had here: a small HTTP server on a free loopback port. It keeps
 * its state in memory, seeded from stubs/backend/data.json, and answers every call HttpApi makes from that state
 * with {"success", "msg", "obj"}; it also serves the update APK (the resources APK the build made).
 */
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Backend implements HttpHandler {

    public static final String APK = "target/app.apk";

    public final JsonObject data;

    /** What the app sent: its mobile info and its default car. */
    public final Map<String, String> mobileInfo = new ConcurrentHashMap<>();
    public volatile String defaultCarId;

    private final HttpServer server;

    public Backend() throws IOException {
        data = JsonParser.parseReader(new InputStreamReader(Files.newInputStream(Paths.get("stubs/backend/data.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this);
        server.start();
    }

    /** The value for the app's "apiHost" setting. */
    public String apiHost() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/android/";
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.equals("/download/app.apk")) {
            send(exchange, 200, "application/vnd.android.package-archive", Files.readAllBytes(Paths.get(APK)));
            return;
        }
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                form.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
            }
        }
        JsonObject reply = answer(path.replaceFirst("^/android/", ""), form, exchange.getRequestHeaders().getFirst("Host"));
        if (reply == null) {
            send(exchange, 404, "text/plain", new byte[0]);
        } else {
            send(exchange, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonObject answer(String call, Map<String, String> form, String host) {
        switch (call) {
            case "app/getAppVersion":
                JsonObject version = data.getAsJsonObject("version").deepCopy();
                version.addProperty("downloadUrl", "http://" + host + "/download/app.apk");
                return ok(version);
            case "car/getCarList":
                return ok(data.get("cars"));
            case "car/setDefaultCar":
                defaultCarId = form.get("carId");
                return ok(null);
            case "car/getFinalDriving":
                JsonElement drive = data.getAsJsonObject("drives").get(form.get("carId"));
                return drive == null ? fail("暂无行车记录") : ok(drive);
            case "integral/queryIntegral":
                int total = 0;
                for (JsonElement record : data.getAsJsonArray("points")) {
                    total += record.getAsJsonObject().get("point").getAsInt();
                }
                JsonObject integral = new JsonObject();
                integral.addProperty("totalPoint", total);
                return ok(integral);
            case "banner/getBanner":
                JsonArray banners = new JsonArray();
                JsonElement urls = data.getAsJsonObject("banners").get(form.get("positionId"));
                for (JsonElement url : urls == null ? new JsonArray() : urls.getAsJsonArray()) {
                    JsonObject banner = new JsonObject();
                    banner.add("imageUrl", url);
                    banners.add(banner);
                }
                return ok(banners);
            case "card/rateOfFlowInformation":
            case "card/inquiryBlockFunction":
                JsonElement card = data.getAsJsonObject("cards").get(form.get("deviceId"));
                if (card == null) {
                    return fail("设备不存在");
                }
                JsonObject result = new JsonObject();
                if (call.equals("card/inquiryBlockFunction")) {
                    result.add("cardFunctions", card.getAsJsonObject().get("cardFunctions"));
                } else {
                    LocalDate end = LocalDate.parse(card.getAsJsonObject().get("endDate").getAsString());
                    result.addProperty("days", ChronoUnit.DAYS.between(LocalDate.now(), end));
                }
                return ok(result);
            case "member/uploadMobileInfo":
                mobileInfo.putAll(form);
                return ok(null);
            case "information/getInfomationList":
                JsonArray news = data.getAsJsonArray("news");
                JsonArray page = new JsonArray();
                int first = (Integer.parseInt(form.get("page")) - 1) * 10;
                for (int i = Math.max(first, 0); i < Math.min(first + 10, news.size()); i++) {
                    page.add(news.get(i));
                }
                return ok(page);
            case "information/doGoodInfomation":
                String field = "1".equals(form.get("type")) ? "likeNum" : "readNum";
                for (JsonElement item : data.getAsJsonArray("news")) {
                    JsonObject info = item.getAsJsonObject();
                    if (info.get("id").getAsString().equals(form.get("id"))) {
                        info.addProperty(field, info.get(field).getAsInt() + 1);
                        return ok(new JsonPrimitive(info.get(field).getAsString()));
                    }
                }
                return fail("资讯不存在");
            default:
                return null;
        }
    }

    private static JsonObject ok(JsonElement obj) {
        JsonObject reply = new JsonObject();
        reply.addProperty("success", true);
        reply.addProperty("msg", "成功");
        reply.add("obj", obj);
        return reply;
    }

    private static JsonObject fail(String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("success", false);
        reply.addProperty("msg", msg);
        return reply;
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
