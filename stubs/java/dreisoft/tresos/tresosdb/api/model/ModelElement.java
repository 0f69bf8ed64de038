/*
 * Stand-in for the host configuration tool's model objects: one generic element of the loaded
 * project description answers every getter of the model interfaces through a dynamic proxy.
 * getX() reads the child element X (a text value, a contained element, or, where the text is an
 * AUTOSAR path, the element it references; a model type that is not given is the enclosing element
 * of that type), getValidX() reads the same, isXValid() tells whether X was given, and
 * getShortName() is the element's name.
 */
package dreisoft.tresos.tresosdb.api.model;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public final class ModelElement implements InvocationHandler {

  private static final String[] MODEL_PACKAGES = {
    "dreisoft.tresos.tresosdb.api.model.v2.bswmoduletemplate.bswinterfaces",
    "dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.datamapping",
    "dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.fibex.fibexcore.corecommunication",
    "dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.transformer"
  };

  private final ProjectDescription project;
  private final Element node;
  private Object proxy;

  ModelElement(final ProjectDescription project, final Element node) {
    this.project = project;
    this.node = node;
  }

  /** The generic element behind a model object. */
  public static ModelElement of(final Object modelObject) {
    return (ModelElement) Proxy.getInvocationHandler(modelObject);
  }

  public ProjectDescription getProject() {
    return project;
  }

  public String getName() {
    return node.hasAttribute("name") ? node.getAttribute("name") : null;
  }

  /** The AUTOSAR path of the element, or of the nearest named element that holds it. */
  public String getPath() {
    final StringBuilder path = new StringBuilder();
    for (Node n = node; n instanceof Element && !"system".equals(((Element) n).getTagName()); n = n.getParentNode()) {
      if (((Element) n).hasAttribute("name")) {
        path.insert(0, "/" + ((Element) n).getAttribute("name"));
      }
    }
    return path.toString();
  }

  /** The type attribute, or else the tag. */
  public String getTypeName() {
    return node.hasAttribute("type") ? node.getAttribute("type") : node.getTagName();
  }

  /** The model interface named by the type name, if there is one. */
  public Optional<Class<?>> getModelType() {
    final String type = getTypeName();
    for (final String modelPackage : MODEL_PACKAGES) {
      try {
        return Optional.of(Class.forName(modelPackage + ".I" + type));
      } catch (final ClassNotFoundException e) {
        // not in this package
      }
    }
    return Optional.empty();
  }

  /** The model object of this element; the same object on every call. */
  public synchronized <T> T as(final Class<T> requestedType) {
    if (proxy == null) {
      final Class<?> type = getModelType().orElse(requestedType);
      proxy = Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, this);
    }
    return requestedType.cast(proxy);
  }

  public Optional<ModelElement> getChild(final String name) {
    return ProjectDescription.child(node, name).map(project::element);
  }

  public List<ModelElement> getChildren(final String name) {
    final List<ModelElement> output = new ArrayList<>();
    for (final Element child : ProjectDescription.children(node)) {
      if (name.equals(child.getTagName())) {
        output.add(project.element(child));
      }
    }
    return output;
  }

  /** The trimmed text of the child, empty when the child is missing or blank. */
  public Optional<String> getValue(final String name) {
    return getChild(name).flatMap(ModelElement::getText);
  }

  /** The trimmed text of a leaf element, empty for a blank or a structured one. */
  public Optional<String> getText() {
    final String text = node.getTextContent().trim();
    return text.isEmpty() || !ProjectDescription.children(node).isEmpty() ? Optional.empty() : Optional.of(text);
  }

  /** The element at that AUTOSAR path of the system description. */
  public Optional<ModelElement> resolve(final String path) {
    return project.resolve(path);
  }

  @Override
  public Object invoke(final Object self, final Method method, final Object[] args) {
    final String name = method.getName();
    switch (name) {
      case "equals":
        return self == args[0];
      case "hashCode":
        return System.identityHashCode(self);
      case "toString":
        return getPath();
      case "getShortName":
        return getName();
      default:
        break;
    }
    if (name.startsWith("is") && name.endsWith("Valid")) {
      return getChild(name.substring(2, name.length() - "Valid".length())).isPresent();
    }
    String property = name.substring("get".length());
    if (property.startsWith("Valid")) {
      property = property.substring("Valid".length());
    }
    return read(property, method.getGenericReturnType());
  }

  private Object read(final String property, final Type type) {
    if (type instanceof ParameterizedType) {
      final Type elementType = ((ParameterizedType) type).getActualTypeArguments()[0];
      final List<Object> output = new ArrayList<>();
      getChildren(property).forEach(child -> output.add(child.convert(elementType)));
      return output;
    }
    final Class<?> cls = (Class<?>) type;
    if (cls.isArray()) {
      final List<ModelElement> children = getChildren(property);
      final Object output = Array.newInstance(cls.getComponentType(), children.size());
      for (int i = 0; i < children.size(); i++) {
        Array.set(output, i, children.get(i).convert(cls.getComponentType()));
      }
      return output;
    }
    final Optional<ModelElement> child = getChild(property);
    if (child.isPresent()) {
      return child.get().convert(cls);
    }
    if (cls.isInterface()) {
      return enclosing(cls);
    }
    return cls == boolean.class ? Boolean.FALSE : cls.isPrimitive() ? Array.get(Array.newInstance(cls, 1), 0) : null;
  }

  /** The value of this element as the given type: a model object, or its text parsed. */
  private Object convert(final Type type) {
    final Class<?> cls = (Class<?>) type;
    final Optional<String> text = getText();
    if (cls.isInterface()) {
      if (text.isPresent()) {
        return resolve(text.get()).map(target -> target.as(cls)).orElse(null);
      }
      return as(cls);
    }
    final String value = text.orElse("");
    if (cls == String.class) {
      return value;
    } else if (cls == long.class || cls == Long.class) {
      return Long.decode(value);
    } else if (cls == int.class || cls == Integer.class) {
      return Integer.decode(value);
    } else if (cls == boolean.class || cls == Boolean.class) {
      return Boolean.parseBoolean(value);
    } else if (cls.isEnum()) {
      return enumValue(cls, value);
    }
    throw new IllegalArgumentException("Unsupported model value type " + cls.getName() + " at " + getPath());
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  private static Object enumValue(final Class<?> cls, final String value) {
    return Enum.valueOf((Class) cls, value);
  }

  private Object enclosing(final Class<?> cls) {
    for (Node n = node.getParentNode(); n instanceof Element; n = n.getParentNode()) {
      final ModelElement element = project.element((Element) n);
      if (element.getModelType().filter(cls::isAssignableFrom).isPresent()) {
        return element.as(cls);
      }
    }
    return null;
  }
}
