/* Stand-in for the transformer framework's base of the file templates: include guard, macro definitions and C literals. */
package eb.tresos.xfrm.api.generator.output;

import dreisoft.tresos.generator.ng.api.ant.JavaGenContext;

public abstract class AbstractFileGenerator {

  public abstract String generate(Object argument);

  /** E2EXf_Cfg.h gives E2EXF_CFG_H. */
  protected String getIncludeGuardName(final JavaGenContext context) {
    return context.getFileName().toUpperCase().replaceAll("[^A-Z0-9]", "_");
  }

  protected String defineMacro(final String name, final boolean value, final String documentation, final String newLine) {
    return defineMacro(name, value ? "STD_ON" : "STD_OFF", documentation, newLine);
  }

  protected String defineMacro(final String name, final String value, final String documentation, final String newLine) {
    return "/** \\brief " + documentation + " */" + newLine + "#define " + name + " " + value;
  }

  /** The value as a C unsigned literal: 5 gives 5U. */
  public static String makeStringRepresentation(final long value) {
    return value + "U";
  }
}
