/*
 * Builds, for each transformation, the C text that defines its configuration data: a doc comment
 * line, then a macro call of the form "PREFIX...(name) =", then a brace-enclosed initializer. Each
 * visit overload picks the macro prefix by transformation kind. The body is assembled from up to
 * three blocks in fixed order: profile parameters, state machine parameters, then E2E_PXXConfig.
 * Only SR and client deserializers get the state machine block. Every line break uses the newLine
 * string given at construction.
 */
package eb.tresos.e2exf.generator.output;

import dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.transformer.EndToEndProfileBehaviorEnum;

import eb.tresos.e2exf.generator.intermediate.Profile;
import eb.tresos.e2exf.generator.intermediate.ProfileName;
import eb.tresos.e2exf.generator.intermediate.profileconfig.SystemDescriptionParameter;
import eb.tresos.e2exf.generator.intermediate.transformations.BufferType;
import eb.tresos.e2exf.generator.intermediate.transformations.E2EXfDeserializerWithDisabledEndToEndCheck;
import eb.tresos.e2exf.generator.intermediate.transformations.E2EXfTransformationFunctionWithEnabledCheckOrProtect;
import eb.tresos.e2exf.generator.intermediate.transformations.cs.E2EXfClientDeserializer;
import eb.tresos.e2exf.generator.intermediate.transformations.cs.E2EXfClientSerializer;
import eb.tresos.e2exf.generator.intermediate.transformations.cs.E2EXfServerDeserializer;
import eb.tresos.e2exf.generator.intermediate.transformations.cs.E2EXfServerSerializer;
import eb.tresos.e2exf.generator.intermediate.transformations.sr.E2EXfSRDeserializer;
import eb.tresos.e2exf.generator.intermediate.transformations.sr.E2EXfSRSerializer;
import eb.tresos.xfrm.api.generator.output.AbstractFileGenerator;

import java.util.Collection;
import java.util.Iterator;
import java.util.Optional;

/**
 * A {@link ConfigDataDefinitionCreator} returns the configuration data definitions of the transformers.
 */
public class ConfigDataDefinitionCreator extends OutputCreatorVisitor {

	/**
	 * newLine is kept by the base class and used as the separator in all generated text.
	 */
	public ConfigDataDefinitionCreator(String newLine) {
		super(newLine);
	}

	@Override
	public StringBuilder visit(E2EXfDeserializerWithDisabledEndToEndCheck transformation) {
		// The body holds only a PXX block. It is built from a placeholder profile and a null
		// behavior. This cannot fail, because getProfileBehaviorStringRepresentation compares by
		// reference and would return FALSE for null.
		String output = "/** \\brief Define configuration data for " + transformation.bufferType.toCCodeComment() + " inverse transformer with disabled end-to-end check */" + newLine +
		"E2EXF_DEF_CFG_INVXF_NO_CHECK_" + transformation.bufferType.toString() + "(" + transformation.getName() + ") =" + newLine + 
		"{" + newLine +
		// use fake profile for PXX config when end-to-end check is disabled
		// use dummy profile with profile name "Foo" to get correct format output
		getPXXConfig(transformation.upperHeaderBitsToShift, transformation.headerLength, 
				new Profile("Foo", Optional.empty(), false, 0L), null, newLine) + 
		"};" + newLine;

		return new StringBuilder(output);
	}

	@Override
	public StringBuilder visit(E2EXfSRSerializer transformation) {
		// The helper appends the mapped profile name, "_", the buffer type, "(name) =" and a body
		// of profile block plus PXX block.
		String output = getDataDefinitionComment(transformation.bufferType, false, newLine) +
				"E2EXF_DEF_CFG_XF_"	+ getConfigDataDefinitionForSerializer(transformation);
		return new StringBuilder(output);
	}

