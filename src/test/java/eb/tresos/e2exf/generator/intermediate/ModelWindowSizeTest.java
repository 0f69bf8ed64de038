/*
 * Checks the window size macro of E2EXf_Cfg.h, which takes the largest window size over all
 * deserializers of every partition. The value is raised to at least 1 and cut to 254 with a
 * warning. The cfg helper asserts a successful run before returning the header, so every test also
 * fails when generation fails.
 */
package eb.tresos.e2exf.generator.intermediate;

import static eb.tresos.e2exf.GeneratorRun.PROJECT;
import static eb.tresos.e2exf.GeneratorRun.PROPERTIES;
import static eb.tresos.e2exf.GeneratorRun.replace;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import eb.tresos.e2exf.GeneratorRun;

import java.io.IOException;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The E2E state machine window-size maximum of E2EXf_Cfg.h over all deserializers. */
class ModelWindowSizeTest {

    private static final String VALID_MACRO = "#define E2ESM_MAX_WINDOW_SIZE_VALID ";

    @TempDir
    Path dir;

    private String cfg(final String project, final String properties) throws IOException {
        final GeneratorRun run = GeneratorRun.run(dir, project, properties);
        run.assertSucceeded();
        return run.file("include/E2EXf_Cfg.h");
    }

    @Test
    void theClientDeserializerCountsToo() throws IOException {
        // sender/receiver deserializer 7, client deserializer 9 (in another partition)
        assertTrue(cfg(replace(PROJECT, "<WindowSizeValid>2<", "<WindowSizeValid>9<"), PROPERTIES)
                .contains(VALID_MACRO + "9U"));
    }

    @Test
    void theMaximumIsAtLeastOne() throws IOException {
        // Setting every WindowSizeValid to 0 still yields 1U, the lower bound of the macro.
        assertTrue(cfg(PROJECT.replaceAll("<WindowSizeValid>\\d+<", "<WindowSizeValid>0<"), PROPERTIES)
                .contains(VALID_MACRO + "1U"));
    }

    @Test
    void aMaximumAbove254IsReportedAndCut() throws IOException {
        // Raising the sender/receiver value from 7 to 255 exceeds the limit by one.
        final GeneratorRun run = GeneratorRun.run(dir,
                replace(PROJECT, "<WindowSizeValid>7<", "<WindowSizeValid>255<"), PROPERTIES);

        run.assertSucceeded();
        run.assertPrinted("WARNING E2EXFGEN_1: The largest configured E2E state machine window size valid (255) is"
                + " above the maximum allowed value 254. The value 254 is used instead.");
        assertTrue(run.file("include/E2EXf_Cfg.h").contains(VALID_MACRO + "254U"));
    }

    @Test
    void stateMachineMajorVersionOneUsesTheWindowSize() throws IOException {
        // Prefix of a third state machine property, windowSize, added to the properties so that
        // the major version 1 path can read WindowSize through its system description mapping.
        final String param = "E2ESM.E2EConfig.1.ConfigParam003.";
        // With SwMajorVersion 1 the maximum comes from WindowSize instead of WindowSizeValid. The
        // value 255 is cut to 254 under its own warning E2EXFGEN_28, and the VALID macro is not
        // written at all.
        final GeneratorRun run = GeneratorRun.run(dir,
                replace(replace(PROJECT, "<SwMajorVersion>2<", "<SwMajorVersion>1<"),
                        "<WindowSizeValid>7<", "<WindowSize>255</WindowSize><WindowSizeValid>7<"),
                PROPERTIES + param + "Name = windowSize\n" + param + "DataType = integer\n"
                        + param + "SystemDescMapping001 = EndToEndTransformationComSpecProps.windowSize\n");

        run.assertSucceeded();
        run.assertPrinted("WARNING E2EXFGEN_28: The largest configured E2E state machine window size (255) is above"
                + " the maximum allowed value 254. The value 254 is used instead.");
        final String cfg = run.file("include/E2EXf_Cfg.h");
        assertTrue(cfg.contains("#define E2ESM_MAX_WINDOW_SIZE 254U"));
        assertFalse(cfg.contains(VALID_MACRO));
    }
}
