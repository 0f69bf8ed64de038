/* Stand-in for the transformer framework's transformer function: its name and kind, ordered by name. */
package eb.tresos.xfrm.api.generator.intermediate;

public abstract class AbstractTransformationFunction implements Comparable<AbstractTransformationFunction> {

  private final String name;
  private final boolean serializer;

  protected AbstractTransformationFunction(final String name, final boolean serializer, final boolean safety) {
    this.name = name;
    this.serializer = serializer;
  }

  public String getName() {
    return name;
  }

  public boolean isSerializer() {
    return serializer;
  }

  @Override
  public int compareTo(final AbstractTransformationFunction other) {
    return name.compareTo(other.name);
  }
}
