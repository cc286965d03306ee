// Stub server (not app code): the in-memory state of WinkStubServer, the stand-in for the app's
// *.example servers. Accounts, passwords, tokens, balances, eVouchers, NETS cards, news, history and
// messages live here; seed data comes from the plain JSON files in stubs/server/data.
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

/** All server state. Every public method is synchronized on the store, so handlers may run in parallel. */
public final class Store {
    // ---- records --------------------------------------------------------------------------------

    public static final class Account {
        public int id;
        public String wid, email, password, firstName = "", lastName = "", gender = "", dob = "", phone = "";
        public String nick = "", referral = "", avatarId = "1", avatarImage = "", skin = "pink", team = "";
        public boolean subscribe, locked, deletionRequested;
        public String statusMessage = "";
        /** What the profile says of the session ("1" valid; anything else: expired or signed in elsewhere) and its message. */
        public String tokenStatus = "1", tokenMessage = "";
        public int points, winks;
        public long createdAt;
        public final List<Card> cards = new ArrayList<>();
        public final List<News> news = new ArrayList<>();
        public final List<History> history = new ArrayList<>();
        public final List<Nets> nets = new ArrayList<>();
        public final Set<String> deviceTokens = new HashSet<>();
        public final Map<String, Long> qrScans = new HashMap<>();
        public final Map<Integer, Long> gateHits = new HashMap<>();
        public final Set<Integer> winkGoDone = new HashSet<>();
        /** campaign id -> task id -> check-in time. */
        public final Map<String, Map<String, Long>> checkIns = new HashMap<>();
        /** campaign id -> reward id -> its state ("REDEEMED") once the reward was redeemed. */
        public final Map<String, Map<String, String>> redeemed = new HashMap<>();

        public String name() { return (firstName + " " + lastName).trim(); }
    }

    public static final class Card { public int id; public String canId, tag; }

    public static final class News { public int id; public String title, text, status = "1"; public boolean read; public long at; }

    /** One line of history: type is points_earned, points_to_winks, winks_to_evoucher, evoucher_used, nets_topup, ... */
    public static final class History { public String type, text; public int points, winks, cents; public long at; }

    public static final class Nets { public String canId; public int cents; public boolean ok; public String status; public long at; }

    public static final class Voucher {
        public int id, accountId, cent;
        public String uuid;
        public long createdAt, expiresAt, usedAt;
        public boolean used;
        public int branchCode, merchantId;
        public String staffEmail = "";
        /** Set when the customer asks to redeem it at a branch. */
        public Verification verification;
    }

    public static final class Verification { public int id; public String code; public int branchCode; public long lockedBefore; }

    public static final class Staff { public String email, password, name; public int merchantId, branchCode; }

    public static final class Message { public String path, tokenOrEmail, email, phone, subject, text, appVersion, wid; public long at; }

    public static final class Mail { public String to, subject, text; public long at; }

    public static final class Tok { public final String owner; public long exp; Tok(String owner, long exp) { this.owner = owner; this.exp = exp; } }

    // ---- state ----------------------------------------------------------------------------------

    final Path dataDir;
    final Map<String, JsonElement> seed = new HashMap<>();
    JsonObject settings = new JsonObject();
    final Map<Integer, Account> accounts = new LinkedHashMap<>();
    final Map<String, Staff> staff = new LinkedHashMap<>();
    final Map<Integer, Voucher> vouchers = new LinkedHashMap<>();
    final Map<String, Tok> customerTokens = new HashMap<>();
    final Map<String, Tok> signedOutTokens = new HashMap<>(); // customer tokens a sign-out ended: only biometric sign-in takes them
    final Map<String, Tok> staffTokens = new HashMap<>();
    final Map<String, Tok> accessTokens = new HashMap<>();
    final Map<String, Tok> refreshTokens = new HashMap<>();
    final Map<Integer, Integer> advertiserWinks = new HashMap<>();
    final Map<String, JsonObject> accountStatus = new HashMap<>();
    final List<Message> messages = new ArrayList<>();
    final List<Mail> outbox = new ArrayList<>();
    final List<JsonObject> adEvents = new ArrayList<>();
    boolean maintenance;
    long clockOffset;
    int nextId = 1000;
    private final SecureRandom random = new SecureRandom();
    private final byte[] jwtKey = new byte[32];

    Store(Path dataDir) throws IOException {
        this.dataDir = dataDir;
        random.nextBytes(jwtKey);
        reload();
    }

