/*
 * Receives the result of a font retrieval for a TextAppearance, marks its font resolved on success
 * or failure, and forwards the typeface or failure reason to the listener.
 */
package unnamed;

import android.graphics.Typeface;

public final class FontLoadCallback extends FontCallbackBase {
    public final TextAppearance owner;
    public final CrashReportUtils listener;

    public FontLoadCallback(TextAppearance owner, CrashReportUtils listener) {
        super(0);
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onRetrievalFailed(int reason) {
        owner.fontResolved = true;
        listener.onStatusChanged(reason);
    }

    @Override
    public void onTypefaceRetrieved(Typeface updatedTypeface) {
        TextAppearance owner = this.owner;
        // Applies the owner's textStyle to the retrieved face.
        owner.typeface = Typeface.create(updatedTypeface, owner.textStyle);
        owner.fontResolved = true;
        listener.onFontLoaded(owner.typeface, false);
    }
}
