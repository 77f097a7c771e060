package com.selrerio.smc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.selrerio.smc.Activity.ChangePassword;
import com.selrerio.smc.Activity.EnterPinActivity;
import com.selrerio.smc.Activity.FindPinActivity;
import com.selrerio.smc.Activity.HistoryActivity;
import com.selrerio.smc.Activity.HomeActivity;
import com.selrerio.smc.Activity.ReceiveActivity;
import com.selrerio.smc.Activity.SendActivity;
import com.selrerio.smc.Models.AddressBook;
import com.selrerio.smc.Utils.SharedPrefManager;
import com.selrerio.smc.dbSQLite.DBHandler;
import com.squareup.picasso.PicassoProvider;

import java.io.File;
import java.io.FileInputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.TimeZone;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** Home, send, PIN and transfer, history and receive, after a login. */
public class WalletTest extends AppTest {
    /**
     * Alice's wallet address; the receive test expects the screen and the QR code to carry it, so
     * it has to equal the address the server returns for alice at login.
     */
    private static final String ALICE = "0xa11ce00000000000000000000000000000000001";
    /**
     * Bob's address, which the server's send looks up among its members, so a transfer to it
     * reaches Bob's balance.
     */
    private static final String BOB = "0xb0b0000000000000000000000000000000000002";

