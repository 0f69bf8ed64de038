/*
 * Validates a configured maxDeltaCounter against the inclusive range from 1 to the profile's
 * maxValidMaxDeltaCounter and returns the parameter unchanged. An out-of-range value only produces
 * an assertion message through the reporting context inherited from MaxDeltaCounterAction.
 * Subclasses override handleMaxDeltaCounter to adjust or shift the value first, then reuse the
 * final checkMaxDeltaCounterValue.
 */
package eb.tresos.e2exf.generator.intermediate.profileconfig.checks;

import eb.tresos.e2exf.generated.operationstatus.GeneratorOperationStatus;
import eb.tresos.e2exf.generator.intermediate.Profile;
import eb.tresos.e2exf.generator.intermediate.profileconfig.MaxDeltaCounterAction;
import eb.tresos.e2exf.generator.intermediate.profileconfig.SystemDescriptionInteger;
import eb.tresos.e2exf.generator.intermediate.profileconfig.SystemDescriptionParameter;
import eb.tresos.xfrm.api.generator.Context;

public class MaxDeltaCounterChecker extends MaxDeltaCounterAction {

	public MaxDeltaCounterChecker(Context messageReportingContext, Profile profile) {
		super(messageReportingContext, profile);
	}

	@Override
	public SystemDescriptionParameter handleMaxDeltaCounter(SystemDescriptionInteger maxDeltaCounter) {
		checkMaxDeltaCounterValue(
				maxDeltaCounter.value,
				profile.getName(),
				1L, profile.maxValidMaxDeltaCounter);
		return maxDeltaCounter;
	}

	/**
	 * Both bounds are inclusive: with a minimum of 1 and a maximum of 15, the values 1 and 15 pass
	 * while 0 and 16 fail. The result goes to assertTrue together with a message carrying all four
	 * values.
	 */
	protected final void checkMaxDeltaCounterValue(final long configuredValue,
			final String profileName,
			final long minAllowedValue,
			final long maxAllowedValue) {

		final boolean isValid = (minAllowedValue <= configuredValue) && (configuredValue <= maxAllowedValue);

		messageReportingContext.message.assertTrue(
				isValid,
				GeneratorOperationStatus.INVALID_MAX_DELTA_COUNTER(configuredValue, minAllowedValue, maxAllowedValue, profileName));
	}
}
