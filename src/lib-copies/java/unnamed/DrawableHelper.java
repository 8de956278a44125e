/*
 * Static pass-throughs to Drawable and TypedArray methods, so callers can inflate drawables from
 * XML against a theme and read a typed array's changing-configuration mask.
 */
package unnamed;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class DrawableHelper {
   public static Drawable createFromXml(Resources resources, XmlPullParser parser, AttributeSet attrs, Resources.Theme theme) throws IOException, XmlPullParserException {
      // Unlike Drawable.createFromXml, createFromXmlInner expects the parser to already sit on the
      // drawable's start tag.
      return Drawable.createFromXmlInner(resources, parser, attrs, theme);
   }

   public static int getChangingConfigurations(TypedArray array) {
      return array.getChangingConfigurations();
   }

   public static void inflate(Drawable drawable, Resources resources, XmlPullParser parser, AttributeSet attrs, Resources.Theme theme) throws IOException, XmlPullParserException {
      drawable.inflate(resources, parser, attrs, theme);
   }
}
