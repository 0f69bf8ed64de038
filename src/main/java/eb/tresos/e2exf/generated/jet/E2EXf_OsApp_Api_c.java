/*
 * Generates the C source for one partition. It writes the includes, including one profile header
 * for each configured profile that has transformers, and macros naming this partition's init and
 * deinit functions. It then writes memory-mapped sections for the state variables, the partition
 * init-state variable and each transformer's configuration data, followed by the partition init
 * function body and each transformer's function definition. The Model supplies the configured
 * profiles, the transformers for each profile, the transformers with the end-to-end check
 * disabled, and the partition handler. Each transformer accepts a creator visitor, and the
 * StringBuilder that the visitor returns is pasted in. Every START_SEC macro fragment is followed
 * later by the matching STOP_SEC fragment, so the order of the appends must be kept.
 */
package eb.tresos.e2exf.generated.jet;

import dreisoft.tresos.generator.ng.api.ant.JavaGenContext;

import eb.tresos.e2exf.generator.intermediate.GeneratorPartitionHandler;
import eb.tresos.e2exf.generator.intermediate.Model;
import eb.tresos.e2exf.generator.intermediate.Profile;
import eb.tresos.e2exf.generator.intermediate.transformations.E2EXfTransformationFunction;
import eb.tresos.e2exf.generator.output.ConfigDataDefinitionCreator;
import eb.tresos.e2exf.generator.output.FileGeneratorHelper;
import eb.tresos.e2exf.generator.output.FunctionDefinitionCreator;
import eb.tresos.e2exf.generator.output.InitFunctionDefinitionCreator;
import eb.tresos.xfrm.api.generator.output.AbstractFileGenerator;

import java.io.IOException;
import java.util.Collection;

public class E2EXf_OsApp_Api_c extends AbstractFileGenerator {

  /**
   * Set only during create, so the field initializers can read the requested separator while the
   * constructor runs.
   */
  protected static String nl;

  /**
   * Synchronized because nl is shared static state. It is set, used by the constructor's field
   * initializers, and then reset to null for later callers.
   */
  public static synchronized E2EXf_OsApp_Api_c create(final String lineSeparator) {
    E2EXf_OsApp_Api_c.nl = lineSeparator;
    final E2EXf_OsApp_Api_c result = new E2EXf_OsApp_Api_c();
    E2EXf_OsApp_Api_c.nl = null;
    return result;
  }

  /**
   * Must precede the TEXT_ fields, since they concatenate NL in textual initializer order.
   */
  public final String NL = E2EXf_OsApp_Api_c.nl == null ? (System.getProperties().getProperty("line.separator")) : E2EXf_OsApp_Api_c.nl;

  protected final String TEXT_1 = "";

  protected final String TEXT_2 = "/**" + NL + " * \\file" + NL +
    " *" + NL +
    " * \\brief AUTOSAR E2EXf" + NL +
    " *" + NL +
    " * This file contains the implementation of the AUTOSAR" + NL +
    " * module E2EXf." + NL +
    " *" + NL +
    " * \\version 1.0.42" + NL +
    " *" + NL +
    " * \\author Acme Widgets Ltd, 00000 Sampletown, Exampleland" + NL +
    " *" + NL +
    " * Copyright 2005 - 2024 Acme Widgets Ltd" + NL +
    " * All rights exclusively reserved for Acme Widgets Ltd," + NL +
    " * unless expressly agreed to otherwise." + NL +
    " */" + NL +
    "" + NL +
    "/*==================[includes]==============================================*/" + NL +
    "" + NL +
    "#include <E2E_SM.h>              /* E2E State Machine */";

  protected final String TEXT_3 = NL +
    "#include <E2E_";

  protected final String TEXT_4 = ".h>             /* E2E Profile ";

  protected final String TEXT_5 = " */";

  protected final String TEXT_6 = NL +
    "#include <E2E_E2EXf_Stc.h>           /* Static definitions of constants and types */" + NL +
    "#include <E2EXf";

  /**
   * The #error block stops compilation if the init name macro was already defined elsewhere. The
   * raw partition infix is appended after "E2EXf", so for infix "X" the macro expands to
   * E2EXfX_PartitionInit; TEXT_8 and TEXT_9 do the same for E2EXfX_PartitionDeInit.
   */
  protected final String TEXT_7 = "_PartitionApi.h>       /* Generated partition API */" + NL +
    "" + NL +
    "/*==================[macros]================================================*/" + NL +
    "" + NL +
    "#if (defined E2EXF_EB_PARTITION_INITFUNC_NAME) /* to prevent double declaration */" + NL +
    "#error E2EXF_EB_PARTITION_INITFUNC_NAME already defined" + NL +
    "#endif /* if (defined E2EXF_EB_PARTITION_INITFUNC_NAME) */" + NL +
    "" + NL +
    "#define E2EXF_EB_PARTITION_INITFUNC_NAME E2EXf";

