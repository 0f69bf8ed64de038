/*
 * Builds the text of a C header that wraps itself in an include guard and includes one generated
 * partition API header for each partition infix. The section banners that follow are left empty,
 * and the header ends with a matching #endif. generate obtains a JavaGenContext for the argument
 * and reads the Model from the generator variables. It then appends the fixed TEXT_ fragments into
 * one StringBuffer, with the guard name and infixes placed between them, and returns the buffer's
 * content. The static create method sets nl only while the instance is being built, so every
 * fragment uses the chosen line separator.
 */
package eb.tresos.e2exf.generated.jet;

import dreisoft.tresos.generator.ng.api.ant.JavaGenContext;

import eb.tresos.e2exf.generator.intermediate.GeneratorPartitionHandler;
import eb.tresos.e2exf.generator.intermediate.Model;
import eb.tresos.xfrm.api.generator.output.AbstractFileGenerator;

import java.io.IOException;

public class E2EXf_Api_h extends AbstractFileGenerator {

  /**
   * Holds a separator only during a create call; field initializers read it once, while the
   * constructor runs.
   */
  protected static String nl;

  /**
   * Synchronized because nl is shared by all callers. It sets nl, builds the instance so that NL
   * and every TEXT_ fragment take the separator, and then resets nl to null. After that, a plain
   * constructor call falls back to the system separator. For example, create("\n") yields
   * fragments joined by "\n" even on a platform whose separator is "\r\n".
   */
  public static synchronized E2EXf_Api_h create(final String lineSeparator) {
    E2EXf_Api_h.nl = lineSeparator;
    final E2EXf_Api_h result = new E2EXf_Api_h();
    E2EXf_Api_h.nl = null;
    return result;
  }

  /**
   * Must stay above the TEXT_ fields, because instance initializers run in textual order and every
   * fragment below reads NL.
   */
  public final String NL = E2EXf_Api_h.nl == null ? (System.getProperties().getProperty("line.separator")) : E2EXf_Api_h.nl;

  protected final String TEXT_1 = "";

  /**
   * Ends with "#ifndef " so that the guard name appended right after it completes the directive.
   */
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

  protected final String TEXT_4 = NL +
    NL +
    "/*==================[includes]==============================================*/" + NL;

  protected final String TEXT_5 = NL +
    "#include <E2EXf";

  /**
   * Combined with TEXT_5 and an infix, for example "X", this produces "#include
   * <E2EXfX_PartitionApi.h>" followed by its comment.
   */
  protected final String TEXT_6 = "_PartitionApi.h>       /* Generated partition API */";

  protected final String TEXT_7 = NL +
    NL +
    "/*==================[macros]================================================*/" + NL +
    "" + NL +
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
    "/*==================[internal data]=========================================*/" + NL +
    "" + NL +
    "/*==================[external function definitions]=========================*/" + NL +
    "" + NL +
    "/*==================[internal function definitions]=========================*/" + NL;

  protected final String TEXT_8 = NL;

  protected final String TEXT_9 = "#endif /* ifndef ";

  protected final String TEXT_10 = " */";

  protected final String TEXT_11 = NL;

  protected final String TEXT_12 = "/*==================[end of file]===========================================*/";

  protected final String TEXT_13 = NL;

  public String generate(final Object argument) {

    final StringBuffer stringBuffer = new StringBuffer();

    JavaGenContext ctx = null;
    try {
      // If the context cannot be created, the stack trace is printed and an empty string is
      // returned, so no header text is produced at all.
      ctx = JavaGenContext.get(argument, stringBuffer);
    } catch (final IOException e) {
      e.printStackTrace();
      return "";
    }

    // The guard name is used three times: after #ifndef, after #define, and inside the closing
    // #endif comment.
    final String GuardName = getIncludeGuardName(ctx);
      
    // The Model must already be stored under Model.ARG_NAME, because the next line calls a method
    // on it directly.
    final Model model = (Model)ctx.gen.getVariable(Model.ARG_NAME, Model.class, null);
    final GeneratorPartitionHandler partHandler = model.getGeneratorPartitionHandler();

    stringBuffer.append(TEXT_1);
    stringBuffer.append(TEXT_2);
    stringBuffer.append(GuardName);
    stringBuffer.append(TEXT_3);
    stringBuffer.append(GuardName);
    stringBuffer.append(TEXT_4);
    
     /*
      * include all partition infix-depending api headers 
      */
     for (final String partitionInfix : partHandler.getPartitionInfixes()) { 
        stringBuffer.append(TEXT_5);
        stringBuffer.append(partitionInfix);
        stringBuffer.append(TEXT_6);
     } 
        // Appended after the loop whatever the number of infixes; with no infixes, the includes
        // banner is followed directly by the macros banner.
        stringBuffer.append(TEXT_7);
        stringBuffer.append(TEXT_8);
        stringBuffer.append(TEXT_9);
        stringBuffer.append(GuardName);
        stringBuffer.append(TEXT_10);
        stringBuffer.append(TEXT_11);
        stringBuffer.append(TEXT_12);
        stringBuffer.append(TEXT_13);
        return stringBuffer.toString();
  }
}
