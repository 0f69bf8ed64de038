package eb.tresos.e2exf.generator.output;

/** Base class for output creators as specialized version of {@link E2EXfTransformationFunctionVisitor} with string builder return type. */
public abstract class OutputCreatorVisitor implements E2EXfTransformationFunctionVisitor<StringBuilder> {

    /** System specific new line representation. */
    public final String newLine;

    /**
     * Create {@link OutputCreatorVisitor} instance.
     *
     * @param newLine system specific newline representation
     */
    public OutputCreatorVisitor(String newLine) {
        // Subclasses put this string between each generated doc comment and its macro. It is not
        // checked for null.
        this.newLine = newLine;
    }
}
