/*
 * Defines the problem reports a generator can raise. Each kind of problem gets a code string,
 * registered once with OperationStatusRegistry together with a key and a severity. A static helper
 * of the same name builds a status that carries that code, the matching severity and the problem
 * details as positional parameters. Class initialization runs the static block first and then the
 * register calls in declaration order, so every code exists once the class is loaded. The nested
 * factory instead builds statuses from a code alone and looks the severity up in the registry.
 * Every status built here is created with userStatus false.
 */
package eb.tresos.e2exf.generated.operationstatus;

import dreisoft.tresos.lib2.api.log.APIOperationStatus;
import dreisoft.tresos.lib2.util.IOperationStatusFactory;
import dreisoft.tresos.lib2.util.ResourceHandler;
import dreisoft.tresos.lib2.util.eclipse.OperationStatusRegistry;

import java.util.Date;

/**
 * WARNING and ERROR are used unqualified below, so they come from the inherited type. This
 * subclass adds only the registered codes, the bundle name and the creation helpers.
 */
public class GeneratorOperationStatus extends APIOperationStatus {
	/**
	 * Every identifier passed to register below starts with this text, followed by an underscore
	 * and a number, for example E2EXFGEN_5.
	 */
	public static final String CODEPREFIX = "E2EXFGEN";

	// the message bundle has to be known before the status codes are registered
	static {
		// The bundle key given here is the same text that getResourceBundleName returns, so the
		// two must be changed together. This class's own class loader is handed over with the
		// bundle's base name.
		ResourceHandler.registerResourceBundle("E2EXfGeneratorOperationStatus",
				"eb.tresos.e2exf.generated.resources.GeneratorOperationStatus",
				GeneratorOperationStatus.class.getClassLoader());
	}

