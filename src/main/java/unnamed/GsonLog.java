package unnamed;

import android.hardware.Camera;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.journeyapps.barcodescanner.camera.CameraParametersCallback;

import java.util.List;

/**
 * Callbacks of the scan screens; kind picks the job: 1 the camera of the general scanner, once
 * open, focuses continuously when it can; 2 the scan toggle of the registration scanner keeps
 * clear of the system bars, 20 dp above the bottom one.
 */
public final class GsonLog implements CameraParametersCallback, OnApplyWindowInsetsListener {
    public final int kind;

    public GsonLog(int kind) {
        this.kind = kind;
    }

    @Override
    public final Camera.Parameters changeCameraParameters(Camera.Parameters parameters) {
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        return parameters;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20.0f, view.getResources().getDisplayMetrics());
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.leftMargin = insets.left;
        params.rightMargin = insets.right;
        params.bottomMargin = insets.bottom + margin;
        view.setLayoutParams(params);
        return WindowInsetsCompat.CONSUMED;
    }
}
