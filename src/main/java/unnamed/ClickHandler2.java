/*
 * One click listener class serves several buttons of CompanyDetailsFragment, with action choosing
 * the effect: expanding the description, dialing the company phone, composing mail, or opening the
 * map with the exhibitor in the second, third or fourth argument of openMapForObjects and then
 * dismissing the fragment.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

public final class ClickHandler2 implements View.OnClickListener {
	public final int action;
	public final CompanyDetailsFragment fragment;

	public ClickHandler2(CompanyDetailsFragment f, int i) {
		this.action = i;
		this.fragment = f;
	}

	@Override // android.view.View.OnClickListener
	public final void onClick(View view) {
		int i = this.action;
		CompanyDetailsFragment f = this.fragment;
		switch (i) {
			case 0:
				TextView descriptionTextView = f.descriptionTextView;
				// Animating maxLines up to the text's full line count over 300 ms reveals the
				// whole description; the clicked expand view is then hidden.
				ObjectAnimator.ofInt(descriptionTextView, "maxLines", descriptionTextView.getLineCount()).setDuration(300L).start();
				view.setVisibility(View.GONE);
				break;
			case 1:
				Intent callIntent = new Intent("android.intent.action.DIAL");
				callIntent.setData(Uri.parse("tel:" + f.company.phone));
				f.context.startActivity(callIntent);
				break;
			case 2:
				try {
					f.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("mailto:" + f.company.email)));
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 3:
				MainFragmentInterface mainFragmentInterface = f.host;
				if (mainFragmentInterface != null) {
					mainFragmentInterface.openMapForObjects(true, f.exhibitor, null, null);
				}
				f.dismiss();
				break;
			case 4:
				f.host.openMapForObjects(true, null, f.exhibitor, null);
				f.dismiss();
				break;
			default:
				f.host.openMapForObjects(true, null, null, f.exhibitor);
				f.dismiss();
				break;
		}
	}
}
