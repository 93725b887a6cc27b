// Stand-in for the app's backend, which cannot be had: a small HTTP server on this machine that
// answers every path the app calls from in-memory state seeded by a JSON file (see
// stubs/backend/seed.json), and that serves the pictures the seed names from the folder files/
// beside the seed file. The SMS gateway is not rebuilt: each code issued is printed.
package standin.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BackendStandIn implements HttpHandler {
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final String WAITING = "waitingOrder", TAKEN = "receivedOrder";

    private final HttpServer server;
    private final ExecutorService pool = Executors.newFixedThreadPool(4);
    private final String base;
    private final Random random = new SecureRandom();
    private long seq = 1000;
    private final Map<String, JsonObject> drivers = new LinkedHashMap<>(), cards = new HashMap<>(),
            auths = new HashMap<>(), hall = new LinkedHashMap<>(), bidOrders = new LinkedHashMap<>(),
            orders = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>(), smsCodes = new HashMap<>(),
            lastCodes = new HashMap<>(), fileTypes = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final List<JsonObject> messages = new ArrayList<>(), balanceLogs = new ArrayList<>(),
            withdrawals = new ArrayList<>(), feedbacks = new ArrayList<>();
    private JsonArray banks = new JsonArray();
    private JsonObject place = new JsonObject(), agreements = new JsonObject();
    private String token;

    private static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private BackendStandIn(int port) throws IOException {
        InetAddress lo = InetAddress.getLoopbackAddress();
        server = HttpServer.create(new InetSocketAddress(lo, port), 0);
        server.createContext("/", this);
        server.setExecutor(pool);
        base = "http://" + lo.getHostAddress() + ":" + server.getAddress().getPort();
    }

    public static BackendStandIn start(int port, File seed) throws IOException {
        BackendStandIn s = new BackendStandIn(port);
        s.load(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8).replace("{base}", s.base));
        File[] shipped = new File(seed.getAbsoluteFile().getParentFile(), "files").listFiles();
        if (shipped != null) for (File f : shipped) {
            s.files.put(f.getName(), Files.readAllBytes(f.toPath()));
            s.fileTypes.put(f.getName(), URLConnection.guessContentTypeFromName(f.getName()));
        }
        s.server.start();
        return s;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return base;
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public synchronized String lastSmsCode(String phone) {
        return lastCodes.get(phone);
    }

    public static void main(String[] args) throws Exception {
        BackendStandIn s = start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("Backend stand-in listening on " + s.baseUrl());
        Thread.currentThread().join();
    }

    // ---- seed ----

    private void load(String text) {
        JsonObject seed = JsonParser.parseString(text).getAsJsonObject();
        for (JsonObject d : objs(seed, "drivers")) {
            String id = keep(d);
            if (d.has("auth")) auths.put(id, kept(d.remove("auth").getAsJsonObject()));
            if (d.has("card")) cards.put(id, kept(d.remove("card").getAsJsonObject()));
            if (d.has("token")) tokens.put(d.remove("token").getAsString(), id);
            drivers.put(id, d);
        }
        for (JsonObject o : objs(seed, "hall")) {
            if (!o.has("orderStatus")) o.addProperty("orderStatus", WAITING);
            hall.put(keep(order(o)), o);
        }
        for (JsonObject o : objs(seed, "bidOrders")) bidOrders.put(keep(order(o)), o);
        for (JsonObject o : objs(seed, "orders")) orders.put(keep(order(o)), o);
        for (JsonObject m : objs(seed, "messages")) messages.add(kept(m));
        for (JsonObject l : objs(seed, "balanceLogs")) balanceLogs.add(kept(l));
        for (JsonObject w : objs(seed, "withdrawals")) withdrawals.add(kept(w));
        if (seed.has("banks")) banks = seed.getAsJsonArray("banks");
        if (seed.has("place")) place = seed.getAsJsonObject("place");
        if (seed.has("agreements")) agreements = seed.getAsJsonObject("agreements");
    }

    private static List<JsonObject> objs(JsonObject o, String key) {
        List<JsonObject> r = new ArrayList<>();
        if (o.has(key)) for (JsonElement e : o.getAsJsonArray(key)) r.add(e.getAsJsonObject());
        return r;
    }

    private String keep(JsonObject o) {
        String id = s(o, "id");
        try {
            seq = Math.max(seq, Long.parseLong(id));
        } catch (NumberFormatException ignored) {
        }
        return id;
    }

    private JsonObject kept(JsonObject o) {
        keep(o);
        return o;
    }

    private static JsonObject order(JsonObject o) {
        if (!o.has("orderLogList")) o.add("orderLogList", new JsonArray());
        if (!o.has("orderLogisticsDemandId")) o.addProperty("orderLogisticsDemandId", s(o, "id"));
        if (!o.has("distance")) {
            double a = dbl(s(o, "deliveryLat")), b = dbl(s(o, "deliveryLng")), c = dbl(s(o, "receivingLat")), d = dbl(s(o, "receivingLng"));
            double h = Math.pow(Math.sin(Math.toRadians(c - a) / 2), 2)
                    + Math.cos(Math.toRadians(a)) * Math.cos(Math.toRadians(c)) * Math.pow(Math.sin(Math.toRadians(d - b) / 2), 2);
            o.addProperty("distance", String.format(Locale.ROOT, "%.1f", 12742 * Math.asin(Math.sqrt(h))));
        }
        return o;
    }

    // ---- HTTP ----

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/{2,}", "/");
            byte[] body = readAll(ex.getRequestBody());
            Map<String, String> p = new HashMap<>();
            form(ex.getRequestURI().getRawQuery(), p);
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            Object[] upload = null;
            if (ct != null && ct.startsWith("multipart/")) upload = multipart(body, ct, p);
            else form(new String(body, StandardCharsets.UTF_8), p);
            if (path.startsWith("/files/")) {
                synchronized (this) {
                    byte[] f = files.get(path.substring(7));
                    if (f == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                    else send(ex, 200, fileTypes.get(path.substring(7)), f);
                }
                return;
            }
            if (path.equals("/agreement/getagreement")) {
                agreement(ex, p.get("type"));
                return;
            }
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            JsonObject env = new JsonObject();
            try {
                JsonElement data;
                synchronized (this) {
                    token = auth == null ? "" : auth.replaceFirst("^Bearer ", "").trim();
                    data = GSON.toJsonTree(route(path, p, upload));
                }
                env.addProperty("success", true);
                env.addProperty("code", 0);
                env.addProperty("msg", "ok");
                env.add("data", data);
            } catch (Fail f) {
                env.addProperty("success", false);
                env.addProperty("code", f.code);
                env.addProperty("msg", f.getMessage());
                env.add("data", null);
            }
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void form(String text, Map<String, String> p) throws IOException {
        if (text == null || text.isEmpty()) return;
        for (String kv : text.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) p.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    /** Puts the plain fields into p; returns {filename, content type, bytes} of the part named "file". */
    private static Object[] multipart(byte[] body, String ct, Map<String, String> p) {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(ct);
        if (!b.find()) return null;
        Object[] file = null;
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(Pattern.quote("--" + b.group(1)))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String head = part.substring(0, h), content = part.substring(h + 4, Math.max(h + 4, part.length() - 2));
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            Matcher fn = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            Matcher type = Pattern.compile("(?i)Content-Type:\\s*(\\S+)").matcher(head);
            if (!name.find()) continue;
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (fn.find()) {
                if (name.group(1).equals("file")) file = new Object[]{fn.group(1), type.find() ? type.group(1) : null, bytes};
            } else p.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
        }
        return file;
    }

    private void agreement(HttpExchange ex, String type) throws IOException {
        JsonObject a;
        synchronized (this) {
            a = type != null && agreements.has(type) ? agreements.getAsJsonObject(type) : null;
        }
        String title = a == null ? "协议不存在" : esc(s(a, "title"));
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(title).append("</title></head><body><h1>").append(title).append("</h1>");
        if (a == null) html.append("<p>").append(esc(String.valueOf(type))).append("</p>");
        else for (String para : s(a, "content").split("\n")) html.append("<p>").append(esc(para)).append("</p>");
        send(ex, a == null ? 404 : 200, "text/html; charset=utf-8", html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String esc(String t) {
        return t.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    // ---- routes ----

    private Object route(String path, Map<String, String> p, Object[] upload) {
        switch (path) {
            case "/user/sendSMS2": return sendSms(req(p, "phone", "请输入手机号"));
            case "/user/register": return register(p);
            case "/user/logout": me(); tokens.remove(token); return null;
            case "/qiniu/fileupload": return upload(upload);
            case "/drivercenter/loadmine": return user(me());
            case "/drivercenter/updatebaseinfo": return updateInfo(p);
            case "/drivercenter/bindPhone": return bindPhone(p);
            case "/drivercenter/driverApply": return apply(p);
            case "/drivercenter/driverApplyInfo": {
                JsonObject a = auths.get(myId());
                if (a == null) throw new Fail(1, "尚未提交认证资料");
                return a;
            }
            case "/drivercenter/feedback": return feedback(p);
            case "/drivercenter/driverbalancelog": return page(mine(balanceLogs), p);
            case "/driver/getWaitingList1": return hallList(p);
            case "/driver/getWaitingOrderDetail": {
                me();
                JsonObject h = find(hall, p);
                if (s(h, "orderStatus").equals(TAKEN)) throw new Fail(1, "订单已被抢");
                return out(h);
            }
            case "/driver/receiptOrder": return receipt(p);
            case "/driver/getMyOrderList": return myOrders(p);
            case "/driver/getMyOrderDetail": return out(myOrder(p));
            case "/driver/doTake": return doTake(p);
            case "/driver/takeOrder": return takeOrder(p);
            case "/driver/uploadVideo": return uploadVideo(p);
            case "/driver/complateOrder": return complete(p);
            case "/driver/cancelOrder": return cancel(p);
            case "/driver/initPlace": me(); return place;
            case "/driver/getBidList": return bidList(p, false);
            case "/driver/getMyBidList": return bidList(p, true);
            case "/driver/getBidOrderDetail": me(); return bidOut(find(bidOrders, p));
            case "/driver/setPrice": return setPrice(p);
            case "/driver/cancelBid": return cancelBid(p);
            case "/sysMessage/pageData": return page(mine(messages), p);
            case "/sysMessage/readById": {
                for (JsonObject m : mine(messages))
                    if (s(m, "id").equals(str(p, "id"))) {
                        m.addProperty("status", "0");
                        return null;
                    }
                throw new Fail(1, "消息不存在");
            }
            case "/sysMessage/update": for (JsonObject m : mine(messages)) m.addProperty("status", "0"); return null;
            case "/withdraw/withdraw": return withdraw(p);
            case "/withdraw/withdrawlist": return page(mine(withdrawals), p);
            case "/withdraw/withdrawInfo": {
                for (JsonObject w : mine(withdrawals)) if (s(w, "id").equals(str(p, "id"))) return w;
                throw new Fail(1, "提现记录不存在");
            }
            case "/driverBankCard/list": me(); return banks;
            case "/driverBankCard/getMyCard": return cards.get(myId());
            case "/driverBankCard/add": return saveCard(p, false);
            case "/driverBankCard/edit": return saveCard(p, true);
            case "/driverBankCard/delete": {
                JsonObject c = cards.get(myId());
                if (c == null || !s(c, "id").equals(str(p, "id"))) throw new Fail(1, "银行卡不存在");
                cards.remove(myId());
                return s(c, "id");
            }
            default: throw new Fail(404, "no such path: " + path);
        }
    }

    private JsonObject me() {
        JsonObject d = drivers.get(tokens.get(token));
        if (d == null) throw new Fail(2, "请先登录");
        return d;
    }

    private String myId() {
        return s(me(), "id");
    }

    /** The entries of list that belong to the driver of the request, newest first. */
    private List<JsonObject> mine(List<JsonObject> list) {
        String id = myId();
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject o : list) if (s(o, "driverId").equals(id)) r.add(0, o);
        r.sort((x, y) -> s(y, "create_time").compareTo(s(x, "create_time")));
        return r;
    }

    // ---- login and profile ----

    private String sendSms(String phone) {
        if (!phone.matches("1\\d{10}")) throw new Fail(1, "手机号格式不正确");
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        lastCodes.put(phone, code);
        System.out.println("SMS code for " + phone + ": " + code);
        return null;
    }

    private void checkCode(String phone, Map<String, String> p) {
        String code = req(p, "verificationCode", "请输入验证码");
        if (smsCodes.get(phone) == null) throw new Fail(1, "请先获取验证码");
        if (!smsCodes.get(phone).equals(code)) throw new Fail(1, "验证码错误");
        smsCodes.remove(phone);
    }

    private JsonObject register(Map<String, String> p) {
        String phone = req(p, "phone", "请输入手机号");
        checkCode(phone, p);
        JsonObject d = byPhone(phone);
        if (d == null) {
            d = new JsonObject();
            d.addProperty("id", next());
            d.addProperty("phone", phone);
            d.addProperty("nickName", "司机" + phone.substring(phone.length() - 4));
            d.addProperty("headPortrait", "");
            d.addProperty("applyStatus", "");
            d.addProperty("driverCurrentMoney", "0.00");
            d.addProperty("notCreditedMoney", "0.00");
            drivers.put(s(d, "id"), d);
        }
        token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, s(d, "id"));
        JsonObject u = user(d);
        u.addProperty("token", token);
        return u;
    }

    private JsonObject byPhone(String phone) {
        for (JsonObject d : drivers.values()) if (s(d, "phone").equals(phone)) return d;
        return null;
    }

    private JsonObject user(JsonObject d) {
        JsonObject u = d.deepCopy();
        int done = 0, accepted = 0, praise = 0;
        for (JsonObject o : orders.values()) {
            if (!s(o, "driverId").equals(s(d, "id"))) continue;
            String st = s(o, "orderStatus");
            if (!st.equals("cancelOrder")) accepted++;
            if (st.equals("complate") || st.equals("receiving") || st.equals("appraised")) done++;
            if (st.equals("appraised") && dbl(s(o, "appraiseScore")) >= 4) praise++;
        }
        BigDecimal income = BigDecimal.ZERO.setScale(2);
        for (JsonObject l : balanceLogs)
            if (s(l, "driverId").equals(s(d, "id")) && "order".equals(s(l, "sourceType"))) income = income.add(cash(s(l, "incomeMoney")));
        u.addProperty("complateCount", String.valueOf(done));
        u.addProperty("totalComplateNum", String.valueOf(done));
        u.addProperty("driverAcceptedCount", String.valueOf(accepted));
        u.addProperty("praiseCount", String.valueOf(praise));
        u.addProperty("incomeMoney", income.toPlainString());
        u.addProperty("currentMoney", s(d, "driverCurrentMoney"));
        u.addProperty("type", "driver");
        return u;
    }

    private JsonObject updateInfo(Map<String, String> p) {
        JsonObject d = me();
        if (!p.containsKey("nickName") && !p.containsKey("headPortrait")) throw new Fail(1, "没有要修改的内容");
        if (p.containsKey("nickName")) d.addProperty("nickName", req(p, "nickName", "昵称不能为空"));
        if (p.containsKey("headPortrait")) d.addProperty("headPortrait", req(p, "headPortrait", "头像不能为空"));
        return user(d);
    }

    private JsonObject bindPhone(Map<String, String> p) {
        JsonObject d = me();
        String phone = req(p, "phone", "请输入手机号");
        JsonObject other = byPhone(phone);
        if (other != null && other != d) throw new Fail(1, "该手机号已被使用");
        checkCode(phone, p);
        d.addProperty("phone", phone);
        return user(d);
    }

    private Object apply(Map<String, String> p) {
        JsonObject d = me();
        if ("0".equals(s(d, "applyStatus"))) throw new Fail(1, "已通过司机认证");
        JsonObject a = new JsonObject();
        for (String k : new String[]{"realName", "certificateNum", "driverLicenseType", "vehicleLicense", "certificateFrontImg",
                "certificateReverseImg", "driverLicenseImg", "carImg", "drivingPermitImg"})
            a.addProperty(k, req(p, k, "请完善认证资料：" + k));
        a.addProperty("id", next());
        a.addProperty("create_time", now());
        a.addProperty("applyStatus", "-1");
        a.addProperty("reason", "");
        auths.put(s(d, "id"), a);
        d.addProperty("applyStatus", "-1");
        return null;
    }

    private String feedback(Map<String, String> p) {
        JsonObject f = new JsonObject();
        f.addProperty("id", next());
        f.addProperty("driverId", myId());
        f.addProperty("content", req(p, "content", "请输入反馈内容"));
        f.addProperty("img", str(p, "img"));
        f.addProperty("video", str(p, "video"));
        f.addProperty("create_time", now());
        feedbacks.add(f);
        return s(f, "id");
    }

    private String upload(Object[] file) {
        me();
        if (file == null || ((byte[]) file[2]).length == 0) throw new Fail(1, "请选择文件");
        String name = ((String) file[0]).replaceAll("[^A-Za-z0-9._-]", "_"), key = next() + "-" + name;
        String type = file[1] != null ? (String) file[1] : URLConnection.guessContentTypeFromName(name);
        files.put(key, (byte[]) file[2]);
        fileTypes.put(key, type == null ? "application/octet-stream" : type);
        return base + "/files/" + key;
    }

    // ---- orders ----

    private JsonObject find(Map<String, JsonObject> map, Map<String, String> p) {
        JsonObject o = map.get(str(p, "orderId"));
        if (o == null) throw new Fail(1, "订单不存在");
        return o;
    }

    private static JsonObject out(JsonObject o) {
        JsonObject c = o.deepCopy();
        c.remove("pickupCode");
        c.remove("bids");
        return c;
    }

    private JsonObject hallList(Map<String, String> p) {
        me();
        List<JsonObject> open = new ArrayList<>(), done = new ArrayList<>();
        for (JsonObject o : hall.values()) {
            String st = s(o, "orderStatus");
            if (st.equals(WAITING)) open.add(out(o));
            else if (!st.equals(TAKEN)) done.add(out(o));
        }
        open.addAll(done);
        return page(open, p);
    }

    private String receipt(Map<String, String> p) {
        JsonObject d = me();
        if (!"0".equals(s(d, "applyStatus"))) throw new Fail(1, "请先通过司机认证");
        JsonObject h = find(hall, p);
        if (!s(h, "orderStatus").equals(WAITING)) throw new Fail(1, "订单已被抢");
        JsonObject o = h.deepCopy();
        String id = next();
        o.addProperty("id", id);
        o.addProperty("orderNum", "DD" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + id);
        o.addProperty("driverId", s(d, "id"));
        o.addProperty("driverName", s(d, "nickName"));
        o.addProperty("driverPhone", s(d, "phone"));
        o.addProperty("driverHeadPortrait", s(d, "headPortrait"));
        o.addProperty("orderStatus", "doTake");
        o.addProperty("acceptedOrderTime", now());
        o.add("orderLogList", new JsonArray());
        log(o, p, "已接单", "司机已接单，待出发取宠", null, null);
        orders.put(id, o);
        h.addProperty("orderStatus", TAKEN);
        return id;
    }

    private JsonObject myOrders(Map<String, String> p) {
        String id = myId(), type = str(p, "type");
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject o : orders.values()) {
            String st = s(o, "orderStatus");
            boolean in = type.equals("1") ? st.equals("doTake") || st.equals("acceptedOrder")
                    : type.equals("2") ? st.equals("deliverying")
                    : !type.equals("3") || st.equals("complate") || st.equals("receiving") || st.equals("appraised");
            if (in && s(o, "driverId").equals(id)) r.add(0, out(o));
        }
        return page(r, p);
    }

    private JsonObject myOrder(Map<String, String> p) {
        JsonObject o = find(orders, p);
        if (!s(o, "driverId").equals(myId())) throw new Fail(1, "订单不存在");
        return o;
    }

    private JsonObject myOrder(Map<String, String> p, String... statuses) {
        JsonObject o = myOrder(p);
        for (String st : statuses) if (st.equals(s(o, "orderStatus"))) return o;
        throw new Fail(1, "订单状态已变更，请刷新");
    }

    private void log(JsonObject o, Map<String, String> p, String name, String msg, String img, String video) {
        JsonObject l = new JsonObject();
        l.addProperty("id", next());
        l.addProperty("messageName", name);
        l.addProperty("message", msg);
        l.addProperty("create_time", now());
        l.addProperty("img", img == null || img.isEmpty() ? null : img);
        l.addProperty("videoUrl", video == null || video.isEmpty() ? null : video);
        JsonArray logs = new JsonArray();
        logs.add(l);
        logs.addAll(o.getAsJsonArray("orderLogList"));
        o.add("orderLogList", logs);
        if (!Double.isNaN(dbl(str(p, "lat"))) && !Double.isNaN(dbl(str(p, "lng")))) {
            o.addProperty("nowLat", str(p, "lat"));
            o.addProperty("nowLng", str(p, "lng"));
        }
        o.addProperty("update_time", now());
    }

    private String doTake(Map<String, String> p) {
        JsonObject o = myOrder(p, "doTake");
        o.addProperty("orderStatus", "acceptedOrder");
        o.addProperty("driverTime", now());
        log(o, p, "已出发", "司机已出发前往取宠地点", null, null);
        return s(o, "id");
    }

    private JsonObject takeOrder(Map<String, String> p) {
        JsonObject o = myOrder(p, "acceptedOrder");
        String code = str(p, "pickupCode"), imgs = req(p, "driverTakePetsImg", "请上传宠物照片");
        if (!s(o, "pickupCode").isEmpty() && !s(o, "pickupCode").equals(code)) throw new Fail(1, "取件码错误");
        o.addProperty("orderStatus", "deliverying");
        o.addProperty("takeOrderTime", now());
        o.addProperty("driverTakePetsImg", imgs);
        o.addProperty("isTake", "1");
        log(o, p, "已取宠", "司机已取到宠物，运输中", imgs, null);
        return out(o);
    }

    private JsonObject uploadVideo(Map<String, String> p) {
        JsonObject o = myOrder(p, "deliverying");
        String img = str(p, "imgUrl"), video = str(p, "video");
        if (img.isEmpty() && video.isEmpty()) throw new Fail(1, "请上传宠物照片或视频");
        log(o, p, "宠物状态更新", "司机更新了宠物在途状态", img, video);
        return out(o);
    }

    private JsonObject complete(Map<String, String> p) {
        JsonObject o = myOrder(p, "deliverying"), d = me();
        String img = str(p, "imgUrl"), video = str(p, "video");
        if (img.isEmpty() && video.isEmpty()) throw new Fail(1, "请上传送达照片或视频");
        o.addProperty("orderStatus", "complate");
        o.addProperty("completeOrderTime", now());
        o.addProperty("driverComplateImg", img);
        log(o, p, "已送达", "宠物已送达，订单完成", img, video);
        BigDecimal money = money(s(o, "driverPrice"));
        if (money != null) {
            balance(d, money, "order", "订单收入：" + s(o, "orderNum"), s(o, "id"));
            message(d, "order", "订单消息", "订单" + s(o, "orderNum") + "已送达，收入" + money + "元已到账", s(o, "id"));
        }
        JsonObject h = hall.get(s(o, "orderLogisticsDemandId"));
        if (h != null) h.addProperty("orderStatus", "complate");
        return out(o);
    }

    private String cancel(Map<String, String> p) {
        JsonObject o = myOrder(p, "doTake", "acceptedOrder");
        String reason = req(p, "reason", "请输入取消原因");
        o.addProperty("orderStatus", "cancelOrder");
        o.addProperty("cancelOrderTime", now());
        o.addProperty("refuseReason", reason);
        log(o, p, "已取消", "取消原因：" + reason, null, null);
        JsonObject h = hall.get(s(o, "orderLogisticsDemandId"));
        if (h != null) h.addProperty("orderStatus", WAITING);
        return s(o, "id");
    }

    // ---- bids ----

    private JsonObject bidOut(JsonObject o) {
        String me = myId();
        JsonObject c = out(o);
        JsonArray list = new JsonArray();
        JsonObject mine = null;
        if (o.has("bids")) for (JsonElement e : o.getAsJsonArray("bids")) {
            JsonObject b = e.getAsJsonObject(), cb = new JsonObject();
            boolean own = s(b, "driverId").equals(me);
            for (String k : new String[]{"transportType", "price", "serviceLabel", "message"}) cb.addProperty(k, s(b, k));
            cb.addProperty("remark", s(b, "message"));
            cb.addProperty("priceName", wayName(s(b, "transportType")));
            cb.addProperty("isMyBj", own ? "0" : "1");
            list.add(cb);
            if (own) mine = cb;
        }
        c.add("bidPriceList", list);
        c.add("myBidPrice", mine);
        c.addProperty("isMyBj", mine != null ? "0" : "1");
        String open = s(o, "isChangePrice").isEmpty() ? "0" : s(o, "isChangePrice");
        c.addProperty("isChangePrice", open);
        c.addProperty("orderStatusText", open.equals("0") ? "报价中" : "报价结束");
        if (mine != null) c.addProperty("driverPrice", s(mine, "price"));
        return c;
    }

    private String wayName(String code) {
        if (place.has("transportways")) for (JsonElement e : place.getAsJsonArray("transportways"))
            if (s(e.getAsJsonObject(), "code").equals(code)) return s(e.getAsJsonObject(), "name");
        return null;
    }

    private JsonObject bidList(Map<String, String> p, boolean onlyMine) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject o : bidOrders.values()) {
            JsonObject c = bidOut(o);
            if (onlyMine ? s(c, "isMyBj").equals("0") : s(c, "isChangePrice").equals("0")) r.add(c);
        }
        return page(r, p);
    }

    private JsonArray openBids(Map<String, String> p) {
        JsonObject o = find(bidOrders, p);
        if (!s(o, "isChangePrice").isEmpty() && !s(o, "isChangePrice").equals("0")) throw new Fail(1, "该订单报价已结束");
        if (!o.has("bids")) o.add("bids", new JsonArray());
        return o.getAsJsonArray("bids");
    }

    /** Removes the driver's bid from bids; true if there was one. */
    private boolean dropMine(JsonArray bids, String id) {
        for (int i = 0; i < bids.size(); i++)
            if (s(bids.get(i).getAsJsonObject(), "driverId").equals(id)) {
                bids.remove(i);
                return true;
            }
        return false;
    }

    private Object setPrice(Map<String, String> p) {
        JsonObject d = me();
        if (!"0".equals(s(d, "applyStatus"))) throw new Fail(1, "请先通过司机认证");
        JsonArray bids = openBids(p);
        BigDecimal price = money(str(p, "price"));
        if (price == null || price.signum() <= 0) throw new Fail(1, "请输入正确的报价");
        if (wayName(str(p, "transportType")) == null) throw new Fail(1, "请选择运输方式");
        dropMine(bids, s(d, "id"));
        JsonObject b = new JsonObject();
        b.addProperty("driverId", s(d, "id"));
        b.addProperty("transportType", str(p, "transportType"));
        b.addProperty("price", price.toPlainString());
        b.addProperty("serviceLabel", str(p, "serviceLabel"));
        b.addProperty("message", str(p, "message"));
        bids.add(b);
        return null;
    }

    private Object cancelBid(Map<String, String> p) {
        if (!dropMine(openBids(p), myId())) throw new Fail(1, "您还没有报价");
        return null;
    }

    // ---- wallet ----

    private void balance(JsonObject d, BigDecimal amount, String type, String remark, String source) {
        BigDecimal now = cash(s(d, "driverCurrentMoney")).add(amount);
        d.addProperty("driverCurrentMoney", now.toPlainString());
        JsonObject l = new JsonObject();
        l.addProperty("id", next());
        l.addProperty("driverId", s(d, "id"));
        l.addProperty("money", (amount.signum() > 0 ? "+" : "") + amount.toPlainString());
        l.addProperty(amount.signum() > 0 ? "incomeMoney" : "expenditureMoney", amount.abs().toPlainString());
        l.addProperty("currentMoney", now.toPlainString());
        l.addProperty("sourceType", type);
        l.addProperty("sourceId", source);
        l.addProperty("sourceName", remark);
        l.addProperty("remark", remark);
        l.addProperty("create_time", now());
        balanceLogs.add(l);
    }

    private void message(JsonObject d, String type, String typeName, String content, String link) {
        JsonObject m = new JsonObject();
        m.addProperty("id", next());
        m.addProperty("driverId", s(d, "id"));
        m.addProperty("type", type);
        m.addProperty("typeName", typeName);
        m.addProperty("noticeContent", content);
        m.addProperty("linkValue", link);
        m.addProperty("status", "1");
        m.addProperty("create_time", now());
        messages.add(m);
    }

    private JsonObject withdraw(Map<String, String> p) {
        JsonObject d = me(), card = cards.get(s(d, "id"));
        BigDecimal amount = money(str(p, "applyMoney"));
        if (amount == null || amount.signum() <= 0) throw new Fail(1, "提现金额必须大于0");
        if (amount.compareTo(cash(s(d, "driverCurrentMoney"))) > 0) throw new Fail(1, "可提现余额不足");
        if (card == null) throw new Fail(1, "请先添加银行卡");
        balance(d, amount.negate(), "withdraw", "提现", null);
        JsonObject w = new JsonObject();
        w.addProperty("id", next());
        w.addProperty("driverId", s(d, "id"));
        w.addProperty("applyMoney", amount.toPlainString());
        w.addProperty("applyStatus", "application");
        w.addProperty("bankName", s(card, "bankName"));
        w.addProperty("cardNum", s(card, "cardNumber"));
        w.addProperty("userName", s(card, "holderName"));
        w.addProperty("sysAuditOpinion", "");
        w.addProperty("create_time", now());
        w.addProperty("update_time", now());
        withdrawals.add(w);
        balanceLogs.get(balanceLogs.size() - 1).addProperty("sourceId", s(w, "id"));
        message(d, "withdraw", "提现消息", "提现申请" + amount + "元已提交，等待审核", s(w, "id"));
        return user(d);
    }

    private Object saveCard(Map<String, String> p, boolean edit) {
        String id = myId();
        JsonObject c = cards.get(id);
        if (edit && (c == null || !s(c, "id").equals(str(p, "id")))) throw new Fail(1, "银行卡不存在");
        if (!edit && c != null) throw new Fail(1, "已绑定银行卡，请修改");
        String bankId = req(p, "bankId", "请选择银行"), bankName = null;
        for (JsonElement e : banks) if (s(e.getAsJsonObject(), "id").equals(bankId)) bankName = s(e.getAsJsonObject(), "bankName");
        if (bankName == null) throw new Fail(1, "请选择银行");
        String num = req(p, "cardNumber", "请输入银行卡号").replace(" ", "");
        if (!num.matches("\\d{12,19}")) throw new Fail(1, "银行卡号不正确");
        JsonObject n = new JsonObject();
        n.addProperty("id", edit ? s(c, "id") : next());
        n.addProperty("bankId", bankId);
        n.addProperty("bankName", bankName);
        n.addProperty("cardNumber", num);
        n.addProperty("bankAddress", req(p, "bankAddress", "请输入开户行"));
        n.addProperty("holderName", req(p, "holderName", "请输入持卡人姓名"));
        cards.put(id, n);
        return null;
    }

    // ---- small helpers ----

    private JsonObject page(List<JsonObject> all, Map<String, String> p) {
        int cur = Math.max(1, num(p.get("_current"), 1)), size = Math.max(1, num(p.get("_size"), 10));
        JsonArray rec = new JsonArray();
        for (long i = (long) (cur - 1) * size; i < Math.min(all.size(), (long) cur * size); i++) rec.add(all.get((int) i));
        JsonObject r = new JsonObject();
        r.add("records", rec);
        r.addProperty("total", all.size());
        r.addProperty("current", cur);
        r.addProperty("size", size);
        r.addProperty("pages", (all.size() + size - 1) / size);
        return r;
    }

    private static int num(String v, int def) {
        try {
            return v == null ? def : (int) Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static double dbl(String v) {
        try {
            return Double.parseDouble(v);
        } catch (RuntimeException e) {
            return Double.NaN;
        }
    }

    private static BigDecimal money(String v) {
        try {
            return new BigDecimal(v.trim()).setScale(2, RoundingMode.HALF_UP);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static BigDecimal cash(String v) {
        BigDecimal m = money(v);
        return m == null ? BigDecimal.ZERO.setScale(2) : m;
    }

    /** A JSON member as text, "" when absent or null. */
    private static String s(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** A request parameter, trimmed; "" when absent or the text "null". */
    private static String str(Map<String, String> p, String k) {
        String v = p.get(k);
        return v == null || v.trim().equals("null") ? "" : v.trim();
    }

    private static String req(Map<String, String> p, String k, String msg) {
        if (str(p, k).isEmpty()) throw new Fail(1, msg);
        return str(p, k);
    }

    private String next() {
        return String.valueOf(++seq);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
