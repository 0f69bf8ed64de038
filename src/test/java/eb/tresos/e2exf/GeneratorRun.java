package eb.tresos.e2exf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import dreisoft.tresos.host.GeneratorRunner;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * One run of the generator through the host's runner, on a variant of the base project description
 * and properties of the tests (src/test/resources): what it printed, its exit code and the files it
 * wrote.
 */
public final class GeneratorRun {

    public static final String PROJECT = resource("/project.xml");
    public static final String PROPERTIES = resource("/AdjacentLayer.properties");
    public static final String FAILURE =
            "ERROR XFRMGEN_4: Code generation of module E2EXf failed because errors were reported.";

    public final int exitCode;
    public final List<String> lines;
    private final Path outputFolder;

    private GeneratorRun(final int exitCode, final List<String> lines, final Path outputFolder) {
        this.exitCode = exitCode;
        this.lines = lines;
        this.outputFolder = outputFolder;
    }

    /** Runs the base project. */
    public static GeneratorRun run(final Path folder) throws IOException {
        return run(folder, PROJECT, PROPERTIES);
    }

    /** Writes the project and properties into the folder and runs them, in the mode if one is given. */
    public static GeneratorRun run(final Path folder, final String project, final String properties,
            final String... mode) throws IOException {
        final Path projectFile = Files.writeString(folder.resolve("project.xml"), project);
        final Path propertiesFile = Files.writeString(folder.resolve("AdjacentLayer.properties"), properties);
        final Path outputFolder = folder.resolve("out");
        final List<String> args = new ArrayList<>(
                List.of(projectFile.toString(), propertiesFile.toString(), outputFolder.toString()));
        args.addAll(Arrays.asList(mode));
        final ByteArrayOutputStream printed = new ByteArrayOutputStream();
        final int exitCode = GeneratorRunner.run(args.toArray(new String[0]),
                new PrintStream(printed, true, StandardCharsets.UTF_8));
        return new GeneratorRun(exitCode, printed.toString(StandardCharsets.UTF_8).lines().collect(Collectors.toList()),
                outputFolder);
    }

    /** The text with every target replaced; fails when there is none, so a variant never equals its base by mistake. */
    public static String replace(final String text, final String target, final String replacement) {
        assertTrue(text.contains(target), () -> "Not found: " + target);
        return text.replace(target, replacement);
    }

    /** The text with the first target after the anchor replaced. */
    public static String replaceAfter(final String text, final String anchor, final String target,
            final String replacement) {
        final int start = text.indexOf(anchor);
        final int at = start < 0 ? -1 : text.indexOf(target, start);
        assertTrue(at >= 0, () -> "Not found: " + target + " after " + anchor);
        return text.substring(0, at) + replacement + text.substring(at + target.length());
    }

    /** The generated files, relative to the output folder and sorted. */
    public List<String> files() throws IOException {
        if (!Files.exists(outputFolder)) {
            return List.of();
        }
        try (Stream<Path> paths = Files.walk(outputFolder)) {
            return paths.filter(Files::isRegularFile)
                    .map(path -> outputFolder.relativize(path).toString().replace('\\', '/'))
                    .sorted().collect(Collectors.toList());
        }
    }

    public String file(final String name) throws IOException {
        return Files.readString(outputFolder.resolve(name)).replace("\r\n", "\n");
    }

    public void assertPrinted(final String line) {
        assertTrue(lines.contains(line), () -> "Not printed: " + line + "\nPrinted:\n" + String.join("\n", lines));
    }

    public void assertNotPrinted(final String start) {
        assertFalse(lines.stream().anyMatch(line -> line.startsWith(start)),
                () -> "Printed: " + start + "\nPrinted:\n" + String.join("\n", lines));
    }

    /** Generated the files without an error. */
    public void assertSucceeded() throws IOException {
        assertEquals(0, exitCode, () -> String.join("\n", lines));
        assertPrinted("INFO XFRMGEN_3: Code generation of module E2EXf finished successfully.");
        assertFalse(files().isEmpty());
    }

    /** Ended with FAILURE and wrote no file. */
    public void assertFailed() throws IOException {
        assertEquals(1, exitCode);
        assertPrinted(FAILURE);
        assertEquals(List.of(), files());
    }

    /** Fails unless each part occurs in the text after the one before it. */
    public static void assertInOrder(final String text, final String... parts) {
        int from = 0;
        for (final String part : parts) {
            final int at = text.indexOf(part, from);
            if (at < 0) {
                fail("Not found" + (from > 0 ? " after the previous part" : "") + ": " + part + "\nIn:\n" + text);
            }
            from = at + part.length();
        }
    }

    private static String resource(final String name) {
        try (InputStream in = GeneratorRun.class.getResourceAsStream(name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (final IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
