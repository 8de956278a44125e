/*
 * Reaches InputMethodManager state through three Field objects the caller passes in, one per
 * accessor. Each method turns IllegalAccessException into a neutral result, false or null.
 * getInputView also returns null when the field's value is not a View.
 */
package unnamed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

public final class ReflectiveImeAccessor extends InputMethodAccessor {
    public final Field serviceField;
    public final Field servedViewField;
    public final Field clearableField;

    public ReflectiveImeAccessor(Field serviceField, Field servedViewField, Field clearableField) {
        this.serviceField = serviceField;
        this.servedViewField = servedViewField;
        this.clearableField = clearableField;
    }

    @Override
    public final boolean isActive(InputMethodManager imm) {
        try {
            this.clearableField.set(imm, null);
            return true;
        } catch (IllegalAccessException e) {
            return false;
        }
    }

    @Override
    public final Object getInputBinding(InputMethodManager imm) {
        try {
            return this.serviceField.get(imm);
        } catch (IllegalAccessException e) {
            return null;
        }
    }

    @Override
    public final View getInputView(InputMethodManager imm) {
        try {
            return (View) this.servedViewField.get(imm);
        } catch (IllegalAccessException | ClassCastException e) {
            return null;
        }
    }
}
