/*
 * Produces the text of one partition's C header for the E2E transformer module. generate obtains a
 * generation context from its argument and reads the Model that the caller stored under
 * Model.ARG_NAME. It then interleaves the fixed TEXT_ fragments with computed values: the include
 * guard name, profile-specific includes, init and deinit declarations keyed by the partition
 * infix, and one declaration per transformer built by FunctionDeclarationCreator. The partition
 * handler must already point at the wanted partition before generate runs, because every infix and
 * transformer list is read from its current state.
 */
package eb.tresos.e2exf.generated.jet;

import dreisoft.tresos.generator.ng.api.ant.JavaGenContext;

import eb.tresos.e2exf.generator.intermediate.GeneratorPartitionHandler;
import eb.tresos.e2exf.generator.intermediate.Model;
import eb.tresos.e2exf.generator.intermediate.Profile;
import eb.tresos.e2exf.generator.intermediate.transformations.E2EXfTransformationFunction;
import eb.tresos.e2exf.generator.output.FunctionDeclarationCreator;
import eb.tresos.xfrm.api.generator.output.AbstractFileGenerator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;

public class E2EXf_OsApp_Api_h extends AbstractFileGenerator 
{

	/**
	 * Only non-null inside create. Create is synchronized, sets it so the new instance's NL
	 * initializer picks up the given separator, then resets it so later plain construction falls
	 * back to the system line.separator.
	 */
	protected static String nl;
	public static synchronized E2EXf_OsApp_Api_h create(String lineSeparator)
	{
		nl = lineSeparator;
		E2EXf_OsApp_Api_h result = new E2EXf_OsApp_Api_h();
		nl = null;
		return result;
	}

	/**
	 * Evaluated once per instance during construction. Field initializers run in declaration
	 * order, so NL must stay above every TEXT_ field that concatenates it.
	 */
	public final String NL = nl == null ? System.getProperties().getProperty("line.separator") : nl;
	protected final String TEXT_1 = "";
	/**
	 * Ends with "#ifndef " so the guard name appended next completes the directive; TEXT_3 then
	 * opens the matching "#define " for the same name.
	 */
	protected final String TEXT_2 = "/**" + NL + " * \\file" + NL + " *" + NL + " * \\brief AUTOSAR E2EXf" + NL + " *" + NL + " * This file contains the implementation of the AUTOSAR" + NL + " * module E2EXf." + NL + " *" + NL + " * \\version 1.0.42" + NL + " *" + NL + " * \\author Acme Embedded Ltd, 00000 Sampletown, Exampleland" + NL + " *" + NL + " * Copyright 2005 - 2024 Acme Embedded Ltd" + NL + " * All rights exclusively reserved for Acme Embedded Ltd," + NL + " * unless expressly agreed to otherwise." + NL + " */" + NL + "#ifndef ";
	protected final String TEXT_3 = NL + "#define ";
	protected final String TEXT_4 = NL + NL + "/*==================[includes]==============================================*/" + NL + "" + NL + "#include <Std_Types.h>         /* AUTOSAR standard types */" + NL + "#include <TransformerTypes.h>  /* Transformer specific standard types **/";
	protected final String TEXT_5 = NL + "#include <E2E_No_Check_E2EXf.h>  /* Profile independent definitions of functions and types */";
	/**
	 * TEXT_6 and TEXT_7 wrap a profile's mapped name, so a mapped name "P01" yields "#include
	 * <E2E_P01_E2EXf.h>" followed by its comment.
	 */
	protected final String TEXT_6 = NL + "#include <E2E_";
	protected final String TEXT_7 = "_E2EXf.h>" + "  " + "/* Profile specific definitions of functions and types */";
	/**
	 * Ends inside the init macro call; generate appends the partition infix and TEXT_9 closes it
	 * with "_);". An infix "Core0" therefore gives "E2EXF_DECL_FUNC_PARTITIONINIT(Core0_);", and
	 * TEXT_9/TEXT_10 repeat this for the deinit macro.
	 */
	protected final String TEXT_8 = NL + NL + "/*==================[macros]================================================*/" + NL + "" + NL + "/*==================[type definitions]======================================*/" + NL + "" + NL + "/*==================[external function declarations]========================*/" + NL + "" + NL + "#define E2EXF_START_SEC_CODE" + NL + "#include <E2EXf_MemMap.h>" + NL + "" + NL + "/**" + NL + " ** \\brief Initializes the state of a partition of the E2E Transformer." + NL + " **" + NL + " ** This function initializes the E2E library state structures, which is done by calling" + NL + " ** init-functions from all configured partitions." + NL + " **" + NL + " ** \\Reentrancy{Re-entrant}" + NL + " ** \\Synchronicity{Synchronous}" + NL + " **/" + NL + "E2EXF_DECL_FUNC_PARTITIONINIT(";
	protected final String TEXT_9 = "_);" + NL + "" + NL + "/**" + NL + " ** \\brief Deinitializes the state of a partition of the E2E Transformer." + NL + " **" + NL + " ** \\Reentrancy{Re-entrant}" + NL + " ** \\Synchronicity{Synchronous}" + NL + " **/" + NL + "E2EXF_DECL_FUNC_PARTITIONDEINIT(";
	protected final String TEXT_10 = "_);" + NL + "";
	protected final String TEXT_11 = NL;
	protected final String TEXT_12 = NL + "#define E2EXF_STOP_SEC_CODE" + NL + "#include <E2EXf_MemMap.h>" + NL + "" + NL + "/*==================[internal function declarations]========================*/" + NL + "" + NL + "/*==================[external constants]====================================*/" + NL + "" + NL + "/*==================[internal constants]====================================*/" + NL + "" + NL + "/*==================[external data]=========================================*/" + NL + "" + NL + "/*==================[internal data]=========================================*/" + NL + "" + NL + "/*==================[external function definitions]=========================*/" + NL + "" + NL + "/*==================[internal function definitions]=========================*/" + NL + "";
	protected final String TEXT_13 = NL;
	protected final String TEXT_14 = "#endif /* ifndef ";
	protected final String TEXT_15 = " */";
	protected final String TEXT_16 = NL + "";
	protected final String TEXT_17 = "/*==================[end of file]===========================================*/";
	protected final String TEXT_18 = NL + "";