    /** Drops all state and loads the seed files again. */
    public synchronized void reload() throws IOException {
        seed.clear();
        accounts.clear(); staff.clear(); vouchers.clear(); customerTokens.clear(); signedOutTokens.clear(); staffTokens.clear();
        accessTokens.clear(); refreshTokens.clear(); advertiserWinks.clear(); accountStatus.clear();
        messages.clear(); outbox.clear(); adEvents.clear();
        try (var files = Files.list(dataDir)) {
            for (Path f : (Iterable<Path>) files::iterator) {
                String n = f.getFileName().toString();
                if (n.endsWith(".json")) seed.put(n.substring(0, n.length() - 5), JsonParser.parseString(Files.readString(f)));
            }
        }
        settings = seedObj("settings");
        maintenance = Http.bool(seedObj("maintenance"), false, "under_maintenance");
        gatesActive = true;
        for (JsonElement e : seedArr("account_status")) {
            JsonObject o = e.getAsJsonObject();
            accountStatus.put(Http.str(o, "email").toLowerCase(), o);
        }
        for (JsonElement e : seedArr("advertisers")) {
            JsonObject o = e.getAsJsonObject();
            advertiserWinks.put(Http.num(o, 0, "campaign_id"), Http.num(o, 0, "total_winks_balance"));
        }
        for (JsonElement e : seedArr("staff")) {
            JsonObject o = e.getAsJsonObject();
            Staff s = new Staff();
            s.email = Http.str(o, "email").toLowerCase();
            s.password = Http.str(o, "password");
            s.name = Http.str(o, "name");
            s.merchantId = Http.num(o, 0, "merchant_id");
            s.branchCode = Http.num(o, 0, "branch_code");
            staff.put(s.email, s);
        }
        for (JsonElement e : seedArr("accounts")) {
            JsonObject o = e.getAsJsonObject();
            Account a = createAccount(Http.str(o, "email"), Http.str(o, "password"), Http.str(o, "first_name"),
                    Http.str(o, "last_name"), Http.str(o, "phone_no"));
            a.gender = Http.str(o, "gender");
            a.dob = Http.str(o, "date_of_birth");
            a.points = Http.num(o, a.points, "points");
            a.winks = Http.num(o, 0, "winks");
            for (JsonElement c : Http.array(o, "cards")) addCard(a, c.getAsString(), "My card");
        }
        applyAccountStatus();
    }

    JsonElement seed(String name) { JsonElement e = seed.get(name); return e == null ? new JsonArray() : e; }
    JsonArray seedArr(String name) { JsonElement e = seed(name); return e.isJsonArray() ? e.getAsJsonArray() : new JsonArray(); }
    JsonObject seedObj(String name) { JsonElement e = seed.get(name); return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject(); }
    int setting(String name, int dflt) { return Http.num(settings, dflt, name); }
    String settingStr(String name, String dflt) { String s = Http.str(settings, name); return s.isEmpty() ? dflt : s; }

    // ---- time -----------------------------------------------------------------------------------

    public synchronized long now() { return System.currentTimeMillis() + clockOffset; }

    /** Moves the server clock forward, e.g. to let tokens expire in a test. */
    public synchronized void advanceClock(long millis) { clockOffset += millis; }

