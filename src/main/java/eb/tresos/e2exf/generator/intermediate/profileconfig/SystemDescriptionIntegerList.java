/*
 * A list of integers, written as a nested brace block with one element per line, each with a U
 * suffix.
 */
package eb.tresos.e2exf.generator.intermediate.profileconfig;

public class SystemDescriptionIntegerList extends SystemDescriptionParameter {
    
    public static final String TYPE = "integerlist";
    
    /**
     * A single zero, so even the default list has an element for the formatter to write last.
     */
    private static final long[] DEFAULT = {0};

    private long[] integerList;

    public SystemDescriptionIntegerList(final String name) {
        super(name);
        // The shared default is copied so that no instance can change it for another.
        this.integerList = DEFAULT.clone();
    }
    
    public SystemDescriptionIntegerList(final String name, final long[] integerList) {
        super(name);
        // The input is copied here, and getValue also returns a copy, so the stored list cannot
        // change after construction.
        this.integerList = integerList.clone();
    }
    
    public long[] getValue() {
        return this.integerList.clone();
    }
    
    @Override
    public String getFormattedOutput(final int indentationLevel, final String newLine, final boolean isLast) {
        final StringBuilder out = new StringBuilder();
        
        addIndentation(out, indentationLevel).append("{ /* ").append(name).append(" */").append(newLine);
        out.append(getFormattedIntegerList(indentationLevel, newLine));
        addIndentation(out, indentationLevel).append("}").append(isLast ? "" : ("," + newLine));
        return out.toString();
    }

    private String getFormattedIntegerList(final int indentationLevel, final String newLine) {
        final StringBuilder out = new StringBuilder();
        
        for (int i = 0; i < integerList.length -1; i++) {
            addIndentation(out, indentationLevel + 1).append(Long.valueOf(integerList[i]).toString()).append("U").append(",").append(newLine);
        }
        // At least one element is required, because an empty array makes the index -1 and throws.
        // The reader only accepts non-empty lists, and the default has one element.
        addIndentation(out, indentationLevel + 1).append(Long.valueOf(integerList[integerList.length - 1]).toString()).append("U").append(newLine);
        return out.toString();
    }
}
