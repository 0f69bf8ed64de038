/*
 * Builds a lookup table that maps dotted property keys of the form "Section.property" to
 * functions. Each function takes a Context and a SystemDescriptionAdapter, pulls one configured
 * end-to-end value out of the adapter's signal properties, description or com spec, and wraps it
 * as a SystemDescriptionParameter named after the adapter's prop. A function returns empty when
 * the value is not set. initResourceKeyToFuncMap merges the three section maps in a fixed order.
 * The keys are built once during class initialization by joining a section prefix and a property
 * name with a dot. Most getters are stateless, but the dataID getter can report a missing value
 * through context.message.
 */
package eb.tresos.e2exf.generator.intermediate.profileconfig;

import dreisoft.tresos.tresosdb.api.model.DataModelAccess;

import eb.tresos.e2exf.generated.operationstatus.GeneratorOperationStatus;
import eb.tresos.xfrm.api.generator.Context;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiFunction;

/**
 * Only static members, so there is no instance state to share. Callers use the map returned by
 * initResourceKeyToFuncMap, which is built fresh on every call.
 */
public class SystemDescParamGetterFunctionMapFactory {

	// Prefixes of the property sections.
	public static final String SIGNAL_PROPS = "EndToEndTransformationISignalProps";
	/**
	 * These public prefixes form the section part of every key. The three prefixes differ, so a
	 * property name reused in two sections still yields two distinct keys.
	 */
	public static final String DESCRIPTION = "EndToEndTransformationDescription";
	public static final String COM_SPEC_PROPS = "EndToEndTransformationComSpecProps";

	/**
	 * Subtracted from the configured maxDeltaCounter to derive the maxDeltaCounterInit values in
	 * both the description and com spec sections. For example, a maxDeltaCounter of 5 yields a
	 * maxDeltaCounterInit of 4.
	 */
	public static final long MAX_DELTA_COUNTER_INIT_SUBSTRACTION_VALUE = 1;

	/**
	 * Joins prefix and name, so DATA_ID under SIGNAL_PROPS becomes
	 * "EndToEndTransformationISignalProps.dataID". The prefix constants and SEPARATOR are constant
	 * expressions, so they already hold their values when the derived keys below are built.
	 */
	private static final String SEPARATOR = ".";

	// Start of part for signal properties
	// GUI names of subsections
	private static final String DATA_ID = "dataID";
	/**
	 * These names become keys only after a prefix is added. On their own they are never map keys.
	 */
	private static final String MIN_DATA_LENGTH = "minDataLength";
	private static final String MAX_DATA_LENGTH = "maxDataLength";
	private static final String DATA_LENGTH = "dataLength";

	// The names needed for accessing the property values are created by prepending
	// the correct prefix to the GUI name of the subsection.
	private static final String SIGNAL_PROPS_DATA_ID = addSignalPropertiesPrefix(DATA_ID);
	/**
	 * Built once at class initialization. For example, this one reads
	 * "EndToEndTransformationISignalProps.minDataLength", and lookups must match that full string
	 * exactly.
	 */
	private static final String SIGNAL_PROPS_MIN_DATA_LENGTH = addSignalPropertiesPrefix(MIN_DATA_LENGTH);
	private static final String SIGNAL_PROPS_MAX_DATA_LENGTH = addSignalPropertiesPrefix(MAX_DATA_LENGTH);
	private static final String SIGNAL_PROPS_DATA_LENGTH = addSignalPropertiesPrefix(DATA_LENGTH);

	// Start of part for description properties
	// GUI names of subsections.
	private static final String OFFSET = "offset";
	/**
	 * Offset properties exist only under the description prefix. The com spec section below has no
	 * keys for them.
	 */
	private static final String COUNTER_OFFSET = "counterOffset";
	private static final String CRC_OFFSET = "crcOffset";
	private static final String DATA_ID_NIBBLE_OFFSET = "dataIdNibbleOffset";

	// See remark at initialization of SIGNAL_PROPS_DATA_ID.
	private static final String DESCRIPTION_PROPS_OFFSET = addDescriptionPropertiesPrefix(OFFSET);
	/**
	 * Each key here selects a getter in initDescriptionProperties that reads the matching field of
	 * sysDescAdapter.description.
	 */
	private static final String DESCRIPTION_PROPS_COUNTER_OFFSET = addDescriptionPropertiesPrefix(COUNTER_OFFSET);
	private static final String DESCRIPTION_PROPS_CRC_OFFSET = addDescriptionPropertiesPrefix(CRC_OFFSET);
	private static final String DESCRIPTION_PROPS_DATA_ID_NIBBLE_OFFSET = addDescriptionPropertiesPrefix(DATA_ID_NIBBLE_OFFSET);

	/**
	 * From here on, the names are shared by the description and com spec sections. Each name
	 * therefore appears twice in the merged map, once per prefix, and each copy has its own
	 * getter.
	 */
	public static final String MAX_DELTA_COUNTER = "maxDeltaCounter";
	public static final String MAX_DELTA_COUNTER_INIT = "maxDeltaCounterInit";
	private static final String MAX_NO_NEW_OR_REPEATED_DATA = "maxNoNewOrRepeatedData";
	private static final String SYNC_COUNTER_INIT = "syncCounterInit";
	private static final String DATA_ID_MODE = "dataIDMode";
	/**
	 * WINDOW_SIZE and WINDOW_SIZE_VALID are protected, unlike most neighbours, so code in the same
	 * package or in subclasses can also use these bare names.
	 */
	protected static final String WINDOW_SIZE = "windowSize";
	protected static final String WINDOW_SIZE_VALID = "windowSizeValid";
	private static final String WINDOW_SIZE_INIT = "windowSizeInit";
	private static final String WINDOW_SIZE_INVALID = "windowSizeInvalid";
	private static final String MIN_OK_STATE_INIT = "minOkStateInit";
	private static final String MAX_ERROR_STATE_INIT = "maxErrorStateInit";
	private static final String MIN_OK_STATE_VALID = "minOkStateValid";
	private static final String MAX_ERROR_STATE_VALID = "maxErrorStateValid";
	private static final String MIN_OK_STATE_INVALID = "minOkStateInvalid";
	private static final String MAX_ERROR_STATE_INVALID = "maxErrorStateInvalid";
	private static final String CLEAR_TO_INVALID = "clearFromValidToInvalid";
	private static final String TRANSIT_TO_INVALID_EXTENDED = "transitToInvalidExtended";

