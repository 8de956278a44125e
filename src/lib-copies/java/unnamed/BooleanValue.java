/*
 * Wraps a primitive boolean as a script value that converts to a Boolean, to the number 0 or 1 and
 * to the text "true" or "false", compares equal only to another BooleanValue holding the same
 * flag, and answers a single script method, toString.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class BooleanValue implements ScriptValue {

   public BooleanValue(final Boolean value) {
      // A null Boolean is stored as false, so every instance holds a definite value.
      this.value = null == value ? false : value.booleanValue();
   }

   public final boolean value;

   @Override
   public String toString() {
      return String.valueOf(this.value);
   }

   @Override
   public Iterator iterator() {
      return null;
   }

   @Override
   public Boolean asBoolean() {
      return Boolean.valueOf(this.value);
   }

   @Override
   public Double asNumber() {
      // false gives 0.0 and true gives 1.0.
      return Double.valueOf(false == this.value ? 0 : 1);
   }

   @Override
   public String asString() {
      return Boolean.toString(this.value);
   }

   @Override
   public boolean equals(final Object o) {
      if (this == o) {
         return true;
      }
      if (!(o instanceof BooleanValue)) {
         return false;
      }
      return this.value == ((BooleanValue) o).value;
   }

   @Override
   public int hashCode() {
      // Hashes the same way for equal flags, which keeps hashCode consistent with equals.
      return Boolean.valueOf(this.value).hashCode();
   }

   @Override
   public ScriptValue copy() {
      return new BooleanValue(this.value);
   }

   @Override
   public ScriptValue invoke(final String name, final ComponentContainer globalConfig, final ArrayList parameters) {
      if ("toString".equals(name)) {
         return new StringValue(Boolean.toString(this.value));
      } else {
         // Any other method name fails; for a true value and the name "length" the message reads
         // "true.length is not a function."
         throw new IllegalArgumentException(Boolean.toString(this.value) + "."
                  + name + " is not a function.");
      }
   }
}
