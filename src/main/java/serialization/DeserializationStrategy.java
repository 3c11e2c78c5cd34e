/*
 * Contract for reading a value of type T from a Decoder, with a descriptor describing the expected
 * structure.
 */
package serialization;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;

import org.jetbrains.annotations.NotNull;

public interface DeserializationStrategy<T> {

   T deserialize(@NotNull Decoder var1);

   @NotNull
   SerialDescriptor getDescriptor();
}
