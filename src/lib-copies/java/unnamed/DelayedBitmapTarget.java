/*
 * Image target that keeps a delivered bitmap and then sends itself to a Handler as message 1 at a
 * set time, so the handler reads the bitmap from this object.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;

public final class DelayedBitmapTarget extends ImageTarget {
  public final Handler handler;
  public final int index;
  public Bitmap bitmap;
  public final long targetTime;

  public DelayedBitmapTarget(Handler handler, int index, long targetTime) {
    this.handler = handler;
    this.index = index;
    this.targetTime = targetTime;
  }

  @Override
  public final void clearImage(Drawable drawable) {
    // When the image is cleared, the target stops holding the earlier bitmap.
    this.bitmap = null;
  }

  @Override
  public final void showResource(Object obj) {
    this.bitmap = (Bitmap) obj;
    Handler handler = this.handler;
    // targetTime is an absolute time on the uptime clock that sendMessageAtTime uses, not a delay;
    // a time already past is delivered as soon as possible.
    handler.sendMessageAtTime(handler.obtainMessage(1, this), this.targetTime);
  }
}
