/*
 * Produces the text of a configuration C header: an include guard, an include of Std_Types.h, and
 * then a macros section filled from the Model. That section holds the version-info switch, the
 * buffer length type, an in-use flag, the initial WaitForFirstData value and one window-size
 * maximum. Which window-size macro is written depends on the SwMajorVersion read from the E2ESM
 * module configuration. Each macro comes from defineMacro, called with the name, the value, its
 * documentation text and NL. The macros are separated by single-separator TEXT_ fragments. After
 * the macros come the empty remaining section banners and the closing guard.
 */
package eb.tresos.e2exf.generated.jet;

import dreisoft.tresos.generator.ng.api.ant.JavaGenContext;

import eb.tresos.e2exf.generator.intermediate.Model;
import eb.tresos.xfrm.api.generator.output.AbstractFileGenerator;

import java.io.IOException;

public class E2EXf_Cfg_h extends AbstractFileGenerator {

  /**
   * Read only while a constructor runs; create fills it and then clears it again.
   */
  protected static String nl;

  /**
   * Synchronized because the shared static nl is set, read by the field initializers during
   * construction, and then reset to null. A later direct constructor call therefore uses the
   * system line separator.
   */
  public static synchronized E2EXf_Cfg_h create(final String lineSeparator) {
    E2EXf_Cfg_h.nl = lineSeparator;
    final E2EXf_Cfg_h result = new E2EXf_Cfg_h();
    E2EXf_Cfg_h.nl = null;
    return result;
  }

  /**
   * Declared before every TEXT_ field, because those initializers concatenate NL and run in
   * textual order.
   */
  public final String NL = E2EXf_Cfg_h.nl == null ? (System.getProperties().getProperty("line.separator")) : E2EXf_Cfg_h.nl;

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
    "#ifndef ";

  protected final String TEXT_3 = NL +
    "#define ";

  /**
   * Ends with the macros banner, so the macro definitions appended next fall inside that section.
   */
  protected final String TEXT_4 = NL +
    NL +
    "/*==================[includes]==============================================*/" + NL +
    "" + NL +
    "#include <Std_Types.h>" + NL +
    "" + NL +
    "/*==================[macros]================================================*/" + NL;

  /**
   * TEXT_5 through TEXT_14 are each one line separator, and they bracket the individual macro
   * definitions to space them apart.
   */
  protected final String TEXT_5 = NL;

  protected final String TEXT_6 = NL;

  protected final String TEXT_7 = NL;

  protected final String TEXT_8 = NL;

  protected final String TEXT_9 = NL;

  protected final String TEXT_10 = NL;

  protected final String TEXT_11 = NL;

  protected final String TEXT_12 = NL;

  protected final String TEXT_13 = NL;

  protected final String TEXT_14 = NL;

  protected final String TEXT_15 = NL +
    NL +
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
    "/*==================[internal data]=========================================*/" + NL +
    "" + NL +
    "/*==================[external function definitions]=========================*/" + NL +
    "" + NL +
    "/*==================[internal function definitions]=========================*/" + NL;

  protected final String TEXT_16 = NL;

  protected final String TEXT_17 = "#endif /* ifndef ";

  protected final String TEXT_18 = " */";

  protected final String TEXT_19 = NL;

  protected final String TEXT_20 = "/*==================[end of file]===========================================*/";

  protected final String TEXT_21 = NL;

