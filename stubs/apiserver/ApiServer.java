/*
 * Stand-in for the app's REST server (Urls.BASE_URL), which can't be had here: the endpoints
 * SharedApi calls, on the JDK's HttpServer with Gson, bound to 127.0.0.1. Every answer is computed
 * from the request and the server's state: users and tokens, cold stores (units), nodes with
 * their alarm settings and readings, exports, and the app's version record, loaded from
 * data.json beside this file. JSON endpoints (/api/...) need "token_type access_token" in
 * Authorization and answer code 200 with data; form endpoints (app/...) need a live token in the
 * token field and answer code 1 with msg. Run: java apiserver.ApiServer [port] (0 = a free one).
 */
package apiserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ApiServer {
    static final long STEP = 5 * 60 * 1000L;
    static final int DAYS = 8;

    public static class User { public int id; public String userName; public String password; public String empName; public int unitId; transient String digest; }
    public static class Unit { public int id; public String name; }
    public static class Node {
        public int id; public int unitId; public String name; public String num; public String installPos;
        public double baseTemp; public double swing; public double phase; public Double humidity; public int power;
        public Map<String, String> settings = new LinkedHashMap<>();
        public transient List<Reading> readings = new ArrayList<>();
    }
    public static class Reading { public long time; public double temp; public Double hum; }
    public static class Data { public List<User> users; public List<Unit> units; public List<Node> nodes; public Map<String, String> version; }
    public static class Session { public String token; String refreshToken; public String jti; public User user; }
    public static class Export { public int id; public String fileName; public long createTime; public int status = 1; public String pathUrl; public int userId; transient Path file; }
    static class Reply { final int status; final Object body; Reply(int status, Object body) { this.status = status; this.body = body; } }

    interface Handler { Reply handle(Request request) throws Exception; }

    /** A request: its form fields or JSON body, and the user of its token (null without one). */
    class Request {
        Map<String, List<String>> form = new LinkedHashMap<>();
        JsonObject json = new JsonObject();
        Session session;
        String field(String name) { List<String> v = form.get(name); return v == null || v.isEmpty() ? null : v.get(0); }
        String str(String name) {
            if (json.has(name) && !json.get(name).isJsonNull()) return json.get(name).getAsString();
            return field(name);
        }
        int num(String name, int def) { String v = str(name); return v == null || v.isEmpty() ? def : Integer.parseInt(v.trim()); }
    }

    private final Gson gson = new GsonBuilder().create();
    private final HttpServer server;
    private final Path exportDir;
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    /** The state; public so that a test can put it back to the data set (reset) or change it. */
    public Data data;
    public final Map<String, Session> sessions = new LinkedHashMap<>();
    public final List<Export> exports = new ArrayList<>();
    private int nextExportId = 1;

    public ApiServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        exportDir = Files.createTempDirectory("apiserver-exports");
        reset();
        routes.put("/api/sso/oauth/token", this::token);
        routes.put("/api/sso/oauth/logout", r -> { sessions.remove(r.session.token); return ok("退出成功"); });
        routes.put("/api/base/user/upPwd", this::upPwd);
        routes.put("/api/base/yjgc/version/searchAppVersion", r -> ok(versionRecord()));
        routes.put("/api/coldStorage/app/supervisory/nodeSelect", this::nodeSelect);
        routes.put("/api/coldStorage/app/supervisory/selectNodesTree", this::selectNodesTree);
        routes.put("/api/coldStorage/app/supervisory/tempHumChart", r -> chart(r, 5));
        routes.put("/api/coldStorage/app/supervisory/history", r -> chart(r, r.num("samplingInterval", 5)));
        routes.put("/api/coldStorageFile/downLoad/nodeRecDataInfoExport", this::export);
        routes.put("/api/coldStorageFile/download/getInfo", this::exportList);
        routes.put("/api/coldStorageFile/download/delete", this::deleteExport);
        routes.put("/app/sysunitinfo/getCombUnit", this::units);
        routes.put("/app/getNodeByUnitId", this::nodesOfUnit);
        routes.put("/app/sysnodeinfo/list", this::nodeRows);
        routes.put("/app/sysnodeinfo/getWarnDataByNodeId", r -> form(node(r.num("id", 0)).settings));
        routes.put("/app/sysnodeinfo/saveAppWarnBatch", this::saveSettings);
        routes.put("/app/vehicletmpdetailinfo/getTmpHuiZong", this::report);
        routes.put("/app/vehicletmpdetailinfo/applist", this::moreTrend);
        routes.put("/app/vehicletmpdetailinfo/list", this::historyRows);
        routes.put("/app/syswarningsendinfo/getList", this::alerts);
        server.createContext("/", this::dispatch);
    }

    /** Back to the data set as shipped: its users, settings and version, new readings, no tokens or exports. */
    public synchronized void reset() throws IOException {
        try (InputStream in = ApiServer.class.getResourceAsStream("data.json")) {
            data = gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Data.class);
        }
        for (User user : data.users) {
            user.digest = md5(user.password);
        }
        long now = System.currentTimeMillis() / STEP * STEP;
        for (Node node : data.nodes) {
            Random random = new Random(node.id);
            for (long t = now - DAYS * 24 * 3600 * 1000L; t <= now; t += STEP) {
                Reading reading = new Reading();
                reading.time = t;
                double wave = Math.sin(2 * Math.PI * t / (24 * 3600 * 1000.0) + node.phase);
                reading.temp = round(node.baseTemp + node.swing * wave + random.nextGaussian() * 0.2);
                reading.hum = node.humidity == null ? null : round(node.humidity + 8 * wave + random.nextGaussian());
                node.readings.add(reading);
            }
        }
        sessions.clear();
        exports.clear();
    }

    public void start() { server.start(); }

    public void stop() { server.stop(0); }

    public String baseUrl() { return "http://127.0.0.1:" + server.getAddress().getPort(); }

    public static void main(String[] args) throws IOException {
        ApiServer api = new ApiServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        api.start();
        System.out.println("API server stand-in listening on " + api.baseUrl() + " (user demo / 123456)");
    }

    // ---- plumbing ---------------------------------------------------------------------------

    private void dispatch(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Reply reply;
        try {
            if (path.startsWith("/files/")) {
                serveFile(exchange, path);
                return;
            }
            Handler handler = routes.get(path);
            if (handler == null) {
                reply = new Reply(404, error(404, "no such endpoint: " + path));
            } else {
                Request request = parse(exchange);
                boolean open = path.equals("/api/sso/oauth/token");
                if (!open && request.session == null) {
                    reply = new Reply(401, error(401, "未登录或登录已失效"));
                } else {
                    synchronized (this) {
                        reply = handler.handle(request);
                    }
                }
            }
        } catch (Exception e) {
            reply = new Reply(400, error(400, String.valueOf(e.getMessage())));
        }
        send(exchange, reply.status, "application/json;charset=UTF-8", gson.toJson(reply.body).getBytes(StandardCharsets.UTF_8));
    }

    private Request parse(HttpExchange exchange) throws IOException {
        Request request = new Request();
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/json") && !body.isEmpty()) {
            request.json = gson.fromJson(body, JsonObject.class);
        } else if (!body.isEmpty()) {
            for (String pair : body.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                request.form.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
            }
        }
        String token = request.field("token");
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        if (token == null && authorization != null && authorization.contains(" ")) {
            String[] parts = authorization.trim().split(" ", 2);
            Session session = sessions.get(parts[1]);
            token = session != null && "bearer".equalsIgnoreCase(parts[0]) ? parts[1] : null;
        }
        request.session = token == null ? null : sessions.get(token);
        return request;
    }

    private void serveFile(HttpExchange exchange, String path) throws IOException {
        if (path.equals("/files/app/updateapp.apk")) {
            send(exchange, 200, "application/vnd.android.package-archive", updatePackage());
            return;
        }
        for (Export export : exports) {
            if (path.equals(URLDecoder.decode(export.pathUrl.substring(baseUrl().length()), "UTF-8"))) {
                send(exchange, 200, "application/octet-stream", Files.readAllBytes(export.file));
                return;
            }
        }
        send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) map.put((String) keyValues[i], keyValues[i + 1]);
        return map;
    }

    private static Reply ok(Object data) { return new Reply(200, map("code", 200, "success", true, "message", "成功", "data", data)); }

    private static Reply form(Object msg) { return new Reply(200, map("code", 1, "msg", msg)); }

    private static Map<String, Object> error(int code, String message) { return map("code", code, "success", false, "message", message); }

    private static Reply refuse(String message) { return new Reply(400, error(400, message)); }

    private static Map<String, Object> page(List<?> rows, Request r) {
        int start = Math.max(0, r.num("start", 0));
        int size = r.num("size", rows.size());
        return map("total", rows.size(), "rows", rows.subList(Math.min(start, rows.size()), Math.min(start + size, rows.size())));
    }

    static double round(double value) { return Math.round(value * 10) / 10.0; }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String format(long time) { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(time)); }

    /** "yyyy-MM-dd HH:mm" or "yyyy-MM-dd HH:mm:ss". */
    static long parseTime(String text) throws ParseException {
        String pattern = text.trim().length() > 16 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd HH:mm";
        return new SimpleDateFormat(pattern, Locale.CHINA).parse(text.trim()).getTime();
    }

    Node node(int id) {
        return data.nodes.stream().filter(n -> n.id == id).findFirst().orElseThrow(() -> new IllegalArgumentException("没有该节点: " + id));
    }

    Unit unit(int id) {
        return data.units.stream().filter(u -> u.id == id).findFirst().orElse(null);
    }

    static boolean contains(String value, String part) { return part == null || part.isEmpty() || value.contains(part); }

    static Reading latest(Node node) { return node.readings.get(node.readings.size() - 1); }

    static List<Reading> between(Node node, long start, long end, int intervalMinutes) {
        int step = Math.max(1, intervalMinutes / 5);
        List<Reading> all = node.readings.stream().filter(x -> x.time >= start && x.time <= end).collect(Collectors.toList());
        List<Reading> sampled = new ArrayList<>();
        for (int i = 0; i < all.size(); i += step) sampled.add(all.get(i));
        return sampled;
    }

    static Double limit(Node node, String key) {
        String value = node.settings.get(key);
        return value == null || value.isEmpty() ? null : Double.valueOf(value);
    }

    static boolean outside(Double value, Double min, Double max) {
        return value != null && (min != null && value < min || max != null && value > max);
    }

    static boolean tempAlarm(Node node, Reading r) { return outside(r.temp, limit(node, "tmp1min"), limit(node, "tmp1max")); }

    static boolean humAlarm(Node node, Reading r) { return outside(r.hum, limit(node, "hum1min"), limit(node, "hum1max")); }

    static boolean powerAlarm(Node node) { return !"0".equals(node.settings.get("nodeStatus")) && node.power < 20; }

    // ---- sign-in and account ----------------------------------------------------------------

    private Reply token(Request r) {
        if (!"password".equals(r.field("grant_type"))) return refuse("unsupported grant_type");
        User user = null;
        for (User u : data.users) {
            if (u.userName.equals(r.field("username")) && u.digest.equals(r.field("password"))) user = u;
        }
        if (user == null) return refuse("用户名或密码错误");
        final User who = user;
        Session live = sessions.values().stream().filter(s -> s.user == who).findFirst().orElse(null);
        String jti = r.field("jti");
        if (live != null && (jti == null || jti.isEmpty() || !jti.equals(live.jti))) {
            return ok(map("reLoginFlag", true, "jti", live.jti, "userName", user.userName, "loginClientId", user.unitId));
        }
        if (live != null) sessions.remove(live.token);
        Session session = new Session();
        session.token = UUID.randomUUID().toString();
        session.refreshToken = UUID.randomUUID().toString();
        session.jti = UUID.randomUUID().toString();
        session.user = user;
        sessions.put(session.token, session);
        Unit unit = unit(user.unitId);
        return ok(map("access_token", session.token, "refresh_token", session.refreshToken, "token_type", "bearer",
                "expires_in", 7200, "jti", session.jti, "loginClientId", user.unitId, "loginClientName", unit == null ? "" : unit.name,
                "userId", user.id, "userName", user.userName, "empName", user.empName, "reLoginFlag", false));
    }

    private Reply upPwd(Request r) {
        User user = r.session.user;
        if (!user.digest.equals(r.str("oldPwd"))) return refuse("原密码错误");
        String newPwd = r.str("newPwd");
        if (newPwd == null || newPwd.isEmpty()) return refuse("新密码不能为空");
        user.digest = newPwd;
        return ok("修改成功");
    }

    private Map<String, Object> versionRecord() {
        Map<String, Object> record = new LinkedHashMap<>(data.version);
        record.put("downUrl", baseUrl() + "/files/app/updateapp.apk");
        return record;
    }

    /** The update package the version record points at: a zip with a note, standing in for an APK. */
    private byte[] updatePackage() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("VERSION.txt"));
            zip.write((data.version.get("appVersionName") + " (" + data.version.get("appVersion") + ")\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    // ---- JSON endpoints: nodes, readings, exports -------------------------------------------

    private Reply nodeSelect(Request r) {
        int coldStorageId = r.num("coldStorageId", 0);
        List<Object> list = new ArrayList<>();
        for (Node node : data.nodes) {
            if (coldStorageId != 0 && node.unitId != coldStorageId) continue;
            list.add(map("coldStorageName", unit(node.unitId).name, "nodeId", node.id, "nodeName", node.name, "nodeNum", node.num, "arrearsMark", false));
        }
        return ok(list);
    }

    private Reply selectNodesTree(Request r) {
        String nodeName = r.str("nodeName");
        List<Object> stores = new ArrayList<>();
        for (Unit unit : data.units) {
            List<Object> nodes = new ArrayList<>();
            boolean storeAlarm = false;
            for (Node node : data.nodes) {
                if (node.unitId != unit.id || !contains(node.name, nodeName)) continue;
                Reading last = latest(node);
                boolean temp = tempAlarm(node, last), hum = humAlarm(node, last), power = powerAlarm(node);
                boolean alarm = temp || hum || power;
                storeAlarm |= alarm;
                nodes.add(map("alarmStatusFlag", alarm ? 1 : 0, "alarmStatusMeaning", alarm ? "报警" : "正常", "coldStorageId", unit.id,
                        "coldStorageName", unit.name, "gpsTime", format(last.time), "humAlarmFlag", hum ? 1 : 0,
                        "huminity", last.hum == null ? null : String.valueOf(last.hum), "nodeId", node.id, "nodeName", node.name,
                        "nodeNum", node.num, "nodePower", node.power + "%", "powerAlarmFlag", power ? 1 : 0, "tempAlarmFlag", temp ? 1 : 0,
                        "temperature1", String.valueOf(last.temp)));
            }
            if (!nodes.isEmpty()) {
                stores.add(map("coldStorageAlarmFlag", storeAlarm ? 1 : 0, "coldStorageId", unit.id, "coldStorageName", unit.name, "nodeList", nodes));
            }
        }
        return ok(stores);
    }

    /** The node's readings between startTime and endTime, every intervalMinutes, with max, min and average. */
    private Reply chart(Request r, int intervalMinutes) throws ParseException {
        Node node = node(r.num("nodeId", 0));
        List<Reading> readings = between(node, parseTime(r.str("startTime")), parseTime(r.str("endTime")), intervalMinutes);
        List<String> times = new ArrayList<>();
        List<Double> temps = new ArrayList<>();
        List<Double> hums = new ArrayList<>();
        for (Reading reading : readings) {
            times.add(format(reading.time));
            temps.add(reading.temp);
            hums.add(reading.hum);
        }
        List<Double> present = hums.stream().filter(h -> h != null).collect(Collectors.toList());
        Map<String, Object> chart = map("address", node.installPos, "gpsTimeList", times, "temperature1List", temps, "huminityList", hums);
        chart.putAll(stats("temperature", temps));
        chart.putAll(stats("huminity", present));
        return ok(chart);
    }

    /** prefix + Max, Min and Avg; 0 for no values. */
    private static Map<String, Object> stats(String prefix, List<Double> values) {
        double max = values.stream().mapToDouble(v -> v).max().orElse(0);
        double min = values.stream().mapToDouble(v -> v).min().orElse(0);
        double avg = values.stream().mapToDouble(v -> v).average().orElse(0);
        return map(prefix + "Max", round(max), prefix + "Min", round(min), prefix + "Avg", round(avg));
    }

    private Reply export(Request r) throws Exception {
        Node node = node(r.num("nodeId", 0));
        List<Reading> readings = between(node, parseTime(r.str("startTime")), parseTime(r.str("endTime")), r.num("samplingInterval", 5));
        Export export = new Export();
        export.id = nextExportId++;
        export.createTime = System.currentTimeMillis();
        export.fileName = node.name + "_" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date(export.createTime)) + ".xlsx";
        export.userId = r.session.user.id;
        export.file = exportDir.resolve(export.id + ".xlsx");
        export.pathUrl = baseUrl() + "/files/exports/" + export.id + "/" + URLEncoder.encode(export.fileName, "UTF-8").replace("+", "%20");
        List<String[]> rows = new ArrayList<>();
        rows.add(new String[]{"节点", "时间", "温度(℃)", "湿度(%RH)"});
        for (Reading reading : readings) {
            rows.add(new String[]{node.name, format(reading.time), String.valueOf(reading.temp), reading.hum == null ? "" : String.valueOf(reading.hum)});
        }
        Files.write(export.file, Xlsx.write(rows));
        exports.add(export);
        return ok("导出成功");
    }

    private Reply exportList(Request r) throws ParseException {
        long start = parseTime(r.str("startTime")), end = parseTime(r.str("endTime"));
        int userId = r.session.user.id;
        return ok(exports.stream().filter(e -> e.userId == userId && e.createTime >= start && e.createTime <= end + 999).collect(Collectors.toList()));
    }

    private Reply deleteExport(Request r) throws IOException {
        int id = r.num("id", 0);
        Export export = exports.stream().filter(e -> e.id == id && e.userId == r.session.user.id).findFirst().orElse(null);
        if (export == null) return refuse("文件不存在");
        exports.remove(export);
        Files.deleteIfExists(export.file);
        return ok("删除成功");
    }

    // ---- form endpoints ---------------------------------------------------------------------

    private Reply units(Request r) {
        return form(data.units.stream().filter(u -> contains(u.name, r.field("unitName"))).map(u -> map("id", u.id, "name", u.name)).collect(Collectors.toList()));
    }

    private Reply nodesOfUnit(Request r) {
        int unitId = r.num("unitId", 0);
        return form(data.nodes.stream().filter(n -> (unitId == 0 || n.unitId == unitId) && contains(n.name, r.field("nodename")))
                .map(n -> map("id", n.id, "name", n.name)).collect(Collectors.toList()));
    }

    /** Nodes of the listed units (all for none) whose name contains nodename. */
    private List<Node> nodes(String unitIds, String nodeName) {
        List<String> ids = unitIds == null || unitIds.isEmpty() ? null : Arrays.asList(unitIds.split(","));
        return data.nodes.stream().filter(n -> (ids == null || ids.contains(String.valueOf(n.unitId))) && contains(n.name, nodeName)).collect(Collectors.toList());
    }

    private Reply nodeRows(Request r) {
        List<Object> rows = new ArrayList<>();
        for (Node node : nodes(r.field("unitIds"), r.field("nodename"))) {
            Reading last = latest(node);
            Map<String, Object> row = map("id", node.id, "node_project_id", node.id, "nodename", node.name, "fnum", node.num,
                    "unitid", node.unitId, "unitName", unit(node.unitId).name, "installpos", node.installPos, "address", node.installPos,
                    "tmp1Current", last.temp, "humidity", last.hum == null ? null : String.valueOf(last.hum), "tmpUpdateTime", format(last.time),
                    "levels", tempAlarm(node, last) || humAlarm(node, last) || powerAlarm(node) ? 1 : 0, "timeoutflag", 0,
                    "signalStrength", "6", "waveSignalStrength", "2", "batterystatus", 1, "powermsg", node.power + "%");
            for (String key : new String[]{"tmp1min", "tmp1max", "hum1min", "hum1max", "nodeStatus"}) row.put(key, node.settings.get(key));
            rows.add(row);
        }
        return form(page(rows, r));
    }

    private Reply saveSettings(Request r) {
        List<String> ids = r.form.getOrDefault("nodeIds", Collections.emptyList());
        if (ids.isEmpty()) return form("未选择节点");
        for (String id : ids) {
            Node node = node(Integer.parseInt(id.trim()));
            for (Map.Entry<String, List<String>> field : r.form.entrySet()) {
                if (!field.getKey().equals("token") && !field.getKey().equals("nodeIds")) node.settings.put(field.getKey(), field.getValue().get(0));
            }
        }
        return form("保存成功");
    }

    private Reply report(Request r) throws ParseException {
        long start = parseTime(r.field("starTime")), end = parseTime(r.field("endTime"));
        int nodeId = r.num("vehicleIds", 0);
        List<Object> rows = new ArrayList<>();
        for (Unit unit : data.units) {
            if (!contains(unit.name, r.field("unitName"))) continue;
            for (Node node : data.nodes) {
                if (node.unitId != unit.id || nodeId != 0 && node.id != nodeId) continue;
                List<Double> temps = between(node, start, end, 5).stream().map(x -> x.temp).collect(Collectors.toList());
                Map<String, Object> s = stats("t", temps);
                double day1 = average(node, end - 24 * 3600 * 1000L, end), day2 = average(node, end - 48 * 3600 * 1000L, end - 24 * 3600 * 1000L);
                rows.add(map("unitName", unit.name, "nodeName", node.name, "temperatureMin", String.valueOf(s.get("tMin")),
                        "temperatureMax", String.valueOf(s.get("tMax")), "tmp1Avg", String.valueOf(s.get("tAvg")),
                        "dayReport1", String.valueOf(day1), "dayReport2", String.valueOf(day2), "dayRepor1AndReport2", String.valueOf(round(day1 - day2))));
            }
        }
        return form(page(rows, r));
    }

    private static double average(Node node, long start, long end) {
        return round(between(node, start, end, 5).stream().mapToDouble(x -> x.temp).average().orElse(0));
    }

    private Reply moreTrend(Request r) throws ParseException {
        long start = parseTime(r.field("startTime")), end = parseTime(r.field("endTime"));
        int interval = r.num("interval", 5);
        List<Object> rows = new ArrayList<>();
        List<Double> all = new ArrayList<>();
        for (String id : r.field("vehicleId") == null ? new String[0] : r.field("vehicleId").split(",")) {
            if (id.trim().isEmpty()) continue;
            Node node = node(Integer.parseInt(id.trim()));
            List<Object> details = new ArrayList<>();
            List<Reading> readings = between(node, start, end, interval);
            for (int i = 0; i < readings.size(); i++) {
                Reading reading = readings.get(i);
                all.add(reading.temp);
                details.add(map("installPos", node.installPos, "timeValue", i * interval, "temperature1", reading.temp, "vehicleId", node.id,
                        "nodeName", node.name, "gpsTime", format(reading.time)));
            }
            rows.add(map("nodeName", node.name, "tmpDetail", details));
        }
        Map<String, Object> s = stats("t", all);
        Map<String, Object> msg = page(rows, r);
        msg.put("tmpAndHumSum", map("temperatureMax", s.get("tMax"), "temperatureMin", s.get("tMin"), "tmp1Avg", s.get("tAvg")));
        return form(msg);
    }

    private Reply historyRows(Request r) throws ParseException {
        long start = parseTime(r.field("startTime")), end = parseTime(r.field("endTime"));
        int nodeId = r.num("vehicleId", 0);
        List<Object> rows = new ArrayList<>();
        for (Node node : data.nodes) {
            if (nodeId != 0 && node.id != nodeId || !contains(unit(node.unitId).name, r.field("inputValue"))) continue;
            for (Reading reading : between(node, start, end, r.num("interval", 5))) {
                rows.add(map("gpsTime", format(reading.time), "nodeName", node.name, "temperature1", String.valueOf(reading.temp),
                        "hum", reading.hum == null ? null : String.valueOf(reading.hum), "installPos", node.installPos));
            }
        }
        return form(page(rows, r));
    }

    /** Readings outside a node's limits, each sent to the node's first-level contacts. */
    private Reply alerts(Request r) throws ParseException {
        long start = parseTime(r.field("startTime")), end = parseTime(r.field("endTime"));
        int nodeId = r.num("vehicleId", 0);
        List<Object> rows = new ArrayList<>();
        for (Node node : data.nodes) {
            if (nodeId != 0 && node.id != nodeId || !contains(unit(node.unitId).name, r.field("inputValue"))) continue;
            String to = node.settings.getOrDefault("level1Mobiles", "");
            Predicate<Reading> alarm = x -> tempAlarm(node, x) || humAlarm(node, x);
            for (Reading reading : between(node, start, end, 5)) {
                if (!alarm.test(reading)) continue;
                String type = tempAlarm(node, reading) ? "温度报警" : "湿度报警";
                rows.add(map("sendTime", format(reading.time), "nodeName", node.name, "alarmType", type, "sendType", "短信",
                        "sendNo", to, "sendContent", node.name + type + "：温度" + reading.temp + "℃" + (reading.hum == null ? "" : "，湿度" + reading.hum + "%RH"),
                        "sendResult", to.isEmpty() ? "未设置联系人" : "发送成功"));
            }
        }
        return form(page(rows, r));
    }
}
