// Stub server (not app code): the "Vital" APIs of the Compose app (VitalAuthApi, JwtTokenApi and
// VitalUserApi on auth.app.example, VitalApi on api.app.example) plus the campaign-list and places URLs
// the app fetches by hand (api.campaign-service.example, api.shop.example, api.places-app.example).
// Real work on the in-memory Store; keys are those of smrt.media.wink.jetpack.data.remote.model.*.
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import stubs.Http.Req;
import stubs.Http.Resp;
import stubs.Store.Account;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static stubs.Http.bool;
import static stubs.Http.dbl;
import static stubs.Http.json;
import static stubs.Http.num;
import static stubs.Http.obj;
import static stubs.Http.ok;
import static stubs.Http.str;

final class VitalApi {
    private final Store s;

    VitalApi(Store s) { this.s = s; }

    void register(WinkStubServer.Router r) {
        r.post("v1/login", this::login);
        r.post("v1/signup", this::signUp);
        r.post("v1/auth/exchange-token", this::exchange);
        r.post("v1/social-auth/google", this::google);
        r.post("v1/forgot-password", this::forgot);
        r.post("v1/refresh-access-token", this::refresh);
        r.get("v1/user/profile", this::profile);
        r.put("v1/user/profile", this::updateProfile);
        r.put("v1/user/account/request-deletion", this::deletion);
        r.get("v1/places", this::places);
        r.get("v1/places/{id}/photos", this::photos);
        r.get("v1/stations", this::stations);
        r.get("v1/stations/{id}/first_last_trains", this::firstLast);
        r.get("v2/campaigns/{id}", this::campaign);
        r.get("v2/campaigns/{id}/state", this::campaignState);
        r.put("v2/campaigns/{id}/check-in/{task}", this::checkIn);
        r.post("_stub/redeem_reward", this::redeemReward);
        r.get("v1/campaigns", this::campaignLists);
    }

    // ---- envelope -------------------------------------------------------------------------------

    Resp data(Object data, String message) {
        return ok(obj("data", data, "message", message, "timestamp", Store.iso(s.now()), "field_errors", null));
    }

    Resp error(int status, String message, JsonObject fieldErrors) {
        return json(status, obj("data", null, "message", message, "timestamp", Store.iso(s.now()), "field_errors", fieldErrors));
    }

    /** The signed-in account of the request's Authorization header, or null (answered with 401). */
    Account caller(Req q) { return s.bearer(q.header("Authorization")); }

    Resp unauthorized() { return error(401, "Unauthorized: the access token is missing, invalid or expired.", null); }

    // ---- auth -----------------------------------------------------------------------------------

    Resp login(Req q) {
        JsonObject b = q.obj();
        Account a = s.byEmail(str(b, "email"));
        if (a == null || !a.password.equals(str(b, "password"))) return error(400, "Invalid email or password.", null);
        return data(s.issueSession(a, null), "Login successful");
    }

