package eb.tresos.e2exf.generator.output;

import eb.tresos.e2exf.generator.intermediate.transformations.E2EXfDeserializerWithDisabledEndToEndCheck;
import eb.tresos.e2exf.generator.intermediate.transformations.E2EXfTransformationFunction;
import eb.tresos.e2exf.generator.intermediate.transformations.cs.E2EXfClientDeserializer;
import eb.tresos.e2exf.generator.intermediate.transformations.cs.E2EXfClientSerializer;
import eb.tresos.e2exf.generator.intermediate.transformations.cs.E2EXfServerDeserializer;
import eb.tresos.e2exf.generator.intermediate.transformations.cs.E2EXfServerSerializer;
import eb.tresos.e2exf.generator.intermediate.transformations.sr.E2EXfSRDeserializer;
import eb.tresos.e2exf.generator.intermediate.transformations.sr.E2EXfSRSerializer;
import eb.tresos.xfrm.api.generator.output.AbstractFileGenerator;

import java.util.Collection;

/** Creates the transformer function definition (API) for the given code variant. */
public class FunctionDefinitionCreator extends OutputCreatorVisitor {

    /** List of transformations to be processed for function definition. */
    private final Collection<E2EXfTransformationFunction> transformations;

    /**
     * Creates {@link FunctionDefinitionCreator} instance of current code variant.
     *
     * @param allTransformations list of transformations to be processed for function signature
     * @param newLine substring to separate lines in output
     */
    public FunctionDefinitionCreator(final Collection<E2EXfTransformationFunction> allTransformations, final String newLine) {
        super(newLine);
        // Only the reference is stored, so later changes to the caller's collection affect the
        // mirror lookups.
        this.transformations = allTransformations;
    }

    @Override
    public StringBuilder visit(final E2EXfDeserializerWithDisabledEndToEndCheck transformation) {
        // The output is a doc comment line, then newLine, then a macro call with no trailing
        // semicolon. State variable definitions do end with ";".
        final String output = "/** \\brief Define transformer function for " + transformation.bufferType.toCCodeComment() + " inverse sender/receiver transformer with disabled end-to-end check */" + newLine
                + "E2EXF_DEF_FUNC_INVXF_NO_CHECK_" + transformation.bufferType.toString() + "(" + transformation.getName() + ")";
        return new StringBuilder(output);
    }

    @Override
    public StringBuilder visit(final E2EXfSRSerializer transformation) {
        // This yields "E2EXF_DEF_FUNC_XF_<mappedName>_<bufferType>(<name>)". The macro name must
        // match one defined in the generated C headers.
        final String output = "/** \\brief Define transformer function for " + transformation.bufferType.toCCodeComment() + " sender/receiver transformer */" + newLine
                + "E2EXF_DEF_FUNC_XF_" + transformation.profile.getMappedName() + "_" + transformation.bufferType.toString()
                + "(" + transformation.getName() + ")";
        return new StringBuilder(output);
    }

    @Override
    public StringBuilder visit(final E2EXfSRDeserializer transformation) {
        final String output = "/** \\brief Define transformer function for " + transformation.bufferType.toCCodeComment() + " inverse sender/receiver transformer */" + newLine
                + "E2EXF_DEF_FUNC_INVXF_" + transformation.profile.getMappedName() + "_" + transformation.bufferType.toString()
                + "(" + transformation.getName() + ")";
        return new StringBuilder(output);
    }

    @Override
    public StringBuilder visit(final E2EXfServerSerializer transformation) {
        // The server deserializer is looked up by name because its buffer type goes into the same
        // SINK macro call. If no transformer has that name, MirroredTransformerNotFoundException
        // is thrown and generation stops.
        final E2EXfTransformationFunction deserializer = getMirroredTransformer(transformation.mirroredTransformerName, transformations);
        // This one SINK macro call defines the functions for both the server serializer and its
        // deserializer. It passes the name and C buffer type of each, serializer first.
        final String output = "/** \\brief Define transformer functions for transformers on the SINK side */" + newLine
        		+ "E2EXF_SINK_DEF_FUNC_" + transformation.profile.getMappedName() + "("
        		+ String.join(", ", transformation.getName(), transformation.bufferType.toCCodeValue(), transformation.mirroredTransformerName, deserializer.bufferType.toCCodeValue())
                + ")";
        return new StringBuilder(output);
    }

    @Override
    public StringBuilder visit(final E2EXfServerDeserializer transformation) {
        // API definition is created together with the corresponding server serializer, so nothing needs to be done here.
        return new StringBuilder();
    }

    @Override
    public StringBuilder visit(final E2EXfClientSerializer transformation) {
        // As on the server side, the mirrored client deserializer must exist in the stored
        // collection, or MirroredTransformerNotFoundException is thrown. The fifth macro argument
        // is sourceId, formatted by AbstractFileGenerator.makeStringRepresentation.
        final E2EXfTransformationFunction deserializer = getMirroredTransformer(transformation.mirroredTransformerName, transformations);
        final String output = "/** \\brief Define transformer functions for transformers on the SOURCE side */" + newLine
        		+ "E2EXF_SOURCE_DEF_FUNC_" + transformation.profile.getMappedName() + "("
        		+ String.join(", ",
        				transformation.getName(), transformation.bufferType.toCCodeValue(),
        				transformation.mirroredTransformerName, deserializer.bufferType.toCCodeValue(),
        				AbstractFileGenerator.makeStringRepresentation(transformation.sourceId))
                + ")";
        return new StringBuilder(output);
    }

    @Override
    public StringBuilder visit(final E2EXfClientDeserializer transformation) {
        // API definition is created together with the corresponding client serializer, so nothing needs to be done here.
        return new StringBuilder();
    }
    
    /**
     * Search for mirrored transformer in given list.
     *
     * @param mirroredTransformerName name of transformer to search for in transformations
     * @param allTransformations all transformations from which one should be returned
     * @return mirrored transformer
     * @throws MirroredTransformerNotFoundException if no transformer with given name could be found
     */
    public static E2EXfTransformationFunction getMirroredTransformer(final String mirroredTransformerName, final Collection<E2EXfTransformationFunction> allTransformations) {
        // The first name match in iteration order wins, so a duplicate name resolves to the
        // earlier element. An empty collection, or a null name (equals(null) is false), ends in
        // the exception below.
        final E2EXfTransformationFunction mirroredTransformer = allTransformations.stream().filter(t -> t.getName().equals(mirroredTransformerName)).findFirst().orElse(null);
        if (mirroredTransformer != null) {
            return mirroredTransformer;
        } else {
            throw new MirroredTransformerNotFoundException(mirroredTransformerName);
        }
    }

    /** Exception thrown when a mirror transformer could not be found for some given transformer. */
    public static class MirroredTransformerNotFoundException extends RuntimeException {
        /**
         * Create {@link MirroredTransformerNotFoundException} instance.
         *
         * @param mirroredTransformerName missing transformer name
         */
        public MirroredTransformerNotFoundException(final String mirroredTransformerName) {
            // The message names the missing transformer so the configuration can be traced.
            super("Mirrored client/server transformer with name " + mirroredTransformerName + " could not be found! Can not generate client/server transformer API.");
        }
    }
}
