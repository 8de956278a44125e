package unnamed;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.dranomex.leader.eventreg.ExpositionsActivity;

/**
 * The events screen's list: kept clear of the system bars at its bottom. The events' rows open
 * through ActionClickListener3 (kind 5); the adapter only keeps this listener with the DAO of the
 * events.
 */
public final class ExpositionListener implements OnApplyWindowInsetsListener {
    public final ExpositionsActivity activity;
    public final ExpositionDao2 dao;

    public ExpositionListener(ExpositionsActivity activity) {
        this(activity, null);
    }

    public ExpositionListener(ExpositionsActivity activity, ExpositionDao2 dao) {
        this.activity = activity;
        this.dao = dao;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), insets.bottom);
        return windowInsets;
    }
}
