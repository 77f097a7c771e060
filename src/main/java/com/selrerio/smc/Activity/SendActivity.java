/*
 * Runs the send screen. onCreate binds the views and starts MyWalletInfoTask, which posts the
 * stored user id and number in the background and then, on the main thread, parses the JSON answer
 * into myWalletInfo and shows the SMC and ETH balances. The recipient can be typed, picked from
 * name suggestions drawn from the address book, scanned through ScanActivity, or saved through
 * AddressActivity, and onActivityResult writes each returned value into the fields. The transfer
 * button runs its checks in a fixed order against myWalletInfo and the shown SMC balance, then
 * hands address and amount to EnterPinActivity. Any result from that screen other than a cancel
 * reloads the balances.
 */
package com.selrerio.smc.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.selrerio.smc.Common.Defined;
import com.selrerio.smc.Dialog.CustomDialog;
import com.selrerio.smc.MainActivity;
import com.selrerio.smc.Models.AddressBook;
import com.selrerio.smc.Models.Balance;
import com.selrerio.smc.Models.MyWalletInfo;
import com.selrerio.smc.R;
import com.selrerio.smc.Utils.BackgroundUtils;
import com.selrerio.smc.Utils.LocaleHelper;
import com.selrerio.smc.Utils.MathUtils;
import com.selrerio.smc.Utils.MiscUtils;
import com.selrerio.smc.Utils.SFSSLSocketFactory;
import com.selrerio.smc.Utils.SharedPrefManager;
import com.selrerio.smc.Utils.Ti2Log;
import com.selrerio.smc.dbSQLite.DBHandler;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * Send screen. It shows the SMC and ETH balances and checks the recipient and amount before
 * handing them to EnterPinActivity. The canClick flag allows only one click to start an action at
 * a time.
 */
public class SendActivity extends AppCompatActivity implements View.OnClickListener{

    /**
     * Logcat tag
     */
    private static final String TAG = SendActivity.class.getSimpleName();

