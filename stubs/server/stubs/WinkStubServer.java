// Stub server (not app code): WinkStubServer is one small working replacement for every server the app
// calls: its own *.example hosts (WebServices, LegacyWinkApi, WINKGateService, VitalAuthApi, JwtTokenApi,
// VitalUserApi, VitalApi, the campaign-list and places URLs, image and web-page hosts), the S3 host the app
// loads images from and the Google Directions web API. An HTTPS server on 127.0.0.1:443 with in-memory state (Store) and seed data from
// stubs/server/data/*.json (read from the file system, relative to the base directory given to start()).
// The app's URLs stay as written: the JVM running the app gets
//   -Djdk.net.hosts.file=<base>/stubs/hosts                       (each host name -> 127.0.0.1)
//   -Djavax.net.ssl.trustStore=<base>/stubs/server/tls/truststore.p12 -Djavax.net.ssl.trustStorePassword=changeit
//   -Djavax.net.ssl.trustStoreType=PKCS12
// Built with the JDK (com.sun.net.httpserver, keytool) and Gson only.
package stubs;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import static stubs.Http.obj;

public final class WinkStubServer {
    /** Every host name the app's code calls (the certificate's names and the hosts file's lines). */
    public static final List<String> HOSTS = List.of(
            // legacy WebServices / LegacyWinkApi / WINKGateService base URLs
            "webservices.example", "webservices.rewards.example", "webservices.service.example", "webservices.api.example",
            "webservices.newsapp.example", "webservices.app.example", "api.example", "api.service.example", "api.loyalty.example",
            // Vital APIs (AppComponent) and URLs fetched by hand
            "auth.app.example", "api.app.example", "api.campaign-service.example", "api.shop.example", "api.places-app.example",
            // images and web pages the app loads
            "media.example", "images.example", "images.rewards.example", "storage.example", "cdn.example", "avatars.example",
            "rewards.example", "rewards-app.example", "nova.example", "www.transit.example", "www.transit-app.example",
            "www.rewards-app.example", "s3-ap-southeast-1.amazonaws.com",
            // Google web API called by URL
            "maps.googleapis.com",
            // GrowthBook's feature host (RemoteConfig)
            "cdn.growthbook.io");
    /**
     * The S3 host is in this list, so any GET to it that no route claims is answered by image()
     * with a generated PNG and status 200. Real S3 returns the stored object's bytes for a key it
     * has, and an error for a key it does not have.
     */
    static final List<String> IMAGE_HOSTS = List.of("media.example", "images.example", "images.rewards.example", "storage.example",
            "cdn.example", "avatars.example", "s3-ap-southeast-1.amazonaws.com");
    static final String PASSWORD = "changeit";

    /** Routes "METHOD path" (path without leading slash; {name} segments are parameters) to a handler. */
    public static final class Router {
        interface H { Http.Resp handle(Http.Req r) throws Exception; }

        final Map<String, H> exact = new LinkedHashMap<>();
        final List<Object[]> patterns = new ArrayList<>();

        void get(String path, H h) { add("GET", path, h); }
        void post(String path, H h) { add("POST", path, h); }
        void put(String path, H h) { add("PUT", path, h); }

        void add(String method, String path, H h) {
            if (path.contains("{")) patterns.add(new Object[]{method, path.split("/"), h});
            else exact.put(method + " " + path.toLowerCase(), h);
        }

        H find(Http.Req r) {
            H h = exact.get(r.method + " " + r.path.toLowerCase());
            if (h != null) return h;
            String[] segs = r.path.split("/");
            for (Object[] p : patterns) {
                String[] pat = (String[]) p[1];
                if (!p[0].equals(r.method) || pat.length != segs.length) continue;
                Map<String, String> params = new LinkedHashMap<>();
                boolean ok = true;
                for (int i = 0; i < pat.length && ok; i++) {
                    if (pat[i].startsWith("{")) params.put(pat[i].substring(1, pat[i].length() - 1), segs[i]);
                    else ok = pat[i].equalsIgnoreCase(segs[i]);
                }
                if (ok) {
                    r.params.putAll(params);
                    return (H) p[2];
                }
            }
            return null;
        }

        /** Number of endpoints served. */
        public int size() { return exact.size() + patterns.size(); }
    }

    private final Path base;
    private final Store store;
    private final Router router = new Router();
    private HttpsServer server;
    private ExecutorService pool;

    private WinkStubServer(Path base, Path dataDir) throws IOException {
        this.base = base;
        this.store = new Store(dataDir);
        new LegacyApi(store).register(router);
        new VitalApi(store).register(router);
        new GoogleApi(store).register(router);
        new GrowthBookApi(store).register(router);
        registerControl();
    }

    /** Starts the server on 127.0.0.1:443. baseDir is the project root (or stubs/ in it). */
    public static WinkStubServer start(Path baseDir) throws Exception { return start(baseDir, 443); }

