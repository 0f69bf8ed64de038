/* Stand-in for the transformer framework's reference parameter: the referenced path and its target, if it resolves. */
package eb.tresos.xfrm.api.generator.input.entity;

import java.util.Optional;

public final class DatabaseReference<T> {

  private final String name;
  private final Optional<T> target;

  public DatabaseReference(final String name, final Optional<T> target) {
    this.name = name;
    this.target = target;
  }

  public String getName() {
    return name;
  }

  public Optional<T> getTarget() {
    return target;
  }
}
