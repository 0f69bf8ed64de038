/*
 * Appends extra name-mapping properties for PROFILE_01 to the base properties, or strips the
 * PROFILE_04m ones. Each test reads the outcome from the generated configuration name or from the
 * printed assertion.
 */
package eb.tresos.e2exf.generator.input.properties;

import static eb.tresos.e2exf.GeneratorRun.PROJECT;
import static eb.tresos.e2exf.GeneratorRun.PROPERTIES;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import eb.tresos.e2exf.GeneratorRun;

import java.io.IOException;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Versions of the adjacent-layer E2E properties, and a profile without any. */
class E2EPropertiesRetrieverTest {

    /**
     * The version and profile name are filled in; %n ends the line with the platform line
     * separator.
     */
    private static final String NAME_MAPPING = "E2EPROFILE_01.E2EConfig.%d.AutosarProfileNameMapping = %s%n";

    @TempDir
    Path dir;

    @Test
    void highestVersionWins() throws IOException {
        // With versions 2 and 3 both added, the name of version 3, P01c, ends up in the generated
        // configuration.
        final GeneratorRun run = GeneratorRun.run(dir, PROJECT,
                PROPERTIES + String.format(NAME_MAPPING, 2, "P01b") + String.format(NAME_MAPPING, 3, "P01c"));

        run.assertSucceeded();
        assertTrue(run.file("src/E2EXf_PartitionApi.c").contains("E2EXF_DEF_CFG_XF_P01c_INPLACE(Speed) ="));
    }

    @Test
    void aGapInTheVersionsEndsTheSearch() throws IOException {
        // Without version 2 the search stops before version 3, so P01c never appears and the P01
        // name stays.
        final GeneratorRun run = GeneratorRun.run(dir, PROJECT, PROPERTIES + String.format(NAME_MAPPING, 3, "P01c"));

        run.assertSucceeded();
        final String c = run.file("src/E2EXf_PartitionApi.c");
        assertTrue(c.contains("E2EXF_DEF_CFG_XF_P01_INPLACE(Speed) ="));
        assertFalse(c.contains("P01c"));
    }

    @Test
    void aProfileWithoutPropertiesStopsWithItsAssertion() throws IOException {
        // The multiline regex deletes every line that starts with E2EPROFILE_04m, together with
        // its line break.
        final GeneratorRun run = GeneratorRun.run(dir, PROJECT, PROPERTIES.replaceAll("(?m)^E2EPROFILE_04m.*\\R", ""));

        assertEquals(1, run.exitCode);
        run.assertPrinted("FATAL: E2E profile Properties (AdjacentLayer.properties): No property for PROFILE_04m found.");
        assertEquals(List.of(), run.files());
    }
}