    /**
     * Checks the formatted balances, opens the side drawer, and then checks which screen each
     * drawer button starts and what the share button sends.
     */
    @Test
    public void homeShowsBalancesAndOpensEachScreen() {
        HomeActivity home = login("alice", "alice1234");
        assertEquals("1,234.50", text(home, R.id.balance_coin));
        assertEquals("2.00", text(home, R.id.balance_eth));
        tap(home, R.id.im_navigation);
        // The drawer slides in as the screen draws its frames.
        View screen = home.getWindow().getDecorView();
        // The frame is only a target for drawing; its pixels are never read, and drawing is what
        // advances the drawer's slide.
        Bitmap frame = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        await(() -> {
            screen.draw(new Canvas(frame));
            // The drawer opens from the end edge, so isDrawerOpen is asked for Gravity.END.
            return ((DrawerLayout) home.findViewById(R.id.drawer_layout)).isDrawerOpen(Gravity.END);
        });
        // Each opens call is compared against the class name of the screen the button is expected
        // to start.
        assertEquals(SendActivity.class.getName(), opens(home, R.id.btn_send));
        assertEquals(ReceiveActivity.class.getName(), opens(home, R.id.btn_receive));
        assertEquals(HistoryActivity.class.getName(), opens(home, R.id.btn_history));
        assertEquals(ChangePassword.class.getName(), opens(home, R.id.btn_change_password));
        assertEquals(FindPinActivity.class.getName(), opens(home, R.id.btn_find_pin));
        tap(home, R.id.btn_share);
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share text is wrapped in a chooser, so the real intent is taken from the chooser's
        // EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=com.selrerio.smc", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * Bob's balances are zero on the server, and the screen must still print them with two
     * decimals, as 0.00.
     */
    @Test
    public void emptyBalancesShowZero() {
        HomeActivity home = login("bob", "bob12345");
        assertEquals("0.00", text(home, R.id.balance_coin));
        assertEquals("0.00", text(home, R.id.balance_eth));
    }

    @Test
    public void homeLeavesOnLogOutAndOnTwoBackPresses() {
        HomeActivity home = login("alice", "alice1234");
        // The first back press only warns with a toast and keeps Home open; the second one
        // finishes it.
        home.onBackPressed();
        assertEquals(app.getString(R.string.press_back_message), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());

        // A fresh login is needed because the first Home is already finishing.
        HomeActivity again = login("alice", "alice1234");
        tap(again, R.id.log_out);
        next(again, MainActivity.class);
        // Logging out leaves the stored unique ID as an empty string.
        assertEquals("", SharedPrefManager.getInstance(app).getStringExtra("USER_UNIQUE_ID"));
    }

    @Test
    public void noAnswerFromTheServerShowsTheDialog() throws Exception {
        HomeActivity home = login("alice", "alice1234");
        // From here on the server answers every app call with an empty body until the next reset.
        stub("/stub/outage", "");
        // Coming back to Home reloads the balances.
        assertEquals(app.getString(R.string.no_internet), dialogAfter(() -> opens(home, R.id.btn_history)));
        tapDialogOk();

        // A Home opened now asks at creation and again at resume; OK closes what they show.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        open(HomeActivity.class, null);
        shadowOf(Looper.getMainLooper()).idle();
        tapDialogOk();
        // A single OK must close every dialog those requests showed, not just the latest one.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) assertFalse(dialog.isShowing());

        // An HTML page in place of the expected answer must lead to the same no_internet dialog as
        // an empty one.
        stub("/stub/outage", "body=<html>Bad Gateway</html>");
        assertEquals(app.getString(R.string.no_internet), dialogAfter(() -> opens(home, R.id.btn_history)));
    }

    @Test
    public void sendRefusesAnIncompleteForm() throws Exception {
        login("alice", "alice1234");
        stub("/stub/outage", "");
        // A one-element array lets the lambda hand back the opened screen, since a lambda can only
        // capture effectively final locals.
        SendActivity[] send = new SendActivity[1];
        assertEquals(app.getString(R.string.no_internet), dialogAfter(() -> send[0] = open(SendActivity.class, null)));
        tapDialogOk();
        // With the wallet never loaded, tapping transfer is refused with fail_find_wallet before
        // any other check.
        assertEquals(app.getString(R.string.fail_find_wallet), dialogAfter(() -> tap(send[0], R.id.btn_transfer)));
        tapDialogOk();
        stub("/stub/outage", "body=<html>Bad Gateway</html>");
        assertEquals(app.getString(R.string.no_internet), dialogAfter(() -> open(SendActivity.class, null)));

        // Reset ends the outage and restores the seeded balances, so the next Send screen loads
        // normally.
        stub("/stub/reset", "");
        SendActivity loaded = openSend();
        // refusals[i] is the message expected for forms[i], each form being address, name and
        // amount in the order fill takes them; 1234.51 is one cent above the 1,234.50 balance.
        String[] refusals = {"required_wallet_address", "required_wallet_target_name", "exceeded_the_number_of_coins", "exceeded_the_number_of_coins", "exceeded_the_number_of_coins"};
        String[][] forms = {{"", "", ""}, {BOB, "", ""}, {BOB, "Bob", ""}, {BOB, "Bob", "1234.51"}, {BOB, "Bob", "."}};
        for (int i = 0; i < forms.length; i++) {
            fill(loaded, forms[i]);
            // Looks up the string resource by its name at run time, so the expected texts can be
            // listed as plain names.
            int message = app.getResources().getIdentifier(refusals[i], "string", app.getPackageName());
            assertEquals(app.getString(message), dialogAfter(() -> tap(loaded, R.id.btn_transfer)));
            tapDialogOk();
        }
    }

    /**
     * Waits until the balance text is non-empty, because checks against the balance only work once
     * the Send screen's loading has finished.
     */
    private SendActivity openSend() {
        SendActivity send = open(SendActivity.class, null);
        await(() -> text(send, R.id.balance_coin).length() > 0);
        return send;
    }

    /**
     * addressNameAmount holds exactly three entries: address, name and amount.
     */
    private static void fill(SendActivity send, String[] addressNameAmount) {
        type(send, R.id.address, addressNameAmount[0]);
        type(send, R.id.name_address, addressNameAmount[1]);
        type(send, R.id.edit_coin, addressNameAmount[2]);
    }

    @Test
    public void aSuggestedNameFillsItsAddress() {
        login("alice", "alice1234");
        // Only Bob's name begins with B, so typing "B" should leave exactly one suggestion.
        for (String[] entry : new String[][]{{"Carol", "0xc0"}, {"Bob", BOB}}) {
            AddressBook book = new AddressBook();
            book.setName(entry[0]);
            book.setAddress(entry[1]);
            book.setCreateDate("2024-05-01 10:00:00");
            new DBHandler(app).insertAddressBook(book);
        }
        SendActivity send = openSend();
        AutoCompleteTextView name = send.findViewById(R.id.name_address);
        name.requestFocus();
        name.setText("B");
        await(() -> name.getAdapter().getCount() == 1);
        name.showDropDown();
        // Picks the first suggestion once the list has laid it out.
        await(() -> {
            name.setListSelection(0);
            name.performCompletion();
            return name.getText().toString().equals("Bob");
        });
        // Picking the suggested name must also fill the address field with the address stored for
        // that name.
        assertEquals(BOB, text(send, R.id.address));
    }

    @Test
    public void theRightPinSendsTheCoins() {
        HomeActivity home = login("alice", "alice1234");
        tap(home, R.id.btn_send);
        SendActivity send = next(home, SendActivity.class);
        await(() -> text(send, R.id.balance_coin).length() > 0);
        assertEquals("1,234.50", text(send, R.id.balance_coin));
        fill(send, new String[]{BOB, "Bob", "10"});
        tap(send, R.id.btn_transfer);
        EnterPinActivity pin = next(send, EnterPinActivity.class);
        assertEquals(BOB, pin.getIntent().getStringExtra("coinAddress"));
        // The typed 10 reaches the PIN screen as the text 10.0, not as it was typed.
        assertEquals("10.0", pin.getIntent().getStringExtra("coinNumber"));
        assertEquals("SMC", pin.getIntent().getStringExtra("coinName"));
        // An empty PIN is refused with its own message, a wrong one (9999) with check_pin_fail,
        // and only Alice's 1234 goes through.
        assertEquals(app.getString(R.string.data_may_not_be_blank), dialogAfter(() -> tap(pin, R.id.btn_done)));
        tapDialogOk();
        type(pin, R.id.pin_number, "9999");
        assertEquals(app.getString(R.string.check_pin_fail), dialogAfter(() -> tap(pin, R.id.btn_done)));
        tapDialogOk();
        type(pin, R.id.pin_number, "1234");
        tap(pin, R.id.btn_done);
        HistoryActivity history = next(pin, HistoryActivity.class);
        RecyclerView rows = history.findViewById(R.id.lv_history);
        // Five rows: the server's send adds two to the sender's history, the transfer itself and a
        // separate fee row.
        await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 5);
        assertEquals("10.00", cell(rows, 3, R.id.tv_amount).getText().toString());
        // Logging in again reloads the balances: 1,234.50 minus the 10 sent gives 1,224.50, and
        // the further 0.10 taken is the fee.
        assertEquals("1,224.40", text(login("alice", "alice1234"), R.id.balance_coin));
        // Bob's balance goes from 0.00 to exactly 10.00, because the fee is charged only to the
        // sender.
        assertEquals("10.00", text(login("bob", "bob12345"), R.id.balance_coin));
    }

