/*
 * Builds the E2E XF intermediate model from the input cache and answers the output stage's queries
 * from it. newInstance reads flags and buffer length type, then walks the xfrm implementation
 * mappings in order. For each mapping, it checks the referenced transformation technology against
 * one expected version, protocol and transformer class, and files the created transformers under
 * the mapping's partition name in a GeneratorPartitionHandler. After construction the fields are
 * never reassigned. The getters derive window-size maxima over every stored transformer, capped at
 * 254, or delegate transformer lookups to the handler using its own partition name.
 */
package eb.tresos.e2exf.generator.intermediate;

import dreisoft.tresos.tresosdb.api.model.DataModelAccess;
import dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.transformer.ITransformationTechnology;
import dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.transformer.TransformerClassEnum;

import eb.tresos.e2exf.generated.operationstatus.GeneratorOperationStatus;
import eb.tresos.e2exf.generator.input.RootCache;
import eb.tresos.e2exf.generator.input.properties.Properties;
import eb.tresos.e2exf.generator.intermediate.factory.TransformationFunctionFactory;
import eb.tresos.e2exf.generator.intermediate.transformations.E2EXfTransformationFunction;
import eb.tresos.e2exf.generator.output.StateMachineWindowSizeRetriever;
import eb.tresos.e2exf.generator.output.StateMachineWindowSizeValidRetriever;
import eb.tresos.xfrm.api.generator.Context;
import eb.tresos.xfrm.api.generator.FlagSet;
import eb.tresos.xfrm.api.generator.input.entity.xfrm.XfrmCache;
import eb.tresos.xfrm.api.generator.input.entity.xfrm.XfrmImplementationMappingCache;
import eb.tresos.xfrm.api.generator.intermediate.BufferLengthType;
import eb.tresos.xfrm.api.generator.intermediate.EndToEndTransformationComSpecPropsRetriever;
import eb.tresos.xfrm.api.generator.intermediate.TransformationTechnologyProps;
import eb.tresos.xfrm.api.generator.intermediate.TransformationTechnologyProtocol;
import eb.tresos.xfrm.api.generator.intermediate.partition.PartitionHandler;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.TreeSet;
import java.util.function.Function;

/**
 * Class that provides the intermediate representation for the E2E XF generator.
 */
public final class Model {

    /** Argument entry for model. */
    public static final String ARG_NAME = String.format("arg.%s.model", "E2EXf");

    /**
     * Seeds both window-size sets, so either maximum is at least 1 even when no transformer
     * reports a size.
     */
    public static final Long DEFAULT_E2ESM_MAX_WINDOW_SIZE_VALID = 1L;

    /** The version of the transformer technology. */
    private static final String TRANSFORMER_TECHNOLOGY_VERSION = "1.0.0";
    /** The name of the protocoll used by the transformer technology used by E2E XF. */
    private static final String TRANSFORMER_TECHNOLOGY_PROTOCOL = TransformationTechnologyProtocol.E2E.toString();
    /** The transformer type of the transformer technology. */
    private static final TransformerClassEnum TRANSFORMER_TECHNOLOGY_TANSFORMER_CLASS = TransformerClassEnum.SAFETY;

    /** The expected transformation technology properties. */
    private static final TransformationTechnologyProps EXPECTED_E2E_XF_TECH_PROPS = new TransformationTechnologyProps(
            TRANSFORMER_TECHNOLOGY_VERSION, TRANSFORMER_TECHNOLOGY_PROTOCOL, TRANSFORMER_TECHNOLOGY_TANSFORMER_CLASS);

    /** The generator context. */
    private final Context m_context;

    /** Set of flags for various properties. */
    private final FlagSet<ModelFlags> m_flags;

    /** The length type of the communication buffer e.g. uint8. */
    private final transient BufferLengthType m_bufferLengthType;

