/*
 * Collects the generator input once, in the constructor, from the root data context: an Xfrm
 * cache, the E2EWaitForFirstData flag, and the data mappings of the system description grouped by
 * system signal in two multimaps. Each getter returns the very field it holds, so every caller
 * shares the same maps. Client/server mappings go into both maps, sender/receiver and trigger
 * mappings go only into the general one, and any other kind of data mapping is left out.
 */
package eb.tresos.e2exf.generator.input;

import dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.datamapping.IClientServerToSignalMapping;
import dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.datamapping.IDataMapping;
import dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.datamapping.ISenderReceiverToSignalMapping;
import dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.datamapping.ITriggerToSignalMapping;
import dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.fibex.fibexcore.corecommunication.ISystemSignal;

import eb.tresos.xfrm.api.auxiliary.MultiMap;
import eb.tresos.xfrm.api.generator.Context;
import eb.tresos.xfrm.api.generator.input.adapter.AbstractDataContext;
import eb.tresos.xfrm.api.generator.input.entity.Cache;
import eb.tresos.xfrm.api.generator.input.entity.xfrm.XfrmCache;

import java.util.Optional;

/**
 * The input of the E2EXf generator: the Xfrm configuration of the module, the E2EWaitForFirstData
 * parameter, and the data mappings of the system description per system signal. A client/server
 * mapping stands under both its call and its return signal.
 */
public class RootCache extends Cache {

	public final boolean waitForFirstData;

	/**
	 * Always present here, since the constructor wraps a new XfrmCache with Optional.of.
	 */
	private final Optional<XfrmCache> xfrm;
	private final MultiMap<ISystemSignal, IDataMapping> systemSignalToDataMapping = new MultiMap<>();
	/**
	 * A subset of the general map that holds only client/server mappings, under the same keys.
	 */
	private final MultiMap<ISystemSignal, IClientServerToSignalMapping> systemSignalToClientServerMapping = new MultiMap<>();

	public RootCache(Context context, AbstractDataContext root) {
		super(context, root);
		this.xfrm = Optional.of(new XfrmCache(root));
		this.waitForFirstData = root.getBoolean("E2EWaitForFirstData");
		for (IDataMapping dataMapping : root.getSystemDescriptionElements(IDataMapping.class)) {
			if (dataMapping instanceof IClientServerToSignalMapping) {
				IClientServerToSignalMapping csMapping = (IClientServerToSignalMapping) dataMapping;
				// A mapping whose call and return signals are both set is stored twice in each
				// map, once under each signal, so either signal finds it.
				for (ISystemSignal signal : new ISystemSignal[] { csMapping.getValidCallSignal(), csMapping.getValidReturnSignal() }) {
					if (signal != null) {
						systemSignalToDataMapping.put(signal, csMapping);
						systemSignalToClientServerMapping.put(signal, csMapping);
					}
				}
			} else if (dataMapping instanceof ISenderReceiverToSignalMapping) {
				// Goes through put, which drops a mapping whose signal is null, as the
				// client/server branch does.
				put(((ISenderReceiverToSignalMapping) dataMapping).getSystemSignal(), dataMapping);
			} else if (dataMapping instanceof ITriggerToSignalMapping) {
				put(((ITriggerToSignalMapping) dataMapping).getSystemSignal(), dataMapping);
			}
		}
	}

	private void put(ISystemSignal signal, IDataMapping dataMapping) {
		if (signal != null) {
			systemSignalToDataMapping.put(signal, dataMapping);
		}
	}

	@Override
	public Optional<XfrmCache> getXfrm() {
		return xfrm;
	}

	@Override
	public MultiMap<ISystemSignal, IDataMapping> getSystemSignalToDataMapping() {
		return systemSignalToDataMapping;
	}

	@Override
	public MultiMap<ISystemSignal, IClientServerToSignalMapping> getSystemSignalToClientServerMapping() {
		return systemSignalToClientServerMapping;
	}
}
