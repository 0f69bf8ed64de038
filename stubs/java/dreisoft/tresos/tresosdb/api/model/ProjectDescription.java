/*
 * Stand-in for the project that the host configuration tool holds: the module configurations and
 * the AUTOSAR system description, read from one hand-written XML file, and the adjacent-layer
 * properties, read from a plain .properties file. See README.md for the format.
 */
package dreisoft.tresos.tresosdb.api.model;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public final class ProjectDescription {

  private final Element root;
  private final Properties properties = new Properties();
  private final Map<String, Element> elementsByPath = new HashMap<>();
  private final Map<Element, ModelElement> modelElements = new IdentityHashMap<>();

  public ProjectDescription(final Path projectFile, final Path propertiesFile) throws IOException {
    try (InputStream in = Files.newInputStream(projectFile)) {
      root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
    } catch (final javax.xml.parsers.ParserConfigurationException | org.xml.sax.SAXException e) {
      throw new IOException("Cannot read " + projectFile + ": " + e.getMessage(), e);
    }
    try (Reader in = Files.newBufferedReader(propertiesFile)) {
      properties.load(in);
    }
    child(root, "system").ifPresent(system -> index(system, ""));
  }

  private void index(final Element parent, final String parentPath) {
    for (final Element child : children(parent)) {
      String path = parentPath;
      if (child.hasAttribute("name")) {
        path = parentPath + "/" + child.getAttribute("name");
        elementsByPath.put(path, child);
      }
      index(child, path);
    }
  }

  /** The configuration of the named module, empty when the project has none. */
  public Optional<ModelElement> getModuleConfiguration(final String moduleName) {
    return child(root, "modules").flatMap(modules -> children(modules).stream()
        .filter(module -> moduleName.equals(module.getAttribute("name"))).findFirst())
        .map(this::element);
  }

  /** The adjacent-layer property of that key, empty when it is not defined. */
  public Optional<String> getProperty(final String key) {
    return Optional.ofNullable(properties.getProperty(key)).map(String::trim);
  }

  /** Every element of the system description that is of the given model type. */
  public <T> List<T> getSystemElements(final Class<T> type) {
    final List<T> output = new ArrayList<>();
    child(root, "system").ifPresent(system -> collect(system, type, output));
    return output;
  }

  private <T> void collect(final Element parent, final Class<T> type, final List<T> output) {
    for (final Element child : children(parent)) {
      final ModelElement element = element(child);
      if (element.getModelType().filter(type::isAssignableFrom).isPresent()) {
        output.add(element.as(type));
      }
      collect(child, type, output);
    }
  }

  /** The element at that AUTOSAR path, empty when none is there. */
  Optional<ModelElement> resolve(final String path) {
    return Optional.ofNullable(elementsByPath.get(path)).map(this::element);
  }

  /** Always the same generic element for the same node, so model objects compare with ==. */
  ModelElement element(final Element node) {
    return modelElements.computeIfAbsent(node, n -> new ModelElement(this, n));
  }

  static List<Element> children(final Element parent) {
    final List<Element> output = new ArrayList<>();
    for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
      if (node instanceof Element) {
        output.add((Element) node);
      }
    }
    return output;
  }

  static Optional<Element> child(final Element parent, final String name) {
    return children(parent).stream().filter(e -> name.equals(e.getTagName())).findFirst();
  }
}