	/**
	 * Each CODE_ constant holds whatever register returns for this class, a problem key and an
	 * identifier. The severity given here must match the literal in the helper of the same name,
	 * because the factory reads it from the registry while the helpers hard-code it.
	 */
	public static final String CODE_E2ESM_MAX_WINDOW_SIZE_VALID_ABOVE_MAXIMUM = OperationStatusRegistry.register(
			GeneratorOperationStatus.class,
			"E2ESM_MAX_WINDOW_SIZE_VALID_ABOVE_MAXIMUM",
 			"E2EXFGEN_1", 
 			WARNING
		);
	/**
	 * Registered as WARNING. Its helper passes WARNING too and takes eight string parameters.
	 */
	public static final String CODE_MISSING_OR_INVALID_TRANSFORMATION_TECHNOLOGY = OperationStatusRegistry.register(
			GeneratorOperationStatus.class,
			"MISSING_OR_INVALID_TRANSFORMATION_TECHNOLOGY",
 			"E2EXFGEN_2", 
 			WARNING
		);
	/**
	 * From here through CODE_MISSING_LIST_OF_DATA_IDS every code is registered as ERROR, and each
	 * matching helper passes ERROR.
	 */
	public static final String CODE_INVALID_NUMBER_OF_SERIALIZERS_IN_TRANSFORMER_CHAIN = OperationStatusRegistry.register(
			GeneratorOperationStatus.class,
			"INVALID_NUMBER_OF_SERIALIZERS_IN_TRANSFORMER_CHAIN",
 			"E2EXFGEN_3", 
 			ERROR
		);
	public static final String CODE_MISSING_TRANSFORMATION_TECHNOLOGY_IN_TRANSFORMER_CHAIN = OperationStatusRegistry.register(
			GeneratorOperationStatus.class,
			"MISSING_TRANSFORMATION_TECHNOLOGY_IN_TRANSFORMER_CHAIN",
 			"E2EXFGEN_4", 
 			ERROR
		);
	public static final String CODE_INVALID_UPPER_HEADER_BITS_TO_SHIFT = OperationStatusRegistry.register(
			GeneratorOperationStatus.class,
			"INVALID_UPPER_HEADER_BITS_TO_SHIFT",
 			"E2EXFGEN_5", 
 			ERROR
		);
	public static final String CODE_INVALID_HEADER_LENGTH = OperationStatusRegistry.register(
			GeneratorOperationStatus.class,
			"INVALID_HEADER_LENGTH",
 			"E2EXFGEN_6", 
 			ERROR
		);
	public static final String CODE_INVALID_MAX_DELTA_COUNTER = OperationStatusRegistry.register(
			GeneratorOperationStatus.class,
			"INVALID_MAX_DELTA_COUNTER",
 			"E2EXFGEN_7", 
 			ERROR
		);
	public static final String CODE_HEADER_LENGTH_MULTIPLE_OF_EIGHT = OperationStatusRegistry.register(
			GeneratorOperationStatus.class,
			"HEADER_LENGTH_MULTIPLE_OF_EIGHT",
 			"E2EXFGEN_8", 
 			ERROR
		);
	public static final String CODE_UPPER_HEADER_BITS_TO_SHIFT_MULTIPLE_OF_EIGHT = OperationStatusRegistry.register(
			GeneratorOperationStatus.class,
			"UPPER_HEADER_BITS_TO_SHIFT_MULTIPLE_OF_EIGHT",
 			"E2EXFGEN_9", 
 			ERROR
		);
	public static final String CODE_MISSING_DATA_ID = OperationStatusRegistry.register(
			GeneratorOperationStatus.class,
			"MISSING_DATA_ID",
 			"E2EXFGEN_10", 
 			ERROR
		);
	public static final String CODE_MISSING_LIST_OF_DATA_IDS = OperationStatusRegistry.register(
			GeneratorOperationStatus.class,
			"MISSING_LIST_OF_DATA_IDS",
 			"E2EXFGEN_11", 
 			ERROR
		);
	/**
	 * This code and the next two are registered as WARNING, unlike the ERROR codes around them.
	 * Their helpers pass WARNING to match.
	 */
	public static final String CODE_CLIENT_SERVER_PARAMETERS_NOT_APPLICABLE_FOR_SIGNAL_GROUPS = OperationStatusRegistry.register(
			GeneratorOperationStatus.class,
			"CLIENT_SERVER_PARAMETERS_NOT_APPLICABLE_FOR_SIGNAL_GROUPS",
 			"E2EXFGEN_12", 
 			WARNING
		);
	public static final String CODE_CLIENT_SERVER_PARAMETERS_NOT_APPLICABLE_FOR_SENDER_RECEIVER_COMMUNICATION = OperationStatusRegistry.register(
			GeneratorOperationStatus.class,
			"CLIENT_SERVER_PARAMETERS_NOT_APPLICABLE_FOR_SENDER_RECEIVER_COMMUNICATION",
 			"E2EXFGEN_13", 
 			WARNING
		);
	public static final String CODE_CLIENT_SERVER_PARAMETERS_NOT_ENABLED = OperationStatusRegistry.register(
			GeneratorOperationStatus.class,
			"CLIENT_SERVER_PARAMETERS_NOT_ENABLED",
 			"E2EXFGEN_14", 
 			WARNING
		);
	public static final String CODE_NON_METHOD_PROFILE_USED_IN_CLIENT_SERVER_COMMUNICATION = OperationStatusRegistry.register(
			GeneratorOperationStatus.class,
			"NON_METHOD_PROFILE_USED_IN_CLIENT_SERVER_COMMUNICATION",
 			"E2EXFGEN_15", 
 			ERROR
		);
	public static final String CODE_METHOD_PROFILE_USED_IN_SENDER_RECEIVER_COMMUNICATION = OperationStatusRegistry.register(
			GeneratorOperationStatus.class,
			"METHOD_PROFILE_USED_IN_SENDER_RECEIVER_COMMUNICATION",
 			"E2EXFGEN_16", 
 			ERROR
		);
	/**
	 * Registered as WARNING even though it sits among ERROR codes. Its helper takes the mapping
	 * name as its only parameter.
	 */
	public static final String CODE_END_TO_END_TRANSFORMATION_ISIGNAL_PROPS_NOT_FOUND = OperationStatusRegistry.register(
			GeneratorOperationStatus.class,
			"END_TO_END_TRANSFORMATION_ISIGNAL_PROPS_NOT_FOUND",
 			"E2EXFGEN_17", 
 			WARNING
		);
	/**
	 * The key text is used as registered here and in the helper name. Renaming one without the
	 * other would break the pairing between code and helper.
	 */
	public static final String CODE_MIRRORED_CLIENT_TRANFROMER_NAME_NOT_FOUND = OperationStatusRegistry.register(
			GeneratorOperationStatus.class,
			"MIRRORED_CLIENT_TRANFROMER_NAME_NOT_FOUND",
 			"E2EXFGEN_18", 
 			ERROR
		);

