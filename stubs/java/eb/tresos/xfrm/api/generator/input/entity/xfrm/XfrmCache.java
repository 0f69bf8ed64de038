/* Stand-in for the transformer framework's cache of the Xfrm configuration: its implementation mappings. */
package eb.tresos.xfrm.api.generator.input.entity.xfrm;

import eb.tresos.xfrm.api.generator.input.adapter.AbstractDataContext;

import java.util.List;
import java.util.stream.Collectors;

public final class XfrmCache {

  private final List<XfrmImplementationMappingCache> mappings;

  public XfrmCache(final AbstractDataContext root) {
    mappings = root.getChildren("XfrmImplementationMapping").stream().map(XfrmImplementationMappingCache::new)
        .collect(Collectors.toList());
  }

  public List<XfrmImplementationMappingCache> getXfrmImplementationMapping() {
    return mappings;
  }
}
