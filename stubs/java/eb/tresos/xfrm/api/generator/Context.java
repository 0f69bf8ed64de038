/*
 * Stand-in for the transformer framework's generator context: the host's context as environment,
 * and two reporters that hand each status to the host. A status reported through fatal stops the
 * generation.
 */
package eb.tresos.xfrm.api.generator;

import dreisoft.tresos.generator.api.generator.CodeGeneratorContext;
import dreisoft.tresos.lib2.api.log.APIOperationStatus;

public final class Context {

  public final Environment environment;
  public final Reporter message;
  public final Reporter fatal;

  public Context(final CodeGeneratorContext innerContext) {
    environment = new Environment(innerContext);
    message = new Reporter(innerContext, false);
    fatal = new Reporter(innerContext, true);
  }

  public static final class Environment {
    public final CodeGeneratorContext gen;

    private Environment(final CodeGeneratorContext gen) {
      this.gen = gen;
    }
  }

  /** Thrown by the fatal reporter after it has reported its status. */
  public static final class GenerationStopped extends RuntimeException {
    private static final long serialVersionUID = 1L;

    private GenerationStopped(final APIOperationStatus status) {
      super(status.toString());
    }
  }

  public static final class Reporter {
    private final CodeGeneratorContext gen;
    private final boolean stops;

    private Reporter(final CodeGeneratorContext gen, final boolean stops) {
      this.gen = gen;
      this.stops = stops;
    }

    public void notify(final APIOperationStatus status) {
      gen.addStatus(status);
      if (stops) {
        throw new GenerationStopped(status);
      }
    }

    /** Reports the status when the condition fails, and returns the condition. */
    public boolean assertTrue(final boolean condition, final APIOperationStatus status) {
      if (!condition) {
        notify(status);
      }
      return condition;
    }

    public boolean assertFalse(final boolean condition, final APIOperationStatus status) {
      return !assertTrue(!condition, status);
    }

    public boolean assertLessOrEqual(final long value, final long limit, final APIOperationStatus status) {
      return assertTrue(value <= limit, status);
    }
  }
}
