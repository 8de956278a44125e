package unnamed;

/**
 * The tracer a WorkManager operation reports its trace section to (ViewTask's library case);
 * the case only checks that it is there.
 */
public interface TaskRunner {
}