	/**
	 * The three client-transformer codes that start here share one parameter shape: two
	 * signal/mapping pairs followed by the two differing values.
	 */
	public static final String CODE_CLIENT_TRANSFORMERS_ASSIGNED_TO_DIFFERENT_PARTITIONS = OperationStatusRegistry.register(
			GeneratorOperationStatus.class,
			"CLIENT_TRANSFORMERS_ASSIGNED_TO_DIFFERENT_PARTITIONS",
 			"E2EXFGEN_19", 
 			ERROR
		);
	public static final String CODE_CLIENT_TRANSFORMERS_USE_DIFFERENT_PROFILES = OperationStatusRegistry.register(
			GeneratorOperationStatus.class,
			"CLIENT_TRANSFORMERS_USE_DIFFERENT_PROFILES",
 			"E2EXFGEN_20", 
 			ERROR
		);	
	public static final String CODE_CLIENT_TRANSFORMERS_USE_DIFFERENT_SOURCE_ID = OperationStatusRegistry.register(
			GeneratorOperationStatus.class,
			"CLIENT_TRANSFORMERS_USE_DIFFERENT_SOURCE_ID",
 			"E2EXFGEN_21", 
 			ERROR
		);
	/**
	 * This code and the two after it are WARNING. The two max-delta-counter variants are separate
	 * codes from CODE_INVALID_MAX_DELTA_COUNTER, which is an ERROR.
	 */
	public static final String CODE_CLIENT_SERVER_INV_TRANSFORMER_WITH_DISABLED_END_TO_END_CHECK = OperationStatusRegistry.register(
			GeneratorOperationStatus.class,
			"CLIENT_SERVER_INV_TRANSFORMER_WITH_DISABLED_END_TO_END_CHECK",
 			"E2EXFGEN_22", 
 			WARNING
		);		
	public static final String CODE_INVALID_MAX_DELTA_COUNTER_CLIENT = OperationStatusRegistry.register(
			GeneratorOperationStatus.class,
			"INVALID_MAX_DELTA_COUNTER_CLIENT",
 			"E2EXFGEN_23", 
 			WARNING
		);
	public static final String CODE_INVALID_MAX_DELTA_COUNTER_SERVER = OperationStatusRegistry.register(
			GeneratorOperationStatus.class,
			"INVALID_MAX_DELTA_COUNTER_SERVER",
 			"E2EXFGEN_24", 
 			WARNING
		);
	public static final String CODE_MULTIPLE_CS_ISIGNALS_MAP_TO_THE_SAME_SYSTEM_SIGNAL = OperationStatusRegistry.register(
			GeneratorOperationStatus.class,
			"MULTIPLE_CS_ISIGNALS_MAP_TO_THE_SAME_SYSTEM_SIGNAL",
 			"E2EXFGEN_25", 
 			ERROR
		);
	public static final String CODE_MULTIPLE_CS_TRANSFORMERS_MAP_TO_THE_SAME_ISIGNAL = OperationStatusRegistry.register(
			GeneratorOperationStatus.class,
			"MULTIPLE_CS_TRANSFORMERS_MAP_TO_THE_SAME_ISIGNAL",
 			"E2EXFGEN_27", 
 			ERROR
		);
	/**
	 * This is a separate code from CODE_E2ESM_MAX_WINDOW_SIZE_VALID_ABOVE_MAXIMUM, with its own
	 * key and identifier, although both take the same two long values.
	 */
	public static final String CODE_E2ESM_MAX_WINDOW_SIZE_ABOVE_MAXIMUM = OperationStatusRegistry.register(
			GeneratorOperationStatus.class,
			"E2ESM_MAX_WINDOW_SIZE_ABOVE_MAXIMUM",
 			"E2EXFGEN_28", 
 			WARNING
		);
	
