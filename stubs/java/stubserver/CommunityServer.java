/*
 * CommunityServer: a stand-in for the app's own server (which can't be had), written for this
 * project. One JDK HttpServer, all state in memory, seeded from seed.json (next to this class on
 * the class path) at start and on every reset(). Nothing is saved anywhere.
 *
 * Protocol, as the app's clients speak it:
 *  - requests are form posts (application/x-www-form-urlencoded, UTF-8): plain fields, plus a
 *    field "data" holding a JSON object whose keys are merged in; upload/momentsImg is
 *    multipart/form-data with one file part named "file";
 *  - every answer is {"responseStatus":1|0,"responseString":"..."}; responseString is always a
 *    string: for lists the JSON text of {"data":[...]}, for user/login of {"data":{user}}, for
 *    writes a short Chinese message; status 0 means refused, with the reason in Chinese;
 *  - a test can fix a route's answer with answerAlways (its responseString may be null);
 *  - GET img/NAME serves seeded or uploaded image bytes, GET apk/NAME the update package.
 *
 * Start: java -cp <classes>:<fastjson jar> stubserver.CommunityServer [port]
 * (without a port it uses the port of api.url in /config.properties).
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class CommunityServer {

    /** Servers started in this JVM (and class loader), by port. */
    private static final Map<Integer, CommunityServer> RUNNING = new HashMap<>();

    private static final String TEL_PATTERN = "[1][3,5,7,8][0-9]{9}";
    private static final int PAGE_SIZE = 5;
    private static final SecureRandom PIN_RANDOM = new SecureRandom();
    private static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
    private static final DateTimeFormatter SECONDS = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter MINUTES = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    /** One call: the merged request fields in, the JSON answer out. */
    private interface Handler {
        JSONObject handle(Map<String, Object> p);
    }

    /** A file part of a multipart request. */
    private static final class FilePart {
        final String fileName;
        final byte[] bytes;

        FilePart(String fileName, byte[] bytes) {
            this.fileName = fileName;
            this.bytes = bytes;
        }
    }

    /** A request that can't be read (e.g. "data" is not a JSON object). */
    private static final class BadRequest extends RuntimeException {
        private static final long serialVersionUID = 1L;

        BadRequest(String message) {
            super(message);
        }
    }

    private final int port;
    private final HttpServer http;
    private final Map<String, Handler> routes = new LinkedHashMap<>();

    // ---- state (all reloaded from seed.json by reset) ----
    private JSONObject settings;
    private List<JSONObject> communities, users, audits, news, forms, volunteerKinds, volunteers,
            groups, groupMembers, activities, activityJoins, provinces, posts, masks, bbs, helps;
    private final Map<String, String> pins = new HashMap<>();     // tel -> pin waiting to be used
    private final Map<String, String> sentPins = new HashMap<>(); // tel -> last pin sent (for tests)
    private final Map<String, byte[]> files = new HashMap<>();    // image name -> bytes
    private final Map<String, JSONObject> fixedAnswers = new HashMap<>(); // route -> answer (tests)
    private int uploadCount;

    private CommunityServer(int port) throws IOException {
        this.port = port;
        routes.put("pin/send", this::pinSend);
        routes.put("user/register", this::register);
        routes.put("pin/sendPW", this::pinSendPW);
        routes.put("user/updatePassword", this::updatePassword);
        routes.put("user/login", this::login);
        routes.put("user/updateUserInfo", this::updateUserInfo);
        routes.put("auditStatus/list", this::auditList);
        routes.put("check/update", this::checkUpdate);
        routes.put("CommunityNews/list", this::newsList);
        routes.put("formInfo/listByCommunityId", this::formList);
        routes.put("user/bbsListBySelect", this::bbsList);
        routes.put("user/bbsInsert", this::bbsInsert);
        routes.put("momentsInfo/listByUserId", this::momentsList);
        routes.put("momentsInfo/insert", this::momentsInsert);
        routes.put("momentsLike/insert", this::momentsLike);
        routes.put("momentsComment/insert", this::momentsComment);
        routes.put("momentsInfo/delete", this::momentsDelete);
        routes.put("momentsMask/insert", this::momentsMask);
        routes.put("upload/momentsImg", this::uploadMomentsImg);
        routes.put("communityHelp/list", this::helpList);
        routes.put("help/info", this::helpInsert);
        routes.put("volunteerActivity/list", this::activityList);
        routes.put("volunteer/activity", this::volunteerActivity);
        routes.put("volunteerGroup/list", this::groupList);
        routes.put("volunteer/group", this::joinGroup);
        routes.put("volunteerAHelper", this::makeVolunteer);
        routes.put("mz/list", this::volunteerKindList);
        routes.put("provinceList", this::provinceList);
        reset();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
    }

    // =====================================================================================
    // Public API (start command and tests)
    // =====================================================================================

    /**
     * Starts the server on 127.0.0.1:port with fresh seed state. If this JVM already runs one on
     * that port, that one is returned as it is (call reset() for fresh state).
     */
    public static synchronized CommunityServer start(int port) {
        CommunityServer running = RUNNING.get(port);
        if (running != null) {
            return running;
        }
        try {
            CommunityServer server = new CommunityServer(port);
            server.http.start();
            RUNNING.put(port, server);
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("cannot start CommunityServer on port " + port, e);
        }
    }

    /** Stops the server; start(port) afterwards makes a new one. */
    public void stop() {
        synchronized (CommunityServer.class) {
            RUNNING.remove(port, this);
        }
        http.stop(0);
    }

    /** Throws away every change and reloads the state from seed.json. */
    public synchronized void reset() {
        JSONObject seed = loadSeed();
        settings = seed.getJSONObject("settings");
        communities = list(seed, "communities");
        users = list(seed, "users");
        audits = list(seed, "audits");
        news = list(seed, "news");
        forms = list(seed, "forms");
        volunteerKinds = list(seed, "volunteerKinds");
        volunteers = list(seed, "volunteers");
        groups = list(seed, "groups");
        groupMembers = list(seed, "groupMembers");
        activities = list(seed, "activities");
        activityJoins = list(seed, "activityJoins");
        provinces = list(seed, "provinces");
        posts = list(seed, "posts");
        masks = list(seed, "masks");
        bbs = list(seed, "bbs");
        helps = list(seed, "helps");
        // the seed writes board dates readably; the app wants ms since the epoch
        for (JSONObject m : bbs) {
            m.put("createDate", LocalDateTime.parse(m.getString("createDate"), SECONDS)
                    .atZone(ZONE).toInstant().toEpochMilli());
        }
        pins.clear();
        sentPins.clear();
        fixedAnswers.clear();
        files.clear();
        uploadCount = 0;
        for (JSONObject image : list(seed, "images")) {
            files.put(image.getString("name"), png(16, Integer.parseInt(image.getString("color").substring(1), 16)));
        }
    }

    /** Sets the version code that check/update compares the app's version with. */
    public synchronized void setLatestVersionCode(int code) {
        settings.put("latestVersionCode", code);
    }

    /** Until reset(), every call of that route gets this answer; responseString may be null. */
    public synchronized void answerAlways(String route, int status, String responseString) {
        fixedAnswers.put(route, answer(status, responseString));
    }

    /** The last pin sent (pin/send or pin/sendPW) to this tel, or null. */
    public synchronized String lastPin(String tel) {
        return sentPins.get(tel);
    }

    public int getPort() {
        return port;
    }

    /** http://127.0.0.1:PORT/ */
    public String baseUrl() {
        return "http://127.0.0.1:" + port + "/";
    }

    public static void main(String[] args) throws IOException {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
        int port = args.length > 0 ? Integer.parseInt(args[0]) : configuredPort();
        final CommunityServer server = start(port);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("CommunityServer running on " + server.baseUrl()
                + " (in-memory, seeded from seed.json; Ctrl+C to stop)");
    }

    private static int configuredPort() throws IOException {
        Properties config = new Properties();
        try (InputStream in = CommunityServer.class.getResourceAsStream("/config.properties")) {
            if (in == null) {
                return 8888;
            }
            config.load(in);
        }
        URL url = new URL(config.getProperty("api.url", "http://127.0.0.1:8888/"));
        return url.getPort() > 0 ? url.getPort() : 80;
    }

    // =====================================================================================
    // Accounts
    // =====================================================================================

    /** pin/send: tel -> a new pin, remembered and "sent"; only for a new tel. */
    private JSONObject pinSend(Map<String, Object> p) {
        String tel = str(p, "tel");
        if (tel == null || !tel.matches(TEL_PATTERN)) {
            return fail("手机号码格式不正确");
        }
        if (userByTel(tel) != null) {
            return fail("此号码已经被注册");
        }
        return sendPin(tel);
    }

    /** pin/sendPW: as pin/send, for a registered tel (forgotten password). */
    private JSONObject pinSendPW(Map<String, Object> p) {
        String tel = str(p, "tel");
        if (tel == null || !tel.matches(TEL_PATTERN)) {
            return fail("手机号码格式不正确");
        }
        if (userByTel(tel) == null) {
            return fail("该号码尚未注册");
        }
        return sendPin(tel);
    }

    private JSONObject sendPin(String tel) {
        String pin = String.format("%06d", PIN_RANDOM.nextInt(1000000));
        pins.put(tel, pin);
        sentPins.put(tel, pin);
        // stand-in for the SMS gateway
        System.out.println("[SMS to " + tel + "] 您的验证码是 " + pin);
        return ok("验证码已发送");
    }

    /** user/register: tel, pin, password, rePassword. */
    private JSONObject register(Map<String, Object> p) {
        String tel = str(p, "tel");
        String password = str(p, "password");
        if (tel == null || !tel.matches(TEL_PATTERN)) {
            return fail("手机号码格式不正确");
        }
        if (userByTel(tel) != null) {
            return fail("此号码已经被注册");
        }
        String refusal = checkPinAndPasswords(tel, str(p, "pin"), password, str(p, "rePassword"));
        if (refusal != null) {
            return fail(refusal);
        }
        pins.remove(tel);
        JSONObject user = new JSONObject(true);
        user.put("id", nextId(users, "id"));
        user.put("tel", tel);
        user.put("password", password);
        user.put("nickName", tel);
        user.put("headImg", settings.getString("defaultHeadImg"));
        user.put("realName", "");
        user.put("sex", "");
        user.put("houseNum", "");
        user.put("communityId", communities.get(0).getString("id"));
        user.put("courtId", "");
        user.put("verifyStatus", 0);
        user.put("volunteerService", 0);
        users.add(user);
        return ok("注册成功");
    }

    /** user/updatePassword: tel, pin, password, rePassword. */
    private JSONObject updatePassword(Map<String, Object> p) {
        String tel = str(p, "tel");
        JSONObject user = tel == null ? null : userByTel(tel);
        if (user == null) {
            return fail("该号码尚未注册");
        }
        String password = str(p, "password");
        String refusal = checkPinAndPasswords(tel, str(p, "pin"), password, str(p, "rePassword"));
        if (refusal != null) {
            return fail(refusal);
        }
        pins.remove(tel);
        user.put("password", password);
        return ok("密码修改成功");
    }

    /** The reason to refuse, or null when the pin and the passwords are fine. */
    private String checkPinAndPasswords(String tel, String pin, String password, String rePassword) {
        String expected = pins.get(tel);
        if (empty(pin) || expected == null || !expected.equals(pin.trim())) {
            return "验证码错误";
        }
        if (empty(password)) {
            return "密码不能为空";
        }
        if (!password.equals(rePassword)) {
            return "两次密码不一致";
        }
        return null;
    }

    /** user/login: tel, password (type is ignored) -> {"data": user}. */
    private JSONObject login(Map<String, Object> p) {
        String tel = str(p, "tel");
        String password = str(p, "password");
        JSONObject user = tel == null ? null : userByTel(tel);
        if (user == null || password == null || !password.equals(user.getString("password"))) {
            return fail("账号或密码错误");
        }
        return okData(userItem(user));
    }

    /** user/updateUserInfo: id, nickName. */
    private JSONObject updateUserInfo(Map<String, Object> p) {
        JSONObject user = userById(str(p, "id"));
        if (user == null) {
            return fail("用户不存在");
        }
        String nickName = str(p, "nickName");
        if (empty(nickName)) {
            return fail("昵称不能为空");
        }
        user.put("nickName", nickName.trim());
        return ok("修改成功");
    }

    /** auditStatus/list: id (user) -> that user's audit records {name, audit}. */
    private JSONObject auditList(Map<String, Object> p) {
        String id = str(p, "id") != null ? str(p, "id") : str(p, "userId");
        if (userById(id) == null) {
            return fail("用户不存在");
        }
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject a : audits) {
            if (id.equals(a.getString("userId"))) {
                out.add(item(a, "name", "audit"));
            }
        }
        return okData(out);
    }

    /** check/update: version -> "1" when current, else the download address of the newer apk. */
    private JSONObject checkUpdate(Map<String, Object> p) {
        Integer version = intOf(p.get("version"));
        if (version == null) {
            return fail("版本号错误");
        }
        if (version >= settings.getIntValue("latestVersionCode")) {
            return ok("1");
        }
        return ok(baseUrl() + "apk/" + settings.getString("apkFile"));
    }

    // =====================================================================================
    // News, forms, message board
    // =====================================================================================

    /** CommunityNews/list: page (1-based, 5 a page) -> news of all communities, newest first. */
    private JSONObject newsList(Map<String, Object> p) {
        List<JSONObject> all = new ArrayList<>(news);
        all.sort(Comparator.comparing((JSONObject n) -> n.getString("date"))
                .thenComparing(n -> n.getIntValue("id")).reversed());
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject n : page(all, intOr(p, "page", 1))) {
            out.add(item(n, "title", "img", "content"));
        }
        return okData(out);
    }

    /** formInfo/listByCommunityId: communityId -> that community's forms. */
    private JSONObject formList(Map<String, Object> p) {
        String communityId = str(p, "communityId");
        if (empty(communityId)) {
            return fail("缺少社区编号");
        }
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject f : inCommunity(forms, communityId)) {
            out.add(item(f, "id", "name", "img", "url"));
        }
        return okData(out);
    }

    /** user/bbsListBySelect: id (user) -> the board messages of the user's community, newest first. */
    private JSONObject bbsList(Map<String, Object> p) {
        JSONObject user = userById(str(p, "id"));
        if (user == null) {
            return fail("用户不存在");
        }
        List<JSONObject> visible = inCommunity(bbs, user.getString("communityId"));
        visible.sort(Comparator.comparing((JSONObject m) -> m.getLongValue("createDate"))
                .thenComparing(m -> m.getIntValue("id")).reversed());
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject m : visible) {
            JSONObject author = userById(m.getString("userId"));
            JSONObject o = new JSONObject(true);
            o.put("nickName", author == null ? "" : author.getString("nickName"));
            o.put("headImg", author == null ? "" : author.getString("headImg"));
            o.put("message", m.getString("message"));
            o.put("img", m.getString("img"));
            o.put("createDate", m.getLongValue("createDate"));
            out.add(o);
        }
        return okData(out);
    }

    /** user/bbsInsert: id (user), message, img (null/absent -> ""). */
    private JSONObject bbsInsert(Map<String, Object> p) {
        JSONObject user = userById(str(p, "id"));
        if (user == null) {
            return fail("用户不存在");
        }
        String message = orEmpty(str(p, "message"));
        String img = orEmpty(str(p, "img"));
        if (message.trim().isEmpty() && img.isEmpty()) {
            return fail("内容不能为空");
        }
        JSONObject m = new JSONObject(true);
        m.put("id", nextId(bbs, "id"));
        m.put("userId", user.getString("id"));
        m.put("communityId", user.getString("communityId"));
        m.put("message", message);
        m.put("img", img);
        m.put("createDate", System.currentTimeMillis());
        bbs.add(m);
        return ok("留言成功");
    }

    // =====================================================================================
    // Neighbours' posts (moments)
    // =====================================================================================

    /**
     * momentsInfo/listByUserId: userId, page (5 a page), communityId, courtId ("" = all courts),
     * messageClass (0 = all) -> newest first, without authors this user shielded.
     */
    private JSONObject momentsList(Map<String, Object> p) {
        String userId = str(p, "userId");
        JSONObject viewer = userById(userId);
        if (viewer == null) {
            return fail("用户不存在");
        }
        String communityId = empty(str(p, "communityId")) ? viewer.getString("communityId") : str(p, "communityId");
        String courtId = orEmpty(str(p, "courtId"));
        int messageClass = intOr(p, "messageClass", 0);
        Set<String> shielded = new HashSet<>();
        for (JSONObject m : masks) {
            if (userId.equals(m.getString("userId"))) {
                shielded.add(m.getString("authorId"));
            }
        }
        List<JSONObject> matched = new ArrayList<>();
        for (JSONObject post : posts) {
            if (communityId.equals(post.getString("communityId"))
                    && (courtId.isEmpty() || courtId.equals(post.getString("courtId")))
                    && (messageClass == 0 || messageClass == post.getIntValue("messageClass"))
                    && !shielded.contains(post.getString("userId"))) {
                matched.add(post);
            }
        }
        matched.sort(Comparator.comparing((JSONObject m) -> m.getString("momentsDate"))
                .thenComparing(m -> m.getIntValue("momentsId")).reversed());
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject post : page(matched, intOr(p, "page", 1))) {
            out.add(friendInfo(post, userId));
        }
        return okData(out);
    }

    /** One post as the app's FriendInfo, likeStatus for the asking user. */
    private JSONObject friendInfo(JSONObject post, String viewerId) {
        JSONObject author = userById(post.getString("userId"));
        JSONArray likes = post.getJSONArray("likes");
        JSONArray comments = post.getJSONArray("comments");
        List<JSONObject> commentItems = new ArrayList<>();
        String newestCommentId = null;
        for (int i = 0; i < comments.size(); i++) {
            JSONObject c = comments.getJSONObject(i);
            JSONObject commenter = userById(c.getString("userId"));
            JSONObject o = new JSONObject(true);
            o.put("commentId", c.getString("commentId"));
            o.put("userId", c.getString("userId"));
            o.put("nickName", commenter == null ? "" : commenter.getString("nickName"));
            o.put("message", c.getString("message"));
            o.put("replyStatus", c.getIntValue("replyStatus"));
            o.put("replyCommentId", c.getString("replyCommentId"));
            commentItems.add(o);
            newestCommentId = c.getString("commentId");
        }
        JSONObject o = new JSONObject(true);
        o.put("momentsId", post.getString("momentsId"));
        o.put("userId", post.getString("userId"));
        o.put("nickName", author == null ? "" : author.getString("nickName"));
        o.put("headImg", author == null ? "" : author.getString("headImg"));
        o.put("momentsMessage", post.getString("momentsMessage"));
        o.put("momentsDate", post.getString("momentsDate"));
        o.put("type", post.getIntValue("type"));
        o.put("img", post.getString("img"));
        o.put("likeNum", likes.size());
        o.put("likeStatus", likes.contains(viewerId) ? 1 : 0);
        o.put("commentId", newestCommentId);
        o.put("commentsInfoS", commentItems);
        return o;
    }

    /** momentsInfo/insert: userId, message, img, type, courtId, communityId, messageClass. */
    private JSONObject momentsInsert(Map<String, Object> p) {
        JSONObject user = userById(str(p, "userId"));
        if (user == null) {
            return fail("用户不存在");
        }
        String message = orEmpty(str(p, "message"));
        String img = orEmpty(str(p, "img"));
        if (message.trim().isEmpty() && img.isEmpty()) {
            return fail("内容不能为空");
        }
        JSONObject post = new JSONObject(true);
        post.put("momentsId", nextId(posts, "momentsId"));
        post.put("userId", user.getString("id"));
        post.put("communityId", empty(str(p, "communityId")) ? user.getString("communityId") : str(p, "communityId"));
        post.put("courtId", orEmpty(str(p, "courtId")));
        post.put("messageClass", intOr(p, "messageClass", 1));
        post.put("type", intOr(p, "type", img.isEmpty() ? 0 : 1));
        post.put("momentsMessage", message);
        post.put("img", img);
        post.put("momentsDate", LocalDateTime.now(ZONE).format(SECONDS));
        post.put("likes", new JSONArray());
        post.put("comments", new JSONArray());
        posts.add(post);
        return ok("发布成功");
    }

    /** momentsLike/insert: momentsId, userId -> one like per user, raises likeNum. */
    private JSONObject momentsLike(Map<String, Object> p) {
        JSONObject post = find(posts, "momentsId", str(p, "momentsId"));
        if (post == null) {
            return fail("动态不存在");
        }
        String userId = str(p, "userId");
        if (userById(userId) == null) {
            return fail("用户不存在");
        }
        JSONArray likes = post.getJSONArray("likes");
        if (likes.contains(userId)) {
            return fail("您已经点过赞了");
        }
        likes.add(userId);
        return ok("点赞成功");
    }

    /** momentsComment/insert: userId, momentsId, message, replyStatus, replyCommentId. */
    private JSONObject momentsComment(Map<String, Object> p) {
        JSONObject post = find(posts, "momentsId", str(p, "momentsId"));
        if (post == null) {
            return fail("动态不存在");
        }
        String userId = str(p, "userId");
        if (userById(userId) == null) {
            return fail("用户不存在");
        }
        String message = str(p, "message");
        if (empty(message)) {
            return fail("评论不能为空");
        }
        JSONArray comments = post.getJSONArray("comments");
        String replyCommentId = empty(str(p, "replyCommentId")) ? null : str(p, "replyCommentId");
        if (replyCommentId != null && find(comments.toJavaList(JSONObject.class), "commentId", replyCommentId) == null) {
            return fail("回复的评论不存在");
        }
        int maxId = 0;
        for (JSONObject other : posts) {
            for (JSONObject c : other.getJSONArray("comments").toJavaList(JSONObject.class)) {
                maxId = Math.max(maxId, c.getIntValue("commentId"));
            }
        }
        JSONObject c = new JSONObject(true);
        c.put("commentId", String.valueOf(maxId + 1));
        c.put("userId", userId);
        c.put("message", message);
        c.put("replyStatus", intOr(p, "replyStatus", 0));
        c.put("replyCommentId", replyCommentId);
        comments.add(c);
        return ok("评论成功");
    }

    /** momentsInfo/delete: momentsId. */
    private JSONObject momentsDelete(Map<String, Object> p) {
        JSONObject post = find(posts, "momentsId", str(p, "momentsId"));
        if (post == null) {
            return fail("动态不存在");
        }
        posts.remove(post);
        return ok("删除成功");
    }

    /** momentsMask/insert: id = the author to hide, userId = the user who hides them. */
    private JSONObject momentsMask(Map<String, Object> p) {
        String authorId = str(p, "id");
        String userId = str(p, "userId");
        if (userById(authorId) == null || userById(userId) == null) {
            return fail("用户不存在");
        }
        if (authorId.equals(userId)) {
            return fail("不能屏蔽自己");
        }
        for (JSONObject m : masks) {
            if (userId.equals(m.getString("userId")) && authorId.equals(m.getString("authorId"))) {
                return ok("屏蔽成功");
            }
        }
        JSONObject m = new JSONObject(true);
        m.put("userId", userId);
        m.put("authorId", authorId);
        masks.add(m);
        return ok("屏蔽成功");
    }

    /** upload/momentsImg: multipart part "file" -> stored under a new name, answered. */
    private JSONObject uploadMomentsImg(Map<String, Object> p) {
        Object part = p.get("file");
        if (!(part instanceof FilePart) || ((FilePart) part).bytes.length == 0) {
            return fail("没有收到文件");
        }
        FilePart file = (FilePart) part;
        String ext = ".jpg";
        Matcher m = Pattern.compile("\\.([A-Za-z0-9]{1,5})$").matcher(orEmpty(file.fileName));
        if (m.find()) {
            ext = "." + m.group(1).toLowerCase();
        }
        String name = "m" + System.currentTimeMillis() + "_" + (uploadCount++) + ext;
        files.put(name, file.bytes);
        return ok(name);
    }

    // =====================================================================================
    // Help requests, volunteers
    // =====================================================================================

    /** communityHelp/list: communityId -> help requests, newest first. */
    private JSONObject helpList(Map<String, Object> p) {
        String communityId = str(p, "communityId");
        if (empty(communityId)) {
            return fail("缺少社区编号");
        }
        List<JSONObject> matched = inCommunity(helps, communityId);
        matched.sort(Comparator.comparing((JSONObject h) -> h.getString("startTime"))
                .thenComparing(h -> h.getIntValue("id")).reversed());
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject h : matched) {
            out.add(item(h, "name", "message", "startTime", "tel", "img"));
        }
        return okData(out);
    }

    /** help/info: userId, message, img, communityId, name, sex, tel, address, type. */
    private JSONObject helpInsert(Map<String, Object> p) {
        JSONObject user = userById(str(p, "userId"));
        if (user == null) {
            return fail("用户不存在");
        }
        String message = orEmpty(str(p, "message"));
        String img = orEmpty(str(p, "img"));
        if (message.trim().isEmpty() && img.isEmpty()) {
            return fail("内容不能为空");
        }
        JSONObject h = new JSONObject(true);
        h.put("id", nextId(helps, "id"));
        h.put("userId", user.getString("id"));
        h.put("communityId", empty(str(p, "communityId")) ? user.getString("communityId") : str(p, "communityId"));
        h.put("name", empty(str(p, "name")) ? user.getString("nickName") : str(p, "name"));
        h.put("sex", orEmpty(str(p, "sex")));
        h.put("tel", empty(str(p, "tel")) ? user.getString("tel") : str(p, "tel"));
        h.put("address", orEmpty(str(p, "address")));
        h.put("type", orEmpty(str(p, "type")));
        h.put("message", message);
        h.put("img", img);
        h.put("startTime", LocalDateTime.now(ZONE).format(MINUTES));
        helps.add(h);
        return ok("求助已发布");
    }

    /** volunteerActivity/list: communityId -> that community's activities, latest start first. */
    private JSONObject activityList(Map<String, Object> p) {
        String communityId = str(p, "communityId");
        if (empty(communityId)) {
            return fail("缺少社区编号");
        }
        List<JSONObject> matched = inCommunity(activities, communityId);
        matched.sort(Comparator.comparing((JSONObject a) -> a.getString("startTime")).reversed());
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject a : matched) {
            out.add(item(a, "vId", "name", "type", "initiateName", "initiateTel", "overall", "img",
                    "startTime", "endTime"));
        }
        return okData(out);
    }

    /**
     * volunteer/activity: activeType 0 = join (vId, vInfoId = user id);
     * activeType 3 = that user's joined activities {name, startTime} (vInfoId).
     */
    private JSONObject volunteerActivity(Map<String, Object> p) {
        Integer activeType = intOf(p.get("activeType"));
        String userId = str(p, "vInfoId");
        if (userById(userId) == null) {
            return fail("用户不存在");
        }
        if (activeType != null && activeType == 0) {
            String vId = str(p, "vId");
            if (find(activities, "vId", vId) == null) {
                return fail("活动不存在");
            }
            for (JSONObject j : activityJoins) {
                if (vId.equals(j.getString("vId")) && userId.equals(j.getString("vInfoId"))) {
                    return fail("您已经报名了");
                }
            }
            JSONObject j = new JSONObject(true);
            j.put("vId", vId);
            j.put("vInfoId", userId);
            activityJoins.add(j);
            return ok("报名成功");
        }
        if (activeType != null && activeType == 3) {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject j : activityJoins) {
                JSONObject a = find(activities, "vId", j.getString("vId"));
                if (userId.equals(j.getString("vInfoId")) && a != null) {
                    out.add(item(a, "name", "startTime"));
                }
            }
            return okData(out);
        }
        return fail("不支持的操作类型");
    }

    /** volunteerGroup/list: communityId -> that community's groups {vGId, name, imaging}. */
    private JSONObject groupList(Map<String, Object> p) {
        String communityId = str(p, "communityId");
        if (empty(communityId)) {
            return fail("缺少社区编号");
        }
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject g : inCommunity(groups, communityId)) {
            out.add(item(g, "vGId", "name", "imaging"));
        }
        return okData(out);
    }

    /** volunteer/group: vInfoId (user), vGId, communityId -> membership. */
    private JSONObject joinGroup(Map<String, Object> p) {
        String userId = str(p, "vInfoId");
        if (userById(userId) == null) {
            return fail("用户不存在");
        }
        JSONObject group = find(groups, "vGId", str(p, "vGId"));
        if (group == null) {
            return fail("该组织不存在");
        }
        String communityId = str(p, "communityId");
        if (!empty(communityId) && !communityId.equals(group.getString("communityId"))) {
            return fail("该组织不属于您的社区");
        }
        for (JSONObject m : groupMembers) {
            if (userId.equals(m.getString("vInfoId")) && group.getIntValue("vGId") == m.getIntValue("vGId")) {
                return fail("您已经加入该组织了");
            }
        }
        JSONObject m = new JSONObject(true);
        m.put("vInfoId", userId);
        m.put("vGId", group.getIntValue("vGId"));
        m.put("communityId", group.getString("communityId"));
        groupMembers.add(m);
        return ok("加入成功");
    }

    /** volunteerAHelper: type, userId, communityId, volk, edu, typeOfService -> volunteerService 1. */
    private JSONObject makeVolunteer(Map<String, Object> p) {
        JSONObject user = userById(str(p, "userId"));
        if (user == null) {
            return fail("用户不存在");
        }
        if (user.getIntValue("volunteerService") == 1 || find(volunteers, "userId", user.getString("id")) != null) {
            return fail("您已经是志愿者了");
        }
        Integer volk = intOf(p.get("volk"));
        if (volk == null || find(volunteerKinds, "mzId", String.valueOf(volk)) == null) {
            return fail("志愿者类别不存在");
        }
        JSONObject v = new JSONObject(true);
        v.put("userId", user.getString("id"));
        v.put("communityId", empty(str(p, "communityId")) ? user.getString("communityId") : str(p, "communityId"));
        v.put("type", intOr(p, "type", 0));
        v.put("volk", volk);
        v.put("edu", intOr(p, "edu", 0));
        v.put("typeOfService", orEmpty(str(p, "typeOfService")));
        volunteers.add(v);
        user.put("volunteerService", 1);
        return ok("志愿者注册成功");
    }

    /** mz/list (projectName, projectToken are ignored) -> volunteer kinds {mzId, mzName}. */
    private JSONObject volunteerKindList(Map<String, Object> p) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject k : volunteerKinds) {
            out.add(item(k, "mzId", "mzName"));
        }
        return okData(out);
    }

    /** provinceList (projectName, projectToken are ignored) -> provinces {id, name, codeP}. */
    private JSONObject provinceList(Map<String, Object> p) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject pr : provinces) {
            out.add(item(pr, "id", "name", "codeP"));
        }
        return okData(out);
    }

    // =====================================================================================
    // HTTP
    // =====================================================================================

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("^/+", "").replaceAll("/+$", "");
            if (path.startsWith("img/") || path.startsWith("web/img/")) {
                byte[] bytes;
                synchronized (this) {
                    bytes = files.get(path.substring(path.indexOf("img/") + 4));
                }
                sendBytes(ex, path, bytes);
                return;
            }
            if (path.startsWith("apk/")) {
                byte[] bytes = null;
                if (path.substring(4).equals(settings.getString("apkFile"))) {
                    // not a real apk: the app checks the signature of what it downloaded
                    bytes = ("stand-in update package, version " + settings.getIntValue("latestVersionCode") + "\n")
                            .getBytes(StandardCharsets.UTF_8);
                }
                sendBytes(ex, path, bytes);
                return;
            }
            Handler handler = routes.get(path);
            if (handler == null) {
                sendJson(ex, 404, fail("接口不存在：" + path));
                return;
            }
            Map<String, Object> fields = readFields(ex);
            JSONObject answer;
            synchronized (this) {
                answer = fixedAnswers.containsKey(path) ? fixedAnswers.get(path) : handler.handle(fields);
            }
            sendJson(ex, 200, answer);
        } catch (BadRequest e) {
            sendJson(ex, 400, fail(e.getMessage()));
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendJson(ex, 500, fail("服务器内部错误"));
        } finally {
            ex.close();
        }
    }

    /** Query and body fields; the keys of the JSON object in "data" are merged in. */
    private static Map<String, Object> readFields(HttpExchange ex) throws IOException {
        Map<String, Object> fields = new LinkedHashMap<>();
        parseUrlEncoded(ex.getRequestURI().getRawQuery(), fields);
        byte[] body = ex.getRequestBody().readAllBytes();
        String contentType = orEmpty(ex.getRequestHeaders().getFirst("Content-Type"));
        String lower = contentType.toLowerCase();
        if (lower.startsWith("multipart/form-data")) {
            Matcher m = Pattern.compile("(?i)boundary=\"?([^\";]+)\"?").matcher(contentType);
            if (!m.find()) {
                throw new BadRequest("请求数据格式错误");
            }
            parseMultipart(body, m.group(1), fields);
        } else if (lower.startsWith("application/json")) {
            fields.put("data", new String(body, StandardCharsets.UTF_8));
        } else {
            parseUrlEncoded(new String(body, StandardCharsets.UTF_8), fields);
        }
        Object data = fields.get("data");
        if (data instanceof String && !((String) data).trim().isEmpty()) {
            Object parsed;
            try {
                parsed = JSON.parse((String) data);
            } catch (JSONException e) {
                throw new BadRequest("请求数据格式错误");
            }
            if (!(parsed instanceof JSONObject)) {
                throw new BadRequest("请求数据格式错误");
            }
            fields.remove("data");
            fields.putAll((JSONObject) parsed);
        }
        return fields;
    }

    private static void parseUrlEncoded(String text, Map<String, Object> fields) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            fields.put(key, value);
        }
    }

    /** Text parts become fields, file parts FilePart values. */
    private static void parseMultipart(byte[] body, String boundary, Map<String, Object> fields) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] nextDelimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break; // closing delimiter
            }
            if (start + 1 < body.length && body[start] == '\r' && body[start + 1] == '\n') {
                start += 2;
            }
            int headersEnd = indexOf(body, headerEnd, start);
            if (headersEnd < 0) {
                break;
            }
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            int contentStart = headersEnd + headerEnd.length;
            int contentEnd = indexOf(body, nextDelimiter, contentStart);
            if (contentEnd < 0) {
                break;
            }
            byte[] content = Arrays.copyOfRange(body, contentStart, contentEnd);
            Matcher name = Pattern.compile("(?i)(?:^|[;\\s])name=\"([^\"]*)\"").matcher(headers);
            Matcher fileName = Pattern.compile("(?i)filename=\"([^\"]*)\"").matcher(headers);
            if (name.find()) {
                fields.put(name.group(1), fileName.find()
                        ? new FilePart(fileName.group(1), content)
                        : new String(content, StandardCharsets.UTF_8));
            }
            pos = contentEnd + 2;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static void sendJson(HttpExchange ex, int code, JSONObject answer) throws IOException {
        byte[] bytes = JSON.toJSONString(answer, SerializerFeature.WriteMapNullValue).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Image or package bytes; 404 when there are none. */
    private static void sendBytes(HttpExchange ex, String path, byte[] bytes) throws IOException {
        if (bytes == null) {
            sendJson(ex, 404, fail("文件不存在"));
            return;
        }
        String lower = path.toLowerCase();
        String type = lower.endsWith(".png") ? "image/png"
                : lower.endsWith(".jpg") || lower.endsWith(".jpeg") ? "image/jpeg"
                : lower.endsWith(".gif") ? "image/gif"
                : lower.endsWith(".webp") ? "image/webp"
                : lower.endsWith(".apk") ? "application/vnd.android.package-archive"
                : "application/octet-stream";
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equalsIgnoreCase(ex.getRequestMethod());
        ex.sendResponseHeaders(200, head ? -1 : bytes.length);
        if (!head) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    // =====================================================================================
    // Helpers
    // =====================================================================================

    private static JSONObject answer(int status, String responseString) {
        JSONObject o = new JSONObject(true);
        o.put("responseStatus", status);
        o.put("responseString", responseString);
        return o;
    }

    private static JSONObject ok(String message) {
        return answer(1, message);
    }

    private static JSONObject fail(String message) {
        return answer(0, message);
    }

    /** status 1, responseString = the JSON text of {"data": data}. */
    private static JSONObject okData(Object data) {
        JSONObject wrapper = new JSONObject(true);
        wrapper.put("data", data);
        return ok(JSON.toJSONString(wrapper, SerializerFeature.WriteMapNullValue));
    }

    /** The user as the app's User bean; auditStatus only when the user was ever audited. */
    private static JSONObject userItem(JSONObject u) {
        JSONObject o = item(u, "id", "nickName", "headImg", "tel", "realName", "sex", "houseNum",
                "communityId", "courtId", "verifyStatus");
        if (u.get("auditStatus") != null) {
            o.put("auditStatus", u.getInteger("auditStatus"));
        }
        o.put("volunteerService", u.getIntValue("volunteerService"));
        return o;
    }

    /** The rows of that community, in their stored order. */
    private static List<JSONObject> inCommunity(List<JSONObject> rows, String communityId) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject row : rows) {
            if (communityId.equals(row.getString("communityId"))) {
                out.add(row);
            }
        }
        return out;
    }

    /** A copy holding exactly these keys, in this order. */
    private static JSONObject item(JSONObject source, String... keys) {
        JSONObject o = new JSONObject(true);
        for (String key : keys) {
            o.put(key, source.get(key));
        }
        return o;
    }

    private JSONObject userById(String id) {
        return id == null ? null : find(users, "id", id);
    }

    private JSONObject userByTel(String tel) {
        return find(users, "tel", tel);
    }

    /** The first entry whose key, as text, equals value. */
    private static JSONObject find(List<JSONObject> list, String key, String value) {
        if (value == null) {
            return null;
        }
        for (JSONObject o : list) {
            if (value.equals(String.valueOf(o.get(key)))) {
                return o;
            }
        }
        return null;
    }

    /** One more than the largest numeric id in the list. */
    private static String nextId(List<JSONObject> list, String key) {
        int max = 0;
        for (JSONObject o : list) {
            max = Math.max(max, o.getIntValue(key));
        }
        return String.valueOf(max + 1);
    }

    private static List<JSONObject> page(List<JSONObject> all, int page) {
        int from = Math.max(page - 1, 0) * PAGE_SIZE;
        if (page < 1 || from >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList(from, Math.min(from + PAGE_SIZE, all.size())));
    }

    private static String str(Map<String, Object> p, String key) {
        Object v = p.get(key);
        return v == null ? null : v.toString();
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    /** A number or numeric text as an int, else null. */
    private static Integer intOf(Object v) {
        if (v instanceof Number) {
            return ((Number) v).intValue();
        }
        if (v != null) {
            try {
                return Integer.valueOf(v.toString().trim());
            } catch (NumberFormatException ignored) {
                // not a number
            }
        }
        return null;
    }

    private static int intOr(Map<String, Object> p, String key, int fallback) {
        Integer v = intOf(p.get(key));
        return v == null ? fallback : v;
    }

    private static JSONObject loadSeed() {
        try (InputStream in = CommunityServer.class.getResourceAsStream("seed.json")) {
            if (in == null) {
                throw new IllegalStateException("stubserver/seed.json is not on the class path");
            }
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8), Feature.OrderedField);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read seed.json", e);
        }
    }

    private static List<JSONObject> list(JSONObject seed, String key) {
        List<JSONObject> out = new ArrayList<>();
        JSONArray array = seed.getJSONArray(key);
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                out.add(array.getJSONObject(i));
            }
        }
        return out;
    }

    /** A size x size PNG of one colour (rgb = 0xRRGGBB), for the seeded pictures. */
    private static byte[] png(int size, int rgb) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            for (int y = 0; y < size; y++) {
                raw.write(0); // filter: none
                for (int x = 0; x < size; x++) {
                    raw.write(rgb >> 16 & 0xFF);
                    raw.write(rgb >> 8 & 0xFF);
                    raw.write(rgb & 0xFF);
                }
            }
            ByteArrayOutputStream pixels = new ByteArrayOutputStream();
            try (DeflaterOutputStream deflater = new DeflaterOutputStream(pixels)) {
                deflater.write(raw.toByteArray());
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            byte[] header = ByteBuffer.allocate(13).putInt(size).putInt(size)
                    .put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0).array();
            pngChunk(out, "IHDR", header);
            pngChunk(out, "IDAT", pixels.toByteArray());
            pngChunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void pngChunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(typeBytes);
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
