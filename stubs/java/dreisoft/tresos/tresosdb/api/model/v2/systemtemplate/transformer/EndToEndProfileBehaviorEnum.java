/* Stand-in for the host configuration tool's AUTOSAR model type: only the getters the generator calls, answered by the generic element of the loaded project description (ModelElement). */
package dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.transformer;

public enum EndToEndProfileBehaviorEnum {
  PRE_R4_2, R4_2
}
