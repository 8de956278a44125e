/*
 * Converts Boolean values to and from a JSON token stream, passing JSON null through as a Java
 * null in both directions.
 */
package unnamed;

public class BooleanTypeAdapter extends ValueAdapter {
    @Override
    public final Object read(JsonInput jsonReader) {
        // Token 9 marks a JSON null.
        if (jsonReader.peek() == 9) {
            jsonReader.skipNull();
            return null;
        } else {
            return Boolean.valueOf(jsonReader.readValue());
        }
    }

    @Override
    public final void write(JsonOutput writer, Object object) {
        Boolean value = (Boolean) object;
        // Non-null values are written with Boolean.toString, so only true or false appear.
        String repr = value == null ? "null" : object.toString();
        writer.writeValue(repr);
    }
}
