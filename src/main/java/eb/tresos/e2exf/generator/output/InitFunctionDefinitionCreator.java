package eb.tresos.e2exf.generator.output;

import eb.tresos.e2exf.generator.intermediate.transformations.E2EXfDeserializerWithDisabledEndToEndCheck;
import eb.tresos.e2exf.generator.intermediate.transformations.E2EXfTransformationFunctionWithEnabledCheckOrProtect;
import eb.tresos.e2exf.generator.intermediate.transformations.cs.E2EXfCSTransformationFunction;
import eb.tresos.e2exf.generator.intermediate.transformations.cs.E2EXfClientDeserializer;
import eb.tresos.e2exf.generator.intermediate.transformations.cs.E2EXfClientSerializer;
import eb.tresos.e2exf.generator.intermediate.transformations.cs.E2EXfServerDeserializer;
import eb.tresos.e2exf.generator.intermediate.transformations.cs.E2EXfServerSerializer;
import eb.tresos.e2exf.generator.intermediate.transformations.sr.E2EXfSRDeserializer;
import eb.tresos.e2exf.generator.intermediate.transformations.sr.E2EXfSRSerializer;

/** Creates the transformer initialization function definition for the given transformer. */
public class InitFunctionDefinitionCreator extends OutputCreatorVisitor {
    /**
     * Creates {@link InitFunctionDefinitionCreator} instance of current code variant.
     *
     * @param newLine substring to separate lines in output
     */
    public InitFunctionDefinitionCreator(final String newLine) {
        super(newLine);
    }

    @Override
    public StringBuilder visit(final E2EXfDeserializerWithDisabledEndToEndCheck transformation) {
        // A deserializer with the end-to-end check disabled gets no init statement; the empty
        // builder stands for "no output".
        return new StringBuilder();
    }

    @Override
    public StringBuilder visit(final E2EXfSRSerializer transformation) {
        return getSenderReceiverInitFunctionDefinition(transformation);
    }

    @Override
    public StringBuilder visit(final E2EXfSRDeserializer transformation) {
        return getSenderReceiverInitFunctionDefinition(transformation);
    }

    @Override
    public StringBuilder visit(final E2EXfServerSerializer transformation) {
        // Server transformers get no init statement from this creator.
        return new StringBuilder();
    }

    @Override
    public StringBuilder visit(final E2EXfServerDeserializer transformation) {
        return new StringBuilder();
    }

    @Override
    public StringBuilder visit(final E2EXfClientSerializer transformation) {
        // The client serializer and deserializer share one init statement, which is emitted only
        // here.
        return getClientServerInitFunctionDefinition(transformation);
    }

    @Override
    public StringBuilder visit(final E2EXfClientDeserializer transformation) {
        // Emitting here as well would initialise the client's shared state variable twice.
        return new StringBuilder();
    }

    /**
     * Creates the transformer initialization function definition for the given sender receiver transformer.
     *
     * @param transformation sender receiver transformer to create the initialization function definition for
     * @return initialization function definition for given transformer
     */
    private static StringBuilder getSenderReceiverInitFunctionDefinition(final E2EXfTransformationFunctionWithEnabledCheckOrProtect transformation) {
        // isSerializer() picks the "XF" or "INVXF" infix. For a serializer this gives
        // "E2EXF_INIT_XFSTATEVAR_XF_<mappedName>_<bufferType>(<name>);", with no doc comment and
        // no newLine.
        final String output = "E2EXF_INIT_XFSTATEVAR_" + (transformation.isSerializer() ? "XF" : "INVXF") + "_" + transformation.profile.getMappedName() + "_"
                + transformation.bufferType.toString() + "(" + transformation.getName() + ");";
        return new StringBuilder(output);
    }

    /**
     * Get the transformer initialization function definition for given client server transformer.
     *
     * @param transformation transformer to get the init function for
     * @return initialization definition for transformer
     */
    private StringBuilder getClientServerInitFunctionDefinition(final E2EXfCSTransformationFunction transformation) {
        // The argument order is own name, then mirrored name. No lookup is made, so a missing
        // mirror is not detected here.
        final String output = "E2EXF_INIT_XFSTATEVAR_CS_" + transformation.profile.getMappedName() + "(" + String.join(", ", transformation.getName(), transformation.mirroredTransformerName)
                + ");";
        return new StringBuilder(output);
    }
}
