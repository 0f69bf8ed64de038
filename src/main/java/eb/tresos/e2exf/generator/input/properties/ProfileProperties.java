/*
 * Pairs one profile with its E2E parameters, copied at construction into a list that keeps the
 * given order and is returned directly by the getter.
 */
package eb.tresos.e2exf.generator.input.properties;

import eb.tresos.e2exf.generator.intermediate.Profile;

import java.util.Collection;
import java.util.LinkedList;

public class ProfileProperties {
	private final Profile profile;
	private final LinkedList<E2ESystemDescriptionProperty> properties = new LinkedList<E2ESystemDescriptionProperty>();

	public ProfileProperties(Profile profile, Collection<E2ESystemDescriptionProperty> properties) {
		super();
		this.profile = profile;
		this.properties.addAll(properties);
	}

	public Profile getProfile() {
		return profile;
	}

	public LinkedList<E2ESystemDescriptionProperty> getProperties() {
		return properties;
	}
}
