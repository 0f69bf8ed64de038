package eb.tresos.e2exf.generator.intermediate.profileconfig;

import dreisoft.tresos.lib2.api.internal.Assert;
import dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.transformer.IEndToEndTransformationComSpecProps;
import dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.transformer.IEndToEndTransformationDescription;
import dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.transformer.IEndToEndTransformationISignalProps;

import eb.tresos.e2exf.generator.input.properties.E2ESystemDescriptionProperty;
import eb.tresos.xfrm.api.generator.Context;

import java.util.Collection;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiFunction;

/**
 *
 * Responsible for building data structures containing the values read out from the system description.
 *
 *
 * How it works:
 * <ul><li>
 * it iterates the configuration properties in {@link E2ESystemDescriptionProperty}s
 * </li><li>
 * each property provides a list of system description search location keys.
 * </li><li>
 * each key is looked up in the map created by SystemDescParamGetterFunctionMapFactory.
 * </li><li>
 * That maps to a function which reads a config value from the system description and creates a {@link SystemDescriptionParameter} object with that config.
 * </li><li>
 * The function returns an Optional object, thereby indicating, if the value is valid (present)
 * </li><li>
 * if no search location yields a valid value, a default value matching the property's data type is used.
 * </li></ul>
 */
public class SystemDescriptionParameterReader {

    /**
     * Built once when the class loads and shared by all calls to read.
     */
    private static final Map<String, BiFunction<Context, SystemDescriptionAdapter, Optional<SystemDescriptionParameter>>> RESOURCE_KEY_TO_GET_CONFIG_VALUE_FUNCTION_MAP = SystemDescParamGetterFunctionMapFactory
            .initResourceKeyToFuncMap();

    /**
     * @param context The context to report build errors to
     * @param e2eprops the properties to read from the system description
     * @param description for getting configuration properties
     * @param signalProps for getting configuration properties
     * @param comspecProps for getting configuration properties, if available
     * @return A list of all found parameters from the system description
     *
     */
    public static Collection<SystemDescriptionParameter> read(Context context, Collection<E2ESystemDescriptionProperty> e2eprops,
            IEndToEndTransformationDescription description, IEndToEndTransformationISignalProps signalProps, 
                    Optional<IEndToEndTransformationComSpecProps> comspecProps) {

        // One entry per property, in the same order as e2eprops.
        Collection<SystemDescriptionParameter> output = new LinkedList<SystemDescriptionParameter>();
        for (E2ESystemDescriptionProperty property : e2eprops) {
            final ListIterator<String> searchLocationsIterator = property.getSystemDescriptionSearchLocations().listIterator();
            String parameterSearchLocation = "";

            boolean isConfigPresent = false;
            // Locations are tried in the order the property lists them, and the first valid value
            // wins. Later locations are then skipped.
            while (searchLocationsIterator.hasNext()) {
                parameterSearchLocation = searchLocationsIterator.next();

                // Check if config location for property exists
                Assert.assertTrue("Property not in System description mapping: " + parameterSearchLocation,
                        RESOURCE_KEY_TO_GET_CONFIG_VALUE_FUNCTION_MAP.containsKey(parameterSearchLocation));

                BiFunction<Context, SystemDescriptionAdapter , Optional<SystemDescriptionParameter>> readPropertyFunction = RESOURCE_KEY_TO_GET_CONFIG_VALUE_FUNCTION_MAP
                        .get(parameterSearchLocation);

                // A new adapter is built for each location, but it carries the same property and
                // sources each time.
                Optional<SystemDescriptionParameter> optionalConfig = readPropertyFunction.apply(context, new SystemDescriptionAdapter(property, description, signalProps, comspecProps));
                isConfigPresent = isConfigValueValid(optionalConfig);
                if (isConfigPresent) {
                    output.add(optionalConfig.get());
                    break;
                }
            }
            // Also reached when the property lists no search locations at all.
            if (!isConfigPresent) {
                output.add(getDefaultConfigValue(property));
            }
        }

        return output;
    }

    /**
     * The optional is empty if the property is not in the searchLocations.
     * Also, the content is checked if it matches the given criteria.
     *
     * @param optional the config information to check
     * @return True if a config value is present and valid
     */
    private static boolean isConfigValueValid(Optional<SystemDescriptionParameter> optional) {
        boolean isValid = false;
        if (optional.isPresent()) {
            SystemDescriptionParameter config = optional.get();
            if (config instanceof SystemDescriptionIntegerList) {
                SystemDescriptionIntegerList configIntegerValues = (SystemDescriptionIntegerList) config;
                // An empty integer list counts as not found, so the next location or the default
                // is used. This keeps empty lists away from the formatting code.
                isValid = (configIntegerValues.getValue().length > 0);
            } else {
                isValid = true;
            }
        }
        return isValid;
    }

    /**
     * @param property The property for which the default value is determined
     * @return default config value
     */
    private static SystemDescriptionParameter getDefaultConfigValue(E2ESystemDescriptionProperty property) {
        // Integer is the fallback for any data type not matched below, including an unknown or
        // null type.
        SystemDescriptionParameter defaultValue = new SystemDescriptionInteger(property.getName());
        if (SystemDescriptionIntegerList.TYPE.equals(property.getDataType())) {
            defaultValue = new SystemDescriptionIntegerList(property.getName());
        } else if (SystemDescriptionConstant.TYPE.equals(property.getDataType())) {
            defaultValue = new SystemDescriptionConstant(property.getName());
        } else if (SystemDescriptionBoolean.TYPE.equals(property.getDataType())) {
            defaultValue = new SystemDescriptionBoolean(property.getName());
        }
        return defaultValue;
    }

}
