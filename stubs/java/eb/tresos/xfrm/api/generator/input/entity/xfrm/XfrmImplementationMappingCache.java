/* Stand-in for the transformer framework's cache of one XfrmImplementationMapping container. */
package eb.tresos.xfrm.api.generator.input.entity.xfrm;

import dreisoft.tresos.tresosdb.api.model.v2.bswmoduletemplate.bswinterfaces.IBswModuleEntry;
import dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.transformer.ITransformationTechnology;

import eb.tresos.xfrm.api.generator.input.adapter.AbstractDataContext;
import eb.tresos.xfrm.api.generator.input.entity.DatabaseReference;

import java.util.Optional;

public final class XfrmImplementationMappingCache {

  private final AbstractDataContext mapping;

  public XfrmImplementationMappingCache(final AbstractDataContext mapping) {
    this.mapping = mapping;
  }

  public String getName() {
    return mapping.getName();
  }

  public Optional<DatabaseReference<ITransformationTechnology>> getXfrmTransformationTechnologyRef() {
    return mapping.getReference("XfrmTransformationTechnologyRef", ITransformationTechnology.class);
  }

  public Optional<DatabaseReference<IBswModuleEntry>> getXfrmTransformerBswModuleEntryRef() {
    return mapping.getReference("XfrmTransformerBswModuleEntryRef", IBswModuleEntry.class);
  }

  public Optional<DatabaseReference<IBswModuleEntry>> getXfrmInvTransformerBswModuleEntryRef() {
    return mapping.getReference("XfrmInvTransformerBswModuleEntryRef", IBswModuleEntry.class);
  }

  public Optional<String> getXfrmCSTransactionHandleImplementationDataTypeRef() {
    return mapping.getValue("XfrmCSTransactionHandleImplementationDataTypeRef");
  }

  public Optional<String> getXfrmTransformerClassExtractProtocolHeaderFields() {
    return mapping.getValue("XfrmTransformerClassExtractProtocolHeaderFields");
  }

  /** The path of the EcucPartition the mapping is assigned to, empty without one. */
  public Optional<String> getXfrmEcucPartitionRef() {
    return mapping.getValue("XfrmEcucPartitionRef");
  }

  public Optional<XfrmSignalCache> getXfrmSignal() {
    return mapping.getChild("XfrmSignal").map(signal -> new XfrmSignalCache(signal, getXfrmTransformationTechnologyRef()));
  }
}