	/**
	 * Builds statuses of this class from a code and parameters. The severity is looked up in the
	 * registry by code, so it always equals the severity given at registration, and userStatus is
	 * always false.
	 */
	static public class GeneratorOperationStatusFactory implements IOperationStatusFactory<GeneratorOperationStatus> {
		@Override
		public GeneratorOperationStatus newStatus(String code, Object[] parameters) {
			// Example: newStatus(CODE_INVALID_HEADER_LENGTH, params) reads the severity registered
			// for that code, which is ERROR, and passes it with params to the protected
			// constructor.
			return new GeneratorOperationStatus(code, OperationStatusRegistry.getSeverity(GeneratorOperationStatus.class, code), parameters, false);
		}
		@Override
		public GeneratorOperationStatus newStatus(String code, Object[] parameters, Date timeStamp) {
			// Same as the method above, but keeps the caller's timestamp by going through the
			// public five-argument constructor.
			return new GeneratorOperationStatus(code, OperationStatusRegistry.getSeverity(GeneratorOperationStatus.class, code), parameters, false, timeStamp);
		}
		/**
		 * Returns the same class object that the registry lookups above are keyed on.
		 */
		public Class<GeneratorOperationStatus> getOperationStatusClass() {
			return GeneratorOperationStatus.class;
		}
	}
	
	/**
	 * Has no timestamp argument. The factory's first method and every static helper below use this
	 * constructor.
	 */
	protected GeneratorOperationStatus(String code, int severity, Object[] parameters, boolean userStatus) {
		super(code, severity, parameters, userStatus);
	}
	/**
	 * Passes an explicit timestamp to the superclass. Within this class only the factory's
	 * timestamp method calls it.
	 */
	public GeneratorOperationStatus(String code, int severity, Object[] parameters, boolean userStatus, Date timeStamp) {
		super(code, severity, parameters, userStatus, timeStamp);
	}
	/**
	 * Must return the exact key registered in the static block, so that these statuses resolve to
	 * the bundle registered there.
	 */
	@Override
	public String getResourceBundleName() {
		return "E2EXfGeneratorOperationStatus";
	}
	
	/**
	 * Like every helper below, this one skips the registry and passes its severity directly. The
	 * two longs are boxed into the array, so (12, 8) gives {12L, 8L} with WARNING.
	 */
	public final static GeneratorOperationStatus E2ESM_MAX_WINDOW_SIZE_VALID_ABOVE_MAXIMUM(final long configuredValue,final long maximumAllowed) {
		return new GeneratorOperationStatus(CODE_E2ESM_MAX_WINDOW_SIZE_VALID_ABOVE_MAXIMUM,WARNING, new Object[] { configuredValue,maximumAllowed }, false);	
	}
	/**
	 * The array keeps the argument order exactly, with element first and mapping last. Swapping
	 * arguments at a call site silently swaps the values stored at those positions.
	 */
	public final static GeneratorOperationStatus MISSING_OR_INVALID_TRANSFORMATION_TECHNOLOGY(final String element,final String verShould,final String verIs,final String protoShould,final String protoIs,final String transClassShould,final String transClassIs,final String mapping) {
		return new GeneratorOperationStatus(CODE_MISSING_OR_INVALID_TRANSFORMATION_TECHNOLOGY,WARNING, new Object[] { element,verShould,verIs,protoShould,protoIs,transClassShould,transClassIs,mapping }, false);	
	}

	/**
	 * The int count is boxed to Integer. A call with 2 yields {mapping, transformation,
	 * requiredClass, 2} and severity ERROR.
	 */
	public final static GeneratorOperationStatus INVALID_NUMBER_OF_SERIALIZERS_IN_TRANSFORMER_CHAIN(final String xfrmImplementationMapping, final String dataTransformation, final String requiredTransformerClass, final int numberOfSerializers) {
		return new GeneratorOperationStatus(CODE_INVALID_NUMBER_OF_SERIALIZERS_IN_TRANSFORMER_CHAIN, ERROR, new Object[] { xfrmImplementationMapping, dataTransformation, requiredTransformerClass, numberOfSerializers}, false);	
	}

	/**
	 * Three string parameters stored in argument order, with severity ERROR to match the
	 * registration.
	 */
	public final static GeneratorOperationStatus MISSING_TRANSFORMATION_TECHNOLOGY_IN_TRANSFORMER_CHAIN(final String xfrmImplementationMapping, final String dataTransformation, final String transformationTechnology) {
		return new GeneratorOperationStatus(CODE_MISSING_TRANSFORMATION_TECHNOLOGY_IN_TRANSFORMER_CHAIN, ERROR, new Object[] { xfrmImplementationMapping, dataTransformation, transformationTechnology}, false);	
	}

