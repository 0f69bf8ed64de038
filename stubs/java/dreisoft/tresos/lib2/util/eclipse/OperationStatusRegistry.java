/* Stand-in for the host configuration tool's status registry: message key and severity per status code. */
package dreisoft.tresos.lib2.util.eclipse;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class OperationStatusRegistry {

  private static final Map<String, String> KEYS = new ConcurrentHashMap<>();
  private static final Map<String, Integer> SEVERITIES = new ConcurrentHashMap<>();

  private OperationStatusRegistry() {}

  /** Registers the code of a status class and returns it. */
  public static String register(final Class<?> statusClass, final String messageKey, final String code, final int severity) {
    KEYS.put(statusClass.getName() + "#" + code, messageKey);
    SEVERITIES.put(statusClass.getName() + "#" + code, severity);
    return code;
  }

  public static int getSeverity(final Class<?> statusClass, final String code) {
    return SEVERITIES.get(statusClass.getName() + "#" + code);
  }

  public static String getMessageKey(final Class<?> statusClass, final String code) {
    return KEYS.get(statusClass.getName() + "#" + code);
  }
}
