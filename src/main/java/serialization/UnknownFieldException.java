/*
 * Thrown when decoding meets a field index the serializer does not know; the message includes that
 * index.
 */
package serialization;

import text.StringFormat;

public final class UnknownFieldException extends SerializationException {

   public UnknownFieldException(int var1) {
      super(StringFormat.format(var1, "An unknown field for index "));
   }
}
