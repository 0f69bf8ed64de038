/* Stand-in for the host configuration tool's status: code, severity and parameters, its text from the registered bundle. */
package dreisoft.tresos.lib2.api.log;

import dreisoft.tresos.lib2.util.ResourceHandler;
import dreisoft.tresos.lib2.util.eclipse.OperationStatusRegistry;

import java.util.Date;

public abstract class APIOperationStatus {

  public static final int INFO = 1;
  public static final int WARNING = 2;
  public static final int ERROR = 4;

  private final String code;
  private final int severity;
  private final Object[] parameters;

  protected APIOperationStatus(final String code, final int severity, final Object[] parameters, final boolean userStatus) {
    this(code, severity, parameters, userStatus, new Date());
  }

  protected APIOperationStatus(final String code, final int severity, final Object[] parameters, final boolean userStatus,
      final Date timeStamp) {
    this.code = code;
    this.severity = severity;
    this.parameters = parameters.clone();
  }

  public abstract String getResourceBundleName();

  public String getCode() {
    return code;
  }

  public int getSeverity() {
    return severity;
  }

  public String getSeverityName() {
    return severity >= ERROR ? "ERROR" : severity >= WARNING ? "WARNING" : "INFO";
  }

  public String getMessage() {
    return ResourceHandler.getMessage(getResourceBundleName(), OperationStatusRegistry.getMessageKey(getClass(), code),
        parameters);
  }

  @Override
  public String toString() {
    return getSeverityName() + " " + code + ": " + getMessage();
  }
}
