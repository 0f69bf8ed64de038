/*
 * Client-side serializer for client-server communication. It is built like the client
 * deserializer, but the serializer flag is fixed to true and there is no state machine
 * configuration. It carries the profile data, the paired transformer name and sourceId through the
 * client base. accept routes it to the visitor overload for this type, separate from the server
 * serializer's overload.
 */
package eb.tresos.e2exf.generator.intermediate.transformations.cs;

import dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.transformer.EndToEndProfileBehaviorEnum;

import eb.tresos.e2exf.generator.intermediate.Profile;
import eb.tresos.e2exf.generator.intermediate.profileconfig.SystemDescriptionParameter;
import eb.tresos.e2exf.generator.output.E2EXfTransformationFunctionVisitor;

import java.util.Collection;

public class E2EXfClientSerializer extends E2EXfClientTransformationFunction {

	public E2EXfClientSerializer(String name,
			boolean inPlaceBuffered,
			long headerLength,
			long upperHeaderBitsToShift,
			EndToEndProfileBehaviorEnum profileBehavior,
			Profile profile,
			Collection<SystemDescriptionParameter> profileConfig,
			String pairedTransformerName,
			long sourceId) {
		super(
				name,
				true/*always serializer*/,
				inPlaceBuffered,
				headerLength,
				upperHeaderBitsToShift,
				profileBehavior,
				profile,
				profileConfig,
				pairedTransformerName,
				sourceId);
	}

	@Override
	public <T> T accept(E2EXfTransformationFunctionVisitor<T> visitor) {
		return visitor.visit(this);
	}
}
