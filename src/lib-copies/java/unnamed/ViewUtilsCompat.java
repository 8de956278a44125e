/*
 * Static view helpers that forward to an implementation picked once, when the class loads, by SDK
 * level: ViewUtilsApi29 on API 29 and up, ViewUtilsApi otherwise.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;

public abstract class ViewUtilsCompat {
   public static ViewUtilsApi impl;
   public static final PropertyCompat TRANSLATION_ALPHA;
   static {
      if(Build.VERSION.SDK_INT >= 29) {
         impl = new ViewUtilsApi29();
      } else {
         impl = new ViewUtilsApi();
      }
      // TRANSLATION_ALPHA is a Float property named translationAlpha, built with index 5.
      TRANSLATION_ALPHA = new PropertyCompat(5, Float.class, "translationAlpha");
      new PropertyCompat(6, Rect.class, "clipBounds");
   }

   public static void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
      impl.setLeftTopRightBottom(view, left, top, right, bottom);
   }

   public static void setTransitionVisibility(View view, int visibility) {
      // The visibility value reaches setViewFlags unchanged.
      impl.setViewFlags(view, visibility);
   }
}