    /**
     * Filled only inside newInstance; every transformer query and both window-size maxima read
     * from it.
     */
    private final GeneratorPartitionHandler m_partitionHandler;

    /**
     * Taken from the property cache and handed out by getConfiguredProfiles exactly as received.
     */
    private final Collection<Profile> m_configuredProfiles;

    private final boolean m_initialValueForWaitForFirstData;

    /**
     * Initialize and return a new instance of the model.
     *
     * @param input
     *            the {@link RootCache}
     * @param propertyCache the properties cache
     * @param context
     *            the generator {@link Context}
     * @return a new instance of the model
     */
    public static Model newInstance(final RootCache input, final Properties propertyCache, final Context context) {
        final FlagSet<ModelFlags> flags = ModelFlags.from(input);
        final BufferLengthType bufferLengthType = BufferLengthType.from(input);

        final GeneratorPartitionHandler partitionHandler = new GeneratorPartitionHandler();
        final EndToEndTransformationComSpecPropsRetriever e2eComSpecPropsRetriever = new EndToEndTransformationComSpecPropsRetriever(
                input);

        // With no xfrm cache the list is empty, so no transformers are created, the handler stays
        // empty and both window-size getters return 1.
        final List<XfrmImplementationMappingCache> xfrmImplementationMappings = input.getXfrm()
                .map(XfrmCache::getXfrmImplementationMapping)
                .orElse(Collections.emptyList());

        // One factory is shared across all mappings and gets the same mapping list, signal
        // mapping, ComSpec retriever and properties.
        final TransformationFunctionFactory transformerFactory = new TransformationFunctionFactory(context,
                xfrmImplementationMappings, input.getSystemSignalToDataMapping(), e2eComSpecPropsRetriever,
                propertyCache);

        // forEachOrdered keeps the mapping order when elements are added to the handler, although
        // the profile and disabled-check queries re-sort them by natural ordering.
        xfrmImplementationMappings.stream()
                .forEachOrdered(mapping -> {
                    // A mapping with a missing, unresolvable or mismatching technology is skipped
                    // entirely; the reason has already been reported by the check.
                    if (isTransformationTechnologyValid(context, mapping)) {
                        final String partitionName = PartitionHandler.getPartitionNameFromCache(mapping);

                        // createTransformer is called once with false and once with true. Each
                        // empty Optional is dropped, so a mapping contributes zero, one or two
                        // transformers to its partition.
                        transformerFactory.createTransformer(false, mapping)
                                .ifPresent(t -> partitionHandler.addElementToPartition(partitionName, t));
                        transformerFactory.createTransformer(true, mapping)
                                .ifPresent(t -> partitionHandler.addElementToPartition(partitionName, t));
                    }
                });

        return new Model(flags, bufferLengthType, partitionHandler, propertyCache.getConfiguredProfiles(),
                input.waitForFirstData, context);
    }

    /**
     * Returns false when the technology cannot be resolved, because that case is already reported
     * by getTransformationTechnology. Otherwise it builds a props triple from the technology's
     * version, protocol and transformer class and compares it with EXPECTED_E2E_XF_TECH_PROPS
     * through that type's equals. A mismatch is reported with the AS path, expected and actual
     * values, and the mapping name.
     */
    private static boolean isTransformationTechnologyValid(final Context context,
            final XfrmImplementationMappingCache mapping) {
        boolean result = false;
        final Optional<ITransformationTechnology> optTechnology = getTransformationTechnology(context, mapping);

        if (optTechnology.isPresent()) {
            final ITransformationTechnology tech = optTechnology.get();
            final String version = tech.getValidVersion();
            final String protocol = tech.getValidProtocol();
            final TransformerClassEnum transformerClass = tech.getValidTransformerClass();

            result = EXPECTED_E2E_XF_TECH_PROPS
                    .equals(new TransformationTechnologyProps(version, protocol, transformerClass));
            // The message is emitted only on mismatch; result is returned either way, so the
            // caller decides to skip the mapping.
            context.message
                    .assertTrue(result,
                            GeneratorOperationStatus.MISSING_OR_INVALID_TRANSFORMATION_TECHNOLOGY(
                                    DataModelAccess.getASPath(tech), TRANSFORMER_TECHNOLOGY_VERSION, version,
                                    TRANSFORMER_TECHNOLOGY_PROTOCOL, protocol,
                                    TRANSFORMER_TECHNOLOGY_TANSFORMER_CLASS.toString(), transformerClass.toString(),
                                    mapping.getName()));
        }

        return result;
    }

