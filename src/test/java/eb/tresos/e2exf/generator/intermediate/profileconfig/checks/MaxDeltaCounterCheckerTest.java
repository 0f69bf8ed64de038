/*
 * Runs the generator with the MaxDeltaCounter values of the project changed and checks the
 * E2EXFGEN_7 range error at both ends of each profile's range. It also checks that values at a
 * profile's limits generate without that error. For PROFILE_01 the range check is made on
 * maxDeltaCounterInit + 1. Client and server values already at 1 and 65535 raise neither the
 * E2EXFGEN_23 nor the E2EXFGEN_24 warning. Tests that run more than once create a separate
 * subfolder for each run.
 */
package eb.tresos.e2exf.generator.intermediate.profileconfig.checks;

import static eb.tresos.e2exf.GeneratorRun.PROJECT;
import static eb.tresos.e2exf.GeneratorRun.PROPERTIES;
import static eb.tresos.e2exf.GeneratorRun.assertInOrder;
import static eb.tresos.e2exf.GeneratorRun.replace;
import static eb.tresos.e2exf.GeneratorRun.replaceAfter;

import eb.tresos.e2exf.GeneratorRun;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * maxDeltaCounter within 1..MaxValidMaxDeltaCounter, maxDeltaCounterInit (PROFILE_01) checked as value + 1, and
 * the client and server inverse transformers forced to 1 and to the profile maximum.
 */
class MaxDeltaCounterCheckerTest {

    @TempDir
    Path dir;

    /** The base with the maxDeltaCounter of the PROFILE_04m description set (all client/server transformers). */
    private GeneratorRun runWithMethodProfileMaxDeltaCounter(final String folder, final long value)
            throws IOException {
        // The output goes into its own subfolder so that several runs in one test don't share
        // files. Only the <MaxDeltaCounter>3< after the PROFILE_04m profile name is changed.
        return GeneratorRun.run(Files.createDirectory(dir.resolve(folder)), replaceAfter(PROJECT,
                "<ProfileName>PROFILE_04m", "<MaxDeltaCounter>3<", "<MaxDeltaCounter>" + value + "<"), PROPERTIES);
    }

    @Test
    void aMaxDeltaCounterOutsideOneToTheProfileMaximumIsAnError() throws IOException {
        // 0 is one below the lower bound 1 and 65536 one above the PROFILE_04m maximum of 65535,
        // so both must be rejected.
        for (final long value : new long[] {0, 65536}) {
            final GeneratorRun run = runWithMethodProfileMaxDeltaCounter("v" + value, value);

            run.assertFailed();
            run.assertPrinted("ERROR E2EXFGEN_7: The configured maxDeltaCounter " + value
                    + " is out of range for the E2E profile PROFILE_04m: it must be between 1 and 65535.");
        }
    }

    @Test
    void theProfileMaximumIsAcceptedAndKeptOnTheServerSide() throws IOException {
        final GeneratorRun run = runWithMethodProfileMaxDeltaCounter("max", 65535);

        run.assertSucceeded();
        run.assertNotPrinted("ERROR E2EXFGEN_7");
        run.assertNotPrinted("WARNING E2EXFGEN_24");
        // Both the SetCall and the SetReturn configurations keep the maximum unchanged.
        assertInOrder(run.file("src/E2EXf_Safety_PartitionApi.c"), "(SetCall) =", "65535U /* maxDeltaCounter */",
                "(SetReturn) =", "65535U /* maxDeltaCounter */");
    }

    @Test
    void maxDeltaCounterInitIsCheckedAsValuePlusOne() throws IOException {
        // maxDeltaCounterInit is maxDeltaCounter - 1, PROFILE_01 allows 1..14
        final GeneratorRun tooLarge = GeneratorRun.run(Files.createDirectory(dir.resolve("15")),
                replace(PROJECT, "<MaxDeltaCounter>2<", "<MaxDeltaCounter>15<"), PROPERTIES);
        // Example: 15 gives an init of 14, checked as 14 + 1 = 15, which is above 14 and fails. 14
        // gives 13, checked as 14, which passes.
        final GeneratorRun largest = GeneratorRun.run(Files.createDirectory(dir.resolve("14")),
                replace(PROJECT, "<MaxDeltaCounter>2<", "<MaxDeltaCounter>14<"), PROPERTIES);

        tooLarge.assertFailed();
        tooLarge.assertPrinted("ERROR E2EXFGEN_7: The configured maxDeltaCounter 15 is out of range for the E2E"
                + " profile PROFILE_01: it must be between 1 and 14.");
        largest.assertSucceeded();
        // The accepted run writes the init as 14 - 1 = 13.
        assertInOrder(largest.file("src/E2EXf_PartitionApi.c"), "13U /* maxDeltaCounterInit */");
    }

    @Test
    void clientAndServerValuesThatNeedNoForcingGiveNoWarning() throws IOException {
        // The template replaces a mapping's closing tag, so it inserts com spec props with the
        // end-to-end check enabled and the given MaxDeltaCounter, then closes the mapping again.
        final String comSpec = "<TransformationComSpecProps type=\"EndToEndTransformationComSpecProps\">"
                + "<DisableEndToEndCheck>false</DisableEndToEndCheck><MaxDeltaCounter>%d</MaxDeltaCounter>"
                + "</TransformationComSpecProps></ClientServerToSignalMapping>";
        // R_Get gets 1 and P_Set gets 65535, the two values the warnings would otherwise force.
        final String project = replaceAfter(replaceAfter(PROJECT,
                "name=\"R_Get\"/>", "</ClientServerToSignalMapping>", String.format(comSpec, 1)),
                "name=\"P_Set\"/>", "</ClientServerToSignalMapping>", String.format(comSpec, 65535));
        final GeneratorRun run = GeneratorRun.run(dir, project, PROPERTIES);

        run.assertSucceeded();
        run.assertNotPrinted("WARNING E2EXFGEN_23");
        run.assertNotPrinted("WARNING E2EXFGEN_24");
        // GetReturn keeps 1 and SetCall keeps 65535, so neither value was changed.
        assertInOrder(run.file("src/E2EXf_Safety_PartitionApi.c"), "(GetReturn) =", "1U /* maxDeltaCounter */",
                "(SetCall) =", "65535U /* maxDeltaCounter */");
    }
}
