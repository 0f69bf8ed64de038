/*
 * Checks the parameter named maxDeltaCounterInit, matched case-insensitively, and supplies
 * PROFILE_01 and PROFILE_02 as its profiles to check. The check validates the init value plus one
 * against the same range from 1 to the profile maximum used for maxDeltaCounter, and returns the
 * parameter unchanged.
 */
package eb.tresos.e2exf.generator.intermediate.profileconfig.checks;

import eb.tresos.e2exf.generator.intermediate.Profile;
import eb.tresos.e2exf.generator.intermediate.ProfileName;
import eb.tresos.e2exf.generator.intermediate.profileconfig.SystemDescriptionInteger;
import eb.tresos.e2exf.generator.intermediate.profileconfig.SystemDescriptionParameter;
import eb.tresos.xfrm.api.generator.Context;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class MaxDeltaCounterInitChecker extends MaxDeltaCounterChecker {

	private static final Set<String> PROFILES_TO_CHECK = new HashSet<>(
			Arrays.asList(
					ProfileName.PROFILE_01.toString(),
					ProfileName.PROFILE_02.toString()
					));

	public MaxDeltaCounterInitChecker(Context messageReportingContext, Profile profile) {
		super(messageReportingContext, profile);
	}

	@Override
	protected Set<String> getProfilesToCheck() {
		return PROFILES_TO_CHECK;
	}

	@Override
	public boolean isExecute(String name) {
		return "maxDeltaCounterInit".equalsIgnoreCase(name);
	}

	@Override
	public SystemDescriptionParameter handleMaxDeltaCounter(SystemDescriptionInteger maxDeltaCounterInit) {
		checkMaxDeltaCounterValue(
				maxDeltaCounterInit.value+1L,
				profile.getName(),
				1L, profile.maxValidMaxDeltaCounter);
		return maxDeltaCounterInit;
	}

}
