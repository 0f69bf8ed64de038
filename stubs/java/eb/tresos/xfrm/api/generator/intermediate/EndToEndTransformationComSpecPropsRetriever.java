/*
 * Stand-in for the transformer framework's retriever of the receivers' end-to-end com spec props:
 * those held by the data mappings of the mapping's system signal (TransformationComSpecProps).
 */
package eb.tresos.xfrm.api.generator.intermediate;

import dreisoft.tresos.tresosdb.api.model.ModelElement;
import dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.fibex.fibexcore.corecommunication.IISignal;
import dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.transformer.IEndToEndTransformationComSpecProps;

import eb.tresos.xfrm.api.generator.input.entity.Cache;
import eb.tresos.xfrm.api.generator.input.entity.DatabaseReference;
import eb.tresos.xfrm.api.generator.input.entity.xfrm.XfrmImplementationMappingCache;
import eb.tresos.xfrm.api.generator.input.entity.xfrm.XfrmSignalCache;
import eb.tresos.xfrm.api.generator.input.entity.xfrm.XfrmSignalChoiceCache;

import java.util.Collection;
import java.util.Collections;
import java.util.stream.Collectors;

public final class EndToEndTransformationComSpecPropsRetriever {

  private final Cache input;

  public EndToEndTransformationComSpecPropsRetriever(final Cache input) {
    this.input = input;
  }

  public Collection<IEndToEndTransformationComSpecProps> getIEndToEndTransformationComSpecProps(
      final XfrmImplementationMappingCache mapping) {
    return mapping.getXfrmSignal().flatMap(XfrmSignalCache::getXfrmSignalChoice)
        .flatMap(XfrmSignalChoiceCache::getXfrmSignalRef).flatMap(DatabaseReference::getTarget)
        .map(IISignal::getSystemSignal)
        .map(systemSignal -> input.getSystemSignalToDataMapping().get(systemSignal).stream()
            .flatMap(dataMapping -> ModelElement.of(dataMapping).getChildren("TransformationComSpecProps").stream())
            .filter(props -> props.getModelType().filter(IEndToEndTransformationComSpecProps.class::equals).isPresent())
            .map(props -> props.as(IEndToEndTransformationComSpecProps.class))
            .collect(Collectors.toList()))
        .orElse(Collections.emptyList());
  }
}
