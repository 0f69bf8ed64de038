package eb.tresos.e2exf.generator.intermediate;

import eb.tresos.xfrm.api.auxiliary.StaticHelpers;

import java.util.Objects;
import java.util.Optional;

/**
 * The configuration of all relevant aspects of an E2E profile.
 */
public class Profile {

    private final String name;

    /**
     * The constructor always overwrites this default, so callers must pass Optional.empty() rather
     * than null when there is no mapping. getMappedName calls isPresent on this field.
     */
    private Optional<String> mappedShortName = Optional.empty();

    /** True if this profile supports method protection. */
    public final boolean isMethodProfile;

    /** The max valid value of max delta counter */
    public final long maxValidMaxDeltaCounter;

    /**
     * Initialize and return a new instance of the profile class.
     *
     * @param name
     *            the name of the profile
     * @param mappedName
     *            the optional name the profile is mapped to
     * @param isApplicableForMethodsProtection
     *            indicates whether the profile is applicable for the method protection
     * @param maxValidMaxDeltaCounter
     *            the max valid value for max delta counter
     */
    public Profile(final String name, final Optional<String> mappedName,
            final boolean isApplicableForMethodsProtection, final long maxValidMaxDeltaCounter) {
        this.name = name;
        this.mappedShortName = mappedName;
        this.isMethodProfile = isApplicableForMethodsProtection;
        this.maxValidMaxDeltaCounter = maxValidMaxDeltaCounter;
    }

    /**
     * Return the name of the E2E Profile.
     *
     * @return the name of the E2E Profile
     */
    public String getName() {
        return name;
    }

    @Override
    public boolean equals(final Object other) {
        boolean equals = false;
        if (other == this) {
            equals = true;
        } else if (other instanceof Profile) {
            final Profile otherProfile = (Profile) other;

            // Two profiles with the same name are still unequal if their method flag, delta limit
            // or mapped name differ.
            equals = StaticHelpers.areObjectsEqual(name, otherProfile.name)
                    && isMethodProfile == otherProfile.isMethodProfile
                    && (maxValidMaxDeltaCounter == otherProfile.maxValidMaxDeltaCounter);

            // The mapped name is compared only after the other three fields already agree.
            if (equals) {
                equals = StaticHelpers.areObjectsEqual(mappedShortName, otherProfile.mappedShortName);
            }
        }

        return equals;
    }

    @Override
    public int hashCode() {
        // This hashes the same four fields that equals compares, so equal profiles give equal
        // hashes.
        return Objects.hash(name, mappedShortName, isMethodProfile, maxValidMaxDeltaCounter);
    }

    /**
     * Returns the name for the shortname, taking the mapping into account.
     *
     * @return the actual name for given profile
     */
    public String getMappedName() {
        // For example, name "A" with mapped name "B" gives "B", and name "A" without a mapping
        // gives "A".
        if (mappedShortName.isPresent()) {
            return mappedShortName.get();
        } else {
            return name;
        }
    }

}
