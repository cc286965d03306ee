// Stub server (not app code): the Google web API the app calls by URL (GooglePlacesApi:
// GET https://maps.googleapis.com/maps/api/directions/json; and .../place/autocomplete/json, which the Places SDK
// stand-in in stubs/sdk asks), answered from the stub's own seed data:
// transit routes over the seeded MRT stations and lines, with walking legs to and from the stations.
package stubs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stubs.Http.Req;
import stubs.Http.Resp;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static stubs.Http.dbl;
import static stubs.Http.num;
import static stubs.Http.obj;
import static stubs.Http.ok;
import static stubs.Http.str;

/**
 * Answers the Directions and Place Autocomplete paths from seed data alone: autocomplete matches
 * names in the seeded stations and places, and directions resolves both ends, takes the station
 * nearest each, ranks direct and one-change MRT rides by a fixed cost and turns each plan into
 * walk and ride steps. Unlike the public services, nothing outside the seed is found and every
 * route is transit by MRT.
 */
final class GoogleApi {
    private final Store s;

    GoogleApi(Store s) { this.s = s; }

    void register(WinkStubServer.Router r) {
        r.get("maps/api/directions/json", this::directions);
        r.get("maps/api/place/autocomplete/json", this::autocomplete);
    }

    /** Place Autocomplete: the seeded stations and places whose name holds the input (ignoring case), stations first. */
    Resp autocomplete(Req q) {
        // The key is never read here, so predictions come back without one, where the public
        // service answers REQUEST_DENIED.
        String input = q.q("input") == null ? "" : q.q("input").trim().toLowerCase(Locale.ROOT);
        if (input.isEmpty()) return ok(obj("predictions", List.of(), "status", "INVALID_REQUEST"));
        List<JsonObject> out = new ArrayList<>();
        for (String seed : new String[]{"stations", "places"}) {
            for (JsonElement e : s.seedArr(seed)) {
                JsonObject o = e.getAsJsonObject();
                if (!str(o, "name").toLowerCase(Locale.ROOT).contains(input)) continue;
                Pt p = pt(o, seed.equals("stations") ? str(o, "name") + " MRT Station, Singapore" : str(o, "formatted_address"));
                String main = seed.equals("stations") ? p.name + " MRT Station" : p.name;
                String secondary = seed.equals("stations") ? "Singapore" : p.address;
                out.add(obj("place_id", p.placeId, "description", main + ", " + secondary,
                        "structured_formatting", obj("main_text", main, "secondary_text", secondary)));
                if (out.size() >= 5) break;
            }
        }
        return ok(obj("predictions", out, "status", out.isEmpty() ? "ZERO_RESULTS" : "OK"));
    }

    /** A resolved end point. */
    static final class Pt { double lat, lng; String name, address, placeId; }

    /**
     * Only a lat,lng pair, a place_id: reference or a seeded name resolves; other text gives null
     * and so NOT_FOUND, where the public service would geocode it.
     */
    Pt resolve(String q) {
        if (q == null || q.isBlank()) return null;
        String t = q.trim();
        Pt p = new Pt();
        if (t.matches("-?\\d+(\\.\\d+)?\\s*,\\s*-?\\d+(\\.\\d+)?")) {
            String[] a = t.split(",");
            p.lat = Double.parseDouble(a[0].trim());
            p.lng = Double.parseDouble(a[1].trim());
            p.name = p.address = t;
            p.placeId = "latlng:" + t.replace(" ", "");
            return p;
        }
        String id = t.startsWith("place_id:") ? t.substring(9) : null;
        String lower = t.toLowerCase(Locale.ROOT).replaceAll("\\b(mrt|lrt)\\b|\\bstation\\b", "").trim().replaceAll("\\s+", " ");
        // ids first, then a station of that exact name, then a place whose name contains the text
        for (JsonElement e : s.seedArr("stations")) {
            JsonObject o = e.getAsJsonObject();
            if ((id != null && (id.equals(str(o, "place_id")) || id.equals(str(o, "id")))) || (id == null && str(o, "name").toLowerCase(Locale.ROOT).equals(lower)))
                return pt(o, str(o, "name") + " MRT Station, Singapore");
        }
        for (JsonElement e : s.seedArr("places")) {
            JsonObject o = e.getAsJsonObject();
            if ((id != null && (id.equals(str(o, "place_id")) || id.equals(str(o, "id")))) || (id == null && !lower.isEmpty() && str(o, "name").toLowerCase(Locale.ROOT).contains(lower)))
                return pt(o, str(o, "formatted_address"));
        }
        return null;
    }

