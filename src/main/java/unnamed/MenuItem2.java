package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.dranomex.leader.eventreg.R;

/**
 * One entry of a menu: its kind, titles, visibility codes for Russian (titleRu) and for the other
 * languages (titleEn, 0 = as for Russian; see BundleUtils.parseVisibility), icon name, width in
 * grid columns (of 12) and background colour ("#rrggbb").
 */
public final class MenuItem2 {
    public final MenuItem3 type;
    public final LocalizedTitles title;
    public final int titleRu;
    public final int titleEn;
    public final String icon;
    public final int columns;
    public final String colorHex;

    public MenuItem2(MenuItem3 type, LocalizedTitles title, int titleRu, int titleEn, String icon, int columns, String colorHex) {
        this.type = type;
        this.title = title;
        this.titleRu = titleRu;
        this.titleEn = titleEn;
        this.icon = icon;
        this.columns = columns;
        this.colorHex = colorHex;
    }

    /** The drawable named by the configured icon, else the kind's own icon. */
    public int getIconRes(Context context) {
        if (!TextUtils.isEmpty(icon)) {
            int res = context.getResources().getIdentifier(icon, "drawable", context.getPackageName());
            if (res != 0) {
                return res;
            }
        }
        return type.getIconRes();
    }

    /** The background of an entry with no colour of its own: the menu cell's card colour. */
    public int getBackgroundRes(Context context) {
        return R.color.card_background;
    }

    public Drawable getIcon(Context context) {
        return ContextCompat.getDrawable(context, getIconRes(context));
    }
}
