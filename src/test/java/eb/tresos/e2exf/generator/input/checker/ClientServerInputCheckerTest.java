/*
 * Checks the two input errors for client/server signals by adding a second implementation mapping,
 * GetCall2, on the P04m technology and pointing it at a chosen ISignal. Both cases must end the
 * generation with failure and write no files.
 */
package eb.tresos.e2exf.generator.input.checker;

import static eb.tresos.e2exf.GeneratorRun.PROJECT;
import static eb.tresos.e2exf.GeneratorRun.PROPERTIES;
import static eb.tresos.e2exf.GeneratorRun.replace;
import static eb.tresos.e2exf.GeneratorRun.replaceAfter;

import eb.tresos.e2exf.GeneratorRun;

import java.io.IOException;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** CSiSignalToSystemSignalMappingChecker and CSMultipleReceiversChecker on a second mapping GetCall2. */
class ClientServerInputCheckerTest {

    /**
     * Ends with </module> because it replaces the module's first closing tag, so the new mapping
     * becomes the last child of the E2EXf module; %s receives the ISignal path.
     */
    private static final String SECOND_MAPPING = "<XfrmImplementationMapping name=\"GetCall2\">"
            + "<XfrmTransformationTechnologyRef>/Xf/E2E_P04m</XfrmTransformationTechnologyRef>"
            + "<XfrmSignal><XfrmSignalChoice><XfrmISignalRefChoice><XfrmSignalRef>%s</XfrmSignalRef>"
            + "</XfrmISignalRefChoice></XfrmSignalChoice></XfrmSignal></XfrmImplementationMapping></module>";

    private static final String RETURN_SIGNAL_START = "<ISignal name=\"GetReturn\">";

    @TempDir
    Path dir;

    private static String withSecondMapping(final String project, final String signal) {
        return replaceAfter(project, "<module name=\"E2EXf\">", "</module>", String.format(SECOND_MAPPING, signal));
    }

    @Test
    void twoISignalsOfOneClientServerSystemSignalAreAnError() throws IOException {
        // Adds an ISignal GetCall2 on the same system signal SysGetCall as GetCall, placed before
        // GetReturn's ISignal, so two ISignals now serve one client/server system signal.
        final String project = replace(PROJECT, RETURN_SIGNAL_START,
                "<ISignal name=\"GetCall2\"><SystemSignal>/Sig/SysGetCall</SystemSignal></ISignal>" + RETURN_SIGNAL_START);
        final GeneratorRun run = GeneratorRun.run(dir, withSecondMapping(project, "/Sig/GetCall2"), PROPERTIES);

        run.assertFailed();
        run.assertPrinted("ERROR E2EXFGEN_25: Several ISignals (/Sig/GetCall, /Sig/GetCall2) used by"
                + " XfrmImplementationMappings refer to the system signal /Sig/SysGetCall of a client/server"
                + " communication, but only one ISignal per client/server system signal is allowed.");
    }

    @Test
    void twoMappingsOfOneClientServerISignalAreAnError() throws IOException {
        // Here the second mapping points at the existing ISignal GetCall, which gives that ISignal
        // two transformers.
        final GeneratorRun run = GeneratorRun.run(dir, withSecondMapping(PROJECT, "/Sig/GetCall"), PROPERTIES);

        run.assertFailed();
        run.assertPrinted("ERROR E2EXFGEN_27: Several XfrmImplementationMappings (GetCall, GetCall2) refer to the"
                + " ISignal /Sig/GetCall of a client/server communication, but only one transformer per client/server"
                + " ISignal is allowed.");
    }
}