    static Pt pt(JsonObject o, String address) {
        Pt p = new Pt();
        p.lat = dbl(o, 0, "latitude");
        p.lng = dbl(o, 0, "longitude");
        p.name = str(o, "name");
        p.address = address.isEmpty() ? p.name : address;
        p.placeId = str(o, "place_id").isEmpty() ? str(o, "id") : str(o, "place_id");
        return p;
    }

    /** line code -> (station number -> station). */
    Map<String, Map<Integer, JsonObject>> lines() {
        Map<String, Map<Integer, JsonObject>> m = new LinkedHashMap<>();
        for (JsonElement e : s.seedArr("stations")) {
            JsonObject st = e.getAsJsonObject();
            for (JsonElement c : Http.array(st, "codes")) {
                JsonObject code = c.getAsJsonObject();
                m.computeIfAbsent(str(code, "line"), k -> new java.util.TreeMap<>()).put(num(code, 0, "number"), st);
            }
        }
        return m;
    }

    static Integer numberOn(JsonObject st, String line) {
        for (JsonElement c : Http.array(st, "codes")) if (str(c.getAsJsonObject(), "line").equals(line)) return num(c.getAsJsonObject(), 0, "number");
        return null;
    }

    JsonObject nearest(Pt p) {
        JsonObject best = null;
        double bd = Double.MAX_VALUE;
        for (JsonElement e : s.seedArr("stations")) {
            JsonObject st = e.getAsJsonObject();
            double d = VitalApi.meters(p.lat, p.lng, dbl(st, 0, "latitude"), dbl(st, 0, "longitude"));
            if (d < bd) { bd = d; best = st; }
        }
        return best;
    }

    /** One ride: line, from, to. */
    record Ride(String line, JsonObject from, JsonObject to, int stops) {}

    /** Up to a few ride plans from a to b: direct rides, then one-change rides, fewest stops first. */
    List<List<Ride>> plans(JsonObject a, JsonObject b) {
        List<List<Ride>> out = new ArrayList<>();
        Map<String, Map<Integer, JsonObject>> lines = lines();
        for (String line : lines.keySet()) {
            Integer x = numberOn(a, line), y = numberOn(b, line);
            if (x != null && y != null) out.add(List.of(new Ride(line, a, b, Math.abs(x - y))));
        }
        for (String l1 : lines.keySet()) {
            Integer x = numberOn(a, l1);
            if (x == null) continue;
            for (JsonObject mid : lines.get(l1).values()) {
                if (mid == a || mid == b) continue;
                for (String l2 : lines.keySet()) {
                    if (l2.equals(l1)) continue;
                    Integer m2 = numberOn(mid, l2), y = numberOn(b, l2);
                    if (m2 == null || y == null) continue;
                    out.add(List.of(new Ride(l1, a, mid, Math.abs(x - numberOn(mid, l1))), new Ride(l2, mid, b, Math.abs(m2 - y))));
                }
            }
        }
        out.sort((p, q) -> Integer.compare(cost(p), cost(q)));
        return out;
    }

    /**
     * Plans rank by this fixed estimate, not timetables: 150 s a stop and 240 s a ride, plus 240 s
     * per change, so 10 stops direct (1740) beats 3 then 4 stops (1770).
     */
    static int cost(List<Ride> plan) {
        int c = 0;
        for (Ride r : plan) c += r.stops * 150 + 240;
        return c + (plan.size() - 1) * 240;
    }

    // ---- JSON of a route ------------------------------------------------------------------------

    static JsonObject ll(double lat, double lng) { return obj("lat", lat, "lng", lng); }
    static JsonObject tv(String text, int value) { return obj("text", text, "value", value); }
    static String mins(int sec) { int m = Math.max(1, Math.round(sec / 60f)); return m >= 60 ? (m / 60) + " hour " + (m % 60) + " mins" : m + (m == 1 ? " min" : " mins"); }
    static String km(int m) { return m >= 1000 ? String.format(Locale.US, "%.1f km", m / 1000.0) : m + " m"; }
    static JsonObject time(long ms) { return obj("text", Store.fmt(ms, "h:mma").toLowerCase(Locale.ROOT), "time_zone", "Asia/Singapore", "value", (int) (ms / 1000)); }