  public String generate(final Object argument) {

    final StringBuffer stringBuffer = new StringBuffer();

    JavaGenContext ctx = null;
    try {
      // On an IOException the stack trace is printed and an empty string is returned instead of a
      // partial header.
      ctx = JavaGenContext.get(argument, stringBuffer);
    } catch (final IOException e) {
      e.printStackTrace();
      return "";
    }

    final String GuardName = getIncludeGuardName(ctx);
    
    // The Model must be present under Model.ARG_NAME, since its methods are called below without a
    // check.
    final Model e2eModel = (Model)ctx.gen.getVariable(Model.ARG_NAME, Model.class, null);

    stringBuffer.append(TEXT_1);
    stringBuffer.append(TEXT_2);
    stringBuffer.append(GuardName);
    stringBuffer.append(TEXT_3);
    stringBuffer.append(GuardName);
    stringBuffer.append(TEXT_4);
    
     final String macro1 = "E2EXF_VERSION_INFO_API"; 
     // A boolean value is passed here, while the later macros receive strings.
     final boolean versionInfoApiEnabled = e2eModel.isVersionInfoApiEnabled();
     final String versionInfoApiDoc = "This macro specifies if the E2EXf_GetVersionInfo API is enabled by XfrmVersionInfoApi.";
     
      stringBuffer.append(TEXT_5);
      stringBuffer.append(defineMacro(macro1,versionInfoApiEnabled,versionInfoApiDoc,NL));
      stringBuffer.append(TEXT_6);
     
     final String macro2 = "E2EXF_XFRMBUFFERLENGTH_TYPE";
     final String bufferLengthDocu = "Type of buffer length (uint32 or uint16) according"+
          " to configuration parameter XfrmBufferLengthType.";
     
      stringBuffer.append(TEXT_7);
      // The configured buffer length type, converted by asCType into its C type spelling, becomes
      // the value of the macro.
      stringBuffer.append(defineMacro(macro2,e2eModel.getBufferLengthType().asCType(),bufferLengthDocu,NL));
      stringBuffer.append(TEXT_8);
      
     final String macro3 = "E2EXF_IN_USE";
      final String inUseDocu = "This macro specifies if E2EXf module is in use.";
     
      stringBuffer.append(TEXT_9);
      // Always defined with the value true whenever this header is generated.
      stringBuffer.append(defineMacro(macro3,true,inUseDocu,NL));
      stringBuffer.append(TEXT_10);
      
     final String macro4 = "E2EXF_WAIT_FOR_FIRST_DATA_INIT_VALUE";
     final String initFirstDocu = "This macro specifies the initial value of WaitForFirstData profile parameter "+
         "according to configuration parameter E2EWaitForFirstData.";
     // Upper-casing Boolean.toString gives the C spellings, so true becomes "TRUE" and false
     // becomes "FALSE".
     final String initFirstValue = Boolean.toString(e2eModel.initValueForWaitForFirstData()).toUpperCase();
     
      stringBuffer.append(TEXT_11);
      stringBuffer.append(defineMacro(macro4,initFirstValue,initFirstDocu,NL));
      stringBuffer.append(TEXT_12);
      
        // Reads SwMajorVersion from the E2ESM module configuration through an XPath query. Only
        // the value 1 counts as major version 1; any other value, for example 2, takes the branch
        // below that writes E2ESM_MAX_WINDOW_SIZE_VALID.
        final boolean isE2ESMMajorVersion1 = ctx.gen.getDCtxtVariable().xpath
            .get("as:modconf('E2ESM')/CommonPublishedInformation/SwMajorVersion").var.getInt() == 1L;
        
      // Only one of the two window-size macros is ever written. Neither branch appends a trailing
      // separator, so the leading NL of TEXT_15 ends the macro's line.
      if(!isE2ESMMajorVersion1){
      
     final String macro5 = "E2ESM_MAX_WINDOW_SIZE_VALID";
        // The maximum configured windowSizeValid, converted by makeStringRepresentation into the
        // macro's text value.
        final String maxValidWindowSize  = makeStringRepresentation(e2eModel.getE2EStateMachineMaxWindowSizeValid());
        final String maxDocu = "This macro specifies the maximum value of all configured windowSizeValid"+
              " profile parameter values.";
        
      
      stringBuffer.append(TEXT_13);
      stringBuffer.append(defineMacro(macro5,maxValidWindowSize,maxDocu,NL));
       
      } else {
      
     final String macro6 = "E2ESM_MAX_WINDOW_SIZE";
      // For major version 1 the maximum of windowSize is used instead, again converted to text for
      // the macro value.
      final String maxWindowSize = makeStringRepresentation(e2eModel.getE2EStateMachineMaxWindowSize()); 
      final String maxDocuNoValid = "This macro specifies the maximum value of all configured windowSize"+
         " profile parameter values.";
      
      stringBuffer.append(TEXT_14);
      stringBuffer.append(defineMacro(macro6,maxWindowSize,maxDocuNoValid,NL));
        
       }
        stringBuffer.append(TEXT_15);
        stringBuffer.append(TEXT_16);
        stringBuffer.append(TEXT_17);
        stringBuffer.append(GuardName);
        stringBuffer.append(TEXT_18);
        stringBuffer.append(TEXT_19);
        stringBuffer.append(TEXT_20);
        stringBuffer.append(TEXT_21);
        return stringBuffer.toString();
  }
}
