// Stand-in for the platform's backend server, which can't be had here: an in-memory HTTP server that
// answers the app's form POSTs under /api/<name>, web pages under /h5/<name>, files under /files/<name> and
// Qiniu form uploads under /qiniu.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 后台替身：每个实例各有自己的内存状态（账号、验证码、上传文件），共用的基础数据来自 seed.json。
 * 接口按名字登记（{@link #on}），各部分的接口类在构造时登记自己的处理器，见 {@link StartLoginApi}。
 */
public class BackendServer {

    static final String SIGN_KEY = "f9449647e13ce1deeac215ab17cb05b1";
    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** 最近一次发出的短信验证码（按手机号），供同一 JVM 里的测试读取。 */
    private static final Map<String, String> LAST_CODES = new ConcurrentHashMap<>();

    /** 设备没有网络（启动步骤 offline/online 设置）：所有请求都被切断。 */
    public static volatile boolean offline;

    /** 一个接口：收到已验签的请求，返回 data（可为 null）；拒绝时抛 {@link Refused}。 */
    public interface Api {
        Object answer(Req req);
    }

    /** 拒绝请求：回 result 0（或应用另行判断的 code）和 msg。 */
    public static class Refused extends RuntimeException {
        final int code;

        public Refused(String msg) {
            this(msg, 0);
        }

        public Refused(String msg, int code) {
            super(msg);
            this.code = code;
        }
    }

    /** 一个请求的表单字段和上传文件（字段名 → 文件地址）。 */
    public static class Req {
        public final Map<String, String> p = new HashMap<>();
        public final Map<String, String> files = new HashMap<>();

        public String get(String key) {
            String v = p.get(key);
            return v == null ? "" : v;
        }

        public String need(String key) {
            String v = get(key);
            if (v.isEmpty()) {
                throw new Refused("缺少参数" + key);
            }
            return v;
        }

        public int num(String key, int def) {
            try {
                return Integer.parseInt(get(key));
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    /** 一个账号：info 是 GET_USERINFO 的 data，lists 存放各接口的记录（服务、订单等）。 */
    public static class User {
        public final JsonObject info = new JsonObject();
        public final Map<String, JsonArray> lists = new HashMap<>();
        public String uuid;
        public String iscate = "false";

        public JsonArray list(String name) {
            return lists.computeIfAbsent(name, k -> new JsonArray());
        }

        public String id() {
            return info.get("id").getAsString();
        }
    }

    /** 接口返回它时，其中的字段（含 data）放在应答顶层，供 data 之外另有字段的应答用。 */
    public static final class Top {
        public final JsonObject fields = new JsonObject();
    }

    public final JsonObject seed;
    public final Map<String, User> users = new HashMap<>();
    public final Map<String, String> codes = new HashMap<>();
    private final Map<String, Api> apis = new HashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final HttpServer http;
    private int fileCount;

    private BackendServer(int port) throws IOException {
        String seedPath = System.getProperty("backend.seed", "stubs/server/seed.json");
        String seedText = new String(Files.readAllBytes(Paths.get(seedPath)), StandardCharsets.UTF_8);
        seed = new JsonParser().parse(seedText).getAsJsonObject();
        // 种子里引用的图片 {host}files/x.png 没有原图，生成纯色占位图；其他文件（示例视频）放在种子旁的 files 目录
        Matcher m = Pattern.compile("\\{host\\}files/([\\w.-]+\\.png)").matcher(seedText);
        while (m.find()) {
            files.put(m.group(1), placeholderPng(m.group(1)));
        }
        try (DirectoryStream<Path> dir = Files.newDirectoryStream(Paths.get(seedPath).resolveSibling("files"))) {
            for (Path f : dir) {
                files.put(f.getFileName().toString(), Files.readAllBytes(f));
            }
        }
        StartLoginApi.register(this);
        ResumeApi.register(this);
        HomeTabsApi.register(this);
        MineApi.register(this);
        WorkbenchApi.register(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        context("/api/", this::api);
        context("/h5/", this::page);
        context("/files/", this::file);
        context("/qiniu", ex -> MineApi.qiniuUpload(this, ex));
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    /** 设备断网时（{@link #offline}）请求到不了这里：连接随即断开，应用得到网络错误。 */
    private void context(String path, HttpHandler handler) {
        http.createContext(path, ex -> {
            if (offline) {
                ex.close();
                return;
            }
            handler.handle(ex);
        });
    }

    /** 在 port 上启动（0 = 任一空闲端口）。 */
    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in could not start", e);
        }
    }

    public static void main(String[] args) {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("[backend] listening on " + s.url());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** 本服务的地址，以 "/" 结尾，即应用的 velnodex.host。 */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** 登记接口 /api/name（name 为常量名的小写）。 */
    public void on(String name, Api api) {
        apis.put(name, api);
    }

    public static String lastCode(String mobile) {
        return LAST_CODES.get(mobile);
    }

    void sentCode(String mobile, String code) {
        codes.put(mobile, code);
        LAST_CODES.put(mobile, code);
        System.out.println("[backend] SMS code for " + mobile + ": " + code);
    }

    /** 按 id 和 uuid 找到已登录的账号，否则拒绝。 */
    public User user(Req req) {
        return user(req, "id");
    }

    /** 同上，账号号码在参数 idKey 里（有的接口用 uid）。 */
    public User user(Req req, String idKey) {
        User u = users.get(req.get(idKey));
        if (u == null || !u.uuid.equals(req.get("uuid"))) {
            throw new Refused("登录已失效，请重新登录");
        }
        return u;
    }

    /** 按 page/limit 取一页；newestFirst 时从最后加入的取起。 */
    static JsonArray page(JsonArray all, Req r, boolean newestFirst) {
        int limit = Math.max(1, r.num("limit", 10));
        int from = (Math.max(1, r.num("page", 1)) - 1) * limit;
        JsonArray page = new JsonArray();
        for (int i = from; i < all.size() && i < from + limit; i++) {
            page.add(all.get(newestFirst ? all.size() - 1 - i : i));
        }
        return page;
    }

    public JsonArray seedList(String name) {
        return seed.getAsJsonArray(name);
    }

    /** 保存一个上传的文件，返回它的地址（{host} 在应答时换成本服务地址）。 */
    public synchronized String saveFile(String name, byte[] data) {
        String stored = (++fileCount) + "_" + name.replaceAll("[^\\w.-]", "_");
        files.put(stored, data);
        return "{host}files/" + stored;
    }

    private void api(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/api/".length());
        Api api = apis.get(name);
        JsonObject out = new JsonObject();
        out.addProperty("status", 200);
        out.addProperty("result", 0);
        int code = 200;
        if (api == null) {
            code = 404;
            out.addProperty("status", 404);
            out.addProperty("msg", "接口不存在：" + name);
        } else if (!"POST".equals(ex.getRequestMethod())) {
            code = 405;
            out.addProperty("status", 405);
            out.addProperty("msg", "只接受 POST");
        } else {
            Req req = parse(ex);
            if (!sign(req.p).equals(req.p.get("sign"))) {
                out.addProperty("msg", "签名错误");
            } else {
                try {
                    Object data;
                    synchronized (this) {
                        data = api.answer(req);
                    }
                    out.addProperty("result", 1);
                    out.addProperty("msg", "操作成功");
                    if (data instanceof Top) {
                        for (Map.Entry<String, JsonElement> e : ((Top) data).fields.entrySet()) {
                            out.add(e.getKey(), e.getValue());
                        }
                    } else {
                        out.add("data", GSON.toJsonTree(data));
                    }
                } catch (Refused r) {
                    out.addProperty("result", r.code);
                    out.addProperty("msg", r.getMessage());
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    code = 500;
                    out.addProperty("status", 500);
                    out.addProperty("msg", "服务器错误：" + e);
                }
            }
        }
        String host = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
        send(ex, code, "application/json; charset=utf-8", GSON.toJson(out).replace("{host}", host)
                .getBytes(StandardCharsets.UTF_8));
    }

    /** 签名：除 sign 外所有字段按键排序，k=v 用 & 连接，加 &key=密钥，取 MD5 小写十六进制。 */
    static String sign(Map<String, String> p) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(p).entrySet()) {
            if (!e.getKey().equals("sign")) {
                sb.append(sb.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
            }
        }
        sb.append("&key=").append(SIGN_KEY);
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    Req parse(HttpExchange ex) throws IOException {
        Req req = new Req();
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            // 按 ISO-8859-1 切分可逐字节还原；文本字段再按 UTF-8 解码
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
            String all = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : all.split(Pattern.quote(boundary))) {
                int head = part.indexOf("\r\n\r\n");
                if (head < 0) {
                    continue;
                }
                String headers = part.substring(0, head);
                String content = part.substring(head + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
                Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
                if (!name.find()) {
                    continue;
                }
                byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
                if (file.find()) {
                    req.files.put(name.group(1), saveFile(file.group(1), bytes));
                } else {
                    req.p.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
                }
            }
        } else {
            String form = new String(body, StandardCharsets.UTF_8);
            for (String pair : form.split("&")) {
                if (!pair.isEmpty()) {
                    int eq = pair.indexOf('=');
                    req.p.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
                }
            }
        }
        return req;
    }

    private static String decode(String s) throws UnsupportedEncodingException {
        return URLDecoder.decode(s, "UTF-8");
    }

    /** /h5/name：一个小网页，标题取自种子的 pages，没有则用 name。 */
    private void page(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/h5/".length());
        JsonObject pages = seed.getAsJsonObject("pages");
        String title = pages.has(name) ? pages.get(name).getAsString() : name;
        String query = ex.getRequestURI().getQuery();
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3><p>" + (query == null ? "" : query.replace("<", "&lt;")) + "</p></body></html>";
        send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private void file(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/files/".length());
        byte[] data = files.get(name);
        if (data == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            String type = URLConnection.guessContentTypeFromName(name);
            send(ex, 200, type == null ? "application/octet-stream" : type, data);
        }
    }

    static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(data);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static byte[] placeholderPng(String name) throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.5f, 0.9f);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