	/**
	 * Two longs followed by two strings. For example, (12, 8, tech, proto) yields {12L, 8L, tech,
	 * proto}.
	 */
	public final static GeneratorOperationStatus INVALID_UPPER_HEADER_BITS_TO_SHIFT(final long configuredValue,final long expectedValue, final String transformationTechnology, final String protocol) {
		return new GeneratorOperationStatus(CODE_INVALID_UPPER_HEADER_BITS_TO_SHIFT, ERROR, new Object[] { configuredValue,expectedValue,transformationTechnology,protocol }, false);	
	}

	/**
	 * Six parameters, with the transformer first and the identifier passed as constraindID last.
	 * Their positions follow the argument order.
	 */
	public final static GeneratorOperationStatus INVALID_HEADER_LENGTH(final String effectedTransformer,final long configuredHeaderLength, final long expectedValue, final String protocol, final String profileName, final String constraindID) {
		return new GeneratorOperationStatus(CODE_INVALID_HEADER_LENGTH, ERROR, new Object[] { effectedTransformer,configuredHeaderLength,expectedValue,protocol,profileName,constraindID }, false);	
	}

	/**
	 * Example: (20, 1, 15, "P01") yields {20L, 1L, 15L, "P01"} with ERROR. The configured value
	 * comes first, then the lower and upper bounds.
	 */
	public final static GeneratorOperationStatus INVALID_MAX_DELTA_COUNTER(final long configuredMaxDeltaCounter, final long minAllowedValue, final long maxAllowedValue, final String profileName) {
		return new GeneratorOperationStatus(CODE_INVALID_MAX_DELTA_COUNTER, ERROR, new Object[] { configuredMaxDeltaCounter,minAllowedValue,maxAllowedValue, profileName}, false);	
	}
	
	/**
	 * Two-parameter ERROR status. It differs from the next helper only in the code it carries.
	 */
	public final static GeneratorOperationStatus HEADER_LENGTH_MULTIPLE_OF_EIGHT(final String effectedTransformer,final long configuredHeaderLength) {
		return new GeneratorOperationStatus(CODE_HEADER_LENGTH_MULTIPLE_OF_EIGHT, ERROR, new Object[] { effectedTransformer,configuredHeaderLength }, false);	
	}
	
	/**
	 * Has the same parameter shape as the helper above and stores the long value in the second
	 * position.
	 */
	public final static GeneratorOperationStatus UPPER_HEADER_BITS_TO_SHIFT_MULTIPLE_OF_EIGHT(final String effectedTransformer,final long configuredHeaderLength) {
		return new GeneratorOperationStatus(CODE_UPPER_HEADER_BITS_TO_SHIFT_MULTIPLE_OF_EIGHT, ERROR, new Object[] { effectedTransformer,configuredHeaderLength }, false);	
	}
	
	/**
	 * Produces a one-element array holding the given path, with severity ERROR.
	 */
	public final static GeneratorOperationStatus MISSING_DATA_ID(final String asrPathToE2ETransSignalProps) {
		return new GeneratorOperationStatus(CODE_MISSING_DATA_ID, ERROR, new Object[] { asrPathToE2ETransSignalProps}, false);	
	}
	
	/**
	 * Produces a one-element array like MISSING_DATA_ID, but under its own code.
	 */
	public final static GeneratorOperationStatus MISSING_LIST_OF_DATA_IDS(final String asrPathToE2ETransSignalProps) {
		return new GeneratorOperationStatus(CODE_MISSING_LIST_OF_DATA_IDS, ERROR, new Object[] { asrPathToE2ETransSignalProps}, false);	
	}
	
	/**
	 * The only client/server warning here that has a single parameter.
	 */
	public final static GeneratorOperationStatus CLIENT_SERVER_PARAMETERS_NOT_APPLICABLE_FOR_SIGNAL_GROUPS(final String xfrmImplementationMapping) {
		return new GeneratorOperationStatus(CODE_CLIENT_SERVER_PARAMETERS_NOT_APPLICABLE_FOR_SIGNAL_GROUPS, WARNING, new Object[] { xfrmImplementationMapping}, false);	
	}

