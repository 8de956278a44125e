/*
 * Reads a JSON value as a string, returning null for a null token and turning a boolean into
 * "true" or "false". Writes by casting the value to String and passing it to out.R.
 */
package unnamed;

public class StringTypeAdapter extends ObjectEncoder {
    @Override
    public final Object read(JsonInput in) {
        int peek = in.peek();
        // 9 is the null token, 8 the boolean token
        if (peek == 9) {
            in.nextNull();
            return null;
        } else if (peek == 8) {
            return Boolean.toString(in.nextBoolean());
        } else {
            return in.nextString();
        }
    }

    @Override
    public final void write(cv0 out, Object value) {
        out.R((String) value);
    }
}