    Resp signUp(Req q) {
        JsonObject b = q.obj();
        String email = str(b, "email").trim();
        String pwd = str(b, "password");
        JsonObject fe = new JsonObject();
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) fe.addProperty("email", "Please enter a valid email address.");
        else if (s.byEmail(email) != null) fe.addProperty("email", "This email has already been registered.");
        if (pwd.length() < 8 || !pwd.matches(".*\\d.*") || !pwd.matches(".*[A-Z].*") || !pwd.matches(".*[^A-Za-z0-9].*"))
            fe.addProperty("password", "Password needs 8 characters with a digit, a capital letter and a symbol.");
        if (str(b, "name").isBlank()) fe.addProperty("name", "Please enter your name.");
        if (fe.size() > 0) return error(400, fe.entrySet().iterator().next().getValue().getAsString(), fe);
        Account a;
        synchronized (s) {
            String name = str(b, "name").trim();
            int sp = name.indexOf(' ');
            a = s.createAccount(email, pwd, sp < 0 ? name : name.substring(0, sp), sp < 0 ? "" : name.substring(sp + 1), str(b, "phone_no"));
            a.gender = str(b, "gender");
            a.dob = str(b, "date_of_birth");
            a.referral = str(b, "referral_code");
            a.subscribe = bool(b, false, "subscribe_status");
            String can = str(b, "can_id").replace(" ", "");
            if (!can.isEmpty()) s.addCard(a, can, "");
        }
        return data(s.issueSession(a, null), "Sign up successful");
    }

    Resp exchange(Req q) {
        String token = str(q.obj(), "auth_token");
        Account a = s.customer(token);
        if (a == null) return error(401, "Your session has expired. Please sign in again.", null);
        return data(s.issueSession(a, token), "Token exchanged");
    }

    /** Google sign-in: the subject token is a Google ID token (a JWT whose payload holds email and name). */
    Resp google(Req q) {
        String token = str(q.obj(), "subject_token");
        String email = "", name = "";
        try {
            String[] p = token.split("\\.");
            JsonObject payload = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(p[1]), StandardCharsets.UTF_8)).getAsJsonObject();
            email = str(payload, "email");
            name = str(payload, "name");
        } catch (RuntimeException e) {
            if (token.contains("@")) email = token.trim();
        }
        if (email.isEmpty()) return error(401, "The Google sign-in could not be verified.", null);
        Account a = s.byEmail(email);
        if (a == null) {
            synchronized (s) {
                a = s.createAccount(email, s.randomHex(16), name.isEmpty() ? email.substring(0, email.indexOf('@')) : name, "", "");
            }
        }
        return data(s.issueSession(a, null), "Login successful");
    }

    Resp forgot(Req q) {
        Account a = s.byEmail(str(q.obj(), "email"));
        if (a == null) return error(404, "No account was found for this email.", null);
        Store.Mail m = new Store.Mail();
        m.to = a.email; m.subject = "Reset your WINK+ password"; m.text = "Use this code to reset your password: " + s.randomCode(8); m.at = s.now();
        synchronized (s) { s.outbox.add(m); }
        return data(obj("message", "A password reset email has been sent to " + a.email + "."), "OK");
    }

    Resp refresh(Req q) {
        JsonObject session = s.refresh(str(q.obj(), "refresh_token"));
        if (session == null) return error(400, "Your session has expired. Please sign in again.", null);
        return data(session, "Token refreshed");
    }

    // ---- user -----------------------------------------------------------------------------------

    JsonObject profileJson(Account a) {
        List<JsonObject> teams = new ArrayList<>();
        for (JsonElement t : s.seedArr("teams")) teams.add(obj("team", t.getAsString()));
        return obj("account_locked", a.locked, "auth_token_status", a.tokenStatus, "avatar_id", a.avatarId, "avatar_image", a.avatarImage,
                "dob", a.dob, "email", a.email, "gender", a.gender, "name", a.name(),
                "response_message", a.locked ? (a.statusMessage.isEmpty() ? LegacyApi.LOCKED : a.statusMessage) : a.tokenMessage,
                "skin_name", a.skin, "subscribe_status", a.subscribe, "team_name", a.team, "teams", teams, "wid", a.wid, "phone_no", a.phone);
    }

    Resp profile(Req q) {
        Account a = caller(q);
        if (a == null) return unauthorized();
        synchronized (s) { return data(profileJson(a), "OK"); }
    }

    Resp updateProfile(Req q) {
        Account a = caller(q);
        if (a == null) return unauthorized();
        JsonObject b = q.obj();
        String email = str(b, "email").trim();
        synchronized (s) {
            if (!email.isEmpty() && !email.equalsIgnoreCase(a.email) && s.byEmail(email) != null) {
                JsonObject fe = obj("email", "This email has already been registered.");
                return error(400, "This email has already been registered.", fe);
            }
            if (!email.isEmpty()) a.email = email.toLowerCase();
            String name = str(b, "name").trim();
            if (!name.isEmpty()) {
                int sp = name.indexOf(' ');
                a.firstName = sp < 0 ? name : name.substring(0, sp);
                a.lastName = sp < 0 ? "" : name.substring(sp + 1);
            }
            if (!str(b, "password").isEmpty()) a.password = str(b, "password");
            if (a.dob.isEmpty()) a.dob = str(b, "date_of_birth");
            if (a.gender.isEmpty()) a.gender = str(b, "gender");
            if (b.has("phone_no") && !b.get("phone_no").isJsonNull()) a.phone = str(b, "phone_no");
            if (!str(b, "avatar_id").isEmpty()) a.avatarId = str(b, "avatar_id");
            if (!str(b, "avatar_image").isEmpty()) a.avatarImage = str(b, "avatar_image");
            if (!str(b, "skin_name").isEmpty()) a.skin = str(b, "skin_name");
            if (b.has("team_name") && !b.get("team_name").isJsonNull()) a.team = str(b, "team_name");
            a.subscribe = bool(b, a.subscribe, "subscribe_status");
        }
        return data(obj("message", "Your profile has been updated."), "OK");
    }

    Resp deletion(Req q) {
        Account a = caller(q);
        if (a == null) return unauthorized();
        synchronized (s) {
            a.deletionRequested = true;
            s.revokeAll(a);
            s.accounts.remove(a.id);
        }
        String m = "Your account deletion request has been received.";
        return data(obj("message", m), m);
    }

    // ---- places and stations --------------------------------------------------------------------

    static double meters(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371000, dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.sqrt(h));
    }

    static final Set<String> STOP = new HashSet<>(List.of("near", "around", "in", "at", "the", "a", "an", "to", "of", "mrt", "lrt",
            "station", "stations", "by", "for", "and", "with", "me", "nearby", "centre", "center", "place", "places"));

    List<String> terms(String text) {
        Set<String> stationWords = new HashSet<>();
        for (JsonElement e : s.seedArr("stations")) for (String w : str(e.getAsJsonObject(), "name").toLowerCase(Locale.ROOT).split("\\W+")) stationWords.add(w);
        List<String> l = new ArrayList<>();
        for (String w : text.toLowerCase(Locale.ROOT).split("[^a-z0-9]+"))
            if (w.length() > 1 && !STOP.contains(w) && !stationWords.contains(w)) l.add(w);
        return l;
    }

    static boolean like(String term, String word) {
        if (term.equals(word)) return true;
        int n = Math.min(term.length(), word.length());
        return n >= 4 && (term.startsWith(word) || word.startsWith(term));
    }

    static JsonObject placeJson(JsonObject p) {
        return obj("always_open", bool(p, false, "always_open"), "id", str(p, "id"), "latitude", dbl(p, 0, "latitude"),
                "link_type", str(p, "link_type"), "link_url", str(p, "link_url"), "longitude", dbl(p, 0, "longitude"),
                "name", str(p, "name"), "operating_hours", Http.array(p, "operating_hours"), "rating", dbl(p, 0, "rating"),
                "review_count", num(p, 0, "review_count"), "utc_offset_minutes", 480, "place_id", str(p, "place_id"));
    }

    Resp places(Req q) {
        String text = q.q("search") == null ? "" : q.q("search");
        double lat = parse(q.q("latitude")), lng = parse(q.q("longitude")), radius = parse(q.q("radius"));
        List<String> terms = terms(text);
        List<JsonObject> hits = new ArrayList<>();
        Map<JsonObject, Double> dist = new HashMap<>();
        for (JsonElement e : s.seedArr("places")) {
            JsonObject p = e.getAsJsonObject();
            double d = Double.isNaN(lat) || Double.isNaN(lng) ? 0 : meters(lat, lng, dbl(p, 0, "latitude"), dbl(p, 0, "longitude"));
            if (!Double.isNaN(radius) && radius > 0 && d > radius) continue;
            if (!terms.isEmpty()) {
                List<String> words = new ArrayList<>(List.of(str(p, "name").toLowerCase(Locale.ROOT).split("[^a-z0-9]+")));
                for (JsonElement k : Http.array(p, "keywords")) words.add(k.getAsString().toLowerCase(Locale.ROOT));
                boolean match = false;
                for (String t : terms) for (String w : words) if (like(t, w)) match = true;
                if (!match) continue;
            }
            hits.add(p);
            dist.put(p, d);
        }
        hits.sort(Comparator.comparingDouble(dist::get));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : hits) out.add(placeJson(p));
        return ok(obj("data", out, "errors", null, "more", false));
    }

    static double parse(String s) {
        try {
            return s == null || s.isBlank() ? Double.NaN : Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    JsonObject place(String id) {
        for (JsonElement e : s.seedArr("places")) {
            JsonObject p = e.getAsJsonObject();
            if (str(p, "id").equals(id) || str(p, "place_id").equals(id)) return p;
        }
        return null;
    }

    Resp photos(Req q) {
        JsonObject p = place(q.params.get("id"));
        if (p == null) return json(404, obj("data", new JsonArray(), "errors", List.of(obj("code", "not_found", "message", "Place not found")), "more", false));
        return ok(obj("data", Http.array(p, "photos"), "errors", null, "more", false));
    }

    JsonObject station(String nameOrId) {
        String n = nameOrId == null ? "" : nameOrId.toLowerCase(Locale.ROOT).replaceAll("\\b(mrt|lrt)\\b|\\bstation\\b", "").trim().replaceAll("\\s+", " ");
        for (JsonElement e : s.seedArr("stations")) {
            JsonObject st = e.getAsJsonObject();
            if (str(st, "id").equalsIgnoreCase(nameOrId) || str(st, "name").toLowerCase(Locale.ROOT).equals(n)) return st;
            for (JsonElement c : Http.array(st, "codes")) if (str(c.getAsJsonObject(), "code").equalsIgnoreCase(n)) return st;
        }
        return null;
    }

    Resp stations(Req q) {
        JsonObject st = station(q.q("name"));
        List<JsonObject> l = new ArrayList<>();
        if (st != null) {
            List<JsonObject> photos = new ArrayList<>();
            for (JsonElement p : Http.array(st, "photos")) {
                JsonObject o = p.getAsJsonObject();
                photos.add(obj("author_name", str(o, "author_name"), "author_url", str(o, "author_url"), "url", obj("en", str(o, "url"))));
            }
            l.add(obj("codes", Http.array(st, "codes"), "id", str(st, "id"), "latitude", dbl(st, 0, "latitude"),
                    "longitude", dbl(st, 0, "longitude"), "name", obj("en", str(st, "name")), "photos", photos,
                    "shop_url", str(st, "shop_url"), "amenities", Http.array(st, "amenities"), "is_operating", bool(st, true, "is_operating")));
        }
        return ok(obj("data", l, "errors", st == null ? List.of(obj("code", "not_found", "message", "Station not found")) : null, "more", false));
    }

    Resp firstLast(Req q) {
        JsonObject all = s.seedObj("first_last_trains");
        JsonElement e = all.get(q.params.get("id"));
        if (e == null) {
            JsonObject st = station(q.params.get("id"));
            if (st != null) e = all.get(str(st, "id"));
        }
        if (e == null) return ok(obj("data", new JsonArray(), "errors", List.of(obj("code", "not_found", "message", "No timetable for this station")), "more", false));
        return ok(obj("data", e, "errors", null, "more", false));
    }

    // ---- campaigns ------------------------------------------------------------------------------

    JsonObject campaignSeed(String id) {
        for (JsonElement e : s.seedArr("campaigns")) if (str(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
        return null;
    }

    Resp campaign(Req q) {
        JsonObject c = campaignSeed(q.params.get("id"));
        if (c == null) return error(404, "Campaign not found", null);
        JsonObject out = c.deepCopy();
        out.remove("id");
        out.remove("check_in_radius_m");
        return ok(out);
    }

    JsonObject stateOf(Account a, JsonObject c) {
        Map<String, Long> done = a.checkIns.getOrDefault(str(c, "id"), Map.of());
        List<JsonObject> tasks = new ArrayList<>();
        for (JsonElement t : Http.array(c, "tasks")) {
            String id = str(t.getAsJsonObject(), "id");
            tasks.add(obj("id", id, "state", done.containsKey(id) ? "CHECKED_IN" : "PENDING"));
        }
        boolean enough = done.size() >= num(c, 1, "min_task_to_complete");
        List<JsonObject> redeemed = new ArrayList<>();
        a.redeemed.getOrDefault(str(c, "id"), Map.of()).forEach((id, state) -> redeemed.add(obj("id", id, "state", state)));
        return obj("checked_in_tasks", tasks, "cta_button_status", enough ? "AVAILABLE" : "DISABLE", "redeemed_rewards", redeemed);
    }

    Resp campaignState(Req q) {
        Account a = caller(q);
        if (a == null) return unauthorized();
        JsonObject c = campaignSeed(q.params.get("id"));
        if (c == null) return error(404, "Campaign not found", null);
        synchronized (s) { return ok(stateOf(a, c)); }
    }

    /** A task check-in succeeds only within the campaign's radius of the task's place. */
    Resp checkIn(Req q) {
        Account a = caller(q);
        if (a == null) return unauthorized();
        JsonObject c = campaignSeed(q.params.get("id"));
        if (c == null) return error(404, "Campaign not found", null);
        JsonObject task = null;
        for (JsonElement t : Http.array(c, "tasks")) if (str(t.getAsJsonObject(), "id").equals(q.params.get("task"))) task = t.getAsJsonObject();
        if (task == null) return error(404, "Task not found", null);
        JsonObject b = q.obj();
        double lat = dbl(b, Double.NaN, "lat"), lng = dbl(b, Double.NaN, "lng");
        if (Double.isNaN(lat) || Double.isNaN(lng)) return ok(obj("message", "Your location is needed to check in."));
        double d = meters(lat, lng, dbl(task, 0, "latitude"), dbl(task, 0, "longitude"));
        int radius = num(c, 300, "check_in_radius_m");
        synchronized (s) {
            Map<String, Long> done = a.checkIns.computeIfAbsent(str(c, "id"), k -> new HashMap<>());
            if (done.containsKey(str(task, "id"))) return ok(obj("message", "Task already checked in"));
            if (d > radius) return ok(obj("message", String.format(Locale.US, "You are %.0f m away. Check in within %d m of %s.", d, radius, str(task, "name"))));
            done.put(str(task, "id"), s.now());
            int pts = num(task, 0, "points");
            if (pts > 0) { a.points += pts; s.addHistory(a, "points_earned", pts, 0, 0, "Check-in: " + str(task, "name")); }
            else s.addHistory(a, "check_in", 0, 0, 0, "Check-in: " + str(task, "name"));
        }
        return ok(obj("message", "Task checked in"));
    }

    /**
     * POST /_stub/redeem_reward {"email","campaign","reward"}: the reward is redeemed for the account (at the counter; the app
     * makes no redeem call). Only once the campaign's minimum of tasks is checked in, and once per reward; the campaign's
     * state then lists it among its redeemed rewards.
     */
    Resp redeemReward(Req q) {
        JsonObject b = q.obj();
        JsonObject c = campaignSeed(str(b, "campaign"));
        if (c == null) return error(404, "Campaign not found", null);
        JsonObject reward = null;
        for (JsonElement e : Http.array(c, "rewards")) if (str(e.getAsJsonObject(), "id").equals(str(b, "reward"))) reward = e.getAsJsonObject();
        if (reward == null) return error(404, "Reward not found", null);
        synchronized (s) {
            Account a = s.byEmail(str(b, "email"));
            if (a == null) return error(404, "No such account", null);
            int min = num(c, 1, "min_task_to_complete");
            if (a.checkIns.getOrDefault(str(c, "id"), Map.of()).size() < min) return error(409, "Complete " + min + " tasks to redeem", null);
            Map<String, String> done = a.redeemed.computeIfAbsent(str(c, "id"), k -> new HashMap<>());
            if (done.containsKey(str(reward, "id"))) return error(409, "Reward already redeemed", null);
            done.put(str(reward, "id"), "REDEEMED");
            s.addHistory(a, "reward_redeemed", 0, 0, 0, "Campaign reward: " + str(reward, "text"));
        }
        return ok(obj("message", "Reward redeemed"));
    }

    /** GET v1/campaigns?names=A&names=B: the named campaign lists (HomeCampaignModel). */
    Resp campaignLists(Req q) {
        List<String> names = q.query.getOrDefault("names", List.of());
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.seedArr("campaign_lists")) {
            JsonObject l = e.getAsJsonObject();
            if (names.stream().anyMatch(n -> n.equalsIgnoreCase(str(l, "name")))) out.add(l);
        }
        return ok(obj("data", out, "errors", null, "more", false));
    }
}
