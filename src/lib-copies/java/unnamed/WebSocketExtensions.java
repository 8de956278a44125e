/*
 * Immutable value holding per-message-deflate extension settings: the flag itself, optional client
 * and server window bits, the two no-context-takeover flags and an unknownValues flag. equals,
 * hashCode and toString each cover all six fields.
 */
package unnamed;

public final class WebSocketExtensions {

    public final boolean perMessageDeflate;

    /**
     * May be null; equals compares it through HashUtil.areEqual, and hashCode counts null as 0.
     */
    public final Integer clientMaxWindowBits;

    public final boolean clientNoContextTakeover;

    public final Integer serverMaxWindowBits;

    public final boolean serverNoContextTakeover;

    public final boolean unknownValues;

    public WebSocketExtensions(boolean z, Integer num, boolean z2, Integer num2, boolean z3, boolean z4) {
        this.perMessageDeflate = z;
        this.clientMaxWindowBits = num;
        this.clientNoContextTakeover = z2;
        this.serverMaxWindowBits = num2;
        this.serverNoContextTakeover = z3;
        this.unknownValues = z4;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WebSocketExtensions)) {
            return false;
        }
        WebSocketExtensions webSocketExtensions = (WebSocketExtensions) obj;
        // Fields are compared in declaration order, and the method returns false at the first one
        // that differs.
        if (this.perMessageDeflate != webSocketExtensions.perMessageDeflate) {
            return false;
        }
        if (!HashUtil.areEqual(this.clientMaxWindowBits, webSocketExtensions.clientMaxWindowBits)) {
            return false;
        }
        if (this.clientNoContextTakeover != webSocketExtensions.clientNoContextTakeover) {
            return false;
        }
        if (!HashUtil.areEqual(this.serverMaxWindowBits, webSocketExtensions.serverMaxWindowBits)) {
            return false;
        }
        if (this.serverNoContextTakeover != webSocketExtensions.serverNoContextTakeover) {
            return false;
        }
        if (this.unknownValues == webSocketExtensions.unknownValues) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false. Each later field
        // is combined as h * 31 + next. For example, perMessageDeflate true with
        // clientMaxWindowBits 15 gives 1231 * 31 + 15 = 38176 before the next step.
        int i = (this.perMessageDeflate ? 1231 : 1237) * 31;
        Integer num = this.clientMaxWindowBits;
        int i2 = 0;
        if (num == null) {
            // A null window value is boxed as 0, whose hash is 0, so null and 0 hash alike even
            // though equals tells them apart.
            num = 0;
        }
        int hashCode = (((i + num.hashCode()) * 31) + (this.clientNoContextTakeover ? 1231 : 1237)) * 31;
        Integer num2 = this.serverMaxWindowBits;
        if (num2 != null) {
            i2 = num2.hashCode();
        }
        return ((((hashCode + i2) * 31) + (this.serverNoContextTakeover ? 1231 : 1237)) * 31) + (this.unknownValues ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        // Absent Integer fields print as "null", because StringBuilder.append(Object) writes that
        // text for a null reference.
        StringBuilder sb = new StringBuilder();
        sb.append("WebSocketExtensions(perMessageDeflate=");
        sb.append(this.perMessageDeflate);
        sb.append(", clientMaxWindowBits=");
        sb.append(this.clientMaxWindowBits);
        sb.append(", clientNoContextTakeover=");
        sb.append(this.clientNoContextTakeover);
        sb.append(", serverMaxWindowBits=");
        sb.append(this.serverMaxWindowBits);
        sb.append(", serverNoContextTakeover=");
        sb.append(this.serverNoContextTakeover);
        sb.append(", unknownValues=");
        sb.append(this.unknownValues);
        sb.append(')');
        return sb.toString();
    }
}