    static String polyline(double... latLng) {
        StringBuilder sb = new StringBuilder();
        long pLat = 0, pLng = 0;
        for (int i = 0; i + 1 < latLng.length; i += 2) {
            long lat = Math.round(latLng[i] * 1e5), lng = Math.round(latLng[i + 1] * 1e5);
            enc(lat - pLat, sb);
            enc(lng - pLng, sb);
            pLat = lat;
            pLng = lng;
        }
        return sb.toString();
    }

    static void enc(long v, StringBuilder sb) {
        v = v < 0 ? ~(v << 1) : v << 1;
        while (v >= 0x20) { sb.append((char) ((0x20 | (v & 0x1f)) + 63)); v >>= 5; }
        sb.append((char) (v + 63));
    }

    JsonObject walk(double lat1, double lng1, double lat2, double lng2, String to) {
        // Walks are the straight line plus a quarter at 1.3 m/s, not street routes: points 400 m
        // apart give 500 m and 385 s.
        int m = (int) Math.round(VitalApi.meters(lat1, lng1, lat2, lng2) * 1.25);
        int sec = (int) Math.round(m / 1.3);
        String poly = polyline(lat1, lng1, lat2, lng2);
        JsonObject sub = obj("distance", tv(km(m), m), "duration", tv(mins(sec), sec), "end_location", ll(lat2, lng2),
                "html_instructions", "Walk to " + to, "maneuver", null, "polyline", obj("points", poly),
                "start_location", ll(lat1, lng1), "travel_mode", "WALKING");
        return obj("distance", tv(km(m), m), "duration", tv(mins(sec), sec), "end_location", ll(lat2, lng2),
                "html_instructions", "Walk to " + to, "polyline", obj("points", poly), "start_location", ll(lat1, lng1),
                "steps", List.of(sub), "transit_details", null, "travel_mode", "WALKING");
    }

    JsonObject ride(Ride r, long depart) {
        JsonObject lineInfo = s.seedObj("stations_lines").getAsJsonObject();
        JsonObject li = lineInfo.has(r.line) ? lineInfo.getAsJsonObject(r.line) : obj("name", r.line, "color", "#888888");
        double la1 = dbl(r.from, 0, "latitude"), lo1 = dbl(r.from, 0, "longitude"), la2 = dbl(r.to, 0, "latitude"), lo2 = dbl(r.to, 0, "longitude");
        // Ride time is 150 s a stop plus 60 s, not a schedule, and distance is the straight line
        // times 1.2.
        int sec = r.stops * 150 + 60;
        int m = (int) Math.round(VitalApi.meters(la1, lo1, la2, lo2) * 1.2);
        boolean up = numberOn(r.to, r.line) > numberOn(r.from, r.line);
        Map<Integer, JsonObject> onLine = lines().get(r.line);
        JsonObject end = up ? ((java.util.TreeMap<Integer, JsonObject>) onLine).lastEntry().getValue() : ((java.util.TreeMap<Integer, JsonObject>) onLine).firstEntry().getValue();
        String name = str(li, "name");
        JsonObject details = obj("arrival_stop", obj("location", ll(la2, lo2), "name", str(r.to, "name") + " MRT Station"),
                "arrival_time", time(depart + sec * 1000L),
                "departure_stop", obj("location", ll(la1, lo1), "name", str(r.from, "name") + " MRT Station"),
                "departure_time", time(depart), "headsign", str(end, "name"), "headway", 240,
                "line", obj("agencies", List.of(obj("name", "SMRT Trains", "phone", "1800 336 8900", "url", "https://www.transit.example/")),
                        "color", str(li, "color"), "name", name, "text_color", "#ffffff",
                        "vehicle", obj("icon", "//maps.gstatic.com/mapfiles/transit/iw2/6/sg-mrt.png", "name", "Subway", "type", "SUBWAY")),
                "num_stops", r.stops);
        return obj("distance", tv(km(m), m), "duration", tv(mins(sec), sec), "end_location", ll(la2, lo2),
                "html_instructions", "Subway towards " + str(end, "name"), "polyline", obj("points", polyline(la1, lo1, la2, lo2)),
                "start_location", ll(la1, lo1), "steps", null, "transit_details", details, "travel_mode", "TRANSIT");
    }

