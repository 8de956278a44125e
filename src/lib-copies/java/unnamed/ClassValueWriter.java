/*
 * Writes a value into the request builder as a tag keyed by the class given at construction.
 */
package unnamed;

public final class ClassValueWriter extends ParamHandler {
    public final Class valueClass;

    public ClassValueWriter(Class valueClass) {
        this.valueClass = valueClass;
    }

    @Override
    public final void writeValue(RequestAssembler gen, Object value) {
        Class valClass = valueClass;
        gen.requestBuilder.tag(valClass, value);
    }
}