	// See remark at initialization of SIGNAL_PROPS_DATA_ID.
	private static final String DESCRIPTION_PROPS_MAX_DELTA_COUNTER = addDescriptionPropertiesPrefix(MAX_DELTA_COUNTER);
	/**
	 * Its getter has no field of its own to read. It derives its value from maxDeltaCounter minus
	 * MAX_DELTA_COUNTER_INIT_SUBSTRACTION_VALUE.
	 */
	private static final String DESCRIPTION_PROPS_MAX_DELTA_COUNTER_INIT = addDescriptionPropertiesPrefix(MAX_DELTA_COUNTER_INIT);
	private static final String DESCRIPTION_PROPS_MAX_NO_NEW_OR_REPEATED_DATA = addDescriptionPropertiesPrefix(MAX_NO_NEW_OR_REPEATED_DATA);
	private static final String DESCRIPTION_PROPS_SYNC_COUNTER_INIT = addDescriptionPropertiesPrefix(SYNC_COUNTER_INIT);
	private static final String DESCRIPTION_PROPS_DATA_ID_MODE = addDescriptionPropertiesPrefix(DATA_ID_MODE);
	private static final String DESCRIPTION_PROPS_WINDOW_SIZE = addDescriptionPropertiesPrefix(WINDOW_SIZE);
	private static final String DESCRIPTION_PROPS_WINDOW_SIZE_VALID = addDescriptionPropertiesPrefix(WINDOW_SIZE_VALID);
	private static final String DESCRIPTION_PROPS_WINDOW_SIZE_INIT = addDescriptionPropertiesPrefix(WINDOW_SIZE_INIT);
	private static final String DESCRIPTION_PROPS_WINDOW_SIZE_INVALID = addDescriptionPropertiesPrefix(WINDOW_SIZE_INVALID);
	private static final String DESCRIPTION_PROPS_MIN_OK_STATE_INIT = addDescriptionPropertiesPrefix(MIN_OK_STATE_INIT);
	private static final String DESCRIPTION_PROPS_MAX_ERROR_STATE_INIT = addDescriptionPropertiesPrefix(MAX_ERROR_STATE_INIT);
	private static final String DESCRIPTION_PROPS_MIN_OK_STATE_VALID = addDescriptionPropertiesPrefix(MIN_OK_STATE_VALID);
	private static final String DESCRIPTION_PROPS_MAX_ERROR_STATE_VALID = addDescriptionPropertiesPrefix(MAX_ERROR_STATE_VALID);
	private static final String DESCRIPTION_PROPS_MIN_OK_STATE_INVALID = addDescriptionPropertiesPrefix(MIN_OK_STATE_INVALID);
	private static final String DESCRIPTION_PROPS_MAX_ERROR_STATE_INVALID = addDescriptionPropertiesPrefix(MAX_ERROR_STATE_INVALID);
	private static final String DESCRIPTION_PROPS_CLEAR_TO_INVALID = addDescriptionPropertiesPrefix(CLEAR_TO_INVALID);
	private static final String DESCRIPTION_PROPS_TRANSIT_TO_INVALID_EXTENDED = addDescriptionPropertiesPrefix(TRANSIT_TO_INVALID_EXTENDED);

	// Start of part for properties located in Com Specs.
	// Same names as for Data Description.
	// See remark at initialization of SIGNAL_PROPS_DATA_ID.
	private static final String COM_SPEC_PROPS_MAX_DELTA_COUNTER = addComSpecPropertiesPrefix(MAX_DELTA_COUNTER);
	/**
	 * Same property names as the description keys but with the com spec prefix. dataIDMode and the
	 * offset names have no com spec counterpart.
	 */
	private static final String COM_SPEC_PROPS_MAX_DELTA_COUNTER_INIT = addComSpecPropertiesPrefix(MAX_DELTA_COUNTER_INIT);
	private static final String COM_SPEC_PROPS_MAX_NO_NEW_OR_REPEATED_DATA =
			addComSpecPropertiesPrefix(MAX_NO_NEW_OR_REPEATED_DATA);
	private static final String COM_SPEC_PROPS_SYNC_COUNTER_INIT = addComSpecPropertiesPrefix(SYNC_COUNTER_INIT);
	private static final String COM_SPEC_PROPS_WINDOW_SIZE = addComSpecPropertiesPrefix(WINDOW_SIZE);
	private static final String COM_SPEC_PROPS_WINDOW_SIZE_VALID = addComSpecPropertiesPrefix(WINDOW_SIZE_VALID);
	private static final String COM_SPEC_PROPS_WINDOW_SIZE_INIT = addComSpecPropertiesPrefix(WINDOW_SIZE_INIT);
	private static final String COM_SPEC_PROPS_WINDOW_SIZE_INVALID = addComSpecPropertiesPrefix(WINDOW_SIZE_INVALID);
	private static final String COM_SPEC_PROPS_MIN_OK_STATE_INIT = addComSpecPropertiesPrefix(MIN_OK_STATE_INIT);
	private static final String COM_SPEC_PROPS_MAX_ERROR_STATE_INIT = addComSpecPropertiesPrefix(MAX_ERROR_STATE_INIT);
	private static final String COM_SPEC_PROPS_MIN_OK_STATE_VALID = addComSpecPropertiesPrefix(MIN_OK_STATE_VALID);
	private static final String COM_SPEC_PROPS_MAX_ERROR_STATE_VALID = addComSpecPropertiesPrefix(MAX_ERROR_STATE_VALID);
	private static final String COM_SPEC_PROPS_MIN_OK_STATE_INVALID = addComSpecPropertiesPrefix(MIN_OK_STATE_INVALID);
	private static final String COM_SPEC_PROPS_MAX_ERROR_STATE_INVALID = addComSpecPropertiesPrefix(MAX_ERROR_STATE_INVALID);
	private static final String COM_SPEC_PROPS_CLEAR_TO_INVALID = addComSpecPropertiesPrefix(CLEAR_TO_INVALID);
	private static final String COM_SPEC_PROPS_TRANSIT_TO_INVALID_EXTENDED =
			addComSpecPropertiesPrefix(TRANSIT_TO_INVALID_EXTENDED);

