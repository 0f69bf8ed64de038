package eb.tresos.e2exf.generator.intermediate.profileconfig;

import eb.tresos.e2exf.generator.output.GeneralOutput;

/*
 * Gives a general template for every possible parameter from the system description
 */
public abstract class SystemDescriptionParameter extends GeneralOutput {

    public final String name;

    public SystemDescriptionParameter(final String name) {
        this.name = name;
    }

    /**
     * isLast drops the trailing comma and the final newLine, so the last entry can close an
     * initializer list.
     */
    public abstract String getFormattedOutput(final int indentationLevel, final String newLine, final boolean isLast);

}
