/*
 * Robolectric tests of screens that need little account work: the language spinner and the locale
 * it applies, the policy screen, find PIN, the address book, and QR scanning. The address-book and
 * scan tests log in first, open Send directly, and reach their screen from it. returnResult
 * carries each child's result back to Send. The scan test reaches ZBarScannerView's private camera
 * by reflection and feeds it made-up preview frames.
 */
package com.selrerio.smc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.selrerio.smc.Activity.AddressActivity;
import com.selrerio.smc.Activity.FindPinActivity;
import com.selrerio.smc.Activity.LoginActivity;
import com.selrerio.smc.Activity.PolicyActivity;
import com.selrerio.smc.Activity.ScanActivity;
import com.selrerio.smc.Activity.SendActivity;
import com.selrerio.smc.Utils.SharedPrefManager;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Locale;

import me.dm7.barcodescanner.zbar.ZBarScannerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Language, policy, address book, scan and find PIN. */
public class LocalTest extends AppTest {
    /**
     * A wallet address in the 0x plus 40 hex digits form, used as both the saved and the scanned
     * recipient.
     */
    private static final String BOB = "0xb0b0000000000000000000000000000000000002";

    /**
     * The first locale of a screen's resources, which is what updateBaseContextLocale changes
     * through the context it returns.
     */
    private static Locale locale(android.app.Activity screen) {
        return screen.getResources().getConfiguration().getLocales().get(0);
    }

    @Test
    public void choosingALanguageReopensLoginInIt() {
        LoginActivity login = openLogin();
        // On a fresh device the first run stores the device's language, here English.
        assertEquals("en", SharedPrefManager.getInstance(app).getStringExtra("language"));
        Spinner spinner = login.findViewById(R.id.spinner);
        // The spinner offers four languages. Row 1 is the Korean one, shown with its code and its
        // icon text.
        assertEquals(4, spinner.getAdapter().getCount());
        View korean = spinner.getAdapter().getView(1, null, spinner);
        assertEquals("KR", ((TextView) korean.findViewById(R.id.tv_spinner_title)).getText().toString());
        assertEquals("\uD83C\uDDF0\uD83C\uDDF7", ((TextView) korean.findViewById(R.id.icon_spinner)).getText().toString());

        // Choosing a language stores it and restarts Login, so the old screen finishes and a new
        // one opens in that locale.
        spinner.setSelection(1);
        LoginActivity again = next(login, LoginActivity.class);
        assertTrue(login.isFinishing());
        assertEquals("kr", SharedPrefManager.getInstance(app).getStringExtra("language"));
        // Locale.KOREA carries both language and country, so the screen uses the entry's full
        // locale rather than a language-only one.
        assertEquals(Locale.KOREA, locale(again));
        assertFalse(again.isFinishing());
        tap(again, R.id.policy);
        // Screens opened later from the new Login keep the chosen locale.
        assertEquals(Locale.KOREA, locale(next(again, PolicyActivity.class)));
    }

    @Test
    public void theFirstRunStoresTheDevicesLanguage() {
        // A Japanese device configuration makes the first run store jp and apply Locale.JAPAN.
        RuntimeEnvironment.setQualifiers("ja-rJP");
        LoginActivity login = openLogin();
        assertEquals("jp", SharedPrefManager.getInstance(app).getStringExtra("language"));
        assertEquals(Locale.JAPAN, locale(login));
    }

    @Test
    public void policyShowsTheTermsAndCloses() {
        LoginActivity login = openLogin();
        tap(login, R.id.policy);
        PolicyActivity policy = next(login, PolicyActivity.class);
        assertEquals(app.getString(R.string.policy), text(policy, R.id.policy_text));
        tap(policy, R.id.submit);
        assertTrue(policy.isFinishing());
    }

    @Test
    public void findPinIsUnderConstruction() {
        FindPinActivity find = open(FindPinActivity.class, null);
        for (int button : new int[]{R.id.reque_1, R.id.reque_2}) {
            // The toast record is cleared before each tap, so each button is judged by its own
            // toast.
            ShadowToast.reset();
            tap(find, button);
            assertEquals(app.getString(R.string.construction), ShadowToast.getTextOfLatestToast());
        }
    }

    /**
     * Send passes the typed name and address on to the address book it opens.
     */
    private AddressActivity openAddressBook(SendActivity send, String name, String address) {
        type(send, R.id.name_address, name);
        type(send, R.id.address, address);
        tap(send, R.id.save_recipient);
        return next(send, AddressActivity.class);
    }

