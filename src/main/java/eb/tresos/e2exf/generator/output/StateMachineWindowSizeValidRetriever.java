package eb.tresos.e2exf.generator.output;

import eb.tresos.e2exf.generator.intermediate.profileconfig.SystemDescriptionParameter;
import eb.tresos.e2exf.generator.intermediate.profileconfig.WindowSizeCollector;
import eb.tresos.e2exf.generator.intermediate.profileconfig.WindowSizeValidCollector;
import eb.tresos.e2exf.generator.intermediate.transformations.E2EXfDeserializerWithDisabledEndToEndCheck;
import eb.tresos.e2exf.generator.intermediate.transformations.E2EXfTransformationFunction;
import eb.tresos.e2exf.generator.intermediate.transformations.cs.E2EXfClientDeserializer;
import eb.tresos.e2exf.generator.intermediate.transformations.cs.E2EXfClientSerializer;
import eb.tresos.e2exf.generator.intermediate.transformations.cs.E2EXfServerDeserializer;
import eb.tresos.e2exf.generator.intermediate.transformations.cs.E2EXfServerSerializer;
import eb.tresos.e2exf.generator.intermediate.transformations.sr.E2EXfSRDeserializer;
import eb.tresos.e2exf.generator.intermediate.transformations.sr.E2EXfSRSerializer;

import java.util.Collection;
import java.util.Comparator;
import java.util.Optional;
import java.util.TreeSet;

/**
 * Retrieves the maximum window size collected by a {@link WindowSizeValidCollector} from the state machine configuration of
 * sender/receiver and client deserializers. All other transformations yield no window size.
 */
public class StateMachineWindowSizeValidRetriever implements E2EXfTransformationFunctionVisitor<Optional<Long>> {

    /** Instance of {@link StateMachineWindowSizeValidRetriever} class. */
    private static final StateMachineWindowSizeValidRetriever RETRIEVER_INSTANCE = new StateMachineWindowSizeValidRetriever();

    /**
     * Get highest window size from list of state machine config parameters for given transformation.
     *
     * @param transformation transformation to get the window size of
     * @return maximum window size, empty if none was found
     */
    public static Optional<Long> get(final E2EXfTransformationFunction transformation) {
        // This static get is hidden, not overridden, in the subclass. Which collector is used
        // depends on the class named at the call site.
        return transformation.accept(RETRIEVER_INSTANCE);
    }

    @Override
    public Optional<Long> visit(final E2EXfDeserializerWithDisabledEndToEndCheck transformation) {
        return Optional.empty();
    }

    @Override
    public Optional<Long> visit(final E2EXfSRSerializer transformation) {
        return Optional.empty();
    }

    @Override
    public Optional<Long> visit(final E2EXfSRDeserializer transformation) {
        // Only the sender/receiver deserializer and the client deserializer carry a
        // stateMachineConfig. Every other visit returns empty.
        return getMaxWindowSize(transformation.stateMachineConfig);
    }

    @Override
    public Optional<Long> visit(final E2EXfServerSerializer transformation) {
        return Optional.empty();
    }

    @Override
    public Optional<Long> visit(final E2EXfServerDeserializer transformation) {
        return Optional.empty();
    }

    @Override
    public Optional<Long> visit(final E2EXfClientSerializer transformation) {
        return Optional.empty();
    }

    @Override
    public Optional<Long> visit(final E2EXfClientDeserializer transformation) {
        // The client deserializer uses the same max-window-size rule as the sender/receiver
        // deserializer.
        return getMaxWindowSize(transformation.stateMachineConfig);
    }

    /**
     * Collects the window sizes of all given state machine configuration parameters and returns the largest one.
     *
     * @param parameters state machine parameters to collect the window sizes from
     * @return maximum collected window size, empty if none was collected
     */
    private Optional<Long> getMaxWindowSize(final Collection<SystemDescriptionParameter> parameters) {
        // The TreeSet drops duplicate sizes and keeps them sorted. For example, collected sizes 3,
        // 5, 5 give {3, 5}, and the result is 5.
        final TreeSet<Long> windowSizes = new TreeSet<>();
        // The collector comes from an overridable hook, and a new one is created for each call.
        // Collectors from separate calls never share a collection.
        final WindowSizeCollector windowSizeValidCollector = getWindowSizeCollector(windowSizes);
        // An empty parameter collection, or one from which nothing is collected, gives
        // Optional.empty().
        for (final SystemDescriptionParameter element : parameters) {
            windowSizeValidCollector.execute(element);
        }
        return windowSizes.stream().max(Comparator.naturalOrder());
    }

    /** Get the window size collector that adds valid window sizes to the given collection. */
    protected WindowSizeCollector getWindowSizeCollector(final Collection<Long> collectionToAddTo) {
        // Subclasses override this to change which window sizes are collected; the max logic stays
        // the same.
        return new WindowSizeValidCollector(collectionToAddTo);
    }
}
