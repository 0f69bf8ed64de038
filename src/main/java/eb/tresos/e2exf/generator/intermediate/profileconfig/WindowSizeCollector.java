/*
 * An action that adds the value of each parameter named windowSize (matched case-insensitively) to
 * a collection supplied by the caller. The element itself is returned unchanged.
 */
package eb.tresos.e2exf.generator.intermediate.profileconfig;

import java.util.Collection;

public class WindowSizeCollector extends AbstractSystemDescriptionParameterAction {
    
    /**
     * Owned by the caller, which reads the gathered sizes after running execute over the
     * parameters. Whether duplicates are kept depends on the collection passed in.
     */
    private final Collection<Long> encounteredWindowSizes;

    public WindowSizeCollector(final Collection<Long> setToAddTo) {
        this.encounteredWindowSizes = setToAddTo;
    }

    @Override
    public boolean isExecute(final String configInitElementName) {
        return "windowSize".equalsIgnoreCase(configInitElementName);
    }

    @Override
    public SystemDescriptionParameter doExecute(final SystemDescriptionParameter element) {
        // Assumes the windowSize parameter is an integer; any other type throws
        // ClassCastException.
        final SystemDescriptionInteger windowSize = (SystemDescriptionInteger) element;
        encounteredWindowSizes.add(windowSize.value);
        return element;
    }
}
