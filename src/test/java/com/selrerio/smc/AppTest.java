package com.selrerio.smc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selrerio.smc.Activity.HomeActivity;
import com.selrerio.smc.Activity.LoginActivity;
import com.selrerio.smc.Utils.SharedPrefManager;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Drives the app's screens as its user would, against the stand-in server of stubs/, which each
 * test starts from its seed. The device starts fresh too: a SIM from the US, no stored preferences.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Application app;

    @Before
    public void freshDeviceAndServer() throws Exception {
        screens.clear();
        app = RuntimeEnvironment.getApplication();
        // SharedPrefManager keeps the preferences of the first context it saw, so a new test's
        // device would otherwise see the last test's.
        Field pref = SharedPrefManager.class.getDeclaredField("pref");
        pref.setAccessible(true);
        pref.set(null, null);
        shadowOf(app.getSystemService(TelephonyManager.class)).setSimCountryIso("us");
        stub("/stub/reset", "");
    }

    /** Calls the stand-in's own control paths (reset, store_version, board). */
    protected static String stub(String path, String form) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL("https://api.example" + path).openConnection();
        conn.setDoOutput(true);
        try (OutputStream out = conn.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        return new String(conn.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /**
     * Runs the main thread, its clock moving on as the real one does, until done holds, while the
     * app's background calls go on.
     */
    protected static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (done.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Waits for the activity to start another of its screens, and opens that as the system would.
     * Intents for the system's own screens (the permission request) are passed over.
     */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null && started[0].getComponent() != null);
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        if (!from.isFinishing()) screens.get(from).pause().stop();
        return open(type, started[0]);
    }

    private static final Map<Activity, ActivityController<? extends Activity>> screens = new HashMap<>();

    /** Opens a screen, and keeps it to move it through its life as the system would. */
    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup().windowFocusChanged(true);
        screens.put(controller.get(), controller);
        return controller.get();
    }

    /** Taps a button that opens another screen, and comes back; returns the class it opened. */
    protected static String opens(Activity from, int button) {
        tap(from, button);
        Intent started = shadowOf(from).getNextStartedActivity();
        screens.get(from).pause().stop().restart().resume();
        return started.getComponent().getClassName();
    }

    /**
     * Hands the finished child's result back to the screen that started it, and ends the child, as
     * the system would.
     */
    protected static void returnResult(Activity child, Activity parent) {
        assertTrue(child.isFinishing());
        screens.get(child).pause();
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        screens.get(parent).restart().resume();
        screens.get(child).stop().destroy();
    }

    /** Runs action and returns the text of the CustomDialog that it shows. */
    protected static String dialogAfter(Runnable action) {
        Dialog before = ShadowDialog.getLatestDialog();
        action.run();
        await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString();
    }

    /** Taps the shown dialog's OK button. */
    protected static void tapDialogOk() {
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_check).performClick();
    }

    /** A list's row, once the list has laid its rows out. */
    protected static View row(RecyclerView rows, int position) {
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** Login as it opens; on the first run it stores the language and opens itself again. */
    protected static LoginActivity openLogin() {
        LoginActivity login = open(LoginActivity.class, null);
        return login.isFinishing() ? next(login, LoginActivity.class) : login;
    }

    /** Logs in through the Login screen and returns Home with its balances loaded. */
    protected static HomeActivity login(String id, String password) {
        LoginActivity login = openLogin();
        type(login, R.id.id_login, id);
        type(login, R.id.password_login, password);
        tap(login, R.id.btn_login);
        HomeActivity home = next(login, HomeActivity.class);
        await(() -> text(home, R.id.balance_coin).length() > 0);
        return home;
    }
}
