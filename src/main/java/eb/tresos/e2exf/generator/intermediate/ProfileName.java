package eb.tresos.e2exf.generator.intermediate;

/**
 * Enum for the list of supported E2E profiles.
 */
public enum ProfileName {

    /**
     * Declaration order sets ordinal() and compareTo, so inserting an entry shifts every later
     * constant.
     */
    PROFILE_01, PROFILE_02, PROFILE_04, PROFILE_04m, PROFILE_05, PROFILE_06, PROFILE_07, PROFILE_11, PROFILE_44,
    PROFILE_44m,
    /** The supported variant of the proprietary E2E profile. */
    PROFILE_PRN,
    /** The supported variant of the proprietary E2E profile. */
    PROFILE_JLR;

}
