/*
 * Holds a copy of a list plus a group id. Equality and hashing look only at the list, so two
 * groups with equal items but different ids are equal. The copy keeps later edits to the caller's
 * list out of the group.
 */
package unnamed;

import java.util.ArrayList;

public final class ItemGroup {

    public final ArrayList items;
    public final int groupId;

    public ItemGroup(ArrayList newItems, int groupId) {
        items = new ArrayList(newItems);
        this.groupId = groupId;
    }

    @Override
    public final boolean equals(Object mixedObject) {
        if (mixedObject instanceof ItemGroup) {
            var item = (ItemGroup)mixedObject;
            return items.equals(item.items);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return items.hashCode() ^ Boolean.FALSE.hashCode();
    }

    @Override
    public final String toString() {
        return new StringBuilder("{ ").append(items).append(" }").toString();
    }
}