    @Test
    public void anAmountTheServerRefusesComesBackWithItsReason() throws Exception {
        login("alice", "alice1234");
        SendActivity send = openSend();
        // 1234.5 equals the whole balance, so the server finds nothing left for the fee and
        // refuses with its lack-of-fees code, which the app shows as the lack_of_fees toast.
        transfer(send, "1234.5");
        assertEquals(app.getString(R.string.lack_of_fees), ShadowToast.getTextOfLatestToast());
        // Only calls to /send_coin_api get the HTML page; login, balance and PIN calls keep
        // working, so the refusal comes from the send itself.
        stub("/stub/outage", "path=/send_coin_api&body=<html>Bad Gateway</html>");
        transfer(send, "10");
        assertEquals(app.getString(R.string.transmission_error), ShadowToast.getTextOfLatestToast());
    }

    /** Sends amount to Bob with Alice's PIN, and comes back to Send. */
    private static void transfer(SendActivity send, String amount) {
        fill(send, new String[]{BOB, "Bob", amount});
        tap(send, R.id.btn_transfer);
        EnterPinActivity pin = next(send, EnterPinActivity.class);
        type(pin, R.id.pin_number, "1234");
        tap(pin, R.id.btn_done);
        // Waits for the PIN screen to finish on its own before its result is handed back to Send,
        // which the next transfer then starts from.
        await(pin::isFinishing);
        returnResult(pin, send);
    }

    private static TextView cell(RecyclerView rows, int position, int id) {
        return row(rows, position).findViewById(id);
    }

    @Test
    public void historyShowsTheMembersRowsAndFiltersByDate() throws Exception {
        // The dates and times shown follow the default time zone, so it is fixed to UTC to make
        // row 0 read 2024-05-01 00:00:00.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        login("alice", "alice1234");
        HistoryActivity history = open(HistoryActivity.class, null);
        RecyclerView rows = history.findViewById(R.id.lv_history);
        await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 3);
        assertEquals("2024-05-01", cell(rows, 0, R.id.tv_date).getText().toString());
        assertEquals("00:00:00", cell(rows, 0, R.id.tv_time).getText().toString());
        assertEquals("1000.00", cell(rows, 0, R.id.tv_amount).getText().toString());
        assertEquals("SMC", cell(rows, 0, R.id.tv_name_amount).getText().toString());
        assertEquals(app.getString(R.string.receive), cell(rows, 0, R.id.tv_type).getText().toString());
        assertEquals(app.getColor(R.color.colorGreen), cell(rows, 0, R.id.tv_type).getCurrentTextColor());
        assertEquals(app.getString(R.string.send), cell(rows, 1, R.id.tv_type).getText().toString());
        assertEquals(app.getColor(R.color.colorRed), cell(rows, 1, R.id.tv_type).getCurrentTextColor());
        // Row 2's name is drawn in light gray, unlike the rows above it.
        assertEquals(Color.LTGRAY, cell(rows, 2, R.id.tv_name_amount).getCurrentTextColor());