	/**
	 * Thin wrappers so each key family names its section once. The wrappers are called from static
	 * field initializers.
	 */
	private static String addSignalPropertiesPrefix(final String property) {
		return addPrefix(SIGNAL_PROPS, property);
	}

	/**
	 * Prefixes with DESCRIPTION, giving keys such as
	 * "EndToEndTransformationDescription.windowSize".
	 */
	private static String addDescriptionPropertiesPrefix(final String property) {
		return addPrefix(DESCRIPTION, property);
	}

	/**
	 * Prefixes with COM_SPEC_PROPS, giving keys such as
	 * "EndToEndTransformationComSpecProps.windowSize".
	 */
	private static String addComSpecPropertiesPrefix(final String property) {
		return addPrefix(COM_SPEC_PROPS, property);
	}

	/**
	 * Plain concatenation with no checks. A null input would produce the text "null" after the
	 * dot.
	 */
	private static String addPrefix(final String prefix, final String input) {
		return prefix + SEPARATOR + input;
	}

	/**
	 * Returns a new LinkedHashMap each call, so callers may modify their copy. Iteration follows
	 * insertion order: signal entries, then description entries, then com spec entries.
	 */
	protected static
	Map<String, BiFunction<Context, SystemDescriptionAdapter, Optional<SystemDescriptionParameter>>> initResourceKeyToFuncMap()
	{
		final Map<String, BiFunction<Context, SystemDescriptionAdapter, Optional<SystemDescriptionParameter>>> ret =
			new LinkedHashMap<>();

		// putAll would let a later section overwrite an equal key. The section prefixes keep all
		// keys distinct, so no entry is lost.
		ret.putAll (initSignalProperties());
		ret.putAll (initDescriptionProperties());
		ret.putAll (initComSpecProperties());

		return ret;
	}

	/**
	 * Every getter here reads sysDescAdapter.signalProps and names its result after
	 * sysDescAdapter.prop.
	 */
	private static
	Map<String, BiFunction<Context, SystemDescriptionAdapter, Optional<SystemDescriptionParameter>>> initSignalProperties()
	{
		final Map<String, BiFunction<Context, SystemDescriptionAdapter, Optional<SystemDescriptionParameter>>> ret =
				new LinkedHashMap<>();

		// The data type of the target property decides the shape of the result. "integer" takes
		// only the first data ID, "integerlist" takes the whole array, and any other type yields
		// empty without a message.
		ret.put (SIGNAL_PROPS_DATA_ID, (context, sysDescAdapter) -> {
			// Calling equals on the literal means a null data type falls to the final else branch
			// instead of throwing.
			if ("integer".equals(sysDescAdapter.prop.getDataType()))
			{
				// This check comes before indexing, because reading element 0 of an empty array
				// would throw. An empty array is reported instead.
				if ( sysDescAdapter.signalProps.getDataIds().length > 0 )
				{
				return Optional.<SystemDescriptionParameter> of
					(new SystemDescriptionInteger(sysDescAdapter.prop.getName(),
						sysDescAdapter.signalProps.
						getDataIds()[0]));
				}
				else
				{

					// Reports the missing ID with the model path of the signal properties so the
					// user can locate it. The getter then returns empty, so the caller gets no
					// parameter.
					context.message.notify(GeneratorOperationStatus.MISSING_DATA_ID(DataModelAccess.
							getASPath(sysDescAdapter.signalProps)));
					return Optional.<SystemDescriptionParameter> empty();
				}
			}
			else if ("integerlist".equals(sysDescAdapter.prop.getDataType()))
			{
				// Same emptiness check for the list case. A list with at least one element is
				// passed on whole.
				if ( sysDescAdapter.signalProps.getDataIds().length > 0 )
				{
				return Optional.<SystemDescriptionParameter> of
					(new SystemDescriptionIntegerList(sysDescAdapter.prop.getName(),
						sysDescAdapter.signalProps.
						getDataIds()));
				}
				else
				{
					// Uses a different status code from the single-ID case, so the message says
					// that a list was expected.
					context.message.notify(GeneratorOperationStatus.MISSING_LIST_OF_DATA_IDS(DataModelAccess.
							getASPath(sysDescAdapter.signalProps)));
					return Optional.<SystemDescriptionParameter> empty();
				}
			}
			else
			{
				// Data types other than "integer" and "integerlist" produce no parameter and no
				// diagnostic.
				return Optional.<SystemDescriptionParameter> empty();
			}
			}
		);

		// Emitted only when the model marks minDataLength as valid. Otherwise the getter returns
		// empty and nothing is reported.
		ret.put (SIGNAL_PROPS_MIN_DATA_LENGTH, (context, sysDescAdapter) ->
			sysDescAdapter.signalProps.isMinDataLengthValid() ?
				Optional.<SystemDescriptionParameter> of
					(new SystemDescriptionInteger(sysDescAdapter.prop.getName(), sysDescAdapter.signalProps.
						getMinDataLength())) :
				Optional.<SystemDescriptionParameter> empty()
			);

		// Same valid-or-empty pattern for maxDataLength.
		ret.put (SIGNAL_PROPS_MAX_DATA_LENGTH, (context, sysDescAdapter) ->
			sysDescAdapter.signalProps.isMaxDataLengthValid() ?
				Optional.<SystemDescriptionParameter> of
					(new SystemDescriptionInteger(sysDescAdapter.prop.getName(), sysDescAdapter.signalProps.
						getMaxDataLength())) :
				Optional.<SystemDescriptionParameter> empty()
			);

		// Same valid-or-empty pattern for dataLength.
		ret.put (SIGNAL_PROPS_DATA_LENGTH, (context, sysDescAdapter) ->
			sysDescAdapter.signalProps.isDataLengthValid() ?
				Optional.<SystemDescriptionParameter> of
					(new SystemDescriptionInteger(sysDescAdapter.prop.getName(), sysDescAdapter.signalProps.
						getDataLength())) :
				Optional.<SystemDescriptionParameter> empty()
			);

		// Holds four entries, in the order they were put.
		return ret;
	}

