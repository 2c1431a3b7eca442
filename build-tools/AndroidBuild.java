/*
 * Prepares the project for a plain javac build. main runs the steps in a fixed order: copy the
 * source trees, unpack every AAR, then link resources, because linking needs the unpacked folders
 * that unpack returns. Every method resolves paths against the static base and target, which only
 * main sets, so main must run first. Unpacks are stamped and compiled library resources are cached
 * under target. The copied sources, the app's compiled resources and the generated R sources are
 * rebuilt on every run, and a failing aapt2 call stops the build through run's exception.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build step run by Maven in generate-sources (JDK only): puts the classes of every AAR on the class path
 * (target/classes, or target/test-classes for test-only AARs), copies src/main/java less the pom's excluded
 * files to target/java-src, links the resources with aapt2 and writes the R classes and Robolectric's
 * test_config.properties.
 * Arguments: basedir, main AAR list file, test AAR list file, excluded sources, excluded tests (whitespace
 * separated; src/test/java less the excluded tests is copied to target/test-src).
 */
public class AndroidBuild {
    /**
     * aapt2 link is given this APK with -I to resolve framework references; the path is fixed, so
     * the file must exist there.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    /**
     * main sets these once; base is absolute, so every path resolved from target is absolute too,
     * which unzip's containment check compares against.
     */
    static Path base, target;

    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]).toAbsolutePath();
        target = base.resolve("target");
        List<String> mainAars = readList(Paths.get(args[1]));
        // Copied into an ArrayList because readList may return a fixed-size or immutable list,
        // where removeAll can throw; dropping the main AARs means an AAR named in both lists is
        // unpacked only into target/classes.
        List<String> testAars = new ArrayList<>(readList(Paths.get(args[2])));
        testAars.removeAll(mainAars);
        copySources("src/main/java", "java-src", words(args[3]));
        // The excluded-tests argument is optional; without it the whole test tree is copied.
        copySources("src/test/java", "test-src", args.length > 4 ? words(args[4]) : Set.of());
        List<Path> libs = new ArrayList<>();
        // Only the main AARs' folders go into libs, so only their resources are linked and only
        // they get R classes; test AARs contribute classes alone.
        for (String aar : mainAars) libs.add(unpack(Paths.get(aar), target.resolve("classes")));
        for (String aar : testAars) unpack(Paths.get(aar), target.resolve("test-classes"));
        linkResources(libs);
    }

    static List<String> readList(Path f) throws IOException {
        // A missing file or one holding only whitespace means no AARs; otherwise entries split on
        // the platform path separator, e.g. on Linux "a.aar:b.aar" gives [a.aar, b.aar].
        if (!Files.exists(f)) return List.of();
        String s = Files.readString(f).trim();
        if (s.isEmpty()) return List.of();
        return Arrays.asList(s.split(File.pathSeparator));
    }

    /** The whitespace-separated words of a pom property. */
    static Set<String> words(String list) {
        Set<String> out = new HashSet<>();
        // Splitting a blank string yields one empty word, which is dropped, so an empty property
        // gives an empty set; " x/A.java  y/B.java " gives {x/A.java, y/B.java}.
        for (String w : list.trim().split("\\s+")) if (!w.isEmpty()) out.add(w);
        return out;
    }

    static void copySources(String from, String to, Set<String> excluded) throws IOException {
        Path src = base.resolve(from), dst = target.resolve(to);
        // Emptied first so files deleted from the source tree, or newly excluded, don't survive
        // from an earlier run; a missing source tree still leaves an empty destination folder.
        deleteTree(dst);
        Files.createDirectories(dst);
        if (!Files.isDirectory(src)) return;
        Set<String> seen = new HashSet<>();
        try (Stream<Path> files = Files.walk(src)) {
            for (Path p : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                String rel = src.relativize(p).toString();
                // Exclusions are matched on the path including the from prefix, e.g.
                // src/main/java/a/B.java, so pom entries must be written that way; matches are
                // recorded for the report below.
                if (excluded.contains(from + "/" + rel)) { seen.add(from + "/" + rel); continue; }
                Path d = dst.resolve(rel);
                Files.createDirectories(d.getParent());
                Files.copy(p, d);
            }
        }
        // An exclusion that matched no file only prints a warning; the build carries on.
        for (String e : excluded) if (!seen.contains(e)) System.out.println("[AndroidBuild] excluded file not found: " + e);
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse order puts children before parents (a/b/f, a/b, a), so each directory is
            // empty when deleted; the paths are collected before any deletion starts.
            for (Path x : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(x);
        }
    }

    /** Unzips an AAR once into target/aars and its classes into classesDir; returns the unzipped folder. */
    static Path unpack(Path aar, Path classesDir) throws IOException {
        // Only a trailing .aar is removed, so x.aar unpacks into target/aars/x.
        String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
        Path dir = target.resolve("aars").resolve(name);
        // The stamp is named after the classes folder (.done-classes or .done-test-classes), so
        // each destination gets its own unpack; it is written last, so an interrupted unpack is
        // repeated on the next run.
        Path stamp = dir.resolve(".done-" + classesDir.getFileName());
        // A stamped AAR still returns its folder, so linkResources sees its res and R.txt.
        if (Files.exists(stamp)) return dir;
        unzip(aar, dir);
        List<Path> jars = new ArrayList<>();
        if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
        if (Files.isDirectory(dir.resolve("libs")))
            try (Stream<Path> s = Files.list(dir.resolve("libs"))) { s.filter(p -> p.toString().endsWith(".jar")).forEach(jars::add); }
        // classes.jar is extracted first, then the jars under libs; an entry with the same name
        // overwrites the earlier one.
        for (Path j : jars) unzip(j, classesDir);
        Files.writeString(stamp, "");
        return dir;
    }

    static void unzip(Path zip, Path to) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                String n = e.getName();
                // && binds tighter than ||: directories are skipped (parents are created per
                // file), and META-INF entries are skipped unless under META-INF/services/ or
                // ending in .kotlin_module, so META-INF/MANIFEST.MF is dropped while
                // META-INF/services/x is kept.
                if (e.isDirectory() || n.startsWith("META-INF/") && !n.startsWith("META-INF/services/") && !n.endsWith(".kotlin_module")) continue;
                Path out = to.resolve(e.getName()).normalize();
                // An entry whose normalized path leaves the destination, such as one with ../ in
                // its name, is skipped.
                if (!out.startsWith(to)) continue;
                Files.createDirectories(out.getParent());
                // The ZipInputStream signals end of stream at the end of the current entry, so
                // only that entry is copied; REPLACE_EXISTING lets a rerun overwrite.
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void run(List<String> cmd) throws IOException, InterruptedException {
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // A non-zero exit becomes an IOException naming the command, which main passes on, failing
        // the build.
        if (p.waitFor() != 0) throw new IOException("failed: " + String.join(" ", cmd));
    }

    static void linkResources(List<Path> libs) throws Exception {
        Path resOut = target.resolve("res");
        Files.createDirectories(resOut);
        // --auto-add-overlay lets the -R inputs added below bring in resources that no earlier
        // input defines.
        List<String> link = new ArrayList<>(List.of("aapt2", "link", "-I", FRAMEWORK,
                "--manifest", base.resolve("src/main/AndroidManifest.xml").toString(), "--auto-add-overlay",
                "--min-sdk-version", "24", "--target-sdk-version", "34"));
        Map<String, Path> libPackages = new LinkedHashMap<>();
        for (Path lib : libs) {
            Path res = lib.resolve("res");
            String pkg = packageOf(lib.resolve("AndroidManifest.xml"));
            // Only libraries with both a manifest package and an R.txt get an R class; for a
            // repeated package the first library's folder is kept.
            if (pkg != null && Files.exists(lib.resolve("R.txt"))) libPackages.merge(pkg, lib, (a, b) -> a);
            if (!Files.isDirectory(res) || isEmpty(res)) continue;
            Path zip = resOut.resolve(lib.getFileName() + ".zip");
            // An existing compiled zip is reused, so each library's resources are compiled once
            // across runs.
            if (!Files.exists(zip)) run(List.of("aapt2", "compile", "--dir", res.toString(), "-o", zip.toString()));
            link.add("-R"); link.add(zip.toString());
        }
        Path appZip = resOut.resolve("app.zip");
        // The app's resources are always recompiled from scratch.
        Files.deleteIfExists(appZip);
        run(List.of("aapt2", "compile", "--dir", base.resolve("src/main/res").toString(), "-o", appZip.toString()));
        // Added after every library, so under aapt2's overlay rule the app's resources override
        // library resources of the same name.
        link.add("-R"); link.add(appZip.toString());
        if (Files.isDirectory(base.resolve("src/main/assets"))) { link.add("-A"); link.add(base.resolve("src/main/assets").toString()); }
        Path gen = target.resolve("generated-sources/r");
        // Cleared so R classes of packages no longer linked don't remain.
        deleteTree(gen);
        Path rtxt = target.resolve("R.txt"), apk = target.resolve("resources.ap_");
        link.addAll(List.of("--java", gen.toString(), "--output-text-symbols", rtxt.toString(), "-o", apk.toString()));
        // Writes the app's R class into gen, the merged symbol table to target/R.txt and the
        // linked resources to resources.ap_.
        run(link);
        // Must follow the link, since it reads the R.txt just written.
        writeLibraryRs(libPackages, rtxt, gen);
        Path cfg = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(cfg.getParent());
        // Robolectric reads this file from the test class path to find the manifest, the linked
        // resources and the app's package.
        Files.writeString(cfg, "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml")
                + "\nandroid_resource_apk=" + apk + "\nandroid_custom_package=com.dortador.wipoint\n");
    }

    static boolean isEmpty(Path dir) throws IOException {
        try (Stream<Path> s = Files.list(dir)) { return s.findAny().isEmpty(); }
    }

    static String packageOf(Path manifest) throws IOException {
        if (!Files.exists(manifest)) return null;
        // Takes the first package attribute in the manifest text; a manifest without one gives
        // null.
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
        return m.find() ? m.group(1) : null;
    }

    /** One R class per library package: the library's own symbols with the values of the merged table. */
    static void writeLibraryRs(Map<String, Path> libs, Path merged, Path gen) throws IOException {
        Map<String, String> values = new HashMap<>();
        for (String line : Files.readAllLines(merged)) {
            // Lines look like "int drawable icon 0x1" or "int[] styleable Foo { 0x1, 0x2 }"; the
            // limit of 4 keeps the whole value, spaces included, in p[3], and the map goes from
            // "drawable icon" to "int 0x1".
            String[] p = line.split(" ", 4);
            if (p.length == 4) values.put(p[1] + " " + p[2], p[0] + " " + p[3]);
        }
        for (Map.Entry<String, Path> e : libs.entrySet()) {
            // aapt2 --java already wrote the app's own R class, so its package is skipped.
            if (e.getKey().equals("com.dortador.wipoint")) continue;
            Map<String, StringBuilder> types = new TreeMap<>();
            Set<String> done = new HashSet<>();
            for (String line : Files.readAllLines(e.getValue().resolve("R.txt"))) {
                String[] p = line.split(" ", 4);
                if (p.length < 3) continue;
                String key = p[1] + " " + p[2], v = values.get(key);
                // A symbol absent from the merged table is left out, and a repeated type and name
                // is written once.
                if (v == null || !done.add(key)) continue;
                String[] tv = v.split(" ", 2);
                String javaType = tv[0].equals("int[]") ? "int[]" : "int";
                // Arrays are rebuilt without spaces inside the braces, so "{ 0x1, 0x2 }" becomes
                // "{0x1, 0x2}"; plain ints keep the merged value.
                String value = tv[0].equals("int[]") ? "{" + tv[1].replaceAll("[{}]", "").trim() + "}" : tv[1];
                types.computeIfAbsent(p[1], k -> new StringBuilder())
                        .append("    public static final ").append(javaType).append(' ').append(p[2]).append(" = ").append(value).append(";\n");
            }
            StringBuilder sb = new StringBuilder("package " + e.getKey() + ";\n\npublic final class R {\n");
            for (Map.Entry<String, StringBuilder> t : types.entrySet())
                sb.append("  public static final class ").append(t.getKey()).append(" {\n").append(t.getValue()).append("  }\n");
            sb.append("}\n");
            // Dots become folders, so package a.b is written to gen/a/b/R.java.
            Path out = gen.resolve(e.getKey().replace('.', '/')).resolve("R.java");
            Files.createDirectories(out.getParent());
            Files.writeString(out, sb.toString());
        }
    }
}
