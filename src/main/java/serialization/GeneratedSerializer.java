/*
 * Concrete serializer type that adds nothing to AbstractGeneratedSerializer.
 */
package serialization;

import app.serializers.AbstractGeneratedSerializer;

public final class GeneratedSerializer<T> extends AbstractGeneratedSerializer<T> {
}
