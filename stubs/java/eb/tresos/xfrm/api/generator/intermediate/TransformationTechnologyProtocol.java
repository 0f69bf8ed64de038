/* Stand-in for the transformer framework's transformation technology protocols, as the system description writes them. */
package eb.tresos.xfrm.api.generator.intermediate;

public enum TransformationTechnologyProtocol {
  E2E("E2E"), SOMEIP("SOMEIP"), COM_BASED("COMBased");

  private final String value;

  TransformationTechnologyProtocol(final String value) {
    this.value = value;
  }

  @Override
  public String toString() {
    return value;
  }
}
