/*
 * Reads versioned E2E settings for one profile, or for the state machine, from data-model paths
 * rooted at "E2E<infix>.E2EConfig". Each lookup first finds the highest version that exists for a
 * property name, then builds a PropertyXPath at that version and reads the value. The typed inner
 * retrievers share this lookup and differ only in how the raw string is converted. They fall back
 * to a caller default when no version or path is valid. getE2EProperties walks numbered
 * ConfigParam entries to build the full parameter list, each with search locations, data type,
 * enum mapping and name.
 */
package eb.tresos.e2exf.generator.input.properties;

import dreisoft.tresos.datamodel2.api.model.DCtxt;
import dreisoft.tresos.lib2.api.internal.Assert;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Optional;

public class E2EPropertiesRetriever {
	private final DCtxt dCtxt;
	private final String identifier;
	private final String rootXPath;

	private final ResourceFilePropertyRetriever<Optional<String>> stringRetriever = new StringPropertyRetriever();
	private final ResourceFilePropertyRetriever<Boolean> booleanRetriever = new BooleanPropertyRetriever();
	private final ResourceFilePropertyRetriever<Long> longRetriever = new LongPropertyRetriever();

	public E2EPropertiesRetriever(DCtxt dCtxt, String rootInfix) {
		this.dCtxt = dCtxt;
		this.identifier = rootInfix;
		// With infix "SM" the root becomes "E2ESM.E2EConfig".
		this.rootXPath = "E2E" + identifier + ".E2EConfig";
	}

	public Optional<String> getProfileShortName() {
		return stringRetriever.getResourceFilePropertyValue("AutosarProfileNameMapping",
				Optional.empty());
	}

	/**
	 * False unless a versioned value reads "true", ignoring case.
	 */
	public boolean getIsMethodProfile() {
		return booleanRetriever.getResourceFilePropertyValue("isMethodProfile", Boolean.FALSE);
	}

	/**
	 * Yields 0 when no version exists; a present but non-numeric value makes Long.valueOf throw
	 * NumberFormatException.
	 */
	public long getMaxValidMaxDeltaCounter() {
		return longRetriever.getResourceFilePropertyValue("MaxValidMaxDeltaCounter",
				Long.valueOf(0));
	}

	private abstract class ResourceFilePropertyRetriever<T> {

		/**
		 * The default is returned when version 1 of the property is not valid, or when the path
		 * built at the highest version is not valid.
		 */
		public T getResourceFilePropertyValue(String propertyName, T defaultValue) {
			T output = defaultValue;
			Optional<PropertyVersion> highestPropertyVersion = getHighestPropertyVersion(
					propertyName);
			if (highestPropertyVersion.isPresent()) {
				PropertyXPath xPath = new PropertyXPath(dCtxt, rootXPath,
						highestPropertyVersion.get().toString(), propertyName);
				if (xPath.isValid()) {
					output = getValueImpl(xPath);
				}
			}
			return output;
		}

		protected abstract T getValueImpl(PropertyXPath xPath);
	}

	private class StringPropertyRetriever extends ResourceFilePropertyRetriever<Optional<String>> {
		@Override
		protected Optional<String> getValueImpl(PropertyXPath xPath) {
			return Optional.ofNullable(xPath.getXPathValue());
		}
	}

	private class BooleanPropertyRetriever extends ResourceFilePropertyRetriever<Boolean> {
		@Override
		protected Boolean getValueImpl(PropertyXPath xPath) {
			return Boolean.valueOf(xPath.getXPathValue());
		}
	}

	private class LongPropertyRetriever extends ResourceFilePropertyRetriever<Long> {
		@Override
		protected Long getValueImpl(PropertyXPath xPath) {
			return Long.valueOf(xPath.getXPathValue());
		}
	}

	/**
	 * Starts at version 1 and keeps probing the next version while its path is valid, so the last
	 * valid one in an unbroken run wins. Assuming each next version is one higher: if 1, 2 and 3
	 * are valid and 4 is not, the loop advances twice and returns version 3. The result is empty
	 * when version 1 is invalid, even if later versions exist.
	 */
	private Optional<PropertyVersion> getHighestPropertyVersion(String propertyName) {
		Optional<PropertyVersion> output = Optional.empty();
		PropertyVersion version = new PropertyVersion(1);
		PropertyXPath xPath = new PropertyXPath(dCtxt, rootXPath, version.toString(), propertyName);
		if (xPath.isValid()) {
			xPath.setPath(rootXPath, version.getNextVersion().toString(), propertyName);
			boolean higherVersionExists = xPath.isValid();
			while (higherVersionExists) {
				version.increaseVersion();
				xPath.setPath(rootXPath, version.getNextVersion().toString(), propertyName);
				higherVersionExists = xPath.isValid();
			}
			output = Optional.of(version);
		}
		return output;
	}

