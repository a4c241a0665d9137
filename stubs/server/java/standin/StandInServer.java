/*
 * Loads /standin.json once in start() and binds HTTP servers on the loopback address at ports 80
 * and 8080, which route each request through handle. The users, articles, follows, collections and
 * uploaded images live in static collections that stop() leaves in place for a later start().
 * handle serves /standin/ resource files and /upload/N.png images directly. Any other path has its
 * query and form-body parameters merged into one map, a body value replacing a query value of the
 * same name, and is answered by answer. answer and upload are static synchronized, so requests
 * from both servers' thread pools read and change the shared state one at a time. A null answer, a
 * missing resource or a JsonObject carrying error_code is sent with status 404.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's backend (servlets under /geek_wz/ on :8080, PHP pages on :80) and for the
 * public music search API (/v1/restserver/ting), which can't be had here: in-memory, for the tests
 * and the start command. Both ports serve every path. Users, articles, follows, collections and
 * uploads exist only once a call made them; the start images, the recommended songs and the music
 * catalogue come from the resource /standin.json, with their files under /standin/. Every URL it
 * hands out is "http://" + the request's Host header + a path it serves.
 */
public class StandInServer {

    private static boolean started;
    private static final List<HttpServer> servers = new ArrayList<>();
    private static final Gson GSON = new Gson();
    private static final Pattern IMG_SRC = Pattern.compile("<img[^>]*?src\\s*=\\s*\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);

    private static JsonObject data;
    private static final Map<String, User> users = new LinkedHashMap<>();
    private static final List<Article> articles = new ArrayList<>();
    private static final List<String[]> follows = new ArrayList<>();     // {follower, followed}
    private static final List<String[]> collections = new ArrayList<>(); // {userAccount, article id, time}
    private static final List<byte[]> uploads = new ArrayList<>();

    static class User {
        String id, userName = "", userAccount, headImg = "", mobilePhone = "", userViews = "",
                weChat = "", weibo = "", signature = "", userSex = "";
        transient String passWord;
    }

    static class Article {
        String id, titel, content, brief_content, cover, time, likes = "0", views = "0",
                userName, headImg, userAccount, coll_time = "";
        transient String file_link, artistname, album_500_500, songname;
    }

    public static synchronized void start() {
        if (started) return;
        try (InputStream in = StandInServer.class.getResourceAsStream("/standin.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            final HttpServer s80 = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
            final HttpServer s8080 = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 8080), 0);
            for (HttpServer s : new HttpServer[]{s80, s8080}) {
                servers.add(s);
                s.createContext("/", StandInServer::handle);
                s.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "standin-http");
                    t.setDaemon(true);
                    return t;
                }));
            }
            // The servers' dispatcher threads take their daemon flag from the thread that starts them.
            Thread starter = new Thread(() -> {
                s80.start();
                s8080.start();
            });
            starter.setDaemon(true);
            starter.start();
            starter.join();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        started = true;
    }

    /** Stops listening (the data stays), so tests can see the app with its server out of reach. */
    public static synchronized void stop() {
        for (HttpServer s : servers) s.stop(0);
        servers.clear();
        started = false;
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("stand-in server on 127.0.0.1:80 and :8080");
        Thread.currentThread().join();
    }

    private static void handle(HttpExchange ex) throws IOException {
        String type = "application/json; charset=utf-8";
        int code = 200;
        byte[] body;
        String path = ex.getRequestURI().getPath();
        String base = "http://" + ex.getRequestHeaders().getFirst("Host");
        if (path.matches("/standin/\\w+\\.\\w+")) {
            try (InputStream in = StandInServer.class.getResourceAsStream(path)) {
                body = in == null ? null : in.readAllBytes();
            }
            type = path.endsWith(".png") ? "image/png" : path.endsWith(".wav") ? "audio/wav" : "video/x-msvideo";
        } else if (path.matches("/upload/\\d+\\.png")) {
            type = "image/png";
            body = upload(Integer.parseInt(path.substring(8, path.length() - 4)));
        } else {
            Map<String, String> p = new HashMap<>();
            params(ex.getRequestURI().getRawQuery(), p);
            params(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1), p);
            Object answer = answer(path, p, base);
            if (answer instanceof String) type = "text/plain; charset=utf-8";
            if (answer instanceof JsonObject && ((JsonObject) answer).has("error_code")) code = 404;
            body = answer == null ? null : (answer instanceof String ? (String) answer : GSON.toJson(answer)).getBytes(StandardCharsets.UTF_8);
        }
        if (body == null) {
            code = 404;
            type = "text/plain; charset=utf-8";
            body = "not found".getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static void params(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            p.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static synchronized byte[] upload(int n) {
        return n >= 1 && n <= uploads.size() ? uploads.get(n - 1) : null;
    }

    /** The answer to a call: a JsonObject, a plain-text String, or null for an unknown path. */
    private static synchronized Object answer(String path, Map<String, String> p, String base) {
        String account = p.getOrDefault("userAccount", "");
        User u = users.get(account);
        switch (path) {
            case "/geek_wz/registerServlet":
                if (u != null || account.isEmpty()) return stata(0);
                u = newUser(account);
                u.userName = account;
                u.passWord = p.getOrDefault("passWord", "");
                return stata(1);
            case "/geek_wz/loginServlet":
                return u != null && u.passWord != null && u.passWord.equals(p.get("passWord")) ? info(u) : stata(0);
            case "/geek_wz/share_loginServlet":
                if (account.isEmpty()) return stata(0);
                if (u == null) u = newUser(account);
                u.userName = p.getOrDefault("userName", u.userName);
                u.headImg = p.getOrDefault("headImg", u.headImg);
                return info(u);
            case "/geek_wz/GetWriterServlet":
                return u == null ? stata(0) : info(u);
            case "/geek_wz/ModifyInfoServlet":
                if (u == null) return stata(0);
                u.userName = p.getOrDefault("userName", u.userName);
                u.signature = p.getOrDefault("signature", u.signature);
                u.userSex = p.getOrDefault("userSex", u.userSex);
                u.mobilePhone = p.getOrDefault("mobilePhone", u.mobilePhone);
                u.weChat = p.getOrDefault("weChat", u.weChat);
                u.weibo = p.getOrDefault("weibo", u.weibo);
                return info(u);
            case "/WriteStr.php": {
                User w = users.get(p.getOrDefault("useraccount", ""));
                if (w == null) return "0";
                Article a = new Article();
                a.id = String.valueOf(articles.size() + 1);
                a.titel = p.getOrDefault("str_title", "");
                a.content = p.getOrDefault("str_content", "");
                String brief = a.content.replaceAll("<[^>]*>", "").trim();
                a.brief_content = brief.length() > 60 ? brief.substring(0, 60) : brief;
                Matcher m = IMG_SRC.matcher(a.content);
                a.cover = m.find() ? m.group(1) : "";
                a.time = now();
                a.userAccount = w.userAccount;
                a.file_link = p.getOrDefault("file_link", "");
                a.artistname = p.getOrDefault("artistname", "");
                a.album_500_500 = p.getOrDefault("album_500_500", "");
                a.songname = p.getOrDefault("songname", "");
                articles.add(a);
                return "1";
            }
            case "/WriteImg.php":
                return storeImage(p.getOrDefault("img", ""), base);
            case "/InfoViews.php":
                for (User v : users.values()) {
                    if (v.id.equals(p.get("id"))) {
                        v.userViews = storeImage(p.getOrDefault("img", ""), base);
                        return stata(1);
                    }
                }
                return stata(0);
            case "/geek_wz/Make_ArticleJson":
            case "/geek_wz/My_ArticleServlet": {
                List<JsonElement> list = new ArrayList<>();
                for (int i = articles.size() - 1; i >= 0; i--) {
                    Article a = articles.get(i);
                    if (path.endsWith("Make_ArticleJson") || a.userAccount.equals(account)) list.add(article(a, ""));
                }
                return page(p, "article", list);
            }
            case "/geek_wz/My_CollServlet": {
                List<JsonElement> list = new ArrayList<>();
                for (int i = collections.size() - 1; i >= 0; i--) {
                    String[] c = collections.get(i);
                    if (c[0].equals(account)) list.add(article(findArticle(c[1]), c[2]));
                }
                return page(p, "article", list);
            }
            case "/geek_wz/Views_NumServlet":
            case "/geek_wz/Likes_NumServlet": {
                Article a = findArticle(p.get("id"));
                if (a == null) return stata(0);
                if (path.endsWith("Views_NumServlet")) a.views = String.valueOf(Integer.parseInt(a.views) + 1);
                else a.likes = String.valueOf(Integer.parseInt(a.likes) + 1);
                return stata(1);
            }
            case "/geek_wz/Tb_collectServlet": {
                String id = p.getOrDefault("id", "");
                return toggle(collections, p.get("iscollect"), u != null && findArticle(id) != null, account, id, now());
            }
            case "/geek_wz/AttentionServlet": {
                String from = p.getOrDefault("attention", ""), to = p.getOrDefault("bei_attention", "");
                return toggle(follows, p.get("isattention"), users.containsKey(from) && users.containsKey(to), from, to);
            }
            case "/geek_wz/My_AttentionServlet":
            case "/geek_wz/My_FanentionServlet": {
                boolean att = path.endsWith("My_AttentionServlet");
                List<JsonElement> list = new ArrayList<>();
                for (int i = follows.size() - 1; i >= 0; i--) {
                    String[] f = follows.get(i);
                    if (f[att ? 0 : 1].equals(account)) list.add(GSON.toJsonTree(users.get(f[att ? 1 : 0])));
                }
                return page(p, "infoList", list);
            }
            case "/geek_wz/Get_Count_att_fans": {
                int att = 0, fan = 0;
                for (String[] f : follows) {
                    if (f[0].equals(account)) att++;
                    if (f[1].equals(account)) fan++;
                }
                JsonObject o = new JsonObject();
                o.addProperty("myatt", att);
                o.addProperty("myfan", fan);
                return o;
            }
            case "/geek_wz/Make_SongJson": {
                List<JsonElement> list = new ArrayList<>();
                for (JsonElement e : data.getAsJsonArray("fg2_songs")) {
                    JsonObject s = e.getAsJsonObject().deepCopy();
                    for (String k : new String[]{"fg2_fm", "fg2_songfile", "fg2_songMv"}) s.addProperty(k, file(base, s, k));
                    list.add(s);
                }
                return page(p, "fg2_songs", list);
            }
            case "/geek_wz/MakeStartImgServlet": {
                JsonObject img = new JsonObject();
                JsonArray names = data.getAsJsonArray("startImgs");
                for (int i = 0; i < names.size(); i++) img.addProperty("mImg" + (i + 1), base + "/standin/" + names.get(i).getAsString());
                JsonObject o = new JsonObject();
                o.add("img", img);
                return o;
            }
            case "/v1/restserver/ting":
                return music(p, base);
            default:
                return null;
        }
    }

    private static JsonObject music(Map<String, String> p, String base) {
        JsonArray catalogue = data.getAsJsonArray("catalogue");
        if ("baidu.ting.search.catalogSug".equals(p.get("method"))) {
            String q = p.getOrDefault("query", "").toLowerCase();
            JsonArray songs = new JsonArray();
            for (JsonElement e : catalogue) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("songname").getAsString().toLowerCase().contains(q) || c.get("artistname").getAsString().toLowerCase().contains(q)) {
                    JsonObject s = new JsonObject();
                    for (String k : new String[]{"songid", "songname", "artistname"}) s.add(k, c.get(k));
                    songs.add(s);
                }
            }
            JsonObject o = new JsonObject();
            o.add("song", songs);
            return o;
        }
        if ("baidu.ting.song.getInfos".equals(p.get("method"))) {
            for (JsonElement e : catalogue) {
                JsonObject c = e.getAsJsonObject();
                if (!c.get("songid").getAsString().equals(p.get("songid"))) continue;
                JsonObject songinfo = new JsonObject();
                songinfo.addProperty("album_500_500", file(base, c, "album_500_500"));
                JsonObject link = new JsonObject();
                link.addProperty("file_link", file(base, c, "file_link"));
                JsonArray url = new JsonArray();
                url.add(link);
                JsonObject songurl = new JsonObject();
                songurl.add("url", url);
                JsonObject o = new JsonObject();
                o.add("songinfo", songinfo);
                o.add("songurl", songurl);
                return o;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("error_code", 22005);
        return o;
    }

    private static User newUser(String account) {
        User u = new User();
        u.id = String.valueOf(users.size() + 1);
        u.userAccount = account;
        users.put(account, u);
        return u;
    }

    /** Flag "1" adds the entry unless its first two fields are there already or it is not allowed; else takes them out. */
    private static JsonObject toggle(List<String[]> entries, String flag, boolean allowed, String... entry) {
        boolean has = entries.stream().anyMatch(e -> e[0].equals(entry[0]) && e[1].equals(entry[1]));
        if (!"1".equals(flag)) entries.removeIf(e -> e[0].equals(entry[0]) && e[1].equals(entry[1]));
        else if (!has && allowed) entries.add(entry);
        return stata(1);
    }

    private static Article findArticle(String id) {
        for (Article a : articles) if (a.id.equals(id)) return a;
        return null;
    }

    /** The article as JSON, with its author's current name and head image. */
    private static JsonElement article(Article a, String collTime) {
        JsonObject o = GSON.toJsonTree(a).getAsJsonObject();
        User w = users.get(a.userAccount);
        o.addProperty("userName", w.userName);
        o.addProperty("headImg", w.headImg);
        o.addProperty("coll_time", collTime);
        return o;
    }

    private static String storeImage(String base64, String base) {
        uploads.add(Base64.getMimeDecoder().decode(base64));
        return base + "/upload/" + uploads.size() + ".png";
    }

    /** The data file's file name under key k as a URL, or "" when it has none. */
    private static String file(String base, JsonObject o, String k) {
        String name = o.get(k).getAsString();
        return name.isEmpty() ? "" : base + "/standin/" + name;
    }

    private static JsonObject page(Map<String, String> p, String key, List<JsonElement> all) {
        int page = Integer.parseInt(p.getOrDefault("page", "1"));
        int size = Integer.parseInt(p.getOrDefault("size", "8"));
        JsonArray items = new JsonArray();
        for (JsonElement e : all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size))) items.add(e);
        JsonObject o = new JsonObject();
        o.addProperty("page", page);
        o.addProperty("size", size);
        o.addProperty("count", all.size());
        o.add(key, items);
        return o;
    }

    private static JsonObject info(User u) {
        JsonObject o = stata(1);
        o.add("info", GSON.toJsonTree(u));
        return o;
    }

    private static JsonObject stata(int stata) {
        JsonObject o = new JsonObject();
        o.addProperty("stata", stata);
        return o;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }
}
