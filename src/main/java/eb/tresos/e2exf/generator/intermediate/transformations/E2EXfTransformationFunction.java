/*
 * Base for this generator's transformation functions, adding the buffer mode and header layout
 * values to the framework's AbstractTransformationFunction. It requires a visitor-based accept, so
 * output code can branch on the concrete subclass.
 */
package eb.tresos.e2exf.generator.intermediate.transformations;

import eb.tresos.e2exf.generator.output.E2EXfTransformationFunctionVisitor;
import eb.tresos.xfrm.api.generator.intermediate.AbstractTransformationFunction;

public abstract class E2EXfTransformationFunction extends AbstractTransformationFunction {

	public final BufferType bufferType;
	public final long headerLength;
	public final long upperHeaderBitsToShift;

	public E2EXfTransformationFunction(
			String name,
			boolean serializer,
			boolean inPlaceBuffered,
			long headerLength,
			long upperHeaderBitsToShift
			) {
		super(name, serializer, true);
		// The boolean flag is turned into a BufferType once here, so users read bufferType rather
		// than the flag.
		this.bufferType = inPlaceBuffered ? BufferType.INPLACE : BufferType.OUTOFPLACE;
		this.headerLength = headerLength;
		this.upperHeaderBitsToShift = upperHeaderBitsToShift;
	}

	abstract public <T> T accept(E2EXfTransformationFunctionVisitor<T> visitor);

}
