package unnamed;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

// Reads the payload of a header block that may be split across CONTINUATION frames.
public final class ContinuationSource implements Source3 {
   public final Source2 source;
   public int length;
   public int flags;
   public int padding;
   public int streamId;
   public int bytesLeft;

   public ContinuationSource(Source2 source) {
      this.source = source;
   }

   @Override
   public long read(Buffer2 sink, long byteCount) {
      try {
         int previousStreamId;
         int newStreamId;
         do {
            int remaining = this.bytesLeft;
            Source2 source = this.source;
            // While the current frame still has payload, read at most byteCount, 8192 bytes or the
            // bytes left, whichever is smallest. A read never crosses into the next frame's header.
            if (remaining != 0) {
               long read = source.read(sink, Math.min(Math.min(8192L, byteCount), (long) remaining));
               if (read == -1L) {
                  return -1L;
               } else {
                  this.bytesLeft -= (int) read;
                  return read;
               }
            }

            // The finished frame's padding is dropped before the next header is read. Once
            // skipped, padding is zeroed so it is not skipped twice.
            source.skip((long) this.padding);
            this.padding = 0;
            // END_HEADERS flag: no further continuation frames follow
            if ((this.flags & 4) != 0) {
               return -1L;
            }

            previousStreamId = this.streamId;
            // The header is a 3-byte length, a type byte and a flags byte. The new length becomes
            // the payload count for the next reads.
            this.length = this.bytesLeft = IoUtils.readMedium(source);
            int type = source.readByte() & 255;
            this.flags = source.readByte() & 255;
            Logger logger = FrameLogger.logger;
            if (logger.isLoggable(Level.FINE)) {
               ByteSequence prefix = FrameFormat.FRAME_PREFIX;
               logger.fine(FrameFormat.frameLog(true, this.streamId, this.length, type, this.flags));
            }

            // The high bit of the stream id is reserved, so the mask keeps only the low 31 bits.
            newStreamId = this.streamId = source.readInt() & Integer.MAX_VALUE;
            // Inside a header block, only a type 9 frame may follow. Any other type aborts the
            // read.
            if (type != 9) {
               throw new IOException(type + " != TYPE_CONTINUATION");
            }
         } while (newStreamId == previousStreamId);

         // A changed stream id is a protocol error and aborts the read.
         ErrorLogger.logDebug("TYPE_CONTINUATION streamId changed");
         throw new IOException("TYPE_CONTINUATION streamId changed");
      } catch (Throwable e) {
         // A checked IOException is rethrown unchanged even though read declares no exceptions.
         throw sneakyThrow(e);
      }
   }

   @Override
   public TimeoutNodeBase timeout() {
      return this.source.timeout();
   }

   @Override
   public void close() {
   }

   // Rethrows checked exceptions without declaring them.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
