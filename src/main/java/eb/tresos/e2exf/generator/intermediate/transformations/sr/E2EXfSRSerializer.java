/*
 * Holds the settings of a protecting transformation. It adds no state of its own and differs from
 * the deserializer only in passing true as the second base-class argument. Its accept routes any
 * visitor to the overload for this class.
 */
package eb.tresos.e2exf.generator.intermediate.transformations.sr;

import dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.transformer.EndToEndProfileBehaviorEnum;

import eb.tresos.e2exf.generator.intermediate.Profile;
import eb.tresos.e2exf.generator.intermediate.profileconfig.SystemDescriptionParameter;
import eb.tresos.e2exf.generator.intermediate.transformations.E2EXfTransformationFunctionWithEnabledCheckOrProtect;
import eb.tresos.e2exf.generator.output.E2EXfTransformationFunctionVisitor;

import java.util.Collection;

public class E2EXfSRSerializer extends E2EXfTransformationFunctionWithEnabledCheckOrProtect {

	public E2EXfSRSerializer(String name, boolean isInPlaceBuffering, long headerLength, long upperHeaderBitsToShift, 
			EndToEndProfileBehaviorEnum profileBehavior, Profile profile, Collection<SystemDescriptionParameter> profileConfig) {

		// All other arguments are forwarded unchanged, and no state machine parameters are taken.
		super(name, true, isInPlaceBuffering, headerLength, upperHeaderBitsToShift, profileBehavior,
				profile, profileConfig);
	}

	@Override
	public <T> T accept(E2EXfTransformationFunctionVisitor<T> visitor) {
		// The static type of this selects visit(E2EXfSRSerializer) at compile time.
		return visitor.visit(this);
	}
	
}
