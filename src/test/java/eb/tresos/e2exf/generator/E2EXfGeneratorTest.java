/*
 * Runs the generator end to end on the test project and checks the printed messages and the
 * generated C sources and headers. Each test starts a fresh run in its own temporary folder. The
 * run uses either the unchanged base project or a copy edited by replace, which fails the test
 * when its target text is absent. Most content checks use assertInOrder, so they fix both the
 * presence and the relative order of the expected lines, but not what lies between them.
 */
package eb.tresos.e2exf.generator;

import static eb.tresos.e2exf.GeneratorRun.PROJECT;
import static eb.tresos.e2exf.GeneratorRun.PROPERTIES;
import static eb.tresos.e2exf.GeneratorRun.assertInOrder;
import static eb.tresos.e2exf.GeneratorRun.replace;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import eb.tresos.e2exf.GeneratorRun;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** One test per job of JOBS.md, each through the host's runner on the base project of the tests. */
class E2EXfGeneratorTest {

    /**
     * JUnit creates a new empty folder for each test; the run writes the project, the properties
     * and the out folder into it.
     */
    @TempDir
    Path dir;

    @Test
    void j1SenderReceiverTransformers() throws IOException {
        final GeneratorRun run = GeneratorRun.run(dir);

        run.assertSucceeded();
        final String c = run.file("src/E2EXf_PartitionApi.c");
        // The asserted P01 values are counterOffset 8, dataID 16, header length 16 and 64 upper
        // header bits; the inverse transformer adds a state machine block before its PXX block.
        assertInOrder(c, "#include <E2E_P01.h>",
                "E2EXF_DEF_XFSTATEVAR_XF_P01_INPLACE(Speed);", "E2EXF_DEF_XFSTATEVAR_INVXF_P01_INPLACE(Speed);",
                "E2EXF_DEF_CFG_XF_P01_INPLACE(Speed) =", "{ /* E2E_P01Config */", "8U, /* counterOffset */",
                "16U, /* dataID */", "E2E_P01_DATAID_BOTH, /* dataIDMode */", "1U /* maxDeltaCounterInit */",
                "{ /* E2E_PXXConfig */", "64U, /* UpperHeaderBitsToShift */", "16U, /* HeaderLength */",
                "E2EXF_DEF_CFG_INVXF_P01_INPLACE(Speed) =", "{ /* E2E_P01Config */", "{ /* E2E_SMConfig */",
                "{ /* E2E_PXXConfig */",
                "E2EXF_DEF_FUNC_PARTITIONINIT_START", "E2EXF_INIT_XFSTATEVAR_XF_P01_INPLACE(Speed);",
                "E2EXF_INIT_XFSTATEVAR_INVXF_P01_INPLACE(Speed);", "E2EXF_DEF_FUNC_PARTITIONINIT_STOP",
                "E2EXF_DEF_FUNC_PARTITIONDEINIT",
                "E2EXF_DEF_FUNC_XF_P01_INPLACE(Speed)", "E2EXF_DEF_FUNC_INVXF_P01_INPLACE(Speed)");
        assertFalse(c.contains("P04m"), "a profile used only in another partition");
        final String h = run.file("include/E2EXf_PartitionApi.h");
        assertInOrder(h, "#include <E2E_P01_E2EXf.h>",
                "E2EXF_DECL_FUNC_PARTITIONINIT(_);", "E2EXF_DECL_FUNC_PARTITIONDEINIT(_);",
                "\\brief E2E transformer Speed (in-place)", "E2EXF_DECL_FUNC_XF_INPLACE(Speed);",
                "\\brief E2E inverse transformer Speed (in-place)", "E2EXF_DECL_FUNC_INVXF_INPLACE(Speed);");
        // The literal <TRANSFORMER_NAME> must not survive into the generated header.
        assertFalse(h.contains("<TRANSFORMER_NAME>"));
    }

