package com.selrerio.smc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.selrerio.smc.Activity.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;

/** The launcher's start, its permission request and the store's version check. */
public class StartTest extends AppTest {
    private MainActivity main;

    /** MainActivity as the launcher opens it, with the user answering its permission request. */
    private void launch(int grant) {
        main = open(MainActivity.class, null);
        PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{grant, grant});
    }

    @Test
    public void launcherReachesLogin() {
        launch(0);
        LoginActivity login = next(main, LoginActivity.class);
        System.out.println("start: reached " + login.getClass().getSimpleName());
    }

    /** The online check, whose answer comes slowly here, doesn't hold the screen while it waits. */
    @Test
    public void aSlowOnlineCheckLeavesTheScreenFree() throws Exception {
        stub("/stub/outage", "path=/member/login_api&delay=5000");
        long start = System.currentTimeMillis();
        launch(0);
        assertTrue(System.currentTimeMillis() - start < 5000);
        next(main, LoginActivity.class);
    }

    @Test
    public void newerStoreVersionAsksToUpdate() throws Exception {
        // newer than the installed 1.2, though it sorts before it as text
        stub("/stub/store_version", "version=1.10");
        assertEquals(app.getString(R.string.update_version), dialogAfter(() -> launch(0)));
        tapDialogOk();
        Intent market = shadowOf(main).getNextStartedActivity();
        assertEquals("market://details?id=com.selrerio.smc", market.getDataString());
    }

    @Test
    public void closingTheUpdateDialogOpensLogin() throws Exception {
        stub("/stub/store_version", "version=1.3");
        dialogAfter(() -> launch(0));
        ShadowDialog.getLatestDialog().findViewById(R.id.im_close).performClick();
        next(main, LoginActivity.class);
    }

    /** The close square's word shows with it, and hides with it on a dialog without a second action. */
    @Test
    public void closeWordFollowsTheCloseSquare() throws Exception {
        stub("/stub/store_version", "version=1.3");
        dialogAfter(() -> launch(0));
        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.tv_close).getVisibility());
        LoginActivity login = openLogin();
        dialogAfter(() -> tap(login, R.id.btn_login));
        assertEquals(View.INVISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.im_close).getVisibility());
        assertEquals(View.INVISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.tv_close).getVisibility());
    }

    @Test
    public void deniedPermissionOpensTheAppSettings() {
        assertEquals(app.getString(R.string.check_permission), dialogAfter(() -> launch(-1)));
        tapDialogOk();
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:com.selrerio.smc", settings.getDataString());
    }
}
