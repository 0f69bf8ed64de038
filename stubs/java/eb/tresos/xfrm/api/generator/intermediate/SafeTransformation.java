/* Stand-in for the transformer framework's safety transformation helpers. */
package eb.tresos.xfrm.api.generator.intermediate;

import dreisoft.tresos.tresosdb.api.model.ModelElement;
import dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.transformer.IDataTransformation;
import dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.transformer.IEndToEndTransformationComSpecProps;

import eb.tresos.xfrm.api.generated.operationstatus.GeneratorOperationStatus;
import eb.tresos.xfrm.api.generator.Context;
import eb.tresos.xfrm.api.generator.input.entity.xfrm.XfrmImplementationMappingCache;
import eb.tresos.xfrm.api.generator.input.entity.xfrm.XfrmSignalCache;
import eb.tresos.xfrm.api.generator.input.entity.xfrm.XfrmSignalChoiceCache;

import java.util.Collection;
import java.util.Optional;

public final class SafeTransformation {

  private SafeTransformation() {}

  /** The data transformation of the mapping's ISignal or ISignalGroup; reported when it has none. */
  public static Optional<IDataTransformation> getXfChain(final XfrmImplementationMappingCache mapping, final Context context) {
    final Optional<ModelElement> signal = mapping.getXfrmSignal().flatMap(XfrmSignalCache::getXfrmSignalChoice)
        .flatMap(XfrmSignalChoiceCache::getSignalElement);
    final Optional<IDataTransformation> output = signal.flatMap(s -> s.getValue("DataTransformation").flatMap(s::resolve))
        .map(chain -> chain.as(IDataTransformation.class));
    context.message.assertTrue(output.isPresent(), GeneratorOperationStatus.FAILED_TO_GET_SYSD_ELEMENT("DataTransformation",
        signal.map(ModelElement::getPath).orElse("XfrmSignal"), mapping.getName()));
    return output;
  }

  /** True when a receiver's com spec props disable the end-to-end check. */
  public static boolean isDisableEndToEndCheck(final Collection<IEndToEndTransformationComSpecProps> props) {
    return props.stream().anyMatch(p -> p.isDisableEndToEndCheckValid() && p.getDisableEndToEndCheck());
  }
}