    @Test
    void j2DeserializerWithDisabledEndToEndCheck() throws IOException {
        // Switching DisableEndToEndCheck to true turns the inverse transformer of Speed into the
        // no-check variant, whose configuration has only the PXX block.
        final GeneratorRun run = GeneratorRun.run(dir, replace(PROJECT,
                "<DisableEndToEndCheck>false", "<DisableEndToEndCheck>true"), PROPERTIES);

        run.assertSucceeded();
        final String c = run.file("src/E2EXf_PartitionApi.c");
        assertInOrder(c, "E2EXF_DEF_CFG_XF_P01_INPLACE(Speed) =",
                "E2EXF_DEF_CFG_INVXF_NO_CHECK_INPLACE(Speed) =\n{\n    { /* E2E_PXXConfig */",
                "E2EXF_DEF_FUNC_XF_P01_INPLACE(Speed)", "E2EXF_DEF_FUNC_INVXF_NO_CHECK_INPLACE(Speed)");
        assertFalse(c.contains("INVXF_P01"));
        assertFalse(c.contains("E2E_SMConfig"));
        // The header still declares the inverse transformer under the same name, and the no-check
        // include comes before the P01 one.
        assertInOrder(run.file("include/E2EXf_PartitionApi.h"), "#include <E2E_No_Check_E2EXf.h>",
                "#include <E2E_P01_E2EXf.h>", "E2EXF_DECL_FUNC_XF_INPLACE(Speed);",
                "\\brief E2E inverse transformer Speed (in-place)", "E2EXF_DECL_FUNC_INVXF_INPLACE(Speed);");
    }

    @Test
    void j3ClientServerTransformers() throws IOException {
        final GeneratorRun run = GeneratorRun.run(dir);

        run.assertSucceeded();
        // Both warnings concern maxDeltaCounter 3 of inverse transformers. The client side one,
        // GetReturn, is forced to 1, and the server side one, SetCall, is forced to 65535. The
        // forward transformers GetCall and SetReturn keep 3, as the C file below shows.
        run.assertPrinted("WARNING E2EXFGEN_23: The configured maxDeltaCounter 3 of a client side inverse transformer"
                + " is not supported: on the client side it must be 1. The value 1 is used instead.");
        run.assertPrinted("WARNING E2EXFGEN_24: The configured maxDeltaCounter 3 of a server side inverse transformer"
                + " differs from the maximum valid value 65535 of its E2E profile. The value 65535 is used instead.");
        final String c = run.file("src/E2EXf_Safety_PartitionApi.c");
        // SOURCE macros hold the client pair GetCall/GetReturn and SINK macros hold the server
        // pair SetCall/SetReturn; the client function also receives the source ID 7U.
        assertInOrder(c, "#include <E2E_P04m.h>", "E2EXF_DEF_XFSTATEVAR_CS_P04m(GetCall, GetReturn);",
                "E2EXF_SOURCE_DEF_CFG_XF_P04m_OUTOFPLACE(GetCall) =", "256U, /* dataID */", "3U /* maxDeltaCounter */",
                "E2EXF_SOURCE_DEF_CFG_INVXF_P04m_OUTOFPLACE(GetReturn) =", "1U /* maxDeltaCounter */",
                "{ /* E2E_SMConfig */",
                "E2EXF_SINK_DEF_CFG_INVXF_P04m_OUTOFPLACE(SetCall) =", "65535U /* maxDeltaCounter */",
                "E2EXF_SINK_DEF_CFG_XF_P04m_OUTOFPLACE(SetReturn) =", "3U /* maxDeltaCounter */",
                "E2EXF_DEF_FUNC_PARTITIONINIT_START\nE2EXF_INIT_XFSTATEVAR_CS_P04m(GetCall, GetReturn);\n"
                        + "E2EXF_DEF_FUNC_PARTITIONINIT_STOP",
                "E2EXF_SOURCE_DEF_FUNC_P04m(GetCall, E2EXF_OUTOFPLACE, GetReturn, E2EXF_OUTOFPLACE, 7U)",
                "E2EXF_SINK_DEF_FUNC_P04m(SetReturn, E2EXF_OUTOFPLACE, SetCall, E2EXF_OUTOFPLACE)");
        assertInOrder(run.file("include/E2EXf_Safety_PartitionApi.h"), "#include <E2E_P04m_E2EXf.h>",
                "E2EXF_DECL_FUNC_PARTITIONINIT(_Safety_);",
                "\\brief E2E transformer GetCall (client/server, out-of-place)",
                "\\brief E2E inverse transformer GetReturn (client/server, out-of-place)",
                "client transformer GetCall.", "client transformer GetReturn.",
                "E2EXF_SOURCE_DECL_FUNC(GetCall, E2EXF_OUTOFPLACE, GetReturn, E2EXF_OUTOFPLACE)",
                "\\brief E2E transformer SetReturn (client/server, out-of-place)",
                "\\brief E2E inverse transformer SetCall (client/server, out-of-place)",
                "E2EXF_SINK_DECL_FUNC(SetReturn, E2EXF_OUTOFPLACE, SetCall, E2EXF_OUTOFPLACE)");
    }

