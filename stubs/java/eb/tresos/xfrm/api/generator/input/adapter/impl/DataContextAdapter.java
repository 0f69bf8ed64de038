/* Stand-in for the transformer framework's adapter: the root data context of the E2EXf module configuration. */
package eb.tresos.xfrm.api.generator.input.adapter.impl;

import dreisoft.tresos.tresosdb.api.model.ModelElement;

import eb.tresos.xfrm.api.generator.Context;
import eb.tresos.xfrm.api.generator.UnexpectedException;
import eb.tresos.xfrm.api.generator.input.adapter.AbstractDataContext;

public final class DataContextAdapter extends AbstractDataContext {

  private DataContextAdapter(final ModelElement container) {
    super(container);
  }

  /** The module configuration of E2EXf in the host's project. */
  public static AbstractDataContext newRoot(final Context context) {
    return context.environment.gen.getProject().getModuleConfiguration("E2EXf").map(DataContextAdapter::new)
        .orElseThrow(() -> new UnexpectedException("The project has no E2EXf module configuration", null));
  }
}
