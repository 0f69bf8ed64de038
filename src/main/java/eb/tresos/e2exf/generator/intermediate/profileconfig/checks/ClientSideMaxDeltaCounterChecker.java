/*
 * Forces the client-side maxDeltaCounter to exactly 1. Any other configured value triggers a
 * notification and is replaced by a new parameter with the same name and the value 1. The
 * resulting parameter then still goes through the inherited range check, from 1 to the profile's
 * maximum, before being returned.
 */
package eb.tresos.e2exf.generator.intermediate.profileconfig.checks;

import eb.tresos.e2exf.generated.operationstatus.GeneratorOperationStatus;
import eb.tresos.e2exf.generator.intermediate.Profile;
import eb.tresos.e2exf.generator.intermediate.profileconfig.SystemDescriptionInteger;
import eb.tresos.e2exf.generator.intermediate.profileconfig.SystemDescriptionParameter;
import eb.tresos.xfrm.api.generator.Context;

/**
 * Overwrites maxDeltaCounter to 1 and reports a message, if different from 1.
 *
 */
public class ClientSideMaxDeltaCounterChecker extends MaxDeltaCounterChecker {

	public ClientSideMaxDeltaCounterChecker(Context messageReportingContext, Profile profile) {
		super(messageReportingContext, profile);
	}

	@Override
	public SystemDescriptionParameter handleMaxDeltaCounter(SystemDescriptionInteger maxDeltaCounter) {
		final SystemDescriptionInteger overwrittenMaxDeltaCounter;
		final long expectedMaxDeltaCounter = 1L;
		// For example, a configured value of 3 is reported as (3, 1) and replaced by a new
		// parameter holding 1, while a configured 1 is passed on as the same object.
		if (maxDeltaCounter.value != expectedMaxDeltaCounter) {
			messageReportingContext.message.notify(
					GeneratorOperationStatus.INVALID_MAX_DELTA_COUNTER_CLIENT(maxDeltaCounter.value, expectedMaxDeltaCounter));
			overwrittenMaxDeltaCounter = new SystemDescriptionInteger(maxDeltaCounter.name, expectedMaxDeltaCounter);
		} else {
			overwrittenMaxDeltaCounter = maxDeltaCounter;
		}

		// Delegating keeps the base range check, so even the forced value 1 is reported as invalid
		// if the profile's maxValidMaxDeltaCounter is below 1.
		return super.handleMaxDeltaCounter(overwrittenMaxDeltaCounter);
	}
}
