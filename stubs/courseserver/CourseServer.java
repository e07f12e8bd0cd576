// Stands in for the course server (https://api.example/): answers the app's form POSTs from catalogue.json and serves its files.
package courseserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class CourseServer {

    private static final Set<String> FILE_KEYS = new HashSet<>(Arrays.asList("pic", "app_icon", "app_class_bg", "avatar_file", "mp4_url"));
    private static final String[] ITEM = {"kvideoid", "subject", "viewnum", "pic", "price", "course_num", "credit_score", "certificate_exam"};

    private final HttpServer server;
    private final JSONObject cat;
    private final JSONArray users, comments;
    private final Map<String, JSONObject> courses = new LinkedHashMap<>();
    private final Map<String, JSONObject> tokens = new HashMap<>();
    private final Map<String, String> captchas = new HashMap<>();
    private final Set<String> verified = new HashSet<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Random random = new Random();
    private int seq = 9000;
    private volatile CompletableFuture<Void> hold;

    private static class Fail extends RuntimeException {
        final String code;

        Fail(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    private CourseServer(int port) throws IOException {
        cat = JSON.parseObject(new String(resource("catalogue.json"), UTF_8));
        for (Object o : cat.getJSONArray("courses")) {
            JSONObject c = (JSONObject) o;
            int n = 0;
            for (Object ch : c.getJSONArray("chapters")) n += ((JSONObject) ch).getJSONArray("list").size();
            courses.put(c.getString("kvideoid"), c.fluentPut("course_num", n + ""));
        }
        users = cat.getJSONArray("users");
        for (Object u : users) ((JSONObject) u).put("signups", new JSONArray());
        comments = cat.getJSONArray("comments");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static CourseServer start(int port) {
        try {
            return new CourseServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) {
        System.out.println("课程服务器已启动: " + start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).url());
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        holdFiles(false);
        server.stop(0);
    }

    /** While held, each video reply sends the first half of its bytes and waits for the release, like a slow network. */
    public void holdFiles(boolean on) {
        CompletableFuture<Void> h = hold;
        hold = on ? new CompletableFuture<Void>() : null;
        if (h != null) h.complete(null);
    }

    /** The last captcha sent to this mobile and not yet checked, or null. */
    public synchronized String captcha(String mobile) {
        return captchas.get(mobile);
    }

    private static byte[] resource(String name) throws IOException {
        try (InputStream in = CourseServer.class.getResourceAsStream("/courseserver/" + name)) {
            return in == null ? null : in.readAllBytes();
        }
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.startsWith("/files/")) {
            file(ex, path.substring(7));
            return;
        }
        JSONObject reply;
        try {
            reply = call(path.substring(1), params(ex.getRequestHeaders().getFirst("Content-Type"), ex.getRequestBody().readAllBytes()));
        } catch (Fail f) {
            reply = reply(f.code, f.getMessage(), new JSONObject());
        }
        byte[] out = reply.toJSONString().getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    private void file(HttpExchange ex, String name) throws IOException {
        byte[] b = name.contains("/") ? null : uploads.containsKey(name) ? uploads.get(name)
                : resource("files/" + (name.endsWith(".mp4") ? "video.mp4" : name));
        String range = ex.getRequestHeaders().getFirst("Range");
        Matcher m = Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(range == null ? "" : range);
        int from = m.matches() ? Integer.parseInt(m.group(1)) : 0;
        if (b == null || from > 0 && from >= b.length) {
            ex.sendResponseHeaders(b == null ? 404 : 416, -1);
            ex.close();
            return;
        }
        int to = m.matches() && !m.group(2).isEmpty() ? Math.min(Integer.parseInt(m.group(2)), b.length - 1) : b.length - 1;
        ex.getResponseHeaders().set("Content-Type", name.endsWith(".mp4") ? "video/mp4" : name.endsWith(".png") ? "image/png" : "image/jpeg");
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        if (m.matches()) ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + b.length);
        ex.sendResponseHeaders(m.matches() ? 206 : 200, to - from + 1);
        CompletableFuture<Void> h = name.endsWith(".mp4") ? hold : null;
        int half = h == null ? 0 : (to - from + 1) / 2;
        ex.getResponseBody().write(b, from, half);
        ex.getResponseBody().flush();
        if (h != null) h.join();
        ex.getResponseBody().write(b, from + half, to - from + 1 - half);
        ex.close();
    }

    /** Form fields; in a multipart body a file field keeps its bytes as ISO-8859-1 text. */
    private static Map<String, String> params(String type, byte[] body) {
        Map<String, String> p = new HashMap<>();
        boolean multipart = type != null && type.startsWith("multipart/");
        String s = new String(body, multipart ? ISO_8859_1 : UTF_8);
        if (multipart) {
            String boundary = "--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
            for (String part : s.split(Pattern.quote(boundary))) {
                int h = part.indexOf("\r\n\r\n");
                Matcher m = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
                if (h < 0 || !m.find() || m.start() > h) continue;
                String v = part.substring(h + 4, Math.max(h + 4, part.length() - 2));
                p.put(m.group(1), part.substring(0, h).contains("filename=") ? v : new String(v.getBytes(ISO_8859_1), UTF_8));
            }
        } else {
            for (String kv : s.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) p.put(URLDecoder.decode(kv.substring(0, i), UTF_8), URLDecoder.decode(kv.substring(i + 1), UTF_8));
            }
        }
        return p;
    }

    private JSONObject call(String method, Map<String, String> p) {
        JSONObject u = tokens.get(p.get("token")), c, data;
        String text;
        switch (method) {
            case "index_banner":
                return ok("成功", page((JSONArray) files(cat.getJSONArray("banners")), p));
            case "index_new": {
                JSONArray cols = new JSONArray();
                for (Object o : cat.getJSONArray("columns")) {
                    JSONObject col = (JSONObject) o;
                    JSONArray ks = new JSONArray();
                    for (Object id : col.getJSONArray("kvideos")) ks.add(pick(courses.get(id), "subject", "kvideoid", "pic"));
                    cols.add(pick(col, "column_name", "classid").fluentPut("kvideos", ks));
                }
                return ok("成功", page(cols, p));
            }
            case "index": {
                List<JSONObject> l = new ArrayList<>(courses.values());
                if ("2".equals(p.get("type"))) l.sort(Comparator.comparingInt((JSONObject x) -> x.getIntValue("viewnum")).reversed());
                return ok("成功", page(items(l, ITEM), p));
            }
            case "category":
                return ok("成功", page((JSONArray) files(cat.getJSONArray("categories")), p));
            case "class_kvideo": {
                List<JSONObject> l = new ArrayList<>();
                for (JSONObject x : courses.values()) if (inClass(x, p.getOrDefault("classid", ""))) l.add(x);
                return ok("成功", page(items(l, ITEM), p));
            }
            case "search":
                return ok("成功", page(items(matching(p.get("key_word")), ITEM), p));
            case "search_kwd":
                return ok("成功", page(items(matching(p.get("kwd")), "subject", "kvideoid"), p));
            case "kvideo_detail": {
                c = course(p);
                int signups = 0;
                for (Object x : users) if (((JSONObject) x).getJSONArray("signups").contains(c.get("kvideoid"))) signups++;
                JSONArray teachers = new JSONArray();
                for (Object t : cat.getJSONArray("teachers"))
                    if (c.getJSONArray("teachers").contains(((JSONObject) t).get("uid")))
                        teachers.add(pick((JSONObject) t, "uid", "title", "teacher_realname", "school", "avatar_file").fluentPut("kvideoid", c.get("kvideoid")));
                data = pick(c, "kvideoid", "subject", "pic", "price", "credit_score", "certificate_exam", "kvideo_desc", "course_num", "viewnum")
                        .fluentPut("visible", "1").fluentPut("signup", signups + "").fluentPut("user_is_signup", signedUp(u, c));
                return ok("成功", new JSONObject().fluentPut("kvideo_detail", data).fluentPut("teacher_list", teachers));
            }
            case "course_info": {
                c = course(p);
                JSONArray chapters = (JSONArray) files(c.getJSONArray("chapters"));
                for (Object o : chapters) {
                    JSONObject ch = ((JSONObject) o).fluentPut("kvideoid", c.get("kvideoid"));
                    for (Object s : ch.getJSONArray("list"))
                        ((JSONObject) s).fluentPut("kvideoid", c.get("kvideoid")).fluentPut("chapter_id", ch.get("chapter_id")).put("is_watched", "0");
                }
                data = pick(c, "kvideoid", "subject", "pic", "kvideo_desc", "course_num").fluentPut("user_is_signup", signedUp(u, c));
                return ok("成功", new JSONObject().fluentPut("kvideo_detail", data).fluentPut("course_list", chapters));
            }
            case "kvideo_signup":
                login(u);
                c = course(p);
                if (!"0".equals(c.getString("price"))) throw new Fail("403", "该课程为付费课程，请先购买");
                if ("0".equals(signedUp(u, c))) u.getJSONArray("signups").add(0, c.get("kvideoid"));
                return ok("报名成功", pick(c, "kvideoid"));
            case "kvideo_cancel_signup":
                login(u);
                c = course(p);
                if (!u.getJSONArray("signups").remove(c.get("kvideoid"))) throw new Fail("400", "您没有报名该课程");
                return ok("已取消报名", pick(c, "kvideoid"));
            case "user_signup_list": {
                List<JSONObject> l = new ArrayList<>();
                for (Object id : login(u).getJSONArray("signups")) l.add(courses.get(id));
                JSONArray list = items(l, ITEM);
                for (Object o : list) ((JSONObject) o).put("signup", "1");
                return ok("成功", page(list, p));
            }
            case "kvideo_discuss": {
                c = course(p);
                JSONArray list = new JSONArray();
                for (Object o : comments) if (c.get("kvideoid").equals(((JSONObject) o).get("kvideoid"))) list.add(0, files(o));
                return ok("成功", page(list, p));
            }
            case "kvideo_add_discuss": {
                login(u);
                c = course(p);
                text = p.getOrDefault("discuss_content", "").trim();
                if (text.isEmpty()) throw new Fail("400", "评论内容不能为空");
                String pid = p.getOrDefault("pid", ""), tid = pid;
                if (!pid.isEmpty()) {
                    JSONObject parent = null;
                    for (Object o : comments)
                        if (pid.equals(((JSONObject) o).get("pid")) && c.get("kvideoid").equals(((JSONObject) o).get("kvideoid"))) parent = (JSONObject) o;
                    if (parent == null || !parent.get("tid").equals(p.get("tid"))) throw new Fail("404", "回复的评论不存在");
                    tid = parent.getString("tid");
                    text = "回复 " + parent.getString("up_name") + "：" + text;
                }
                String id = ++seq + "";
                data = new JSONObject().fluentPut("pid", id).fluentPut("tid", pid.isEmpty() ? id : tid).fluentPut("kvideoid", c.get("kvideoid"))
                        .fluentPut("uid", u.get("uid")).fluentPut("up_name", u.get("username")).fluentPut("avatar_file", u.get("avatar_file"))
                        .fluentPut("message", text).fluentPut("dateline", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
                comments.add(data);
                return ok(pid.isEmpty() ? "评论成功" : "回复成功", files(data));
            }
            case "profile":
                login(u);
                for (String k : new String[]{"sex", "intro"}) if (!p.getOrDefault(k, "").isEmpty()) u.put(k, p.get(k));
                return ok("修改成功", pick(u, "sex", "intro"));
            case "upavatar": {
                login(u);
                if (p.getOrDefault("img_avatar", "").isEmpty()) throw new Fail("400", "请选择头像图片");
                String name = "avatar_" + u.get("uid") + "_" + ++seq + ".jpg";
                uploads.put(name, p.get("img_avatar").getBytes(ISO_8859_1));
                u.put("avatar_file", name);
                return ok("头像上传成功", new JSONObject().fluentPut("middle", url() + "files/" + name));
            }
            case "getcaptcha": {
                String mobile = p.getOrDefault("mobile", "");
                if (!mobile.matches("1\\d{10}")) throw new Fail("400", "手机号格式不正确");
                if (findUser("mobile", mobile) != null) throw new Fail("400", "该手机号已注册");
                StringBuilder code = new StringBuilder();
                for (int i = 4 + random.nextInt(3); i > 0; i--) code.append(random.nextInt(10));
                captchas.put(mobile, code.toString());
                System.out.println("短信验证码 " + mobile + ": " + code);
                return ok("验证码已发送", new JSONObject());
            }
            case "checkcaptcha": {
                String mobile = p.getOrDefault("mobile", ""), code = captchas.get(mobile);
                if (code == null) throw new Fail("400", "请先获取验证码");
                if (!code.equals(p.get("captcha"))) throw new Fail("400", "验证码错误");
                captchas.remove(mobile);
                verified.add(mobile);
                return ok("验证成功", new JSONObject());
            }
            case "register": {
                String name = p.getOrDefault("username", "").trim(), password = p.getOrDefault("password", "");
                if (!verified.contains(p.get("mobile"))) throw new Fail("400", "请先验证手机号");
                if (name.isEmpty()) throw new Fail("400", "用户名不能为空");
                if (findUser("username", name) != null) throw new Fail("400", "用户名已被注册");
                if (password.length() < 6) throw new Fail("400", "密码不能少于6位");
                verified.remove(p.get("mobile"));
                u = new JSONObject().fluentPut("uid", users.size() + 1 + "").fluentPut("username", name).fluentPut("password", password)
                        .fluentPut("mobile", p.get("mobile")).fluentPut("sex", "0").fluentPut("intro", "").fluentPut("avatar_file", "avatar.png")
                        .fluentPut("signups", new JSONArray());
                users.add(u);
                return ok("注册成功", session(u));
            }
            case "login":
                u = findUser("username", p.getOrDefault("username", ""));
                if (u == null) throw new Fail("400", "用户不存在");
                if (!u.getString("password").equals(p.get("password"))) throw new Fail("400", "密码错误");
                return ok("登录成功", session(u));
            default:
                throw new Fail("404", "接口不存在");
        }
    }

    private static JSONObject reply(String code, String message, Object data) {
        return new JSONObject(true).fluentPut("errorCode", code).fluentPut("result", message).fluentPut("data", data);
    }

    private static JSONObject ok(String message, Object data) {
        return reply("200", message, data);
    }

    private JSONObject session(JSONObject u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u);
        return pick(u, "uid", "username", "sex", "intro", "avatar_file").fluentPut("token", token);
    }

    private static JSONObject login(JSONObject u) {
        if (u == null) throw new Fail("401", "请先登录");
        return u;
    }

    private JSONObject course(Map<String, String> p) {
        JSONObject c = courses.get(p.get("kvideoid"));
        if (c == null) throw new Fail("404", "课程不存在");
        return c;
    }

    private static String signedUp(JSONObject u, JSONObject c) {
        return u != null && u.getJSONArray("signups").contains(c.get("kvideoid")) ? "1" : "0";
    }

    private JSONObject findUser(String key, String value) {
        for (Object u : users) if (value.equals(((JSONObject) u).get(key))) return (JSONObject) u;
        return null;
    }

    private List<JSONObject> matching(String keyword) {
        List<JSONObject> l = new ArrayList<>();
        String k = keyword == null ? "" : keyword.trim().toLowerCase();
        for (JSONObject c : courses.values()) if (!k.isEmpty() && c.getString("subject").toLowerCase().contains(k)) l.add(c);
        return l;
    }

    /** A course belongs to its own class and to that class's parent. */
    private boolean inClass(JSONObject c, String classid) {
        if (classid.equals(c.get("classid"))) return true;
        for (Object o : cat.getJSONArray("categories"))
            if (classid.equals(((JSONObject) o).get("videoid")))
                for (Object s : ((JSONObject) o).getJSONArray("child_list")) if (c.get("classid").equals(((JSONObject) s).get("videoid"))) return true;
        return false;
    }

    private JSONArray items(List<JSONObject> l, String... keys) {
        JSONArray a = new JSONArray();
        for (JSONObject c : l) a.add(pick(c, keys));
        return a;
    }

    private JSONObject pick(JSONObject src, String... keys) {
        JSONObject r = new JSONObject(true);
        for (String k : keys) if (src.containsKey(k)) r.put(k, src.get(k));
        return (JSONObject) files(r);
    }

    /** A deep copy in which file names become absolute URLs on this server. */
    private Object files(Object o) {
        if (o instanceof JSONArray) {
            JSONArray r = new JSONArray();
            for (Object x : (JSONArray) o) r.add(files(x));
            return r;
        }
        if (!(o instanceof JSONObject)) return o;
        JSONObject r = new JSONObject(true);
        for (Map.Entry<String, Object> e : ((JSONObject) o).entrySet())
            r.put(e.getKey(), FILE_KEYS.contains(e.getKey()) && !"".equals(e.getValue()) ? url() + "files/" + e.getValue() : files(e.getValue()));
        return r;
    }

    private static JSONObject page(JSONArray l, Map<String, String> p) {
        int from = Math.min(num(p.get("start_num"), 0), l.size());
        int to = (int) Math.min((long) from + num(p.get("select_num"), l.size()), l.size());
        return new JSONObject(true).fluentPut("list", new JSONArray(new ArrayList<>(l.subList(from, to)))).fluentPut("page_hasmore", to < l.size() ? "1" : "0");
    }

    private static int num(String s, int empty) {
        try {
            return s == null || s.trim().isEmpty() ? empty : Math.max(0, Integer.parseInt(s.trim()));
        } catch (NumberFormatException e) {
            throw new Fail("400", "参数错误");
        }
    }
}
