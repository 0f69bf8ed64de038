/*
 * An integer parameter, written in the number format of the output framework and followed by its
 * name in a comment. The maxDeltaCounter and window size actions cast their parameters to this
 * type.
 */
package eb.tresos.e2exf.generator.intermediate.profileconfig;

import eb.tresos.xfrm.api.generator.output.AbstractFileGenerator;

public class SystemDescriptionInteger extends SystemDescriptionParameter {
    
    public static final String TYPE = "integer";
    
    /**
     * Used when the reader finds no value at any search location.
     */
    private static final long DEFAULT = 0;
    
    public final long value;
    
    public SystemDescriptionInteger(final String name) {
        super(name);
        this.value = DEFAULT;
    }

    public SystemDescriptionInteger(final String name, final long value) {
        super(name);
        this.value = value;
    }
    
    @Override
    public String getFormattedOutput( int indentationLevel, final String newLine, final boolean isLast) {
        final StringBuilder out = new StringBuilder();
        addIndentation(out, indentationLevel);
        // The number's text comes from AbstractFileGenerator.makeStringRepresentation. As with the
        // other single-value types, the last entry ends with a space and no newline.
        out.append(AbstractFileGenerator.makeStringRepresentation(value)).append(isLast ? " " : ", ");
        out.append("/* ").append(name).append(" */").append(isLast ? "" : newLine);
        return out.toString();
    }

}
