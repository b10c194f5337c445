/*
 * Stand-in for the app's backend, which cannot be had here: a small working replacement of the
 * server behind Contras.BASE_URL, written from the app's own callers (../shared/PROTOCOL.md).
 * It keeps users, sessions (uuid, rsk), question rounds, sign-ins, team links and cash orders in
 * memory, serves questions from questions.txt beside it and prints the SMS codes it would send.
 * Start it with: mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=stub.BackendServer
 * (port 7096, or the first argument).
 */
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BackendServer {

    // Settings: what the server pays and what the app shows.
    public boolean adstatus = false;
    /** Beans for one yuan. */
    public int hl = 1000;
    /** Beans for a round of three right answers. */
    public int roundScore = 10;
    /** Sign-in beans for day 1..7 of a streak. */
    public int[] signScores = {5, 10, 15, 20, 25, 30, 50};
    public int ncScore = 20, xbScore = 20, csnyScore = 20, plScore = 50, vvScore = 10;

    public static class User {
        public String uuid, mobile, password, rsk, promoCode, ncname, ageCsny, zfb, name;
        public Integer sexs;
        public int age, streak;
        public double score, allScore, allDhJe;
        public boolean setnc, setxb, setcsny, setpl, setxm;
        public LocalDate lastSign;
        public User inviter;
        final Map<String, Integer> rounds = new HashMap<>();
    }

    static class Question {
        int id;
        String type, title, options, answer;
    }

    private static final int XOR = 102;
    private final Map<String, User> users = new HashMap<>();
    private final LinkedList<JSONObject> events = new LinkedList<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, List<Question>> bank = new LinkedHashMap<>();
    private final Map<Integer, Question> questions = new HashMap<>();
    private final Random random = new Random();
    private final HttpServer http;

    public BackendServer(int port) throws IOException {
        for (String line : Files.readAllLines(Paths.get("stubs/server/stub/questions.txt"))) {
            String[] f = line.split("\\|");
            if (line.startsWith("#") || f.length != 4) {
                continue;
            }
            Question q = new Question();
            q.id = questions.size() + 1;
            q.type = f[0];
            q.title = f[1];
            q.options = f[2];
            q.answer = f[3];
            questions.put(q.id, q);
            bank.computeIfAbsent(q.type, k -> new ArrayList<>()).add(q);
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/dtins/", this::handle);
        http.setExecutor(Executors.newFixedThreadPool(4));
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 7096;
        new BackendServer(port).start();
        System.out.println("stub server: http://127.0.0.1:" + port + "/dtins/");
    }

    public void start() {
        http.start();
    }

    public synchronized User userByMobile(String mobile) {
        for (User u : users.values()) {
            if (u.mobile.equals(mobile)) {
                return u;
            }
        }
        return null;
    }

    public synchronized String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    private void handle(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/dtins/".length());
        byte[] body = readAll(ex.getRequestBody());
        String answer;
        String type = "text/plain; charset=UTF-8";
        int code = 200;
        try {
            if (name.startsWith("reg")) {
                answer = regPage(ex.getRequestURI().getQuery(), ex.getRequestMethod(), new String(body, StandardCharsets.UTF_8));
                type = "text/html; charset=UTF-8";
            } else {
                Object result = dispatch(name, decode(body));
                answer = result instanceof JSONObject ? encode((JSONObject) result) : (String) result;
            }
        } catch (Exception e) {
            answer = "bad request: " + e.getMessage();
            code = 400;
        }
        byte[] out = answer.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** One action; a String answer is an error code sent raw. */
    synchronized Object dispatch(String name, JSONObject req) throws JSONException {
        if (name.equals("check")) {
            return new JSONObject().put("adstatus", adstatus);
        }
        if (name.equals("userinfo") && req.has("mobile")) {
            return login(req.optString("mobile"), req.optString("password"));
        }
        if (name.equals("forgetpasswd")) {
            return forgetPassword(req.optString("mobile"));
        }
        if (name.equals("forgetset")) {
            return forgetSet(req.optString("mobile"), req.optString("smscode"), req.optString("passwd"));
        }
        User u = users.get(req.optString("uuid"));
        if (u == null) {
            return name.equals("getHl") ? new JSONObject().put("status", -1) : "1003";
        }
        switch (name) {
            case "userinfo":
                u.rsk = newKey();
                return userJson(u);
            case "broads":
                return new JSONObject().put("data", new JSONArray(events));
            case "getKnowledgeType":
                return knowledgeTypes();
            case "itemBankList":
                return round(u, req.optString("id"));
            case "reps":
                return reps(u, req);
            case "editInfo":
                return editInfo(u, req);
            case "tx":
                return cash(u, req.optInt("dh_score"));
            case "getHl":
                return new JSONObject().put("status", 0).put("score", u.score).put("hl", hl);
            case "sign":
                return sign(u);
            case "getLastTeams":
                return teams(u);
            default:
                throw new JSONException("no action " + name);
        }
    }

    private Object login(String mobile, String password) throws JSONException {
        if (mobile.isEmpty() || password.isEmpty()) {
            return "1001";
        }
        User u = userByMobile(mobile);
        if (u == null) {
            u = register(mobile, password, null);
        } else if (!u.password.equals(password)) {
            return new JSONObject().put("status", 2);
        }
        u.rsk = newKey();
        return userJson(u);
    }

    private User register(String mobile, String password, User inviter) {
        User u = new User();
        u.uuid = UUID.randomUUID().toString().replace("-", "");
        u.mobile = mobile;
        u.password = password;
        u.promoCode = u.uuid.substring(0, 8).toUpperCase();
        u.ncname = "题友" + mobile.substring(mobile.length() - 4);
        u.inviter = inviter;
        users.put(u.uuid, u);
        return u;
    }

    private JSONObject userJson(User u) throws JSONException {
        LocalDate today = LocalDate.now();
        boolean running = u.lastSign != null && !u.lastSign.isBefore(today.minusDays(1));
        JSONObject signs = new JSONObject()
                .put("nign_days", running ? u.streak : 0)
                .put("today_ins", today.equals(u.lastSign));
        for (int d = 1; d <= 7; d++) {
            signs.put("d" + d, signScores[d - 1]);
        }
        return new JSONObject().put("uuid", u.uuid).put("mobile", u.mobile).put("rsk", u.rsk)
                .put("score", u.score).put("all_score", u.allScore).put("ncname", u.ncname)
                .put("sexs", u.sexs).put("age", u.age).put("age_csny", u.ageCsny)
                .put("setnc", u.setnc).put("setxb", u.setxb).put("setcsny", u.setcsny)
                .put("setpl", u.setpl).put("setxm", u.setxm).put("signs", signs)
                .put("vv_score", vvScore).put("pl_score", plScore).put("xb_score", xbScore)
                .put("csny_score", csnyScore).put("nc_score", ncScore)
                .put("p_mobile", u.inviter == null ? "" : mask(u.inviter.mobile))
                .put("promo_code", u.promoCode).put("hl", hl).put("all_dh_je", u.allDhJe)
                .put("yest_team_score", 0);
    }

    private JSONObject knowledgeTypes() throws JSONException {
        JSONArray data = new JSONArray();
        int id = 1;
        for (String type : bank.keySet()) {
            data.put(new JSONObject().put("id", id++).put("name", type));
        }
        return new JSONObject().put("data", data);
    }

    private String typeName(String id) {
        int i = 1;
        for (String type : bank.keySet()) {
            if (String.valueOf(i++).equals(id)) {
                return type;
            }
        }
        return null;
    }

    /** The user's next three questions of a type: each round goes on where the last one ended. */
    private JSONObject round(User u, String typeId) throws JSONException {
        List<Question> list = bank.get(typeName(typeId));
        JSONArray data = new JSONArray();
        if (list != null) {
            int n = u.rounds.merge(typeId, 1, Integer::sum) - 1;
            for (int i = 0; i < 3; i++) {
                Question q = list.get((n * 3 + i) % list.size());
                data.put(new JSONObject().put("id", q.id).put("title", q.title)
                        .put("options", q.options).put("answer", q.answer));
            }
        }
        return new JSONObject().put("data", data);
    }

    private JSONObject reps(User u, JSONObject req) throws JSONException {
        if (!req.optString("keys").equals(u.rsk)) {
            return new JSONObject().put("status", 2);
        }
        JSONArray tids = req.optJSONArray("tids");
        Set<Integer> ids = new HashSet<>();
        for (int i = 0; tids != null && i < tids.length(); i++) {
            Question q = questions.get(tids.optInt(i));
            if (q != null && q.type.equals(req.optString("type"))) {
                ids.add(q.id);
            }
        }
        if (tids == null || tids.length() != 3 || ids.size() != 3) {
            return new JSONObject().put("status", 5);
        }
        u.score += roundScore;
        event(u, roundScore, 0);
        return new JSONObject().put("status", 1).put("score", u.score).put("de_score", roundScore);
    }

    private JSONObject editInfo(User u, JSONObject req) throws JSONException {
        JSONObject res = new JSONObject();
        switch (req.optInt("type")) {
            case 2: {
                String password = req.optString("password");
                int status = password.isEmpty() ? 4 : !u.password.equals(req.optString("oldpassword")) ? 2
                        : u.password.equals(password) ? 3 : 1;
                if (status == 1) {
                    u.password = password;
                    res.put("uuid", u.uuid);
                }
                return res.put("status", status);
            }
            case 3: {
                String nc = req.optString("ncname");
                Integer sexs = req.has("sexs") ? req.optInt("sexs") : null;
                String csny = req.optString("age_csny");
                boolean ncNew = !nc.isEmpty() && !nc.equals(u.ncname);
                boolean sexNew = sexs != null && !sexs.equals(u.sexs);
                boolean csnyNew = !csny.isEmpty() && !csny.equals(u.ageCsny);
                if (!ncNew && !sexNew && !csnyNew) {
                    return res.put("status", 3);
                }
                if (ncNew) {
                    u.score += u.setnc ? 0 : ncScore;
                    u.ncname = nc;
                    u.setnc = true;
                }
                if (sexNew) {
                    u.score += u.setxb ? 0 : xbScore;
                    u.sexs = sexs;
                    u.setxb = true;
                }
                if (csnyNew) {
                    u.score += u.setcsny ? 0 : csnyScore;
                    u.ageCsny = csny;
                    u.age = req.optInt("age");
                    u.setcsny = true;
                }
                return res.put("status", 1).put("score", u.score).put("setnc", u.setnc)
                        .put("setxb", u.setxb).put("setcsny", u.setcsny).put("setpl", u.setpl);
            }
            case 4:
                if (u.setpl) {
                    return res.put("status", 3);
                }
                u.setpl = true;
                u.score += plScore;
                return res.put("status", 1).put("score", u.score).put("setpl", true);
            case 5:
                if (req.optString("zfb").isEmpty() || req.optString("name").isEmpty()) {
                    return res.put("status", 2);
                }
                u.zfb = req.optString("zfb");
                u.name = req.optString("name");
                u.setxm = true;
                return res.put("status", 1).put("score", u.score).put("setxm", true);
            default:
                u.rsk = newKey();
                return res.put("uuid", u.uuid).put("rsk", u.rsk).put("score", u.score);
        }
    }

    private JSONObject forgetPassword(String mobile) throws JSONException {
        if (userByMobile(mobile) == null) {
            return new JSONObject().put("status", 1);
        }
        String code = String.valueOf(100000 + random.nextInt(900000));
        smsCodes.put(mobile, code);
        System.out.println("stub server: SMS code for " + mobile + ": " + code);
        return new JSONObject().put("status", 0);
    }

    private JSONObject forgetSet(String mobile, String smscode, String passwd) throws JSONException {
        User u = userByMobile(mobile);
        int status = mobile.isEmpty() || u == null ? 3 : passwd.isEmpty() ? 2
                : !smscode.equals(smsCodes.get(mobile)) ? 1 : 0;
        if (status == 0) {
            u.password = passwd;
            smsCodes.remove(mobile);
        }
        return new JSONObject().put("status", status);
    }

    private JSONObject cash(User u, int dhScore) throws JSONException {
        int status = u.score <= 0 ? 1 : u.score < dhScore ? 2 : !u.setxm ? 4 : 3;
        int dhrmb = 0;
        if (status == 3) {
            dhrmb = dhScore / hl;
            u.score -= dhScore;
            u.allScore += dhScore;
            u.allDhJe += dhrmb;
            event(u, dhScore, dhrmb);
        }
        return new JSONObject().put("status", status).put("score", u.score).put("hl", hl).put("dhrmb", dhrmb);
    }

    /** A sign-in: the streak goes on from yesterday (1..7), else starts again. */
    private JSONObject sign(User u) throws JSONException {
        LocalDate today = LocalDate.now();
        int before;
        if (today.equals(u.lastSign)) {
            before = u.streak - 1;
        } else {
            before = today.minusDays(1).equals(u.lastSign) && u.streak < 7 ? u.streak : 0;
            u.streak = before + 1;
            u.lastSign = today;
            u.score += signScores[before];
        }
        return new JSONObject().put("score", u.score).put("nign_days", before);
    }

    private JSONObject teams(User u) throws JSONException {
        JSONArray all = new JSONArray();
        JSONArray verified = new JSONArray();
        for (User t : users.values()) {
            if (t.inviter == u) {
                all.put(new JSONObject().put("m", mask(t.mobile)));
                if (t.setxm) {
                    verified.put(new JSONObject().put("m", mask(t.mobile)));
                }
            }
        }
        return new JSONObject().put("tj_users", all).put("tj_users_sm", verified);
    }

    /** The invite link's page: a form, and the registration it posts. */
    private synchronized String regPage(String query, String method, String form) throws Exception {
        String referee = query == null ? "" : query.replaceFirst("^referee=", "");
        if (method.equals("POST")) {
            Map<String, String> f = new HashMap<>();
            for (String pair : form.split("&")) {
                String[] kv = pair.split("=", 2);
                f.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
            String mobile = f.getOrDefault("mobile", "");
            String password = f.getOrDefault("password", "");
            if (!mobile.matches("1\\d{10}") || password.isEmpty()) {
                return "<p>请填写正确的手机号码和密码</p>";
            }
            if (userByMobile(mobile) != null) {
                return "<p>该号码已注册</p>";
            }
            User inviter = null;
            for (User u : users.values()) {
                if (u.promoCode.equals(referee)) {
                    inviter = u;
                }
            }
            register(mobile, password, inviter);
            return "<p>注册成功，请下载应用登录</p>";
        }
        return "<form method=\"post\" action=\"?referee=" + referee + "\">"
                + "<input name=\"mobile\" placeholder=\"手机号码\"><input name=\"password\" type=\"password\">"
                + "<button>注册</button></form>";
    }

    private void event(User u, double score, int je) throws JSONException {
        events.addFirst(new JSONObject().put("mobile", mask(u.mobile)).put("score", score).put("je", je));
        if (events.size() > 20) {
            events.removeLast();
        }
    }

    private static String mask(String mobile) {
        return mobile.length() < 11 ? mobile : mobile.substring(0, 3) + "****" + mobile.substring(7);
    }

    private String newKey() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 16);
    }

    /** The app's body: Base64 of the UTF-8 JSON, each byte XOR 102. */
    static JSONObject decode(byte[] body) throws JSONException {
        byte[] bytes = Base64.getMimeDecoder().decode(body);
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] ^= XOR;
        }
        return new JSONObject(new String(bytes, StandardCharsets.UTF_8));
    }

    static String encode(JSONObject json) {
        byte[] bytes = json.toString().getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] ^= XOR;
        }
        return Base64.getEncoder().encodeToString(bytes);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int len;
        while ((len = in.read(buf)) > 0) {
            out.write(buf, 0, len);
        }
        return out.toByteArray();
    }
}
