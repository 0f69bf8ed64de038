/*
 * Client-side deserializer for client-server communication. It fixes the serializer flag to false,
 * passes the profile, pairing and sourceId data to the client base, and additionally keeps a
 * separate collection of state machine parameters next to the profile configuration. accept
 * dispatches to the visitor overload for this type, so output generation receives both collections
 * from one object.
 */
package eb.tresos.e2exf.generator.intermediate.transformations.cs;

import dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.transformer.EndToEndProfileBehaviorEnum;

import eb.tresos.e2exf.generator.intermediate.Profile;
import eb.tresos.e2exf.generator.intermediate.profileconfig.SystemDescriptionParameter;
import eb.tresos.e2exf.generator.output.E2EXfTransformationFunctionVisitor;

import java.util.Collection;

public class E2EXfClientDeserializer extends E2EXfClientTransformationFunction {

	/**
	 * from state machine specifics
	 */
	public final Collection<SystemDescriptionParameter> stateMachineConfig;

	public E2EXfClientDeserializer(String name,
			boolean inPlaceBuffered,
			long headerLength,
			long upperHeaderBitsToShift,
			EndToEndProfileBehaviorEnum profileBehavior,
			Profile profile,
			Collection<SystemDescriptionParameter> profileConfig,
			String pairedTransformerName,
			long sourceId,
			Collection<SystemDescriptionParameter> stateMachineConfig) {
		super(
				name,
				false /*always deserializer*/,
				inPlaceBuffered,
				headerLength,
				upperHeaderBitsToShift,
				profileBehavior,
				profile,
				profileConfig,
				pairedTransformerName,
				sourceId);
		// Stored by reference, so later changes to the passed collection are visible through this
		// field.
		this.stateMachineConfig = stateMachineConfig;
	}

	@Override
	public <T> T accept(E2EXfTransformationFunctionVisitor<T> visitor) {
		return visitor.visit(this);
	}
}
