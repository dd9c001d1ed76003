/*
 * Makes the AAR entries of a Maven class path usable by a plain Java build, then runs aapt once
 * over the app's resources and all gathered ones. main reads each AAR in class-path order: its
 * manifest package, its res/ files copied under target/aar (values XML through patchValues), and
 * its jars handed to unjar, which fills target/classes. A stamp holding the class path lets a
 * rerun skip extraction while still collecting packages and res folders.
 */
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * Build step (run by exec-maven-plugin at generate-sources): Maven puts no AAR on a class path, so
 * this unpacks each AAR's classes.jar and libs/*.jar into target/classes, gathers each AAR's res/
 * and manifest package, and runs Debian's aapt to make R for the app and every AAR package, plus
 * target/resources.ap_ for Robolectric.
 * Arguments: the project directory, then the AAR class path.
 */
public class Aars {
    private static final Pattern PACKAGE = Pattern.compile("package=\"([^\"]+)\"");
    private static final Pattern STYLEABLE = Pattern.compile("(?s)<declare-styleable.*?</declare-styleable>");
    private static final Pattern ATTR = Pattern.compile("<attr [^>]*name=\"android:[^>]*>");
    private static final Pattern FORMAT = Pattern.compile("\\s+format=\"[^\"]*\"");
    private static final Pattern VALUES_ID = Pattern.compile("<id name=\"([^\"]+)\"\\s*/>");

    public static void main(String[] args) throws Exception {
        Path base = Path.of(args[0]);
        Path target = base.resolve("target");
        Path classes = target.resolve("classes");
        Path aarRoot = target.resolve("aar");
        String classpath = args.length > 1 ? args[1] : "";
        Path stamp = aarRoot.resolve("classpath.txt");
        // Extraction is skipped only when the stamp equals this class path and
        // target/classes/androidx exists, so an emptied classes folder is refilled.
        boolean fresh = Files.exists(stamp) && Files.readString(stamp).equals(classpath)
                && Files.exists(classes.resolve("androidx"));
        List<Path> resDirs = new ArrayList<>();
        Set<String> packages = new LinkedHashSet<>();
        // An empty class path splits into one empty entry, which is not an AAR, so aapt then sees
        // only the app's res.
        for (String entry : classpath.split(File.pathSeparator)) {
            if (!entry.endsWith(".aar")) continue;
            String name = Path.of(entry).getFileName().toString().replace(".aar", "");
            Path dir = aarRoot.resolve(name);
            try (ZipFile zip = new ZipFile(entry)) {
                ZipEntry manifest = zip.getEntry("AndroidManifest.xml");
                if (manifest != null) {
                    // The first package attribute counts, e.g. package="androidx.core" gives
                    // androidx.core; the linked set drops repeats and keeps class-path order.
                    Matcher m = PACKAGE.matcher(read(zip.getInputStream(manifest)));
                    if (m.find()) packages.add(m.group(1));
                }
                // hasRes is found on fresh runs too, so res folders extracted earlier still reach
                // aapt.
                boolean hasRes = false;
                for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements(); ) {
                    ZipEntry ze = e.nextElement();
                    String n = ze.getName();
                    if (ze.isDirectory()) continue;
                    if (n.startsWith("res/")) {
                        hasRes = true;
                        if (!fresh) {
                            Path out = dir.resolve(n);
                            Files.createDirectories(out.getParent());
                            // Only res/values* XML is patched; every other file, images included,
                            // is copied as is.
                            if (n.startsWith("res/values") && n.endsWith(".xml")) {
                                Files.writeString(out, patchValues(read(zip.getInputStream(ze))));
                            } else {
                                Files.copy(zip.getInputStream(ze), out, StandardCopyOption.REPLACE_EXISTING);
                            }
                        }
                    } else if (!fresh && (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar")))) {
                        unjar(zip.getInputStream(ze), classes);
                    }
                }
                if (hasRes) resDirs.add(dir.resolve("res"));
            }
        }
        Files.createDirectories(aarRoot);
        Files.writeString(stamp, classpath);
        // aapt takes the first matching -S folder, so the app's src/main/res, listed first, wins
        // over AAR res; --auto-add-overlay lets later folders add new names.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", "/usr/share/android-framework-res/framework-res.apk",
                "-J", target.resolve("generated-sources/r").toString(),
                "-F", target.resolve("resources.ap_").toString(),
                "-S", base.resolve("src/main/res").toString()));
        for (Path res : resDirs) {
            cmd.add("-S");
            cmd.add(res.toString());
        }
        cmd.add("-A");
        cmd.add(base.resolve("src/main/assets").toString());
        if (!packages.isEmpty()) {
            cmd.add("--extra-packages");
            cmd.add(String.join(":", packages));
        }
        Files.createDirectories(target.resolve("generated-sources/r"));
        // aapt's output goes to the build log; a nonzero exit becomes an exception that ends the
        // build step.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        int rc = p.waitFor();
        if (rc != 0) throw new IllegalStateException("aapt failed: " + rc);
    }

    /** aapt1 rejects two forms found in AAR res: values ids written as id elements, and formats on android: attrs. */
    static String patchValues(String xml) {
        // A self-closing <id name="x"/> becomes <item type="id" name="x"/>; id elements with more
        // attributes or a body are left unchanged.
        xml = VALUES_ID.matcher(xml).replaceAll("<item type=\"id\" name=\"$1\"/>");
        Matcher m = STYLEABLE.matcher(xml);
        StringBuilder sb = new StringBuilder();
        // Inside each declare-styleable block, matched lazily across lines, attr tags naming
        // android: attrs lose their format, e.g. <attr name="android:textSize"
        // format="dimension"/> becomes <attr name="android:textSize"/>; attrs outside such blocks
        // keep it.
        while (m.find()) {
            Matcher a = ATTR.matcher(m.group());
            StringBuilder styleable = new StringBuilder();
            while (a.find()) a.appendReplacement(styleable, Matcher.quoteReplacement(FORMAT.matcher(a.group()).replaceAll("")));
            a.appendTail(styleable);
            m.appendReplacement(sb, Matcher.quoteReplacement(styleable.toString()));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    static String read(InputStream in) throws IOException {
        try (in) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    static void unjar(InputStream in, Path into) throws IOException {
        try (ZipInputStream zin = new ZipInputStream(in)) {
            for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
                String n = e.getName();
                // Directories and META-INF entries are skipped, except .kotlin_module files and
                // META-INF/services entries; e.g. META-INF/MANIFEST.MF is dropped.
                if (e.isDirectory() || n.startsWith("META-INF/") && !n.endsWith(".kotlin_module") && !n.startsWith("META-INF/services/")) continue;
                Path out = into.resolve(n).normalize();
                // An entry whose normalized path falls outside the target folder, such as
                // ../x.class, is skipped.
                if (!out.startsWith(into)) continue;
                Files.createDirectories(out.getParent());
                Files.copy(zin, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}
