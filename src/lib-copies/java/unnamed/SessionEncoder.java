/*
 * Encodes a session's start and end times as two tagged fields through an encoder context, using
 * one shared instance that holds no state.
 */
package unnamed;

import java.io.IOException;

public final class SessionEncoder implements RecordEncoder {
    public static final SessionEncoder INSTANCE = new SessionEncoder();
    /**
     * Each field carries a ProtoTag value: 1 for startMs and 2 for endMs.
     */
    public static final EncodedField START_MS_FIELD = new EncodedField("startMs", LayoutInflaterHelper.wrap(LayoutInflaterHelper.singletonMap(ProtoTag.class, new ProtoTagValue(1))));
    public static final EncodedField END_MS_FIELD = new EncodedField("endMs", LayoutInflaterHelper.wrap(LayoutInflaterHelper.singletonMap(ProtoTag.class, new ProtoTagValue(2))));

    @Override
    public final void encode(Object object, Object dataEncoder) throws IOException {
        // The cast fails for any object that isn't SessionTimes.
        SessionTimes session = (SessionTimes) object;
        EncoderContext dataEncoder2 = (EncoderContext) dataEncoder;
        dataEncoder2.add(START_MS_FIELD, session.startMs);
        dataEncoder2.add(END_MS_FIELD, session.endMs);
    }
}