    /**
     * Resolves the mapping's technology reference to its target, turning any gap in the chain into
     * an empty Optional after reporting it.
     */
    private static Optional<ITransformationTechnology> getTransformationTechnology(final Context context,
            final XfrmImplementationMappingCache mapping) {
        Optional<ITransformationTechnology> output = Optional.empty();

        // A missing reference or a missing target is reported here and turned into an empty result.
        if (context.message
                .assertTrue(mapping.getXfrmTransformationTechnologyRef().flatMap(ref -> ref.getTarget()).isPresent(),
                        eb.tresos.xfrm.api.generated.operationstatus.GeneratorOperationStatus.FAILED_TO_GET_SYSD_ELEMENT(
                                "TransformationTechnology", "XfrmTransformationTechnologyRef", mapping.getName()))) {
            // The unchecked get calls sit inside the branch taken when assertTrue accepts the
            // presence check on both the reference and its target.
            output = Optional.of(mapping.getXfrmTransformationTechnologyRef().get().getTarget().get());
        }

        return output;
    }

    /**
     * Initialize a new instance of the E2E XF model class based on the given parameters.
     *
     * @param flags
     *            the set of {@link ModelFlags}
     * @param bufferType
     *            the type of the communication buffer
     * @param partitionHandler
     *            the {@link GeneratorPartitionHandler}
     * @param configuredProfiles
     *            the list of configured E2E profiles for which code needs to be generated
     * @param waitForFirstData
     *            the initial value for wait for first data
     * @param generatorContext
     *            the generator context
     */
    private Model(final FlagSet<ModelFlags> flags, final BufferLengthType bufferType,
            final GeneratorPartitionHandler partitionHandler, final Collection<Profile> configuredProfiles,
            final boolean waitForFirstData, final Context generatorContext) {
        m_flags = flags;
        m_bufferLengthType = bufferType;
        m_partitionHandler = partitionHandler;
        m_initialValueForWaitForFirstData = waitForFirstData;
        m_configuredProfiles = configuredProfiles;
        m_context = generatorContext;
    }

    /**
     * Collects the distinct window-size-valid values of all transformers into a sorted set seeded
     * with 1 and takes last(), the largest. Example: sizes 3, 7 and 3 give {1, 3, 7}, so the
     * result is 7; a maximum of 300 is reported and capped to 254.
     */
    public long getE2EStateMachineMaxWindowSizeValid() {
        final TreeSet<Long> windowSizeValidCollection = new TreeSet<>();
        windowSizeValidCollection.add(DEFAULT_E2ESM_MAX_WINDOW_SIZE_VALID);
        windowSizeValidCollection.addAll(getWindowSizeCollection(StateMachineWindowSizeValidRetriever::get));

        final long configuredMaximumWindowSize = windowSizeValidCollection.last();
        return checkMaximumWindowSizeValid(configuredMaximumWindowSize);
    }

    /**
     * Same as the valid variant but uses StateMachineWindowSizeRetriever. The seed is still
     * DEFAULT_E2ESM_MAX_WINDOW_SIZE_VALID, so the floor is again 1.
     */
    public long getE2EStateMachineMaxWindowSize() {
        final TreeSet<Long> windowSizeCollection = new TreeSet<>();
        windowSizeCollection.add(DEFAULT_E2ESM_MAX_WINDOW_SIZE_VALID);
        windowSizeCollection.addAll(getWindowSizeCollection(StateMachineWindowSizeRetriever::get));

        final long configuredMaximumWindowSize = windowSizeCollection.last();
        return checkMaximumWindowSize(configuredMaximumWindowSize);
    }

