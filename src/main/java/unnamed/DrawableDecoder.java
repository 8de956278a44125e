package unnamed;

import android.content.res.Resources;

/**
 * Opens a resource as data of one class, and closes that data after use.
 */
public interface DrawableDecoder {
    Class getDataClass();

    void close(Object data);

    Object open(Resources resources, int resourceId, Resources.Theme theme);
}
