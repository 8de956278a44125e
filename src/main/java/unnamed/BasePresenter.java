package unnamed;

import android.content.Context;

/**
 * Something shown with an image that the share dialog can load: getImageSource gives what Glide
 * loads it from (a file, a path or a URL). The base has no image; subclasses that have one say
 * where it is.
 */
public class BasePresenter {
    public Object getImageSource(Context context) {
        return null;
    }
}