	/**
	 * Returns an empty string when the context cannot be built from the argument. Otherwise it
	 * returns the complete header text assembled in one buffer.
	 */
	public String generate(Object argument)
	{
		final StringBuffer stringBuffer = new StringBuffer();
		JavaGenContext context = null;
		try
		{
			context = JavaGenContext.get(argument, stringBuffer);
		}
		catch(IOException e)
		{
			e.printStackTrace();
			return "";
		}
		
		/* context */
		final String includeGuardName = getIncludeGuardName(context);
		// The model is the one the generator driver stored as a generator variable before invoking
		// this template.
		final Model model = (Model) context.gen.getVariable(Model.ARG_NAME, Model.class, null);
		final GeneratorPartitionHandler partitionHandler = model.getGeneratorPartitionHandler();
		final Collection<Profile> supportedProfiles = model.getConfiguredProfiles();
    
		stringBuffer.append(TEXT_1);
		stringBuffer.append(TEXT_2);
		stringBuffer.append(includeGuardName);
		stringBuffer.append(TEXT_3);
		stringBuffer.append(includeGuardName);
		stringBuffer.append(TEXT_4);
		// The profile-independent no-check header is only needed when at least one transformer has
		// its end-to-end check disabled.
		if (!model.getTransformersWithDisabledEndToEndCheck().isEmpty()) {
    	stringBuffer.append(TEXT_5);
		}
		// A configured profile gets its include only if some transformer uses it, so unused
		// profiles add no dependency to the header.
		for (final Profile profile : supportedProfiles) {
    	if (!model.getTransformersWithProfile(profile).isEmpty()) {
    	stringBuffer.append(TEXT_6);
    	stringBuffer.append(profile.getMappedName());
    	stringBuffer.append(TEXT_7);
    	}
    	}
    	stringBuffer.append(TEXT_8);
    	stringBuffer.append(partitionHandler.getPartitionInfix());
    	stringBuffer.append(TEXT_9);
    	stringBuffer.append(partitionHandler.getPartitionInfix());
    	stringBuffer.append(TEXT_10);
    	
    	// Transformers are gathered in configured-profile order, with the disabled-check ones
    	// last; this fixes the order of declarations in the emitted header.
    	final Collection<E2EXfTransformationFunction> transformers = new ArrayList<E2EXfTransformationFunction>();
    	for (final Profile profile : supportedProfiles) {
        transformers.addAll(model.getTransformersWithProfile(profile));
    	}
    	transformers.addAll(model.getTransformersWithDisabledEndToEndCheck());
    	
    	for (final E2EXfTransformationFunction transformer : transformers) {
    		// A fresh creator per transformer receives all transformers of the partition handler
    		// and the line separator. An empty result is skipped so no stray blank line is
    		// written.
    		final StringBuilder functionDeclaration = transformer.accept(
    			new FunctionDeclarationCreator(partitionHandler.getAllTransformers(), NL));
    		if (!functionDeclaration.toString().isEmpty()) {
    		stringBuffer.append(TEXT_11);
    		stringBuffer.append(functionDeclaration);
    		}
    	}
    	// Closes the code memory section, writes the empty section banners, then closes the
    	// include guard with the same name used at the top.
    	stringBuffer.append(TEXT_12);
    	stringBuffer.append(TEXT_13);
    	stringBuffer.append(TEXT_14);
    	stringBuffer.append(includeGuardName);
    	stringBuffer.append(TEXT_15);
    	stringBuffer.append(TEXT_16);
    	stringBuffer.append(TEXT_17);
    	stringBuffer.append(TEXT_18);
    	return stringBuffer.toString();
	}
}
