/*
 * Reflection-based adapter that builds target objects from a supplied producer and fills their
 * fields one at a time. For each field binding, that binding's own adapter reads the next value
 * from the JSON input, and the value is then assigned through reflection. convert returns its
 * argument unchanged.
 */
package unnamed;

import java.lang.reflect.Field;

public final class ReflectiveFieldAccessor extends ReflectiveAdapterBase {
    public final Producer valueSource;
    public ReflectiveFieldAccessor(Producer valueSource, FieldBindings parent) {
        super(parent); this.valueSource = valueSource;
    }

    @Override
    public final Object createValue() {
        return valueSource.create();
    }

    @Override
    public final Object convert(Object value) {
        return value;
    }

    @Override
    public final void writeField(Object target, JsonInput js, FieldBinding fieldInfo) throws IllegalAccessException {
        Field field = fieldInfo.field;
        Object fieldValue = fieldInfo.adapter.read(js);
        // A null value is not written into a primitive field.
        if (fieldValue == null && fieldInfo.isPrimitive) {
            return;
        }
        // The value has already been read at this point, so the input is consumed before a static
        // final field is rejected.
        if (fieldInfo.isStaticFinal) {
            String fieldName = GsonConstructorUtil.describe(field, false);
            throw new JsonAccessException("Cannot set value of 'static final' ".concat(fieldName));
        }
        field.set(target, fieldValue);
    }
}
