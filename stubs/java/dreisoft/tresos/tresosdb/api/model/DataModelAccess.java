/* Stand-in for the host configuration tool's model access: the AUTOSAR path of a model object. */
package dreisoft.tresos.tresosdb.api.model;

public final class DataModelAccess {

  private DataModelAccess() {}

  public static String getASPath(final Object element) {
    return ModelElement.of(element).getPath();
  }
}