	/**
	 * Stores the mapping and then the I-signal, with WARNING.
	 */
	public final static GeneratorOperationStatus CLIENT_SERVER_PARAMETERS_NOT_APPLICABLE_FOR_SENDER_RECEIVER_COMMUNICATION(final String xfrmImplementationMapping, final String iSignal) {
		return new GeneratorOperationStatus(CODE_CLIENT_SERVER_PARAMETERS_NOT_APPLICABLE_FOR_SENDER_RECEIVER_COMMUNICATION, WARNING, new Object[] { xfrmImplementationMapping, iSignal}, false);	
	}

	/**
	 * Has the same parameter shape as the helper above but carries its own code.
	 */
	public final static GeneratorOperationStatus CLIENT_SERVER_PARAMETERS_NOT_ENABLED(final String xfrmImplementationMapping, final String iSignal) {
		return new GeneratorOperationStatus(CODE_CLIENT_SERVER_PARAMETERS_NOT_ENABLED, WARNING, new Object[] { xfrmImplementationMapping, iSignal}, false);	
	}
	
	/**
	 * Stores the mapping and profile name, with ERROR.
	 */
	public final static GeneratorOperationStatus NON_METHOD_PROFILE_USED_IN_CLIENT_SERVER_COMMUNICATION(final String xfrmImplementationMapping, final String profileName) {
		return new GeneratorOperationStatus(CODE_NON_METHOD_PROFILE_USED_IN_CLIENT_SERVER_COMMUNICATION, ERROR, new Object[] { xfrmImplementationMapping, profileName}, false);	
	}
	
	/**
	 * The counterpart of the helper above for the opposite communication kind. It uses the same
	 * parameter shape and severity ERROR.
	 */
	public final static GeneratorOperationStatus METHOD_PROFILE_USED_IN_SENDER_RECEIVER_COMMUNICATION(final String xfrmImplementationMapping, final String profileName) {
		return new GeneratorOperationStatus(CODE_METHOD_PROFILE_USED_IN_SENDER_RECEIVER_COMMUNICATION, ERROR, new Object[] { xfrmImplementationMapping, profileName}, false);	
	}

	/**
	 * Reported as WARNING with the mapping name as its only parameter.
	 */
	public final static GeneratorOperationStatus END_TO_END_TRANSFORMATION_ISIGNAL_PROPS_NOT_FOUND(final String xfrmImplementationMapping) {
		return new GeneratorOperationStatus(CODE_END_TO_END_TRANSFORMATION_ISIGNAL_PROPS_NOT_FOUND, WARNING, new Object[] { xfrmImplementationMapping}, false);	
	}
	
	/**
	 * Stores three string paths in argument order, with ERROR.
	 */
	public final static GeneratorOperationStatus MIRRORED_CLIENT_TRANFROMER_NAME_NOT_FOUND(final String xfrmImplementationMapping, final String asPathToTransformerSystemSignal, final String asPathToClientServerToSignalMapping) {
		return new GeneratorOperationStatus(CODE_MIRRORED_CLIENT_TRANFROMER_NAME_NOT_FOUND, ERROR, new Object[] { xfrmImplementationMapping, asPathToTransformerSystemSignal, asPathToClientServerToSignalMapping}, false);	
	}

	/**
	 * Stores the two signal/mapping pairs first, then partition A and partition B. The A and B
	 * values keep their relative order in the array.
	 */
	public final static GeneratorOperationStatus CLIENT_TRANSFORMERS_ASSIGNED_TO_DIFFERENT_PARTITIONS(final String systemSignalA, final String xfrmImplementationMappingNameA, final String systemSignalB, final String xfrmImplementationMappingNameB, final String partitionNameA, final String partitionNameB) {
		return new GeneratorOperationStatus(CODE_CLIENT_TRANSFORMERS_ASSIGNED_TO_DIFFERENT_PARTITIONS, ERROR, new Object[] { systemSignalA, xfrmImplementationMappingNameA, systemSignalB, xfrmImplementationMappingNameB, partitionNameA, partitionNameB}, false);	
	}
	
	/**
	 * Has the same layout as the partition helper, with the two profile names in the last two
	 * positions.
	 */
	public final static GeneratorOperationStatus CLIENT_TRANSFORMERS_USE_DIFFERENT_PROFILES(final String systemSignalA, final String xfrmImplementationMappingNameA, final String systemSignalB, final String xfrmImplementationMappingNameB, final String profileNameA, final String profileNameB) {
		return new GeneratorOperationStatus(CODE_CLIENT_TRANSFORMERS_USE_DIFFERENT_PROFILES, ERROR, new Object[] { systemSignalA, xfrmImplementationMappingNameA, systemSignalB, xfrmImplementationMappingNameB, profileNameA, profileNameB}, false);	
	}
	
