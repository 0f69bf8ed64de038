/*
 * Base for the client-side serializer and deserializer, adding sourceId to the client-server data.
 * Server-side classes extend the client-server base directly and so carry no sourceId. The
 * constructor forwards every other argument unchanged, including the serializer flag chosen by the
 * subclass.
 */
package eb.tresos.e2exf.generator.intermediate.transformations.cs;

import dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.transformer.EndToEndProfileBehaviorEnum;

import eb.tresos.e2exf.generator.intermediate.Profile;
import eb.tresos.e2exf.generator.intermediate.profileconfig.SystemDescriptionParameter;

import java.util.Collection;

public abstract class E2EXfClientTransformationFunction extends E2EXfCSTransformationFunction {

	public final long sourceId;

	public E2EXfClientTransformationFunction(
			String name,
			boolean serializer,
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
				serializer,
				inPlaceBuffered,
				headerLength,
				upperHeaderBitsToShift,
				profileBehavior,
				profile,
				profileConfig,
				pairedTransformerName);
		this.sourceId = sourceId;
	}
}
