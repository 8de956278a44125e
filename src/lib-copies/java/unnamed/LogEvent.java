/*
 * Immutable log event value whose equals and hashCode compare every field by content. Two events
 * built from equal data therefore match even when their byte arrays are distinct objects. toString
 * lists the same fields and prints the byte array element by element.
 */
package unnamed;

import java.util.Arrays;

public final class LogEvent extends LogEventBase {
    public final long eventTimeMs;

    public final Integer eventCode;

    public final long eventUptimeMs;

    public final byte[] sourceExtension;

    public final String sourceExtensionJsonProto3;

    public final long timezoneOffsetSeconds;

    public final ConnectionInfo networkConnectionInfo;

    public LogEvent(long eventTimeMs, Integer eventCode, long eventUptimeMs, byte[] sourceExtension, String sourceExtensionJsonProto3, long timezoneOffsetSeconds, ConnectionInfo networkConnectionInfo) {
        this.eventTimeMs = eventTimeMs;
        this.eventCode = eventCode;
        this.eventUptimeMs = eventUptimeMs;
        this.sourceExtension = sourceExtension;
        this.sourceExtensionJsonProto3 = sourceExtensionJsonProto3;
        this.timezoneOffsetSeconds = timezoneOffsetSeconds;
        this.networkConnectionInfo = networkConnectionInfo;
    }

    @Override
    public String toString() {
        // Arrays.toString prints the bytes as a bracketed list, or null when the array is null.
        return "LogEvent{" + "eventTimeMs=" + this.eventTimeMs + ", "
                + "eventCode=" + this.eventCode + ", "
                + "eventUptimeMs=" + this.eventUptimeMs + ", "
                + "sourceExtension=" + Arrays.toString(this.sourceExtension) + ", "
                + "sourceExtensionJsonProto3=" + this.sourceExtensionJsonProto3 + ", "
                + "timezoneOffsetSeconds=" + this.timezoneOffsetSeconds + ", "
                + "networkConnectionInfo=" + this.networkConnectionInfo + "}";
    }

    /**
     * Identity returns true at once; otherwise all seven fields must match, with null equal only
     * to null for the object fields and the byte arrays compared element by element.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof LogEventBase) {
            LogEventBase that = (LogEventBase) o;
            LogEvent other = (LogEvent) that;
            return (this.eventTimeMs == other.eventTimeMs)
                    && ((this.eventCode == null) ? (other.eventCode == null) : this.eventCode.equals(other.eventCode))
                    && (this.eventUptimeMs == other.eventUptimeMs)
                    && (Arrays.equals(this.sourceExtension, (that instanceof LogEvent) ? ((LogEvent) that).sourceExtension : other.sourceExtension))
                    && ((this.sourceExtensionJsonProto3 == null) ? (other.sourceExtensionJsonProto3 == null) : this.sourceExtensionJsonProto3.equals(other.sourceExtensionJsonProto3))
                    && (this.timezoneOffsetSeconds == other.timezoneOffsetSeconds)
                    && ((this.networkConnectionInfo == null) ? (other.networkConnectionInfo == null) : this.networkConnectionInfo.equals(other.networkConnectionInfo));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Each step multiplies the running hash by 1000003 and XORs in the next field, so field
        // order affects the result; null fields contribute 0.
        int h$ = 1;
        h$ *= 1000003;
        // A long is folded by XORing its high and low 32-bit halves; for 4294967297 (2^32 + 1)
        // both halves are 1, giving 0.
        h$ ^= (int) ((this.eventTimeMs >>> 32) ^ this.eventTimeMs);
        h$ *= 1000003;
        h$ ^= ((this.eventCode == null) ? 0 : this.eventCode.hashCode());
        h$ *= 1000003;
        h$ ^= (int) ((this.eventUptimeMs >>> 32) ^ this.eventUptimeMs);
        h$ *= 1000003;
        // Hashing the array content keeps hashCode consistent with the Arrays.equals test in
        // equals.
        h$ ^= Arrays.hashCode(this.sourceExtension);
        h$ *= 1000003;
        h$ ^= ((this.sourceExtensionJsonProto3 == null) ? 0 : this.sourceExtensionJsonProto3.hashCode());
        h$ *= 1000003;
        h$ ^= (int) ((this.timezoneOffsetSeconds >>> 32) ^ this.timezoneOffsetSeconds);
        h$ *= 1000003;
        h$ ^= ((this.networkConnectionInfo == null) ? 0 : this.networkConnectionInfo.hashCode());
        return h$;
    }

}
