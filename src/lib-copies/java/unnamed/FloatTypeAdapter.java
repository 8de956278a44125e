/*
 * Converts JSON numbers to and from Float, and passes null through as JSON null in both
 * directions.
 */
package unnamed;

public class FloatTypeAdapter extends ObjectEncoder {
    @Override
    public final Object read(JsonInput input) {
        // 9 is the null token
        if (input.peek() == 9) {
            input.nextNull();
            return null;
        }
        return Float.valueOf((float) input.nextDouble());
    }

    @Override
    public final void write(cv writer, Object value) {
        Number number = (Number) value;
        if (number == null) {
            writer.nullValue();
            return;
        }
        float v = number.floatValue();
        // Any other Number, such as a Double, is replaced by its float value, so the writer always
        // receives a Float.
        if (!(number instanceof Float)) {
            number = Float.valueOf(v);
        }
        writer.value(number);
    }
}
