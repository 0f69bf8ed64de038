/* Stand-in for the transformer framework's exception for a failure the generator did not expect. */
package eb.tresos.xfrm.api.generator;

public class UnexpectedException extends RuntimeException {

  private static final long serialVersionUID = 1L;

  public UnexpectedException(final String message, final Throwable cause) {
    super(message, cause);
  }
}
