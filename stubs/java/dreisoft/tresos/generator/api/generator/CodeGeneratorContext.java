/*
 * Stand-in for the host configuration tool's generator context: the project's data context, the
 * mode, the generator's variables, the statuses it reports and the files it generates (path
 * relative to the output folder, and content), which the host writes afterwards.
 */
package dreisoft.tresos.generator.api.generator;

import dreisoft.tresos.datamodel2.api.model.DCtxt;
import dreisoft.tresos.lib2.api.log.APIOperationStatus;
import dreisoft.tresos.tresosdb.api.model.ProjectDescription;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CodeGeneratorContext {

  private final ProjectDescription project;
  private final String mode;
  private final Map<String, Object> variables = new HashMap<>();
  private final List<APIOperationStatus> statuses = new ArrayList<>();
  private final Map<String, String> files = new LinkedHashMap<>();

  public CodeGeneratorContext(final ProjectDescription project, final String mode) {
    this.project = project;
    this.mode = mode;
  }

  public ProjectDescription getProject() {
    return project;
  }

  public String getMode() {
    return mode;
  }

  public DCtxt getDCtxtVariable() {
    return new DCtxt(project);
  }

  public Object getVariable(final String name, final Class<?> type, final Object defaultValue) {
    final Object value = variables.get(name);
    return type.isInstance(value) ? value : defaultValue;
  }

  public void setVariable(final String name, final Object value) {
    variables.put(name, value);
  }

  public void addStatus(final APIOperationStatus status) {
    statuses.add(status);
  }

  public List<APIOperationStatus> getStatuses() {
    return statuses;
  }

  public boolean hasErrors() {
    return statuses.stream().anyMatch(status -> status.getSeverity() >= APIOperationStatus.ERROR);
  }

  public void addFile(final String path, final String content) {
    files.put(path, content);
  }

  public Map<String, String> getFiles() {
    return files;
  }
}
