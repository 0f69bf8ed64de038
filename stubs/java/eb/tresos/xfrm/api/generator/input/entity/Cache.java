/* Stand-in for the transformer framework's input cache: the generator's view of its module configuration and the system description. */
package eb.tresos.xfrm.api.generator.input.entity;

import dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.datamapping.IClientServerToSignalMapping;
import dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.datamapping.IDataMapping;
import dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.fibex.fibexcore.corecommunication.ISystemSignal;

import eb.tresos.xfrm.api.auxiliary.MultiMap;
import eb.tresos.xfrm.api.generator.Context;
import eb.tresos.xfrm.api.generator.input.adapter.AbstractDataContext;
import eb.tresos.xfrm.api.generator.input.entity.xfrm.XfrmCache;

import java.util.Optional;

public abstract class Cache {

  protected final Context context;
  private final AbstractDataContext root;

  protected Cache(final Context context, final AbstractDataContext root) {
    this.context = context;
    this.root = root;
  }

  /** The root container of the module configuration. */
  public AbstractDataContext getRoot() {
    return root;
  }

  public abstract Optional<XfrmCache> getXfrm();

  public abstract MultiMap<ISystemSignal, IDataMapping> getSystemSignalToDataMapping();

  public abstract MultiMap<ISystemSignal, IClientServerToSignalMapping> getSystemSignalToClientServerMapping();
}
