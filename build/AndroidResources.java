// Build step run by exec-maven-plugin in generate-sources (see pom.xml): puts the AARs' classes on the class path,
// links the app's and the AARs' resources with aapt into R sources and a resource apk, and writes Robolectric's config.
// Args: basedir buildDir framework-res.apk appAars testAars (the AAR lists are path-separator separated)
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

public class AndroidResources {
    /**
     * Package of the R class and of android_custom_package; it is taken out of the extra packages
     * so aapt writes this R once, through --custom-package.
     */
    static final String R_PACKAGE = "com.dorverel.mygame";
    // packages whose R classes are used without an AAR of their own: the SDK's resources are linked in the same run
    static final List<String> OWN_EXTRA_PACKAGES = List.of("com.talvotra.sdk");

    /**
     * Order matters: unpacking the AARs fills the package set and resource directories that the
     * aapt call reads, and the config then points at the apk aapt wrote.
     */
    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]), build = Paths.get(args[1]);
        String frameworkRes = args[2];
        List<String> appAars = split(args.length > 3 ? args[3] : ""), testAars = split(args.length > 4 ? args[4] : "");
        Path classes = build.resolve("classes"), testClasses = build.resolve("test-classes");
        Path aarRes = build.resolve("aar-res"), rDir = build.resolve("generated-sources/r");
        Files.createDirectories(classes);
        Files.createDirectories(testClasses);
        // TreeSet keeps the packages sorted and unique, so a package declared by two AARs is added
        // once and the aapt command line stays the same between builds.
        Set<String> packages = new TreeSet<>(OWN_EXTRA_PACKAGES);
        List<Path> resDirs = new ArrayList<>();
        Path appRes = base.resolve("src/main/res");
        // App res goes first; aapt takes the first match left to right among -S directories, so
        // app resources override AAR resources of the same name.
        if (Files.isDirectory(appRes)) resDirs.add(appRes);
        for (String aar : appAars) unpack(Paths.get(aar), classes, aarRes, packages, resDirs);
        // The null arguments make unpack skip res extraction and manifest reading, so test AARs
        // contribute classes only.
        for (String aar : testAars) unpack(Paths.get(aar), testClasses, null, null, null);
        packages.remove(R_PACKAGE);

        // Emptied first so R sources of packages no longer linked do not stay behind.
        deleteTree(rDir);
        Files.createDirectories(rDir);
        Path apk = build.resolve("resources.ap_");
        Path manifest = base.resolve("src/main/AndroidManifest.xml");
        // -m writes each R under its package directory, and --auto-add-overlay lets later -S
        // directories add resources the earlier ones lack.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--custom-package", R_PACKAGE, "-M", manifest.toString(), "-I", frameworkRes));
        for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
        Path assets = base.resolve("src/main/assets");
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        // Colon-joined, for example packages a.b and c.d give "a.b:c.d".
        cmd.addAll(List.of("--extra-packages", String.join(":", packages), "-J", rDir.toString(), "-F", apk.toString()));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed: " + String.join(" ", cmd));

        // Written into test-classes so it is on the test class path; absolute paths keep it valid
        // from any working directory.
        Path config = testClasses.resolve("com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + manifest.toAbsolutePath() + "\n"
                + "android_resource_apk=" + apk.toAbsolutePath() + "\n"
                + "android_custom_package=" + R_PACKAGE + "\n");
    }

    static List<String> split(String list) {
        List<String> out = new ArrayList<>();
        // With ':' as separator, ":a.aar::b.aar" gives [a.aar, b.aar].
        for (String s : list.split(File.pathSeparator)) if (!s.isBlank()) out.add(s.trim());
        return out;
    }

    /** Copies the AAR's classes.jar and libs/*.jar contents into classesDir; extracts res/ when resDirs is given. */
    static void unpack(Path aar, Path classesDir, Path aarRes, Set<String> packages, List<Path> resDirs) throws IOException {
        String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
        Path resOut = aarRes == null ? null : aarRes.resolve(name).resolve("res");
        // Cleared first so resources dropped from a newer AAR do not survive from the previous
        // build.
        if (resOut != null) deleteTree(resOut);
        boolean hasRes = false;
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements(); ) {
                ZipEntry entry = e.nextElement();
                String n = entry.getName();
                if (entry.isDirectory()) continue;
                // All these jars merge into one directory; a class present in several jars keeps
                // the copy unpacked last.
                if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                    try (InputStream in = zip.getInputStream(entry)) { copyJar(in, classesDir); }
                } else if (resOut != null && n.startsWith("res/")) {
                    // Dropping the four characters "res/" maps res/values/x.xml to
                    // resOut/values/x.xml.
                    Path out = resOut.resolve(n.substring(4));
                    Files.createDirectories(out.getParent());
                    byte[] bytes = zip.getInputStream(entry).readAllBytes();
                    // startsWith also matches qualified folders such as values-v21; every other
                    // file is copied unchanged.
                    if (n.startsWith("res/values") && n.endsWith(".xml")) bytes = aapt1Values(new String(bytes, "UTF-8")).getBytes("UTF-8");
                    Files.write(out, bytes);
                    hasRes = true;
                } else if (packages != null && n.equals("AndroidManifest.xml")) {
                    Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(new String(zip.getInputStream(entry).readAllBytes(), "UTF-8"));
                    if (m.find()) packages.add(m.group(1));
                }
            }
        }
        if (hasRes) resDirs.add(resOut);
    }

    /** The two aapt2 forms in AAR values XML that Debian's aapt rejects, written in their aapt1 equivalents. */
    static String aapt1Values(String xml) {
        // For example <id name="x"/> becomes <item type="id" name="x"/>.
        xml = xml.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
        // An android: attr with a format, in either attribute order, loses the format, leaving
        // <attr name="android:..."/>.
        xml = xml.replaceAll("<attr format=\"[^\"]*\" name=\"(android:[^\"]+)\"\\s*/>", "<attr name=\"$1\"/>");
        return xml.replaceAll("<attr name=\"(android:[^\"]+)\" format=\"[^\"]*\"\\s*/>", "<attr name=\"$1\"/>");
    }

    static void copyJar(InputStream jar, Path classesDir) throws IOException {
        ZipInputStream in = new ZipInputStream(jar);
        for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
            String n = e.getName();
            if (e.isDirectory() || n.startsWith("META-INF/") || n.endsWith("module-info.class")) continue;
            Path out = classesDir.resolve(n);
            Files.createDirectories(out.getParent());
            Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (var walk = Files.walk(dir)) {
            // Reverse order lists a directory's contents before the directory itself, so each
            // directory is empty when it is deleted.
            for (Path p : (Iterable<Path>) walk.sorted(Comparator.reverseOrder())::iterator) Files.delete(p);
        }
    }
}
