/*
 * Abstract subtype of BaseTask that declares no members.
 */
package unnamed;

public abstract class BaseWorkerTask extends BaseTask {
}
