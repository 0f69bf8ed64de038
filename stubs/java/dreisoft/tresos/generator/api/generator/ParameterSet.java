/* Stand-in for the host configuration tool's generator parameters; the runner passes none. */
package dreisoft.tresos.generator.api.generator;

public class ParameterSet {
}
