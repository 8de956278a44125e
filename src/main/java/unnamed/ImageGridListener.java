/*
 * Serves a GalleryFragment in two ways. A tapped image index opens ImageUrlActivity with the
 * gallery title, the index, the expo id and the database name as extras. Window insets become
 * margins: the system-bar size plus 20dp on the left, bottom and right. The fragment supplies the
 * context, repository and resources for both.
 */
package unnamed;

import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.dranomex.leader.eventreg.ImageUrlActivity;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.graphics.Insets;

public final class ImageGridListener implements ImageSelectionListener, OnApplyWindowInsetsListener {
    public final GalleryFragment fragment;

    public ImageGridListener(GalleryFragment galleryFragment) {
        this.fragment = galleryFragment;
    }

    @Override
    public void onImageSelected(int i) {
        GalleryFragment galleryFragment = this.fragment;
        Intent intent = new Intent(galleryFragment.context, ImageUrlActivity.class);
        // The title comes from the repository given the AppSettings2 singleton, which getInstance
        // creates on its first call with a context.
        intent.putExtra("title", galleryFragment.galleryRepository.getTitle(AppSettings2.getInstance(galleryFragment.context)));
        intent.putExtra("index", i);
        intent.putExtra("expoId", galleryFragment.galleryRepository.expoId);
        intent.putExtra("userGuid", galleryFragment.mainInterface.getDatabaseName());
        galleryFragment.startActivity(intent);
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        Insets systemBarsInsets = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.systemBars());
        // This is 20dp in pixels. For example, density 2.0 gives 40. intValue
        // truncates any fraction.
        int intValue = Float.valueOf(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20.0f, this.fragment.getResources().getDisplayMetrics())).intValue();
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        marginLayoutParams.leftMargin = systemBarsInsets.left + intValue;
        marginLayoutParams.bottomMargin = systemBarsInsets.bottom + intValue;
        // The top margin is left unchanged. For example, a 48px bottom bar at density 2.0 gives a
        // bottom margin of 48 + 40 = 88.
        marginLayoutParams.rightMargin = intValue + systemBarsInsets.right;
        view.setLayoutParams(marginLayoutParams);
        // Returning CONSUMED passes no insets on, so children of this view see none.
        return WindowInsetsCompat.CONSUMED;
    }
}
