/*
 * Static helpers that return the content authorities and content URIs whose change triggered a
 * job, read from its JobParameters. Either may be null when the job was not started by a content
 * change.
 */
package unnamed;

import android.app.job.JobParameters;
import android.net.Uri;

public abstract class JobTriggerUtil {
    public static String[] getTriggeredAuthorities(JobParameters jobParameters) {
        String[] triggeredContentAuthorities = jobParameters.getTriggeredContentAuthorities();
        return triggeredContentAuthorities;
    }

    public static Uri[] getTriggeredContentUris(JobParameters jobParameters) {
        Uri[] triggeredContentUris = jobParameters.getTriggeredContentUris();
        return triggeredContentUris;
    }
}
