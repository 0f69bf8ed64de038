/* Stand-in for the transformer framework's multi-map: each key to the distinct values put under it, in order. */
package eb.tresos.xfrm.api.auxiliary;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class MultiMap<K, V> {

  private final Map<K, Collection<V>> map = new LinkedHashMap<>();

  public void put(final K key, final V value) {
    map.computeIfAbsent(key, k -> new LinkedHashSet<>()).add(value);
  }

  /** The values under the key, empty when there are none. */
  public Collection<V> get(final K key) {
    return Collections.unmodifiableCollection(map.getOrDefault(key, Collections.emptySet()));
  }

  public boolean containsKey(final K key) {
    return map.containsKey(key);
  }

  public Set<K> keySet() {
    return map.keySet();
  }
}
