// Stand-in for the message board's backend API, which can't be had: a small working HTTP server.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the message board's backend: keeps users, messages (logs, department replies,
 * comments, ratings), news, rating options and the app version, seeded from server/seed.json,
 * and answers the app's calls on 127.0.0.1. Every store access is synchronized on the instance.
 */
public class ApiStandIn {

    static class User { int id; String userId, username, password, name; }

    static class Star { int stid; String name; }

    static class News { String docid, title, imgsrc, url, content; }

    static class Version { int update; String versionName, versionCode, url; List<String> updateLog = new ArrayList<>(); }

    static class Message {
        String msgId, mhId, msgTitle, msgContent, depName, statusName, inDate, replyDate, videoThumbnail;
        int cid, status, hitCount, owner;
        boolean open;
        Integer rating;
        List<String> pictureList = new ArrayList<>(), videoList = new ArrayList<>();
        List<Map<String, String>> messageLogList = new ArrayList<>(), deptReplyList = new ArrayList<>(),
                commentList = new ArrayList<>();
    }

    static class Seed { List<User> users; List<Star> stars; List<News> news; Version version; List<Message> messages; }

    /** A call refused with a status code and the reason. */
    static class Refusal extends RuntimeException {
        final int code;

        Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final Pattern NAME = Pattern.compile("(?:^|;)\\s*name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    private final Seed store;
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> smsLog = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer server;
    private final ExecutorService executor;
    private final Path uploads;

    private ApiStandIn(int port, String seedJson) throws IOException {
        store = GSON.fromJson(seedJson, Seed.class);
        uploads = Files.createTempDirectory("board-uploads");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "api-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server seeded from the classpath resource server/seed.json; port 0 takes a free one. */
    public static ApiStandIn start(int port) {
        try (InputStream in = ApiStandIn.class.getResourceAsStream("seed.json")) {
            return start(port, new String(readAll(in), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Starts a server seeded from the given JSON (the format of server/seed.json). */
    public static ApiStandIn start(int port, String seedJson) {
        try {
            return new ApiStandIn(port, seedJson);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The last code sent to the phone, as an SMS gateway would log it; null if none. */
    public synchronized String smsCode(String phone) {
        return smsLog.get(phone);
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
        File[] files = uploads.toFile().listFiles();
        if (files != null) for (File f : files) f.delete();
        uploads.toFile().delete();
    }

    public static void main(String[] args) throws Exception {
        ApiStandIn s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println(s.baseUrl());
        Thread.currentThread().join();
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        Object reply;
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            byte[] body = readAll(ex.getRequestBody());
            if (path.startsWith("files/") && "GET".equals(ex.getRequestMethod())) {
                serveFile(ex, path.substring(6));
                return;
            }
            if (path.startsWith("news/") && "GET".equals(ex.getRequestMethod())) {
                serveNews(ex, path.substring(5).replace(".html", ""));
                return;
            }
            Map<String, String> p = parseForm(ex.getRequestURI().getRawQuery());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("application/x-www-form-urlencoded")) p.putAll(parseForm(new String(body, StandardCharsets.UTF_8)));
            String token = ex.getRequestHeaders().getFirst("token");
            String call = ex.getRequestMethod() + " " + path;
            if (call.equals("POST api/system/cptMessage/publishMessage")) reply = publish(token, type, body);
            else synchronized (this) {
                reply = answer(call, p, token, body);
            }
        } catch (Refusal r) {
            reply = reply(r.code, r.getMessage(), null);
        } catch (Exception e) {
            // A reply already sent broke off because the client hung up: there is no one to answer.
            if (ex.getResponseCode() != -1) {
                ex.close();
                return;
            }
            e.printStackTrace();
            reply = reply(500, "服务器内部错误", null);
        }
        send(ex, 200, "application/json;charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private Object answer(String call, Map<String, String> p, String token, byte[] body) {
        User user = tokens.get(token == null ? "" : token);
        switch (call) {
            case "GET api/system/cptMessage/myProjects": {
                int cid = intParam(p, "cid", 0);
                String k = p.getOrDefault("k", "");
                if (!k.isEmpty() && !k.matches("\\d{14}")) throw new Refusal(400, "时间参数格式错误");
                List<Message> list = new ArrayList<>();
                for (Message m : store.messages) {
                    if ((cid < 1 || cid > 3 || m.cid == cid) && (k.isEmpty() || m.inDate.replaceAll("\\D", "").compareTo(k) <= 0)) list.add(m);
                }
                list.sort(cid == 5 ? Comparator.comparingInt((Message m) -> -m.hitCount).thenComparing(NEWEST) : NEWEST);
                return ok("查询成功", articles(page(list, p), user));
            }
            case "GET api/system/cptMessage/videoList": {
                List<Message> list = new ArrayList<>();
                for (Message m : store.messages) if (!m.videoList.isEmpty()) list.add(m);
                list.sort(NEWEST);
                return ok("查询成功", articles(page(list, p), user));
            }
            case "GET api/system/news/list": {
                List<Map<String, Object>> out = new ArrayList<>();
                for (News n : store.news) out.add(map("docid", n.docid, "title", n.title, "imgsrc", abs(n.imgsrc), "url", abs(n.url)));
                return ok("查询成功", out);
            }
            case "GET api/system/cptMessage/messageDetail": {
                Message m = visible(p.get("id"), user);
                m.hitCount++;
                return ok("查询成功", detail(m));
            }
            case "GET api/system/cptMessage/starList":
                return ok("查询成功", store.stars);
            case "POST api/system/cptMessage/addUserScore": {
                loggedIn(user);
                Message m = visible(p.get("msgId"), user);
                String stid = p.getOrDefault("stid", "");
                if (star(stid) == null) throw new Refusal(400, "评价选项不存在");
                m.rating = Integer.valueOf(stid);
                return ok("操作成功", null);
            }
            case "GET api/system/cptMessage/commentList": {
                Message m = visible(p.get("msgId"), user);
                return ok("查询成功", page(comments(m), p));
            }
            case "POST api/system/cptMessage/publishMessageComment": {
                loggedIn(user);
                JsonObject o;
                try {
                    o = GSON.fromJson(new String(body, StandardCharsets.UTF_8), JsonObject.class);
                } catch (RuntimeException e) {
                    o = null;
                }
                if (o == null) throw new Refusal(400, "请求格式错误");
                String mhId = text(o, "mhId"), msgId = text(o, "msgId"), comment = text(o, "comment");
                Message m = visible(find(mhId) != null ? mhId : msgId, user);
                if (comment.trim().isEmpty()) throw new Refusal(400, "评论内容不能为空");
                m.commentList.add(strMap("userName", user.name, "comment", comment, "inDate", now()));
                return ok("评论成功", null);
            }
            case "POST api/system/user/login": {
                User u = userByName(p.get("username"));
                if (u == null || !u.password.equals(p.get("password"))) throw new Refusal(401, "账号或密码错误");
                String t = hex(16);
                tokens.put(t, u);
                return ok("登录成功", map("id", u.id, "userId", u.userId, "accessToken", t));
            }
            case "GET api/system/version/current": {
                Version v = store.version;
                return ok("查询成功", map("update", v.update, "versionName", v.versionName,
                        "updateLog", String.join("&&", v.updateLog), "versionCode", v.versionCode, "url", abs(v.url)));
            }
            case "POST api/system/user/sendSMS": {
                String phone = p.getOrDefault("phone", "");
                if (userByName(phone) == null) throw new Refusal(404, "该手机号未注册");
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(phone, code);
                smsLog.put(phone, code);
                System.out.println("[sms] " + phone + " " + code);
                return ok("验证码已发送", null);
            }
            case "POST api/system/user/forgetPassword": {
                String phone = p.getOrDefault("phone", "");
                String code = codes.get(phone);
                if (code == null || !code.equals(p.get("code"))) throw new Refusal(400, "验证码错误");
                String password = p.getOrDefault("password", "");
                if (password.isEmpty()) throw new Refusal(400, "密码不能为空");
                userByName(phone).password = password;
                codes.remove(phone);
                return ok("密码修改成功", null);
            }
            default:
                throw new Refusal(404, "接口不存在");
        }
    }

    /** The multipart publish: fields and files of PublishFragment2.uploadImage. */
    private Object publish(String token, String type, byte[] body) throws IOException {
        User user;
        synchronized (this) {
            user = tokens.get(token == null ? "" : token);
        }
        loggedIn(user);
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (!type.startsWith("multipart/form-data") || !b.find()) throw new Refusal(400, "请求格式错误");
        Map<String, String> fields = new HashMap<>();
        List<String> pictures = new ArrayList<>(), videos = new ArrayList<>();
        Map<String, byte[]> files = new LinkedHashMap<>();
        byte[] delim = ("\r\n--" + b.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        // The first delimiter has no CRLF before it; pos is just past each delimiter.
        int pos = indexOf(body, delim, 2, 0);
        if (pos < 0) throw new Refusal(400, "请求格式错误");
        pos += delim.length - 2;
        while (pos + 2 <= body.length && !(body[pos] == '-' && body[pos + 1] == '-')) {
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), 0, pos);
            int next = headEnd < 0 ? -1 : indexOf(body, delim, 0, headEnd + 4);
            if (next < 0) throw new Refusal(400, "请求格式错误");
            String head = new String(body, pos, headEnd - pos, StandardCharsets.UTF_8);
            Matcher n = NAME.matcher(head), f = FILENAME.matcher(head);
            String name = n.find() ? n.group(1) : "";
            if (f.find()) {
                if (!f.group(1).isEmpty() && next > headEnd + 4) {
                    String ext = f.group(1).replaceAll("^.*?(\\.[A-Za-z0-9]{1,5})?$", "$1").toLowerCase();
                    String file = hex(8) + ext;
                    files.put(file, Arrays.copyOfRange(body, headEnd + 4, next));
                    (name.startsWith("video") ? videos : pictures).add("files/" + file);
                }
            } else {
                fields.put(name, new String(body, headEnd + 4, next - headEnd - 4, StandardCharsets.UTF_8));
            }
            pos = next + delim.length;
        }
        String[][] required = {{"msgType", "留言类型"}, {"msgTitle", "留言标题"}, {"msgContent", "留言内容"},
                {"cityCode", "所在城市"}, {"place", "地点"}};
        for (String[] r : required) {
            if (fields.getOrDefault(r[0], "").trim().isEmpty()) throw new Refusal(400, r[1] + "不能为空");
        }
        for (Map.Entry<String, byte[]> e : files.entrySet()) Files.write(uploads.resolve(e.getKey()), e.getValue());
        synchronized (this) {
            Message m = new Message();
            int max = 0;
            for (Message o : store.messages) max = Math.max(max, Integer.parseInt(o.msgId));
            m.msgId = String.valueOf(max + 1);
            m.mhId = hex(8);
            m.msgTitle = fields.get("msgTitle");
            m.msgContent = fields.get("msgContent");
            m.status = 3;
            m.statusName = "待受理";
            m.cid = 1;
            m.depName = "待分配";
            m.replyDate = "";
            m.inDate = now();
            m.open = "1".equals(fields.get("isOpen"));
            m.owner = user.id;
            m.messageLogList.add(strMap("operationDate", m.inDate, "operationContent", "网友提交留言"));
            m.pictureList = pictures;
            m.videoList = videos;
            store.messages.add(m);
        }
        return reply(200, "操作成功", null);
    }

    /** The page of a news item: its title and text. */
    private synchronized void serveNews(HttpExchange ex, String docid) throws IOException {
        for (News n : store.news) {
            if (n.docid.equals(docid)) {
                String page = "<html><head><meta charset=\"utf-8\"><title>" + n.title + "</title></head><body><h3>"
                        + n.title + "</h3><p>" + n.content + "</p></body></html>";
                send(ex, 200, "text/html;charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
                return;
            }
        }
        send(ex, 404, "text/plain;charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        Path file = uploads.resolve(name).normalize();
        if (name.isEmpty() || name.contains("/") || name.contains("\\") || !file.startsWith(uploads) || !Files.isRegularFile(file)) {
            send(ex, 404, "text/plain;charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        String[][] types = {{"jpg", "image/jpeg"}, {"jpeg", "image/jpeg"}, {"png", "image/png"}, {"gif", "image/gif"},
                {"webp", "image/webp"}, {"mp4", "video/mp4"}, {"3gp", "video/3gpp"}, {"mov", "video/quicktime"}};
        String type = "application/octet-stream";
        for (String[] t : types) if (t[0].equals(ext)) type = t[1];
        send(ex, 200, type, Files.readAllBytes(file));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ---- answers ----

    private static final Comparator<Message> NEWEST = (a, b) -> {
        int c = b.inDate.compareTo(a.inDate);
        return c != 0 ? c : Integer.compare(Integer.parseInt(b.msgId), Integer.parseInt(a.msgId));
    };

    private List<Map<String, Object>> articles(List<Message> list, User user) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Message m : list) {
            out.add(map("msgId", m.msgId, "mhId", m.mhId, "msgTitle", m.msgTitle, "depName", m.depName,
                    "replyDate", m.replyDate, "status", m.status, "statusName", m.statusName,
                    "pictureList", abs(m.pictureList), "videoThumbnail", abs(m.videoThumbnail),
                    "videoUrl", m.videoList.isEmpty() ? null : abs(m.videoList.get(0)), "open", m.open,
                    "oneselfMessage", user != null && user.id == m.owner ? 1 : 0));
        }
        return out;
    }

    private Map<String, Object> detail(Message m) {
        List<Map<String, String>> replies = new ArrayList<>();
        for (Map<String, String> r : m.deptReplyList) {
            Map<String, String> c = new LinkedHashMap<>(r);
            c.put("replyContent", r.get("replyContent").replaceAll("src=\"(?!https?:)/?", "src=\"" + baseUrl()));
            replies.add(c);
        }
        Star star = m.rating == null ? null : star(String.valueOf(m.rating));
        List<Map<String, String>> comments = comments(m);
        return map("msgId", m.msgId, "mhId", m.mhId, "msgTitle", m.msgTitle, "msgContent", m.msgContent,
                "hitCount", m.hitCount, "statusName", m.statusName, "inDate", m.inDate, "status", m.status,
                "netizenRating", star == null ? null : star.name, "commentCount", comments.size(),
                "messageLogList", m.messageLogList, "commentList", comments, "deptReplyList", replies,
                "videoList", abs(m.videoList), "pictureList", abs(m.pictureList));
    }

    /** The comments newest first (of equal times, the later stored first). */
    private static List<Map<String, String>> comments(Message m) {
        List<Map<String, String>> list = new ArrayList<>(m.commentList);
        Collections.reverse(list);
        list.sort((a, b) -> b.get("inDate").compareTo(a.get("inDate")));
        return list;
    }

    private Message find(String id) {
        for (Message m : store.messages) if (m.mhId.equals(id) || m.msgId.equals(id)) return m;
        return null;
    }

    /** The message with that mhId or msgId, refused when missing or not open to this user. */
    private Message visible(String id, User user) {
        Message m = find(id);
        if (m == null) throw new Refusal(404, "留言不存在");
        if (!m.open && (user == null || user.id != m.owner)) throw new Refusal(403, "该留言用户设置不公开。");
        return m;
    }

    private Star star(String stid) {
        for (Star s : store.stars) if (String.valueOf(s.stid).equals(stid)) return s;
        return null;
    }

    private User userByName(String username) {
        for (User u : store.users) if (u.username.equals(username)) return u;
        return null;
    }

    private static void loggedIn(User user) {
        if (user == null) throw new Refusal(401, "请先登录");
    }

    private static <T> List<T> page(List<T> list, Map<String, String> p) {
        int num = intParam(p, "pageNum", 1), size = intParam(p, "pageSize", 10);
        if (num < 1 || size < 1) throw new Refusal(400, "分页参数错误");
        long from = (long) (num - 1) * size;
        if (from >= list.size()) return new ArrayList<>();
        return new ArrayList<>(list.subList((int) from, (int) Math.min(list.size(), from + size)));
    }

    private static int intParam(Map<String, String> p, String name, int def) {
        String v = p.get(name);
        if (v == null || v.isEmpty()) return def;
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            throw new Refusal(400, "参数" + name + "格式错误");
        }
    }

    private String abs(String url) {
        if (url == null || url.isEmpty() || url.matches("(?i)https?://.*")) return url;
        return baseUrl() + url.replaceFirst("^/+", "");
    }

    private List<String> abs(List<String> urls) {
        List<String> out = new ArrayList<>();
        for (String u : urls) out.add(abs(u));
        return out;
    }

    // ---- helpers ----

    /** A string member of a JSON object, "" when missing or null. */
    private static String text(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }

    private static Map<String, Object> ok(String message, Object data) {
        return reply(200, message, data);
    }

    private static Map<String, Object> reply(int code, String message, Object data) {
        Map<String, Object> r = map("statusCode", code, "message", message);
        if (data != null) r.put("data", data);
        return r;
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Map<String, String> strMap(String... kv) {
        Map<String, String> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private String hex(int bytes) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < bytes; i++) s.append(String.format("%02x", random.nextInt(256)));
        return s.toString();
    }

    private static Map<String, String> parseForm(String s) {
        Map<String, String> m = new HashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            try {
                m.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (IOException | IllegalArgumentException e) {
                throw new Refusal(400, "参数格式错误");
            }
        }
        return m;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[65536];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** Where pat, less its first skip bytes, occurs in data from index from; -1 if nowhere. */
    private static int indexOf(byte[] data, byte[] pat, int skip, int from) {
        for (int i = from; i + pat.length - skip <= data.length; i++) {
            if (startsWith(data, pat, skip, i)) return i;
        }
        return -1;
    }

    private static boolean startsWith(byte[] data, byte[] pat, int skip, int at) {
        if (at + pat.length - skip > data.length) return false;
        for (int j = skip; j < pat.length; j++) if (data[at + j - skip] != pat[j]) return false;
        return true;
    }
}