  protected final String TEXT_8 = "_PartitionInit" + NL +
    "" + NL +
    "#if (defined E2EXF_EB_PARTITION_DEINITFUNC_NAME) /* to prevent double declaration */" + NL +
    "#error E2EXF_EB_PARTITION_DEINITFUNC_NAME already defined" + NL +
    "#endif /* if (defined E2EXF_EB_PARTITION_DEINITFUNC_NAME) */" + NL +
    "" + NL +
    "#define E2EXF_EB_PARTITION_DEINITFUNC_NAME E2EXf";

  protected final String TEXT_9 = "_PartitionDeInit" + NL +
    "" + NL +
    "/*==================[type definitions]======================================*/" + NL +
    "" + NL +
    "/*==================[external function declarations]========================*/" + NL +
    "" + NL +
    "/*==================[internal function declarations]========================*/" + NL +
    "" + NL +
    "/*==================[external constants]====================================*/" + NL +
    "" + NL +
    "/*==================[internal constants]====================================*/" + NL +
    "" + NL +
    "/*==================[external data]=========================================*/" + NL +
    "" + NL +
    "/*==================[internal data]=========================================*/";

  protected final String TEXT_10 = NL;

  protected final String TEXT_11 = NL +
    "#define E2EXF";

  /**
   * Follows the upper-cased infix. For infix "x", TEXT_11 and this fragment give "#define
   * E2EXFX_START_SEC_VAR_INIT_ASIL_D_8". TEXT_13 then closes the section with the same infix.
   */
  protected final String TEXT_12 = "_START_SEC_VAR_INIT_ASIL_D_8" + NL +
    "#include <E2EXf_MemMap.h>" + NL +
    "" + NL +
    "/** \\brief Define variable holding the initialization state of a dedicated partition */" + NL +
    "E2EXF_DEF_VAR_PARTITIONINITSTATE;" + NL +
    "" + NL +
    "#define E2EXF";

  /**
   * Closes the partition's init-state section and opens the configuration data section that the
   * transformer config definitions are written into.
   */
  protected final String TEXT_13 = "_STOP_SEC_VAR_INIT_ASIL_D_8" + NL +
    "#include <E2EXf_MemMap.h>" + NL +
    "" + NL +
    "#define E2EXF_START_SEC_CONFIG_DATA_UNSPECIFIED" + NL +
    "#include <E2EXf_MemMap.h>" + NL +
    "";

  protected final String TEXT_14 = NL;

  protected final String TEXT_15 = NL;

  protected final String TEXT_16 = NL +
    "#define E2EXF_STOP_SEC_CONFIG_DATA_UNSPECIFIED" + NL +
    "#include <E2EXf_MemMap.h>" + NL +
    "" + NL +
    "/*==================[external function definitions]=========================*/" + NL +
    "" + NL +
    "#define E2EXF_START_SEC_CODE" + NL +
    "#include <E2EXf_MemMap.h>" + NL +
    "" + NL +
    "/** \\brief Define initialization function for all transformers of this partition */" + NL +
    "E2EXF_DEF_FUNC_PARTITIONINIT_START";

  protected final String TEXT_17 = NL;

  protected final String TEXT_18 = NL +
    "E2EXF_DEF_FUNC_PARTITIONINIT_STOP" + NL +
    "" + NL +
    "/** \\brief Define de-initialization function for all transformers of this partition */" + NL +
    "E2EXF_DEF_FUNC_PARTITIONDEINIT" + NL;

  protected final String TEXT_19 = NL;

  protected final String TEXT_20 = NL;

  protected final String TEXT_21 = NL;

  protected final String TEXT_22 = NL;

  protected final String TEXT_23 = NL +
    "#define E2EXF_STOP_SEC_CODE" + NL +
    "#include <E2EXf_MemMap.h>" + NL +
    "" + NL +
    "/*==================[internal function definitions]=========================*/" + NL;

  protected final String TEXT_24 = NL;

  protected final String TEXT_25 = "/*==================[end of file]===========================================*/";

  protected final String TEXT_26 = NL;