        // Typing a date into the search field leaves two of the three rows.
        type(history, R.id.edit_search, "2024-06-01");
        await(() -> rows.getAdapter().getItemCount() == 2);
        assertEquals("12:00:00", cell(rows, 0, R.id.tv_time).getText().toString());

        tap(history, R.id.btn_take_photo);
        File[] photos = Environment.getExternalStorageDirectory().listFiles((dir, name) -> name.endsWith(".jpg"));
        assertEquals(1, photos.length);
        // The photo's name is its time stamp, for example 2024-06-01_12-00-00.jpg.
        assertTrue(photos[0].getName().matches("\\d{4}-\\d\\d-\\d\\d_\\d\\d-\\d\\d-\\d\\d\\.jpg"));
        try (FileInputStream in = new FileInputStream(photos[0])) {
            // 0xFF 0xD8 is the JPEG start-of-image marker, so the file is a real JPEG and not just
            // named like one.
            assertEquals(0xFF, in.read());
            assertEquals(0xD8, in.read());
        }

        // storage that can't be written to: under a plain file
        File plain = new File(Environment.getExternalStorageDirectory(), "plain");
        assertTrue(plain.createNewFile());
        // A directory can't be created under a plain file, so saving the next photo fails and must
        // end in the system_error toast.
        ShadowEnvironment.setExternalStorageDirectory(plain.toPath().resolve("storage"));
        tap(history, R.id.btn_take_photo);
        assertEquals(app.getString(R.string.system_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void historyAnswersOutOfTheUsualLeaveTheScreenWorking() throws Exception {
        login("alice", "alice1234");
        // The history request then runs as the screen opens, so a failure in it fails here.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        stub("/stub/outage", "path=/history_api&body=<html>Bad Gateway</html>");
        HistoryActivity history = open(HistoryActivity.class, null);
        shadowOf(Looper.getMainLooper()).idle();
        // After an HTML answer the list gets no adapter at all, and the screen stays open.
        assertNull(((RecyclerView) history.findViewById(R.id.lv_history)).getAdapter());

        // c_type 5 is neither of the types the server writes, 2 for a send and 3 for a receive.
        String unknownType = "{\"history\": [{\"c_type\": \"5\", \"c_category\": \"SMC\", \"c_amount\": \"1\", "
                + "\"c_time\": \"1714521600\", \"c_result\": \"success\"}]}";
        // The JSON is URL-encoded because the server splits control parameters on & and = before
        // decoding them.
        stub("/stub/outage", "path=/history_api&body=" + URLEncoder.encode(unknownType, StandardCharsets.UTF_8));
        RecyclerView rows = open(HistoryActivity.class, null).findViewById(R.id.lv_history);
        shadowOf(Looper.getMainLooper()).idle();
        // A row of an unknown type is still shown, with its amount formatted as usual.
        assertEquals("1.00", cell(rows, 0, R.id.tv_amount).getText().toString());
    }

    @Test
    public void receiveShowsTheAddressAsQrAndCopiesIt() throws Exception {
        // Registers Picasso's provider, which Picasso needs in order to get its context and load
        // the QR image.
        Robolectric.setupContentProvider(PicassoProvider.class);
        login("alice", "alice1234");
        ReceiveActivity receive = open(ReceiveActivity.class, null);
        assertEquals(ALICE, text(receive, R.id.address_wallet));
        ImageView qr = receive.findViewById(R.id.im_receive);
        await(() -> qr.getDrawable() instanceof BitmapDrawable);
        Bitmap bitmap = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        // Reads the pixels back and decodes them with ZXing, so the check covers what the image
        // encodes, not merely that an image appeared.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        assertEquals(ALICE, new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText());

        tap(receive, R.id.btn_copy);
        ClipboardManager clipboard = app.getSystemService(ClipboardManager.class);
        // The copy button must put the address itself as the first item of the clipboard's primary
        // clip.
        assertEquals(ALICE, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