    @Test
    public void theAddressBookSavesAndReturnsAnEntry() {
        login("alice", "alice1234");
        SendActivity send = open(SendActivity.class, null);
        AddressActivity book = openAddressBook(send, "Bob", BOB);
        assertEquals("Bob", text(book, R.id.name));
        assertEquals(BOB, text(book, R.id.address_wallet));
        tap(book, R.id.btn_save);
        assertEquals("", text(book, R.id.name));
        book.onBackPressed();
        returnResult(book, send);

        // Reopened with empty fields, the book lists the saved entry read back from the database.
        AddressActivity reopened = openAddressBook(send, "", "");
        View bob = row(reopened.findViewById(R.id.lv_address), 0);
        assertEquals("Bob", ((TextView) bob.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(BOB, ((TextView) bob.findViewById(R.id.tv_address)).getText().toString());
        // The stored create date is shown split into a date part and a time part, matching
        // getCurrentDate's yyyy-MM-dd HH:mm:ss.
        assertTrue(((TextView) bob.findViewById(R.id.tv_date)).getText().toString().matches("\\d{4}-\\d\\d-\\d\\d"));
        assertTrue(((TextView) bob.findViewById(R.id.tv_time)).getText().toString().matches("\\d\\d:\\d\\d:\\d\\d"));
        bob.performClick();
        // Clicking a row returns result code 20 with the entry, which Send writes into its name
        // and address fields.
        assertEquals(20, shadowOf(reopened).getResultCode());
        returnResult(reopened, send);
        assertEquals("Bob", text(send, R.id.name_address));
        assertEquals(BOB, text(send, R.id.address));
    }

    @Test
    public void theAddressBookRefusesAndDeletes() {
        login("alice", "alice1234");
        SendActivity send = open(SendActivity.class, null);
        AddressActivity book = openAddressBook(send, "", BOB);
        // An empty name is refused first, then an empty address.
        assertEquals(app.getString(R.string.required_wallet_target_name), dialogAfter(() -> tap(book, R.id.btn_save)));
        tapDialogOk();
        type(book, R.id.name, "Bob");
        type(book, R.id.address_wallet, "");
        assertEquals(app.getString(R.string.required_wallet_address), dialogAfter(() -> tap(book, R.id.btn_save)));
        tapDialogOk();
        type(book, R.id.address_wallet, BOB);
        // This save succeeds, so the next save with the same name and a different address is
        // refused as a duplicate name.
        tap(book, R.id.btn_save);
        type(book, R.id.name, "Bob");
        type(book, R.id.address_wallet, "0xother");
        assertEquals(app.getString(R.string.name_already_exists), dialogAfter(() -> tap(book, R.id.btn_save)));
        tapDialogOk();

        boolean[] consumed = new boolean[1];
        // The long click is consumed and asks for confirmation instead of closing the book. OK
        // then deletes the only entry.
        assertEquals(app.getString(R.string.confirm_delete), dialogAfter(() -> consumed[0] = row(book.findViewById(R.id.lv_address), 0).performLongClick()));
        assertTrue(consumed[0]);
        assertFalse(book.isFinishing());
        tapDialogOk();
        assertEquals(0, ((RecyclerView) book.findViewById(R.id.lv_address)).getAdapter().getItemCount());
    }

    /** The camera's preview frame (NV21) showing a QR code of text, or nothing when text is null. */
    private static byte[] frame(Camera camera, String text) throws Exception {
        // NV21 holds a full-size luminance plane followed by half as many chroma bytes, hence
        // width*height*3/2. For 640x480 that is 460800 bytes.
        Camera.Size size = camera.getParameters().getPreviewSize();
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // Every byte starts at 0xFF. Dark modules are then written as 0 into the first
        // width*height bytes, the luminance plane, at index y*width+x.
        Arrays.fill(frame, (byte) 0xFF);
        if (text != null) {
            // The code is drawn at the full preview size, so its modules map one to one onto frame
            // pixels.
            BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.width, size.height);
            for (int y = 0; y < size.height; y++)
                for (int x = 0; x < size.width; x++)
                    if (qr.get(x, y)) frame[y * size.width + x] = 0;
        }
        return frame;
    }

    @Test
    public void aScannedQrCodeBecomesTheAddress() throws Exception {
        login("alice", "alice1234");
        SendActivity send = open(SendActivity.class, null);
        tap(send, R.id.ScannerOpen);
        ScanActivity scan = next(send, ScanActivity.class);
        Field field = ZBarScannerView.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(scan.findViewById(R.id.scanner));
        // A frame with no code decodes to nothing, so the scan screen stays open.
        shadowOf(camera).invokePreviewCallback(frame(camera, null));
        assertFalse(scan.isFinishing());
        // A frame holding the address decodes, ends the scan with it as the result, and releases
        // the camera.
        shadowOf(camera).invokePreviewCallback(frame(camera, BOB));
        returnResult(scan, send);
        assertEquals(BOB, text(send, R.id.address));
        assertTrue(shadowOf(camera).isReleased());

        tap(send, R.id.ScannerOpen);
        ScanActivity cancelled = next(send, ScanActivity.class);
        // Backing out without a scan makes Send show the cancelled toast.
        cancelled.onBackPressed();
        returnResult(cancelled, send);
        assertEquals(app.getString(R.string.cancelled), ShadowToast.getTextOfLatestToast());
    }
}
