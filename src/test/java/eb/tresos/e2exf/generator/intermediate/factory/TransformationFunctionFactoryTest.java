/*
 * Feeds the generator projects with one broken detail each in the E2E transformation technologies,
 * their transformer chains or the implementation mappings, and checks the resulting message.
 * Errors end the run with failure and no files, while warnings let it succeed. The edits rely on
 * replace and replaceAfter, which fail the test when their target is missing, so each variant is
 * sure to differ from the base project.
 */
package eb.tresos.e2exf.generator.intermediate.factory;

import static eb.tresos.e2exf.GeneratorRun.PROJECT;
import static eb.tresos.e2exf.GeneratorRun.PROPERTIES;
import static eb.tresos.e2exf.GeneratorRun.replace;
import static eb.tresos.e2exf.GeneratorRun.replaceAfter;
import static org.junit.jupiter.api.Assertions.assertEquals;

import eb.tresos.e2exf.GeneratorRun;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The checks of the transformation technology, its chain and its header before a transformer is built. */
class TransformationFunctionFactoryTest {

    /**
     * Anchor inside the P01 technology description, so header edits after it skip the technologies
     * described before it.
     */
    private static final String P01_DESCRIPTION = "<ProfileName>PROFILE_01";
    /**
     * The P01 chain of the base project: the SomeIp serializer followed by the E2E_P01 technology.
     */
    private static final String P01_CHAIN =
            "<TransformerChains>/Xf/SomeIp</TransformerChains><TransformerChains>/Xf/E2E_P01</TransformerChains>";

    @TempDir
    Path dir;

    private GeneratorRun run(final String project) throws IOException {
        return GeneratorRun.run(dir, project, PROPERTIES);
    }

    /**
     * Changes the first UpperHeaderBitsToShift of 64 after the PROFILE_01 anchor, leaving the
     * value of P04m untouched.
     */
    private static String upperHeaderBitsOfP01(final String project, final int bits) {
        return replaceAfter(project, P01_DESCRIPTION, "<UpperHeaderBitsToShift>64<",
                "<UpperHeaderBitsToShift>" + bits + "<");
    }

    @Test
    void upperHeaderBitsMustBeAMultipleOfEight() throws IOException {
        // 60 fails the multiple-of-8 check, which gives error 9.
        final GeneratorRun run = run(upperHeaderBitsOfP01(PROJECT, 60));

        run.assertFailed();
        run.assertPrinted("ERROR E2EXFGEN_9: The upperHeaderBitsToShift value 60 of the transformation technology"
                + " E2E_P01 is invalid: it must be a multiple of 8.");
    }

    @Test
    void someIpExpects64UpperHeaderBits() throws IOException {
        // 56 is a multiple of 8 but not the 64 that SOMEIP needs, so error 5 is reported instead.
        final GeneratorRun run = run(upperHeaderBitsOfP01(PROJECT, 56));

        run.assertFailed();
        run.assertPrinted("ERROR E2EXFGEN_5: The upperHeaderBitsToShift value 56 of the transformation technology"
                + " E2E_P01 is invalid: for the serialization protocol SOMEIP it must be 64.");
    }

    @Test
    void comBasedExpectsNoUpperHeaderBitsAndNoHeader() throws IOException {
        // replace switches the protocol everywhere and P01 gets 0 upper bits, so P01 is reported
        // for its header length 16. P04m, still at 64 bits, is reported for the COMBased rule of 0
        // bits.
        final GeneratorRun run = run(upperHeaderBitsOfP01(replace(PROJECT, "<Protocol>SOMEIP", "<Protocol>COMBased"), 0));

        run.assertFailed();
        run.assertPrinted("ERROR E2EXFGEN_6: The header length 16 of the transformation technology E2E_P01 is invalid:"
                + " for the serialization protocol COMBased and the E2E profile PROFILE_01 it must be 0"
                + " (constraint constr_3152).");
        run.assertPrinted("ERROR E2EXFGEN_5: The upperHeaderBitsToShift value 64 of the transformation technology"
                + " E2E_P04m is invalid: for the serialization protocol COMBased it must be 0.");
    }

    @Test
    void headerLengthMustBeAMultipleOfEight() throws IOException {
        // 20 is not a multiple of 8, which yields error 8.
        final GeneratorRun run = run(replace(PROJECT, "<HeaderLength>16<", "<HeaderLength>20<"));

        run.assertFailed();
        run.assertPrinted("ERROR E2EXFGEN_8: The header length 20 of the transformation technology E2E_P01 is invalid:"
                + " it must be a multiple of 8.");
    }

    @Test
    void theChainNeedsExactlyOneSerializer() throws IOException {
        // Dropping SomeIp leaves the chain with no serializer, so the count is 0.
        final GeneratorRun none = run(replace(PROJECT, P01_CHAIN, "<TransformerChains>/Xf/E2E_P01</TransformerChains>"));
        // The second variant runs in its own subfolder because each run writes its files into the
        // folder it gets. It inserts a new SERIALIZER technology SomeIp2 ahead of SomeIp in the
        // chain, which gives a count of 2.
        final GeneratorRun two = GeneratorRun.run(Files.createDirectory(dir.resolve("two")),
                replace(replace(PROJECT, P01_CHAIN, "<TransformerChains>/Xf/SomeIp2</TransformerChains>" + P01_CHAIN),
                        "<DataTransformation name=\"Chain_P01\">",
                        "<TransformationTechnology name=\"SomeIp2\"><TransformerClass>SERIALIZER</TransformerClass>"
                                + "</TransformationTechnology><DataTransformation name=\"Chain_P01\">"),
                PROPERTIES);

        final String message = "ERROR E2EXFGEN_3: The transformer chain of the data transformation Chain_P01 used by"
                + " the XfrmImplementationMapping Speed contains %d transformation technologies with transformer class"
                + " SERIALIZER, but exactly one is required.";
        none.assertFailed();
        none.assertPrinted(String.format(message, 0));
        two.assertFailed();
        two.assertPrinted(String.format(message, 2));
    }