	/**
	 * Has the same layout again, with the two source identifiers in the last two positions.
	 */
	public final static GeneratorOperationStatus CLIENT_TRANSFORMERS_USE_DIFFERENT_SOURCE_ID(final String systemSignalA, final String xfrmImplementationMappingNameA, final String systemSignalB, final String xfrmImplementationMappingNameB, final String sourceIdA, final String sourceIdB) {
		return new GeneratorOperationStatus(CODE_CLIENT_TRANSFORMERS_USE_DIFFERENT_SOURCE_ID, ERROR, new Object[] { systemSignalA, xfrmImplementationMappingNameA, systemSignalB, xfrmImplementationMappingNameB, sourceIdA, sourceIdB}, false);	
	}
	
	/**
	 * Stores the mapping, I-signal and clientServer text, with WARNING.
	 */
	public final static GeneratorOperationStatus CLIENT_SERVER_INV_TRANSFORMER_WITH_DISABLED_END_TO_END_CHECK(final String xfrmImplementationMappingName, final String iSignal, final String clientServer) {
		return new GeneratorOperationStatus(CODE_CLIENT_SERVER_INV_TRANSFORMER_WITH_DISABLED_END_TO_END_CHECK, WARNING, new Object[] { xfrmImplementationMappingName, iSignal, clientServer}, false);	
	}
	
	/**
	 * Stores the configured value first and the assumed value second. For example, (40, 15) yields
	 * {40L, 15L} with WARNING.
	 */
	public final static GeneratorOperationStatus INVALID_MAX_DELTA_COUNTER_CLIENT(final long configuredMaxDeltaCounter, final long assumedMaxDeltaCounter) {
		return new GeneratorOperationStatus(CODE_INVALID_MAX_DELTA_COUNTER_CLIENT, WARNING, new Object[] { configuredMaxDeltaCounter, assumedMaxDeltaCounter}, false);	
	}
	
	/**
	 * Identical in shape to the client variant, but carries the server code.
	 */
	public final static GeneratorOperationStatus INVALID_MAX_DELTA_COUNTER_SERVER(final long configuredMaxDeltaCounter, final long assumedMaxDeltaCounter) {
		return new GeneratorOperationStatus(CODE_INVALID_MAX_DELTA_COUNTER_SERVER, WARNING, new Object[] { configuredMaxDeltaCounter, assumedMaxDeltaCounter}, false);	
	}
	
	/**
	 * Takes the I-signal paths as one string, so callers must join several paths themselves before
	 * passing them.
	 */
	public final static GeneratorOperationStatus MULTIPLE_CS_ISIGNALS_MAP_TO_THE_SAME_SYSTEM_SIGNAL(final String asrSystemSignalPath, final String asrISignalsPaths) {
		return new GeneratorOperationStatus(CODE_MULTIPLE_CS_ISIGNALS_MAP_TO_THE_SAME_SYSTEM_SIGNAL, ERROR, new Object[] { asrSystemSignalPath, asrISignalsPaths}, false);	
	}
	
	/**
	 * Takes the transformers as one string, followed by the I-signal path, with severity ERROR.
	 */
	public final static GeneratorOperationStatus MULTIPLE_CS_TRANSFORMERS_MAP_TO_THE_SAME_ISIGNAL(final String transformers, final String asrISignalsPath) {
		return new GeneratorOperationStatus(CODE_MULTIPLE_CS_TRANSFORMERS_MAP_TO_THE_SAME_ISIGNAL, ERROR, new Object[] { transformers, asrISignalsPath}, false);	
	}
	
	/**
	 * Has the same arguments as the first helper but a distinct code, and both are reported as
	 * WARNING.
	 */
	public final static GeneratorOperationStatus E2ESM_MAX_WINDOW_SIZE_ABOVE_MAXIMUM(final long configuredValue,final long maximumAllowed) {
		return new GeneratorOperationStatus(CODE_E2ESM_MAX_WINDOW_SIZE_ABOVE_MAXIMUM,WARNING, new Object[] { configuredValue,maximumAllowed }, false);	
	}
}
