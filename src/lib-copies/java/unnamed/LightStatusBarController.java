/*
 * Switches a window's status bar between light and dark icons through the decor view's system UI
 * visibility bit 8192, and reports the current state from that same bit.
 */
package unnamed;

import android.view.View;
import android.view.Window;

public class LightStatusBarController extends FontCallbackBase {
    public final Window window;
    
    public LightStatusBarController(Window window, SettingsValueProvider settingsValueProvider) {
        super(0);
        this.window = window;
    }
    
    @Override
    public final void setLightStatusBar(boolean isLight) {
        if (isLight) {
            // Drop translucent status, draw the system bar background and request dark status bar icons
            this.window.clearFlags(67108864);
            this.window.addFlags(Integer.MIN_VALUE);
            View decorView = this.window.getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | 8192);
        } else {
            // Turning the light mode off clears only bit 8192; the window flags changed in the
            // other branch stay as they are.
            this.clearSystemUiFlags(8192);
        }
    }
    
    public final void clearSystemUiFlags(int flags) {
        View decorView = this.window.getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~flags);
    }
    
    @Override
    public final boolean isLightStatusBar() {
        View decorView = this.window.getDecorView();
        // True only while bit 8192 is set on the decor view.
        return (decorView.getSystemUiVisibility() & 8192) != 0;
    }
}
