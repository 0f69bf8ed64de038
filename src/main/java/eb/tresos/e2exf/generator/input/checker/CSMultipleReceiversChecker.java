/*
 * Reports client-server transformer mappings that share one ISignal. The helper groups each
 * implementation mapping of the Xfrm cache under the ISignal it references, using the sibling
 * checker's reference lookup. check then walks those ISignals. For each one whose system signal
 * has a client-server mapping, it sends one status message when more than one transformer is
 * grouped under it.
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

public class CSMultipleReceiversChecker {

  private CSMultipleReceiversChecker() {}

  public static void check(Context context, Cache input) {
    MultiMap<IISignal, XfrmImplementationMappingCache> iSignalToTransformerMap =
        getISignalToTransformerMap(input.getXfrm());
    MultiMap<ISystemSignal, IClientServerToSignalMapping> systemSignaltoCSMappings =
        input.getSystemSignalToClientServerMapping();
    for (IISignal iSignal : iSignalToTransformerMap.keySet()) {
      // Only ISignals whose system signal carries a client-server mapping are checked; other
      // ISignals may be shared freely.
      if (systemSignaltoCSMappings.containsKey(iSignal.getSystemSignal())) {
        Collection<XfrmImplementationMappingCache> transformersForISignal =
            iSignalToTransformerMap.get(iSignal);
        if (transformersForISignal.size() > 1) {
          // Names are joined in grouping order, e.g. transformers A and B give "A, B".
          String transformers =
              String.join(
                  ", ",
                  transformersForISignal.stream()
                      .map(transformer -> transformer.getName())
                      .collect(Collectors.toList()));
          context.message.notify(
              GeneratorOperationStatus.MULTIPLE_CS_TRANSFORMERS_MAP_TO_THE_SAME_ISIGNAL(
                  transformers, DataModelAccess.getASPath(iSignal)));
        }
      }
    }
  }

  private static MultiMap<IISignal, XfrmImplementationMappingCache> getISignalToTransformerMap(
      Optional<XfrmCache> xfrmCache) {
    MultiMap<IISignal, XfrmImplementationMappingCache> output = new MultiMap<>();
    // An absent Xfrm cache yields an empty map, so check reports nothing. Mappings without a
    // resolvable ISignal that has a system signal are skipped.
    for (XfrmImplementationMappingCache xfrmImpMappingCache :
        xfrmCache.map(XfrmCache::getXfrmImplementationMapping).orElse(Collections.emptyList())) {
      CSiSignalToSystemSignalMappingChecker.getReferencedISignal(xfrmImpMappingCache)
          .ifPresent(iSignal -> output.put(iSignal, xfrmImpMappingCache));
    }
    return output;
  }
}
