/* Stand-in for the host configuration tool's AUTOSAR model type: only the getters the generator calls, answered by the generic element of the loaded project description (ModelElement). */
package dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.transformer;

public interface IEndToEndTransformationComSpecProps {
  boolean isDisableEndToEndCheckValid();

  boolean getDisableEndToEndCheck();

  boolean isMaxDeltaCounterValid();

  long getMaxDeltaCounter();

  boolean isMaxNoNewOrRepeatedDataValid();

  long getMaxNoNewOrRepeatedData();

  boolean isSyncCounterInitValid();

  long getSyncCounterInit();

  boolean isWindowSizeValid();

  long getWindowSize();

  boolean isWindowSizeValidValid();

  long getWindowSizeValid();

  boolean isWindowSizeInitValid();

  long getWindowSizeInit();

  boolean isWindowSizeInvalidValid();

  long getWindowSizeInvalid();

  boolean isMinOkStateInitValid();

  long getMinOkStateInit();

  boolean isMaxErrorStateInitValid();

  long getMaxErrorStateInit();

  boolean isMinOkStateValidValid();

  long getMinOkStateValid();

  boolean isMaxErrorStateValidValid();

  long getMaxErrorStateValid();

  boolean isMinOkStateInvalidValid();

  long getMinOkStateInvalid();

  boolean isMaxErrorStateInvalidValid();

  long getMaxErrorStateInvalid();

  boolean isClearFromValidToInvalidValid();

  boolean getClearFromValidToInvalid();

  boolean isE2eProfileCompatibilityPropsValid();

  IE2EProfileCompatibilityProps getE2eProfileCompatibilityProps();
}
