/*
 * A parameter whose output is a string taken from a mapping, keyed by a value read from the system
 * description, and written into the generated list as it is.
 */
package eb.tresos.e2exf.generator.intermediate.profileconfig;

import dreisoft.tresos.lib2.api.internal.Assert;

import java.util.Map;

public class SystemDescriptionConstant extends SystemDescriptionParameter {

    public static final String TYPE = "constant";
    /**
     * Written when the reader falls back to a default.
     */
    private static final String DEFAULT = "0";
    private final String constantValue;

    public SystemDescriptionConstant(final String name) {
        super(name);
        this.constantValue = DEFAULT;
    }
    
    public SystemDescriptionConstant(final String name, final String sysDescEnum, final Map<String, String> mapping) {
        super(name);
        // If the mapping lacks the key, Assert.assertTrue stops construction with a message naming
        // the unmapped value.
        Assert.assertTrue("No constant mapping for " + "\"" + sysDescEnum + "\" found.", mapping.containsKey(sysDescEnum));
        this.constantValue = mapping.get(sysDescEnum);
    }

    @Override
    public String getFormattedOutput(int indentationLevel, final String newLine, final boolean isLast) {
        final StringBuilder out = new StringBuilder();
        addIndentation(out, indentationLevel);
        // The separator rules are the same as for the other single-value types: a comma and
        // newLine after each entry, and a space with no newline after the last.
        out.append(constantValue).append(isLast ? " " : ", ");
        out.append("/* ").append(name).append(" */").append(isLast ? "" : newLine);
        return out.toString();
    }

}
