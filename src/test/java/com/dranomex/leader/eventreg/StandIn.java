package com.dranomex.leader.eventreg;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.startup.InitializationProvider;

import com.dranomex.leader.eventreg.service.ServiceDranomexApi;
import com.google.firebase.provider.FirebaseInitProvider;

import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import server.OrganiserServer;
import unnamed.AppModule;
import unnamed.AppSettings;
import unnamed.AppSettings2;
import unnamed.DataSession;
import unnamed.DatabaseHelper;

/**
 * The job tests' starting point: the stand-in server in-process, its visitor signed in as the
 * login screen leaves it, and the events synced by the sync service (as EventScreensTest sets up).
 */
public final class StandIn extends ExternalResource {
    public final Application app = RuntimeEnvironment.getApplication();
    public OrganiserServer server;

    @Override
    protected void before() throws Exception {
        server = new OrganiserServer(0, Paths.get("stubs/data.json"));
        server.start();
        // The settings singleton outlives a test; each starts from its application's own settings.
        AppSettings2.instance = null;
        AppSettings2.getInstance(app).setApiHost("http://127.0.0.1:" + server.getPort());
        AppSettings2.getInstance(app).setFixedHost("http://127.0.0.1:" + server.getPort());
        DataSession.getInstance().attach(app);
        DataSession.getInstance().authenticate("visitor@example.com", "demo123");
        // The profile is that of the account (the settings object outlives a test too).
        DataSession.getInstance().fetchUserProfile("visitor@example.com").toUserProfile();
        new AppModule(app, 5).saveUserProfile();
        sync("GET_NEXT_EXPOSITIONS");
        sync("SYNC_DATA_NO_TIMEOUT");
    }

    @Override
    protected void after() {
        server.stop();
        // FileProvider keeps the folders of the first test's app that asked; each test has its own.
        try {
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public void sync(String command) throws Exception {
        run(new Intent(app, ServiceDranomexApi.class).putExtra("COMMAND_NAME", command));
    }

    /** Runs one start of the sync service to its end. */
    public void run(Intent command) throws Exception {
        ServiceDranomexApi service = Robolectric.buildService(ServiceDranomexApi.class, command).create().startCommand(0, 1).get();
        service.sync_executor.shutdown();
        assertTrue(service.sync_executor.awaitTermination(60, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the sync commands that the screens have started, in order. */
    public void runStartedServices() throws Exception {
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            if (ServiceDranomexApi.class.getName().equals(started.getComponent().getClassName())) run(started);
        }
    }

    /** The next screen of this type that the app started (permission requests and others skipped), or null. */
    public Intent nextStarted(Class<?> screen) {
        for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (started.getComponent() != null && screen.getName().equals(started.getComponent().getClassName())) return started;
        }
        return null;
    }

    public SQLiteDatabase db() {
        return (SQLiteDatabase) DatabaseHelper.getInstance(app, AppSettings.getInstance(app).getDatabaseName()).database;
    }

    /** The running event's main screen, with the manifest's providers started as on a device. */
    public MainActivity main() {
        Robolectric.setupContentProvider(InitializationProvider.class);
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("exposition_id", 1001L)).setup().get();
        idle();
        return main;
    }

    /** The stand-in's records of one data set, as it holds them now. */
    @SuppressWarnings("unchecked")
    public List<Map<String, Object>> records(String set) {
        try {
            Field data = OrganiserServer.class.getDeclaredField("data");
            data.setAccessible(true);
            return (List<Map<String, Object>>) ((Map<String, Object>) data.get(server)).get(set);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Waits (up to 20 s) for work on other threads, running the main looper meanwhile. */
    public static void await(BooleanSupplier done) throws Exception {
        boolean met = done.getAsBoolean();
        for (int i = 0; i < 200 && !met; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            met = done.getAsBoolean();
        }
        assertTrue(met);
    }

    /** The view measured and laid out on a phone screen, so that lists bind their rows. */
    public static <T extends View> T laidOut(T view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        return view;
    }

    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    public static String texts(View view) {
        if (view instanceof TextView) return ((TextView) view).getText() + "\n";
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }
}