	/**
	 * Every getter here reads sysDescAdapter.description. Each checks its own isXxxValid flag,
	 * returns the value when set and returns empty when not, except the transitToInvalidExtended
	 * getter, which defaults.
	 */
	private static
	Map<String, BiFunction<Context, SystemDescriptionAdapter, Optional<SystemDescriptionParameter>>> initDescriptionProperties()
	{
		final Map<String, BiFunction<Context, SystemDescriptionAdapter, Optional<SystemDescriptionParameter>>> ret =
			new LinkedHashMap<>();

		// The offset getters wrap the raw value as SystemDescriptionInteger under the target
		// property's name.
		ret.put (DESCRIPTION_PROPS_OFFSET, (context, sysDescAdapter) ->
			sysDescAdapter.description.isOffsetValid() ?
				Optional.<SystemDescriptionParameter> of
					(new SystemDescriptionInteger(sysDescAdapter.prop.getName(), sysDescAdapter.description.getOffset()))
			 :
				Optional.<SystemDescriptionParameter> empty()
			);

		ret.put (DESCRIPTION_PROPS_COUNTER_OFFSET, (context, sysDescAdapter) ->
			sysDescAdapter.description.isCounterOffsetValid() ?
				Optional.<SystemDescriptionParameter> of
					(new SystemDescriptionInteger(sysDescAdapter.prop.getName(), sysDescAdapter.description.getCounterOffset()))
			 :
				Optional.<SystemDescriptionParameter> empty()
			);

		ret.put (DESCRIPTION_PROPS_CRC_OFFSET, (context, sysDescAdapter) ->
			sysDescAdapter.description.isCrcOffsetValid() ?
				Optional.<SystemDescriptionParameter> of
					(new SystemDescriptionInteger(sysDescAdapter.prop.getName(), sysDescAdapter.description.getCrcOffset()))
			 :
				Optional.<SystemDescriptionParameter> empty()
			);

		ret.put (DESCRIPTION_PROPS_DATA_ID_NIBBLE_OFFSET, (context, sysDescAdapter) ->
			sysDescAdapter.description.isDataIdNibbleOffsetValid() ?
				Optional.<SystemDescriptionParameter> of
					(new SystemDescriptionInteger(sysDescAdapter.prop.getName(),
							sysDescAdapter.description.getDataIdNibbleOffset()))
			 :
				Optional.<SystemDescriptionParameter> empty()
			);

		// Reads maxDeltaCounter directly when its valid flag is set.
		ret.put (DESCRIPTION_PROPS_MAX_DELTA_COUNTER, (context, sysDescAdapter) ->
			sysDescAdapter.description.isMaxDeltaCounterValid() ?
				Optional.<SystemDescriptionParameter> of
					(new SystemDescriptionInteger(sysDescAdapter.prop.getName(),
							sysDescAdapter.description.getMaxDeltaCounter()))
			 :
				Optional.<SystemDescriptionParameter> empty()
			);

		// Guarded by the maxDeltaCounter flag because it derives from that value. With
		// maxDeltaCounter 3, this yields an integer parameter of 2. When maxDeltaCounter is unset,
		// the result is empty as well.
		ret.put (DESCRIPTION_PROPS_MAX_DELTA_COUNTER_INIT, (context, sysDescAdapter) ->
			sysDescAdapter.description.isMaxDeltaCounterValid() ?
					Optional.<SystemDescriptionParameter> of
						(new SystemDescriptionInteger(sysDescAdapter.prop.getName(),
							sysDescAdapter.description.getMaxDeltaCounter() -
							MAX_DELTA_COUNTER_INIT_SUBSTRACTION_VALUE ))
				:
					Optional.<SystemDescriptionParameter> empty()
			);



			// Same valid-or-empty pattern for maxNoNewOrRepeatedData.
			ret.put (DESCRIPTION_PROPS_MAX_NO_NEW_OR_REPEATED_DATA, (context, sysDescAdapter) ->
			sysDescAdapter.description.isMaxNoNewOrRepeatedDataValid() ?
				Optional.<SystemDescriptionParameter> of
					(new SystemDescriptionInteger(sysDescAdapter.prop.getName(),
							sysDescAdapter.description.getMaxNoNewOrRepeatedData()))
			 :
				Optional.<SystemDescriptionParameter> empty()
			);

		// Same valid-or-empty pattern for syncCounterInit.
		ret.put (DESCRIPTION_PROPS_SYNC_COUNTER_INIT, (context, sysDescAdapter) ->
			sysDescAdapter.description.isSyncCounterInitValid() ?
				Optional.<SystemDescriptionParameter> of
					(new SystemDescriptionInteger(sysDescAdapter.prop.getName(),
							sysDescAdapter.description.getSyncCounterInit()))
			 :
				Optional.<SystemDescriptionParameter> empty()
			);

		// The only constant-typed getter here. It passes the enum's string value together with the
		// target property's enum map to SystemDescriptionConstant, rather than passing a number.
		ret.put (DESCRIPTION_PROPS_DATA_ID_MODE, (context, sysDescAdapter) ->
			sysDescAdapter.description.isDataIdModeValid() ?
				Optional.<SystemDescriptionParameter> of
					(new SystemDescriptionConstant
							(sysDescAdapter.prop.getName(),
							sysDescAdapter.description.getDataIdMode().
							getStringValue(),
					sysDescAdapter.prop.getEnumMap()))
			 :
				Optional.<SystemDescriptionParameter> empty()
			);

		// Same valid-or-empty pattern for windowSize.
		ret.put (DESCRIPTION_PROPS_WINDOW_SIZE, (context, sysDescAdapter) ->
			sysDescAdapter.description.isWindowSizeValid() ?
							Optional.<SystemDescriptionParameter> of
								(new SystemDescriptionInteger(sysDescAdapter.prop.getName(),
										sysDescAdapter.description.getWindowSize()))
							:
								Optional.<SystemDescriptionParameter> empty()
					);

		// In isWindowSizeValidValid, the first "Valid" belongs to the property name
		// windowSizeValid and the second is the presence check.
		ret.put (DESCRIPTION_PROPS_WINDOW_SIZE_VALID, (context, sysDescAdapter) ->
			sysDescAdapter.description.isWindowSizeValidValid() ?
				Optional.<SystemDescriptionParameter> of
					(new SystemDescriptionInteger(sysDescAdapter.prop.getName(),
							sysDescAdapter.description.getWindowSizeValid()))
			 :
				Optional.<SystemDescriptionParameter> empty()
			);

		// Same valid-or-empty pattern for windowSizeInit.
		ret.put (DESCRIPTION_PROPS_WINDOW_SIZE_INIT, (context, sysDescAdapter) ->
			sysDescAdapter.description.isWindowSizeInitValid() ?
				Optional.<SystemDescriptionParameter> of
					(new SystemDescriptionInteger(sysDescAdapter.prop.getName(),
							sysDescAdapter.description.getWindowSizeInit()))
			 :
				Optional.<SystemDescriptionParameter> empty()
			);

		// Same valid-or-empty pattern for windowSizeInvalid.
		ret.put (DESCRIPTION_PROPS_WINDOW_SIZE_INVALID, (context, sysDescAdapter) ->
			sysDescAdapter.description.isWindowSizeInvalidValid() ?
				Optional.<SystemDescriptionParameter> of
					(new SystemDescriptionInteger(sysDescAdapter.prop.getName(),
							sysDescAdapter.description.getWindowSizeInvalid()))
			 :
				Optional.<SystemDescriptionParameter> empty()
			);

		// Same valid-or-empty pattern for minOkStateInit.
		ret.put (DESCRIPTION_PROPS_MIN_OK_STATE_INIT, (context, sysDescAdapter) ->
			sysDescAdapter.description.isMinOkStateInitValid() ?
				Optional.<SystemDescriptionParameter> of
					(new SystemDescriptionInteger(sysDescAdapter.prop.getName(),
							sysDescAdapter.description.getMinOkStateInit()))
			 :
				Optional.<SystemDescriptionParameter> empty()
			);

		// Same valid-or-empty pattern for maxErrorStateInit.
		ret.put (DESCRIPTION_PROPS_MAX_ERROR_STATE_INIT, (context, sysDescAdapter) ->
			sysDescAdapter.description.isMaxErrorStateInitValid() ?
				Optional.<SystemDescriptionParameter> of
					(new SystemDescriptionInteger(sysDescAdapter.prop.getName(),
							sysDescAdapter.description.getMaxErrorStateInit()))
			 :
				Optional.<SystemDescriptionParameter> empty()
			);


		// Here too, the doubled "Valid" in isMinOkStateValidValid is the property name followed by
		// the presence check.
		ret.put (DESCRIPTION_PROPS_MIN_OK_STATE_VALID, (context, sysDescAdapter) ->
			sysDescAdapter.description.isMinOkStateValidValid() ?
				Optional.<SystemDescriptionParameter> of
					(new SystemDescriptionInteger(sysDescAdapter.prop.getName(),
							sysDescAdapter.description.getMinOkStateValid()))
			 :
				Optional.<SystemDescriptionParameter> empty()
			);

		// Same valid-or-empty pattern for maxErrorStateValid.
		ret.put (DESCRIPTION_PROPS_MAX_ERROR_STATE_VALID, (context, sysDescAdapter) ->
			sysDescAdapter.description.isMaxErrorStateValidValid() ?
				Optional.<SystemDescriptionParameter> of
					(new SystemDescriptionInteger(sysDescAdapter.prop.getName(),
							sysDescAdapter.description.getMaxErrorStateValid()))
			 :
				Optional.<SystemDescriptionParameter> empty()
			);

		// Same valid-or-empty pattern for minOkStateInvalid.
		ret.put (DESCRIPTION_PROPS_MIN_OK_STATE_INVALID, (context, sysDescAdapter) ->
			sysDescAdapter.description.isMinOkStateInvalidValid() ?
				Optional.<SystemDescriptionParameter> of
					(new SystemDescriptionInteger(sysDescAdapter.prop.getName(),
							sysDescAdapter.description.getMinOkStateInvalid()))
			 :
				Optional.<SystemDescriptionParameter> empty()
			);

		// Same valid-or-empty pattern for maxErrorStateInvalid.
		ret.put (DESCRIPTION_PROPS_MAX_ERROR_STATE_INVALID, (context, sysDescAdapter) ->
			sysDescAdapter.description.isMaxErrorStateInvalidValid() ?
				Optional.<SystemDescriptionParameter> of
					(new SystemDescriptionInteger(sysDescAdapter.prop.getName(),
							sysDescAdapter.description.getMaxErrorStateInvalid()))
			 :
				Optional.<SystemDescriptionParameter> empty()
			);

		// Produces a boolean parameter rather than an integer one. Returns empty when
		// clearFromValidToInvalid is unset.
		ret.put (DESCRIPTION_PROPS_CLEAR_TO_INVALID, (context, sysDescAdapter) ->
			sysDescAdapter.description.isClearFromValidToInvalidValid() ?
				Optional.<SystemDescriptionParameter> of
					(new SystemDescriptionBoolean(sysDescAdapter.prop.getName(),
							sysDescAdapter.description.getClearFromValidToInvalid()))
			 :
				Optional.<SystemDescriptionParameter> empty()
			);

		// When the compatibility properties block holds transitToInvalidExtended, that value is
		// used. When it does not, the getter falls back to true, so this entry never returns empty.
		ret.put (DESCRIPTION_PROPS_TRANSIT_TO_INVALID_EXTENDED, (context, sysDescAdapter) ->
			sysDescAdapter.description.isE2eProfileCompatibilityPropsValid()
				&& sysDescAdapter.description.getE2eProfileCompatibilityProps().isTransitToInvalidExtendedValid() ?
				Optional.<SystemDescriptionParameter> of
					(new SystemDescriptionBoolean(sysDescAdapter.prop.getName(),
							sysDescAdapter.description.getE2eProfileCompatibilityProps().
							getTransitToInvalidExtended()))
					//If optional property "TransitToInvalidExtended" is not configured, set it implicitly to its default value "1" (true).
					:
				Optional.<SystemDescriptionParameter> of(getDefaultTransitToInvalidExtended(sysDescAdapter.prop.getName()))
			);

		// Holds nineteen entries.
		return ret;
	}

