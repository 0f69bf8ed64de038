/*
 * Drives code generation for the E2EXf module. generate wraps the framework context, reads the
 * input into a RootCache and runs two consistency checkers, derives Properties, and builds the
 * intermediate Model, calling check after input reading and after model creation. The model is
 * then published as a generator variable so the templates can read it. For each partition, the
 * partition handler's current partition is set before the source and header are produced from the
 * partition templates; the two module-wide headers follow. The remaining methods answer the
 * framework's mode queries and leave system model verification empty.
 */
package eb.tresos.e2exf.generator;

import dreisoft.tresos.datamodel2.api.model.DCtxt;
import dreisoft.tresos.generator.api.generator.CodeGeneratorContext;
import dreisoft.tresos.generator.api.generator.ICodeGenerator2;
import dreisoft.tresos.generator.api.generator.ParameterSet;
import dreisoft.tresos.lib2.api.internal.Assert;
import dreisoft.tresos.lib2.api.log.APIOperationStatus;

import eb.tresos.e2exf.generated.jet.E2EXf_Api_h;
import eb.tresos.e2exf.generated.jet.E2EXf_Cfg_h;
import eb.tresos.e2exf.generated.jet.E2EXf_OsApp_Api_c;
import eb.tresos.e2exf.generated.jet.E2EXf_OsApp_Api_h;
import eb.tresos.e2exf.generator.input.RootCache;
import eb.tresos.e2exf.generator.input.checker.CSMultipleReceiversChecker;
import eb.tresos.e2exf.generator.input.checker.CSiSignalToSystemSignalMappingChecker;
import eb.tresos.e2exf.generator.input.properties.Properties;
import eb.tresos.e2exf.generator.intermediate.GeneratorPartitionHandler;
import eb.tresos.e2exf.generator.intermediate.Model;
import eb.tresos.xfrm.api.auxiliary.StaticHelpers;
import eb.tresos.xfrm.api.generated.operationstatus.GeneratorOperationStatus;
import eb.tresos.xfrm.api.generator.Context;
import eb.tresos.xfrm.api.generator.UnexpectedException;
import eb.tresos.xfrm.api.generator.input.adapter.AbstractDataContext;
import eb.tresos.xfrm.api.generator.input.adapter.impl.DataContextAdapter;
import eb.tresos.xfrm.api.generator.output.FileTemplate;
import eb.tresos.xfrm.api.generator.output.FileType;

public final class E2EXfGenerator implements ICodeGenerator2 {
   
  /**
   * getDefaultMode returns the first entry, so "generate" is the default mode.
   */
  private static final String[] AVAILABLE_MODES = {
    "generate",
    "verify"
  };
	
// < auxiliary constants >  
  private static final String PARTITIONAPI = "PartitionApi";
  private static final String CFG = "Cfg";
  private static final String API = "Api";  
  public static final String MODULENAME = "E2EXf";
  
  
// </ auxiliary constants >
      
// < top-level access function >
  
  
  @Override
  public void generate(final CodeGeneratorContext innerContext) {
  	Assert.assertNotNull("CodeGeneratorContext", innerContext);
	final Context context = new Context(innerContext);
    
    //generation
    try {
    
      // read and check input
      final RootCache inputCache = readAndCheckInput(context);
      // A missing input cache is reported as a fatal failure to create the local configuration.
      if (inputCache == null) {
        context.fatal.notify(GeneratorOperationStatus.FAILED_TO_CREATE_LOCAL_CONFIG());
      }
      
      // Reports a fatal failure if any errors have been logged by this point, for example by the
      // two input checkers.
      check(context);
      final DCtxt dCtxt = innerContext.getDCtxtVariable();
	  Assert.assertNotNull("Data context variable", dCtxt);

	  // compute properties
	  final Properties propertyCache = new Properties(dCtxt, inputCache);

      // create intermediate representation
      final Model model = Model.newInstance(inputCache, propertyCache, context);
      check(context);

      // create output adapter      
      final FileTemplate fileTemplate = new FileTemplate(MODULENAME);
      
      // get partition handler
      final GeneratorPartitionHandler partitionHandler = model.getGeneratorPartitionHandler(); 
      
      
      // output
      context.environment.gen.setVariable(Model.ARG_NAME, model);
      context.message.notify(GeneratorOperationStatus.START_CODE_GENERATION());
      
      // foreach partition create source and header file for an E2E transformer
      for (String partitionName : partitionHandler.getPartitionNames()) {
        // Must come before both generate calls. The templates read the infix and transformers from
        // the handler's current partition, so each partition's pair of files reflects only that
        // partition.
        partitionHandler.setPartitionName(partitionName);
        fileTemplate.generate(context, partitionHandler.getPartitionInfix(), PARTITIONAPI, FileType.SRC, E2EXf_OsApp_Api_c.class);
        fileTemplate.generate(context, partitionHandler.getPartitionInfix(), PARTITIONAPI, FileType.INCLUDE, E2EXf_OsApp_Api_h.class);
      }
      
      // create general E2EXf header files
      fileTemplate.generate(context, "", API, FileType.INCLUDE, E2EXf_Api_h.class);
      fileTemplate.generate(context, "", CFG, FileType.INCLUDE, E2EXf_Cfg_h.class);
      
      context.message.notify(GeneratorOperationStatus.SUCCESS(MODULENAME));
      
    } catch (final UnexpectedException e) {
      // An UnexpectedException anywhere in the pipeline becomes a fatal notification carrying its
      // stack trace as text.
      context.fatal.notify(GeneratorOperationStatus.UNEXPECTED_EXCEPTION(MODULENAME, StaticHelpers.getStackTrace(e)));
    }
  }
  
// </ top-level access function >
  
// < auxiliary functions >
  
  private static void check(final Context context) {
    // Fails only when the underlying generator has recorded errors.
    context.fatal.assertFalse(context.environment.gen.hasErrors(), GeneratorOperationStatus.FAILURE(MODULENAME));
  }
  
  /**
   * Builds the root data context and cache, then runs the signal-mapping and multiple-receiver
   * checks, which report problems through the context rather than by return value.
   */
  private RootCache readAndCheckInput(final Context context) {
    final AbstractDataContext root = DataContextAdapter.newRoot(context);
    final RootCache rootCache = new RootCache(context, root);

    // some checks
    CSiSignalToSystemSignalMappingChecker.check(context, rootCache);
    CSMultipleReceiversChecker.check(context, rootCache);

    return rootCache;
  }
  
// </ auxiliary functions >
  
// < ICodeGenerator interface implementation > 
  
  @Override
  public String[] getAvailableModes(final ParameterSet parameters) {
    // Returns a copy so callers cannot modify the shared mode array.
    return AVAILABLE_MODES.clone();
  }

  

  @Override
  public String getDefaultMode() {
    return AVAILABLE_MODES[0];
  }

/**
 * Intentionally empty: this generator performs no system model verification.
 */
@Override
public void verifySystemModel(CodeGeneratorContext codeGeneratorContext, APIOperationStatus status) {
	// no system model verification available at the moment
}

}
// </ ICodeGenerator interface implementation >
