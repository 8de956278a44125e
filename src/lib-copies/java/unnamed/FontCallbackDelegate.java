/*
 * Wraps another font callback. When a font loads, it applies the typeface to the stored paint
 * through TextAppearance using the stored context, then passes the typeface and flag on. Status
 * changes go straight to the delegate.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

public final class FontCallbackDelegate extends CrashReportUtils {
    public final Context context;
    public final CrashReportUtils delegate;
    public final TextPaint paint;
    public final TextAppearance applier;

    public FontCallbackDelegate(TextAppearance applier, Context context, TextPaint paint, CrashReportUtils delegate) {
        this.applier = applier;
        this.context = context;
        this.paint = paint;
        this.delegate = delegate;
    }

    @Override
    public final void onStatusChanged(int reason) {
        this.delegate.onStatusChanged(reason);
    }

    @Override
    public final void onFontLoaded(Typeface typeface, boolean fontLoaded) {
        // The paint is updated before the delegate is notified, so the delegate already sees the
        // new typeface on it.
        this.applier.applyTypeface(this.context, this.paint, typeface);
        this.delegate.onFontLoaded(typeface, fontLoaded);
    }
}
