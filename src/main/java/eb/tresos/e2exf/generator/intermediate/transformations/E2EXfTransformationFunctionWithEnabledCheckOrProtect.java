/*
 * Extends the transformation function base with the data needed when the end-to-end check or
 * protect step is active: the profile behavior, the profile and its collection of system
 * description parameters. It adds no behavior; the constructor forwards the buffer and header
 * values and stores the three references as given, with no copy of the collection.
 */
package eb.tresos.e2exf.generator.intermediate.transformations;

import dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.transformer.EndToEndProfileBehaviorEnum;

import eb.tresos.e2exf.generator.intermediate.Profile;
import eb.tresos.e2exf.generator.intermediate.profileconfig.SystemDescriptionParameter;

import java.util.Collection;

public abstract class E2EXfTransformationFunctionWithEnabledCheckOrProtect extends E2EXfTransformationFunction {

	public final EndToEndProfileBehaviorEnum profileBehavior;
	public final Profile profile;
	public final Collection<SystemDescriptionParameter> profileConfig;

	public E2EXfTransformationFunctionWithEnabledCheckOrProtect(
			String name,
			boolean serializer,
			boolean inPlaceBuffered,
			long headerLength,
			long upperHeaderBitsToShift,
			EndToEndProfileBehaviorEnum profileBehavior,
			Profile profile,
			Collection<SystemDescriptionParameter> profileConfig
			) {
		super(
				name,
				serializer,
				inPlaceBuffered,
				headerLength,
				upperHeaderBitsToShift);
		this.profile = profile;
		this.profileBehavior = profileBehavior;
		this.profileConfig = profileConfig;
	}
}
