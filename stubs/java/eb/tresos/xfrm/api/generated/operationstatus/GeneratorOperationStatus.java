/* Stand-in for the transformer framework's own statuses, with their messages in its bundle. */
package eb.tresos.xfrm.api.generated.operationstatus;

import dreisoft.tresos.lib2.api.log.APIOperationStatus;
import dreisoft.tresos.lib2.util.ResourceHandler;
import dreisoft.tresos.lib2.util.eclipse.OperationStatusRegistry;

public class GeneratorOperationStatus extends APIOperationStatus {

  static {
    ResourceHandler.registerResourceBundle("XfrmGeneratorOperationStatus",
        "eb.tresos.xfrm.api.generated.resources.GeneratorOperationStatus", GeneratorOperationStatus.class.getClassLoader());
  }

  public static final String CODE_FAILED_TO_CREATE_LOCAL_CONFIG = register("FAILED_TO_CREATE_LOCAL_CONFIG", "XFRMGEN_1", ERROR);
  public static final String CODE_START_CODE_GENERATION = register("START_CODE_GENERATION", "XFRMGEN_2", INFO);
  public static final String CODE_SUCCESS = register("SUCCESS", "XFRMGEN_3", INFO);
  public static final String CODE_FAILURE = register("FAILURE", "XFRMGEN_4", ERROR);
  public static final String CODE_UNEXPECTED_EXCEPTION = register("UNEXPECTED_EXCEPTION", "XFRMGEN_5", ERROR);
  public static final String CODE_FAILED_TO_GET_SYSD_ELEMENT = register("FAILED_TO_GET_SYSD_ELEMENT", "XFRMGEN_6", ERROR);
  public static final String CODE_FAILED_TO_GET_SYSD_MAPPING = register("FAILED_TO_GET_SYSD_MAPPING", "XFRMGEN_7", ERROR);
  public static final String CODE_FAILED_TO_GET_BSW_ENTRY = register("FAILED_TO_GET_BSW_ENTRY", "XFRMGEN_8", ERROR);
  public static final String CODE_FAILED_TO_GET_SIGNAL_REF = register("FAILED_TO_GET_SIGNAL_REF", "XFRMGEN_9", ERROR);

  private static String register(final String key, final String code, final int severity) {
    return OperationStatusRegistry.register(GeneratorOperationStatus.class, key, code, severity);
  }

  protected GeneratorOperationStatus(final String code, final Object... parameters) {
    super(code, OperationStatusRegistry.getSeverity(GeneratorOperationStatus.class, code), parameters, false);
  }

  @Override
  public String getResourceBundleName() {
    return "XfrmGeneratorOperationStatus";
  }

  public static GeneratorOperationStatus FAILED_TO_CREATE_LOCAL_CONFIG() {
    return new GeneratorOperationStatus(CODE_FAILED_TO_CREATE_LOCAL_CONFIG);
  }

  public static GeneratorOperationStatus START_CODE_GENERATION() {
    return new GeneratorOperationStatus(CODE_START_CODE_GENERATION);
  }

  public static GeneratorOperationStatus SUCCESS(final String module) {
    return new GeneratorOperationStatus(CODE_SUCCESS, module);
  }

  public static GeneratorOperationStatus FAILURE(final String module) {
    return new GeneratorOperationStatus(CODE_FAILURE, module);
  }

  public static GeneratorOperationStatus UNEXPECTED_EXCEPTION(final String module, final String stackTrace) {
    return new GeneratorOperationStatus(CODE_UNEXPECTED_EXCEPTION, module, stackTrace);
  }

  public static GeneratorOperationStatus FAILED_TO_GET_SYSD_ELEMENT(final String element, final String source,
      final String mapping) {
    return new GeneratorOperationStatus(CODE_FAILED_TO_GET_SYSD_ELEMENT, element, source, mapping);
  }

  public static GeneratorOperationStatus FAILED_TO_GET_SYSD_MAPPING(final String mapping, final String element,
      final String detail) {
    return new GeneratorOperationStatus(CODE_FAILED_TO_GET_SYSD_MAPPING, mapping, element, detail);
  }

  public static GeneratorOperationStatus FAILED_TO_GET_BSW_ENTRY(final String reference, final String mapping) {
    return new GeneratorOperationStatus(CODE_FAILED_TO_GET_BSW_ENTRY, reference, mapping);
  }

  public static GeneratorOperationStatus FAILED_TO_GET_SIGNAL_REF(final String reference, final String mapping) {
    return new GeneratorOperationStatus(CODE_FAILED_TO_GET_SIGNAL_REF, reference, mapping);
  }
}
