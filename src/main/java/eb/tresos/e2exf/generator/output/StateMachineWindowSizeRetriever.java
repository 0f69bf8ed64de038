package eb.tresos.e2exf.generator.output;

import eb.tresos.e2exf.generator.intermediate.profileconfig.WindowSizeCollector;
import eb.tresos.e2exf.generator.intermediate.transformations.E2EXfTransformationFunction;

import java.util.Collection;
import java.util.Optional;

/**
 * Retriever for the maximum window size from the state machine configuration of a transformation, using a plain
 * {@link WindowSizeCollector}. Instance of class is a singleton.
 */
public class StateMachineWindowSizeRetriever extends StateMachineWindowSizeValidRetriever {

    /** Instance of {@link StateMachineWindowSizeRetriever} class. */
    private static final StateMachineWindowSizeRetriever RETRIEVER_INSTANCE = new StateMachineWindowSizeRetriever();

    /**
     * Get highest window size from list of state machine config parameters for given transformation.
     *
     * @param transformation transformation to get the window size of
     * @return maximum window size, empty if none was found
     */
    public static Optional<Long> get(final E2EXfTransformationFunction transformation) {
        // This class's own instance is passed to accept, so the inherited visit methods call the
        // overridden getWindowSizeCollector. Calling the base class's get would use
        // WindowSizeValidCollector instead.
        return transformation.accept(RETRIEVER_INSTANCE);
    }

    /**
     * Creates a plain window size collector that adds to the given collection.
     */
    @Override
	protected WindowSizeCollector getWindowSizeCollector(final Collection<Long> collectionToAddTo) {
        // This collector replaces the WindowSizeValidCollector used by the base class; everything
        // else in the retrieval is unchanged.
        return new WindowSizeCollector(collectionToAddTo);
	}
}
