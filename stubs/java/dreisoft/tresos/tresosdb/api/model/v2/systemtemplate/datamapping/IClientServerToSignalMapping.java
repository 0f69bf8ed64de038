/* Stand-in for the host configuration tool's AUTOSAR model type: only the getters the generator calls, answered by the generic element of the loaded project description (ModelElement). */
package dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.datamapping;

import dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.fibex.fibexcore.corecommunication.ISystemSignal;

public interface IClientServerToSignalMapping extends IDataMapping {
  ISystemSignal getValidCallSignal();

  ISystemSignal getValidReturnSignal();
}