	@Override
	public StringBuilder visit(E2EXfSRDeserializer transformation) {
		// Fields are passed one by one because the helper is shared with client deserializers, and
		// the resulting body includes the state machine block.
		String output = getDataDefinitionComment(transformation.bufferType, true, newLine) +
				"E2EXF_DEF_CFG_INVXF_" + getConfigDataDefinitionForDeserializer(transformation.getName(), 
						transformation.bufferType, transformation.profile, transformation.profileConfig, transformation.stateMachineConfig, 
						transformation.upperHeaderBitsToShift, transformation.headerLength, transformation.profileBehavior);
		return new StringBuilder(output);
	}

	@Override
	public StringBuilder visit(E2EXfServerSerializer transformation) {
		// use configuration macro without mirrored name
		String output = getDataDefinitionComment(transformation.bufferType, false, newLine) +
				"E2EXF_SINK_DEF_CFG_XF_" + getConfigDataDefinitionForSerializer(transformation);
		return new StringBuilder(output);
	}

	/**
	 * Unlike the client deserializer, the server deserializer gets no E2E_SMConfig block. Its body
	 * is the profile block followed by the PXX block.
	 */
	@Override
	public StringBuilder visit(E2EXfServerDeserializer transformation) {
		// use configuration macro without mirrored name
		String output = getDataDefinitionComment(transformation.bufferType, true, newLine) +
				"E2EXF_SINK_DEF_CFG_INVXF_" + transformation.profile.getMappedName() +
				"_" + transformation.bufferType.toString() + "(" + transformation.getName() + ") =" + newLine + 
				"{" + newLine +
				getProfileSpecificConfig(transformation.profile, transformation.profileConfig, newLine) +
				getPXXConfig(transformation.upperHeaderBitsToShift, transformation.headerLength,
						transformation.profile, transformation.profileBehavior, newLine) + 
				"};" + newLine;
		return new StringBuilder(output);
	}

	@Override
	public StringBuilder visit(E2EXfClientSerializer transformation) {
		// Client-side definitions use the SOURCE prefix where server-side ones use SINK.
		String output = getDataDefinitionComment(transformation.bufferType, false, newLine) +
				"E2EXF_SOURCE_DEF_CFG_XF_" + getConfigDataDefinitionForSerializer(transformation);
		return new StringBuilder(output);
	}

	@Override
	public StringBuilder visit(E2EXfClientDeserializer transformation) {
		// Shares the deserializer helper with the SR case, so the state machine block is emitted
		// here too.
		String output = getDataDefinitionComment(transformation.bufferType, true, newLine) +
				"E2EXF_SOURCE_DEF_CFG_INVXF_" + getConfigDataDefinitionForDeserializer(transformation.getName(), transformation.bufferType, transformation.profile, 
						transformation.profileConfig, transformation.stateMachineConfig, transformation.upperHeaderBitsToShift, 
						transformation.headerLength, transformation.profileBehavior);
		return new StringBuilder(output);
	}
	
	private static String getDataDefinitionComment(BufferType bufferType, boolean isDeserializer, String newLine) {
		return 	"/** \\brief Define configuration data for " + bufferType.toCCodeComment() 
		+ (isDeserializer ? " inverse" : "") + " transformer */" + newLine;
	}
	
	/**
	 * Takes the base type so SR, server and client serializers can share it. The caller's prefix
	 * concatenated with this output forms the complete macro call.
	 */
	private String getConfigDataDefinitionForSerializer(
			E2EXfTransformationFunctionWithEnabledCheckOrProtect transformation) {
		String output = transformation.profile.getMappedName() +
				"_" + transformation.bufferType.toString() + "(" + transformation.getName() + ") =" + newLine + 
				"{" + newLine +
				getProfileSpecificConfig(transformation.profile, transformation.profileConfig, newLine) +
				getPXXConfig(transformation.upperHeaderBitsToShift, transformation.headerLength, 
						transformation.profile, transformation.profileBehavior, newLine) + 
				"};" + newLine;
		return output;
	}
	
