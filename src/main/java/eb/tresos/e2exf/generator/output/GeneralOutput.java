package eb.tresos.e2exf.generator.output;

/** Base class for output creation of a single transformer function. */
public abstract class GeneralOutput {

    /** Single indentation level in C code. */
    protected static final String INDENTATION_SPACE = "    ";

    /**
     * Appends the given number of indentation levels to the end of the given {@link StringBuilder}.
     *
     * @param strBuf contains the text to which the indentation should be added
     * @param intentationLevel how many indentation levels are added
     * @return <tt>strBuf</tt> with <tt>intentationLevel</tt> times {@link #INDENTATION_SPACE} appended
     */
    protected StringBuilder addIndentation(final StringBuilder strBuf, final int intentationLevel) {
        // Zero or negative levels append nothing. The same builder is returned so calls can be
        // chained.
        for (int i = 0; i < intentationLevel; i++) {
            strBuf.append(INDENTATION_SPACE);
        }
        return strBuf;
    }

}
