/*
 * Stand-in for the transformer framework's cache of the XfrmSignalChoice container: either an
 * ISignal (XfrmISignalRefChoice/XfrmSignalRef) or an ISignalGroup
 * (XfrmISignalGroupRefChoice/XfrmSignalGroupRef), and the end-to-end ISignal props that the
 * referenced signal or group holds for the mapping's transformation technology.
 */
package eb.tresos.xfrm.api.generator.input.entity.xfrm;

import dreisoft.tresos.tresosdb.api.model.ModelElement;
import dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.fibex.fibexcore.corecommunication.IISignal;
import dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.transformer.IEndToEndTransformationISignalProps;
import dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.transformer.ITransformationTechnology;

import eb.tresos.xfrm.api.generator.input.adapter.AbstractDataContext;
import eb.tresos.xfrm.api.generator.input.entity.DatabaseReference;

import java.util.Optional;

public final class XfrmSignalChoiceCache {

  private final AbstractDataContext choice;
  private final Optional<DatabaseReference<ITransformationTechnology>> technology;

  XfrmSignalChoiceCache(final AbstractDataContext choice,
      final Optional<DatabaseReference<ITransformationTechnology>> technology) {
    this.choice = choice;
    this.technology = technology;
  }

  public boolean isISignalGroupRefChoice() {
    return choice.getChild("XfrmISignalGroupRefChoice").isPresent();
  }

  public Optional<DatabaseReference<IISignal>> getXfrmSignalRef() {
    return choice.getChild("XfrmISignalRefChoice").flatMap(c -> c.getReference("XfrmSignalRef", IISignal.class));
  }

  /** The referenced ISignal or ISignalGroup. */
  public Optional<ModelElement> getSignalElement() {
    return isISignalGroupRefChoice()
        ? choice.getChild("XfrmISignalGroupRefChoice").flatMap(c -> c.getReferencedElement("XfrmSignalGroupRef"))
        : choice.getChild("XfrmISignalRefChoice").flatMap(c -> c.getReferencedElement("XfrmSignalRef"));
  }

  public Optional<IEndToEndTransformationISignalProps> getTransformationISignalProps() {
    final Optional<ModelElement> transformer = technology.flatMap(DatabaseReference::getTarget).map(ModelElement::of);
    return getSignalElement().flatMap(signal -> signal.getChildren("TransformationISignalProps").stream()
        .filter(props -> props.getModelType().filter(IEndToEndTransformationISignalProps.class::equals).isPresent())
        .filter(props -> props.getValue("Transformer").flatMap(props::resolve).equals(transformer))
        .findFirst())
        .map(props -> props.as(IEndToEndTransformationISignalProps.class));
  }
}