	/**
	 * Block order is profile, state machine, PXX. The first two end with "}," and the PXX block
	 * ends with "}", so the initializer entries are comma-separated without a trailing comma.
	 */
	private String getConfigDataDefinitionForDeserializer(
			String transformationName, BufferType bufferType, Profile profile,
			Collection<SystemDescriptionParameter> profileConfig, Collection<SystemDescriptionParameter> stateMachineConfig, 
			long upperHeaderBitsToShift, long headerLength, EndToEndProfileBehaviorEnum profileBehavior) {
		String output = profile.getMappedName() +
				"_" + bufferType.toString() + "(" + transformationName + ") =" + newLine + 
				"{" + newLine +
				getProfileSpecificConfig(profile, profileConfig, newLine) +
				getStateMachineConfig(stateMachineConfig, newLine) +
				getPXXConfig(upperHeaderBitsToShift, headerLength, 
						profile, profileBehavior, newLine) + 
				"};" + newLine;
		return output;
	}
	
	/**
	 * The block is indented four spaces and labelled with the mapped profile name, with its
	 * parameters formatted at indentation level 2. An empty collection still produces the braces,
	 * with a blank line between them.
	 */
	private static String getProfileSpecificConfig(
			Profile profile, Collection<SystemDescriptionParameter> profileConfig, String newLine) {
		String output =
				"    { /* E2E_" + profile.getMappedName() + "Config */" + newLine +
				getFormattedSystemDescriptionParameters(profileConfig, 2, newLine) + newLine + 
				"    }," + newLine;
		return output;
	}
	
	/**
	 * Uses the same layout as the profile block, labelled E2E_SMConfig.
	 */
	private static String getStateMachineConfig(
			Collection<SystemDescriptionParameter> stateMachineConfig, String newLine) {
		String output =
				"    { /* E2E_SMConfig */" + newLine +
				getFormattedSystemDescriptionParameters(stateMachineConfig, 2, newLine) + newLine + 
				"    }," + newLine;
		return output;
	}
	
	/**
	 * UpperHeaderBitsToShift and HeaderLength are each followed by a comma, and ProfileBehavior
	 * comes last without one. The else branch writes a literal TRUE, so the block always has three
	 * entries whatever the profile.
	 */
	private static String getPXXConfig(
			long upperHeaderBitsToShift, long headerLength, Profile profile, 
			EndToEndProfileBehaviorEnum profileBehavior, String newLine) {
		String output =	"    { /* E2E_PXXConfig */" + newLine +
				"        " + AbstractFileGenerator.makeStringRepresentation(upperHeaderBitsToShift) 
				+ ", /* UpperHeaderBitsToShift */" + newLine +
				"        " + AbstractFileGenerator.makeStringRepresentation(headerLength) + ", /* HeaderLength */" + newLine;
		// only need to configure the ProfileBehavior for Profile01 and Profile02, for other profiles this configuration is not used
		if (ProfileName.PROFILE_01.toString().equals(profile.getName()) || ProfileName.PROFILE_02.toString().equals(profile.getName())) {
			output += "        " + getProfileBehaviorStringRepresentation(profileBehavior) + " /* ProfileBehavior */" + newLine;
		} else {
			output += "        TRUE /* unused value of ProfileBehavior */" + newLine;
		}
		output += "    }" + newLine;
		return output;
	}
	
	/**
	 * Only R4_2 maps to TRUE. Any other value, including null, gives FALSE.
	 */
	private static String getProfileBehaviorStringRepresentation(EndToEndProfileBehaviorEnum profileBehavior) {
		// Use TRUE for R4.2 and FALSE otherwise
		if (profileBehavior == EndToEndProfileBehaviorEnum.R4_2) {
			return "TRUE";
		}
		else {
			return "FALSE";
		}
	}
	
	/**
	 * The last-element flag is read with hasNext after next(), so it is true exactly for the final
	 * parameter, which lets that parameter drop its trailing separator. An empty collection
	 * returns "".
	 */
	private static String getFormattedSystemDescriptionParameters(
			Collection<SystemDescriptionParameter> parameters, int indentationLevel, String newLine) {
		StringBuilder out = new StringBuilder();
		Iterator<SystemDescriptionParameter> iterator = parameters.iterator();
		while (iterator.hasNext()) {
			SystemDescriptionParameter param = iterator.next();
			out.append(param.getFormattedOutput(indentationLevel, newLine, !iterator.hasNext()));
		}
		return out.toString();
	}

}
