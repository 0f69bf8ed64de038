/*
 * Common base for client-server transformation functions, adding the name of the paired
 * transformer to the profile data inherited from the enabled-check base. The constructor parameter
 * pairedTransformerName is stored in the field mirroredTransformerName, so callers must read it
 * under that name. Every other argument is passed upward unchanged.
 */
package eb.tresos.e2exf.generator.intermediate.transformations.cs;

import dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.transformer.EndToEndProfileBehaviorEnum;

import eb.tresos.e2exf.generator.intermediate.Profile;
import eb.tresos.e2exf.generator.intermediate.profileconfig.SystemDescriptionParameter;
import eb.tresos.e2exf.generator.intermediate.transformations.E2EXfTransformationFunctionWithEnabledCheckOrProtect;

import java.util.Collection;

public abstract class E2EXfCSTransformationFunction extends E2EXfTransformationFunctionWithEnabledCheckOrProtect {

	public final String mirroredTransformerName;

	public E2EXfCSTransformationFunction(
			String name,
			boolean serializer,
			boolean inPlaceBuffered,
			long headerLength,
			long upperHeaderBitsToShift,
			EndToEndProfileBehaviorEnum profileBehavior,
			Profile profile,
			Collection<SystemDescriptionParameter> profileConfig,
			String pairedTransformerName) {
		super(
				name,
				serializer,
				inPlaceBuffered,
				headerLength,
				upperHeaderBitsToShift,
				profileBehavior,
				profile,
				profileConfig);
		this.mirroredTransformerName = pairedTransformerName;
	}
}