    static String fmt(long t, String pattern) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("Asia/Singapore"));
        return f.format(new Date(t));
    }

    static long startOfDay(long t) {
        java.util.Calendar c = java.util.Calendar.getInstance(TimeZone.getTimeZone("Asia/Singapore"));
        c.setTimeInMillis(t);
        c.set(java.util.Calendar.HOUR_OF_DAY, 0); c.set(java.util.Calendar.MINUTE, 0);
        c.set(java.util.Calendar.SECOND, 0); c.set(java.util.Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    static String date(long t) { return fmt(t, "dd/MM/yyyy"); }
    static String dateTime(long t) { return fmt(t, "dd/MM/yyyy hh:mm a"); }
    static String iso(long t) { return fmt(t, "yyyy-MM-dd'T'HH:mm:ssXXX"); }

    // ---- accounts -------------------------------------------------------------------------------

    public synchronized Account byEmail(String email) {
        String e = email == null ? "" : email.trim().toLowerCase();
        for (Account a : accounts.values()) if (a.email.equals(e)) return a;
        return null;
    }

    synchronized Account createAccount(String email, String password, String first, String last, String phone) {
        Account a = new Account();
        a.id = ++nextId;
        a.wid = String.format("W%07d", a.id);
        a.email = email.trim().toLowerCase();
        a.password = password;
        a.firstName = first == null ? "" : first.trim();
        a.lastName = last == null ? "" : last.trim();
        a.phone = phone == null ? "" : phone;
        a.createdAt = now();
        a.points = setting("signup_bonus_points", 0);
        if (a.points > 0) addHistory(a, "points_earned", a.points, 0, 0, "Sign-up bonus");
        int n = 0;
        for (JsonElement e : seedArr("news")) {
            JsonObject o = e.getAsJsonObject();
            News item = new News();
            item.id = ++n;
            item.title = Http.str(o, "news_title");
            item.text = Http.str(o, "news");
            item.at = a.createdAt;
            a.news.add(item);
        }
        accounts.put(a.id, a);
        applyAccountStatus();
        return a;
    }

    /** Sets the account status that get_WINK_customer_status and every token check report. */
    public synchronized void setAccountStatus(String email, boolean locked, String message) {
        JsonObject o = Http.obj("email", email, "locked", locked, "message", message == null ? "" : message);
        accountStatus.put(email.trim().toLowerCase(), o);
        applyAccountStatus();
    }

    private void applyAccountStatus() {
        for (Account a : accounts.values()) {
            JsonObject o = accountStatus.get(a.email);
            if (o != null) {
                a.locked = Http.bool(o, false, "locked");
                a.statusMessage = Http.str(o, "message");
            }
        }
    }

    public synchronized void setMaintenance(boolean on) { maintenance = on; }

    /** Whether the WINK+ Gate campaign runs: once it has ended the server counts and lists no gates. */
    public boolean gatesActive = true;

    synchronized void addHistory(Account a, String type, int points, int winks, int cents, String text) {
        History h = new History();
        h.type = type; h.points = points; h.winks = winks; h.cents = cents; h.text = text; h.at = now();
        a.history.add(h);
    }

    synchronized Card addCard(Account a, String canId, String tag) {
        Card c = new Card();
        c.id = ++nextId;
        c.canId = canId;
        c.tag = tag == null || tag.isBlank() ? "Card " + (a.cards.size() + 1) : tag;
        a.cards.add(c);
        return c;
    }

    // ---- tokens ---------------------------------------------------------------------------------

    String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    String randomCode(int len) {
        String chars = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < len; i++) s.append(chars.charAt(random.nextInt(chars.length())));
        return s.toString();
    }

    /** A new legacy customer token for the account (the app's "auth_token" / customer token). */
    public synchronized String issueCustomerToken(Account a) {
        String t = randomHex(20);
        customerTokens.put(t, new Tok(String.valueOf(a.id), now() + 1000L * setting("customer_token_ttl_seconds", 2592000)));
        return t;
    }

    /** The account of a valid (known, unexpired) customer token, or null. */
    public synchronized Account customer(String token) {
        if (token == null || token.isBlank()) return null;
        Tok t = customerTokens.get(token.trim());
        if (t == null || t.exp < now()) return null;
        return accounts.get(Integer.parseInt(t.owner));
    }

    /** The account of a customer token that a sign-out ended and that has not expired, or null. */
    public synchronized Account signedOut(String token) {
        Tok t = token == null ? null : signedOutTokens.get(token.trim());
        return t == null || t.exp < now() ? null : accounts.get(Integer.parseInt(t.owner));
    }

    synchronized String issueStaffToken(Staff s) {
        String t = randomHex(20);
        staffTokens.put(t, new Tok(s.email, now() + 1000L * setting("customer_token_ttl_seconds", 2592000)));
        return t;
    }

    synchronized Staff staff(String token) {
        if (token == null) return null;
        Tok t = staffTokens.get(token.trim());
        return t == null || t.exp < now() ? null : staff.get(t.owner);
    }

    private String jwt(Account a, String type, long exp) {
        try {
            Base64.Encoder b = Base64.getUrlEncoder().withoutPadding();
            String header = b.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8));
            String payload = b.encodeToString(Http.obj("sub", a.wid, "uid", a.id, "typ", type, "exp", exp / 1000,
                    "iat", now() / 1000, "jti", randomHex(8)).toString().getBytes(StandardCharsets.UTF_8));
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(jwtKey, "HmacSHA256"));
            String sig = b.encodeToString(mac.doFinal((header + "." + payload).getBytes(StandardCharsets.UTF_8)));
            return header + "." + payload + "." + sig;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private boolean signatureOk(String token) {
        try {
            String[] p = token.split("\\.");
            if (p.length != 3) return false;
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(jwtKey, "HmacSHA256"));
            String sig = Base64.getUrlEncoder().withoutPadding()
                    .encodeToString(mac.doFinal((p[0] + "." + p[1]).getBytes(StandardCharsets.UTF_8)));
            return sig.equals(p[2]);
        } catch (Exception e) {
            return false;
        }
    }

    /** Issues access and refresh JWTs plus a customer token: the body of UserAuthenticateInfoModel. */
    public synchronized JsonObject issueSession(Account a, String customerToken) {
        int accessTtl = setting("access_token_ttl_seconds", 900);
        int refreshTtl = setting("refresh_token_ttl_seconds", 2592000);
        String access = jwt(a, "access", now() + accessTtl * 1000L);
        String refresh = jwt(a, "refresh", now() + refreshTtl * 1000L);
        accessTokens.put(access, new Tok(String.valueOf(a.id), now() + accessTtl * 1000L));
        refreshTokens.put(refresh, new Tok(String.valueOf(a.id), now() + refreshTtl * 1000L));
        String ct = customerToken != null ? customerToken : issueCustomerToken(a);
        return Http.obj("auth_token", ct, "access_token", access, "expires_in", accessTtl,
                "refresh_expires_in", refreshTtl, "refresh_token", refresh, "token_type", "Bearer",
                "session_state", randomHex(16), "lastRefreshIn", now());
    }

    /** The account of an Authorization header value ("Bearer <jwt>", a bare JWT or a customer token). */
    public synchronized Account bearer(String header) {
        if (header == null) return null;
        String t = header.trim();
        int sp = t.indexOf(' ');
        if (sp > 0) t = t.substring(sp + 1).trim();
        Tok tok = accessTokens.get(t);
        if (tok != null && tok.exp >= now() && signatureOk(t)) return accounts.get(Integer.parseInt(tok.owner));
        return customer(t);
    }

    /** Swaps a refresh token for a new session; the old refresh token stops working. */
    public synchronized JsonObject refresh(String refreshToken) {
        Tok tok = refreshToken == null ? null : refreshTokens.get(refreshToken.trim());
        if (tok == null || tok.exp < now() || !signatureOk(refreshToken.trim())) return null;
        Account a = accounts.get(Integer.parseInt(tok.owner));
        if (a == null) return null;
        refreshTokens.remove(refreshToken.trim());
        String ct = null;
        for (Map.Entry<String, Tok> e : customerTokens.entrySet())
            if (e.getValue().owner.equals(tok.owner) && e.getValue().exp >= now()) ct = e.getKey();
        return issueSession(a, ct);
    }

    /** Ends every token of the account (sign-out everywhere, deletion, or a test making tokens expire). */
    public synchronized void revokeAll(Account a) {
        String id = String.valueOf(a.id);
        customerTokens.values().removeIf(t -> t.owner.equals(id));
        accessTokens.values().removeIf(t -> t.owner.equals(id));
        refreshTokens.values().removeIf(t -> t.owner.equals(id));
    }

    /** Makes every token of the account expired (they stay known, so they are "expired", not unknown). */
    public synchronized void expireTokens(String email) {
        Account a = byEmail(email);
        if (a == null) return;
        String id = String.valueOf(a.id);
        for (Map<String, Tok> m : List.of(customerTokens, accessTokens, refreshTokens))
            for (Tok t : m.values()) if (t.owner.equals(id)) t.exp = now() - 1;
    }

    /** Makes only the access JWTs of the account expired, so a refresh brings the session back. */
    public synchronized void expireAccessTokens(String email) {
        Account a = byEmail(email);
        if (a == null) return;
        for (Tok t : accessTokens.values()) if (t.owner.equals(String.valueOf(a.id))) t.exp = now() - 1;
    }

    // ---- read-only views for tests ----------------------------------------------------------------

    public synchronized List<Message> messages() { return new ArrayList<>(messages); }
    public synchronized List<Mail> outbox() { return new ArrayList<>(outbox); }
    public synchronized List<Voucher> vouchers() { return new ArrayList<>(vouchers.values()); }
    public synchronized List<Account> accounts() { return new ArrayList<>(accounts.values()); }
    public synchronized List<JsonObject> adEvents() { return new ArrayList<>(adEvents); }
    public synchronized int advertiserWinks(int campaignId) { return advertiserWinks.getOrDefault(campaignId, 0); }
}
