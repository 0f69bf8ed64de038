/*
 * Names the two buffer handling modes; each carries a text for comments in generated C code and
 * derives a C constant from its enum name.
 */
package eb.tresos.e2exf.generator.intermediate.transformations;

public enum BufferType {

	INPLACE("in-place"),
	OUTOFPLACE("out-of-place");

	private final String cCodeCommentRepresentation;

	BufferType(String cCodeCommentRepresentation) {
		this.cCodeCommentRepresentation = cCodeCommentRepresentation;
	}

	public String toCCodeComment() {
		return this.cCodeCommentRepresentation;
	}

	public String toCCodeValue() {
		// Yields E2EXF_INPLACE or E2EXF_OUTOFPLACE, because toString is not overridden here and
		// returns the constant's name.
		return "E2EXf".toUpperCase() + "_" + this.toString();
	}
}
