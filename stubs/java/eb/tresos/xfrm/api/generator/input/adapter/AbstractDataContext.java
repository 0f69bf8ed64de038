/*
 * Stand-in for the transformer framework's view of a module configuration container: its
 * parameters, sub-containers and references (AUTOSAR paths into the system description).
 */
package eb.tresos.xfrm.api.generator.input.adapter;

import dreisoft.tresos.tresosdb.api.model.ModelElement;

import eb.tresos.xfrm.api.generator.input.entity.DatabaseReference;

import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

public abstract class AbstractDataContext {

  private final ModelElement container;

  protected AbstractDataContext(final ModelElement container) {
    this.container = container;
  }

  public String getName() {
    return container.getName();
  }

  /** The value of the parameter at the path ("A/B" for parameter B of sub-container A). */
  public Optional<String> getValue(final String path) {
    final int slash = path.indexOf('/');
    return slash < 0 ? container.getValue(path)
        : getChild(path.substring(0, slash)).flatMap(child -> child.getValue(path.substring(slash + 1)));
  }

  public boolean getBoolean(final String path) {
    return getValue(path).map(Boolean::parseBoolean).orElse(false);
  }

  public Optional<AbstractDataContext> getChild(final String name) {
    return container.getChild(name).map(ChildContext::new);
  }

  public List<AbstractDataContext> getChildren(final String name) {
    return container.getChildren(name).stream().map(ChildContext::new).collect(Collectors.toList());
  }

  /** The reference parameter, empty when it is not set. */
  public <T> Optional<DatabaseReference<T>> getReference(final String name, final Class<T> type) {
    return container.getValue(name)
        .map(path -> new DatabaseReference<>(path, container.resolve(path).map(target -> target.as(type))));
  }

  /** The element that the reference parameter points at, empty when it is not set or does not resolve. */
  public Optional<ModelElement> getReferencedElement(final String name) {
    return container.getValue(name).flatMap(container::resolve);
  }

  /** Every element of the system description that is of the given model type. */
  public <T> List<T> getSystemDescriptionElements(final Class<T> type) {
    return container.getProject().getSystemElements(type);
  }

  private static final class ChildContext extends AbstractDataContext {
    private ChildContext(final ModelElement container) {
      super(container);
    }
  }
}
