/*
 * Serializes objects into protobuf wire format on the stream held in out. Message encoders call
 * add, addInt and addLong, which go to encodeObject; it dispatches on the runtime type to strings,
 * byte arrays, numbers, booleans, collections, maps, registered object or value encoders, enums,
 * and finally the fallback encoder. Nested messages go through encodeMessage, which runs the
 * encoder twice, first into a byte counter to learn the length prefix and then for real. out is
 * the state shared by every method, and it is swapped during the counting pass, so encoders must
 * write only through this context and produce the same bytes on both runs.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public final class ProtobufDataEncoderContext implements EncoderContext {

   /**
    * A single value context is reused for every value encoder; encodeObject resets its fields
    * before each use.
    */
   public final ValueEncoderContext valueContext = new ValueEncoderContext(this);
   /**
    * Not final because encodeMessage points it at a byte counter for the length pass and then
    * restores it.
    */
   public OutputStream out;
   public static final Charset UTF8 = Charset.forName("UTF-8");

   public final HashMap objectEncoders;
   public final HashMap valueEncoders;
   public final MessageEncoder fallbackEncoder;
   /**
    * Field descriptors for the key and value of a map entry, used when a Map is written as a
    * sequence of entry messages.
    */
   public static final FieldDescriptor KEY_DESCRIPTOR;
   public static final FieldDescriptor VALUE_DESCRIPTOR;

   static {
      // The key annotation is built from ProtobufAnnotationImpl with 1 and the value annotation
      // with 2.
      HashMap map = LayoutInflaterHelper.t(Protobuf.class, new ProtobufAnnotationImpl(1));
      KEY_DESCRIPTOR = new FieldDescriptor("key", LayoutInflaterHelper.u(map));
      map = LayoutInflaterHelper.t(Protobuf.class, new ProtobufAnnotationImpl(2));
      VALUE_DESCRIPTOR = new FieldDescriptor("value", LayoutInflaterHelper.u(map));
   }

   public ProtobufDataEncoderContext(final ByteArrayOutputStream out, final HashMap ObjectEncoders, final HashMap ValueEncoders,
                              final MessageEncoder FallbackEncoder) {
      super();
      this.out = out;
      this.objectEncoders = ObjectEncoders;
      this.valueEncoders = ValueEncoders;
      this.fallbackEncoder = FallbackEncoder;
   }

   /**
    * Reads the tag from the field's Protobuf annotation; a field without one cannot be encoded and
    * throws.
    */
   public static int tagOf(final FieldDescriptor fieldDescriptor) {
      final Protobuf config = (Protobuf) fieldDescriptor.annotations.get(Protobuf.class);
      if (config == null) {
         throw new RetryableNetworkException("Field has no @Protobuf config");
      }
      return config.tag();
   }

   @Override
   public final EncoderContext add(final FieldDescriptor name, final Object value) throws IOException {
      // don't write null values.
      encodeObject(name, value, true);
      // Passes inline as true, so empty strings, zero numbers and empty messages are skipped as
      // well.
      return this;
   }

   public final void encodeInt(final FieldDescriptor prefix, final int value, final boolean inline)
            throws IOException {
      // With inline true a zero is omitted entirely; with inline false, as for collection
      // elements, the zero is written so the element is kept.
      if ((inline != false) && (value == 0)) {
         return;
      }
      final Protobuf protobufAnnotation = (Protobuf) prefix.annotations.get(Protobuf.class);
      if (protobufAnnotation == null) {
         throw new RetryableNetworkException("Field has no @Protobuf config");
      }
      // The key is tag << 3 plus the wire type, which is 0 for varints; for tag 1 and value 150
      // the bytes are 0x08 0x96 0x01. A negative int in the plain varint case takes five bytes.
      switch (protobufAnnotation.intEncoding().ordinal()) {
         case 0:
            writeVarint32(protobufAnnotation.tag() << 3); // identifies field
            writeVarint32(value);
            break;
         case 1:
            // zigzag-encode the value
            final int zigzag = (value << 1) ^ (value >> 31);
            writeVarint32(protobufAnnotation.tag() << 3); // identifies field
            writeVarint32(zigzag);
            break;
         case 2:
            // wire type 5: fixed 32 bit
            writeVarint32((protobufAnnotation.tag() << 3) | 5); // identifies field
            // The fixed form always takes exactly four little-endian bytes, whatever the value.
            out.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(value).array());
            break;
         default:
            break;
      }
   }

   public final void encodeLong(final FieldDescriptor prefix, final long value, final boolean inline)
            throws IOException {
      if ((inline != false) && (value == 0)) {
         return;
      }
      final Protobuf protobufAnnotation = (Protobuf) prefix.annotations.get(Protobuf.class);
      if (protobufAnnotation == null) {
         throw new RetryableNetworkException("Field has no @Protobuf config");
      }
      // Same layout as encodeInt but with 64-bit varints, so a negative long in the plain varint
      // case takes ten bytes.
      switch (protobufAnnotation.intEncoding().ordinal()) {
         case 0:
            writeVarint32(protobufAnnotation.tag() << 3); // identifies field
            writeVarint64(value);
            break;
         case 1:
            // zigzag-encode the value
            final long zigzag = (value << 1) ^ (value >> 63);
            writeVarint32(protobufAnnotation.tag() << 3); // identifies field
            writeVarint64(zigzag);
            break;
         case 2:
            // wire type 1: fixed 64 bit
            writeVarint32((protobufAnnotation.tag() << 3) | 1); // identifies field
            // The fixed form always takes eight little-endian bytes.
            out.write(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putLong(value).array());
            break;
         default:
            break;
      }
   }

   @Override
   public final EncoderContext addInt(final FieldDescriptor name, final int value) throws IOException {
      encodeInt(name, value, true);
      return this;
   }

   @Override
   public final EncoderContext addLong(final FieldDescriptor name, final long value) throws IOException {
      encodeLong(name, value, true);
      return this;
   }

   /**
    * The order of the type checks matters: Double and Float must come before the general Number
    * branch, or they would be truncated to a long varint.
    */
   public final void encodeObject(final FieldDescriptor prefix, final Object value, final boolean inline)
            throws IOException {
      if (value == null) {
         return;
      }
      if (value instanceof CharSequence) {
         final CharSequence charSeq = (CharSequence) value;
         if ((inline != false) && (charSeq.length() == 0)) {
            return;
         }
         // wire type 2: length delimited
         writeVarint32((tagOf(prefix) << 3) | 2);
         // The length prefix counts UTF-8 bytes, not characters; "é" is one character but two
         // bytes.
         final byte[] bytes = charSeq.toString().getBytes(UTF8);
         writeVarint32(bytes.length);
         out.write(bytes);
      } else if (value instanceof Collection) {
         final Collection<?> collection = (Collection<?>) value;
         for (final Object element : collection) {
            // Each element is written as its own field with the same tag and inline false, so
            // zeros and empty strings inside a list are kept; an empty collection writes nothing.
            encodeObject(prefix, element, false);
         }
      } else if (value instanceof Map) {
         final Map<?, ?> map = (Map<?, ?>) value;
         for (final Map.Entry<?, ?> entry : map.entrySet()) {
            // Each entry becomes a nested message through INSTANCE with inline false, so an entry
            // is written even when its encoding is empty.
            encodeMessage(ProtobufDataEncoderContext.INSTANCE, prefix, entry, false);
         }
      } else if (value instanceof Double) {
         final Double d = (Double) value;
         if ((inline != false) && (d.doubleValue() == 0.0D)) {
            return;
         }
         // Wire type 1 followed by the eight little-endian bytes of the double.
         writeVarint32((tagOf(prefix) << 3) | 1);
         out.write(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putDouble(d).array());
      } else if (value instanceof Float) {
         final Float f = (Float) value;
         if ((inline != false) && (f.floatValue() == 0.0F)) {
            return;
         }
         // Wire type 5 followed by the four little-endian bytes of the float.
         writeVarint32((tagOf(prefix) << 3) | 5);
         out.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putFloat(f).array());
      } else if (value instanceof Number) {
         // Integer, Long, Short and other Number types are widened to long and follow the field's
         // intEncoding.
         encodeLong(prefix, ((Number) value).longValue(), inline);
      } else if (value instanceof Boolean) {
         // true is written as 1; false is 0, which is skipped when inline.
         encodeInt(prefix, (Boolean) value == true ? 1 : 0, inline);
      } else if (value instanceof byte[]) {
         final byte[] bytes = ((byte[]) value);
         if ((inline != false) && (bytes.length == 0)) {
            return;
         }
         writeVarint32((tagOf(prefix) << 3) | 2);
         writeVarint32((bytes.length));
         out.write(bytes);
      } else {
         // Encoders are looked up by the exact class, so a subclass of a registered class does not
         // match.
         final MessageEncoder messageEncoder = (MessageEncoder) this.objectEncoders.get(value.getClass());
         if (messageEncoder != null) {
            encodeMessage(messageEncoder, prefix, value, inline);
         } else {
            final ValueEncoderType valueEncoder = (ValueEncoderType) this.valueEncoders.get(value.getClass());
            if (valueEncoder != null) {
               final ValueEncoderContext context = this.valueContext;
               // Reset before each call so that state left from a previous value does not leak
               // into this one.
               context.encoded = false;
               context.field = prefix;
               context.skipDefault = inline;
               valueEncoder.encode(value, context);
            } else if (value instanceof ProtoEnum) {
               // ProtoEnum values are written as their number(), other enums by ordinal.
               encodeInt(prefix, ((ProtoEnum) value).number(), true);
            } else if (value instanceof Enum<?>) {
               encodeInt(prefix, ((Enum<?>) value).ordinal(), true);
            } else {
               // Anything not matched above goes to the fallback encoder as a nested message.
               encodeMessage(this.fallbackEncoder, prefix, value, inline);
            }
         }
      }
   }

   public final void encodeMessage(final MessageEncoder objectEncoder, final FieldDescriptor prefix, final Object value,
                              final boolean inline) throws IOException {
      long messageSize = 0L;
      // first pass only counts the bytes to learn the message length
      try (ByteCounter counter = new ByteCounter()) {
         counter.count = 0L;
         final OutputStream oldOut = this.out;
         // The finally block restores the real stream even when the encoder throws during
         // counting.
         this.out = counter;
         try {
            objectEncoder.encode(value, this);
         } finally {
            this.out = oldOut;
         }
         messageSize = counter.count;
      }

      // An empty nested message is dropped only when inline; otherwise it is still written with a
      // length of 0.
      if ((inline != false) && (messageSize == 0L)) {
         return;
      }

      writeVarint32((tagOf(prefix) << 3) | 2);
      writeVarint64(messageSize);
      // Second run writes the real bytes right after the length; they must match the count from
      // the first run.
      objectEncoder.encode(value, this);
   }

   public final void writeVarint32(int value) throws IOException {
      while (true) {
         // Emits seven bits at a time, lowest first, with the high bit set on every byte except
         // the last; 300 becomes 0xAC 0x02. The unsigned shift makes negative values end after
         // five bytes.
         if ((value & ~0x7F) == 0) {
            out.write(value);
            return;
         } else {
            out.write((value & 0x7F) | 0x80);
            value >>>= 7;
         }
      }
   }

   public final void writeVarint64(long value) throws IOException {
      while (true) {
         // 64-bit version of the same loop; a negative value ends after ten bytes.
         if ((value & ~0x7FL) == 0) {
            out.write(((int) value));
            return;
         } else {
            out.write((((int) value) & 0x7F) | 0x80);
            value >>>= 7;
         }
      }
   }

   /**
    * Encoder used for map entries in encodeObject.
    */
   public static final EncoderInstance INSTANCE = new EncoderInstance(1);
}