    @Test
    void j4GeneralHeaders() throws IOException {
        final GeneratorRun run = GeneratorRun.run(dir);

        run.assertSucceeded();
        assertInOrder(run.file("include/E2EXf_Api.h"),
                "#include <E2EXf_PartitionApi.h>", "#include <E2EXf_Safety_PartitionApi.h>");
        // Each macro mirrors one input: the version info API switch, E2EWaitForFirstData as TRUE,
        // and the largest WindowSizeValid of the deserializers, 7.
        assertInOrder(run.file("include/E2EXf_Cfg.h"), "#define E2EXF_VERSION_INFO_API STD_ON",
                "#define E2EXF_XFRMBUFFERLENGTH_TYPE uint32", "#define E2EXF_IN_USE STD_ON",
                "#define E2EXF_WAIT_FOR_FIRST_DATA_INIT_VALUE TRUE", "#define E2ESM_MAX_WINDOW_SIZE_VALID 7U");
    }

    @Test
    void j5AnErrorEndsGenerationWithFailure() throws IOException {
        // A header length of 24 breaks the SOMEIP rule for PROFILE_01, which requires 16.
        final GeneratorRun run = GeneratorRun.run(dir,
                replace(PROJECT, "<HeaderLength>16<", "<HeaderLength>24<"), PROPERTIES);

        run.assertFailed();
        run.assertPrinted("ERROR E2EXFGEN_6: The header length 24 of the transformation technology E2E_P01 is invalid:"
                + " for the serialization protocol SOMEIP and the E2E profile PROFILE_01 it must be 16"
                + " (constraint constr_3151).");
        // No line starting with INFO XFRMGEN_2 may appear once the error has been reported.
        run.assertNotPrinted("INFO XFRMGEN_2");
    }

    @Test
    void j6VerifyModeChecksWithoutWritingAndUnknownModesAreRefused() throws IOException {
        // The default and verify runs get separate subfolders because each run writes its project
        // files and out folder into the folder it is given.
        final GeneratorRun generated = GeneratorRun.run(Files.createDirectory(dir.resolve("default")));
        final Path folder = Files.createDirectory(dir.resolve("verify"));
        final GeneratorRun verified = GeneratorRun.run(folder, PROJECT, PROPERTIES, "verify");

        generated.assertSucceeded();
        assertEquals(0, verified.exitCode);
        // Verify mode must print exactly what generation printed and return exit code 0, yet leave
        // the out folder absent, so files() yields an empty list.
        assertEquals(generated.lines, verified.lines);
        assertEquals(List.of(), verified.files());
        // An unknown mode reuses the verify folder, which still has no output, and must end with
        // exit code 2 and a usage line listing the accepted modes.
        final GeneratorRun unknown = GeneratorRun.run(folder, PROJECT, PROPERTIES, "build");
        assertEquals(2, unknown.exitCode);
        assertTrue(unknown.lines.get(0).endsWith("mode one of generate, verify"), unknown.lines.get(0));
        assertEquals(List.of(), unknown.files());
    }
}
