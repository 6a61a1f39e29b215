// Build helper: puts the classes of the Android AARs that Maven fetched onto the class paths
// and makes R (and the resource file that Robolectric loads) with aapt; Robolectric also reads the app's manifest.
// Run by exec-maven-plugin as `java tools/AarPrep.java <target dir>`.
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

public class AarPrep {
    public static void main(String[] args) throws Exception {
        // args[0] must name the Maven target directory, or this line throws. The manifest, res and
        // assets paths below are relative, so the process must run from the module root, where
        // they resolve against the working directory.
        Path target = Paths.get(args[0]).toAbsolutePath();
        Path mainAars = target.resolve("aar/main"), testAars = target.resolve("aar/test");
        Path work = target.resolve("aar-unpacked");
        // Holds each main AAR's path relative to aar/main, such as "x/y.aar". The test loop
        // compares against it so that an AAR present in both trees is unpacked and copied only
        // once.
        Set<String> mainNames = new TreeSet<>();
        for (Path p : list(mainAars)) mainNames.add(mainAars.relativize(p).toString());
        List<String> resDirs = new ArrayList<>(), packages = new ArrayList<>();
        for (Path aar : list(mainAars)) {
            // Each AAR unpacks into a folder named after its relative path, so two AARs with the
            // same file name in different subfolders don't overwrite each other.
            Path dir = unpack(aar, work.resolve(mainAars.relativize(aar).toString()));
            copyClasses(dir, target.resolve("classes"));
            if (Files.isDirectory(dir.resolve("res"))) resDirs.add(dir.resolve("res").toString());
            // Takes the first package="..." attribute in the AAR's manifest. An AAR whose manifest
            // lacks one adds no package, and a missing AndroidManifest.xml makes readAllBytes
            // throw and stops the build.
            Matcher m = Pattern.compile("package=\"([^\"]+)\"")
                    .matcher(new String(Files.readAllBytes(dir.resolve("AndroidManifest.xml")), "UTF-8"));
            if (m.find()) packages.add(m.group(1));
        }
        for (Path aar : list(testAars)) {
            if (mainNames.contains(testAars.relativize(aar).toString())) continue;
            Path dir = unpack(aar, work.resolve("test/" + testAars.relativize(aar)));
            copyClasses(dir, target.resolve("aar-test-classes"));
        }
        Path r = target.resolve("generated-sources/r");
        Files.createDirectories(r);
        Path ap = target.resolve("resources.ap_");
        // With -m, aapt writes R.java under the -J folder, and -F writes the packaged resources.
        // --auto-add-overlay lets the library res folders add resources the app does not declare.
        // The framework resource APK is read from a fixed path.
        List<String> cmd = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", "src/main/AndroidManifest.xml",
                "-I", "/usr/share/android-framework-res/framework-res.apk",
                "-S", "src/main/res"));
        for (String res : resDirs) { cmd.add("-S"); cmd.add(res); }
        if (Files.isDirectory(Paths.get("src/main/assets"))) { cmd.add("-A"); cmd.add("src/main/assets"); }
        // --extra-packages makes aapt also emit an R class for each library package, passed as one
        // colon-joined value such as "a.b:c.d".
        if (!packages.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", packages)); }
        cmd.addAll(Arrays.asList("-J", r.toString(), "-F", ap.toString()));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // A non-zero aapt exit stops the build before the properties file is written, so a failed
        // run cannot leave a config pointing at a missing or stale resources.ap_.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
        Path cfg = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(cfg.getParent());
        // Backslashes become forward slashes because a properties file treats a backslash as an
        // escape, which would mangle Windows paths.
        Files.write(cfg, ("android_resource_apk=" + ap.toString().replace("\\", "/") + "\n"
                + "android_merged_manifest=" + Paths.get("src/main/AndroidManifest.xml").toAbsolutePath().toString().replace("\\", "/") + "\n").getBytes("UTF-8"));
    }

    /**
     * Returns an empty list when the folder is absent, so a build with no test AARs still works.
     * The walk is recursive and sorted, which gives a stable processing order.
     */
    static List<Path> list(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) return Collections.emptyList();
        try (Stream<Path> s = Files.walk(dir)) {
            return s.filter(f -> f.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
    }

    static Path unpack(Path zip, Path dir) throws IOException {
        Files.createDirectories(dir);
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                // Entries whose normalized path falls outside dir are skipped. Directory entries
                // are skipped too, since parent folders are created for each file.
                // REPLACE_EXISTING lets a rerun unpack over an earlier one.
                Path out = dir.resolve(e.getName()).normalize();
                if (!out.startsWith(dir) || e.isDirectory()) continue;
                Files.createDirectories(out.getParent());
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
        return dir;
    }

    /**
     * Gathers classes.jar and every jar in libs, then copies only .class entries into dest. When
     * two jars hold the same class file, the one copied later replaces the earlier.
     */
    static void copyClasses(Path dir, Path dest) throws IOException {
        List<Path> jars = new ArrayList<>();
        if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
        if (Files.isDirectory(dir.resolve("libs"))) {
            try (Stream<Path> s = Files.list(dir.resolve("libs"))) {
                s.filter(f -> f.toString().endsWith(".jar")).forEach(jars::add);
            }
        }
        for (Path jar : jars) {
            try (ZipInputStream in = new ZipInputStream(Files.newInputStream(jar))) {
                for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                    if (e.isDirectory() || !e.getName().endsWith(".class")) continue;
                    Path out = dest.resolve(e.getName()).normalize();
                    Files.createDirectories(out.getParent());
                    Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }
}
