/*
 * Value holder for one E2E parameter as read by the retriever: name, version, ordered search
 * locations, data type and enum mapping.
 */
package eb.tresos.e2exf.generator.input.properties;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;

public class E2ESystemDescriptionProperty {
	private final String name;
	private final PropertyVersion version;
	private final String dataType;
	private final Map<String, String> enumMap;
	private LinkedList<String> systemDescriptionSearchLocations;

	/**
	 * Copies the locations and enum map in order, so later changes to the caller's collections are
	 * not seen. The getters return these copies themselves.
	 */
	public E2ESystemDescriptionProperty(String name, PropertyVersion version,
			Collection<String> searchLocations, String dataType, Map<String, String> enumMap) {
		super();
		this.name = name;
		this.version = version;
		this.systemDescriptionSearchLocations = new LinkedList<>(searchLocations);
		this.dataType = dataType;
		this.enumMap = new LinkedHashMap<>(enumMap);
	}

	public String getName() {
		return name;
	}

	public String getVersion() {
		return version.toString();
	}

	public LinkedList<String> getSystemDescriptionSearchLocations() {
		return systemDescriptionSearchLocations;
	}

	public String getDataType() {
		return dataType;
	}

	public Map<String, String> getEnumMap() {
		return enumMap;
	}
}
