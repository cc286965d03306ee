/*
 * Prepares Android inputs for a Maven build; all the work happens in main, in a fixed order. It
 * copies the app sources, unpacks and merges the AARs, merges the manifests, rewrites the library
 * resources, runs aapt and then patches the R.java files it writes. Two static fields carry state
 * between steps. macros is filled by collectMacros for every AAR before any rewriteRes call reads
 * it through expandMacros, and rewritten counts the files re-serialized for the summary line.
 * Every later step reads paths the earlier steps created, so the order of the steps cannot change.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.*;
import javax.xml.transform.*;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

/**
 * Android build glue for a plain Maven build (run by exec-maven-plugin in generate-sources as
 * {@code java scripts/PrepareAndroid.java <basedir> <target>}; JDK 11+ single-file launch, no deps).
 *
 * <ol>
 *   <li>Unzips every AAR that maven-dependency-plugin copied to target/aar-files into target/aars/NAME.</li>
 *   <li>Copies each AAR's classes.jar and libs/*.jar entries into target/classes (Maven puts no AAR on a
 *       class path). Kotlin META-INF/*.kotlin_module files get an AAR-specific prefix so two AARs cannot
 *       overwrite each other's; META-INF/services files are concatenated.</li>
 *   <li>Copies each AAR's res/ to target/aar-res/NAME, rewritten for Debian's aapt (v1), which predates
 *       some aapt2-only syntax: {@code <id name=x/>} becomes {@code <item type="id" name="x"/>}, aapt2
 *       {@code <macro>}s are inlined, duplicate attrs inside one declare-styleable are dropped.</li>
 *   <li>Runs aapt: R.java for the app package and (--extra-packages) for every AAR package that has
 *       resources, all with the same ids; target/android/resources.ap_ for Robolectric.</li>
 *   <li>Writes com/android/tools/test_config.properties (Robolectric's binary resources mode).</li>
 * </ol>
 */
public class PrepareAndroid {
    static final Pattern MACRO_REF = Pattern.compile("@macro/([A-Za-z0-9_.]+)");
    /**
     * Macro name to trimmed body, shared across all AARs. Since AARs are processed in sorted file
     * order, a name defined twice keeps the later AAR's body.
     */
    static final Map<String, String> macros = new HashMap<>();
    /**
     * Number of files re-serialized through the DOM pass in rewriteRes; it is only printed.
     */
    static int rewritten = 0;

    public static void main(String[] a) throws Exception {
        Path base = Paths.get(a[0]).toAbsolutePath(), target = Paths.get(a[1]).toAbsolutePath();
        Path aarFiles = target.resolve("aar-files"), aars = target.resolve("aars"), aarRes = target.resolve("aar-res");
        Path classes = target.resolve("classes"), gen = target.resolve("generated-sources/aapt");
        Path out = target.resolve("android"), assets = out.resolve("assets");
        Path tcfg = target.resolve("generated-test-resources/robolectric/com/android/tools");
        // -I for aapt: argument 3 (e.g. the android-all jar, which holds resources.arsc) or Debian's framework-res.apk
        String framework = a.length > 2 ? a[2] : "/usr/share/android-framework-res/framework-res.apk";
        // The AAPT environment variable overrides the binary; otherwise "aapt" is looked up on the
        // PATH.
        String aapt = System.getenv().getOrDefault("AAPT", "aapt");
        Path manifest = base.resolve("src/main/AndroidManifest.xml");
        String appPkg = packageOf(manifest);

        // the sources the build compiles: src/main/java less the first-commit files named in left-out.txt
        Path appSrc = target.resolve("app-src"), javaSrc = base.resolve("src/main/java");
        // Only the first whitespace-separated token of each non-blank, non-# line counts. It is
        // matched against the path relative to basedir, so "src/main/java/a/B.kt  note" excludes
        // that file.
        Set<String> left = new HashSet<>();
        for (String l : Files.readAllLines(base.resolve("left-out.txt")))
            if (!l.isBlank() && !l.startsWith("#")) left.add(l.trim().split("\\s+")[0]);
        // app-src is rebuilt from scratch, so a file newly listed in left-out.txt disappears on
        // the next run.
        deleteTree(appSrc);
        // stand-ins for SDKs no registry serves (stubs/sdk) compile with the app
        if (Files.isDirectory(base.resolve("stubs/sdk"))) copyTree(base.resolve("stubs/sdk"), appSrc);
        try (Stream<Path> s = Files.walk(javaSrc)) {
            for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                String rel = base.relativize(f).toString();
                if (left.contains(rel)) continue;
                Path t = appSrc.resolve(javaSrc.relativize(f).toString());
                Files.createDirectories(t.getParent());
                // No REPLACE_EXISTING here: a source file at the same relative path as a file
                // copied from stubs/sdk makes this copy throw.
                Files.copy(f, t);
            }
        }
        // classes is only created, never cleared, because it also holds Maven's compiled output;
        // assets is cleared together with its parent out.
        for (Path p : List.of(aars, aarRes, gen, out)) deleteTree(p);
        for (Path p : List.of(aars, aarRes, gen, assets, tcfg, classes)) Files.createDirectories(p);