    JsonObject route(Pt o, Pt d, List<Ride> plan) {
        List<JsonObject> steps = new ArrayList<>();
        long t = s.now();
        long start = t;
        int dist = 0;
        double lat = o.lat, lng = o.lng;
        List<String> via = new ArrayList<>();
        for (Ride r : plan) {
            double sl = dbl(r.from, 0, "latitude"), sg = dbl(r.from, 0, "longitude");
            JsonObject w = walk(lat, lng, sl, sg, str(r.from, "name") + " MRT Station");
            steps.add(w);
            t += w.getAsJsonObject("duration").get("value").getAsInt() * 1000L + 180000L;
            dist += w.getAsJsonObject("distance").get("value").getAsInt();
            JsonObject rd = ride(r, t);
            steps.add(rd);
            t += rd.getAsJsonObject("duration").get("value").getAsInt() * 1000L;
            dist += rd.getAsJsonObject("distance").get("value").getAsInt();
            lat = dbl(r.to, 0, "latitude");
            lng = dbl(r.to, 0, "longitude");
            via.add(rd.getAsJsonObject("transit_details").getAsJsonObject("line").get("name").getAsString());
        }
        JsonObject w = walk(lat, lng, d.lat, d.lng, d.name);
        steps.add(w);
        t += w.getAsJsonObject("duration").get("value").getAsInt() * 1000L;
        dist += w.getAsJsonObject("distance").get("value").getAsInt();
        int sec = (int) ((t - start) / 1000);
        JsonObject leg = obj("arrival_time", time(t), "departure_time", time(start), "distance", tv(km(dist), dist),
                "duration", tv(mins(sec), sec), "end_address", d.address, "end_location", ll(d.lat, d.lng),
                "start_address", o.address, "start_location", ll(o.lat, o.lng), "steps", steps,
                "traffic_speed_entry", List.of(), "via_waypoint", List.of());
        return obj("bounds", obj("northeast", ll(Math.max(o.lat, d.lat), Math.max(o.lng, d.lng)), "southwest", ll(Math.min(o.lat, d.lat), Math.min(o.lng, d.lng))),
                "copyrights", "Stub data", "legs", List.of(leg), "overview_polyline", obj("points", polyline(o.lat, o.lng, d.lat, d.lng)),
                "summary", String.join(", ", via), "warnings", List.of("Walking directions are in beta."), "waypoint_order", List.of());
    }

    /**
     * Only the key's presence is checked, and mode, departure_time and other parameters are
     * ignored, so every answer is an MRT transit trip leaving at the time s.now() gives.
     */
    Resp directions(Req q) {
        if (q.q("key") == null || q.q("key").isBlank())
            return ok(obj("geocoded_waypoints", List.of(), "routes", List.of(), "status", "REQUEST_DENIED", "error_message", "You must use an API key."));
        Pt o = resolve(q.q("origin")), d = resolve(q.q("destination"));
        List<JsonObject> wps = new ArrayList<>();
        for (Pt p : new Pt[]{o, d})
            wps.add(obj("geocoder_status", p == null ? "ZERO_RESULTS" : "OK", "place_id", p == null ? "" : p.placeId, "types", List.of("establishment")));
        if (o == null || d == null) return ok(obj("geocoded_waypoints", wps, "routes", List.of(), "status", "NOT_FOUND"));
        JsonObject a = nearest(o), b = nearest(d);
        List<JsonObject> routes = new ArrayList<>();
        if (a == null || b == null || a == b) {
            routes.add(route(o, d, List.of()));
        } else {
            boolean alternatives = "true".equalsIgnoreCase(q.q("alternatives"));
            for (List<Ride> plan : plans(a, b)) {
                routes.add(route(o, d, plan));
                if (!alternatives || routes.size() >= 3) break;
            }
        }
        return ok(obj("geocoded_waypoints", wps, "routes", routes, "status", routes.isEmpty() ? "ZERO_RESULTS" : "OK"));
    }
}
