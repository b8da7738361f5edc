// Build step for Maven (no Android Gradle plugin here): unpacks the AAR libraries, links all resources
// with Debian's aapt v1, keeps the ids of the app's own R.java and writes the libraries' R classes.
// Usage: java AndroidBuild.java <basedir> <file listing the AARs> <android-all jar>
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Links the app's and the AAR libraries' resources with aapt v1 in one pass. aapt v1 numbers attr
 * as type 1, while the app's R.java has anim at 0x01 and attr at 0x04. So main pins R.java's ids
 * with those two types exchanged, links, and then exchanges them back in the linked package and in
 * R.txt. main sets the static paths first, and collectDefined must run before writePublic, which
 * reads xmlNames.
 */
public class AndroidBuild {
    /**
     * Base framework package given to aapt with -I; buildSupplement also dumps it to learn which
     * android: names it already defines.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    /**
     * A library whose manifest names this package gets no generated R class, since the app's own
     * R.java covers it.
     */
    static final String APP_PACKAGE = "com.belremex.mysitewitness";
    // aapt v1 wants attr as the first type; R.java has anim = 0x01 and attr = 0x04, so they are swapped for linking
    static final int ANIM = 0x01, ATTR = 0x04;

    /**
     * Set once at the start of main: target is <basedir>/target, and classes is target/classes,
     * where every library jar is unpacked.
     */
    static Path base, target, classes;

    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]);
        target = base.resolve("target");
        classes = target.resolve("classes");
        Files.createDirectories(classes);
        List<Path> aars = new ArrayList<>();
        // The list file holds one line of paths joined by the path separator; entries not ending
        // in .aar, such as plain jars, are skipped.
        for (String p : Files.readString(Paths.get(args[1])).trim().split(File.pathSeparator))
            if (p.endsWith(".aar")) aars.add(Paths.get(p));
        List<Path> libDirs = new ArrayList<>();
        // Each AAR becomes target/aar/<name>, which later runs reuse while its .done marker
        // exists.
        for (Path aar : aars) libDirs.add(unpackAar(aar));
        // Runs before collectDefined and the link, so neither sees macro definitions or @macro/
        // references in the library files.
        inlineMacros(libDirs);

        Path appRes = target.resolve("res-app");
        // A fresh copy of src/main/res, so moving navigation files and adding zz_public.xml never
        // touch the sources.
        deleteTree(appRes);
        copyTree(base.resolve("src/main/res"), appRes);
        moveNavigation(appRes);
        Map<String, Map<String, Integer>> rJava = readRJava(base.resolve("src/main/java/com/belremex/mysitewitness/R.java"));
        Map<String, Set<String>> defined = new HashMap<>();
        collectDefined(appRes, defined);
        for (Path d : libDirs) collectDefined(d.resolve("res"), defined);
        // Pins every R.java id whose resource is still defined, so the link gives the app the same
        // ids as its committed R.java.
        writePublic(appRes, rJava, defined);

        Path supplement = buildSupplement(libDirs, args[2]);
        Path gen = target.resolve("aapt-gen");
        Files.createDirectories(gen);
        Path apk = target.resolve("resources.ap_");
        Path assets = base.resolve("src/main/assets");
        // The app's res is the first -S, so it wins over library resources of the same name;
        // --auto-add-overlay lets the library folders add resources the app lacks.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "--auto-add-overlay", "--no-crunch",
                "--no-version-vectors", "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-S", appRes.toString()));
        for (Path d : libDirs) if (Files.isDirectory(d.resolve("res"))) { cmd.add("-S"); cmd.add(d.resolve("res").toString()); }
        cmd.addAll(List.of("-I", FRAMEWORK, "-I", supplement.toString()));
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        // -J writes R.java and --output-text-symbols writes R.txt, both into gen; only R.txt is
        // read afterwards.
        cmd.addAll(List.of("-F", apk.toString(), "-J", gen.toString(), "--output-text-symbols", gen.toString()));
        run(cmd);

        // The linked package still has attr as type 1 and anim as type 4; swapApk and swapSymbol
        // put both back into R.java's numbering before R.txt is checked and used.
        swapApk(apk);
        Path rTxt = gen.resolve("R.txt");
        List<String> symbols = Files.readAllLines(rTxt).stream().map(AndroidBuild::swapSymbol).collect(Collectors.toList());
        Files.write(rTxt, symbols);
        // Throws, failing the build, when any R.java id differs from the linked table.
        checkRJava(rJava, defined, symbols);
        writeLibraryR(libDirs, symbols);
    }

    // ---- AAR libraries ----

    static Path unpackAar(Path aar) throws IOException {
        // For example, foo-1.2.aar unpacks to target/aar/foo-1.2.
        String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
        Path dir = target.resolve("aar").resolve(name);
        // With the marker present nothing below runs, the jar extraction included; deleting the
        // marker or the folder forces a fresh unpack.
        if (Files.exists(dir.resolve(".done"))) return dir;
        deleteTree(dir);
        unzip(aar, dir, e -> true);
        List<Path> jars = new ArrayList<>();
        if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
        if (Files.isDirectory(dir.resolve("libs")))
            try (Stream<Path> s = Files.list(dir.resolve("libs"))) { s.filter(p -> p.toString().endsWith(".jar")).forEach(jars::add); }
        // Every jar is merged into the shared classes folder: META-INF is dropped except
        // *.kotlin_module files, module-info.class is left out, and a later jar's file replaces an
        // earlier one at the same path.
        for (Path jar : jars) unzip(jar, classes, e -> (!e.startsWith("META-INF/") || e.endsWith(".kotlin_module")) && !e.equals("module-info.class"));
        if (Files.isDirectory(dir.resolve("res"))) rewriteLibraryRes(dir.resolve("res"));
        // Created last, so a run that fails partway leaves no marker and the next run redoes the
        // whole unpack.
        Files.createFile(dir.resolve(".done"));
        return dir;
    }

    // what aapt v1 does not read in newer libraries' res
    static void rewriteLibraryRes(Path res) throws IOException {
        for (Path f : files(res)) {
            if (!f.toString().endsWith(".xml")) continue;
            String s = Files.readString(f), t;
            // In values folders, <id name="x"/> and <id name="x"></id> become <item type="id"
            // name="x"/>, format is dropped from declarations of android: attrs in either
            // attribute order, and a dimen ending in % becomes a fraction item, e.g. <dimen
            // name="w">50%</dimen> turns into <item type="dimen" format="fraction"
            // name="w">50%</item>.
            if (f.getParent().getFileName().toString().startsWith("values")) {
                t = s.replaceAll("<id name=(\"[^\"]*\")\\s*/>", "<item type=\"id\" name=$1/>")
                     .replaceAll("<id name=(\"[^\"]*\")>\\s*</id>", "<item type=\"id\" name=$1/>")
                     .replaceAll("(<attr name=\"android:[^\"]*\")\\s+format=\"[^\"]*\"", "$1")
                     .replaceAll("<attr format=\"[^\"]*\" (name=\"android:[^\"]*\")", "<attr $1")
                     .replaceAll("<dimen name=(\"[^\"]*\")>([^<]*%)</dimen>", "<item type=\"dimen\" format=\"fraction\" name=$1>$2</item>");
            } else {
                // In layouts and other XML, "@id/x" becomes "@+id/x", so an id used there but
                // declared nowhere is created by the link.
                t = s.replace("\"@id/", "\"@+id/");
            }
            if (!t.equals(s)) Files.writeString(f, t);
        }
    }

    static void inlineMacros(List<Path> libDirs) throws IOException {
        Map<String, String> macros = new HashMap<>();
        Pattern p = Pattern.compile("<macro name=\"([^\"]*)\">([^<]*)</macro>");
        List<Path> all = new ArrayList<>();
        for (Path d : libDirs) if (Files.isDirectory(d.resolve("res"))) all.addAll(files(d.resolve("res")));
        for (Path f : all) if (f.toString().endsWith(".xml")) {
            Matcher m = p.matcher(Files.readString(f));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
        if (macros.isEmpty()) return;
        for (Path f : all) if (f.toString().endsWith(".xml")) {
            String s = Files.readString(f);
            // A file without the text "macro" can hold neither a definition nor a reference, so it
            // is not rewritten.
            if (!s.contains("macro")) continue;
            String t = p.matcher(s).replaceAll("");
            Matcher m = Pattern.compile("@macro/(\\w+)").matcher(t);
            StringBuilder sb = new StringBuilder();
            while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(macros.get(m.group(1))));
            m.appendTail(sb);
            Files.writeString(f, sb.toString());
        }
    }

    // aapt v1 has no navigation type: the graphs link as xml resources, which NavHostFragment reads alike
    static void moveNavigation(Path appRes) throws IOException {
        // Each navigation graph moves to res/xml under the same file name, and the navigation
        // folder is deleted afterwards.
        Path nav = appRes.resolve("navigation");
        if (!Files.isDirectory(nav)) return;
        for (Path f : files(nav)) {
            Files.createDirectories(appRes.resolve("xml"));
            Files.move(f, appRes.resolve("xml").resolve(f.getFileName()));
        }
        Files.delete(nav);
        // Only layout files get @navigation/ changed to @xml/; the layout folder must exist, since
        // files() walks it.
        for (Path f : files(appRes.resolve("layout")))
            Files.writeString(f, Files.readString(f).replace("@navigation/", "@xml/"));
    }

    // ---- the app's R.java ids ----

    static Map<String, Map<String, Integer>> readRJava(Path rJava) throws IOException {
        // Maps each R.java type to its fields in file order, e.g. attr to {colorAccent:
        // 2130968577}, which is 0x7f040001.
        Map<String, Map<String, Integer>> r = new LinkedHashMap<>();
        String type = null;
        for (String line : Files.readAllLines(rJava)) {
            Matcher c = Pattern.compile("public static final class (\\w+)").matcher(line);
            if (c.find()) { type = c.group(1); continue; }
            // Only decimal values match, so a field written as a hex literal is skipped; styleable
            // fields are left out because they are indexes and arrays, not resource ids.
            Matcher f = Pattern.compile("public static final int (\\w+) = (-?\\d+);").matcher(line);
            if (f.find() && !"styleable".equals(type))
                r.computeIfAbsent(type, k -> new LinkedHashMap<>()).put(f.group(1), Integer.parseInt(f.group(2)));
        }
        return r;
    }

    /**
     * Groups hold the tag, the attributes on each side of name, and the name, so an <item>'s type
     * attribute is found whether it comes before or after name.
     */
    static final Pattern VALUE = Pattern.compile("<(string-array|integer-array|string|color|dimen|integer|bool|fraction|array|plurals|style|attr|item|declare-styleable)\\b([^>]*?)name=\"([^\"]+)\"([^>]*)>");
    static final Pattern ID = Pattern.compile("@\\+id/([\\w.]+)");

    /**
     * XML name of a values resource keyed by "type/field", the field having dots turned into
     * underscores, e.g. "style/Theme_App" to "Theme.App"; filled by collectDefined and read by
     * writePublic.
     */
    static final Map<String, String> xmlNames = new HashMap<>();

    static void collectDefined(Path res, Map<String, Set<String>> defined) throws IOException {
        if (!Files.isDirectory(res)) return;
        for (Path f : files(res)) {
            // The type is the folder name up to its first dash (drawable-hdpi gives drawable,
            // values-v21 gives values); the name drops everything from the first dot, so bg.9.png
            // gives bg.
            String dir = f.getParent().getFileName().toString().split("-")[0];
            String name = f.getFileName().toString().replaceAll("\\..*$", "");
            // A non-XML file counts only by its name and is not searched for ids.
            String s = f.toString().endsWith(".xml") ? Files.readString(f) : "";
            if (dir.equals("values")) {
                Matcher m = VALUE.matcher(s);
                while (m.find()) {
                    String tag = m.group(1), attrs = m.group(2) + m.group(4);
                    // string-array and integer-array are arrays, an <item> takes its type
                    // attribute and is skipped without one, declare-styleable defines nothing by
                    // itself, and any other tag names its type; attrs nested in a
                    // declare-styleable still match as attr.
                    String type = switch (tag) {
                        case "string-array", "integer-array" -> "array";
                        case "item" -> { Matcher t = Pattern.compile("type=\"(\\w+)\"").matcher(attrs); yield t.find() ? t.group(1) : null; }
                        case "declare-styleable" -> null;
                        default -> tag;
                    };
                    if (type == null) continue;
                    String fieldName = m.group(3).replace('.', '_');
                    defined.computeIfAbsent(type, k -> new HashSet<>()).add(fieldName);
                    xmlNames.put(type + "/" + fieldName, m.group(3));
                }
            } else {
                // Any file outside values is one resource of its folder's type.
                defined.computeIfAbsent(dir, k -> new HashSet<>()).add(name);
            }
            // Every XML file, values included, adds the names it creates with @+id/ to the id set.
            Matcher m = ID.matcher(s);
            while (m.find()) defined.computeIfAbsent("id", k -> new HashSet<>()).add(m.group(1));
        }
    }

    /**
     * Only app ids (package byte 0x7f) of type 1 or 4 change, by exchanging those type bytes:
     * 0x7f010003 and 0x7f040003 trade places, while 0x7f020003 and 0x01010003 stay.
     */
    static int swapType(int id) {
        int type = (id >> 16) & 0xff;
        if ((id >>> 24) != 0x7f || (type != ANIM && type != ATTR)) return id;
        return (id & 0xff00ffff) | ((type == ANIM ? ATTR : ANIM) << 16);
    }

    static void writePublic(Path appRes, Map<String, Map<String, Integer>> rJava, Map<String, Set<String>> defined) throws IOException {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        // Fields whose resource is no longer defined are skipped, so no <public> names a missing
        // resource; the rest are pinned at R.java's id with anim and attr exchanged, as the link
        // numbers them, e.g. attr 0x7f040001 is pinned as 0x7f010001.
        rJava.forEach((type, fields) -> fields.forEach((name, id) -> {
            if (!defined.getOrDefault(type, Set.of()).contains(name)) return;
            String xmlName = xmlNames.getOrDefault(type + "/" + name, name);
            sb.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", type, xmlName, swapType(id)));
            if (type.equals("id")) sb.append(String.format("  <item type=\"id\" name=\"%s\"/>\n", name));
        }));
        Files.createDirectories(appRes.resolve("values"));
        // Placed in the values folder of the app res copy, so the link reads it with the app's own
        // values.
        Files.writeString(appRes.resolve("values/zz_public.xml"), sb.append("</resources>\n"));
    }

    /**
     * Compares each R.java field with the linked R.txt, already in R.java's numbering: it is
     * reported when the table has the name under another id, or when the resource is defined but
     * the table has no id ("none"); a field found in neither is ignored.
     */
    static void checkRJava(Map<String, Map<String, Integer>> rJava, Map<String, Set<String>> defined, List<String> symbols) {
        Map<String, Integer> table = new HashMap<>();
        for (String line : symbols) {
            String[] p = line.split(" ", 4);
            // From lines like "int attr colorAccent 0x7f040001"; int[] lines and styleable indexes
            // are skipped, and the hex is parsed as long, then narrowed to int.
            if (p[0].equals("int") && !p[1].equals("styleable")) table.put(p[1] + "/" + p[2], (int) Long.parseLong(p[3].substring(2), 16));
        }
        List<String> wrong = new ArrayList<>();
        rJava.forEach((type, fields) -> fields.forEach((name, id) -> {
            Integer got = table.get(type + "/" + name);
            if ((got != null || defined.getOrDefault(type, Set.of()).contains(name)) && !Integer.valueOf(id).equals(got))
                wrong.add(String.format("%s/%s: R.java 0x%08x, table %s", type, name, id, got == null ? "none" : String.format("0x%08x", got)));
        }));
        if (!wrong.isEmpty()) throw new IllegalStateException("R.java ids differ from the resource table:\n" + String.join("\n", wrong));
        System.out.println("R.java ids checked against the resource table");
    }

    /**
     * Exchanges type digits 1 and 4 in every app id of the line, int[] styleable arrays included:
     * "int attr x 0x7f010005" becomes "int attr x 0x7f040005". Only lower-case hex digits match.
     */
    static String swapSymbol(String line) {
        Matcher m = Pattern.compile("0x7f0([14])([0-9a-f]{4})").matcher(line);
        StringBuilder sb = new StringBuilder();
        while (m.find()) m.appendReplacement(sb, "0x7f0" + (m.group(1).equals("1") ? "4" : "1") + m.group(2));
        m.appendTail(sb);
        return sb.toString();
    }

    // ---- framework names newer than API 29, given in a small package named android ----

    static Path buildSupplement(List<Path> libDirs, String androidAll) throws Exception {
        Set<String> known = new HashSet<>();
        Process p = new ProcessBuilder("aapt", "dump", "resources", FRAMEWORK).redirectErrorStream(true).start();
        // Lines of the dump shaped like "spec resource 0x... android:attr/x:" give the framework's
        // set of "type/name".
        Matcher spec = Pattern.compile("spec resource 0x\\w+ android:(\\w+)/(\\w+):").matcher(new String(p.getInputStream().readAllBytes()));
        while (spec.find()) known.add(spec.group(1) + "/" + spec.group(2));
        Set<String> wanted = new TreeSet<>();
        // Three alternatives for android: names in library XML: a @android:type/name or
        // ?android:name reference, an android:name= attribute, and a name="android:name"
        // declaration; the last two have an empty group where a type would be.
        Pattern ref = Pattern.compile("[@?]android:(?:(\\w+)/)?(\\w+)|[\\s\"]android:()(\\w+)\\s*=|name=\"android:()(\\w+)\"");
        for (Path d : libDirs) if (Files.isDirectory(d.resolve("res"))) for (Path f : files(d.resolve("res"))) {
            if (!f.toString().endsWith(".xml")) continue;
            Matcher m = ref.matcher(Files.readString(f));
            while (m.find()) {
                // Picks the alternative that matched by its name group; an empty or absent type
                // means attr, so ?android:x and android:x= both give attr/x.
                int g = m.group(2) != null ? 1 : m.group(4) != null ? 3 : 5;
                String r = (m.group(g) == null || m.group(g).isEmpty() ? "attr" : m.group(g)) + "/" + m.group(g + 1);
                if (!known.contains(r)) wanted.add(r);
            }
        }
        Path dir = target.resolve("android-supplement");
        deleteTree(dir);
        Files.createDirectories(dir.resolve("res/values"));
        StringBuilder sb = new StringBuilder("<resources>\n");
        // The class loader has no parent, so android.R$<type> comes from the android-all jar and
        // not from this tool's class path.
        try (URLClassLoader cl = new URLClassLoader(new URL[]{Paths.get(androidAll).toUri().toURL()}, null)) {
            for (String w : wanted) {
                String[] tn = w.split("/");
                int id;
                // A name with no such field in android.R is left out of the supplement.
                try { id = cl.loadClass("android.R$" + tn[0]).getField(tn[1]).getInt(null); }
                catch (ReflectiveOperationException e) { continue; }
                // Each name gets a definition with a fixed value of its type, and the <public>
                // line after it pins the name to android.R's id, so library references to it link
                // to that id.
                sb.append(switch (tn[0]) {
                    case "attr" -> "  <attr name=\"" + tn[1] + "\" format=\"reference|color|dimension|float|integer|boolean|string\"/>\n";
                    case "id" -> "  <item type=\"id\" name=\"" + tn[1] + "\"/>\n";
                    case "color" -> "  <color name=\"" + tn[1] + "\">#000000</color>\n";
                    case "dimen" -> "  <dimen name=\"" + tn[1] + "\">0dp</dimen>\n";
                    case "string" -> "  <string name=\"" + tn[1] + "\"></string>\n";
                    default -> "  <item type=\"" + tn[0] + "\" name=\"" + tn[1] + "\"/>\n";
                });
                sb.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", tn[0], tn[1], id));
            }
        }
        Files.writeString(dir.resolve("res/values/values.xml"), sb.append("</resources>\n"));
        // The package name android makes these names resolve as android:type/name.
        Files.writeString(dir.resolve("AndroidManifest.xml"), "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n");
        Path apk = dir.resolve("supplement.apk");
        // -x gives the package non-application ids, so the pinned framework ids starting 0x01 can
        // be used.
        run(List.of("aapt", "package", "-f", "-x", "-M", dir.resolve("AndroidManifest.xml").toString(), "-S", dir.resolve("res").toString(), "-I", FRAMEWORK, "-F", apk.toString()));
        return apk;
    }

    // ---- swapping anim and attr back in the linked package ----

    static void swapApk(Path apk) throws IOException {
        // The rewritten zip goes to a sibling file, which then replaces the package.
        Path tmp = apk.resolveSibling("resources.tmp");
        try (ZipFile in = new ZipFile(apk.toFile()); ZipOutputStream out = new ZipOutputStream(new FileOutputStream(tmp.toFile()))) {
            for (ZipEntry e : Collections.list(in.entries())) {
                byte[] data = in.getInputStream(e).readAllBytes();
                if (e.getName().equals("resources.arsc")) swapTable(data);
                else if (e.getName().endsWith(".xml") && data.length > 8 && data[0] == 3 && data[1] == 0) swapXml(data);
                ZipEntry o = new ZipEntry(e.getName());
                // A STORED entry needs its size and CRC before putNextEntry, or ZipOutputStream
                // throws; the other entries are deflated again with default settings.
                if (e.getMethod() == ZipEntry.STORED) {
                    CRC32 crc = new CRC32();
                    crc.update(data);
                    o.setMethod(ZipEntry.STORED);
                    o.setSize(data.length);
                    o.setCrc(crc.getValue());
                }
                out.putNextEntry(o);
                out.write(data);
                out.closeEntry();
            }
        }
        Files.move(tmp, apk, StandardCopyOption.REPLACE_EXISTING);
    }

    /**
     * Little-endian readers and writer, as the binary resource format stores numbers; u32 of ff ff
     * ff ff gives -1.
     */
    static int u16(byte[] b, int o) { return (b[o] & 0xff) | (b[o + 1] & 0xff) << 8; }
    static int u32(byte[] b, int o) { return u16(b, o) | u16(b, o + 2) << 16; }
    static void put32(byte[] b, int o, int v) { for (int i = 0; i < 4; i++) b[o + i] = (byte) (v >> (8 * i)); }
    static void swapAt(byte[] b, int o) { put32(b, o, swapType(u32(b, o))); }
    static void swapValue(byte[] b, int o) { // Res_value: size(2) res0(1) dataType(1) data(4)
        int t = b[o + 3] & 0xff;
        // Types 1, 2, 7 and 8 (reference, attribute and their dynamic forms) carry an id; strings,
        // integers, colours and the like are left alone.
        if (t == 1 || t == 2 || t == 7 || t == 8) swapAt(b, o + 4);
    }

    static void swapTable(byte[] b) {
        // The file size sits at offset 4 and the header size at offset 2; each chunk after the
        // header is stepped over by its own size at offset 4, and only package chunks (0x0200) are
        // changed.
        int end = u32(b, 4);
        for (int o = u16(b, 2); o < end; o += u32(b, o + 4)) if (u16(b, o) == 0x0200) swapPackage(b, o);
    }

    static void swapPackage(byte[] b, int pkg) {
        // A package header is chunk header (8), id (4) and a 256-byte name, so the type name pool
        // offset sits at 268.
        int typeStrings = pkg + u32(b, pkg + 268);
        swapTypeNames(b, typeStrings);
        int end = pkg + u32(b, pkg + 4);
        // Type spec (0x0202) and type (0x0201) chunks carry their type id at offset 8, and both
        // get 1 and 4 exchanged.
        for (int o = pkg + u16(b, pkg + 2); o < end; o += u32(b, o + 4)) {
            int kind = u16(b, o);
            if (kind == 0x0202) b[o + 8] = (byte) swapTypeId(b[o + 8] & 0xff);
            if (kind != 0x0201) continue;
            b[o + 8] = (byte) swapTypeId(b[o + 8] & 0xff);
            // Entry count at 12, entries start at 16, and the offset array right after the chunk
            // header; an offset of -1 means no entry at that index.
            int count = u32(b, o + 12), entries = o + u32(b, o + 16), offsets = o + u16(b, o + 2);
            for (int i = 0; i < count; i++) {
                int off = u32(b, offsets + 4 * i);
                if (off == -1) continue;
                int e = entries + off, size = u16(b, e);
                // Flag bit 1 marks a complex (map) entry; a simple entry's value follows the entry
                // header.
                if ((u16(b, e + 2) & 1) == 0) { swapValue(b, e + size); continue; }
                swapAt(b, e + 8); // parent style
                int n = u32(b, e + 12);
                // Each map item is 12 bytes: the attribute id it sets, then its value; both can
                // hold ids to exchange.
                for (int j = 0, m = e + size; j < n; j++, m += 12) { swapAt(b, m); swapValue(b, m + 4); }
            }
        }
    }

    static int swapTypeId(int t) { return t == ANIM ? ATTR : t == ATTR ? ANIM : t; }

    // the type name pool lists types by id: swap the equal-length names "attr" and "anim"
    static void swapTypeNames(byte[] b, int pool) {
        // Pool flags sit at offset 16 (bit 0x100 for UTF-8), string data starts at 20, and the
        // offset array follows the header; type id t is string t-1.
        boolean utf8 = (u32(b, pool + 16) & 0x100) != 0;
        int strings = pool + u32(b, pool + 20), offs = pool + u16(b, pool + 2);
        int a = strings + u32(b, offs + 4 * (ANIM - 1)), c = strings + u32(b, offs + 4 * (ATTR - 1));
        // UTF-8 strings start with two one-byte lengths and UTF-16 strings with one two-byte
        // length, so the four characters begin two bytes in and take 4 or 8 bytes; exchanging
        // strings 0 and 3 keeps each name with its exchanged type id.
        int len = utf8 ? 4 : 8; // after a two-byte length header
        byte[] x = Arrays.copyOfRange(b, a + 2, a + 2 + len);
        System.arraycopy(b, c + 2, b, a + 2, len);
        System.arraycopy(x, 0, b, c + 2, len);
    }

    static void swapXml(byte[] b) {
        int end = u32(b, 4);
        // Walks the chunks after the XML tree header; the string pool chunk among them is not
        // changed.
        for (int o = u16(b, 2); o < end; o += u32(b, o + 4)) {
            int kind = u16(b, o), size = u32(b, o + 4);
            // The resource map (0x0180) lists one attribute id per attribute name, each exchanged.
            if (kind == 0x0180) for (int i = o + 8; i < o + size; i += 4) swapAt(b, i);
            if (kind == 0x0102) {
                // A start element (0x0102) has a 16-byte node header, then its attribute extension
                // with attributeStart at 8, attributeSize at 10 and attributeCount at 12; each
                // attribute's typed value sits 12 bytes in, after namespace, name and raw value.
                int ext = o + 16, start = u16(b, ext + 8), attrSize = u16(b, ext + 10), n = u16(b, ext + 12);
                for (int i = 0; i < n; i++) swapValue(b, ext + start + i * attrSize + 12);
            }
            // A CDATA node (0x0104) holds its typed value after the 16-byte node header and the
            // 4-byte data index.
            if (kind == 0x0104) swapValue(b, o + 20);
        }
    }

    // ---- the libraries' R classes, from their own R.txt names with the merged table's values ----

    static void writeLibraryR(List<Path> libDirs, List<String> symbols) throws IOException {
        // The merged R.txt lines, in R.java's numbering, keyed by "type name".
        Map<String, String> table = new HashMap<>();
        for (String line : symbols) {
            String[] p = line.split(" ", 4);
            table.put(p[1] + " " + p[2], line);
        }
        Map<String, Set<String>> byPackage = new TreeMap<>();
        // Libraries without R.txt or a manifest, or declaring the app package, are skipped; AARs
        // sharing a package share one sorted name set.
        for (Path d : libDirs) {
            if (!Files.exists(d.resolve("R.txt")) || !Files.exists(d.resolve("AndroidManifest.xml"))) continue;
            Matcher m = Pattern.compile("package=\"([\\w.]+)\"").matcher(Files.readString(d.resolve("AndroidManifest.xml")));
            if (!m.find() || m.group(1).equals(APP_PACKAGE)) continue;
            Set<String> names = byPackage.computeIfAbsent(m.group(1), k -> new TreeSet<>());
            for (String line : Files.readAllLines(d.resolve("R.txt"))) {
                String[] p = line.split(" ", 4);
                // Only names of the library's own R.txt that exist in the merged table are kept,
                // and each takes the merged value, not the library's.
                if (p.length == 4 && table.containsKey(p[1] + " " + p[2])) names.add(p[1] + " " + p[2]);
            }
        }
        Path out = target.resolve("generated-sources/library-r");
        deleteTree(out);
        for (Map.Entry<String, Set<String>> e : byPackage.entrySet()) {
            Map<String, StringBuilder> types = new TreeMap<>();
            for (String key : e.getValue()) {
                String[] p = table.get(key).split(" ", 4);
                // R.txt writes arrays as "{ a, b }"; the braces are stripped and written back
                // around the trimmed list, giving e.g. "public static int[] Foo = { 0x7f040001
                // };", and no field is final.
                String value = p[0].equals("int[]") ? "{ " + p[3].replaceAll("[{}]", "").trim() + " }" : p[3];
                types.computeIfAbsent(p[1], k -> new StringBuilder())
                        .append("    public static ").append(p[0]).append(' ').append(p[2]).append(" = ").append(value).append(";\n");
            }
            StringBuilder sb = new StringBuilder("package " + e.getKey() + ";\npublic final class R {\n");
            types.forEach((t, body) -> sb.append("  public static final class ").append(t).append(" {\n").append(body).append("  }\n"));
            // One R.java per package under target/generated-sources/library-r, with a nested class
            // per type in sorted order.
            Path f = out.resolve(e.getKey().replace('.', '/')).resolve("R.java");
            Files.createDirectories(f.getParent());
            Files.writeString(f, sb.append("}\n"));
        }
    }

    // ---- files ----

    static void run(List<String> cmd) throws Exception {
        // stderr is merged in and the output is read to its end before waitFor, so a full pipe
        // cannot stall aapt.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        // aapt's warnings about the names the supplement adds to the framework are expected
        new String(p.getInputStream().readAllBytes()).lines()
                .filter(l -> !l.contains("ResourceType W") && !l.contains("Package not found for resource")).forEach(System.out::println);
        // The message names only the first two words, e.g. "failed: aapt package".
        if (p.waitFor() != 0) throw new IllegalStateException("failed: " + String.join(" ", cmd.subList(0, 2)));
    }

    static List<Path> files(Path dir) throws IOException {
        // Sorted so each walk, and so which macro definition wins in inlineMacros, is the same
        // from run to run.
        try (Stream<Path> s = Files.walk(dir)) { return s.filter(Files::isRegularFile).sorted().collect(Collectors.toList()); }
    }

    static void unzip(Path zip, Path to, java.util.function.Predicate<String> keep) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            // Directory entries are skipped; each file gets its parent folders created and
            // replaces any file already there.
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                if (e.isDirectory() || !keep.test(e.getName())) continue;
                Path f = to.resolve(e.getName()).normalize();
                Files.createDirectories(f.getParent());
                Files.copy(in, f, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void copyTree(Path from, Path to) throws IOException {
        if (!Files.isDirectory(from)) return;
        for (Path f : files(from)) {
            Path t = to.resolve(from.relativize(f).toString());
            Files.createDirectories(t.getParent());
            Files.copy(f, t, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            // Reverse order lists children before their folders, so each folder is empty when it
            // is deleted.
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }
}
