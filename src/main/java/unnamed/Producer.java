/*
 * Supplies an Object from each call to create.
 */
package unnamed;

public interface Producer {
    Object create();
}
