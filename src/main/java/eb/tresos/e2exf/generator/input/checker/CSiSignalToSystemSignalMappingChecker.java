/*
 * Reports client-server system signals reached through more than one ISignal. The helper maps each
 * system signal to the ISignals that Xfrm implementation mappings reference, in mapping order.
 * check emits one status message per system signal that both has a client-server mapping and
 * collects more than one ISignal. The ISignal lookup is also reused by the receivers checker in
 * this package.
 */
package eb.tresos.e2exf.generator.input.checker;

import dreisoft.tresos.tresosdb.api.model.DataModelAccess;
import dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.datamapping.IClientServerToSignalMapping;
import dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.fibex.fibexcore.corecommunication.IISignal;
import dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.fibex.fibexcore.corecommunication.ISystemSignal;

import eb.tresos.e2exf.generated.operationstatus.GeneratorOperationStatus;
import eb.tresos.xfrm.api.auxiliary.MultiMap;
import eb.tresos.xfrm.api.generator.Context;
import eb.tresos.xfrm.api.generator.input.entity.Cache;
import eb.tresos.xfrm.api.generator.input.entity.xfrm.XfrmCache;
import eb.tresos.xfrm.api.generator.input.entity.xfrm.XfrmImplementationMappingCache;

import java.util.Collection;
import java.util.Collections;
import java.util.Optional;
import java.util.stream.Collectors;

public class CSiSignalToSystemSignalMappingChecker {

  private CSiSignalToSystemSignalMappingChecker() {}

  public static void check(Context context, Cache input) {
    MultiMap<ISystemSignal, IISignal> systemSignalToSignalMap =
        getSystemSignalToISignalMap(input.getXfrm());
    MultiMap<ISystemSignal, IClientServerToSignalMapping> systemSignaltoCSMappings =
        input.getSystemSignalToClientServerMapping();
    for (ISystemSignal systemSignal : systemSignalToSignalMap.keySet()) {
      // System signals without a client-server mapping are ignored.
      if (systemSignaltoCSMappings.containsKey(systemSignal)) {
        Collection<IISignal> mappedISignals = systemSignalToSignalMap.get(systemSignal);
        if (mappedISignals.size() > 1) {
          // The message carries the system signal's AS path and the ISignals' AS paths,
          // comma-separated.
          String iSignals =
              String.join(
                  ", ",
                  mappedISignals.stream()
                      .map(iSignal -> DataModelAccess.getASPath(iSignal))
                      .collect(Collectors.toList()));
          context.message.notify(
              GeneratorOperationStatus.MULTIPLE_CS_ISIGNALS_MAP_TO_THE_SAME_SYSTEM_SIGNAL(
                  DataModelAccess.getASPath(systemSignal), iSignals));
        }
      }
    }
  }

  private static MultiMap<ISystemSignal, IISignal> getSystemSignalToISignalMap(
      Optional<XfrmCache> xfrmCache) {
    MultiMap<ISystemSignal, IISignal> output = new MultiMap<>();
    // An absent cache gives an empty stream. Mappings whose reference chain breaks drop out before
    // grouping, and forEachOrdered keeps the mapping list order.
    xfrmCache
        .map(XfrmCache::getXfrmImplementationMapping)
        .orElse(Collections.emptyList())
        .stream()
        .map(xfrmImpMappingCache -> getReferencedISignal(xfrmImpMappingCache))
        .filter(Optional::isPresent)
        .map(Optional::get)
        .forEachOrdered(iSignal -> output.put(iSignal.getSystemSignal(), iSignal));
    return output;
  }

  /**
   * Follows signal, signal choice, signal reference and its target, returning empty at the first
   * missing link. ISignals with a null system signal are dropped too, so callers never key a map
   * on null.
   */
  protected static Optional<IISignal> getReferencedISignal(
      XfrmImplementationMappingCache xfrmImpMappingCache) {
    return xfrmImpMappingCache
        .getXfrmSignal()
        .map(sigCache -> sigCache.getXfrmSignalChoice())
        .filter(Optional::isPresent)
        .map(Optional::get)
        .map(sigChoiceCache -> sigChoiceCache.getXfrmSignalRef())
        .filter(Optional::isPresent)
        .map(Optional::get)
        .map(iSignalRef -> iSignalRef.getTarget())
        .filter(Optional::isPresent)
        .map(Optional::get)
        .filter(iSig -> iSig.getSystemSignal() != null);
  }
}