        List<Path> aarList;
        try (Stream<Path> s = Files.exists(aarFiles) ? Files.list(aarFiles) : Stream.empty()) {
            // Sorting fixes the processing order, which decides which AAR wins when two write the
            // same class, asset or macro.
            aarList = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
        // Service file name to the concatenated contents of every jar's copy of it; the TreeMap
        // writes them in name order.
        Map<String, StringBuilder> services = new TreeMap<>();
        List<String> resDirs = new ArrayList<>();
        // Keeps first-seen order and drops repeats, so each package appears once in
        // --extra-packages.
        LinkedHashSet<String> pkgs = new LinkedHashSet<>();
        for (Path aar : aarList) {
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path dir = aars.resolve(name);
            unzip(aar, dir);
            // Turns the AAR name into a file-name-safe prefix: "core-1.2.0" becomes "core-1_2_0".
            String id = name.replaceAll("[^A-Za-z0-9_-]", "_");
            List<Path> jars = new ArrayList<>();
            if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
            if (Files.isDirectory(dir.resolve("libs")))
                try (Stream<Path> s = Files.list(dir.resolve("libs"))) {
                    s.filter(p -> p.toString().endsWith(".jar")).sorted().forEach(jars::add);
                }
            // classes.jar is copied before the sorted libs jars, so on a clash a libs jar's entry
            // overwrites it.
            for (Path jar : jars) copyClasses(jar, classes, id, services);
            Path res = dir.resolve("res");
            // An AAR with no res directory, or an empty one, gets no -S argument, no extra package
            // and no macro scan.
            if (Files.isDirectory(res) && !isEmpty(res)) {
                resDirs.add(name);
                String pkg = packageOf(dir.resolve("AndroidManifest.xml"));
                // The app's own package is left out because aapt already writes its R.java.
                if (pkg != null && !pkg.equals(appPkg)) pkgs.add(pkg);
                collectMacros(res);
            }
            // Assets from all AARs go into one directory; a later AAR overwrites a same-named
            // file.
            if (Files.isDirectory(dir.resolve("assets"))) copyTree(dir.resolve("assets"), assets);
        }
        for (Map.Entry<String, StringBuilder> e : services.entrySet()) {
            Path f = classes.resolve("META-INF/services").resolve(e.getKey());
            Files.createDirectories(f.getParent());
            Files.writeString(f, e.getValue().toString());
        }
        // the merged manifest (aapt puts it in the resource package, whose manifest Robolectric reads): the app's, plus the <application> entries of every AAR manifest (as
        // Gradle's merger would), less those the app's manifest marks tools:node="remove"
        String merged = Files.readString(manifest);
        // Collects android:name values from tags with tools:node="remove". The name must come
        // before tools:node within the same tag: <provider android:name="x.Y"
        // tools:node="remove"/> yields "x.Y".
        Set<String> removed = new HashSet<>();
        Matcher rm = Pattern.compile("android:name=\"([^\"]+)\"[^>]*tools:node=\"remove\"").matcher(merged);
        while (rm.find()) removed.add(rm.group(1));
        // an element the app marks tools:node="merge" only carries instructions for the library element of that name (the
        // children it removes from it); it is not an element of its own
        merged = merged.replaceAll("(?s)\\s*<(provider|activity|service|receiver)\\s[^>]*tools:node=\"merge\"[^>]*>.*?</\\1>", "");
        // an element named in several AAR manifests (e.g. androidx.startup's InitializationProvider) is one element
        // with the children of all of them
        Map<String, String[]> libs = new LinkedHashMap<>();
        // Group 1 is the tag, group 2 its attributes, and group 4 the body of a non-empty element.
        // The body ends at the first closing tag of the same name, so nested meta-data stays
        // inside its parent's body.
        Pattern entry = Pattern.compile("<(activity|activity-alias|provider|service|receiver|meta-data)(\\s[^>]*?)?(/>|>(.*?)</\\1>)", Pattern.DOTALL);
        for (Path aar : aarList) {
            Path m = aars.resolve(aar.getFileName().toString().replaceAll("\\.aar$", "")).resolve("AndroidManifest.xml");
            if (!Files.exists(m)) continue;
            String text = Files.readString(m), pkg = packageOf(m);
            // The greedy match takes everything from the first <application tag to the last
            // </application>. A manifest without one contributes nothing.
            Matcher app = Pattern.compile("<application[^>]*>(.*)</application>", Pattern.DOTALL).matcher(text);
            if (!app.find()) continue;
            // Comments are stripped so commented-out entries are not merged. Relative names get
            // the library package: with pkg "androidx.work", android:name=".impl.X" becomes
            // "androidx.work.impl.X".
            Matcher e = entry.matcher(app.group(1).replaceAll("(?s)<!--.*?-->", "")
                    .replace("${applicationId}", appPkg).replace("android:name=\".", "android:name=\"" + pkg + "."));
            while (e.find()) {
                // An element with no android:name gets the key name "", so nameless elements of
                // the same tag share one entry.
                Matcher n = Pattern.compile("android:name=\"([^\"]+)\"").matcher(e.group(2) == null ? "" : e.group(2));
                String name = n.find() ? n.group(1) : "";
                if (removed.contains(name)) continue;
                String inner = e.group(4) == null ? "" : e.group(4).trim();
                // Also strips meta-data children whose names the app removes, e.g. one initializer
                // inside a shared provider.
                for (String r : removed) inner = inner.replaceAll("<meta-data\\s[^>]*android:name=\"" + Pattern.quote(r) + "\"[^>]*/>\\s*", "");
                // The first occurrence of a tag:name key keeps its attributes. Later ones only
                // append body text not already contained in the stored body, and their attributes
                // are ignored.
                String[] old = libs.get(e.group(1) + ":" + name);
                if (old == null) libs.put(e.group(1) + ":" + name, new String[]{e.group(1), e.group(2) == null ? "" : e.group(2), inner});
                else if (!old[2].contains(inner)) old[2] = old[2] + "\n" + inner;
            }
        }
        StringBuilder lib = new StringBuilder();
        for (String[] el : libs.values())
            lib.append("        <").append(el[0]).append(el[1].replaceAll("/$", ""))
                    .append(el[2].isEmpty() ? "/>" : ">\n" + el[2] + "\n        </" + el[0] + ">").append('\n');
        // Library elements go before the first </application> of the app manifest.
        // quoteReplacement keeps any $ or \ in them literal.
        merged = merged.replaceFirst("</application>", Matcher.quoteReplacement(lib + "    </application>"));
        // Binds the tools prefix, so tools: attributes carried over from library manifests or the
        // app's own stay valid XML.
        if (!merged.contains("xmlns:tools")) merged = merged.replaceFirst("<manifest ", "<manifest xmlns:tools=\"http://schemas.android.com/tools\" ");
        Path mergedManifest = out.resolve("AndroidManifest.xml");
        Files.writeString(mergedManifest, merged);
        // rewrite AAR res/ for aapt v1
        List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", mergedManifest.toString(), "-I", framework,
                "-S", base.resolve("src/main/res").toString()));
        // Each AAR's res is rewritten first, and aapt then reads the rewritten copy, not the
        // unpacked original.
        for (String name : resDirs) {
            Path src = aars.resolve(name).resolve("res"), dst = aarRes.resolve(name);
            rewriteRes(src, dst);
            cmd.add("-S"); cmd.add(dst.toString());
        }
        // aapt v1 needs ids to exist before "@id/x" is used (aapt2 does not): declare every id used anywhere
        Path idsDir = aarRes.resolve("_generated_ids/values");
        Files.createDirectories(idsDir);
        TreeSet<String> ids = new TreeSet<>();
        // Ids are read from the rewritten copies, so files skipped as newer-API resources
        // contribute none. "@+id/toolbar" and "@id/toolbar" both add "toolbar" once.
        collectIds(base.resolve("src/main/res"), ids);
        for (String name : resDirs) collectIds(aarRes.resolve(name), ids);
        StringBuilder idsXml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        for (String id : ids) idsXml.append("  <item type=\"id\" name=\"").append(id).append("\"/>\n");
        Files.writeString(idsDir.resolve("ids.xml"), idsXml.append("</resources>\n").toString());
        // The -S argument is the parent of the values directory, because aapt expects a res root.
        cmd.add("-S"); cmd.add(idsDir.getParent().toString());
        // App assets are copied after the AAR assets, so an app file replaces a library file of
        // the same name.
        if (Files.isDirectory(base.resolve("src/main/assets"))) copyTree(base.resolve("src/main/assets"), assets);
        cmd.addAll(List.of("-A", assets.toString(), "-J", gen.toString(), "-F", out.resolve("resources.ap_").toString()));
        // Colon-separated, e.g. "androidx.core:androidx.appcompat"; aapt then writes an R.java
        // with the same ids for each.
        if (!pkgs.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", pkgs)); }
        System.out.printf("PrepareAndroid: %d AARs, %d with resources (%d XML files rewritten, %d macros)%n",
                aarList.size(), resDirs.size(), rewritten, macros.size());
        // inheritIO sends aapt's output to the Maven log. A non-zero exit prints the full command
        // and exits with 1, which fails the build.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) { System.err.println("aapt failed: " + String.join(" ", cmd)); System.exit(1); }

        try (Stream<Path> s = Files.walk(gen)) {
            for (Path r : s.filter(f -> f.toString().endsWith("R.java")).collect(Collectors.toList())) {
                String java = Files.readString(r);
                // android:lStar is stripped from the styleables (see fixNode and rewriteRes), so
                // aapt writes no ColorStateListItem_android_lStar field. public static final int
                // ColorStateListItem_lStar = 3; gains public static final int
                // ColorStateListItem_android_lStar = ColorStateListItem_lStar;, keeping final only
                // if the original has it.
                Matcher m = Pattern.compile("public static (final )?int ColorStateListItem_lStar\\s*=\\s*\\d+;").matcher(java);
                if (m.find()) Files.writeString(r, java.replace(m.group(), m.group()
                        + "\n        public static " + (m.group(1) == null ? "" : m.group(1)) + "int ColorStateListItem_android_lStar = ColorStateListItem_lStar;"));
            }
        }
        Properties t = new Properties();
        t.setProperty("android_merged_manifest", mergedManifest.toString());
        t.setProperty("android_merged_assets", assets.toString());
        t.setProperty("android_resource_apk", out.resolve("resources.ap_").toString());
        t.setProperty("android_custom_package", appPkg);
        // Properties.store escapes the values, so paths containing backslashes or colons are read
        // back unchanged.
        try (Writer w = Files.newBufferedWriter(tcfg.resolve("test_config.properties"))) { t.store(w, null); }
    }

    static final Pattern ID_REF = Pattern.compile("@\\+?id/([A-Za-z0-9_.]+)");

    /**
     * Scans every XML file under res, values included; if the directory is missing, nothing is
     * added.
     */
    static void collectIds(Path res, Set<String> ids) throws IOException {
        if (!Files.isDirectory(res)) return;
        try (Stream<Path> s = Files.walk(res)) {
            for (Path f : s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList())) {
                Matcher m = ID_REF.matcher(Files.readString(f));
                while (m.find()) ids.add(m.group(1));
            }
        }
    }

    /**
     * A plain text search: the first package="..." anywhere in the file wins. A missing file or
     * missing attribute gives null.
     */
    static String packageOf(Path manifest) throws IOException {
        if (!Files.exists(manifest)) return null;
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
        return m.find() ? m.group(1) : null;
    }

    /**
     * Copies a jar's entries into classes, skipping directories, the jar manifest and signature
     * files. Service files are collected instead of copied, and Kotlin module files are renamed
     * with the AAR prefix.
     */
    static void copyClasses(Path jar, Path classes, String id, Map<String, StringBuilder> services) throws IOException {
        try (ZipInputStream z = new ZipInputStream(Files.newInputStream(jar))) {
            for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
                String n = e.getName();
                if (e.isDirectory() || n.equals("META-INF/MANIFEST.MF") || n.matches("META-INF/[^/]+\\.(SF|RSA|DSA)")) continue;
                // 18 is the length of "META-INF/services/", so "META-INF/services/foo.Bar" is
                // collected under "foo.Bar". The length check requires a name after the prefix.
                if (n.startsWith("META-INF/services/") && n.length() > 18) {
                    services.computeIfAbsent(n.substring(18), k -> new StringBuilder())
                            .append(new String(z.readAllBytes(), StandardCharsets.UTF_8)).append('\n');
                    continue;
                }
                // substring(9) drops "META-INF/": with id "core-1_2",
                // "META-INF/core.kotlin_module" becomes "META-INF/core-1_2__core.kotlin_module".
                if (n.matches("META-INF/[^/]+\\.kotlin_module")) n = "META-INF/" + id + "__" + n.substring(9);
                Path f = classes.resolve(n);
                Files.createDirectories(f.getParent());
                // A class present in several jars ends up as the last one copied.
                Files.copy(z, f, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /**
     * Only XML files directly under a values* directory are scanned, and a cheap text check skips
     * files without "<macro" before the DOM parse. getElementsByTagName finds macro elements at
     * any depth.
     */
    static void collectMacros(Path res) throws Exception {
        try (Stream<Path> s = Files.walk(res)) {
            for (Path f : s.filter(p -> p.getParent().getFileName().toString().startsWith("values")
                    && p.toString().endsWith(".xml")).collect(Collectors.toList())) {
                String text = Files.readString(f);
                if (!text.contains("<macro")) continue;
                Document d = parse(f);
                NodeList l = d.getElementsByTagName("macro");
                for (int i = 0; i < l.getLength(); i++) {
                    Element m = (Element) l.item(i);
                    macros.put(m.getAttribute("name"), m.getTextContent().trim());
                }
            }
        }
    }

    static String expandMacros(String s) {
        for (int i = 0; i < 10 && s.contains("@macro/"); i++) {
            Matcher m = MACRO_REF.matcher(s);
            StringBuilder sb = new StringBuilder();
            while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group())));
            m.appendTail(sb);
            s = sb.toString();
        }
        return s;
    }

    /**
     * Matches when the first path segment ends in -v30 to -v99: "values-v31/x.xml" matches,
     * "values-v29/x.xml" and "drawable-v21/y.xml" do not.
     */
    static final Pattern NEWER_API = Pattern.compile("^[^/]*-v(3\\d|[4-9]\\d)(/|$)");

    /**
     * Mirrors src into dst file by file. Each file is skipped, stripped of lStar, copied
     * unchanged, or parsed, fixed and re-serialized.
     */
    static void rewriteRes(Path src, Path dst) throws Exception {
        try (Stream<Path> s = Files.walk(src)) {
            for (Path f : s.collect(Collectors.toList())) {
                Path t = dst.resolve(src.relativize(f).toString());
                // Debian's framework-res.apk is API 29: resources for newer APIs name attributes and colours it lacks
                if (NEWER_API.matcher(src.relativize(f).toString()).find()) continue;
                if (Files.isDirectory(f)) { Files.createDirectories(t); continue; }
                boolean values = f.getParent().getFileName().toString().startsWith("values");
                // Non-XML files such as PNGs get null and are copied byte for byte below.
                String text = f.toString().endsWith(".xml") ? Files.readString(f) : null;
                // The stripped text is written to t first. If it still needs the DOM pass, f is
                // pointed at t so the pass reads the stripped text. If it then falls through to
                // the plain copy, source and target are the same file, and Files.copy leaves that
                // as is.
                if (text != null && text.contains("android:lStar")) {
                    text = text.replaceAll("\\s+android:lStar=\"[^\"]*\"", "").replaceAll("<item name=\"android:lStar\">[^<]*</item>", "");
                    Files.writeString(t, text);
                    if (!(text.contains("@macro/") || values)) continue;
                    f = t;
                }
                // A file is re-serialized only when it has macro references, or is a values file
                // with <id, <macro, declare-styleable or a "%</dimen>" fraction; other files keep
                // their exact bytes.
                if (text == null || !(text.contains("@macro/") || (values && (text.contains("<id ")
                        || text.contains("<macro") || text.contains("declare-styleable") || text.contains("%</dimen>"))))) {
                    Files.copy(f, t, StandardCopyOption.REPLACE_EXISTING);
                    continue;
                }
                Document d = parse(f);
                fixNode(d.getDocumentElement(), values);
                // A default Transformer copies the DOM unchanged, including the edits fixNode
                // made.
                TransformerFactory.newInstance().newTransformer().transform(new DOMSource(d), new StreamResult(t.toFile()));
                rewritten++;
            }
        }
    }

    /**
     * Values files get their top-level children rewritten for aapt v1; every file, values or not,
     * then has its macro references expanded.
     */
    static void fixNode(Element root, boolean values) {
        if (values) {
            // A snapshot list, so removing or replacing children does not disturb the walk over
            // them.
            List<Element> kids = children(root);
            for (Element e : kids) {
                switch (e.getTagName()) {
                    // Its body is already in macros, so the element itself is dropped.
                    case "macro": root.removeChild(e); break;
                    case "dimen": // aapt v1 takes a fraction only as <item type="dimen">
                        // <dimen name="f">50%</dimen> becomes <item type="dimen"
                        // name="f">50%</item>.
                        if (e.getTextContent().trim().endsWith("%")) {
                            Element item = root.getOwnerDocument().createElement("item");
                            item.setAttribute("type", "dimen");
                            item.setAttribute("name", e.getAttribute("name"));
                            item.setTextContent(e.getTextContent().trim());
                            root.replaceChild(item, e);
                        }
                        break;
                    case "id": { // aapt2 shorthand
                        Element item = root.getOwnerDocument().createElement("item");
                        item.setAttribute("type", "id");
                        item.setAttribute("name", e.getAttribute("name"));
                        // Only the name attribute is carried over to the new item.
                        root.replaceChild(item, e);
                        break;
                    }
                    case "declare-styleable": {
                        Set<String> seen = new HashSet<>();
                        for (Element attr : children(e)) {
                            String n = attr.getAttribute("name");
                            // The key is tag plus name, so a second <attr
                            // name="android:textColor"/> in the same styleable is removed. The
                            // checks run in order: duplicate first, then lStar, then the framework
                            // format strip.
                            if (!seen.add(attr.getTagName() + ":" + n)) { e.removeChild(attr); continue; }
                            // API 31's android:lStar is not in framework-res.apk: R gets its index from the app's lStar
                            if (n.equals("android:lStar")) { e.removeChild(attr); continue; }
                            // aapt v1 refuses to re-declare the format of a framework attr
                            if (n.startsWith("android:")) {
                                // Removing the format and the enum or flag children leaves a bare
                                // reference, <attr name="android:x"/>, to the framework's
                                // definition.
                                attr.removeAttribute("format");
                                while (attr.getFirstChild() != null) attr.removeChild(attr.getFirstChild());
                            }
                        }
                        break;
                    }
                    default:
                }
            }
        }
        // Runs for layouts and drawables too, since they can reference macros outside values.
        expandIn(root);
    }

    /**
     * Expands macros in text nodes and attribute values, then recurses into every child node, so
     * the whole subtree is covered.
     */
    static void expandIn(Node n) {
        if (n.getNodeType() == Node.TEXT_NODE && n.getNodeValue().contains("@macro/")) n.setNodeValue(expandMacros(n.getNodeValue()));
        if (n instanceof Element) {
            NamedNodeMap at = n.getAttributes();
            for (int i = 0; i < at.getLength(); i++) {
                Node x = at.item(i);
                if (x.getNodeValue().contains("@macro/")) x.setNodeValue(expandMacros(x.getNodeValue()));
            }
        }
        for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling()) expandIn(c);
    }

    /**
     * Direct element children only; text, comments and deeper descendants are skipped.
     */
    static List<Element> children(Element e) {
        List<Element> l = new ArrayList<>();
        for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling()) if (c instanceof Element) l.add((Element) c);
        return l;
    }

    static Document parse(Path f) throws Exception {
        DocumentBuilderFactory f0 = DocumentBuilderFactory.newInstance();
        f0.setNamespaceAware(true);
        return f0.newDocumentBuilder().parse(f.toFile());
    }

    /**
     * Entries whose normalized path falls outside dir, such as "../x", are skipped; existing files
     * are overwritten.
     */
    static void unzip(Path zip, Path dir) throws IOException {
        try (ZipInputStream z = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
                Path f = dir.resolve(e.getName()).normalize();
                if (!f.startsWith(dir)) continue;
                if (e.isDirectory()) { Files.createDirectories(f); continue; }
                Files.createDirectories(f.getParent());
                Files.copy(z, f, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /**
     * True only if the directory has no entries at all; a directory holding only empty
     * subdirectories counts as non-empty.
     */
    static boolean isEmpty(Path d) throws IOException {
        try (Stream<Path> s = Files.list(d)) { return s.findAny().isEmpty(); }
    }

    /**
     * Files.walk yields each directory before its contents, so every parent exists before a file
     * is copied into it. The src root maps to dst itself.
     */
    static void copyTree(Path src, Path dst) throws IOException {
        try (Stream<Path> s = Files.walk(src)) {
            for (Path f : s.collect(Collectors.toList())) {
                Path t = dst.resolve(src.relativize(f).toString());
                if (Files.isDirectory(f)) Files.createDirectories(t);
                else Files.copy(f, t, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse order puts "a/b" before "a", so each directory is already empty when it is
            // deleted.
            for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f);
        }
    }
}
