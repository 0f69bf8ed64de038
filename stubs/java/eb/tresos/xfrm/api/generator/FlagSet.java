/* Stand-in for the transformer framework's set of model flags. */
package eb.tresos.xfrm.api.generator;

import java.util.EnumSet;

public final class FlagSet<E extends Enum<E>> {

  private final EnumSet<E> flags;

  public FlagSet(final Class<E> type) {
    flags = EnumSet.noneOf(type);
  }

  public void add(final E flag) {
    flags.add(flag);
  }

  public boolean contains(final E flag) {
    return flags.contains(flag);
  }
}
