/*
 * Declares one visit overload for each of seven concrete transformation types. A transformation's
 * accept calls the overload for its own class, so output is type-specific without casts. T is the
 * result type; ConfigDataDefinitionCreator and FunctionDeclarationCreator both use StringBuilder.
 */
package eb.tresos.e2exf.generator.output;

import eb.tresos.e2exf.generator.intermediate.transformations.E2EXfDeserializerWithDisabledEndToEndCheck;
import eb.tresos.e2exf.generator.intermediate.transformations.cs.E2EXfClientDeserializer;
import eb.tresos.e2exf.generator.intermediate.transformations.cs.E2EXfClientSerializer;
import eb.tresos.e2exf.generator.intermediate.transformations.cs.E2EXfServerDeserializer;
import eb.tresos.e2exf.generator.intermediate.transformations.cs.E2EXfServerSerializer;
import eb.tresos.e2exf.generator.intermediate.transformations.sr.E2EXfSRDeserializer;
import eb.tresos.e2exf.generator.intermediate.transformations.sr.E2EXfSRSerializer;

/**
 * Basic interface for visitors which need to cover each concrete transformations.
 */
public interface E2EXfTransformationFunctionVisitor<T> {
	
	/**
	 * Adding an overload here forces every implementing visitor to handle the new type.
	 */
	T visit(E2EXfDeserializerWithDisabledEndToEndCheck transformation);

	T visit(E2EXfSRSerializer transformation);

	T visit(E2EXfSRDeserializer transformation);

	T visit(E2EXfServerSerializer transformation);

	T visit(E2EXfServerDeserializer transformation);

	T visit(E2EXfClientSerializer transformation);

	T visit(E2EXfClientDeserializer transformation);
	
}
