/*
 * Stand-in for the transformer framework's partition handling: the elements of each partition
 * (by name, "" for none), the current partition, and its file infix ("" without a partition,
 * "_<name>" with one).
 */
package eb.tresos.xfrm.api.generator.intermediate.partition;

import eb.tresos.xfrm.api.generator.input.entity.xfrm.XfrmImplementationMappingCache;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

public class PartitionHandler<T> {

  private final Map<String, PartitionLookup<T>> partitions = new TreeMap<>();
  private String partitionName = "";

  /** The name of the partition the mapping is assigned to (the last part of its path), "" for none. */
  public static String getPartitionNameFromCache(final XfrmImplementationMappingCache mapping) {
    return mapping.getXfrmEcucPartitionRef().map(path -> path.substring(path.lastIndexOf('/') + 1)).orElse("");
  }

  public void addElementToPartition(final String name, final T element) {
    partitions.computeIfAbsent(name, n -> new PartitionLookup<>()).elements.add(element);
  }

  public Collection<T> getElementsPerPartition(final String name) {
    return partitions.containsKey(name) ? partitions.get(name).getElements() : Collections.emptyList();
  }

  public Collection<PartitionLookup<T>> getPartitionLookups() {
    return partitions.values();
  }

  public Collection<String> getPartitionNames() {
    return partitions.keySet();
  }

  public Collection<String> getPartitionInfixes() {
    return partitions.keySet().stream().map(PartitionHandler::infix).collect(Collectors.toList());
  }

  public void setPartitionName(final String name) {
    partitionName = name;
  }

  public String getPartitionName() {
    return partitionName;
  }

  public String getPartitionInfix() {
    return infix(partitionName);
  }

  private static String infix(final String name) {
    return name.isEmpty() ? "" : "_" + name;
  }

  public static final class PartitionLookup<T> {
    private final List<T> elements = new ArrayList<>();

    public Collection<T> getElements() {
      return Collections.unmodifiableList(elements);
    }
  }
}
