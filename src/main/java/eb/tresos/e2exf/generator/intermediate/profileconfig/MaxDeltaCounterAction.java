/*
 * Base for actions on the parameter named maxDeltaCounter, matched case-insensitively. execute
 * only reaches doExecute for that name. doExecute passes the value to the subclass's
 * handleMaxDeltaCounter only when the profile's name is in a fixed set; for any other profile the
 * element is returned unchanged. Subclasses can change the set by overriding getProfilesToCheck.
 */
package eb.tresos.e2exf.generator.intermediate.profileconfig;

import eb.tresos.e2exf.generator.intermediate.Profile;
import eb.tresos.e2exf.generator.intermediate.ProfileName;
import eb.tresos.xfrm.api.generator.Context;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public abstract class MaxDeltaCounterAction extends AbstractSystemDescriptionParameterAction {

    /**
     * Kept for subclasses to report messages; nothing in this class uses it.
     */
    protected final Context messageReportingContext;
    protected final Profile profile;
    
    /**
     * Profile names are compared as strings with Profile.getName, case-sensitively, so each entry
     * must match that string form exactly.
     */
    private static final Set<String> PROFILES_TO_CHECK = new HashSet<>(Arrays
            .asList(ProfileName.PROFILE_04.toString(), ProfileName.PROFILE_04m.toString(),
                    ProfileName.PROFILE_44.toString(), ProfileName.PROFILE_44m.toString(),
                    ProfileName.PROFILE_05.toString(), ProfileName.PROFILE_06.toString(),
                    ProfileName.PROFILE_07.toString(),
                    ProfileName.PROFILE_11.toString()));

    public MaxDeltaCounterAction(final Context context, final Profile profile) {
        this.messageReportingContext = context;
        this.profile = profile;
    }
    
    protected Set<String> getProfilesToCheck() {
        return PROFILES_TO_CHECK;
    }
    
    @Override
    public boolean isExecute(final String configInitElementName) {
        return "maxDeltaCounter".equalsIgnoreCase(configInitElementName);
    }

    @Override
    public SystemDescriptionParameter doExecute(final SystemDescriptionParameter element) {
        final String profileName = this.profile.getName();
        if (getProfilesToCheck().contains(profileName)) {
            // The cast assumes the maxDeltaCounter parameter is an integer; any other parameter
            // type throws ClassCastException here.
            final SystemDescriptionInteger maxDeltaCounter = (SystemDescriptionInteger) element;
            return handleMaxDeltaCounter(maxDeltaCounter);
        } else {
            return element;
        }
    }

    /**
     * Gets the integer value and returns the element that replaces it in the caller's output.
     */
    protected abstract SystemDescriptionParameter handleMaxDeltaCounter(final SystemDescriptionInteger maxDeltaCounter);
}
