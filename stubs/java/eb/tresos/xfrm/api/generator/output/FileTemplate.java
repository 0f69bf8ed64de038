/*
 * Stand-in for the transformer framework's file template: runs a template class and hands its
 * text to the host as src/<Module><infix>_<Name>.c or include/<Module><infix>_<Name>.h.
 */
package eb.tresos.xfrm.api.generator.output;

import dreisoft.tresos.generator.ng.api.ant.JavaGenContext;

import eb.tresos.xfrm.api.generator.Context;
import eb.tresos.xfrm.api.generator.UnexpectedException;

import java.lang.reflect.Method;

public final class FileTemplate {

  private final String moduleName;

  public FileTemplate(final String moduleName) {
    this.moduleName = moduleName;
  }

  public void generate(final Context context, final String infix, final String name, final FileType type,
      final Class<? extends AbstractFileGenerator> templateClass) {
    final String fileName = moduleName + infix + "_" + name + type.extension;
    final AbstractFileGenerator template;
    try {
      final Method create = findCreate(templateClass);
      template = create != null ? (AbstractFileGenerator) create.invoke(null, System.lineSeparator())
          : templateClass.getDeclaredConstructor().newInstance();
    } catch (final ReflectiveOperationException e) {
      throw new UnexpectedException("Cannot instantiate " + templateClass.getName(), e);
    }
    final String text = template.generate(new JavaGenContext(context.environment.gen, fileName));
    context.environment.gen.addFile(type.folder + "/" + fileName, text);
  }

  private static Method findCreate(final Class<?> templateClass) {
    try {
      return templateClass.getMethod("create", String.class);
    } catch (final NoSuchMethodException e) {
      return null;
    }
  }
}
