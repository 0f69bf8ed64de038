package eb.tresos.e2exf.generator.intermediate;

import eb.tresos.e2exf.generator.intermediate.transformations.E2EXfDeserializerWithDisabledEndToEndCheck;
import eb.tresos.e2exf.generator.intermediate.transformations.E2EXfTransformationFunction;
import eb.tresos.e2exf.generator.intermediate.transformations.E2EXfTransformationFunctionWithEnabledCheckOrProtect;
import eb.tresos.xfrm.api.generator.intermediate.partition.PartitionHandler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Class for the partition handling of the E2E XF intermediate model layer.
 */
public class GeneratorPartitionHandler extends PartitionHandler<E2EXfTransformationFunction> {

    /**
     * Return all transformation functions that support the given profile.
     *
     * @param partitionName a partition name
     * @param profile a profile
     * @return the list of transformation functions that support the given profile
     */
    public Collection<E2EXfTransformationFunction> get(final String partitionName, final Profile profile) {
        // Only functions with an enabled check or protect can match, so other kinds of functions
        // are dropped even if they carry an equal profile. The match uses Profile.equals, which
        // compares all four profile fields. The result keeps the sorted partition order.
        return getSortedElementsPerPartition(partitionName).stream()
                .filter(t -> ((t instanceof E2EXfTransformationFunctionWithEnabledCheckOrProtect)
                        && ((E2EXfTransformationFunctionWithEnabledCheckOrProtect) t).profile.equals(profile)))
                .collect(Collectors.toList());
    }

    /**
     * Return all deserializer with disabled end-to-end check.
     *
     * @param partitionName a partition name
     * @return the list transformation functions
     */
    public Collection<E2EXfTransformationFunction> getTransformersWithDisabledEndToEndCheck(
            final String partitionName) {
        // The filter checks the runtime type only, and the result keeps the sorted partition
        // order.
        return getSortedElementsPerPartition(partitionName).stream()
                .filter(transformer -> (transformer instanceof E2EXfDeserializerWithDisabledEndToEndCheck))
                .collect(Collectors.toList());
    }

    /**
     * Return the list of transformation functions of the partition sorted by the priority.
     *
     * @param partitionName the name of the RTE partition
     * @return the sorted list of transformers for the given RTE partition
     */
    private Collection<E2EXfTransformationFunction> getSortedElementsPerPartition(final String partitionName) {
        // The sort runs on a new list, so the collection held by the partition is not reordered.
        final List<E2EXfTransformationFunction> elements = new ArrayList<>(
                getElementsPerPartition(partitionName));
        // natural ordering of the transformation functions
        elements.sort(null);
        return elements;
    }

    /**
     * This spans every partition, not only the handler's own. The result is not sorted.
     */
    public Collection<E2EXfTransformationFunction> getAllTransformers() {
        return getPartitionLookups().stream().flatMap(p -> p.getElements().stream()).collect(Collectors.toList());
    }
}
