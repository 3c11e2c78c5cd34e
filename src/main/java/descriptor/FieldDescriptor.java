/*
 * An immutable-looking value object that names a field and maps property classes to property
 * values. It compares and hashes on both parts.
 */
package descriptor;

import java.util.Collections;
import java.util.Map;

public final class FieldDescriptor {
    public final String name;
    public final Map<Class<?>, Object> properties;

    public FieldDescriptor(String name, Map<Class<?>, Object> properties) {
        this.name = name;
        this.properties = properties;
    }

    /**
     * Uses the shared immutable empty map, so properties of the result cannot be added to.
     */
    public static FieldDescriptor empty(String name) {
        return new FieldDescriptor(name, Collections.<Class<?>, Object>emptyMap());
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof FieldDescriptor)) return false;
        FieldDescriptor other = (FieldDescriptor) obj;
        // A null name throws a NullPointerException here and in hashCode.
        return name.equals(other.name) && properties.equals(other.properties);
    }

    @Override
    public final int hashCode() {
        return properties.hashCode() + ((name.hashCode()) * 31);
    }

    @Override
    public final String toString() {
        // Prints only the property values, not their class keys.
        return "FieldDescriptor{name=" + name + ", properties=" + properties.values() + "}";
    }
}
