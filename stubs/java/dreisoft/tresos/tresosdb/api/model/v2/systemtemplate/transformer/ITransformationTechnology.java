/* Stand-in for the host configuration tool's AUTOSAR model type: only the getters the generator calls, answered by the generic element of the loaded project description (ModelElement). */
package dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.transformer;

public interface ITransformationTechnology {
  String getShortName();

  String getValidVersion();

  String getValidProtocol();

  TransformerClassEnum getTransformerClass();

  TransformerClassEnum getValidTransformerClass();

  ITransformationDescription getTransformationDescription();

  ITransformationDescription getValidTransformationDescription();

  IBufferProperties getValidBufferProperties();
}
