/*
 * Drives the app screen by screen until the main screen opens. run fills in and submits the login
 * or opens the first event, next waits for the following activity, and show settles, prints and
 * saves each one. Robolectric neither runs started services nor launches started activities, so
 * next does both by hand. The shown counter numbers the pictures in order.
 */
package com.dranomex.leader.eventreg;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.startup.InitializationProvider;

import com.google.firebase.provider.FirebaseInitProvider;

import com.dranomex.leader.eventreg.service.ServiceDranomexApi;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import unnamed.AppSettings2;

/**
 * Runs the app as a user does, under Robolectric: from the launcher (StartActivity) through the
 * login with the stand-in's account to the events and the first event of the list. Each screen's text is
 * printed and its picture saved as target/screens/NN-Name.png. The stand-in server must run
 * (README); -Dapi_host names it (the settings api_host and fixed_host), -Dlogin and -Dpassword the
 * account.
 * Run: mvn -B test -Dtest=AppRun -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRun {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Counts the screens saved so far; show increments it before naming a file, so the first is
     * 01.
     */
    private int shown;

    @Test
    public void run() throws Exception {
        // The providers of the manifest start as on a device: the libraries' initializers and Firebase.
        Robolectric.setupContentProvider(InitializationProvider.class);
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
        // Both hosts read the same api_host property, defaulting to port 8080 on the local
        // machine.
        AppSettings2.getInstance(app).setApiHost(System.getProperty("api_host", "http://127.0.0.1:8080"));
        AppSettings2.getInstance(app).setFixedHost(System.getProperty("api_host", "http://127.0.0.1:8080"));
        Activity screen = show(Robolectric.buildActivity(StartActivity.class).setup().get());
        // Ends at MainActivity, or when next gives up and returns null.
        while (screen != null && !(screen instanceof MainActivity)) {
            if (screen instanceof com.dranomex.leader.eventreg.login.LoginActivity) {
                ((EditText) screen.findViewById(R.id.view_username)).setText(System.getProperty("login", "visitor@example.com"));
                ((EditText) screen.findViewById(R.id.view_password)).setText(System.getProperty("password", "demo123"));
                CheckBox agreement = screen.findViewById(R.id.agreementCheckBox);
                // The agreement box is ticked only when the login layout has it.
                if (agreement != null) agreement.setChecked(true);
                screen.findViewById(R.id.view_submit).performClick();
            } else if (screen instanceof ExpositionsActivity) {
                // Opens the first event of the list.
                RecyclerView list = find(screen.getWindow().getDecorView(), RecyclerView.class);
                // Clicks the item view of adapter position 0, the first event shown.
                list.findViewHolderForAdapterPosition(0).itemView.performClick();
            }
            screen = next();
        }
    }

    /** Waits for the next screen the app opens, running the services it starts on the way. */
    private Activity next() throws Exception {
        // Up to 300 rounds, each advancing the main looper's clock by 100 ms and sleeping 100 ms
        // of real time, so about 30 seconds before giving up.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Taking a started service removes it from the queue. Only ServiceDranomexApi is then
            // created and started, with flags 0 and start id 1; any other is dropped.
            Intent service = shadowOf(app).getNextStartedService();
            if (service != null && ServiceDranomexApi.class.getName().equals(service.getComponent().getClassName())) {
                Robolectric.buildService(ServiceDranomexApi.class, service).create().startCommand(0, 1);
            }
            Intent intent = shadowOf(app).getNextStartedActivity();
            // Only an explicit intent is followed; its class is loaded by name and built with the
            // intent so the screen sees its extras.
            if (intent != null && intent.getComponent() != null) {
                Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                return show(Robolectric.buildActivity(type, intent).setup().get());
            }
            Thread.sleep(100);
        }
        return null;
    }

    private Activity show(Activity activity) throws Exception {
        // Lets posted work and animations run for 20 rounds, about two seconds, before the screen
        // is captured.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("=== " + activity.getClass().getSimpleName());
        print(root);
        // Measures and lays out the decor view at exactly 1080 by 1920 so each picture has the
        // same size.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // E.g. a third screen of class LoginActivity would be saved as
        // target/screens/03-LoginActivity.png.
        File file = new File("target/screens", String.format("%02d-%s.png", ++shown, activity.getClass().getSimpleName()));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return activity;
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // Depth-first: checks the view itself, then its children in order, and returns the first
        // view of the type, or null.
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void print(View view) {
        // A view that is not visible is skipped together with all its children; empty texts print
        // nothing.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
