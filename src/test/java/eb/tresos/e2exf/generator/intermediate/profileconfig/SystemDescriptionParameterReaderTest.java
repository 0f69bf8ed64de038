/*
 * Runs the generator on the shared project and adjacent-layer properties, altered by text
 * replacements or extra property lines, and checks how a parameter value reaches
 * src/E2EXf_PartitionApi.c. The first search location that holds a value wins, a later one is used
 * when earlier ones are empty, and the data type's default applies when none holds one. An enum
 * value becomes the constant of its mapping, or stops the run when it has none. JUnit gives each
 * test a fresh temporary folder as output, and the test then checks the exit status, the printed
 * lines or the order of snippets in the generated file.
 */
package eb.tresos.e2exf.generator.intermediate.profileconfig;

import static eb.tresos.e2exf.GeneratorRun.PROJECT;
import static eb.tresos.e2exf.GeneratorRun.PROPERTIES;
import static eb.tresos.e2exf.GeneratorRun.assertInOrder;
import static eb.tresos.e2exf.GeneratorRun.replace;
import static org.junit.jupiter.api.Assertions.assertEquals;

import eb.tresos.e2exf.GeneratorRun;

import java.io.IOException;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** How a parameter value is found: search locations in order, defaults by data type, enum mapping. */
class SystemDescriptionParameterReaderTest {

    /**
     * Passed as the first snippet to assertInOrder, so the values that follow are matched after
     * the Speed inverse transformer's state-machine configuration.
     */
    private static final String SPEED_SM_CONFIG = "E2EXF_DEF_CFG_INVXF_P01_INPLACE(Speed) =";

    @TempDir
    Path dir;

    @Test
    void theFirstSearchLocationWithAValueWins() throws IOException {
        final GeneratorRun run = GeneratorRun.run(dir);

        run.assertSucceeded();
        // com spec props (7) before the transformation description (5)
        assertInOrder(run.file("src/E2EXf_PartitionApi.c"), SPEED_SM_CONFIG, "{ /* E2E_SMConfig */",
                "7U, /* windowSizeValid */");
    }

    @Test
    void aLaterSearchLocationIsUsedWhenAnEarlierHasNoValue() throws IOException {
        // Deleting the value 7 leaves the com spec props without a windowSizeValid, so the
        // transformation description's 5 is the next value found.
        final GeneratorRun run = GeneratorRun.run(dir,
                replace(PROJECT, "<WindowSizeValid>7</WindowSizeValid>", ""), PROPERTIES);

        run.assertSucceeded();
        assertInOrder(run.file("src/E2EXf_PartitionApi.c"), SPEED_SM_CONFIG, "{ /* E2E_SMConfig */",
                "5U, /* windowSizeValid */");
    }

    @Test
    void withoutAValueTheDefaultOfTheDataTypeIsUsed() throws IOException {
        final String param = "E2EPROFILE_01.E2EConfig.1.ConfigParam00";
        // The concatenation gives ConfigParam005 to ConfigParam007: an integer mapped to the
        // description's offset, a boolean mapped to clearFromValidToInvalid, and an integer list
        // with no mapping. The project sets none of them.
        final GeneratorRun run = GeneratorRun.run(dir, PROJECT, PROPERTIES
                + param + "5.Name = anInteger\n" + param + "5.DataType = integer\n"
                + param + "5.SystemDescMapping001 = EndToEndTransformationDescription.offset\n"
                + param + "6.Name = aBoolean\n" + param + "6.DataType = boolean\n"
                + param + "6.SystemDescMapping001 = EndToEndTransformationComSpecProps.clearFromValidToInvalid\n"
                + param + "7.Name = aList\n" + param + "7.DataType = integerlist\n");

        run.assertSucceeded();
        // The expected defaults are 0U for the integer, FALSE for the boolean and a one-element
        // list holding 0U.
        assertInOrder(run.file("src/E2EXf_PartitionApi.c"), "E2EXF_DEF_CFG_XF_P01_INPLACE(Speed) =",
                "0U, /* anInteger */", "FALSE, /* aBoolean */", "{ /* aList */\n            0U\n        }\n    },");
    }

    @Test
    void anUnsetTransitToInvalidExtendedOfTheDescriptionIsTrue() throws IOException {
        final String param = "E2ESM.E2EConfig.1.ConfigParam003";
        // The description gains an empty E2eProfileCompatibilityProps with no
        // transitToInvalidExtended inside it, and the new parameter maps to that unset field.
        final GeneratorRun run = GeneratorRun.run(dir,
                replace(PROJECT, "<WindowSizeValid>5</WindowSizeValid>",
                        "<WindowSizeValid>5</WindowSizeValid><E2eProfileCompatibilityProps/>"),
                PROPERTIES + param + ".Name = transitToInvalidExtended\n" + param + ".DataType = boolean\n" + param
                        + ".SystemDescMapping001 = EndToEndTransformationDescription.transitToInvalidExtended\n");

        run.assertSucceeded();
        assertInOrder(run.file("src/E2EXf_PartitionApi.c"), SPEED_SM_CONFIG, "{ /* E2E_SMConfig */",
                "TRUE /* transitToInvalidExtended */");
    }

    @Test
    void anEnumValueGivesTheConstantOfItsMapping() throws IOException {
        // LOWER_12_BIT has a constant mapping, so the dataIDMode is written as
        // E2E_P01_DATAID_NIBBLE.
        final GeneratorRun run = GeneratorRun.run(dir, replace(PROJECT, "ALL_16_BIT", "LOWER_12_BIT"), PROPERTIES);

        run.assertSucceeded();
        assertInOrder(run.file("src/E2EXf_PartitionApi.c"), "E2EXF_DEF_CFG_XF_P01_INPLACE(Speed) =",
                "E2E_P01_DATAID_NIBBLE, /* dataIDMode */");
    }

    @Test
    void anEnumValueWithoutMappingStops() throws IOException {
        final GeneratorRun run = GeneratorRun.run(dir, replace(PROJECT, "ALL_16_BIT", "LOWER_8_BIT"), PROPERTIES);

        // LOWER_8_BIT has no mapping, so the run stops with exit code 1 and no generated files are
        // written.
        assertEquals(1, run.exitCode);
        run.assertPrinted("FATAL: No constant mapping for \"LOWER_8_BIT\" found.");
        assertEquals(List.of(), run.files());
    }
}
