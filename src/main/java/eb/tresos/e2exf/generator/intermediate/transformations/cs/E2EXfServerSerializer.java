/*
 * Server-side serializer for client-server communication: the serializer flag is fixed to true.
 * Like the server deserializer, it extends the client-server base directly, so it has no sourceId.
 * Its only behavior is accept, which passes the object to the visitor overload for this type,
 * keeping it apart from the client serializer during output.
 */
package eb.tresos.e2exf.generator.intermediate.transformations.cs;

import dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.transformer.EndToEndProfileBehaviorEnum;

import eb.tresos.e2exf.generator.intermediate.Profile;
import eb.tresos.e2exf.generator.intermediate.profileconfig.SystemDescriptionParameter;
import eb.tresos.e2exf.generator.output.E2EXfTransformationFunctionVisitor;

import java.util.Collection;

public class E2EXfServerSerializer extends E2EXfCSTransformationFunction {

	public E2EXfServerSerializer(String name,
			boolean inPlaceBuffered,
			long headerLength,
			long upperHeaderBitsToShift,
			EndToEndProfileBehaviorEnum profileBehavior,
			Profile profile,
			Collection<SystemDescriptionParameter> profileConfig,
			String pairedTransformerName) {
		super(
				name,
				true/*always serializer*/,
				inPlaceBuffered,
				headerLength,
				upperHeaderBitsToShift,
				profileBehavior,
				profile,
				profileConfig,
				pairedTransformerName);
	}

	@Override
	public <T> T accept(E2EXfTransformationFunctionVisitor<T> visitor) {
		return visitor.visit(this);
	}
}
