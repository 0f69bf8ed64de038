/* Stand-in for the host configuration tool's AUTOSAR model type: only the getters the generator calls, answered by the generic element of the loaded project description (ModelElement). */
package dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.transformer;

import java.util.List;

public interface IDataTransformation {
  String getShortName();

  List<ITransformationTechnology> getTransformerChains();
}
