/*
 * A boolean parameter, written as an uppercase literal (TRUE or FALSE) followed by its name in a
 * comment.
 */
package eb.tresos.e2exf.generator.intermediate.profileconfig;

public class SystemDescriptionBoolean extends SystemDescriptionParameter {

    public static final String TYPE = "boolean";
    public final boolean value;

    /**
     * The reader uses this when no search location yields a value, so the default is false.
     */
    public SystemDescriptionBoolean(final String name) {
        super(name);
        this.value = false;
    }
    
    public SystemDescriptionBoolean(final String name, final boolean value) {
        super(name);
        this.value = value;
    }

    @Override
    public String getFormattedOutput(int indentationLevel, final String newLine, final boolean isLast) {
        final StringBuilder out = new StringBuilder();
        addIndentation(out, indentationLevel);
        out.append(Boolean.toString(value).toUpperCase()).append(isLast ? " " : ", ");
        out.append("/* ").append(name).append(" */").append(isLast ? "" : newLine);
        return out.toString();
    }
    
}
