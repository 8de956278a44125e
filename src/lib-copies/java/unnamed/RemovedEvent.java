/*
 * Event that carries one removed ItemModel and renders it as "Removed[" plus the item's own string
 * plus "]".
 */
package unnamed;

public final class RemovedEvent {

  public RemovedEvent(ItemModel itemModel) {
    item = itemModel;
  }

  @Override
  public final String toString() {
    return "Removed[" + item + "]";
  }

  public final ItemModel item;

}
