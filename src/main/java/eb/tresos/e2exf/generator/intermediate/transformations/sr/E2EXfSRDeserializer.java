/*
 * Holds the settings of an inverse transformation with end-to-end check enabled, plus a collection
 * of state machine parameters that ConfigDataDefinitionCreator writes as an E2E_SMConfig block.
 * Output creators reach it by double dispatch: accept hands this object to the visitor's matching
 * overload.
 */
package eb.tresos.e2exf.generator.intermediate.transformations.sr;

import dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.transformer.EndToEndProfileBehaviorEnum;

import eb.tresos.e2exf.generator.intermediate.Profile;
import eb.tresos.e2exf.generator.intermediate.profileconfig.SystemDescriptionParameter;
import eb.tresos.e2exf.generator.intermediate.transformations.E2EXfTransformationFunctionWithEnabledCheckOrProtect;
import eb.tresos.e2exf.generator.output.E2EXfTransformationFunctionVisitor;

import java.util.Collection;

public class E2EXfSRDeserializer extends E2EXfTransformationFunctionWithEnabledCheckOrProtect {

	/**
	 * Written in iteration order into the state machine block of the generated configuration.
	 */
	public final Collection<SystemDescriptionParameter> stateMachineConfig;

	public E2EXfSRDeserializer(String name, boolean isInPlaceBuffering, long headerLength, long upperHeaderBitsToShift, 
			EndToEndProfileBehaviorEnum profileBehavior, Profile profile, Collection<SystemDescriptionParameter> profileConfig, 
			Collection<SystemDescriptionParameter> stateMachineConfig) {

		// Passes false as the second base-class argument, where the serializer passes true.
		super(name, false, isInPlaceBuffering, headerLength, upperHeaderBitsToShift, profileBehavior,
				profile, profileConfig);
		this.stateMachineConfig = stateMachineConfig;
	}

	@Override
	public <T> T accept(E2EXfTransformationFunctionVisitor<T> visitor) {
		return visitor.visit(this);
	}
	
}
