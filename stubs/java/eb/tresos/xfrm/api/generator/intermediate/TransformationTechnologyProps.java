/* Stand-in for the transformer framework's transformation technology properties: equal on version, protocol and class. */
package eb.tresos.xfrm.api.generator.intermediate;

import dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.transformer.TransformerClassEnum;

import java.util.Objects;

public final class TransformationTechnologyProps {

  private final String version;
  private final String protocol;
  private final TransformerClassEnum transformerClass;

  public TransformationTechnologyProps(final String version, final String protocol, final TransformerClassEnum transformerClass) {
    this.version = version;
    this.protocol = protocol;
    this.transformerClass = transformerClass;
  }

  @Override
  public boolean equals(final Object other) {
    return other instanceof TransformationTechnologyProps
        && Objects.equals(version, ((TransformationTechnologyProps) other).version)
        && Objects.equals(protocol, ((TransformationTechnologyProps) other).protocol)
        && transformerClass == ((TransformationTechnologyProps) other).transformerClass;
  }

  @Override
  public int hashCode() {
    return Objects.hash(version, protocol, transformerClass);
  }
}
