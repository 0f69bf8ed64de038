/*
 * Forces the server-side maxDeltaCounter to the profile's maxValidMaxDeltaCounter. A differing
 * value is reported together with that maximum and replaced by a new parameter of the same name.
 * The result then goes through the inherited range check before being returned.
 */
package eb.tresos.e2exf.generator.intermediate.profileconfig.checks;

import eb.tresos.e2exf.generated.operationstatus.GeneratorOperationStatus;
import eb.tresos.e2exf.generator.intermediate.Profile;
import eb.tresos.e2exf.generator.intermediate.profileconfig.SystemDescriptionInteger;
import eb.tresos.e2exf.generator.intermediate.profileconfig.SystemDescriptionParameter;
import eb.tresos.xfrm.api.generator.Context;

/**
 * Overwrites maxDeltaCounter to the profile's maximum valid value (if different), and reports a message.
 *
 */
public class ServerSideMaxDeltaCounterChecker extends MaxDeltaCounterChecker {

	public ServerSideMaxDeltaCounterChecker(Context messageReportingContext, Profile profile) {
		super(messageReportingContext, profile);
	}

	@Override
	public SystemDescriptionParameter handleMaxDeltaCounter(SystemDescriptionInteger maxDeltaCounter) {
		final SystemDescriptionInteger overwrittenMaxDeltaCounter;
		// For example, with a profile maximum of 15, a configured 5 is reported as (5, 15) and
		// replaced by 15. The range check that follows fails only if that maximum itself is below
		// 1.
		if (maxDeltaCounter.value != profile.maxValidMaxDeltaCounter) {
			messageReportingContext.message.notify(
					GeneratorOperationStatus.INVALID_MAX_DELTA_COUNTER_SERVER(maxDeltaCounter.value,
							profile.maxValidMaxDeltaCounter));
			overwrittenMaxDeltaCounter = new SystemDescriptionInteger(maxDeltaCounter.name, profile.maxValidMaxDeltaCounter);
		} else {
			overwrittenMaxDeltaCounter = maxDeltaCounter;
		}

		return super.handleMaxDeltaCounter(overwrittenMaxDeltaCounter);
	}
}