    @Test
    void theTechnologyMustBeInTheChain() throws IOException {
        // The chain keeps only SomeIp, so E2E_P01 is missing from the chain that its own mapping
        // refers to.
        final GeneratorRun run = run(replace(PROJECT, P01_CHAIN, "<TransformerChains>/Xf/SomeIp</TransformerChains>"));

        run.assertFailed();
        run.assertPrinted("ERROR E2EXFGEN_4: The transformation technology E2E_P01 referenced by the"
                + " XfrmImplementationMapping Speed is not part of the transformer chain of the data transformation"
                + " Chain_P01. No transformer is generated for this mapping.");
    }

    @Test
    void anotherTechnologyIsIgnoredWithAWarning() throws IOException {
        // Only the version of E2E_P01 changes; the warning still lists every expected value beside
        // the one found.
        final GeneratorRun run = run(replaceAfter(PROJECT, "name=\"E2E_P01\">", "<Version>1.0.0<", "<Version>1.1.0<"));

        run.assertSucceeded();
        run.assertPrinted("WARNING E2EXFGEN_2: The transformation technology /Xf/E2E_P01 referenced by the"
                + " XfrmImplementationMapping Speed is not a valid E2E transformation technology: version should be"
                + " 1.0.0 but is 1.1.0, protocol should be E2E but is E2E, transformer class should be SAFETY but is"
                + " SAFETY. The mapping is ignored.");
        // With Speed ignored, no files of the default partition are written; only the general
        // headers and the Safety partition files remain.
        assertEquals(List.of("include/E2EXf_Api.h", "include/E2EXf_Cfg.h", "include/E2EXf_Safety_PartitionApi.h",
                "src/E2EXf_Safety_PartitionApi.c"), run.files());
    }

    @Test
    void aMappingWithoutTechnologyIsReported() throws IOException {
        // Removing the technology reference of Speed leaves nothing to resolve, which error
        // XFRMGEN_6 reports.
        final GeneratorRun run = run(replace(PROJECT,
                "<XfrmTransformationTechnologyRef>/Xf/E2E_P01</XfrmTransformationTechnologyRef>", ""));

        run.assertFailed();
        run.assertPrinted("ERROR XFRMGEN_6: The TransformationTechnology of XfrmTransformationTechnologyRef referenced"
                + " by the XfrmImplementationMapping Speed is not found in the system description.");
    }

    @Test
    void clientServerParametersOfASignalGroupAreIgnoredWithAWarning() throws IOException {
        // Switches the signal reference of Speed to a signal group reference and adds an
        // extract-header-fields parameter; the warning names both client/server parameters and the
        // run still succeeds.
        final GeneratorRun run = run(replace(replace(PROJECT,
                "<XfrmISignalRefChoice><XfrmSignalRef>/Sig/Speed</XfrmSignalRef></XfrmISignalRefChoice>",
                "<XfrmISignalGroupRefChoice><XfrmSignalGroupRef>/Sig/Speed</XfrmSignalGroupRef></XfrmISignalGroupRefChoice>"),
                "/E2E_P01</XfrmTransformationTechnologyRef>",
                "/E2E_P01</XfrmTransformationTechnologyRef><XfrmTransformerClassExtractProtocolHeaderFields>"
                        + "SERIALIZER</XfrmTransformerClassExtractProtocolHeaderFields>"));

        run.assertSucceeded();
        run.assertPrinted("WARNING E2EXFGEN_12: The client/server parameters"
                + " (XfrmCSTransactionHandleImplementationDataTypeRef, XfrmTransformerClassExtractProtocolHeaderFields)"
                + " of the XfrmImplementationMapping Speed are ignored, because the mapping refers to an ISignal group.");
    }

    @Test
    void aMethodProfileIsRefusedForSenderReceiver() throws IOException {
        // Three edits put Speed, a sender/receiver mapping, on P04m: its technology reference,
        // then the chain and the technology after its ISignal.
        String project = replaceAfter(PROJECT, "<XfrmImplementationMapping name=\"Speed\">", "E2E_P01", "E2E_P04m");
        project = replaceAfter(project, "<ISignal name=\"Speed\">", "Chain_P01", "Chain_P04m");
        final GeneratorRun run = run(replaceAfter(project, "<ISignal name=\"Speed\">", "E2E_P01", "E2E_P04m"));

        run.assertFailed();
        run.assertPrinted("ERROR E2EXFGEN_16: The XfrmImplementationMapping Speed is used for sender/receiver"
                + " communication, but its E2E profile PROFILE_04m is a method profile, which is only allowed for"
                + " client/server communication. No transformer is generated for this mapping.");
    }
}
