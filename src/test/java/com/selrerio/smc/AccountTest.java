/*
 * Robolectric tests of the account screens, driven through AppTest's helpers against the stub
 * server that is reset before each test. Each test opens Login, types into fields, taps buttons,
 * and reads the dialog, toast or next screen that follows. Some tests also check what
 * SharedPrefManager stored. Outages are simulated by posting to the stub's outage path, and a
 * reset restores normal answers.
 */
package com.selrerio.smc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import com.selrerio.smc.Activity.ChangePassword;
import com.selrerio.smc.Activity.FindPassword;
import com.selrerio.smc.Activity.HomeActivity;
import com.selrerio.smc.Activity.LoginActivity;
import com.selrerio.smc.Activity.SignUpActivity;
import com.selrerio.smc.Utils.SharedPrefManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Log in, sign up, find password and change password, against the stand-in. */
public class AccountTest extends AppTest {

    @Test
    public void loginStoresTheSessionAndOpensHome() {
        // The login helper waits until Home's coin balance text is filled, so the session values
        // below are already stored.
        HomeActivity home = login("alice", "alice1234");
        SharedPrefManager prefs = SharedPrefManager.getInstance(app);
        assertEquals("1", prefs.getStringExtra("USER_UNIQUE_ID"));
        assertEquals("alice", prefs.getStringExtra("USER_ID"));
        assertEquals("alice", prefs.getStringExtra("USER_PHONE_NUMBER"));
        assertEquals("0xa11ce00000000000000000000000000000000001", prefs.getStringExtra("USER_ADDR"));
        // the save box was left unticked
        assertEquals("", prefs.getStringExtra("USER_PASS"));
        // Home shows the seeded balance with a grouping comma and two decimals.
        assertEquals("1,234.50", text(home, R.id.balance_coin));
    }

    @Test
    public void loginRefusals() throws Exception {
        LoginActivity login = openLogin();
        // With both fields empty, the missing id is reported rather than the missing password.
        assertEquals(app.getString(R.string.not_found_id), dialogAfter(() -> tap(login, R.id.btn_login)));
        tapDialogOk();
        type(login, R.id.id_login, "alice");
        assertEquals(app.getString(R.string.not_enter_pass), dialogAfter(() -> tap(login, R.id.btn_login)));
        tapDialogOk();
        type(login, R.id.password_login, "wrong-password");
        // A known id with a wrong password and an unknown id give different messages,
        // check_login_3 and check_login_2.
        assertEquals(app.getString(R.string.check_login_3), dialogAfter(() -> tap(login, R.id.btn_login)));
        tapDialogOk();
        type(login, R.id.id_login, "nobody");
        assertEquals(app.getString(R.string.check_login_2), dialogAfter(() -> tap(login, R.id.btn_login)));
        tapDialogOk();
        // Both outage settings, with and without an HTML error body, must surface as no_internet.
        stub("/stub/outage", "");
        assertEquals(app.getString(R.string.no_internet), dialogAfter(() -> tap(login, R.id.btn_login)));
        tapDialogOk();
        stub("/stub/outage", "body=<html>Bad Gateway</html>");
        assertEquals(app.getString(R.string.no_internet), dialogAfter(() -> tap(login, R.id.btn_login)));
    }

    @Test
    public void theSaveBoxKeepsIdAndPasswordFilled() {
        LoginActivity login = openLogin();
        type(login, R.id.id_login, "alice");
        type(login, R.id.password_login, "alice1234");
        // Ticking the save box is what makes Login refill the id and password when it opens again.
        tap(login, R.id.checkbox_login);
        tap(login, R.id.btn_login);
        HomeActivity home = next(login, HomeActivity.class);
        LoginActivity again = openLogin();
        assertEquals("alice", text(again, R.id.id_login));
        assertEquals("alice1234", text(again, R.id.password_login));

        // a changed password replaces the kept one
        tap(home, R.id.btn_change_password);
        ChangePassword change = next(home, ChangePassword.class);
        type(change, R.id.edit_current_password, "alice1234");
        type(change, R.id.new_password, "alice5678");
        type(change, R.id.edit_confirm_password, "alice5678");
        // The success dialog's text is not checked here, only the refilled password below.
        dialogAfter(() -> tap(change, R.id.btn_change));
        tapDialogOk();
        assertEquals("alice5678", text(openLogin(), R.id.password_login));
    }

    /**
     * Ids in the order fill assigns its values, so a shorter values array leaves the later fields
     * untouched.
     */
    private static final int[] SIGN_UP_FIELDS = {R.id.id_signup, R.id.name_signup, R.id.password_signup,
            R.id.password2_signup, R.id.email_signup, R.id.pin_signup, R.id.pin2_signup};

    /** Fills the sign-up form's fields in their order on the screen. */
    private static void fill(SignUpActivity signUp, String... values) {
        for (int i = 0; i < values.length; i++) type(signUp, SIGN_UP_FIELDS[i], values[i]);
    }

