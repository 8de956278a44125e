package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * Base of the app's fragments. Each lifecycle method calls the form the subclasses override: the
 * view methods without their saved state, and the short names (D onAttach, F onCreate,
 * I onCreateView, U onViewCreated, B onActivityCreated, Q onResume, O onPause, L onDetach,
 * J onDestroy, H onCreateOptionsMenu, N onOptionsItemSelected, C onActivityResult). A statistics
 * entry for screenName (with screenObjectId) is recorded on each resume.
 */
public class BaseFragment2 extends Fragment {

    /** Set by the short-named lifecycle methods in place of calling their super method. */
    public boolean N;
    /** The arguments, as setArguments last set them. */
    public Bundle arguments;

    public String screenName;
    public Long screenObjectId;

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        arguments = args;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        D(context);
    }

    public void D(Context context) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        F(savedInstanceState);
    }

    public void F(Bundle savedInstanceState) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateView(inflater, container);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return I(inflater, container);
    }

    public View I(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewCreated(view);
    }

    public void onViewCreated(View view) {
        U(view);
    }

    public void U(View view) {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        B();
    }

    public void B() {
    }

    @Override
    public void onResume() {
        super.onResume();
        Q();
        TypedHolder statistics = TypedHolder.sharedUploader;
        if (screenName != null && statistics != null) {
            statistics.recordEvent(screenName, "open", screenObjectId, null);
        }
    }

    public void Q() {
    }

    @Override
    public void onPause() {
        super.onPause();
        O();
    }

    public void O() {
    }

    @Override
    public void onDetach() {
        super.onDetach();
        L();
    }

    public void L() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        J();
    }

    public void J() {
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        H(menu, inflater);
    }

    public void H(Menu menu, MenuInflater inflater) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return N(item);
    }

    public boolean N(MenuItem item) {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        C(requestCode, resultCode, data);
    }

    public void C(int requestCode, int resultCode, Intent data) {
    }

    public final FragmentActivity o() {
        return getActivity();
    }

    public final FragmentManager p() {
        return getChildFragmentManager();
    }

    public final Context q() {
        return requireContext();
    }

    public final FragmentManager s() {
        return getParentFragmentManager();
    }

    public final Resources t() {
        return getResources();
    }

    public final void d0(Bundle args) {
        setArguments(args);
    }

    public final void e0() {
        setHasOptionsMenu(true);
    }

    public final <I, O> ActivityResultLauncher<I> X(ActivityResultContract<I, O> contract, ActivityResultCallback<O> callback) {
        return registerForActivityResult(contract, callback);
    }
}
