package eb.tresos.e2exf.generator.output;

import eb.tresos.e2exf.generator.intermediate.GeneratorPartitionHandler;
import eb.tresos.e2exf.generator.intermediate.Profile;
import eb.tresos.e2exf.generator.intermediate.transformations.E2EXfTransformationFunction;

import java.util.Collection;

public class FileGeneratorHelper {

	private FileGeneratorHelper() {
		// private constructor to prevent instantiation of utility class
	}
	
	/**
	 * Creates the code sections for the state variables which need to be stored per profile.
	 */
	public static String getStateVariableMemorySection(
			Collection<Profile> configuredProfiles, GeneratorPartitionHandler partitionHandler, String newLine) {
		
		StringBuilder stateVariableDefinitions = new StringBuilder();
		for (Profile profile : configuredProfiles) {
			
			// Only transformers of the current partition and of this profile are visited. Each one
			// gets a new creator.
			for (E2EXfTransformationFunction transformer : partitionHandler.get(partitionHandler.getPartitionName(), profile)) {
				StringBuilder stateVariableDefinition = transformer.accept(new StateVariableDefinitionCreator(newLine));
				// only append if the string is not empty
				if (!stateVariableDefinition.toString().isEmpty()) {
					// Each definition is followed by a blank line, so consecutive definitions are
					// visually separated.
					stateVariableDefinitions.append(stateVariableDefinition).append(newLine).append(newLine);
				}
			}
			
		}
		
		// only add memory section if any state variable definition is not empty
		String memorySection = "";
		// With no definitions, the empty string is returned, so no empty START/STOP pair of
		// memory-section includes is generated.
		if (!stateVariableDefinitions.toString().isEmpty()) {
			// The same uppercased infix goes into both the START and the STOP macro, so the two
			// always form a matching pair.
			String memorSectionInfix = partitionHandler.getPartitionInfix().toUpperCase();
			memorySection +=
					newLine + 
					"#define E2EXF" + memorSectionInfix + "_START_SEC_VAR_CLEARED_ASIL_D_UNSPECIFIED"	+ newLine +
					"#include <E2EXf_MemMap.h>" + newLine + newLine +
					stateVariableDefinitions +
					"#define E2EXF" + memorSectionInfix + "_STOP_SEC_VAR_CLEARED_ASIL_D_UNSPECIFIED"	+ newLine +
					"#include <E2EXf_MemMap.h>" + newLine;
		}
		return memorySection;
	
	}
	
}