  public String generate(final Object argument) {

    final StringBuffer stringBuffer = new StringBuffer();

    JavaGenContext ctx = null;
    // If the context cannot be obtained, the stack trace is printed and an empty string is
    // returned, so nothing of this source is emitted.
    try {
      ctx = JavaGenContext.get(argument, stringBuffer);
    } catch (final IOException e) {
      e.printStackTrace();
      return "";
    }

    // The Model must be stored under Model.ARG_NAME, because it is used without a check.
    final Model model = (Model)ctx.gen.getVariable(Model.ARG_NAME, Model.class, null);
    // This collection is walked four times: for includes, config data, init code and function
    // definitions. All four sections therefore follow the same profile order.
    final Collection<Profile> configuredProfiles = model.getConfiguredProfiles();
    final GeneratorPartitionHandler partHandler = model.getGeneratorPartitionHandler();
    // Only the memory section macro names use the upper-cased infix; file names and function names
    // keep the raw infix, so "p1" yields E2EXFP1_START_SEC but E2EXfp1_PartitionInit.
    final String formatedPartInfix = partHandler.getPartitionInfix().toUpperCase();

    stringBuffer.append(TEXT_1);
    stringBuffer.append(TEXT_2);
    
     /* Include headers of profiles */
     for (final Profile profile : configuredProfiles)
     { 
       // A profile with no transformers gets no include line.
       if(!model.getTransformersWithProfile(profile).isEmpty()){ 
          stringBuffer.append(TEXT_3);
          stringBuffer.append(profile.getMappedName());
          stringBuffer.append(TEXT_4);
          stringBuffer.append(profile.getMappedName());
          stringBuffer.append(TEXT_5);
       }
     }
        stringBuffer.append(TEXT_6);
        stringBuffer.append(partHandler.getPartitionInfix());
        stringBuffer.append(TEXT_7);
        stringBuffer.append(partHandler.getPartitionInfix());
        stringBuffer.append(TEXT_8);
        stringBuffer.append(partHandler.getPartitionInfix());
        stringBuffer.append(TEXT_9);
        stringBuffer.append(TEXT_10);
        // The helper's state-variable memory section is placed in the internal data section, ahead
        // of the partition init-state variable.
        stringBuffer.append(FileGeneratorHelper.getStateVariableMemorySection(configuredProfiles, partHandler, NL));
        stringBuffer.append(TEXT_11);
        stringBuffer.append(formatedPartInfix);
        stringBuffer.append(TEXT_12);
        stringBuffer.append(formatedPartInfix);
        stringBuffer.append(TEXT_13);
        
     // Config data for the profile transformers comes first, in profile order. The transformers
     // with the end-to-end check disabled follow in the loop below, and all of it lies between the
     // CONFIG_DATA_UNSPECIFIED start and stop macros.
     for (final Profile profile : configuredProfiles)
     { 
        for (final E2EXfTransformationFunction transformer : model.getTransformersWithProfile(profile))
        { 
          stringBuffer.append(TEXT_14);
          // A new ConfigDataDefinitionCreator is built for each transformer, and the text returned
          // by accept is appended after one line separator.
          stringBuffer.append(transformer.accept(new ConfigDataDefinitionCreator(NL)));
           /* END-LOOP */
        }
     }
     for (final E2EXfTransformationFunction transformer : model.getTransformersWithDisabledEndToEndCheck())
     { 
        stringBuffer.append(TEXT_15);
        stringBuffer.append(transformer.accept(new ConfigDataDefinitionCreator(NL)));
        /* END-LOOP */
     }
        stringBuffer.append(TEXT_16);
        
     // Fills the body between E2EXF_DEF_FUNC_PARTITIONINIT_START and STOP. Only transformers
     // reached through a profile contribute here; transformers with the end-to-end check disabled
     // are not visited in this loop.
     for (final Profile profile : configuredProfiles)
     { 
        for (final E2EXfTransformationFunction transformer : model.getTransformersWithProfile(profile))
        { 
          final StringBuilder transfomerFuncDef = transformer.accept(new InitFunctionDefinitionCreator(NL));
           // An empty init definition is skipped entirely, so it leaves no stray blank line inside
           // the init function.
           if(!transfomerFuncDef.toString().isEmpty()){
            stringBuffer.append(TEXT_17);
            stringBuffer.append(transfomerFuncDef);
          }
           /* END-LOOP */
        }
     }
        stringBuffer.append(TEXT_18);
        
     for (final Profile profile : configuredProfiles)
     { 
        for (final E2EXfTransformationFunction transformer : model.getTransformersWithProfile(profile))
        { 
          // The creator receives every transformer from the partition handler. A non-empty
          // definition is framed by one line separator before it and one after it.
          final StringBuilder transfomerFuncDef = transformer.accept(new FunctionDefinitionCreator(partHandler.getAllTransformers(),NL));
           if(!transfomerFuncDef.toString().isEmpty()){
            stringBuffer.append(TEXT_19);
            stringBuffer.append(transfomerFuncDef);
            stringBuffer.append(TEXT_20);
          }
           /* END-LOOP */
        }
     }
     // Function definitions for transformers with the end-to-end check disabled follow those of
     // the profile transformers, using the same creator and the same framing.
     for (final E2EXfTransformationFunction transformer : model.getTransformersWithDisabledEndToEndCheck())
     { 
        final StringBuilder transfomerFuncDef = transformer.accept(new FunctionDefinitionCreator(partHandler.getAllTransformers(),NL));
        if(!transfomerFuncDef.toString().isEmpty()){
          stringBuffer.append(TEXT_21);
          stringBuffer.append(transfomerFuncDef);
          stringBuffer.append(TEXT_22);
        }
        /* END-LOOP */
     }
        // Closes the CODE memory section opened in TEXT_16, after all function definitions.
        stringBuffer.append(TEXT_23);
        stringBuffer.append(TEXT_24);
        stringBuffer.append(TEXT_25);
        stringBuffer.append(TEXT_26);
        return stringBuffer.toString();
  }
}
