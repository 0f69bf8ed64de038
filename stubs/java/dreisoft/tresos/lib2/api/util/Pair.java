/* Stand-in for the host configuration tool's pair: a value type, usable as a map key. */
package dreisoft.tresos.lib2.api.util;

import java.util.Objects;

public final class Pair<A, B> {

  private final A first;
  private final B last;

  public Pair(final A first, final B last) {
    this.first = first;
    this.last = last;
  }

  public A getFirst() {
    return first;
  }

  public B getLast() {
    return last;
  }

  @Override
  public boolean equals(final Object other) {
    return other instanceof Pair && Objects.equals(first, ((Pair<?, ?>) other).first)
        && Objects.equals(last, ((Pair<?, ?>) other).last);
  }

  @Override
  public int hashCode() {
    return Objects.hash(first, last);
  }
}
