/*
 * Reads a text appearance style into fields once at construction, then resolves a Typeface and
 * applies size, colours, shadow, faked style and letter spacing to a TextPaint. applyFontToPaint
 * chooses between two paths. When isFontCached finds the font resource available, getFont loads
 * and applies it at once. Otherwise a fallback built from the family name or generic family is
 * applied immediately and fetchFont reports the real font through a callback. fontResolved marks
 * the typeface as final, after which getFont returns it without loading again.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.Log;
import android.util.TypedValue;

public final class TextAppearance {
    /**
     * Becomes true once a final typeface is known, when there is no font resource, or when loading
     * failed; from then on no load is attempted.
     */
    public boolean fontResolved = false;
    public float textSize;
    public final ColorStateList textColor;
    public final ColorStateList shadowColor;
    public final int textStyle;
    public final int fontFamily;
    public final int fontResourceId;
    public final String fontFamilyName;
    public final float shadowDx;
    public final float shadowDy;
    public final float shadowRadius;
    public final boolean hasLetterSpacing;
    public final float letterSpacing;
    public Typeface typeface;
    public TextAppearance(Context context, int id) {
        // Indices refer to positions in the StyleableAttributes.TEXT_APPEARANCE array and must
        // match its order; the colours at 4 and 5 are read but not kept.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(id, StyleableAttributes.TEXT_APPEARANCE);
        this.textSize = obtainStyledAttributes.getDimension(0, 0.0f);
        this.textColor = BitmapUtils.getColorStateList(context, obtainStyledAttributes, 3);
        BitmapUtils.getColorStateList(context, obtainStyledAttributes, 4);
        BitmapUtils.getColorStateList(context, obtainStyledAttributes, 5);
        this.textStyle = obtainStyledAttributes.getInt(2, 0);
        // Defaults to 1, which ensureTypeface maps to SANS_SERIF when nothing else yields a
        // typeface.
        this.fontFamily = obtainStyledAttributes.getInt(1, 1);
        // Font family is read from index 12 when set, otherwise from index 10
        int fontFamilyIndex = 12;
        if (!obtainStyledAttributes.hasValue(12)) {
            fontFamilyIndex = 10;
        }
        // A resource id of 0 means the style names no font resource; fetchFont then treats the
        // font as resolved at once.
        this.fontResourceId = obtainStyledAttributes.getResourceId(fontFamilyIndex, 0);
        this.fontFamilyName = obtainStyledAttributes.getString(fontFamilyIndex);
        obtainStyledAttributes.getBoolean(14, false);
        this.shadowColor = BitmapUtils.getColorStateList(context, obtainStyledAttributes, 6);
        this.shadowDx = obtainStyledAttributes.getFloat(7, 0.0f);
        this.shadowDy = obtainStyledAttributes.getFloat(8, 0.0f);
        this.shadowRadius = obtainStyledAttributes.getFloat(9, 0.0f);
        // The first TypedArray is recycled before the second is obtained, since recycled arrays go
        // back to a shared pool.
        obtainStyledAttributes.recycle();
        TypedArray obtainStyledAttributes2 = context.obtainStyledAttributes(id, StyleableAttributes.LETTER_SPACING);
        this.hasLetterSpacing = obtainStyledAttributes2.hasValue(0);
        this.letterSpacing = obtainStyledAttributes2.getFloat(0, 0.0f);
        obtainStyledAttributes2.recycle();
    }

    /**
     * Fallback chain: an existing typeface is kept; otherwise one is created from fontFamilyName
     * with textStyle; if still null, the generic family from fontFamily (1 sans serif, 2 serif, 3
     * monospace, anything else default) is created with textStyle.
     */
    public final void ensureTypeface() {
        Typeface typeface = this.typeface;
        int i = this.textStyle;
        if (typeface == null) {
            String str = this.fontFamilyName;
            if (str != null) {
                this.typeface = Typeface.create(str, i);
            }
        }
        if(this.typeface == null){
            switch(this.fontFamily) {
                case 1:
                    this.typeface = Typeface.SANS_SERIF;
                    break;
                case 2:
                    this.typeface = Typeface.SERIF;
                    break;
                case 3:
                    this.typeface = Typeface.MONOSPACE;
                    break;
                default:
                    this.typeface = Typeface.DEFAULT;
                    break;
            }
            this.typeface = Typeface.create(this.typeface, i);
        }
    }

    /**
     * Synchronous load of the font resource, skipped for restricted contexts. Not-found and
     * unsupported errors are dropped quietly, and other exceptions are logged. ensureTypeface then
     * fills any gap, so the result comes from the fallback chain when loading yields nothing.
     */
    public final Typeface getFont(Context context) {
        if (this.fontResolved) {
            return this.typeface;
        }
        if (!context.isRestricted()) {
            try {
                this.typeface = ThreadLocalHolder.getFont(context, this.fontResourceId);
                if (this.typeface != null) {
                    this.typeface = Typeface.create(this.typeface, this.textStyle);
                }
            } catch (UnsupportedOperationException | Resources.NotFoundException ignored) {
            } catch (Exception e) {
                Log.d("TextAppearance", "Error loading font " + this.fontFamilyName, e);
            }
        }
        ensureTypeface();
        this.fontResolved = true;
        return this.typeface;
    }
    /**
     * A typeface is set first, either from the cached font or from the fallback, so the callback
     * has something to report at once. With no font resource or an already resolved font, the
     * callback fires immediately with that typeface. Otherwise FontLoadCallback wraps the callback
     * for an asynchronous load; a restricted context gets a failure code through the wrapper.
     * Errors mark the font resolved and report a status, with 1 for not-found and -3 for anything
     * else.
     */
    public final void fetchFont(Context context, final CrashReportUtils fontCallback) {
        if (isFontCached(context)) {
            getFont(context);
        } else {
            ensureTypeface();
        }
        int resourceId = this.fontResourceId;
        if (resourceId == 0) {
            this.fontResolved = true;
        }
        if (this.fontResolved) {
            fontCallback.onFontLoaded(this.typeface, true);
            return;
        }
        try {
            FontCallbackBase wrapper = new FontLoadCallback(this, fontCallback);
            ThreadLocal threadLocal = ThreadLocalHolder.typedValueCache;
            if (context.isRestricted()) {
                wrapper.callbackFailAsync(-4);
            } else {
                ThreadLocalHolder.loadFont(context, resourceId, new TypedValue(), 0, wrapper, false, false);
            }
        } catch (Resources.NotFoundException ignored) {
            this.fontResolved = true;
            fontCallback.onStatusChanged(1);
        } catch (Exception e) {
            Log.d("TextAppearance", "Error loading font " + this.fontFamilyName, e);
            this.fontResolved = true;
            fontCallback.onStatusChanged(-3);
        }
    }
    /**
     * Probes the font loader with a null callback and the last flag set; false when there is no
     * font resource, the context is restricted, or the probe returns null.
     */
    public final boolean isFontCached(Context context) {
        Typeface typeface = null;
        int i = this.fontResourceId;
        if (i != 0) {
            ThreadLocal threadLocal = ThreadLocalHolder.typedValueCache;
            if (!context.isRestricted()) {
                typeface = ThreadLocalHolder.loadFont(context, i, new TypedValue(), 0, null, false, true);
            }
        }
        return typeface != null;
    }

    public final void applyDrawState(Context context, TextPaint textPaint, CrashReportUtils crashReportUtils) {
        applyFontToPaint(context, textPaint, crashReportUtils);
        ColorStateList colorStateList = this.textColor;
        // Colours are picked for the paint's drawableState, falling back to the list's default
        // colour when no state matches. A fixed fallback colour is used without a text colour, and
        // shadow colour 0 without a shadow colour; radius and offsets are applied either way.
        textPaint.setColor(colorStateList != null ? colorStateList.getColorForState(textPaint.drawableState, colorStateList.getDefaultColor()) : -16777216);
        ColorStateList colorStateList2 = this.shadowColor;
        int colorForState;
        if (colorStateList2 != null) {
            colorForState = colorStateList2.getColorForState(textPaint.drawableState, colorStateList2.getDefaultColor());
        } else {
            colorForState = 0;
        }
        textPaint.setShadowLayer(this.shadowRadius, this.shadowDx, this.shadowDy, colorForState);
    }

    public final void applyFontToPaint(Context context, TextPaint textPaint, CrashReportUtils crashReportUtils) {
        if (isFontCached(context)) {
            applyTypeface(context, textPaint, getFont(context));
            return;
        }
        // Paints with the fallback now so text is drawn at once; FontCallbackDelegate keeps the
        // paint and context for when fetchFont reports the loaded font.
        ensureTypeface();
        applyTypeface(context, textPaint, this.typeface);
        fetchFont(context, new FontCallbackDelegate(this, context, textPaint, crashReportUtils));
    }
    public final void applyTypeface(Context context, TextPaint textPaint, Typeface typeface) {
        // A configuration-adjusted typeface replaces the given one only when adjustTypeface
        // returns non-null.
        Typeface adjusted = Preconditions2.adjustTypeface(context.getResources().getConfiguration(), typeface);
        if (adjusted != null) {
            typeface = adjusted;
        }
        textPaint.setTypeface(typeface);
        // Fake the styles the typeface itself does not provide
        int style = (~typeface.getStyle()) & this.textStyle;
        textPaint.setFakeBoldText((style & 1) != 0);
        textPaint.setTextSkewX((style & 2) != 0 ? -0.25f : 0.0f);
        textPaint.setTextSize(this.textSize);
        // Letter spacing is set only when the style defined it, leaving the paint's own value
        // otherwise.
        if (this.hasLetterSpacing) {
            textPaint.setLetterSpacing(this.letterSpacing);
        }
    }
}