    /**
     * Applies the retriever to every transformer of every partition; transformers yielding an
     * empty Optional add nothing and equal sizes collapse in the set.
     */
    private TreeSet<Long> getWindowSizeCollection(
            final Function<E2EXfTransformationFunction, Optional<Long>> windowSizeRetrieverFunc) {
        final TreeSet<Long> output = new TreeSet<Long>();

        for (final E2EXfTransformationFunction transformer : m_partitionHandler.getAllTransformers()) {
            windowSizeRetrieverFunc.apply(transformer).ifPresent(windowSize -> output.add(windowSize));
        }
        return output;
    }

    /**
     * Values up to 254 pass unchanged. Above that, assertLessOrEqual reports the overflow and 254
     * is returned instead, e.g. 255 becomes 254.
     */
    private long checkMaximumWindowSizeValid(final long configuredMaximumWindowSizeValid) {
        long output = configuredMaximumWindowSizeValid;
        final long maximumAllowedValue = 254L;

        if (!m_context.message.assertLessOrEqual(configuredMaximumWindowSizeValid, maximumAllowedValue,
                GeneratorOperationStatus.E2ESM_MAX_WINDOW_SIZE_VALID_ABOVE_MAXIMUM(configuredMaximumWindowSizeValid,
                        maximumAllowedValue))) {
            output = maximumAllowedValue;
        }

        return output;
    }

    /**
     * Same cap of 254 as the valid variant, differing only in the reported status.
     */
    private long checkMaximumWindowSize(final long configuredMaximumWindowSize) {
        long output = configuredMaximumWindowSize;
        final long maximumAllowedValue = 254L;

        if (!m_context.message.assertLessOrEqual(configuredMaximumWindowSize, maximumAllowedValue,
                GeneratorOperationStatus.E2ESM_MAX_WINDOW_SIZE_ABOVE_MAXIMUM(configuredMaximumWindowSize,
                        maximumAllowedValue))) {
            output = maximumAllowedValue;
        }

        return output;
    }

    /**
     * Exposes the live handler, so callers can see or change the stored transformers.
     */
    public GeneratorPartitionHandler getGeneratorPartitionHandler() {
        return m_partitionHandler;
    }

    /**
     * Queries only the handler's own partition name. The result holds check-or-protect
     * transformers whose profile equals the given one, comparing name, mapped name, method flag
     * and max delta counter, in natural order.
     */
    public Collection<E2EXfTransformationFunction> getTransformersWithProfile(final Profile profile) {
        return m_partitionHandler.get(m_partitionHandler.getPartitionName(), profile);
    }

    /**
     * Same single partition as the profile query, keeping only deserializers with disabled
     * end-to-end check, in natural order.
     */
    public Collection<E2EXfTransformationFunction> getTransformersWithDisabledEndToEndCheck() {
        return m_partitionHandler.getTransformersWithDisabledEndToEndCheck(m_partitionHandler.getPartitionName());
    }

    public Collection<Profile> getConfiguredProfiles() {
        return m_configuredProfiles;
    }

    /**
     * True only when ModelFlags.from found the version info API flag in the input.
     */
    public boolean isVersionInfoApiEnabled() {
        return m_flags.contains(ModelFlags.VERSION_INFO_API_ENABLED);
    }

    public BufferLengthType getBufferLengthType() {
        return m_bufferLengthType;
    }

    /**
     * Comes unchanged from the input cache's waitForFirstData field at construction.
     */
    public boolean initValueForWaitForFirstData() {
        return m_initialValueForWaitForFirstData;
    }

}
