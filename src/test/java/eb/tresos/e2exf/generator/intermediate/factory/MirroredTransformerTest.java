/*
 * Breaks the pairing of the client transformer GetCall with its return transformer GetReturn in
 * one way per test and checks the error that the paired-transformer lookup reports. Edits go
 * through replaceAfter, anchored on the GetReturn mapping or the GetReturn ISignal. Only the first
 * match after the anchor changes, so GetCall keeps its settings.
 */
package eb.tresos.e2exf.generator.intermediate.factory;

import static eb.tresos.e2exf.GeneratorRun.PROJECT;
import static eb.tresos.e2exf.GeneratorRun.PROPERTIES;
import static eb.tresos.e2exf.GeneratorRun.replaceAfter;

import eb.tresos.e2exf.GeneratorRun;

import java.io.IOException;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The lookup of the paired client/server transformer (GetCall with GetReturn) and its mismatch reports. */
class MirroredTransformerTest {

    private static final String RETURN_MAPPING = "<XfrmImplementationMapping name=\"GetReturn\">";
    private static final String RETURN_SIGNAL = "<ISignal name=\"GetReturn\">";
    /**
     * Common start of the pairing error messages, after the error code.
     */
    private static final String PAIRED = "Paired client/server transformers must ";

    @TempDir
    Path dir;

    private GeneratorRun run(final String project) throws IOException {
        return GeneratorRun.run(dir, project, PROPERTIES);
    }

    @Test
    void differentProfilesAreReported() throws IOException {
        // Three edits move GetReturn to P01: the technology of its mapping, then the data
        // transformation and the technology referenced after its ISignal.
        String project = replaceAfter(PROJECT, RETURN_MAPPING, "E2E_P04m", "E2E_P01");
        project = replaceAfter(project, RETURN_SIGNAL, "Chain_P04m", "Chain_P01");
        final GeneratorRun run = run(replaceAfter(project, RETURN_SIGNAL, "E2E_P04m", "E2E_P01"));

        run.assertFailed();
        run.assertPrinted("ERROR E2EXFGEN_20: " + PAIRED + "use the same E2E profile, but the XfrmImplementationMapping"
                + " GetCall (system signal /Sig/SysGetCall) uses profile PROFILE_04m and the XfrmImplementationMapping"
                + " GetReturn (system signal /Sig/SysGetReturn) uses profile PROFILE_01.");
        // Besides the mismatch, P01 is refused on its own because it is not a method profile, yet
        // it sits on a client/server mapping.
        run.assertPrinted("ERROR E2EXFGEN_15: The XfrmImplementationMapping GetReturn is used for client/server"
                + " communication, but its E2E profile PROFILE_01 is not a method profile. No transformer is generated"
                + " for this mapping.");
    }

    @Test
    void differentSourceIdsAreReported() throws IOException {
        // Only the source ID after GetReturn's ISignal changes, 7 becomes 8, while GetCall keeps
        // 7.
        final GeneratorRun run = run(replaceAfter(PROJECT, RETURN_SIGNAL, "<SourceId>7<", "<SourceId>8<"));

        run.assertFailed();
        run.assertPrinted("ERROR E2EXFGEN_21: " + PAIRED + "use the same source ID, but the XfrmImplementationMapping"
                + " GetCall (system signal /Sig/SysGetCall) uses source ID 7 and the XfrmImplementationMapping"
                + " GetReturn (system signal /Sig/SysGetReturn) uses source ID 8.");
    }

    @Test
    void differentPartitionsAreReported() throws IOException {
        // Moves the GetReturn mapping from the Safety to the Comfort partition.
        final GeneratorRun run = run(replaceAfter(PROJECT, RETURN_MAPPING, "/EcuC/Safety", "/EcuC/Comfort"));

        run.assertFailed();
        run.assertPrinted("ERROR E2EXFGEN_19: " + PAIRED + "be assigned to the same partition, but the"
                + " XfrmImplementationMapping GetCall (system signal /Sig/SysGetCall) is assigned to partition Safety"
                + " and the XfrmImplementationMapping GetReturn (system signal /Sig/SysGetReturn) to partition"
                + " Comfort.");
    }

    @Test
    void aMissingMirrorIsReported() throws IOException {
        // (?s) lets the lazy .*? span lines, so the whole GetReturn mapping up to its own closing
        // tag is removed and GetCall is left without a mirror.
        final GeneratorRun run = run(PROJECT.replaceFirst("(?s)" + RETURN_MAPPING + ".*?</XfrmImplementationMapping>", ""));

        run.assertFailed();
        run.assertPrinted("ERROR E2EXFGEN_18: No paired transformer was found for the XfrmImplementationMapping"
                + " GetCall: no XfrmImplementationMapping transforms the system signal paired with /Sig/SysGetCall in"
                + " the client/server to signal mapping /Map/Get. No transformer is generated for this mapping.");
    }
}
