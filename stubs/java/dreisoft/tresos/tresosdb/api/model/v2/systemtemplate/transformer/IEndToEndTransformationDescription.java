/* Stand-in for the host configuration tool's AUTOSAR model type: only the getters the generator calls, answered by the generic element of the loaded project description (ModelElement). */
package dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.transformer;

public interface IEndToEndTransformationDescription extends ITransformationDescription {
  String getProfileName();

  String getValidProfileName();

  long getUpperHeaderBitsToShift();

  EndToEndProfileBehaviorEnum getProfileBehavior();

  ITransformationTechnology getValidTransformationTechnology();

  boolean isOffsetValid();

  long getOffset();

  boolean isCounterOffsetValid();

  long getCounterOffset();

  boolean isCrcOffsetValid();

  long getCrcOffset();

  boolean isDataIdNibbleOffsetValid();

  long getDataIdNibbleOffset();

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

  boolean isDataIdModeValid();

  DataIdModeEnum getDataIdMode();

  boolean isClearFromValidToInvalidValid();

  boolean getClearFromValidToInvalid();

  boolean isE2eProfileCompatibilityPropsValid();

  IE2EProfileCompatibilityProps getE2eProfileCompatibilityProps();
}
