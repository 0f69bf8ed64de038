/* Stand-in for the host configuration tool's template context: the generator context and the file being written. */
package dreisoft.tresos.generator.ng.api.ant;

import dreisoft.tresos.generator.api.generator.CodeGeneratorContext;

import java.io.IOException;

public final class JavaGenContext {

  public final CodeGeneratorContext gen;
  private final String fileName;

  public JavaGenContext(final CodeGeneratorContext gen, final String fileName) {
    this.gen = gen;
    this.fileName = fileName;
  }

  /** The context that a template receives as its argument. */
  public static JavaGenContext get(final Object argument, final StringBuffer buffer) throws IOException {
    if (!(argument instanceof JavaGenContext)) {
      throw new IOException("Not a template context: " + argument);
    }
    return (JavaGenContext) argument;
  }

  public String getFileName() {
    return fileName;
  }
}
