/* Stand-in for the transformer framework's cache of the XfrmSignal container of a mapping. */
package eb.tresos.xfrm.api.generator.input.entity.xfrm;

import dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.transformer.ITransformationTechnology;

import eb.tresos.xfrm.api.generator.input.adapter.AbstractDataContext;
import eb.tresos.xfrm.api.generator.input.entity.DatabaseReference;

import java.util.Optional;

public final class XfrmSignalCache {

  private final AbstractDataContext signal;
  private final Optional<DatabaseReference<ITransformationTechnology>> technology;

  XfrmSignalCache(final AbstractDataContext signal, final Optional<DatabaseReference<ITransformationTechnology>> technology) {
    this.signal = signal;
    this.technology = technology;
  }

  public Optional<XfrmSignalChoiceCache> getXfrmSignalChoice() {
    return signal.getChild("XfrmSignalChoice").map(choice -> new XfrmSignalChoiceCache(choice, technology));
  }
}