    public static WinkStubServer start(Path baseDir, int port) throws Exception {
        Path root = baseDir.toAbsolutePath().normalize();
        if (!Files.isDirectory(root.resolve("stubs/server/data")) && Files.isDirectory(root.resolve("server/data"))) root = root.getParent();
        WinkStubServer w = new WinkStubServer(root, root.resolve("stubs/server/data"));
        w.writeHostsFile();
        Path ks = w.keystore();
        ensureKeystore(ks, w.truststore());
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(ks)) { keyStore.load(in, PASSWORD.toCharArray()); }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, PASSWORD.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        w.server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 64);
        w.server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        w.server.createContext("/", w::handle);
        w.pool = Executors.newFixedThreadPool(8);
        w.server.setExecutor(w.pool);
        w.server.start();
        return w;
    }

    public void stop() {
        if (server != null) server.stop(0);
        if (pool != null) {
            pool.shutdownNow();
            try { pool.awaitTermination(5, TimeUnit.SECONDS); } catch (InterruptedException ignored) { Thread.currentThread().interrupt(); }
        }
    }

    public static void main(String[] args) throws Exception {
        Path base = Path.of(args.length > 0 ? args[0] : ".");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 443;
        WinkStubServer w = start(base, port);
        System.out.println("WINK stub server on https://127.0.0.1:" + port + " (" + w.router.size() + " endpoints)");
        System.out.println("JVM properties for the app: " + w.jvmProperties());
        Runtime.getRuntime().addShutdownHook(new Thread(w::stop));
        Thread.currentThread().join();
    }

    // ---- settings for tests ---------------------------------------------------------------------

    public Store store() { return store; }
    public Router router() { return router; }
    public void setMaintenance(boolean on) { store.setMaintenance(on); }
    public void setAccountStatus(String email, boolean locked, String message) { store.setAccountStatus(email, locked, message); }
    /** Drops all state and reads the seed files again. */
    public void reseed() throws IOException { store.reload(); }
    public Path keystore() { return base.resolve("stubs/server/tls/stub.p12"); }
    public Path truststore() { return base.resolve("stubs/server/tls/truststore.p12"); }
    public Path hostsFile() { return base.resolve("stubs/hosts"); }

    public String jvmProperties() {
        return "-Djdk.net.hosts.file=" + hostsFile() + " -Djavax.net.ssl.trustStore=" + truststore()
                + " -Djavax.net.ssl.trustStorePassword=" + PASSWORD + " -Djavax.net.ssl.trustStoreType=PKCS12";
    }

    /** A few control endpoints on any host under /_stub/ (state dump, maintenance, account status). */
    private void registerControl() {
        router.get("_stub/state", q -> {
            synchronized (store) {
                List<JsonObject> accounts = new ArrayList<>();
                for (Store.Account a : store.accounts.values())
                    accounts.add(obj("email", a.email, "wid", a.wid, "points", a.points, "winks", a.winks, "locked", a.locked,
                            "cards", a.cards.size(), "news", a.news.size(), "history", Http.GSON.toJsonTree(a.history),
                            "device_tokens", Http.GSON.toJsonTree(a.deviceTokens)));
                return Http.ok(obj("maintenance", store.maintenance, "accounts", accounts,
                        "vouchers", Http.GSON.toJsonTree(store.vouchers.values()), "messages", Http.GSON.toJsonTree(store.messages),
                        "outbox", Http.GSON.toJsonTree(store.outbox), "ad_events", store.adEvents));
            }
        });
        router.post("_stub/maintenance", q -> {
            store.setMaintenance(Http.bool(q.obj(), false, "under_maintenance", "on"));
            return Http.ok(obj("maintenance", store.maintenance));
        });
        router.post("_stub/account_status", q -> {
            JsonObject b = q.obj();
            store.setAccountStatus(Http.str(b, "email"), Http.bool(b, false, "locked"), Http.str(b, "message"));
            return Http.ok(obj("ok", true));
        });
        router.post("_stub/session_status", q -> { // {"email", "auth_token_status", "message"}: what the profile says of the session
            JsonObject b = q.obj();
            synchronized (store) {
                Store.Account a = store.byEmail(Http.str(b, "email"));
                if (a == null) return Http.json(404, obj("message", "No such account"));
                a.tokenStatus = Http.str(b, "auth_token_status");
                a.tokenMessage = Http.str(b, "message");
            }
            return Http.ok(obj("ok", true));
        });
        router.post("_stub/reseed", q -> { store.reload(); return Http.ok(obj("ok", true)); });
        router.post("_stub/advance_clock", q -> {
            store.advanceClock(1000L * Http.num(q.obj(), 0, "seconds"));
            return Http.ok(obj("now", Store.iso(store.now())));
        });
        router.post("_stub/expire_tokens", q -> {
            JsonObject b = q.obj();
            if (Http.bool(b, false, "access_only")) store.expireAccessTokens(Http.str(b, "email"));
            else store.expireTokens(Http.str(b, "email"));
            return Http.ok(obj("ok", true));
        });
    }

    // ---- HTTP -----------------------------------------------------------------------------------

    private void handle(HttpExchange ex) throws IOException {
        Http.Resp resp;
        try {
            Http.Req r = new Http.Req(ex);
            Router.H h = router.find(r);
            if (h != null) resp = h.handle(r);
            else if (r.method.equals("GET") && (IMAGE_HOSTS.contains(r.host) || r.path.matches("(?i).*\\.(png|jpe?g|gif|webp)$"))) resp = image(r.path);
            else if ((r.method.equals("GET") || r.method.equals("POST")) && !r.host.startsWith("api.") && !r.host.startsWith("webservices.")
                    && !r.host.startsWith("auth.") && !r.host.equals("maps.googleapis.com")) resp = page(r);
            else resp = Http.json(404, obj("message", "No such endpoint: " + r.method + " /" + r.path, "data", null));
        } catch (Exception e) {
            resp = Http.json(500, obj("message", "Stub server error: " + e, "data", null));
        }
        ex.getResponseHeaders().set("Content-Type", resp.type);
        ex.sendResponseHeaders(resp.status, resp.bytes.length == 0 ? -1 : resp.bytes.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(resp.bytes); }
    }

    /** A small PNG for any image path; the colour follows the path so images differ. */
    private static Http.Resp image(String path) throws IOException {
        // Every image request gets the same kind of answer, whatever the path names: a 64x64
        // single-colour PNG with status 200. A real image host would send the file's own bytes and
        // format, or an error status when there is no such file.
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0x808080 | (path.hashCode() & 0x7f7f7f)));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return new Http.Resp(200, "image/png", out.toByteArray());
    }

    /** Web pages (FAQ, T&C, WINK+ Play/Treats partner pages): a plain page naming what was asked for. */
    private Http.Resp page(Http.Req r) {
        JsonObject pages = store.seedObj("pages");
        String key = r.host + "/" + r.path;
        String title = Http.str(pages, key);
        if (title.isEmpty()) title = r.host + "/" + r.path;
        Store.Account a = null;
        for (String part : r.body.split("&")) if (part.startsWith("customer_token_id=")) a = store.customer(Http.decode(part.substring(18)));
        String html = "<!doctype html><html><head><meta charset='utf-8'><title>" + title + "</title></head><body><h1>" + title + "</h1>"
                + (a == null ? "" : "<p>Signed in as " + a.name() + " (" + a.wid + "), " + a.points + " points</p>") + "</body></html>";
        return new Http.Resp(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    // ---- TLS and hosts --------------------------------------------------------------------------

    private void writeHostsFile() throws IOException {
        StringBuilder sb = new StringBuilder("# WINK stub server hosts file (written by stubs.WinkStubServer): use with -Djdk.net.hosts.file\n");
        sb.append("127.0.0.1 localhost\n");
        for (String h : HOSTS) sb.append("127.0.0.1 ").append(h).append('\n');
        Path f = hostsFile();
        Files.createDirectories(f.getParent());
        if (!Files.exists(f) || !Files.readString(f).equals(sb.toString())) Files.writeString(f, sb.toString());
    }

    /** Creates the self-signed key pair (all host names as SANs) and a certificate-only trust store with keytool. */
    static synchronized void ensureKeystore(Path ks, Path ts) throws IOException, InterruptedException {
        if (Files.exists(ks) && Files.exists(ts)) return;
        Files.createDirectories(ks.getParent());
        Files.deleteIfExists(ks);
        Files.deleteIfExists(ts);
        String keytool = Path.of(System.getProperty("java.home"), "bin", "keytool").toString();
        StringBuilder san = new StringBuilder("SAN=dns:localhost,ip:127.0.0.1");
        for (String h : HOSTS) san.append(",dns:").append(h);
        run(keytool, "-genkeypair", "-alias", "wink-stub", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                "-dname", "CN=WINK stub server", "-ext", san.toString(), "-keystore", ks.toString(), "-storetype", "PKCS12",
                "-storepass", PASSWORD, "-keypass", PASSWORD);
        Path cer = ks.resolveSibling("stub.cer");
        run(keytool, "-exportcert", "-alias", "wink-stub", "-keystore", ks.toString(), "-storetype", "PKCS12", "-storepass", PASSWORD,
                "-rfc", "-file", cer.toString());
        run(keytool, "-importcert", "-noprompt", "-alias", "wink-stub", "-file", cer.toString(), "-keystore", ts.toString(),
                "-storetype", "PKCS12", "-storepass", PASSWORD);
    }

    private static void run(String... cmd) throws IOException, InterruptedException {
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) throw new IOException("keytool failed: " + out);
    }
}
