package unnamed;

import android.view.View;

/**
 * A tap on the logo of a linked company (kind 1): tells the adapter's listener its position.
 */
public final class CompanyClickListener implements View.OnClickListener {
    public final LinkedCompanyAdapter adapter;
    public final int position;
    public final int kind;

    public CompanyClickListener(LinkedCompanyAdapter adapter, int position, int kind) {
        this.adapter = adapter;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        this.adapter.listener.onImageSelected(this.position);
    }
}
