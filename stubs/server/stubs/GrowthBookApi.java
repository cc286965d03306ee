// Stub server (not app code): GrowthBook's feature host (GET https://cdn.growthbook.io/api/features/{client key}, what
// the app's RemoteConfig SDK fetches), answered from the seed file growthbook.json ({"features": {key: {"defaultValue": v}}}).
// POST /_stub/feature {"key", "value"} changes one feature's value in memory (until /_stub/reseed; without "value", back to the seed's).
package stubs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stubs.Http.Req;
import stubs.Http.Resp;

import java.util.LinkedHashMap;
import java.util.Map;

import static stubs.Http.obj;
import static stubs.Http.ok;
import static stubs.Http.str;

final class GrowthBookApi {
    private final Store s;
    private final Map<String, JsonElement> changed = new LinkedHashMap<>();
    private Object seedSeen;

    GrowthBookApi(Store s) { this.s = s; }

    void register(WinkStubServer.Router r) {
        r.get("api/features/{key}", this::features);
        r.post("_stub/feature", this::setFeature);
    }

    Resp features(Req q) {
        JsonObject features;
        synchronized (s) {
            JsonObject seed = s.seedObj("growthbook");
            if (seedSeen != seed) { changed.clear(); seedSeen = seed; } // a reseed drops the changes
            features = seed.has("features") ? seed.getAsJsonObject("features").deepCopy() : new JsonObject();
            for (Map.Entry<String, JsonElement> e : changed.entrySet()) features.add(e.getKey(), obj("defaultValue", e.getValue()));
        }
        return ok(obj("status", 200, "features", features, "dateUpdated", Store.iso(s.now())));
    }

    Resp setFeature(Req q) {
        JsonObject b = q.obj();
        synchronized (s) {
            JsonObject seed = s.seedObj("growthbook");
            if (seedSeen != seed) { changed.clear(); seedSeen = seed; }
            if (b.has("value")) changed.put(str(b, "key"), b.get("value"));
            else changed.remove(str(b, "key")); // no value: back to the seed's
        }
        return ok(obj("ok", true));
    }
}
