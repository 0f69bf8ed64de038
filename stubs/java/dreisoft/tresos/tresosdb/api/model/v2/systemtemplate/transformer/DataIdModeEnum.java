/* Stand-in for the host configuration tool's AUTOSAR model type: only the getters the generator calls, answered by the generic element of the loaded project description (ModelElement). */
package dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.transformer;

public enum DataIdModeEnum {
  ALL_16_BIT, ALTERNATING_8_BIT, LOWER_8_BIT, LOWER_12_BIT;

  public String getStringValue() {
    return name();
  }
}
