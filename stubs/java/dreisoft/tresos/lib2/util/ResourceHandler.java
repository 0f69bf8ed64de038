/* Stand-in for the host configuration tool's message bundles: registered by name, read as ResourceBundles. */
package dreisoft.tresos.lib2.util;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

public final class ResourceHandler {

  private static final Map<String, ResourceBundle> BUNDLES = new ConcurrentHashMap<>();

  private ResourceHandler() {}

  public static void registerResourceBundle(final String name, final String baseName, final ClassLoader loader) {
    BUNDLES.put(name, ResourceBundle.getBundle(baseName, Locale.ROOT, loader));
  }

  /** The bundle's message for the key, formatted with the parameters. */
  public static String getMessage(final String bundleName, final String key, final Object[] parameters) {
    return new MessageFormat(BUNDLES.get(bundleName).getString(key), Locale.ROOT).format(parameters);
  }
}
