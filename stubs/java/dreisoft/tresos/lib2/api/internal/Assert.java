/* Stand-in for the host configuration tool's assertions: a failed one throws with its message. */
package dreisoft.tresos.lib2.api.internal;

public final class Assert {

  private Assert() {}

  public static void assertTrue(final String message, final boolean condition) {
    if (!condition) {
      throw new IllegalStateException(message);
    }
  }

  public static void assertNotNull(final String what, final Object value) {
    assertTrue(what + " must not be null", value != null);
  }
}
