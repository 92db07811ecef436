/*
 * Prepares an Android build for the JVM by unpacking dependency archives, compiling and linking
 * resources with aapt2, and writing Robolectric's test config. For each kind ("main", then
 * "test"), unpack reads the AAR paths listed in target/aars-KIND.txt and extracts each AAR once
 * into target/aars/NAME. It copies the jars' entries into the output directory, merges
 * META-INF/services files, and records every name it wrote so the next run can delete them first.
 * The main pass also collects compiled resource zips and library package names. main then links
 * those zips with the app's own resources, so unpack must run before the link.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.zip.*;

/**
 * Build step run by Maven in generate-sources (java build/PrepareAndroid.java BASEDIR):
 * copies the classes of each AAR dependency into target/classes (test-only ones into
 * target/test-classes), compiles the resources of every AAR and of src/main/res with Debian's
 * aapt2, links them into target/resources.ap_ with R sources for the app and each library
 * package, and writes the test_config.properties that Robolectric reads.
 */
public class PrepareAndroid {
    /**
     * Passed to aapt2 link with -I, so references to android: resources resolve against the
     * installed framework.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    /**
     * Shared by every helper and set once at the start of main; unpack and the rest resolve their
     * paths against target, so main must set these before calling them.
     */
    static Path base, target;

