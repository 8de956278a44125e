/*
 * Computes its value on each get(): it reads a fresh list from sourceList and resolves it with the
 * session config id through the owner's preconditions2, which fails with NullPointerException if
 * that object is null.
 */
package unnamed;

import java.util.List;

public final class TemplateValueSupplier implements BackCallbackHandler {
    public final TemplateContext owner;
    public final ListProvider sourceList;
    public final Session request;

    public TemplateValueSupplier(TemplateContext owner, ListProvider sourceList, Session request) {
        this.owner = owner;
        this.sourceList = sourceList;
        this.request = request;
    }

    @Override
    public final Object get() {
        Preconditions2 preconditions2 = this.owner.preconditions;
        preconditions2.getClass();
        List list = this.sourceList.getList();
        return preconditions2.resolve(this.request.config.id, list);
    }
}