    /**
     * Filled by ButterKnife.bind in onCreate, so none of these views can be used before that call.
     */
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.im_bg) ImageView imBg;
    @BindView(R.id.balance_coin) TextView balanceCoin;
    @BindView(R.id.balance_eth) TextView balanceETH;
    @BindView(R.id.save_recipient) Button btnRecipient;
    @BindView(R.id.name_address) AutoCompleteTextView editName;
    @BindView(R.id.address) EditText editAddress;
    @BindView(R.id.edit_coin) EditText editCoin;
    @BindView(R.id.ScannerOpen) Button scanner;
    @BindView(R.id.btn_transfer) Button btnTransfer;

    /**
     * Used here only to clear the user unique id when the balance answer contains "Exception".
     */
    private SharedPrefManager sharedPrefManager;
    /**
     * Stays null until the first balance answer parses, and the transfer check refuses to continue
     * while it is null.
     */
    private MyWalletInfo myWalletInfo;

    /**
     * Holds the most recent error dialog, so that the shared listener dismisses the one now on
     * screen.
     */
    private CustomDialog customDiaLog;

    /**
     * Shared dismiss handler for every error dialog. It re-enables clicks, because each failed
     * check in onClick returns with canClick still false.
     */
    private View.OnClickListener listener = new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            canClick = true;
            customDiaLog.dismiss();
        }
    };

    /**
     * Request code for EnterPinActivity
     */
    private final static int REQ_SEND = 0;

    /**
     * Request code for ScanActivity
     */
    private final static int REQ_SCANNER = 1;

    /**
     * Request code for AddressActivity
     */
    private final static int REQ_ADDRESS = 10;

    /**
     * Disable repeat click operation
     */
    private boolean canClick = true;

    /**
     * Wraps the base context with the saved locale's language, so every string this screen loads
     * follows the language the user chose.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.updateBaseContextLocale(newBase,
                LocaleHelper.getSavedLocale(newBase).getLanguage()));
    }
    /**
     * ButterKnife.bind must run before iniView, because iniView uses the bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send);
        ButterKnife.bind(this);
        sharedPrefManager = SharedPrefManager.getInstance(getApplicationContext());
        BackgroundUtils.setBackground(this, imBg, R.drawable.bg_home);
        iniView();
    }

    /**
     * The balance request is asynchronous, so the transfer button can be pressed before
     * myWalletInfo is set, and the first transfer check covers that case.
     */
    private void iniView() {
        toolbar.setNavigationOnClickListener(view -> {finish();});
        /* call wallet information posting api. */
        new MyWalletInfoTask(this).execute();
        btnRecipient.setOnClickListener(this);
        scanner.setOnClickListener(this);
        btnTransfer.setOnClickListener(this);
        autoCompleteTextView();
    }

    /**
     * The address book is read once here. The suggestions and the name-to-address lookup below
     * reflect the book as it was when onCreate ran.
     */
    private void autoCompleteTextView() {
        ArrayList<String> array = new ArrayList<>();
        DBHandler handler = new DBHandler(this);
        List<AddressBook> books = handler.select();

        for (int i = 0; i < books.size(); i++) {
            array.add(books.get(i).getName());
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_dropdown_item, array);

        // A threshold of 1 shows suggestions from the first typed character.
        editName.setThreshold(1);
        editName.setAdapter(adapter);
        editName.setOnItemClickListener((parent, view, position, id) -> {
            String name = (String) parent.getItemAtPosition(position);
            // Picks the address by matching the chosen name, so if two entries share a name, the
            // first one in the list wins.
            for (int i=0; i<books.size(); i++) {
                if (books.get(i).getName().equals(name)) {
                    editAddress.setText(books.get(i).getAddress());
                    editCoin.requestFocus();
                    break;
                }
            }
        });
    }

    /**
     * Android calls this before onResume, and onResume is what sets canClick back to true after
     * each started screen returns.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_ADDRESS) {
            // Only result code 20 fills the fields. Any other code, including the RESULT_CANCELED
            // of a back press, shows the cancelled toast.
            if (resultCode == 20) {
                String address = data.getStringExtra("RESULT_ADDRESS");
                String name = data.getStringExtra("RESULT_NAME");
                editAddress.setText(address);
                editName.setText(name);
                editCoin.requestFocus();
            } else {
                Toast.makeText(this, R.string.cancelled, Toast.LENGTH_LONG).show();
                editName.requestFocus();
            }
        } else if(requestCode == REQ_SCANNER) {
            if(resultCode == Activity.RESULT_OK) {
                String strAddress = data.getStringExtra("RESULT_SCANNER");
                editAddress.setText(strAddress);
                // Only a non-empty scanned address changes the name field's focusability.
                if (!MiscUtils.isEmpty(strAddress))
                    editName.setFocusable(true);
            } else {
                Toast.makeText(this, R.string.cancelled, Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == REQ_SEND) {
            // A cancel without data closes this screen, and a cancel with data shows its
            // REP_REASON text. Every other result reloads the balances.
            if(resultCode == Activity.RESULT_CANCELED) {
                if(null == data)
                    this.finish();
                else {
                    Toast.makeText(this, data.getStringExtra("REP_REASON"), Toast.LENGTH_SHORT).show();
                }
            } else {
                /* call wallet information posting api. */
                new MyWalletInfoTask(this).execute();
            }
        }
    }

    /**
     * Each branch first claims canClick, so a second tap lands as a no-op until onResume or an
     * error dialog's listener sets the flag back.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.save_recipient : {
                if(canClick) {
                    canClick = false;
                    /* save address book. name, address*/
                    String address = editAddress.getText().toString();
                    String name = editName.getText().toString();
                    Intent intent = new Intent(this, AddressActivity.class);
                    // Passes the current field text, which may be empty, for AddressActivity to
                    // save.
                    intent.putExtra("name", name);
                    intent.putExtra("address", address);
                    startActivityForResult(intent, REQ_ADDRESS);
                }
            }
            break;
            case  R.id.ScannerOpen : {
                if(canClick) {
                    canClick = false;
                    Intent intent = new Intent(this, ScanActivity.class);
                    startActivityForResult(intent, REQ_SCANNER);
                }
            }
            break;
            case R.id.btn_transfer : {
                if(canClick) {
                    canClick = false;
                    // The checks run in order: wallet loaded, address, name, amount present,
                    // amount numeric, amount no larger than the shown balance. The first one that
                    // fails shows its dialog and returns.
                    if (myWalletInfo == null) {
                        customDiaLog = new CustomDialog(this, getString(R.string.fail_find_wallet),
                                false, listener);
                        customDiaLog.show();
                        return;
                    }

                    // matches("") is true only for the empty string.
                    if (editAddress.getText().toString().matches("")) {
                        customDiaLog = new CustomDialog(this, getString(R.string.required_wallet_address),
                                false, listener);
                        customDiaLog.show();
                        editAddress.setFocusable(true);
                        return;
                    }

                    if(editName.getText().toString().matches("")) {
                        customDiaLog = new CustomDialog(this, getString(R.string.required_wallet_target_name),
                                false, listener);
                        customDiaLog.show();
                        editName.setFocusable(true);
                        return;
                    }

                    if(editCoin.getText().toString().matches("")) {
                        customDiaLog = new CustomDialog(this, getString(R.string.exceeded_the_number_of_coins),
                                false, listener);
                        customDiaLog.show();
                        editCoin.setFocusable(true);
                        return;
                    }

                    // Commas are stripped before parsing, so "1,000.5" becomes 1000.5. Text that
                    // is not a number gets the same dialog as an empty amount.
                    double coin;
                    try {
                        coin = Double.parseDouble(editCoin.getText().toString().replace(",",""));
                    } catch (NumberFormatException e) {
                        customDiaLog = new CustomDialog(this, getString(R.string.exceeded_the_number_of_coins),
                                false, listener);
                        customDiaLog.show();
                        editCoin.setFocusable(true);
                        return;
                    }
                    // Compares against the rounded text on screen with its commas removed. A
                    // balance of 12.346 shows as "12.35", so an amount of 12.35 passes.
                    if(coin > Double.parseDouble(balanceCoin.getText().toString().replace(",", ""))) {
                        customDiaLog = new CustomDialog(this, getString(R.string.exceeded_the_number_of_coins),
                                false, listener);
                        customDiaLog.show();
                        editCoin.setFocusable(true);
                        return;
                    }

                    Intent it = new Intent(this, EnterPinActivity.class);
                    it.putExtra("coinAddress", editAddress.getText().toString());
                    // Sends the parsed double, not the typed text, so "1,000.5" goes as "1000.5"
                    // and "5" goes as "5.0".
                    it.putExtra("coinNumber", String.valueOf(coin));
                    it.putExtra("coinName", "SMC");
                    startActivityForResult(it, REQ_SEND);
                }
            }
            break;
        }
    }

    /**
     * Also runs when the screen first opens, and after each screen started by onClick returns.
     */
    @Override
    protected void onResume() {
        super.onResume();
        canClick = true;
    }

    /**
     * Holds the activity weakly, and onPostExecute checks it before touching the UI.
     */
    private class MyWalletInfoTask extends AsyncTask<Void, Integer, String> {
        private WeakReference<Activity> activity;

        private MyWalletInfoTask(Activity activity) {
            this.activity = new WeakReference<>(activity);
        }
        @Override
        protected String doInBackground(Void... voids) {
            String result = postData();
            Ti2Log.i(TAG, "MyWalletInfoTask::doInBackground:" + result);
            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            // Skips all UI work when MiscUtils.isActivityFinish is true for the held activity.
            if(MiscUtils.isActivityFinish(activity)) return;

            // postData returns "" when the request throws, so a network failure ends up in this
            // branch and shows the no-internet dialog.
            if (s == null || s.equals("")) {
                customDiaLog = new CustomDialog(SendActivity.this, getString(R.string.no_internet),
                        false, listener);
                customDiaLog.show();
            } else if (s.contains("Exception")) {
                sharedPrefManager.removeUserUniqueId();
                startActivity(new Intent(SendActivity.this, MainActivity.class));
                finish();
            } else {
                Gson gson = new Gson();
                try {
                    myWalletInfo = gson.fromJson(s, MyWalletInfo.class);
                } catch (JsonSyntaxException e) {
                    // an answer that isn't the balances is handled as no answer
                    onPostExecute("");
                    return;
                }
                Balance balance;
                String textCoin;

                balance = myWalletInfo.getBalances("SMC");
                if(balance != null) {
                    textCoin = balance.getBalance();
                    // A missing balance and a balance of exactly "0" both become "0.0", which the
                    // formatting below turns into "0.00".
                    if(textCoin.equalsIgnoreCase("0"))
                        textCoin = "0.0";
                } else
                    textCoin = "0.0";

                // Rounds to two decimals, so "12345.678" becomes "12345.68". getCoinSlice then
                // supplies the parts that are rejoined around ".", with the first part passed
                // through formatNumber.
                String changeCoin = String.format("%.02f", Double.parseDouble(textCoin));
                String[] textC = MathUtils.getCoinSlice(changeCoin);
                changeCoin = MathUtils.formatNumber(textC[0]) + "." + textC[1];
                balanceCoin.setText(changeCoin);

                balance = myWalletInfo.getBalances("ETH");
                if(balance != null) {
                    textCoin = balance.getBalance();
                    if(textCoin.equalsIgnoreCase("0"))
                        textCoin = "0.0";
                } else
                    textCoin = "0.0";
                changeCoin = String.format("%.02f", Double.parseDouble(textCoin));
                textC = MathUtils.getCoinSlice(changeCoin);
                changeCoin = MathUtils.formatNumber(textC[0]) + "." + textC[1];
                balanceETH.setText(changeCoin);
            }
        }

        /**
         * Runs on the background thread. It posts user_id and user_no as a UTF-8 form with the
         * same connection and read timeout, and returns the trimmed body.
         */
        private String postData() {
            String result = "";
            String response = "";
            HttpClient client = SFSSLSocketFactory.getHttpClient();
            HttpParams params = client.getParams();
            HttpConnectionParams.setConnectionTimeout(params, Defined.HTTP_REQUEST_TIMEOUT);
            HttpConnectionParams.setSoTimeout(params, Defined.HTTP_REQUEST_TIMEOUT);

            // Each exception is only printed, so response keeps its initial "" and the caller
            // treats the call as no answer.
            try {
                List<NameValuePair> pairs = new ArrayList<>();
                pairs.add(new BasicNameValuePair("user_id", SharedPrefManager.getId("SMC")));
                pairs.add(new BasicNameValuePair("user_no", SharedPrefManager.getNo("SMC")));
                String url = "https://api.coinhub.example/balance_api";
                MiscUtils.printParam(TAG, url, pairs);
                HttpPost httpPost = new HttpPost(url);
                httpPost.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
                HttpResponse r = client.execute(httpPost, SFSSLSocketFactory.getHttpContext(false));
                response = EntityUtils.toString(r.getEntity());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            if(response != null) result = response.trim();
            return result;
        }
    }
}
