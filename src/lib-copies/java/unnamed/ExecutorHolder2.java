/*
 * Abstract Context2 base holding one static ObjectPool built with 8.
 */
package unnamed;

public abstract class ExecutorHolder2 implements Context2 {
    public static final ObjectPool sharedPool = new ObjectPool(8);

}
