/* Stand-in for the transformer framework's helper functions. */
package eb.tresos.xfrm.api.auxiliary;

import dreisoft.tresos.tresosdb.api.model.ModelElement;
import dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.datamapping.IClientServerToSignalMapping;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Objects;
import java.util.stream.Collectors;

public final class StaticHelpers {

  private StaticHelpers() {}

  public static String getStackTrace(final Throwable throwable) {
    final StringWriter out = new StringWriter();
    throwable.printStackTrace(new PrintWriter(out));
    return out.toString();
  }

  public static boolean areObjectsEqual(final Object first, final Object second) {
    return Objects.equals(first, second);
  }

  /** True when the collection has elements and each is of the type. */
  public static boolean areAllInstanceOf(final Collection<?> elements, final Class<?> type) {
    return !elements.isEmpty() && elements.stream().allMatch(type::isInstance);
  }

  /** True when the mapped operation is on a provided port, that is, on the server side. */
  public static boolean hasPPort(final IClientServerToSignalMapping mapping) {
    return ModelElement.of(mapping).getChild("ContextPort").map(ModelElement::getTypeName)
        .filter("PPortPrototype"::equals).isPresent();
  }

  /** The lines of the stream joined with the given line separator. */
  public static String getReadInputStream(final InputStream stream, final String newLine) {
    try (BufferedReader reader = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8))) {
      return reader.lines().collect(Collectors.joining(newLine));
    } catch (final IOException e) {
      throw new UncheckedIOException(e);
    }
  }
}
