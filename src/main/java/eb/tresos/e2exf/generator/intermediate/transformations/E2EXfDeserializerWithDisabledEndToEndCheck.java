/*
 * A deserializer transformation function without end-to-end check data: the serializer flag is
 * fixed to false, and accept dispatches to the visitor overload for this exact type.
 */
package eb.tresos.e2exf.generator.intermediate.transformations;

import eb.tresos.e2exf.generator.output.E2EXfTransformationFunctionVisitor;

public class E2EXfDeserializerWithDisabledEndToEndCheck extends E2EXfTransformationFunction {

	public E2EXfDeserializerWithDisabledEndToEndCheck(String name,boolean inPlaceBuffered, long headerLength, long upperHeaderBitsToShift) {
		super(name,false/*always deserializer*/, inPlaceBuffered, headerLength, upperHeaderBitsToShift);
	}

	@Override
	public <T> T accept(E2EXfTransformationFunctionVisitor<T> visitor) {
		return visitor.visit(this);
	}
}
