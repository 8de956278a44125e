package unnamed;

import android.content.ClipData;
import android.view.ContentInfo;

/**
 * Content handed to a view, read through the platform's ContentInfo.
 */
public interface ContentInfoSource {
    ContentInfo getContentInfo();

    int getSource2();

    int getFlags2();

    ClipData getClip2();
}
