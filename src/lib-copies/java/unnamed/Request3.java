/*
 * Contract for a request with priority, response type, execution and cleanup.
 */
package unnamed;

public interface Request3 {

    int getPriority();

    Class getResponseType();

    void cancel();

    void execute(JobPriority priority, ResultCallback4 requestCallback);

    void release();
}
