// A stand-in of the organiser's HTTP server, for running and testing the app here.
// It is NOT the real server: it answers the calls of communicator/Api* from the data file given at
// start (stubs/data.json), keeps every change in memory only and never writes the file back.
// Start: java -cp gson-2.10.1.jar stubs/server/OrganiserServer.java 8080 stubs/data.json
// Tests: new server.OrganiserServer(0, dataFile).start(); ... getPort() ... stop();
//
// Paths: /index.php and /index2.php (method in the query, a multipart part or a urlencoded body),
// /get_template_list.php (plain text), /chat/token|history|add_message|del_message|set_read
// (the event's SUPPORT.CHAT_API is "${HOST}/chat/"), /files/<name> (stubs/files/ and uploads),
// /appdata/routes/<event id>/<name> (stubs/files/routes/, the event's SCHEME.ROUTES)
// and a JSON array POSTed to any of these paths (statistics). "${HOST}" in any answer becomes
// http://<Host header>. Answers are always HTTP 200 with the RawApiAnswer envelope.
// The paths of the organiser's fixed hosts (the app's setting "fixed_host" points them here):
// /appdata/templates/<event id>/<name> (stubs/files/templates/), /ticket|vcard/<code>-<event id>-<hash>
// (a PDF made from the data), /cronevents/export_meetings.php (CSV) and crash reports POSTed to /.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OrganiserServer {
    static final Gson GSON = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
            .disableHtmlEscaping().create();
    /** Parameters that every call carries (added by the app's client); they are not record fields. */
    static final Set<String> COMMON = Set.of("method", "api", "app", "lgn", "pswd", "devicekey", "lang", "token", "format");
    /** Data sets whose records belong to one user (field user_id). */
    static final Set<String> USER_SETS = Set.of("FAV_COMP", "FAV_PROGR", "POINTS", "PROGRAMS_RATING");
    /** get_ calls that list one data set: method, data set, then (query parameter, record field) filter pairs. */
    static final Map<String, String[]> LISTS = new HashMap<>();
    static {
        for (String[] l : new String[][]{
                {"get_next_expositions_for_visitor", "EXPOSITIONS"},
                {"get_anket", "ANKETS", "expo_id", "exposition_id"},
                {"get_barcode_list", "BARCODES", "expo_id", "exposition_id"},
                {"get_badge_tmpls_expo", "BADGE_TEMPLATES", "expo_id", "exposition_id"},
                {"get_manager_meets", "MEETS"},
                {"get_meet_ext", "MEET_EXT", "meet_id", "meet_id"},
                {"get_surveys", "SURVEYS", "expo_id", "exposition_id", "comp_id", "company_id"},
                {"get_survey_questions", "SURVEY_QUESTIONS", "expo_id", "exposition_id", "survey_id", "survey_id"},
                {"get_appointments_user", "APPOINTMENTS", "expo_id", "exposition_id", "staf_id", "staff"},
                {"get_faq", "FAQ"},
                {"get_directory", "DIRECTORY", "pids", "pid"},
                {"get_exhibitors", "EXHIBITORS", "expo_id_", "exposition_id"},
                {"get_expo_program", "PROGRAMS", "expo_id_", "exposition_id"},
                {"get_company_contacts", "COMP_CONTACTS", "company_id", "company_id"},
                {"get_item", "ITEMS", "expo_id", "expo_id", "item_id", "item_id"},
                {"get_expo_program_place_count", "PLACES", "expo_id", "exposition_id", "program_id", "id"},
                {"get_expo_tours_place_count", "PLACES", "expo_id", "exposition_id"}})
            LISTS.put(l[0], l);
    }

    /** A refused call: answered as RES "ERROR" with this code and message. */
    static class Fail extends RuntimeException {
        final String code;
        Fail(String code, String message) { super(message); this.code = code; }
    }

    final int port;
    final Path dataFile;
    Map<String, Object> data;
    final Map<String, byte[]> uploads = new HashMap<>();
    final Map<String, Map<String, Object>> chatTokens = new HashMap<>();
    HttpServer server;

    public OrganiserServer(int port, Path dataFile) {
        this.port = port;
        this.dataFile = dataFile;
    }

    public static void main(String[] args) throws IOException {
        OrganiserServer s = new OrganiserServer(Integer.parseInt(args[0]), Path.of(args[1]));
        s.start();
        System.out.println("Organiser stand-in on http://127.0.0.1:" + s.getPort() + " with " + args[1]);
    }

    public void start() throws IOException {
        data = GSON.fromJson(Files.readString(dataFile), new TypeToken<Map<String, Object>>() {}.getType());
        server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() { if (server != null) server.stop(0); }

    public int getPort() { return server.getAddress().getPort(); }

    // ---- HTTP ----

    synchronized void handle(HttpExchange ex) throws IOException {
        long started = System.nanoTime();
        // Repeated slashes count as one, as on a web server ("//files/x" is "/files/x").
        String path = URI.create(ex.getRequestURI().toString().replaceAll("/{2,}", "/")).getPath();
        if (path.startsWith("/files/") || path.startsWith("/appdata/templates/") || path.startsWith("/appdata/routes/")) {
            sendFile(ex, path.substring(path.startsWith("/files/") ? "/files/".length() : "/appdata/".length()));
            return;
        }
        if (path.equals("/") && ex.getRequestMethod().equals("POST")) {
            crashReport(ex);
            return;
        }
        if (path.startsWith("/ticket/") || path.startsWith("/vcard/") || path.equals("/cronevents/export_meetings.php")) {
            Map<String, List<String>> q = new LinkedHashMap<>();
            parseQuery(ex.getRequestURI().getRawQuery(), q);
            try {
                if (path.startsWith("/cronevents/")) send(ex, 200, "text/csv; charset=utf-8", exportMeetings(q));
                else send(ex, 200, "application/pdf", ticket(path));
            } catch (Fail f) {
                send(ex, 404, "text/plain", f.getMessage().getBytes(StandardCharsets.UTF_8));
            }
            return;
        }
        Map<String, List<String>> p = new LinkedHashMap<>();
        Map<String, Object> ans = new LinkedHashMap<>();
        for (String k : List.of("RES", "MESSAGE", "ERR_CODE", "TIME")) ans.put(k, "");
        ans.put("RES", "OK");
        try {
            parseQuery(ex.getRequestURI().getRawQuery(), p);
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = Objects.requireNonNullElse(ex.getRequestHeaders().getFirst("Content-Type"), "");
            if (type.startsWith("multipart/form-data")) parseMultipart(body, type, p);
            else if (type.startsWith("application/x-www-form-urlencoded")) parseQuery(new String(body, StandardCharsets.UTF_8), p);
            if (path.equals("/get_template_list.php")) {
                user(p);
                StringBuilder names = new StringBuilder();
                for (Map<String, Object> t : select("TEMPLATES", p, null, "expo_id", "exposition_id"))
                    names.append(t.get("name")).append('\n');
                send(ex, 200, "text/plain; charset=utf-8", names.toString().getBytes(StandardCharsets.UTF_8));
                return;
            } else if (type.startsWith("application/json")) {
                statistics(new String(body, StandardCharsets.UTF_8), user(p));
            } else if (path.startsWith("/chat/")) {
                chat(path.substring("/chat/".length()), p, ans);
            } else if (path.equals("/index.php") || path.equals("/index2.php")) {
                api(path.equals("/index2.php"), p, ans);
            } else {
                send(ex, 404, "text/plain", ("No such path " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
        } catch (RuntimeException e) {
            if (!(e instanceof Fail)) e.printStackTrace();
            ans.put("RES", "ERROR");
            ans.put("MESSAGE", e instanceof Fail ? e.getMessage() : String.valueOf(e));
            ans.put("ERR_CODE", e instanceof Fail f ? f.code : "SERVER");
        }
        ans.put("TIME", String.format(Locale.US, "%.3f", (System.nanoTime() - started) / 1e9));
        String host = Objects.requireNonNullElse(ex.getRequestHeaders().getFirst("Host"), "127.0.0.1:" + getPort());
        String json = GSON.toJson(ans).replace("${HOST}", "http://" + host);
        send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Uploaded files first, then the folder "files" next to the data file. */
    void sendFile(HttpExchange ex, String name) throws IOException {
        byte[] bytes = uploads.get(name);
        Path file = dataFile.toAbsolutePath().getParent().resolve("files").resolve(name).normalize();
        if (bytes == null && !name.contains("..") && Files.isRegularFile(file)) bytes = Files.readAllBytes(file);
        if (bytes == null) send(ex, 404, "text/plain", ("No file " + name).getBytes(StandardCharsets.UTF_8));
        else send(ex, 200, Objects.requireNonNullElse(URLConnection.guessContentTypeFromName(name), "application/octet-stream"), bytes);
    }

    static void parseQuery(String query, Map<String, List<String>> p) {
        if (query == null) return;
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            p.computeIfAbsent(URLDecoder.decode(k, StandardCharsets.UTF_8), x -> new ArrayList<>())
                    .add(URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** Minimal multipart/form-data: text parts become parameters; a file part is kept in uploads and
     *  its parameter (and "file") holds the path it is served under. */
    void parseMultipart(byte[] b, String type, Map<String, List<String>> p) {
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
        if (!bm.find()) throw new Fail("MULTIPART", "No boundary");
        byte[] sep = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(b, sep, 0);
        while (at >= 0) {
            int start = at + sep.length, next = indexOf(b, sep, start);
            int headEnd = indexOf(b, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || headEnd < 0 || headEnd > next) break;
            String head = new String(b, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] value = Arrays.copyOfRange(b, headEnd + 4, Math.max(headEnd + 4, next - 2));
            String name = attr(head, "name"), filename = attr(head, "filename");
            if (filename == null) {
                p.computeIfAbsent(name, x -> new ArrayList<>()).add(new String(value, StandardCharsets.UTF_8));
            } else {
                String key = "upload/" + (uploads.size() + 1) + "-" + filename.replaceAll("[^\\w.-]", "_");
                uploads.put(key, value);
                p.computeIfAbsent(name, x -> new ArrayList<>()).add("/files/" + key);
                p.computeIfAbsent("file", x -> new ArrayList<>()).add("/files/" + key);
            }
            at = next;
        }
    }

    static String attr(String head, String name) {
        Matcher m = Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = from; i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---- the API of index.php / index2.php ----

    void api(boolean index2, Map<String, List<String>> p, Map<String, Object> ans) {
        String m = req(p, "method");
        Map<String, Object> me;
        if (m.equals("add_user") || m.equals("reset_pass")) {
            me = null;
            if (login(p, "SERVICE_ACCOUNTS") == null) user(p); // the app's own account (fixed in the path) or a user
        } else if (m.equals("get_faq")) {
            me = null; // the login screen's help, asked before anyone has signed in
        } else {
            me = user(p);
        }
        Object uid = me == null ? 0L : me.get("user_id");
        String[] list = LISTS.get(m);
        if (list != null) {
            List<Map<String, Object>> items = select(list[1], p, me, Arrays.copyOfRange(list, 2, list.length));
            if (first(p, "count") != null) items = items.subList(0, Math.min(items.size(), Integer.parseInt(first(p, "count"))));
            if (m.equals("get_item")) items.replaceAll(r -> with(r, "id", r.get("item_id")));
            if (m.equals("get_badge_tmpls_expo")) {
                ans.put("MESSAGE", items);
                return;
            }
            ans.putAll(section(items));
            if (m.equals("get_appointments_user"))
                ans.put("WORKTIME", select("WORKTIME", p, me, "expo_id", "exposition_id", "staf_id", "staff_id"));
            return;
        }
        switch (m) {
            case "auth" -> {
                ans.put("SID", UUID.randomUUID().toString().replace("-", ""));
                ans.put("EMAIL", me.get("email"));
            }
            case "add_user" -> {
                if (find("ACCOUNTS", "email", req(p, "email")) != null)
                    throw new Fail("USER_EXISTS", "A user with this e-mail already exists");
                Map<String, Object> a = add("ACCOUNTS", p);
                a.put("user_id", a.get("id"));
                a.put("password", Long.toString(new Random().nextInt(Integer.MAX_VALUE), 36));
                ans.put("MESSAGE", "User created. Password (sent by e-mail on the real server): " + a.get("password"));
            }
            case "reset_pass" -> {
                if (find("ACCOUNTS", "email", req(p, "email")) == null) throw new Fail("NOT_FOUND", "No user with this e-mail");
                ans.put("MESSAGE", "A new password has been sent to " + first(p, "email"));
            }
            case "get_user_profile" -> {
                if (index2) { // format=ALL: one event's visitor card, code = cart_guid "<ticket code>-<expo id>"
                    String code = req(p, "code");
                    Map<String, Object> v = select("VISITORS", p, me, "expo_id", "exposition_id").stream()
                            .filter(r -> same(r.get("cart_guid"), code)).findFirst()
                            .orElseThrow(() -> new Fail("NOT_FOUND", "No visitor with code " + code));
                    Map<String, String> items = new LinkedHashMap<>();
                    v.forEach((k, x) -> items.put(k, str(x)));
                    ans.put("RECORDCOUNT", 1);
                    ans.put("RECORDITEMS", items);
                    ans.put("FIELDNAMES", data.get("FIELDNAMES"));
                } else {
                    ans.putAll(with(one("ACCOUNTS", "email", req(p, "email")), "password", null));
                }
            }
            case "set_user_profile" -> update(me, p);
            case "upd_user_avatar" -> { // read as RawAddMeetExt
                update(me, p, "file", "avatar");
                ans.put("meet_ext_id", uid);
                ans.put("file", str(me.get("avatar")));
            }
            case "get_company" -> ans.putAll(upper(one("COMPANY", "id", req(p, "comp_id"))));
            case "get_exposition" -> ans.putAll(upper(one("EXPOSITIONS", "id", req(p, "expo_id"))));
            case "get_expositions_data" -> {
                for (String ds : req(p, "ds_names").split(",")) {
                    ds = ds.trim();
                    if (ds.isEmpty()) continue;
                    Map<String, Object> sec = section(ds.equals("POINT_COUNT") ? pointCounts(req(p, "expo_ids"), uid)
                            : select(ds, p, me, "expo_ids", "exposition_id", "expo_ids", "expo_id"));
                    if (ds.equals("APPOINTMENTS")) sec.put("WORKTIME", select("WORKTIME", p, me, "expo_ids", "exposition_id"));
                    if (ds.equals("SURVEYS")) // the surveys' questions come with them (sr_formid 0: a question of the survey itself)
                        ans.put("SURVEY_QUESTIONS", section(select("SURVEY_QUESTIONS", p, me, "expo_ids", "exposition_id")));
                    ans.put(ds, sec);
                }
                ans.put("SERVER_DT", now());
            }
            case "get_quest_status" -> ans.put("QUEST_STATUS", GSON.toJson(pointCounts(req(p, "expo_ids"), uid)));
            case "get_program_question_result" -> { // the answers given to a quiz question (add_survey_answer), counted by value
                Map<String, Integer> counts = new LinkedHashMap<>();
                for (Map<String, Object> a : set("SURVEY_ANSWERS"))
                    if (same(a.get("question_id"), req(p, "question_id")) && same(a.get("exposition_id"), req(p, "expo_id")))
                        counts.merge(str(a.get("values")), 1, Integer::sum);
                List<Map<String, Object>> items = new ArrayList<>();
                counts.forEach((a, n) -> items.add(new LinkedHashMap<>(Map.of("answer", a, "answer_count", String.valueOf(n)))));
                ans.putAll(section(items));
            }
            case "check_email_data" -> {
                String email = Objects.requireNonNullElse(first(p, "email"), "");
                boolean known = find("ACCOUNTS", "email", email) != null || find("VISITORS", "email", email) != null;
                boolean inCart = select("VISITORS", p, me, "expo_id", "exposition_id").stream().anyMatch(v -> same(v.get("email"), email));
                ans.put("email_valid", email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") ? "1" : "0");
                ans.put("email_exists", known ? "1" : "0");
                ans.put("data_exists", inCart ? "cart" : "");
                ans.put("view_msg", inCart ? "This e-mail is already registered for the event." : "");
            }
            case "activate_promocode" -> {
                Map<String, Object> c = one("PROMOCODES", "code", req(p, "promocode"));
                if (same(c.get("used"), 1)) throw new Fail("USED", "The promocode has already been used");
                c.putAll(Map.of("used", 1L, "user_id", uid));
                ans.put("MESSAGE", "Promocode activated");
            }
            case "add_program_question" -> {
                Map<String, Object> prog = find("PROGRAMS", "id", req(p, "program_id"));
                Map<String, Object> q = add("PROGRAM_QUESTIONS", p, "question_text", "questiontext");
                q.putAll(Map.of("exposition_id", prog == null ? 0L : prog.get("exposition_id"), "user_id", uid, "author_name", name(me), "status", 0L));
                ans.put("ID", q.get("id"));
            }
            case "del_program_question" -> set("PROGRAM_QUESTIONS").remove(one("PROGRAM_QUESTIONS", "id", req(p, "question_id")));
            case "set_program_rating" -> {
                Map<String, Object> r = set("PROGRAMS_RATING").stream()
                        .filter(x -> same(x.get("program_id"), req(p, "program_id")) && same(x.get("user_id"), uid)).findFirst()
                        .orElseGet(() -> add("PROGRAMS_RATING", p));
                update(r, p, "expo_id", "exposition_id");
                r.put("user_id", uid);
            }
            case "upd_fav_company" -> favourites("FAV_COMP", "company_id", req(p, "expo_id"), first(p, "company_ids"), uid);
            case "upd_fav_program" -> favourites("FAV_PROGR", "program_id", req(p, "expo_id"), first(p, "program_ids"), uid);
            case "add_meet" -> {
                Map<String, Object> r = add("MEETS", p, "meet_number", "meet_num", "cartkey", "cart_guid", "expo_id", "exposition_id", "comp_id", "company_id");
                Map<String, Object> v = find("VISITORS", "cart_guid", str(r.get("cart_guid")));
                r.putAll(Map.of("date", now(), "status", "0", "trash", 0L, "other_manager", "", "visitor_name", v == null ? "" : name(v)));
                ans.put("MEET_ID", r.get("id"));
            }
            case "set_meet_status" -> update(one("MEETS", "id", req(p, "meet_id")), p);
            case "add_meet_ext" -> {
                Map<String, Object> r = add("MEET_EXT", p, "value", "msg", "expo_id", "exposition_id", "file", "filepath");
                r.putAll(Map.of("author_id", uid, "trash", 0L));
                ans.put("meet_ext_id", r.get("id"));
                ans.put("file", str(r.get("filepath")));
            }
            case "del_meet_ext" -> one("MEET_EXT", "id", req(p, "meet_ext_id")).put("trash", 1L);
            case "add_appointment" -> {
                Map<String, Object> r = add("APPOINTMENTS", p, "expo_id", "exposition_id", "staff_id", "staff", "target_id", "target", "file", "attachment");
                String start = str(r.get("dtstart")), end = str(r.get("dtend"));
                r.putAll(Map.of("appointmentDate", start.length() >= 10 ? start.substring(0, 10) : start, "sTime", timeOf(start),
                        "eTime", timeOf(end), "user", uid, "name", name(me), "status_staff", 0L, "status_user", 1L, "published", 1L));
                ans.put("MMID", r.get("id"));
            }
            case "set_appointment_status" -> {
                Map<String, Object> r = one("APPOINTMENTS", "id", req(p, "appointment_id"));
                touch(r).put(same(r.get("staff"), uid) ? "status_staff" : "status_user", num(req(p, "status")));
            }
            case "set_expo_program_confirm" -> {
                Map<String, Object> r = one("PLACES", "id", req(p, "program_id"));
                long before = same(r.get("user_confirm"), 1) ? 1 : 0, after = same(req(p, "status_id"), "1") ? 1 : 0;
                r.put("places_confirm", Long.parseLong(str(r.get("places_confirm"))) + after - before);
                touch(r).put("user_confirm", after);
            }
            case "add_cart", "add_preregistered" -> {
                Map<String, Object> v = add("VISITORS", p, "expo_id", "exposition_id", "cartkey", "cart_guid");
                if (str(v.get("cart_guid")).isEmpty()) v.put("cart_guid", (2100000000000L + (Long) v.get("id")) + "-" + v.get("exposition_id"));
                v.put("trash", "0");
            }
            case "autoprint_cart" -> { // marks the visitor (code = cart_guid "<ticket code>-<expo id>") as visited: the flag "1"
                update(one("VISITORS", "cart_guid", req(p, "code")), p, "expo_id", "exposition_id").put("visited", "1");
            }
            case "add_vizit" -> add("VISITS", p, "expo_id", "exposition_id", "comp_id", "company_id", "cartkey", "cart_guid");
            case "add_survey_answer" -> {
                add("SURVEY_ANSWERS", p, "expo_id", "exposition_id", "comp_id", "company_id");
                Map<String, Object> s = find("SURVEYS", "id", req(p, "survey_id"));
                if (s != null) touch(s).put("passed", "1");
            }
            case "add_message" -> add("SUPPORT_MESSAGES", p).put("user_id", uid);
            case "set_device_token" -> add("DEVICE_TOKENS", p, "expo_id", "exposition_id").put("push_token", first(p, "token"));
            default -> throw new Fail("UNKNOWN_METHOD", "Unknown method " + m);
        }
    }

    /** The full list of favourites of one event replaces the stored one (left-out ones get trash 1). */
    void favourites(String set, String field, String expoId, String ids, Object uid) {
        Set<String> wanted = new LinkedHashSet<>();
        for (String id : Objects.requireNonNullElse(ids, "").split(",")) if (!id.isBlank()) wanted.add(id.trim());
        for (Map<String, Object> r : set(set))
            if (same(r.get("exposition_id"), expoId) && same(r.get("user_id"), uid)) {
                r.put("trash", wanted.remove(str(r.get(field))) ? 0L : 1L);
                touch(r);
            }
        for (String id : wanted) {
            Map<String, Object> r = add(set, Map.of());
            r.putAll(Map.of("user_id", uid, "exposition_id", num(expoId), field, num(id), "trash", 0L));
        }
    }

    /** POINT_COUNT: the user's points per requested event. */
    List<Map<String, Object>> pointCounts(String expoIds, Object uid) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String e : expoIds.split(",")) {
            long sum = 0;
            for (Map<String, Object> r : set("POINTS"))
                if (same(r.get("exposition_id"), e.trim()) && same(r.get("user_id"), uid)) sum += Long.parseLong(str(r.get("points")));
            out.add(new LinkedHashMap<>(Map.of("exposition_id", num(e.trim()), "point_count", sum)));
        }
        return out;
    }

    // ---- the organiser's fixed hosts ----

    /** /ticket|vcard/<ticket code>-<event id>-<md5(code + "sync") chars 1..4>: the visitor's ticket or card as a PDF. */
    byte[] ticket(String path) {
        String[] part = path.substring(path.indexOf('/', 1) + 1).split("-");
        if (part.length != 3 || !md5(part[0] + "sync").substring(1, 5).equals(part[2])) throw new Fail("NOT_FOUND", "No ticket " + path);
        Map<String, Object> expo = one("EXPOSITIONS", "id", part[1]);
        Map<String, Object> v = set("VISITORS").stream()
                .filter(r -> same(r.get("exposition_id"), part[1]) && str(r.get("cart_guid")).startsWith(part[0])).findFirst()
                .orElseThrow(() -> new Fail("NOT_FOUND", "No visitor with ticket " + part[0]));
        if (!same(expo.get("visitor_code"), part[0])) throw new Fail("NOT_FOUND", "No ticket " + part[0] + " for event " + part[1]);
        return pdf(path.startsWith("/ticket/")
                ? List.of("Ticket", str(expo.get("name_en")), str(expo.get("address")), name(v), str(v.get("company")), part[0])
                : List.of("Visitor card", name(v), str(v.get("post")), str(v.get("company")), str(v.get("email")), str(v.get("mobilephone"))));
    }

    /** A one-page PDF (A6, Helvetica) with one line of Latin-1 text each. */
    static byte[] pdf(List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 14 Tf 24 400 Td 20 TL");
        for (String line : lines) text.append(" (").append(line.replaceAll("[\\\\()]", "\\\\$0")).append(") '");
        text.append(" ET");
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 298 420] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            offsets.add(out.length());
            out.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = out.length();
        out.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int at : offsets) out.append(String.format(Locale.US, "%010d 00000 n \n", at));
        out.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return out.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /** The user's appointments of the event as CSV; cdr = md5(user_id + "expmeetings" + expo_id) chars 3..18. */
    byte[] exportMeetings(Map<String, List<String>> q) {
        String expo = req(q, "expo_id"), user = req(q, "user_id");
        if (!md5(user + "expmeetings" + expo).substring(3, 19).equals(first(q, "cdr"))) throw new Fail("AUTH", "Wrong signature");
        StringBuilder csv = new StringBuilder("date;start;end;with;place;comments\r\n");
        for (Map<String, Object> a : set("APPOINTMENTS"))
            if (same(a.get("exposition_id"), expo) && (same(a.get("user"), user) || same(a.get("staff"), user))) {
                Map<String, Object> other = find("COMP_CONTACTS", "user_id", str(a.get(same(a.get("user"), user) ? "staff" : "user")));
                csv.append(String.join(";", str(a.get("appointmentDate")), str(a.get("sTime")), str(a.get("eTime")),
                        other == null ? str(a.get("name")) : name(other), str(a.get("address")), str(a.get("comments")))).append("\r\n");
            }
        return csv.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** A crash report: method, the service account and api/app as form fields, then "msg=" and the report unencoded. */
    void crashReport(HttpExchange ex) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        int at = body.indexOf("&msg=");
        Map<String, List<String>> q = new LinkedHashMap<>();
        parseQuery(at < 0 ? body : body.substring(0, at), q);
        boolean ok = "add_message".equals(first(q, "method")) && login(q, "SERVICE_ACCOUNTS") != null;
        if (ok) add("CRASH_REPORTS", q).put("msg", at < 0 ? "" : body.substring(at + "&msg=".length()));
        send(ex, ok ? 200 : 403, "text/plain", (ok ? "OK" : "Wrong login").getBytes(StandardCharsets.UTF_8));
    }

    // ---- chat (its own host in the real system; here /chat/ on this server) ----

    void chat(String action, Map<String, List<String>> p, Map<String, Object> ans) {
        if (action.equals("token")) { // hash = md5(login + "@" + user id)
            Map<String, Object> a = find("ACCOUNTS", "email", req(p, "lgn"));
            if (a == null || !same(a.get("user_id"), first(p, "user_id")) || !same(md5(a.get("email") + "@" + str(a.get("user_id"))), first(p, "hash")))
                throw new Fail("AUTH", "Wrong chat credentials");
            String token = UUID.randomUUID().toString();
            chatTokens.put(token, a);
            ans.put("token", token);
            return;
        }
        Map<String, Object> me = chatTokens.get(first(p, "token"));
        if (me == null || !same(me.get("email"), first(p, "lgn"))) throw new Fail("AUTH", "Wrong chat token");
        Object uid = me.get("user_id");
        switch (action) {
            case "history" -> { // messages of the user after id "start"; times in milliseconds
                long startId = Long.parseLong(Objects.requireNonNullElse(first(p, "start"), "0"));
                List<Map<String, Object>> items = new ArrayList<>();
                for (Map<String, Object> r : set("CHATMSG"))
                    if ((same(r.get("fromuser"), uid) || same(r.get("touser"), uid)) && Long.parseLong(str(r.get("id"))) > startId)
                        items.add(with(with(r, "sent", millis(str(r.get("sent")))), "readDate", r.get("read_date")));
                ans.putAll(section(items));
            }
            case "add_message" -> {
                Map<String, Object> r = add("CHATMSG", p, "msg", "message", "expo_id", "exposition_id");
                for (String k : List.of("lastname", "firstname", "secondname", "company", "post", "avatar")) r.put(k, me.get(k));
                r.putAll(Map.of("fromuser", uid, "sent", now(), "read", 0L, "read_date", 0L, "trash", 0L, "published", 1L));
                ans.put("chat_msg_id", r.get("id"));
                ans.put("file", "");
            }
            case "del_message" -> touch(one("CHATMSG", "id", req(p, "id"))).put("trash", 1L);
            case "set_read" -> { // ids = {"<from user>": "<id>,<id>"}
                Map<String, String> byUser = GSON.fromJson(req(p, "ids"), new TypeToken<Map<String, String>>() {}.getType());
                for (String ids : byUser.values())
                    for (String id : ids.split(",")) {
                        Map<String, Object> r = find("CHATMSG", "id", id.trim());
                        if (r != null) touch(r).putAll(Map.of("read", 1L, "read_date", System.currentTimeMillis()));
                    }
            }
            default -> throw new Fail("UNKNOWN_METHOD", "Unknown chat call " + action);
        }
    }

    /** Statistics: a JSON array of RawStat records. */
    void statistics(String json, Map<String, Object> me) {
        List<Map<String, Object>> stats = GSON.fromJson(json, new TypeToken<List<Map<String, Object>>>() {}.getType());
        for (Map<String, Object> s : stats) add("STAT", Map.of()).putAll(with(s, "user_id", me.get("user_id")));
    }

    // ---- accounts ----

    /** The user whose lgn/pswd came with the request (any lgn/pswd pair may match). */
    Map<String, Object> user(Map<String, List<String>> p) {
        Map<String, Object> a = login(p, "ACCOUNTS");
        if (a == null) throw new Fail("AUTH", "Wrong login or password");
        return a;
    }

    /** The account of the set (login in "email") matching one lgn/pswd pair of the request, or null. */
    Map<String, Object> login(Map<String, List<String>> p, String accounts) {
        List<String> l = p.getOrDefault("lgn", List.of()), w = p.getOrDefault("pswd", List.of());
        for (int i = 0; i < l.size() && i < w.size(); i++)
            for (Map<String, Object> a : set(accounts))
                if (same(a.get("email"), l.get(i)) && str(a.get("password")).equals(w.get(i))) return a;
        return null;
    }

    // ---- data sets ----

    @SuppressWarnings("unchecked")
    List<Map<String, Object>> set(String name) {
        return (List<Map<String, Object>>) data.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** Records of a set passing the filter pairs (query parameter, record field; a comma list matches
     *  any; records without the field pass), the user's own in USER_SETS, changed since datestart/date. */
    List<Map<String, Object>> select(String set, Map<String, List<String>> p, Map<String, Object> me, String... pairs) {
        String since = Objects.requireNonNullElse(first(p, "datestart"), Objects.requireNonNullElse(first(p, "date"), ""));
        List<Map<String, Object>> out = new ArrayList<>();
        records:
        for (Map<String, Object> r : set(set)) {
            for (int i = 0; i + 1 < pairs.length; i += 2) {
                String want = first(p, pairs[i]), field = pairs[i + 1];
                if (want == null || want.isEmpty() || !r.containsKey(field)) continue;
                if (Arrays.stream(want.split(",")).noneMatch(w -> same(w.trim(), r.get(field)))) continue records;
            }
            if (me != null && USER_SETS.contains(set) && !same(r.get("user_id"), me.get("user_id"))) continue;
            if (since.matches("\\d{4}-\\d\\d-\\d\\d.*") && r.containsKey("modified") && str(r.get("modified")).compareTo(since) < 0) continue;
            out.add(r);
        }
        return out;
    }

    Map<String, Object> find(String set, String field, String value) {
        for (Map<String, Object> r : set(set)) if (same(r.get(field), value)) return r;
        return null;
    }

    Map<String, Object> one(String set, String field, String value) {
        Map<String, Object> r = find(set, field, value);
        if (r == null) throw new Fail("NOT_FOUND", "No " + set + " record with " + field + " " + value);
        return r;
    }

    /** A new record of the request's own parameters (renamed by the from/to pairs), with a new id. */
    Map<String, Object> add(String set, Map<String, List<String>> p, String... renames) {
        long id = 1;
        for (Map<String, Object> r : set(set))
            if (r.get("id") instanceof Number n) id = Math.max(id, n.longValue() + 1);
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("id", id);
        update(r, p, renames);
        r.put("created", now());
        set(set).add(r);
        return r;
    }

    /** Copies the request's own parameters (renamed by the from/to pairs) into the record. */
    static Map<String, Object> update(Map<String, Object> r, Map<String, List<String>> p, String... renames) {
        Map<String, Object> fields = new LinkedHashMap<>();
        p.forEach((k, v) -> { if (!COMMON.contains(k)) fields.put(k, num(v.get(0))); });
        for (int i = 0; i + 1 < renames.length; i += 2)
            if (fields.containsKey(renames[i])) fields.put(renames[i + 1], fields.remove(renames[i]));
        fields.remove("id");
        r.putAll(fields);
        return touch(r);
    }

    static Map<String, Object> touch(Map<String, Object> r) { r.put("modified", now()); return r; }

    static Map<String, Object> section(List<Map<String, Object>> items) {
        Map<String, Object> s = new LinkedHashMap<>();
        s.put("RECORDCOUNT", items.size());
        s.put("RECORDITEMS", items);
        return s;
    }

    /** A copy with one field set (null removes it). */
    static Map<String, Object> with(Map<String, Object> r, String key, Object value) {
        Map<String, Object> c = new LinkedHashMap<>(r);
        if (value == null) c.remove(key);
        else c.put(key, value);
        return c;
    }

    /** Single-record answers (get_company, get_exposition) use upper-case names. */
    static Map<String, Object> upper(Map<String, Object> r) {
        Map<String, Object> c = new LinkedHashMap<>();
        r.forEach((k, v) -> c.put(k.toUpperCase(Locale.ROOT), v));
        return c;
    }

    // ---- small helpers ----

    static String first(Map<String, List<String>> p, String k) {
        List<String> v = p.get(k);
        return v == null || v.isEmpty() ? null : v.get(0);
    }

    static String req(Map<String, List<String>> p, String k) {
        String v = first(p, k);
        if (v == null) throw new Fail("PARAM", "Missing parameter " + k);
        return v;
    }

    /** Whole numbers (ids, counts, flags; not codes or phones) are stored as numbers for the app's numeric fields. */
    static Object num(String s) {
        return s != null && s.matches("-?(0|[1-9]\\d{0,8})") ? (Object) Long.valueOf(s) : s;
    }

    static String str(Object o) { return o == null ? "" : o.toString(); }

    static boolean same(Object a, Object b) { return str(a).equalsIgnoreCase(str(b)); }

    static String name(Map<String, Object> person) { return person.get("firstname") + " " + person.get("lastname"); }

    static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()); }

    static long millis(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /** "2026-06-01 10:00" or "10:00" -> "10:00:00" (the app parses HH:mm:ss). */
    static String timeOf(String dateTime) {
        String t = dateTime.substring(dateTime.indexOf(' ') + 1);
        return t.length() == 5 ? t + ":00" : t;
    }

    static String md5(String s) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