	/**
	 * sysDescAdapter.comSpecProps is an Optional. When it is absent, every getter here returns
	 * empty, including transitToInvalidExtended. When it is present, each value is checked with
	 * its own valid flag as in the description section.
	 */
	private static
	Map<String, BiFunction<Context, SystemDescriptionAdapter, Optional<SystemDescriptionParameter>>> initComSpecProperties()
	{
		final Map<String, BiFunction<Context, SystemDescriptionAdapter, Optional<SystemDescriptionParameter>>> ret =
			new LinkedHashMap<>();

		// Both checks are needed. isPresent guards the get() call, and the inner flag guards the
		// getter. Either failing returns empty.
		ret.put (COM_SPEC_PROPS_MAX_DELTA_COUNTER, (context, sysDescAdapter) -> {
			if (sysDescAdapter.comSpecProps.isPresent()) {
				if (sysDescAdapter.comSpecProps.get().isMaxDeltaCounterValid()) {
					return Optional.<SystemDescriptionParameter> of(new SystemDescriptionInteger(sysDescAdapter.prop.getName(),
							sysDescAdapter.comSpecProps.get().getMaxDeltaCounter()));
				}
				return Optional.<SystemDescriptionParameter> empty();
			} else {
				return Optional.<SystemDescriptionParameter> empty();
			}
		});

		// Derived like the description counterpart: with a com spec maxDeltaCounter of 5, this
		// yields 4. It is empty when the com spec is absent or its maxDeltaCounter is unset.
		ret.put (COM_SPEC_PROPS_MAX_DELTA_COUNTER_INIT, (context, sysDescAdapter) -> {
			if (sysDescAdapter.comSpecProps.isPresent()) {
				if (sysDescAdapter.comSpecProps.get().isMaxDeltaCounterValid()) {
					return Optional.<SystemDescriptionParameter> of(new SystemDescriptionInteger(sysDescAdapter.prop.getName(),
							sysDescAdapter.comSpecProps.get().getMaxDeltaCounter() -
							MAX_DELTA_COUNTER_INIT_SUBSTRACTION_VALUE));
				}
				return Optional.<SystemDescriptionParameter> empty();
			} else {
				return Optional.<SystemDescriptionParameter> empty();
			}
		});

		// Same present-then-valid pattern for maxNoNewOrRepeatedData.
		ret.put (COM_SPEC_PROPS_MAX_NO_NEW_OR_REPEATED_DATA, (context, sysDescAdapter) -> {
			if (sysDescAdapter.comSpecProps.isPresent()) {
				if (sysDescAdapter.comSpecProps.get().isMaxNoNewOrRepeatedDataValid()) {
					return Optional.<SystemDescriptionParameter> of(new SystemDescriptionInteger(sysDescAdapter.prop.getName(),
							sysDescAdapter.comSpecProps.get().getMaxNoNewOrRepeatedData()));
				}
				return Optional.<SystemDescriptionParameter> empty();
			} else {
				return Optional.<SystemDescriptionParameter> empty();
			}
		});

		// Same present-then-valid pattern for syncCounterInit.
		ret.put (COM_SPEC_PROPS_SYNC_COUNTER_INIT, (context, sysDescAdapter) -> {
			if (sysDescAdapter.comSpecProps.isPresent()) {
				if (sysDescAdapter.comSpecProps.get().isSyncCounterInitValid()) {
					return Optional.<SystemDescriptionParameter> of(new SystemDescriptionInteger(sysDescAdapter.prop.getName(),
							sysDescAdapter.comSpecProps.get().getSyncCounterInit()));
				}
				return Optional.<SystemDescriptionParameter> empty();
			} else {
				return Optional.<SystemDescriptionParameter> empty();
			}
		});

		// Same present-then-valid pattern for windowSize.
		ret.put (COM_SPEC_PROPS_WINDOW_SIZE, (context, sysDescAdapter) -> {
			if (sysDescAdapter.comSpecProps.isPresent()) {
				if (sysDescAdapter.comSpecProps.get().isWindowSizeValid()) {
					return Optional.<SystemDescriptionParameter> of(new SystemDescriptionInteger(sysDescAdapter.prop.getName(),
							sysDescAdapter.comSpecProps.get().getWindowSize()));
				}
				return Optional.<SystemDescriptionParameter> empty();
			} else {
				return Optional.<SystemDescriptionParameter> empty();
			}
		});

		// isWindowSizeValidValid checks that the windowSizeValid property is set.
		ret.put (COM_SPEC_PROPS_WINDOW_SIZE_VALID, (context, sysDescAdapter) -> {
			if (sysDescAdapter.comSpecProps.isPresent()) {
				if (sysDescAdapter.comSpecProps.get().isWindowSizeValidValid()) {
					return Optional.<SystemDescriptionParameter> of(new SystemDescriptionInteger(sysDescAdapter.prop.getName(),
							sysDescAdapter.comSpecProps.get().getWindowSizeValid()));
				}
				return Optional.<SystemDescriptionParameter> empty();
			} else {
				return Optional.<SystemDescriptionParameter> empty();
			}
		});

		// Same present-then-valid pattern for windowSizeInit.
		ret.put (COM_SPEC_PROPS_WINDOW_SIZE_INIT, (context, sysDescAdapter) -> {
			if (sysDescAdapter.comSpecProps.isPresent()) {
				if (sysDescAdapter.comSpecProps.get().isWindowSizeInitValid()) {
					return Optional.<SystemDescriptionParameter> of(new SystemDescriptionInteger(sysDescAdapter.prop.getName(),
							sysDescAdapter.comSpecProps.get().getWindowSizeInit()));
				}
				return Optional.<SystemDescriptionParameter> empty();
			} else {
				return Optional.<SystemDescriptionParameter> empty();
			}
		});

		// Same present-then-valid pattern for windowSizeInvalid.
		ret.put (COM_SPEC_PROPS_WINDOW_SIZE_INVALID, (context, sysDescAdapter) -> {
			if (sysDescAdapter.comSpecProps.isPresent()) {
				if (sysDescAdapter.comSpecProps.get().isWindowSizeInvalidValid()) {
					return Optional.<SystemDescriptionParameter> of(new SystemDescriptionInteger(sysDescAdapter.prop.getName(),
							sysDescAdapter.comSpecProps.get().getWindowSizeInvalid()));
				}
				return Optional.<SystemDescriptionParameter>empty();
			} else {
				return Optional.<SystemDescriptionParameter> empty();
			}
		});

		// Same present-then-valid pattern for minOkStateInit.
		ret.put (COM_SPEC_PROPS_MIN_OK_STATE_INIT, (context, sysDescAdapter) -> {
			if (sysDescAdapter.comSpecProps.isPresent()) {
				if (sysDescAdapter.comSpecProps.get().isMinOkStateInitValid()) {
					return Optional.<SystemDescriptionParameter> of(new SystemDescriptionInteger(sysDescAdapter.prop.getName(),
							sysDescAdapter.comSpecProps.get().getMinOkStateInit()));
				}
				return Optional.<SystemDescriptionParameter> empty();
			} else {
				return Optional.<SystemDescriptionParameter> empty();
			}
		});

		// Same present-then-valid pattern for maxErrorStateInit.
		ret.put (COM_SPEC_PROPS_MAX_ERROR_STATE_INIT, (context, sysDescAdapter) -> {
			if (sysDescAdapter.comSpecProps.isPresent()) {
				if (sysDescAdapter.comSpecProps.get().isMaxErrorStateInitValid()) {
					return Optional.<SystemDescriptionParameter> of(new SystemDescriptionInteger(sysDescAdapter.prop.getName(),
							sysDescAdapter.comSpecProps.get().getMaxErrorStateInit()));
				}
				return Optional.<SystemDescriptionParameter> empty();
			} else {
				return Optional.<SystemDescriptionParameter> empty();
			}
		});

		// Same present-then-valid pattern for minOkStateValid.
		ret.put (COM_SPEC_PROPS_MIN_OK_STATE_VALID, (context, sysDescAdapter) -> {
			if (sysDescAdapter.comSpecProps.isPresent()) {
				if (sysDescAdapter.comSpecProps.get().isMinOkStateValidValid()) {
					return Optional.<SystemDescriptionParameter> of(new SystemDescriptionInteger(sysDescAdapter.prop.getName(),
							sysDescAdapter.comSpecProps.get().getMinOkStateValid()));
				}
				return Optional.<SystemDescriptionParameter> empty();
			} else {
				return Optional.<SystemDescriptionParameter> empty();
			}
		});

		// Same present-then-valid pattern for maxErrorStateValid.
		ret.put (COM_SPEC_PROPS_MAX_ERROR_STATE_VALID, (context, sysDescAdapter) -> {
			if (sysDescAdapter.comSpecProps.isPresent()) {
				if (sysDescAdapter.comSpecProps.get().isMaxErrorStateValidValid()) {
					return Optional.<SystemDescriptionParameter> of(new SystemDescriptionInteger(sysDescAdapter.prop.getName(),
							sysDescAdapter.comSpecProps.get().getMaxErrorStateValid()));
				}
				return Optional.<SystemDescriptionParameter> empty();
			} else {
				return Optional.<SystemDescriptionParameter> empty();
			}
		});

		// Same present-then-valid pattern for minOkStateInvalid.
		ret.put (COM_SPEC_PROPS_MIN_OK_STATE_INVALID, (context, sysDescAdapter) -> {
			if (sysDescAdapter.comSpecProps.isPresent()) {
				if (sysDescAdapter.comSpecProps.get().isMinOkStateInvalidValid()) {
					return Optional.<SystemDescriptionParameter> of(new SystemDescriptionInteger(sysDescAdapter.prop.getName(),
							sysDescAdapter.comSpecProps.get().getMinOkStateInvalid()));
				}
				return Optional.<SystemDescriptionParameter> empty();
			} else {
				return Optional.<SystemDescriptionParameter> empty();
			}
		});

		// Same present-then-valid pattern for maxErrorStateInvalid.
		ret.put (COM_SPEC_PROPS_MAX_ERROR_STATE_INVALID, (context, sysDescAdapter) -> {
			if (sysDescAdapter.comSpecProps.isPresent()) {
				if (sysDescAdapter.comSpecProps.get().isMaxErrorStateInvalidValid()) {
					return Optional.<SystemDescriptionParameter> of(new SystemDescriptionInteger(sysDescAdapter.prop.getName(),
							sysDescAdapter.comSpecProps.get().getMaxErrorStateInvalid()));
				}
				return Optional.<SystemDescriptionParameter> empty();
			} else {
				return Optional.<SystemDescriptionParameter> empty();
			}
		});

		// Boolean counterpart of the description's clearFromValidToInvalid getter.
		ret.put (COM_SPEC_PROPS_CLEAR_TO_INVALID, (context, sysDescAdapter) -> {
			if (sysDescAdapter.comSpecProps.isPresent()) {
				if (sysDescAdapter.comSpecProps.get().isClearFromValidToInvalidValid()) {
					return Optional.<SystemDescriptionParameter> of(new SystemDescriptionBoolean(sysDescAdapter.prop.getName(),
							sysDescAdapter.comSpecProps.get().getClearFromValidToInvalid()));
				}
				return Optional.<SystemDescriptionParameter> empty();
			} else {
				return Optional.<SystemDescriptionParameter> empty();
			}
		});

		// Unlike the description getter, this one defaults only when the com spec exists. An
		// absent com spec gives empty, while a present com spec gives the configured value or
		// true.
		ret.put (COM_SPEC_PROPS_TRANSIT_TO_INVALID_EXTENDED, (context, sysDescAdapter) -> {
			if (sysDescAdapter.comSpecProps.isPresent()) {
			// Built on every call before the checks, even when the configured value is returned
			// instead. It is shared by both default branches below.
			final Optional<SystemDescriptionParameter> defaultValue = Optional.of(getDefaultTransitToInvalidExtended(sysDescAdapter.prop.getName()));
			// The compatibility block is checked first, so its transitToInvalidExtended flag is
			// queried only when the block itself is valid.
			if (sysDescAdapter.comSpecProps.get().isE2eProfileCompatibilityPropsValid())
			{
				if (sysDescAdapter.comSpecProps.get().getE2eProfileCompatibilityProps().
						isTransitToInvalidExtendedValid())
				{
					return Optional.<SystemDescriptionParameter> of
					(new SystemDescriptionBoolean(sysDescAdapter.prop.getName(),
							sysDescAdapter.comSpecProps.get().getE2eProfileCompatibilityProps().getTransitToInvalidExtended()));
				}
				else
				{
					// compatibility properties exist but transitToInvalidExtended is not configured, set to default
					return defaultValue;
				}
			}
			else
			{
				// compatibility properties do not exist, set to default
				return defaultValue;
			}
			} else {
				// No com spec at all, so no parameter is produced and no default applies.
				return Optional.<SystemDescriptionParameter> empty();
			}
		});

		// Holds fifteen entries.
		return ret;
	}

	/**
	 * Returns a new SystemDescriptionBoolean of true under the given name on each call. Both
	 * transitToInvalidExtended getters use it as their fallback.
	 */
	private static SystemDescriptionParameter getDefaultTransitToInvalidExtended(String name)
	{
		// If the optional property is not configured, the default value is TRUE.
		return new SystemDescriptionBoolean(name, true);
	}
}