    @Test
    public void aNewMemberSignsUpAndLogsIn() {
        LoginActivity login = openLogin();
        tap(login, R.id.btn_signup);
        SignUpActivity signUp = next(login, SignUpActivity.class);
        fill(signUp, "carol", "Carol", "carol1234", "carol1234", "carol@example.com", "4321", "4321");
        // Without the policy box ticked, the form is refused before any account is made.
        assertEquals(app.getString(R.string.policy_required), dialogAfter(() -> tap(signUp, R.id.btn_signup)));
        tapDialogOk();
        // Tapping the box's row switches the ck7 mark to the checked drawable.
        tap(signUp, R.id.layout_checkbox);
        ImageView mark = signUp.findViewById(R.id.ck7);
        assertEquals(R.drawable.checked, shadowOf(mark.getDrawable()).getCreatedFromResId());
        assertEquals(app.getString(R.string.success_join_member), dialogAfter(() -> tap(signUp, R.id.btn_signup)));
        tapDialogOk();
        // Sign-up hands the new id and password back as its result. Login puts them into its
        // fields without storing the password.
        returnResult(signUp, login);
        assertEquals("carol", text(login, R.id.id_login));
        assertEquals("carol1234", text(login, R.id.password_login));
        assertEquals("", SharedPrefManager.getInstance(app).getStringExtra("USER_PASS"));
        tap(login, R.id.btn_login);
        next(login, HomeActivity.class);
        // Only the address format is checked, 0x plus 40 lowercase hex digits, because the value
        // is assigned at sign-up.
        assertTrue(SharedPrefManager.getInstance(app).getStringExtra("USER_ADDR").matches("0x[0-9a-f]{40}"));
    }

    @Test
    public void signUpRefusals() {
        LoginActivity login = openLogin();
        tap(login, R.id.btn_signup);
        SignUpActivity signUp = next(login, SignUpActivity.class);
        // Only the first four fields are filled, and the short password is refused first.
        fill(signUp, "dave", "Dave", "short", "short");
        assertEquals(app.getString(R.string.fail_pass), dialogAfter(() -> tap(signUp, R.id.btn_signup)));
        tapDialogOk();
        // All seven fields are refilled, using a mail address that a seeded member already has.
        fill(signUp, "dave", "Dave", "dave12345", "dave12345", "alice@example.com", "1111", "1111");
        tap(signUp, R.id.layout_checkbox);
        assertEquals(app.getString(R.string.duplicate_mail), dialogAfter(() -> tap(signUp, R.id.btn_signup)));
        tapDialogOk();
        // the stand-in answers 100 for a mail address without "@"
        type(signUp, R.id.email_signup, "dave.example.com");
        assertEquals(app.getString(R.string.fail_register), dialogAfter(() -> tap(signUp, R.id.btn_signup)));
    }

    @Test
    public void findPasswordSendsTheRequestForTheId() throws Exception {
        LoginActivity login = openLogin();
        tap(login, R.id.forget_password);
        FindPassword find = next(login, FindPassword.class);
        // The first request button only shows a notification toast.
        tap(find, R.id.reque_1);
        assertEquals(app.getString(R.string.notification), ShadowToast.getTextOfLatestToast());
        // With no id typed, the administrator request is refused.
        assertEquals(app.getString(R.string.login_fail_id), dialogAfter(() -> tap(find, R.id.reque_2)));
        tapDialogOk();
        type(find, R.id.edit_ID, "bob");
        assertEquals(app.getString(R.string.request_administrator), dialogAfter(() -> tap(find, R.id.reque_2)));
        // The request is posted in the background, so the test polls the stub's board until it
        // holds exactly that one entry for the typed id.
        await(() -> {
            try {
                return stub("/stub/board", "").equals("[\"bob type 2\"]");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }

    @Test
    public void changedPasswordIsTheOnlyOneThatLogsIn() throws Exception {
        HomeActivity home = login("alice", "alice1234");
        tap(home, R.id.btn_change_password);
        ChangePassword change = next(home, ChangePassword.class);
        type(change, R.id.edit_current_password, "alice1234");
        type(change, R.id.new_password, "alice5678");
        type(change, R.id.edit_confirm_password, "alice0000");
        // Each refusal is tried with one field wrong at a time: first the confirmation, then the
        // current password.
        assertEquals(app.getString(R.string.required_confirm_password), dialogAfter(() -> tap(change, R.id.btn_change)));
        tapDialogOk();
        type(change, R.id.edit_confirm_password, "alice5678");
        type(change, R.id.edit_current_password, "not-it");
        assertEquals(app.getString(R.string.current_password_invalid), dialogAfter(() -> tap(change, R.id.btn_change)));
        tapDialogOk();
        type(change, R.id.edit_current_password, "alice1234");
        // The outage is limited to the change path, so only that call gets the HTML error page.
        stub("/stub/outage", "path=/member/change_api&body=<html>Bad Gateway</html>");
        assertEquals(app.getString(R.string.no_internet), dialogAfter(() -> tap(change, R.id.btn_change)));
        tapDialogOk();
        // Resetting the stub clears the outage, and the seeded password is still the current one.
        stub("/stub/reset", "");
        assertEquals(app.getString(R.string.password_change_successful), dialogAfter(() -> tap(change, R.id.btn_change)));
        tapDialogOk();
        returnResult(change, home);
        // Home shows the same message as a toast once it takes the child's result.
        assertEquals(app.getString(R.string.password_change_successful), ShadowToast.getTextOfLatestToast());
        // no password was kept, as the save box was left unticked, so none is stored now
        assertEquals("", SharedPrefManager.getInstance(app).getStringExtra("USER_PASS"));

        LoginActivity login = openLogin();
        type(login, R.id.id_login, "alice");
        type(login, R.id.password_login, "alice1234");
        // The old password is now refused, and the login call below succeeds with the new one.
        assertEquals(app.getString(R.string.check_login_3), dialogAfter(() -> tap(login, R.id.btn_login)));
        login("alice", "alice5678");
    }
}
