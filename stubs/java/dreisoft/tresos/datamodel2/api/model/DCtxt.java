/*
 * Stand-in for the host configuration tool's data context. Its xpath evaluates the forms the
 * generator uses: as:modconf('<Module>')/<path> on the loaded module configurations, and
 * ecu:get('<key>') and ecu:list('<key>') (a comma-separated value) on the adjacent-layer
 * properties.
 */
package dreisoft.tresos.datamodel2.api.model;

import dreisoft.tresos.tresosdb.api.model.ModelElement;
import dreisoft.tresos.tresosdb.api.model.ProjectDescription;

import java.util.Arrays;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class DCtxt {

  private static final Pattern EXPRESSION = Pattern.compile("(as:modconf|ecu:get|ecu:list)\\('([^']*)'\\)(/.*)?");

  public final XPath xpath;
  public final Var var;

  public DCtxt(final ProjectDescription project) {
    this(project, null);
  }

  private DCtxt(final ProjectDescription project, final String value) {
    this.xpath = new XPath(project);
    this.var = new Var(value);
  }

  public static final class XPath {
    private final ProjectDescription project;

    private XPath(final ProjectDescription project) {
      this.project = project;
    }

    /** The context of the value the expression selects; its var has no value when nothing is there. */
    public DCtxt get(final String expression) {
      final Matcher matcher = EXPRESSION.matcher(expression);
      if (!matcher.matches()) {
        throw new IllegalArgumentException("Unsupported xpath " + expression);
      }
      Optional<String> value;
      if ("as:modconf".equals(matcher.group(1))) {
        Optional<ModelElement> element = project.getModuleConfiguration(matcher.group(2));
        for (final String step : Optional.ofNullable(matcher.group(3)).orElse("").split("/")) {
          if (!step.isEmpty()) {
            element = element.flatMap(e -> e.getChild(step));
          }
        }
        value = element.flatMap(ModelElement::getText);
      } else {
        value = project.getProperty(matcher.group(2));
      }
      return new DCtxt(project, value.orElse(null));
    }
  }

  public static final class Var {
    private final String value;

    private Var(final String value) {
      this.value = value;
    }

    /** The value, null when there is none. */
    public String getString() {
      return value;
    }

    public String[] getStringList() {
      return value == null ? new String[0] : Arrays.stream(value.split(",")).map(String::trim).toArray(String[]::new);
    }

    public int getInt() {
      if (value == null) {
        throw new IllegalStateException("No value configured");
      }
      return Integer.parseInt(value);
    }
  }
}
