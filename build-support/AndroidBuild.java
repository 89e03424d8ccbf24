/*
 * The build steps that Gradle's Android plugin would run, for Maven (exec-maven-plugin, phase generate-sources).
 * Usage: java build-support/AndroidBuild.java <basedir> <buildDir> <android-all.jar> <app package>
 *
 *  1. copies src/main/java to target/filtered-src, less the files named in excluded-sources.txt;
 *  2. unzips every AAR (target/aar-files, target/aar-test-files) and puts its classes on the class path
 *     (target/classes, target/test-classes);
 *  3. rewrites the AARs' aapt2-only resource syntax so that Debian's aapt (v1) reads it;
 *  4. builds a resource package "android" with the public framework resources that API 30..35 added,
 *     at their real ids (taken from android-all's android.R), as a second -I beside framework-res.apk;
 *  5. runs aapt: the app's R (and jp.co.brimeren.appinfo's), target/R.txt and the resource APK;
 *  6. writes the R class of each AAR from its R.txt with the ids of target/R.txt.
 */

import java.io.*;
import java.lang.reflect.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Runs as a single-file source program, with the build's steps as static methods. They share the
 * static base and target paths, so main must set those paths before any step runs.
 */
public class AndroidBuild {
    /**
     * The system framework resource APK, used twice: its aapt dump lists what the framework
     * already has when the shim is built, and it is the first -I when the app is linked.
     */
    static final String FRAMEWORK_RES = "/usr/share/android-framework-res/framework-res.apk";
    /**
     * These names are joined with ':' into aapt's --extra-packages, so aapt writes an R class for
     * each of them from the same ids as the app's own R.
     */
    static final String[] EXTRA_PACKAGES = {"jp.co.brimeren.appinfo"};

    /**
     * main sets these once from the first two arguments. Every step reads its inputs under base
     * and writes its outputs under target.
     */
    static Path base, target;

