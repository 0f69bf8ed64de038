package eb.tresos.e2exf.generator.output;

import eb.tresos.e2exf.generator.intermediate.transformations.E2EXfDeserializerWithDisabledEndToEndCheck;
import eb.tresos.e2exf.generator.intermediate.transformations.cs.E2EXfClientDeserializer;
import eb.tresos.e2exf.generator.intermediate.transformations.cs.E2EXfClientSerializer;
import eb.tresos.e2exf.generator.intermediate.transformations.cs.E2EXfServerDeserializer;
import eb.tresos.e2exf.generator.intermediate.transformations.cs.E2EXfServerSerializer;
import eb.tresos.e2exf.generator.intermediate.transformations.sr.E2EXfSRDeserializer;
import eb.tresos.e2exf.generator.intermediate.transformations.sr.E2EXfSRSerializer;

/**
 * Creates the state variable definition for the given transformer.
 */
public class StateVariableDefinitionCreator extends OutputCreatorVisitor{
    /**
     * Creates {@link StateVariableDefinitionCreator} instance of current code variant.
     *
     * @param newLine substring to separate lines in output
     */
    public StateVariableDefinitionCreator(final String newLine) {
        super(newLine);
    }

    @Override
    public StringBuilder visit(final E2EXfDeserializerWithDisabledEndToEndCheck transformation) {
        return new StringBuilder();
    }

    @Override
    public StringBuilder visit(E2EXfSRSerializer transformation) {
        // Each sender/receiver serializer gets its own state variable. The macro name is built
        // from profile and buffer type, and the line ends with ";".
        final String output = "/** \\brief Define state variable for " + transformation.bufferType.toCCodeComment() + " transformer */" + newLine 
                + "E2EXF_DEF_XFSTATEVAR_XF_" + transformation.profile.getMappedName() + "_" + transformation.bufferType.toString()
                + "(" + transformation.getName() + ");";
        return new StringBuilder(output);
    }

    @Override
    public StringBuilder visit(E2EXfSRDeserializer transformation) {
        // Each sender/receiver deserializer gets its own state variable under the "INVXF" infix.
        final String output = "/** \\brief Define state variable for " + transformation.bufferType.toCCodeComment() + " inverse transformer */" + newLine 
                + "E2EXF_DEF_XFSTATEVAR_INVXF_" + transformation.profile.getMappedName() + "_" + transformation.bufferType.toString()
                + "(" + transformation.getName() + ");";
        return new StringBuilder(output);
    }

    @Override
    public StringBuilder visit(E2EXfServerSerializer transformation) {
        // Server transformers get no state variable definition from this creator.
        return new StringBuilder();
    }

    @Override
    public StringBuilder visit(E2EXfServerDeserializer transformation) {
        return new StringBuilder();
    }

    @Override
    public StringBuilder visit(E2EXfClientSerializer transformation) {
        final String profileName = transformation.profile.getMappedName();
        // Unlike FunctionDefinitionCreator, this does no mirror lookup, so a mirrored name that is
        // not in the configuration still produces output.
        return getStateVariableDefinitionForClientTransformers(profileName, transformation.getName(), transformation.mirroredTransformerName, newLine);
    }

    @Override
    public StringBuilder visit(E2EXfClientDeserializer transformation) {
        // shared state variable is defined together with the client serializer
        return new StringBuilder();
    }

    
    /**
     * Get state variable definition for client transformers that are using a shared state variable.
     *
     * @param profileName name of profile
     * @param transformerName name of transformer
     * @param mirroredTransformerName name of mirrored transformer
     * @param newLine substring to separate lines in output
     * @return definition of shared state variable between client request and response transformer
     */
    private static StringBuilder getStateVariableDefinitionForClientTransformers(final String profileName, final String transformerName,
            final String mirroredTransformerName, final String newLine) {
        // This gives "E2EXF_DEF_XFSTATEVAR_CS_<profile>(<clientSerializer>,
        // <mirroredDeserializer>);". The order matches the CS init macro, so both name the same
        // shared variable.
        final String output = "/** \\brief Define shared state variable for client request (call) and response (return) signal transformers */" + newLine
        		+ "E2EXF_DEF_XFSTATEVAR_CS_" + profileName + "(" + String.join(", ", transformerName, mirroredTransformerName) + ");";
        return new StringBuilder(output);
    }
}