    public static void main(String[] args) throws Exception {
        // Made absolute because these paths are written into test_config.properties, which is read
        // later from another working directory.
        base = Paths.get(args[0]).toAbsolutePath();
        target = base.resolve("target");
        List<String> packages = new ArrayList<>();
        List<Path> resZips = new ArrayList<>();
        // Only the main pass passes lists, so only main AARs contribute resources and R packages;
        // test AARs contribute classes alone.
        unpack("main", target.resolve("classes"), packages, resZips);
        unpack("test", target.resolve("test-classes"), null, null);

        Path appZip = target.resolve("aapt/app.zip");
        // Recompiled on every run, unlike the AAR zips, so edits under src/main/res are always
        // picked up.
        run("aapt2", "compile", "--dir", base.resolve("src/main/res").toString(), "-o", appZip.toString());
        // Added last, so the app's resources come after every library's in the -R order, and the
        // later of two conflicting overlays takes precedence.
        resZips.add(appZip);
        Path gen = target.resolve("generated-sources/r");
        // The folder is cleared so that R sources of packages no longer linked do not linger and
        // get compiled.
        deleteTree(gen);
        Files.createDirectories(gen);
        List<String> link = new ArrayList<>(List.of("aapt2", "link", "-o", target.resolve("resources.ap_").toString(),
                "-I", FRAMEWORK, "--manifest", base.resolve("src/main/AndroidManifest.xml").toString(),
                "--java", gen.toString(), "--auto-add-overlay"));
        // Each zip gets its own -R flag, in the order collected; --auto-add-overlay lets an
        // overlay add resources that no earlier unit declared.
        for (Path zip : resZips) {
            link.add("-R");
            link.add(zip.toString());
        }
        // Package names are joined with colons, for example [androidx.core, androidx.appcompat]
        // gives "androidx.core:androidx.appcompat", and aapt2 writes an R class for each. With no
        // packages, the flag is left out.
        if (!packages.isEmpty()) {
            link.add("--extra-packages");
            link.add(String.join(":", packages));
        }
        // A failed link throws out of main, so test_config.properties is written only after a
        // successful link.
        run(link.toArray(new String[0]));

        // Placed under test-classes so that the properties file is on the test classpath at
        // com/android/tools.
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml")
                + "\nandroid_resource_apk=" + target.resolve("resources.ap_")
                + "\nandroid_custom_package=com.welnofen.reeldownloader.alldownloader\n");
    }

    /** Copies the classes of each AAR named in target/aars-KIND.txt into out. */
    static void unpack(String kind, Path out, List<String> packages, List<Path> resZips) throws Exception {
        // The list holds AAR paths joined by the platform path separator, for example
        // "/x/a.aar:/x/b.aar" on Unix.
        Path list = target.resolve("aars-" + kind + ".txt");
        Path copied = target.resolve("aars-" + kind + "-copied.txt");
        // Deletes every file the previous run copied, so classes of an AAR dropped from the list
        // do not stay in out; directories are left in place.
        if (Files.exists(copied)) {
            for (String name : Files.readAllLines(copied)) {
                Files.deleteIfExists(out.resolve(name));
            }
        }
        // A TreeSet keeps the record sorted and lists a name only once, even when several jars
        // supply it.
        Set<String> written = new TreeSet<>();
        // Service files with the same name from different jars are concatenated here instead of
        // overwriting each other.
        Map<String, StringBuilder> services = new TreeMap<>();
        // A missing or blank list means no AARs; the copied record is still rewritten, as an empty
        // list.
        String text = Files.exists(list) ? Files.readString(list).trim() : "";
        for (String entry : text.isEmpty() ? new String[0] : text.split(File.pathSeparator)) {
            Path aar = Paths.get(entry);
            // Example: "/x/core-1.2.aar" gives the name "core-1.2", which names both the unpack
            // directory and its compiled zip.
            String name = aar.getFileName().toString().replace(".aar", "");
            Path dir = target.resolve("aars/" + name);
            // An AAR is extracted only when its directory is absent, so an existing directory is
            // reused as it is.
            if (!Files.exists(dir)) {
                unzip(Files.newInputStream(aar), dir);
            }
            List<Path> jars = new ArrayList<>();
            jars.add(dir.resolve("classes.jar"));
            if (Files.isDirectory(dir.resolve("libs"))) {
                try (DirectoryStream<Path> libs = Files.newDirectoryStream(dir.resolve("libs"), "*.jar")) {
                    libs.forEach(jars::add);
                }
            }
            for (Path jar : jars) {
                if (Files.exists(jar)) {
                    copyClasses(jar, out, written, services);
                }
            }
            // AARs whose res tree holds no regular file are skipped, because there is nothing to
            // compile.
            if (resZips != null && hasFiles(dir.resolve("res"))) {
                Path zip = target.resolve("aapt/" + name + ".zip");
                // A compiled zip that already exists is reused without recompiling.
                if (!Files.exists(zip)) {
                    Files.createDirectories(zip.getParent());
                    run("aapt2", "compile", "--dir", dir.resolve("res").toString(), "-o", zip.toString());
                }
                resZips.add(zip);
            }
            Path rtxt = dir.resolve("R.txt");
            // A non-empty R.txt marks a library with resources, so its package needs an R class of
            // its own.
            if (packages != null && Files.exists(rtxt) && Files.size(rtxt) > 0) {
                String manifest = Files.readString(dir.resolve("AndroidManifest.xml"));
                // 9 is the length of package=" so the substring starts at the first character of
                // the value; for package="androidx.core" it yields androidx.core, up to the
                // closing quote.
                int at = manifest.indexOf("package=\"") + 9;
                packages.add(manifest.substring(at, manifest.indexOf('"', at)));
            }
        }
        // Service files are written only after every jar is read, so each file holds the lines
        // from all providers; they are also recorded so the next run deletes them.
        for (Map.Entry<String, StringBuilder> service : services.entrySet()) {
            Path file = out.resolve(service.getKey());
            Files.createDirectories(file.getParent());
            Files.writeString(file, service.getValue());
            written.add(service.getKey());
        }
        // Ensures target exists so the record can be written even when no AAR created anything.
        Files.createDirectories(target);
        Files.write(copied, written);
    }

    /**
     * Copies every file entry of the jar into out under the same relative name and adds it to
     * written. Service files are only gathered into services, and the jar's manifest is never
     * copied.
     */
    static void copyClasses(Path jar, Path out, Set<String> written, Map<String, StringBuilder> services)
            throws IOException {
        try (ZipInputStream zip = new ZipInputStream(Files.newInputStream(jar))) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                String name = e.getName();
                if (e.isDirectory() || name.equals("META-INF/MANIFEST.MF")) {
                    continue;
                }
                if (name.startsWith("META-INF/services/")) {
                    // The newline keeps the last line of one jar from running into the first line
                    // of the next; the bytes are decoded with the platform default charset.
                    services.computeIfAbsent(name, k -> new StringBuilder())
                            .append(new String(zip.readAllBytes())).append('\n');
                    continue;
                }
                Path file = out.resolve(name);
                Files.createDirectories(file.getParent());
                // The copy reads only the current entry from the ZipInputStream and replaces any
                // file already there.
                Files.copy(zip, file, StandardCopyOption.REPLACE_EXISTING);
                written.add(name);
            }
        }
    }

    static void unzip(InputStream in, Path dir) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(in)) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                // Entries whose normalized path falls outside dir, such as "../x", are skipped, as
                // are directory entries; parent folders are created for each file.
                Path file = dir.resolve(e.getName()).normalize();
                if (!file.startsWith(dir) || e.isDirectory()) {
                    continue;
                }
                Files.createDirectories(file.getParent());
                Files.copy(zip, file, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /**
     * True only when a regular file exists somewhere below dir at any depth; false for a missing
     * directory or one holding only folders.
     */
    static boolean hasFiles(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) {
            return false;
        }
        try (var files = Files.walk(dir)) {
            return files.anyMatch(Files::isRegularFile);
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (Files.exists(dir)) {
            try (var files = Files.walk(dir)) {
                // Reverse order puts children before their parents, so each directory is already
                // empty when it is deleted; a failed delete is silently ignored.
                files.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
            }
        }
    }

    static void run(String... command) throws Exception {
        // inheritIO sends aapt2's output to the build log, and any nonzero exit code throws with
        // the full command line.
        Process process = new ProcessBuilder(command).inheritIO().start();
        if (process.waitFor() != 0) {
            throw new IllegalStateException("failed: " + String.join(" ", command));
        }
    }
}
