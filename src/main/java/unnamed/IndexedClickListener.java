package unnamed;

import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import androidx.core.view.accessibility.AccessibilityViewCommand;
import androidx.fragment.app.FragmentResultListener;

import com.dranomex.leader.eventreg.login.LoginActivity;
import com.google.android.material.sidesheet.SideSheetBehavior;

/**
 * Passes a fixed index to its target, either on a fragment result or on a view command.
 */
public final class IndexedClickListener
implements FragmentResultListener, AccessibilityViewCommand, View.OnClickListener {

	/**
	 * Holds item index.
	 */
	public final int index;

	/**
	 * Holds the target: a holder of the program items fragment or a side sheet behavior.
	 */
	public final Object target;

	/**
	 * Creates new instance of {@link IndexedClickListener}.
	 *
	 * @param index The item index.
	 *
	 * @param target The target to pass the index to.
	 */
	public IndexedClickListener(int index, Object target) {
		this.target = target;
		this.index = index;
	}

	@Override
	public void onFragmentResult(String requestKey, Bundle result) {
		// Fragment-result path. The target must be a MultiTypeHolder whose secondary is the
		// program items fragment, or the cast throws.
		ExpoProgramItemsFragment fragment = (ExpoProgramItemsFragment) ((MultiTypeHolder) target).secondary;
		fragment.adapter.notifyItemChanged(index);
	}

	@Override
	public boolean perform(View view, CommandArguments arguments) {
		((SideSheetBehavior) target).setState(index);
		return true;
	}

	/**
	 * Click path (index 11, the login screen's eye button): shows the typed password, or hides it
	 * again, keeping the cursor at its end.
	 */
	@Override
	public void onClick(View view) {
		LoginActivity activity = (LoginActivity) target;
		boolean hidden = activity.passwordEditText.getTransformationMethod() instanceof PasswordTransformationMethod;
		activity.passwordEditText.setTransformationMethod(hidden ? null : PasswordTransformationMethod.getInstance());
		activity.passwordEditText.setSelection(activity.passwordEditText.getText().length());
	}
}
