// Stub server (not app code): request/response helpers for WinkStubServer, the in-memory stand-in for
// the app's *.example servers and the Google web APIs. JDK + Gson only.
package stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** One parsed request and the small JSON helpers the handlers share. */
final class Http {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** A parsed request. path has no leading slash, e.g. "UserService.svc/staffsignin", "v1/login". */
    static final class Req {
        final String method;
        final String host;
        final String path;
        final Map<String, List<String>> query = new LinkedHashMap<>();
        final Map<String, String> headers = new LinkedHashMap<>();
        final String body;
        /** Path parameters filled by the router for patterns like v2/campaigns/{id}. */
        final Map<String, String> params = new LinkedHashMap<>();
        private JsonElement json;

        Req(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod().toUpperCase();
            String h = ex.getRequestHeaders().getFirst("Host");
            host = h == null ? "" : h.replaceAll(":\\d+$", "").toLowerCase();
            String p = ex.getRequestURI().getRawPath();
            while (p.startsWith("/")) p = p.substring(1);
            path = decode(p);
            String q = ex.getRequestURI().getRawQuery();
            if (q != null) {
                for (String kv : q.split("&")) {
                    if (kv.isEmpty()) continue;
                    int i = kv.indexOf('=');
                    String k = form(i < 0 ? kv : kv.substring(0, i));
                    String v = i < 0 ? "" : form(kv.substring(i + 1));
                    query.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
                }
            }
            ex.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v.isEmpty() ? "" : v.get(0)));
            try (InputStream in = ex.getRequestBody()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        }

        String q(String name) {
            List<String> v = query.get(name);
            return v == null || v.isEmpty() ? null : v.get(0);
        }

        String header(String name) { return headers.get(name.toLowerCase()); }

        /** The body as a JSON object; an empty or non-object body gives an empty object. */
        JsonObject obj() {
            if (json == null) {
                try {
                    json = body.isBlank() ? new JsonObject() : JsonParser.parseString(body);
                } catch (RuntimeException e) {
                    json = new JsonObject();
                }
            }
            return json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
        }
    }

    /** A response: status, content type and bytes. */
    static final class Resp {
        final int status;
        final String type;
        final byte[] bytes;

        Resp(int status, String type, byte[] bytes) {
            this.status = status;
            this.type = type;
            this.bytes = bytes;
        }
    }

    static Resp json(int status, Object body) {
        String s = body instanceof JsonElement ? GSON.toJson((JsonElement) body) : GSON.toJson(body);
        return new Resp(status, "application/json; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
    }

    static Resp ok(Object body) { return json(200, body); }

    static Resp empty(int status) { return new Resp(status, "application/json; charset=utf-8", new byte[0]); }

    static String decode(String s) { return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8); }

    /** A query string's part, encoded as forms are (application/x-www-form-urlencoded): '+' is a space. */
    static String form(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

    // ---- JSON building --------------------------------------------------------------------------

    /** obj("k1", v1, "k2", v2, ...) with String/Number/Boolean/JsonElement/null/List values. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) o.add((String) kv[i], el(kv[i + 1]));
        return o;
    }

    static JsonElement el(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof String) return new JsonPrimitive((String) v);
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof Iterable) {
            JsonArray a = new JsonArray();
            for (Object x : (Iterable<?>) v) a.add(el(x));
            return a;
        }
        return GSON.toJsonTree(v);
    }

    static JsonArray arr(Iterable<?> items) { return (JsonArray) el(items); }

    // ---- JSON reading ---------------------------------------------------------------------------

    /** First non-null key among names, as a string ("" if none). */
    static String str(JsonObject o, String... names) {
        for (String n : names) {
            JsonElement e = o == null ? null : o.get(n);
            if (e != null && !e.isJsonNull()) {
                if (e.isJsonPrimitive()) return e.getAsString();
                return e.toString();
            }
        }
        return "";
    }

    static int num(JsonObject o, int dflt, String... names) {
        String s = str(o, names).trim();
        if (s.isEmpty()) return dflt;
        try {
            return (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    static double dbl(JsonObject o, double dflt, String... names) {
        String s = str(o, names).trim();
        try {
            return s.isEmpty() ? dflt : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    static boolean bool(JsonObject o, boolean dflt, String... names) {
        String s = str(o, names).trim().toLowerCase();
        if (s.isEmpty()) return dflt;
        return s.equals("true") || s.equals("1") || s.equals("yes");
    }

    static JsonArray array(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private Http() {}
}
