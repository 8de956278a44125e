/*
 * Shows the support chat screen for one exposition, which is looked up in the database by the
 * "expo_id" intent extra; when no exposition is found it leaves through onBackPressed. onCreate
 * builds the toolbar, bottom menu and floating button, and attaches a global layout listener once,
 * which onDestroy detaches after stopping the background executor. onResume and onPause work as a
 * pair. Resume sets "is_ts_running" to true, wakes the shared chat client, shows or reloads the
 * chat list fragment, and registers a broadcast receiver and a network callback. Pause unregisters
 * both and sets the flag back to false.
 */
package com.dranomex.leader.eventreg;

import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dranomex.leader.eventreg.ui.GradientImageButton;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.AndroidApiCompat;
import unnamed.AppSettings2;
import unnamed.BottomNavBaseActivity;
import unnamed.ChatClient;
import unnamed.ChatListFragment;
import unnamed.DatabaseHelper;
import unnamed.DispatchingReceiver;
import unnamed.EventConfig;
import unnamed.ExpositionDao2;
import unnamed.MenuItem3;
import unnamed.ChatClientTask;
import unnamed.ClickListener;
import unnamed.LayoutListener;
import unnamed.NetworkCallbackHandler;

public class ChatActivity extends BottomNavBaseActivity {

    public static final int ZERO_VALUE = 0;

    public DispatchingReceiver backBroadcastReceiver;
    public EventConfig expo;
    public BottomNavigationView bottomNavigation;
    public ViewGroup parentLayout;
    /**
     * Held in a field so onDestroy removes the same instance that onCreate added to the view tree
     * observer.
     */
    public final LayoutListener layoutListener = new LayoutListener(3, this);
    public boolean pendingFlag = false;
    /**
     * Set only after parentLayout is assigned, so onDestroy reads parentLayout only when it is
     * non-null.
     */
    public boolean layoutListenerAdded = false;
    public DatabaseHelper dbHelper;
    /**
     * Stopped with shutdownNow in onDestroy, which also interrupts any task still running.
     */
    public final ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();
    public FrameLayout fragmentContainer;
    public ChatListFragment chatFragment;
    public GradientImageButton fabButton;

    /**
     * The same object must be passed to register in onResume and unregister in onPause, so it
     * lives in a final field.
     */
    public final NetworkCallbackHandler networkCallback = new NetworkCallbackHandler(0, this);

    @Override
    public final void finish() {
        super.finish();
        // Applied after every finish, including the one from the toolbar home button.
        this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.AppThemeNonDrawer);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_chat);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setOnClickListener(new ClickListener(this, 0));
        setSupportActionBar(toolbar);
        bottomNavigation = findViewById(R.id.bottomNavigationView);
        fragmentContainer = findViewById(R.id.fragmentContainerFrameLayout);

        dbHelper = DatabaseHelper.getInstance(this, appSettings.getDatabaseName());

        // A missing extra gives -1, which is passed to the lookup unchanged.
        long expoId = this.getIntent().getLongExtra("expo_id", -1);

        expo = new ExpositionDao2(dbHelper.database,
                AppSettings2.getInstance(this).getLanguage2(), 5).getExposition(expoId);

        // Execution continues after onBackPressed, so the receiver and layout listener below are
        // still set up.
        if (expo == null) {
            onBackPressed();
        } else {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setTitle(getResources().getString(R.string.main_menu_item_support));
            }

            fabButton = findViewById(R.id.fabImageButton);
            fabButton.setDisabled(expo);
            MainActivity.setupBottomMenu(fabButton, expo, this, bottomNavigation, this, this, MenuItem3.CONTACTS);
            // Visibility follows the flag that setDisabled derived from the exposition; INVISIBLE
            // keeps the button's space in the layout.
            fabButton.setVisibility(fabButton.isDisabled ? View.INVISIBLE : View.VISIBLE);
            fabButton.setOnClickListener(new ClickListener(this, 1));
        }

        // Created here but only registered in onResume and unregistered in onPause.
        backBroadcastReceiver = new DispatchingReceiver(2, this);

        // Guards against adding the layout listener a second time.
        if (layoutListenerAdded) {
            return;
        }

        parentLayout = findViewById(R.id.parentConstraintLayout);
        parentLayout.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        layoutListenerAdded = true;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        this.backgroundExecutor.shutdownNow();
        // parentLayout is assigned only on the path that sets this flag.
        if (layoutListenerAdded) {
            parentLayout.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The method returns true for every item, so other items are consumed with no action.
        if (id == android.R.id.home) {
            this.finish();
        }

        return true;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Mirrors the registration in onResume; each pause must follow a resume or this call
        // fails.
        unregisterReceiver(backBroadcastReceiver);

        AppSettings2 settings = this.settings;
        SharedPreferences.Editor editor = settings.prefs.edit();
        editor.putBoolean("is_ts_running", false);
        editor.apply();
        // The cached field is kept in step with the stored preference, so readers of either see
        // false.
        settings.isTsRunning = Boolean.FALSE;

        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        cm.unregisterNetworkCallback(networkCallback);
    }

    @Override
    public final void onResume() {
        super.onResume();

        AppSettings2 settings = this.settings;
        SharedPreferences.Editor editor = settings.prefs.edit();
        editor.putBoolean("is_ts_running", true);
        editor.apply();
        settings.isTsRunning = Boolean.TRUE;

        // Both the shared client and its executor may be absent, and in that case no task is
        // queued.
        ChatClient cc = ChatClient.instance;
        if (cc != null) {
            ExecutorService e = cc.executor;
            if (e != null) {
                e.submit(new ChatClientTask(cc, 0));
            }
        }

        // The fragment is built once per activity instance from the intent extras; later resumes
        // only reload its messages.
        if (chatFragment == null) {
            Bundle args = getIntent().getExtras();
            chatFragment = new ChatListFragment();
            chatFragment.setArguments(args);
        } else {
            chatFragment.reloadMessages();
        }

        FragmentManager manager = getSupportFragmentManager();
        View container = fragmentContainer;
        FragmentTransaction transaction = manager.beginTransaction();
        // Replace the fragment only if it is not already shown, otherwise pop back to it
        if (manager.findFragmentByTag(chatFragment.getClass().getName()) != chatFragment) {
            int containerId = container.getId();
            String tag = chatFragment.getClass().getName();
            // replace rejects a zero container id before any transaction is committed.
            transaction.replace(containerId, chatFragment, tag);
            // Commits even after state has been saved, at the cost that the change may be lost on
            // restore.
            transaction.commitAllowingStateLoss();
        } else {
            String tag = chatFragment.getClass().getName();
            // Flags 0 pops only entries above the one with this name and keeps that entry.
            manager.popBackStack(tag, 0);
        }

        // The receiver is registered for this single action and removed again in onPause.
        IntentFilter intentFilter = new IntentFilter("com.dranomex.leader.eventreg.service.service-expodatapi-backbroadcast");

        // On API 33 and later the receiver is registered through AndroidApiCompat;
        // earlier versions use the plain call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            AndroidApiCompat.registerReceiver(this, backBroadcastReceiver, intentFilter);
        } else {
            registerReceiver(backBroadcastReceiver, intentFilter);
        }

        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // registerDefaultNetworkCallback exists from API 24; older versions request any network
        // with internet capability.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            cm.registerDefaultNetworkCallback(networkCallback);
        } else {
            cm.registerNetworkCallback(new NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build(), networkCallback);
        }
    }
}
