package unnamed;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

/**
 * Wires the title bar of the meets screen: a tap on the bar or on its navigation icon goes back.
 */
public final class ToolbarController implements View.OnClickListener {
    public final Activity activity;
    public final Toolbar toolbar;

    public ToolbarController(Activity activity, Toolbar toolbar) {
        this.activity = activity;
        this.toolbar = toolbar;
        toolbar.setOnClickListener(this);
        toolbar.setNavigationOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }
}