	/**
	 * Reads ConfigParam001, ConfigParam002 and so on, detecting each by its Name property. It
	 * stops at the first index with no version, so a gap hides every later parameter. The
	 * assertion requires at least one parameter.
	 */
	public Collection<E2ESystemDescriptionProperty> getE2EProperties() {
		Collection<E2ESystemDescriptionProperty> output = new LinkedList<>();
		int configParamIndex = 1;
		while (true) {
			String parameterID = getConfigParameterID(configParamIndex);
			// All parameters have a name, so this is a suitable identifier
			Optional<PropertyVersion> configParamVersion = getHighestPropertyVersion(
					parameterID + ".Name");
			if (!configParamVersion.isPresent()) {
				break;
			}
			E2ESystemDescriptionProperty property = getE2EProperty(parameterID,
					configParamVersion.get());
			output.add(property);
			++configParamIndex;
		}
		Assert.assertTrue(
				"E2E profile Properties (AdjacentLayer.properties): No property for " + identifier
						+ " found.",
				output.size() > 0);
		return output;
	}

	private E2ESystemDescriptionProperty getE2EProperty(String parameterID,
			PropertyVersion parameterVersion) {
		LinkedList<String> searchLocations = getSystemDescriptionSearchLocations(parameterID,
				parameterVersion);
		String dataType = getParameterDataType(parameterID, parameterVersion);
		LinkedHashMap<String, String> enumMap = getEnumMapping(dataType, parameterID,
				parameterVersion);
		String parameterName = getParameterName(parameterID, parameterVersion);
		return new E2ESystemDescriptionProperty(parameterName, parameterVersion, searchLocations,
				dataType, enumMap);
	}

	/**
	 * Collects SystemDescMapping001, 002 and so on under the parameter until one is invalid. Each
	 * value must split on dots into exactly two parts, so "A.b.c" or "A" fails the assertion.
	 */
	private LinkedList<String> getSystemDescriptionSearchLocations(String parameterID,
			PropertyVersion parameterVersion) {
		LinkedList<String> output = new LinkedList<>();
		int searchLocationIndex = 1;
		while (true) {
			String searchLocationID = getSearchLocationID(searchLocationIndex);
			PropertyXPath configParamSearchLocation = new PropertyXPath(dCtxt, rootXPath,
					parameterVersion.toString(), parameterID, searchLocationID);
			if (configParamSearchLocation.isValid()) {
				String[] parts = configParamSearchLocation.getXPathValue().split("\\.");
				Assert.assertTrue(
						"E2E profile Properties: Wrong format of search location, has to be of form \"MetamodelClass.value\", e.g. "
								+ "\"EndToEndTransformationISignalProps.dataID \"",
						parts.length == 2);
				output.add(configParamSearchLocation.getXPathValue());
			} else {
				break;
			}
			++searchLocationIndex;
		}
		return output;
	}

	private String getParameterDataType(String parameterID, PropertyVersion parameterVersion) {
		PropertyXPath configParamDataType = new PropertyXPath(dCtxt, rootXPath,
				parameterVersion.toString(), parameterID, "DataType");
		return configParamDataType.getXPathValue();
	}

	private LinkedHashMap<String, String> getEnumMapping(String dataType, String parameterID,
			PropertyVersion parameterVersion) {
		LinkedHashMap<String, String> output = new LinkedHashMap<>();
		// Only a DataType of exactly "enum" gets a mapping; other types, or an invalid EnumMapping
		// path, give an empty map.
		if ("enum".equals(dataType)) {
			final PropertyXPath enumMappingXP = new PropertyXPath(dCtxt, rootXPath,
					parameterVersion.toString(), parameterID, "EnumMapping");
			if (enumMappingXP.isValid()) {
				String[] enumMapping = enumMappingXP.getXPathValueList();
				output.putAll(parseEnumMappings(enumMapping));
			}
		}
		return output;
	}

	private static LinkedHashMap<String, String> parseEnumMappings(String[] mappings) {
		LinkedHashMap<String, String> output = new LinkedHashMap<>();
		for (String mapping : mappings) {
			// An arrow with any spaces around it splits the entry, so "ON -> 1" gives key "ON" and
			// value "1". An entry with no arrow or two arrows fails the assertion, and a repeated
			// key keeps its first position but takes the last value.
			String[] parts = mapping.split("( *)->( *)");
			Assert.assertTrue(
					"E2E profile Properties: Wrong format of EnumMapping, has to be of form \"VAL -> MAPVAL\".",
					parts.length == 2);
			output.put(parts[0], parts[1]);
		}
		return output;
	}

	private String getParameterName(String parameterID, PropertyVersion parameterVersion) {
		PropertyXPath xPathToParameterName = new PropertyXPath(dCtxt, rootXPath,
				parameterVersion.toString(), parameterID, "Name");
		return xPathToParameterName.getXPathValue();
	}

	private static String getConfigParameterID(int parameterIndex) {
		return appendThreeDigitIndex("ConfigParam", parameterIndex);
	}

	private static String getSearchLocationID(int searchLocationIndex) {
		return appendThreeDigitIndex("SystemDescMapping", searchLocationIndex);
	}

	/**
	 * Pads to at least three digits: index 7 gives "ConfigParam007", 1234 gives "ConfigParam1234".
	 */
	private static String appendThreeDigitIndex(String stringToAppendTo, int index) {
		return stringToAppendTo + String.format("%1$03d", Long.valueOf(index));
	}

}
