package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

/**
 * The QR code of a contact card (kind 1, the user's MECARD): the caller sets contents and format
 * and marks it encoded; encodeAsBitmap draws it with zxing's QRCodeWriter.
 */
public final class PoolState {
    /** Width and height of the drawn code in pixels; the image view scales it. */
    public static final int SIZE = 600;

    public final int kind;
    public Object contents;
    public Object format;
    public boolean encoded;

    public PoolState(int kind) {
        this.kind = kind;
    }

    /** The text without surrounding blanks, or null when nothing is left. */
    public static String trim(String s) {
        if (s == null) {
            return null;
        }
        String result = s.trim();
        return result.isEmpty() ? null : result;
    }

    /** Escapes the characters MECARD fields reserve (\ ; , : and ") with a backslash. */
    public static String escapeMecard(String input) {
        if (input == null || (input.indexOf(':') < 0 && input.indexOf(';') < 0 && input.indexOf(',') < 0
                && input.indexOf('\\') < 0 && input.indexOf('"') < 0)) {
            return input;
        }
        StringBuilder result = new StringBuilder(input.length() + 8);
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            if (c == ':' || c == ';' || c == ',' || c == '\\' || c == '"') {
                result.append('\\');
            }
            result.append(c);
        }
        return result.toString();
    }

    /** The code in black on white, or null when nothing was encoded. */
    public final Bitmap encodeAsBitmap() throws WriterException {
        if (!this.encoded) {
            return null;
        }
        String text = (String) this.contents;
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        BitMatrix matrix = new QRCodeWriter().encode(text, (BarcodeFormat) this.format, SIZE, SIZE, hints);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                pixels[offset + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
