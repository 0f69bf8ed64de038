/*
 * Collects values the same way as WindowSizeCollector, but for parameters named windowSizeValid
 * instead of windowSize.
 */
package eb.tresos.e2exf.generator.intermediate.profileconfig;

import java.util.Collection;

public class WindowSizeValidCollector extends WindowSizeCollector {

    public WindowSizeValidCollector(Collection<Long> setToAddTo) {
        super(setToAddTo);
    }

    @Override
    public boolean isExecute(final String configInitElementName) {
        return "windowSizeValid".equalsIgnoreCase(configInitElementName);
    }
}