    /**
     * All four arguments are read before any work starts, so too few arguments fail with
     * ArrayIndexOutOfBoundsException and nothing is touched. The order of steps matters: resources
     * are unpacked and rewritten before the shim and aapt use them, and writeLibraryRClasses reads
     * the R.txt that runAapt writes.
     */
    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]);
        target = Paths.get(args[1]);
        Path androidAll = Paths.get(args[2]);
        String appPackage = args[3];
        syncSources();
        Path aarDir = target.resolve("aar");
        unpackAars(target.resolve("aar-files"), aarDir, target.resolve("classes"));
        // Test AARs only add classes: fixResources, runAapt and writeLibraryRClasses are all given
        // the main aarDir, never aar-test.
        unpackAars(target.resolve("aar-test-files"), target.resolve("aar-test"), target.resolve("test-classes"));
        fixResources(aarDir);
        Path shim = buildShim(androidAll);
        runAapt(aarDir, shim);
        writeLibraryRClasses(aarDir, appPackage);
    }

    // 1 ---------------------------------------------------------------------------------------------------
    static void syncSources() throws IOException {
        Path src = base.resolve("src/main/java"), out = target.resolve("filtered-src");
        Set<String> excluded = new HashSet<>();
        // Entries are paths relative to src/main/java with '/' separators. Blank lines and lines
        // starting with '#' are skipped. If excluded-sources.txt is missing, readAllLines throws.
        for (String line : Files.readAllLines(base.resolve("excluded-sources.txt"))) {
            line = line.trim();
            if (!line.isEmpty() && !line.startsWith("#")) excluded.add(line);
        }
        // The output tree is rebuilt in full on each run, so files that were deleted from the
        // sources or newly excluded do not linger.
        deleteTree(out);
        try (Stream<Path> files = Files.walk(src)) {
            for (Path f : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                String rel = src.relativize(f).toString().replace(File.separatorChar, '/');
                // remove both tests the path and consumes the entry. Whatever is left in the set
                // afterwards therefore names a path the walk never met. A duplicate line is
                // harmless because the set keeps one copy.
                if (excluded.remove(rel)) continue;
                Path to = out.resolve(rel);
                Files.createDirectories(to.getParent());
                Files.copy(f, to);
            }
        }
        // A stale exclusion is only printed and does not stop the build.
        for (String missing : excluded) System.out.println("excluded-sources.txt names a missing file: " + missing);
    }

    // 2 ---------------------------------------------------------------------------------------------------
    static void unpackAars(Path aarFiles, Path aarDir, Path classes) throws IOException {
        // A missing input directory is skipped without error.
        if (!Files.isDirectory(aarFiles)) return;
        List<Path> aars;
        try (Stream<Path> s = Files.list(aarFiles)) {
            // Sorting makes AARs unpack in name order. When two jars hold the same class file, the
            // later one overwrites it, because unzip copies with REPLACE_EXISTING.
            aars = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
        for (Path aar : aars) {
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path dir = aarDir.resolve(name);
            // The marker is created only after the AAR and all its jars are extracted. An
            // interrupted run therefore deletes the directory and extracts that AAR again from
            // scratch. An AAR replaced under the same file name is not unpacked again while its
            // marker exists.
            Path done = dir.resolve(".unpacked");
            if (Files.exists(done)) continue;
            deleteTree(dir);
            unzip(Files.newInputStream(aar), dir, e -> true);
            List<Path> jars = new ArrayList<>();
            // An AAR's code is classes.jar plus any jars under libs/. Each of them is extracted
            // straight into the shared classes directory.
            if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
            if (Files.isDirectory(dir.resolve("libs"))) {
                try (Stream<Path> s = Files.list(dir.resolve("libs"))) {
                    s.filter(p -> p.toString().endsWith(".jar")).forEach(jars::add);
                }
            }
            for (Path jar : jars) {
                unzip(Files.newInputStream(jar), classes, e -> !e.startsWith("META-INF/versions/")
                        && !e.endsWith("module-info.class")
                        && (e.endsWith(".class") || e.startsWith("META-INF/") && e.endsWith(".kotlin_module")));
            }
            Files.createFile(done);
        }
    }

    /**
     * Reads entries one at a time from the stream and closes the caller's stream along with the
     * ZipInputStream. The wanted predicate is tested against each entry's raw name.
     */
    static void unzip(InputStream in, Path dir, java.util.function.Predicate<String> wanted) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(new BufferedInputStream(in))) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                if (e.isDirectory() || !wanted.test(e.getName())) continue;
                // The path is normalised and its prefix checked so that an entry name such as ../x
                // cannot be written outside dir. Such entries are skipped without any message.
                Path to = dir.resolve(e.getName()).normalize();
                if (!to.startsWith(dir)) continue;
                Files.createDirectories(to.getParent());
                // Files.copy stops at the end of the current entry, because ZipInputStream reports
                // end of stream at each entry boundary.
                Files.copy(zip, to, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    // 3 ---------------------------------------------------------------------------------------------------
    static final Pattern MACRO = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>\\s*");
    /**
     * Matches a dimen whose value ends in '%', e.g. <dimen name="w">50%</dimen>. Such a dimen is
     * rewritten below as a fraction-format item.
     */
    static final Pattern FRACTION_DIMEN = Pattern.compile("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>");
    /**
     * Matches any <attr ...> opening tag that has at least one attribute. It is used below to
     * strip format from attrs that redeclare android: attributes.
     */
    static final Pattern ATTR_TAG = Pattern.compile("<attr\\s[^>]*>");

    /**
     * Works in two passes. The first reads every pending XML file and collects the <macro>
     * definitions of all AARs together, so a reference in one file can use a macro defined in
     * another. The second pass rewrites each file and saves it only if something changed.
     */
    static void fixResources(Path aarDir) throws IOException {
        List<Path> xmls = new ArrayList<>();
        try (Stream<Path> s = Files.walk(aarDir)) {
            s.filter(p -> p.toString().endsWith(".xml") && p.toString().contains(File.separator + "res" + File.separator))
                    .filter(p -> !Files.exists(p.getParent().getParent().getParent().resolve(".res-fixed")))
                    .forEach(xmls::add);
        }
        Map<String, String> macros = new HashMap<>();
        Map<Path, String> texts = new LinkedHashMap<>();
        for (Path p : xmls) {
            String text = Files.readString(p);
            Matcher m = MACRO.matcher(text);
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
            texts.put(p, text);
        }
        for (Map.Entry<Path, String> e : texts.entrySet()) {
            Path p = e.getKey();
            String text = e.getValue(), fixed = text;
            // The case is chosen by the parent folder's name. Folders such as values, values-v21
            // or values-night get the values rewrites; layouts, drawables and other folders get
            // only the @id rewrite.
            boolean values = p.getParent().getFileName().toString().startsWith("values");
            if (values) {
                // Macro definitions are removed from values files here, since they were already
                // collected in the first pass.
                fixed = MACRO.matcher(fixed).replaceAll("");
                // Both <id name="x"/> and the empty <id name="x"></id> become <item type="id"
                // name="x"/>.
                fixed = fixed.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>")
                        .replaceAll("<id name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
                fixed = FRACTION_DIMEN.matcher(fixed).replaceAll("<item type=\"dimen\" name=\"$1\" format=\"fraction\">$2</item>");
                // Only attrs named android:… lose their format attribute; for example, <attr
                // name="android:textSize" format="dimension"/> becomes <attr
                // name="android:textSize"/>. quoteReplacement keeps any $ or \ in the tag literal.
                fixed = ATTR_TAG.matcher(fixed).replaceAll(t -> Matcher.quoteReplacement(t.group().contains("name=\"android:")
                        ? t.group().replaceAll("\\s+format=\"[^\"]*\"", "") : t.group()));
            } else {
                // Every "@id/ reference becomes "@+id/, so an id that is referenced without being
                // declared elsewhere is still created.
                fixed = fixed.replace("\"@id/", "\"@+id/");
            }
            // Macros can refer to other macros, so substitution repeats for up to five rounds. For
            // example, @macro/a → @macro/b → 4dp takes two rounds. An unknown name is kept as
            // written, so text that holds one runs until the round limit.
            for (int round = 0; round < 5 && fixed.contains("@macro/"); round++) {
                Matcher m = Pattern.compile("@macro/([A-Za-z0-9_.]+)").matcher(fixed);
                StringBuilder sb = new StringBuilder();
                while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group())));
                m.appendTail(sb);
                fixed = sb.toString();
            }
            // Files whose text did not change are not rewritten.
            if (!fixed.equals(text)) Files.writeString(p, fixed);
        }
        // Markers are created only after every file has been written. An AAR whose rewrite threw
        // partway through gets no marker and is processed again on the next run.
        try (Stream<Path> s = Files.list(aarDir)) {
            for (Path dir : (Iterable<Path>) s::iterator) {
                if (Files.isDirectory(dir.resolve("res")) && !Files.exists(dir.resolve(".res-fixed"))) Files.createFile(dir.resolve(".res-fixed"));
            }
        }
    }

    // 4 ---------------------------------------------------------------------------------------------------
    static final String[] SHIM_TYPES = {"attr", "bool", "color", "dimen", "drawable", "id", "integer", "string", "style"};

    /**
     * Builds the shim only once. An existing android-shim.apk is returned as it is, so it must be
     * deleted before a different android-all jar or framework APK can take effect.
     */
    static Path buildShim(Path androidAll) throws Exception {
        Path apk = target.resolve("android-shim.apk");
        if (Files.exists(apk)) return apk;
        Set<String> known = new HashSet<>();
        // Each matching dump line yields a type, a name and a hex flags value. Dots in names
        // become underscores, so the key matches the field names of android.R.
        Pattern spec = Pattern.compile("spec resource 0x\\w+ android:(\\w+)/(\\S+): flags=0x(\\w+)");
        for (String line : run(List.of("aapt", "dump", "resources", FRAMEWORK_RES), false).split("\n")) {
            Matcher m = spec.matcher(line);
            // Only entries with flag bit 0x40000000 set are counted as already present. All others
            // stay candidates for the shim.
            if (m.find() && (Long.parseLong(m.group(3), 16) & 0x40000000L) != 0) {
                known.add(m.group(1) + "/" + m.group(2).replace('.', '_'));
            }
        }
        StringBuilder values = new StringBuilder("<resources>\n"), pub = new StringBuilder("<resources>\n");
        // With a null parent loader, android.R can only be found in the android-all jar.
        // Class.forName is told not to initialise the class while looking it up.
        try (URLClassLoader loader = new URLClassLoader(new URL[]{androidAll.toUri().toURL()}, null)) {
            for (String type : SHIM_TYPES) {
                Class<?> r = Class.forName("android.R$" + type, false, loader);
                List<Field> fields = Arrays.stream(r.getDeclaredFields()).filter(f -> f.getType() == int.class).collect(Collectors.toList());
                // staged resources sit in other type ids (e.g. 0x01b7....): keep the type's usual one
                Map<Integer, Long> typeIds = new HashMap<>();
                // Counts the fields of each type id, which is the id's top 16 bits: 0x01010000 >>
                // 16 is 0x0101. The most common type id is then taken as the type's id. If a class
                // had no int fields, Collections.max would throw NoSuchElementException.
                for (Field f : fields) typeIds.merge(f.getInt(null) >> 16, 1L, Long::sum);
                int typeId = Collections.max(typeIds.entrySet(), Map.Entry.comparingByValue()).getKey();
                for (Field f : fields) {
                    // Resources that framework-res.apk already has are skipped, so the shim holds
                    // only the missing public ones, each at the id that android.R gives it.
                    if (f.getInt(null) >> 16 != typeId || known.contains(type + "/" + f.getName())) continue;
                    // Style fields use '_' where resource names use '.'; for example, the field
                    // Theme_Material becomes the style Theme.Material. This reverses the mapping
                    // applied to the keys in known.
                    String name = type.equals("style") ? f.getName().replace('_', '.') : f.getName();
                    values.append("  ").append(placeholder(type, name)).append('\n');
                    // public.xml pins each name to its exact id, written as eight hex digits; for
                    // example, 16843008 is written as 0x01010100.
                    pub.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>%n", type, name, f.getInt(null)));
                }
            }
        }
        Path dir = target.resolve("android-shim");
        Files.createDirectories(dir.resolve("res/values"));
        // The manifest declares package android, so the shim's resources sit in the same package
        // as framework-res.
        Files.writeString(dir.resolve("AndroidManifest.xml"), "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n");
        Files.writeString(dir.resolve("res/values/values.xml"), values.append("</resources>\n"));
        Files.writeString(dir.resolve("res/values/public.xml"), pub.append("</resources>\n"));
        // -f lets aapt overwrite an existing output APK.
        run(List.of("aapt", "package", "-f", "-x", "-M", dir.resolve("AndroidManifest.xml").toString(),
                "-S", dir.resolve("res").toString(), "-F", apk.toString()), true);
        return apk;
    }

    /**
     * Each resource only has to exist with its id, so the values are fixed defaults of the right
     * type. Any type not listed in the switch gets an empty style; among SHIM_TYPES, only style
     * reaches that branch.
     */
    static String placeholder(String type, String name) {
        switch (type) {
            case "attr": return "<attr name=\"" + name + "\"/>";
            case "bool": return "<bool name=\"" + name + "\">false</bool>";
            case "color": return "<color name=\"" + name + "\">#ff000000</color>";
            case "dimen": return "<dimen name=\"" + name + "\">0dp</dimen>";
            case "drawable": return "<drawable name=\"" + name + "\">#00000000</drawable>";
            case "id": return "<item type=\"id\" name=\"" + name + "\"/>";
            case "integer": return "<integer name=\"" + name + "\">0</integer>";
            case "string": return "<string name=\"" + name + "\">" + name + "</string>";
            default: return "<style name=\"" + name + "\" parent=\"\"/>";
        }
    }

    // 5 ---------------------------------------------------------------------------------------------------
    static void runAapt(Path aarDir, Path shim) throws Exception {
        Path gen = target.resolve("generated-sources/aapt");
        // The directory is emptied so that R classes of packages that are no longer generated do
        // not linger. writeLibraryRClasses later adds its classes to this same directory.
        deleteTree(gen);
        Files.createDirectories(gen);
        // -m together with -J makes aapt write R.java sources, one for the manifest's package and
        // one for each extra package. --auto-add-overlay lets resources that exist only in an AAR
        // be added.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", FRAMEWORK_RES, "-I", shim.toString(),
                "-S", base.resolve("src/main/res").toString()));
        try (Stream<Path> s = Files.list(aarDir)) {
            // Only AAR directories that contain a res folder are passed. They are sorted so that
            // the -S order is the same on every run.
            for (Path res : (Iterable<Path>) s.map(d -> d.resolve("res")).filter(Files::isDirectory).sorted()::iterator) {
                cmd.add("-S");
                cmd.add(res.toString());
            }
        }
        Path assets = base.resolve("src/main/assets");
        if (Files.isDirectory(assets)) cmd.addAll(List.of("-A", assets.toString()));
        cmd.addAll(List.of("--extra-packages", String.join(":", EXTRA_PACKAGES), "-J", gen.toString(),
                "--output-text-symbols", target.toString(), "-F", target.resolve("app-res.apk").toString()));
        run(cmd, true);
    }

    // 6 ---------------------------------------------------------------------------------------------------
    static final Pattern PACKAGE = Pattern.compile("package=\"([^\"]+)\"");

    /**
     * Writes one R class per AAR manifest package. Each symbol's value comes from target/R.txt,
     * the table aapt produced, and not from the AAR's own R.txt.
     */
    static void writeLibraryRClasses(Path aarDir, String appPackage) throws IOException {
        Map<String, String> ids = new HashMap<>();
        for (String line : Files.readAllLines(target.resolve("R.txt"))) {
            // A line such as "int id foo 0x7f0b0001" or "int[] styleable Bar { 0x1, 0x2 }" splits
            // into at most four fields. The whole tail after the name becomes the value, keyed by
            // "type name".
            String[] f = line.split(" ", 4);
            if (f.length == 4) ids.put(f[1] + " " + f[2], f[3]);
        }
        // The map runs from package to resource type to symbol name to declaration. TreeMaps sort
        // the output, and two AARs with the same package merge into one class, with the later
        // AAR's declaration winning for a duplicate name.
        Map<String, TreeMap<String, TreeMap<String, String>>> classes = new TreeMap<>();
        int missing = 0;
        try (Stream<Path> s = Files.list(aarDir)) {
            for (Path dir : (Iterable<Path>) s.sorted()::iterator) {
                Path rtxt = dir.resolve("R.txt");
                // An AAR without R.txt, or with an empty one, gets no class.
                if (!Files.exists(rtxt) || Files.size(rtxt) == 0) continue;
                Matcher m = PACKAGE.matcher(Files.readString(dir.resolve("AndroidManifest.xml")));
                // The app's own package is skipped because aapt already wrote its R class. If the
                // AAR has no AndroidManifest.xml, readString throws.
                if (!m.find() || m.group(1).equals(appPackage)) continue;
                Map<String, TreeMap<String, String>> types = classes.computeIfAbsent(m.group(1), k -> new TreeMap<>());
                for (String line : Files.readAllLines(rtxt)) {
                    String[] f = line.split(" ", 4);
                    if (f.length < 4) continue;
                    String value = ids.get(f[1] + " " + f[2]);
                    // Symbols that are missing from the app's table are left out and only counted.
                    if (value == null) {
                        missing++;
                        continue;
                    }
                    // For arrays, the space before the closing brace is removed; for example, "{
                    // 0x1, 0x2 }" gives "int[] Bar = { 0x1, 0x2}".
                    String decl = (f[0].equals("int[]") ? "int[] " : "int ") + f[2] + " = "
                            + (f[0].equals("int[]") ? value.replace(" }", "}") : value);
                    types.computeIfAbsent(f[1], k -> new TreeMap<>()).put(f[2], decl);
                }
            }
        }
        for (Map.Entry<String, TreeMap<String, TreeMap<String, String>>> c : classes.entrySet()) {
            StringBuilder sb = new StringBuilder("package " + c.getKey() + ";\n\npublic final class R {\n");
            for (Map.Entry<String, TreeMap<String, String>> t : c.getValue().entrySet()) {
                sb.append("  public static final class ").append(t.getKey()).append(" {\n");
                for (String decl : t.getValue().values()) sb.append("    public static ").append(decl).append(";\n");
                sb.append("  }\n");
            }
            // Written under the same generated-sources/aapt tree as aapt's output, so the two are
            // compiled together.
            Path out = target.resolve("generated-sources/aapt").resolve(c.getKey().replace('.', '/')).resolve("R.java");
            Files.createDirectories(out.getParent());
            Files.writeString(out, sb.append("}\n"));
        }
        if (missing > 0) System.out.println("library R.txt symbols that the resource set lacks: " + missing);
    }

    // ------------------------------------------------------------------------------------------------------
    /** Runs a command; aapt's lines about the shim's ids (libandroidfw noise) are dropped from what it prints. */
    static String run(List<String> cmd, boolean echo) throws Exception {
        // stderr is merged into stdout, and all output is read before waitFor, so the child cannot
        // block on a full pipe.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        int rc = p.waitFor();
        if (echo) {
            for (String line : out.split("\n")) {
                // Blank lines are dropped, and so are lines about the shim's ids.
                if (!line.isBlank() && !line.startsWith("ResourceType W") && !line.contains("Package not found for resource")) {
                    System.out.println(line);
                }
            }
        }
        // Fails with the first two words of the command and the exit code. Output is printed first
        // only when echo is set, so the output of a failed dump is not shown.
        if (rc != 0) throw new IllegalStateException(cmd.get(0) + " " + cmd.get(1) + " failed with exit code " + rc);
        return out;
    }

    /**
     * Walks the tree and sorts paths in reverse order, which puts children before their parents,
     * so each directory is already empty when it is deleted. A missing directory is a no-op.
     */
    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            for (Path p : (Iterable<Path>) s.sorted(Comparator.reverseOrder())::iterator) Files.delete(p);
        }
    }
}
