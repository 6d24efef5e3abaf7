/*
 * Value object that pairs a field name with a map of properties keyed by class. Equality and
 * hashing both use the name and the property map, so two descriptors match only when both parts
 * are equal.
 */
package app.encoding;

import java.util.Collections;
import java.util.Map;

/** Defines the name and properties of an object field. */
public final class FieldDescriptor {
  public final String name;
  public final Map<Class<?>, Object> properties;

  public FieldDescriptor(String name, Map<Class<?>, Object> properties) {
    this.name = name;
    this.properties = properties;
  }

  /** Creates a {@code FieldDescriptor} with a {@code name} and no properties. */
  public static FieldDescriptor of(String name) {
    // Uses the shared empty map, so the result equals any descriptor with the same name and an
    // empty property map.
    return new FieldDescriptor(name, Collections.emptyMap());
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof FieldDescriptor)) {
      return false;
    }
    FieldDescriptor that = (FieldDescriptor) o;
    return name.equals(that.name) && properties.equals(that.properties);
  }

  @Override
  public int hashCode() {
    // Multiplies the name hash by 31 and adds the map hash, which stays consistent with equals
    // because equals compares the same two parts.
    return (31 * name.hashCode()) + properties.hashCode();
  }

  @Override
  public String toString() {
    // Prints only the property values, not their class keys.
    return "FieldDescriptor{" +
        "name=" + name +
        ", properties=" + properties.values() +
        "}";
  }
}
