/*
 * Gathers E2E settings for the generator: the state-machine parameters read under infix "SM", plus
 * a Profile with its parameters for each distinct profile name. Those names come from the
 * end-to-end transformations in the Xfrm implementation mappings. All reading happens in the
 * constructor, state machine first; afterwards the object only answers lookups.
 */
package eb.tresos.e2exf.generator.input.properties;

import dreisoft.tresos.datamodel2.api.model.DCtxt;
import dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.transformer.IEndToEndTransformationDescription;

import eb.tresos.e2exf.generator.input.DataModelHelper;
import eb.tresos.e2exf.generator.intermediate.Profile;
import eb.tresos.xfrm.api.generator.input.entity.Cache;
import eb.tresos.xfrm.api.generator.input.entity.xfrm.XfrmCache;
import eb.tresos.xfrm.api.generator.input.entity.xfrm.XfrmImplementationMappingCache;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;
import java.util.stream.Collectors;

public class Properties {

	/**
	 * TreeMap keeps profiles sorted by name, which fixes the order getConfiguredProfiles returns.
	 */
	private final Map<String, ProfileProperties> profileProperties = new TreeMap<>();

	private final Collection<E2ESystemDescriptionProperty> stateMachineProperties;

	public Properties(DCtxt dCtxt, Cache inputCache) {
		// The retriever's assertion requires at least one state-machine parameter.
		final E2EPropertiesRetriever smPropertiesFactory = new E2EPropertiesRetriever(dCtxt, "SM");
		this.stateMachineProperties = smPropertiesFactory.getE2EProperties();

		createProfilesAndTheirProperties(dCtxt, inputCache);
	}

	private void createProfilesAndTheirProperties(DCtxt dCtxt, Cache inputCache) {
		for (final String profileName : getConfiguredProfileNames(inputCache)) {
			// The profile name itself is the path infix, so profile P is read under
			// "E2EP.E2EConfig".
			final E2EPropertiesRetriever factory = new E2EPropertiesRetriever(dCtxt, profileName);
			final Optional<String> profileShortName = factory.getProfileShortName();
			final Profile profile = new Profile(profileName, profileShortName,
					factory.getIsMethodProfile(), factory.getMaxValidMaxDeltaCounter());
			final Collection<E2ESystemDescriptionProperty> properties = factory.getE2EProperties();
			this.profileProperties.put(profileName, new ProfileProperties(profile, properties));
		}
	}

	/**
	 * A HashSet drops repeated names, so a profile used by several mappings is read once. Mappings
	 * without an end-to-end description are skipped.
	 */
	private static Collection<String> getConfiguredProfileNames(final Cache input) {
		final Collection<String> output = new HashSet<>();
		final Collection<XfrmImplementationMappingCache> mappings = input.getXfrm()
				.map(XfrmCache::getXfrmImplementationMapping).orElse(Collections.emptyList());
		for (final XfrmImplementationMappingCache mapping : mappings) {
			final Optional<IEndToEndTransformationDescription> description = DataModelHelper
					.getEndToEndTransformationDescription(mapping);
			if (description.isPresent()) {
				output.add(description.get().getProfileName());
			}
		}
		return output;
	}

	/**
	 * Returns null for a name that was not configured.
	 */
	public ProfileProperties getProfileProperties(String profileName) {
		return this.profileProperties.get(profileName);
	}

	/**
	 * Results come in name order, and the LinkedHashSet merges equal profiles.
	 */
	public Collection<Profile> getConfiguredProfiles() {
		return this.profileProperties.values().stream().map(value -> value.getProfile())
				.collect(Collectors.toCollection(LinkedHashSet::new));
	}

	public Collection<E2ESystemDescriptionProperty> getSmProperties() {
		return this.stateMachineProperties;
	}

}
