/*
 * Property reference to getClassSimpleName whose value is the simple class name of the bound
 * receiver. Equality and hashing use the owner class, name and signature; equality also compares
 * the receiver. Equality with other reflection objects, and toString, defer to the origin that
 * resolveOrigin returns and caches in reflected.
 */
package unnamed;

public final class SimpleNameProperty extends PropertyReferenceBase implements BackCallbackHandler, KCallableReflection {
    public final boolean isUnbound;

    public SimpleNameProperty(ItemModel owner) {
        super(owner, ActionBarHolder.class, "classSimpleName", "getClassSimpleName(Ljava/lang/Object;)Ljava/lang/String;", true);
        this.isUnbound = false;
    }

    @Override // unnamed.BackCallbackHandler
    public final Object getSimpleName2() {
        return this.receiver.getClass().getSimpleName();
    }

    /**
     * The constructor always sets isUnbound to false, so the result comes from reflected. When
     * that is null, this object is stored there, and later calls return the cached value.
     */
    public final KCallableReflection resolveOrigin() {
        if (this.isUnbound) {
            return this;
        }
        KCallableReflection kCallableReflection = this.reflected;
        if (kCallableReflection == null) {
            zj1.a.getClass();
            this.reflected = this;
            return this;
        }
        return kCallableReflection;
    }

    @Override // unnamed.PropertyReferenceBase
    public final boolean equals(Object obj) {
        if (obj != this) {
            if (obj instanceof SimpleNameProperty) {
                SimpleNameProperty simpleNameProperty = (SimpleNameProperty) obj;
                if (getOwnerClass().equals(simpleNameProperty.getOwnerClass()) && this.name.equals(simpleNameProperty.name) && this.signature.equals(simpleNameProperty.signature) && FileUtils.areEqual(this.receiver, simpleNameProperty.receiver)) {
                    return true;
                }
            } else if (obj instanceof KCallableReflection) {
                // A different KCallableReflection is compared against this reference's resolved
                // origin rather than field by field.
                return obj.equals(resolveOrigin());
            }
            return false;
        }
        return true;
    }

    @Override // unnamed.PropertyReferenceBase
    public final int hashCode() {
        // The receiver is left out, which still keeps hashes equal for equal objects, since
        // equality needs the same owner, name and signature.
        return this.signature.hashCode() + ((this.name.hashCode() + (getOwnerClass().hashCode() * 31)) * 31);
    }

    @Override // unnamed.PropertyReferenceBase
    public final String toString() {
        KCallableReflection origin = resolveOrigin();
        // The origin differs from this only when reflected holds another object; the fallback text
        // then names only the property.
        if (origin != this) {
            return origin.toString();
        }
        return StringUtils2.describe(new StringBuilder("property "), this.name, " (Kotlin reflection is not available)");
    }
}
