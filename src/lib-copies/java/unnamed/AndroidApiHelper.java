/*
 * Static helpers that each forward one call to an Android platform API. They cover marking a job
 * builder as expedited, creating a ContentInfo builder from a ClipData and source and setting its
 * flags, link URI and extras, and reading the top-left or top-right rounded corner from window
 * insets.
 */
package unnamed;

import android.app.job.JobInfo;
import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;
import android.view.RoundedCorner;
import android.view.WindowInsets;

public abstract class AndroidApiHelper {
  // calls setExpedited(true) for the builder
  public static void setExpedited(JobInfo.Builder builder) {
    builder.setExpedited(true);
  }

  // calls ContentInfo.Builder(ClipData, int)
  public static ContentInfo.Builder createContentInfoBuilder(ClipData clip, int source) {
    return new ContentInfo.Builder(clip, source);
  }

  public static void setFlags(ContentInfo.Builder builder, int flags) {
    builder.setFlags(flags);
  }

  public static void setLinkUri(ContentInfo.Builder builder, Uri uri) {
    builder.setLinkUri(uri);
  }

  public static void setExtras(ContentInfo.Builder builder, Bundle extras) {
    builder.setExtras(extras);
  }

  /**
   * The platform returns null for a corner it does not report, and that null is passed straight
   * back to the caller.
   */
  public static RoundedCorner getTopLeftCorner(WindowInsets insets) {
    return insets.getRoundedCorner(RoundedCorner.POSITION_TOP_LEFT);
  }

  public static RoundedCorner getTopRightCorner(WindowInsets insets) {
    return insets.getRoundedCorner(RoundedCorner.POSITION_TOP_RIGHT);
  }
}
