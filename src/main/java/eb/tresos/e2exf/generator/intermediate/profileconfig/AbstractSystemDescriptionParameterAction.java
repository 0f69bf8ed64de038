package eb.tresos.e2exf.generator.intermediate.profileconfig;

/**
 * Performs an action on an SystemDescriptionParameter only if the check for isExecute returns true. 
 * Otherwise the SystemDescriptionParameter will not be modified.
 */
public abstract class AbstractSystemDescriptionParameterAction {
    
    /**
     * Check if SystemDescriptionParameter needs to be handled.
     * @param configInitElementName Name of the the system description parameter element
     * @return true if doExecute shall be called, else false
     */
    public abstract boolean isExecute(final String configInitElementName);
    
    /**
     * @param element The handled system description parameter element
     * @return The element as the return value of doExecute or the element itself if no execute was performed
     */
    public final SystemDescriptionParameter execute(final SystemDescriptionParameter element) {
        // The name test runs before doExecute, so subclasses can cast the element to the type they
        // expect for that name. Because execute is final, this gate always applies.
        if (isExecute(element.name)) {
            return doExecute(element);
        } else {
            return element;
        }
    }
    
    /**
     * Sub-classes must implement this method to perform the desired action on the system description parameter
     * @param element The handled system description parameter element
     * @return The same system description parameter element, or an updated version of it.
     */
    public abstract SystemDescriptionParameter doExecute(final SystemDescriptionParameter element);
    
 }
