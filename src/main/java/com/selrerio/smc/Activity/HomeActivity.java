/*
 * Home screen for a signed-in member: shows the SMC and ETH balances and opens the send, receive,
 * history, change-password, find-PIN and share screens. A background task posts the stored id and
 * number to the balance endpoint and returns the raw body. On the main thread, an empty body
 * brings up a no-internet dialog, a body containing "Exception" logs the member out, and any other
 * body is parsed and shown with two decimals. The canClick flag lets one navigation tap through
 * until the screen resumes or the dialog is dismissed. Back closes the drawer first, and otherwise
 * must be pressed twice within two seconds to leave.
 */
package com.selrerio.smc.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.selrerio.smc.Common.Defined;
import com.selrerio.smc.Dialog.CustomDialog;
import com.selrerio.smc.MainActivity;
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

import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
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

public class HomeActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = HomeActivity.class.getSimpleName();
    /**
     * Request code for ChangePassword; onActivityResult shows a message only for this code
     * together with RESULT_OK.
     */
    private static final int REQ_CHANGE = 1;
    private SharedPrefManager sharedPrefManager;
    /**
     * Each guarded button clears this before it starts a screen; onResume and the dialog's
     * listener set it back, so a fast double tap opens one screen.
     */
    private boolean canClick = true;
    /**
     * Time of the last back press that showed the exit hint; it starts at 0, so the first press
     * always shows the hint.
     */
    private long backPressedTime = 0;
    /**
     * Newest no-internet dialog, or null before any has been shown.
     */
    private CustomDialog customDiaLog;

    @BindView(R.id.btn_share)
    Button btnShare;
    @BindView(R.id.btn_send)
    Button btnSend;
    @BindView(R.id.btn_history)
    Button btnHistory;
    @BindView(R.id.btn_receive)
    Button btnReceive;
    @BindView(R.id.log_out)
    Button btnLogout;
    @BindView(R.id.btn_change_password)
    Button btnChangePass;
    @BindView(R.id.balance_coin)
    TextView balanceCoin;
    @BindView(R.id.im_bg)
    ImageView imBg;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.im_navigation)
    ImageView imNavigation;
    @BindView(R.id.balance_eth)
    TextView balanceETH;
    @BindView(R.id.btn_find_pin)
    Button findPIN;

    protected void attachBaseContext(Context newBase) {
        // get lang selected and use it
        final String languageCode = LocaleHelper.getSavedLocale(newBase).getLanguage();
        super.attachBaseContext(LocaleHelper.updateBaseContextLocale(newBase, languageCode));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        //bind the view using butterknife
        ButterKnife.bind(this);
        sharedPrefManager = SharedPrefManager.getInstance(getApplicationContext());

        BackgroundUtils.setBackground(this, imBg, R.drawable.bg_home1);
        iniListener();
    }

    private void iniListener() {
        // A request starts here and another in onResume, which follows onCreate, so a fresh start
        // sends two.
        new MyWalletInfoTask(this).execute();

        btnSend.setOnClickListener(this);
        btnReceive.setOnClickListener(this);
        btnShare.setOnClickListener(this);
        btnHistory.setOnClickListener(this);
        btnChangePass.setOnClickListener(this);
        btnLogout.setOnClickListener(this);
        imNavigation.setOnClickListener(this);
        findPIN.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Every branch except log out and the drawer goes through the canClick guard.
        switch (view.getId()) {
            case R.id.btn_send:
                if (canClick) {
                    canClick = false;
                    Intent intentSent = new Intent(this, SendActivity.class);
                    startActivity(intentSent);
                }
                break;
            case R.id.btn_receive:
                if (canClick) {
                    canClick = false;
                    Intent intentReceive = new Intent(this, ReceiveActivity.class);
                    startActivity(intentReceive);
                }
                break;
            case R.id.btn_history:
                if (canClick) {
                    canClick = false;
                    Intent hIntent = new Intent(this, HistoryActivity.class);
                    startActivity(hIntent);
                }
                break;
            case R.id.btn_change_password:
                if (canClick) {
                    canClick = false;
                    Intent cIntent = new Intent(this, ChangePassword.class);
                    // Started for a result so the text ChangePassword returns under
                    // REP_CHANGE_PASS can be shown in a toast.
                    startActivityForResult(cIntent, REQ_CHANGE);
                }
                break;
            case R.id.btn_find_pin:
                if (canClick) {
                    canClick = false;
                    Intent fIntent = new Intent(this, FindPinActivity.class);
                    startActivity(fIntent);
                }
                break;
            case R.id.log_out:
                // Forgets the member's unique id, then opens MainActivity and finishes this
                // screen.
                sharedPrefManager.removeUserUniqueId();
                Intent intentLog = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(intentLog);
                finish();
                break;
            case R.id.im_navigation:
                // The drawer opens from the end edge, the same edge that onResume and
                // onBackPressed close.
                drawerLayout.openDrawer(Gravity.END);
                break;
            case R.id.btn_share:
                if (canClick) {
                    canClick = false;
                    // Shares the store link, built from this app's package name, as plain text
                    // through the system chooser.
                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.addCategory(Intent.CATEGORY_DEFAULT);
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, "smc coin");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
                    sendIntent.putExtra(Intent.EXTRA_TITLE, "smc coin");
                    sendIntent.setType("text/plain");
                    startActivity(Intent.createChooser(sendIntent, "Share"));
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back here re-enables the guarded buttons, closes a drawer left open and refreshes
        // the balances.
        canClick = true;
        if (drawerLayout.isDrawerVisible(Gravity.END)) {
            drawerLayout.closeDrawer(Gravity.END);
        }
        new MyWalletInfoTask(this).execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_CHANGE && resultCode == RESULT_OK) {
            Toast.makeText(this, data.getStringExtra("REP_CHANGE_PASS"), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {

        long clickTime = System.currentTimeMillis();
        // Example: presses at t and t+1500 ms leave the screen; at t and t+2500 ms the second
        // press shows the hint again and restarts the window. A negative interval, from a clock
        // set back, counts as a first press.
        long intervalTime = clickTime - backPressedTime;

        if (drawerLayout.isDrawerVisible(Gravity.END)) {
            drawerLayout.closeDrawer(Gravity.END);
            return;
        } else if (0 <= intervalTime && 2000 >= intervalTime) {
            finish();
            super.onBackPressed();
        } else {
            backPressedTime = clickTime;
            Toast.makeText(this, R.string.press_back_message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches the balance body off the main thread; the activity is held in a WeakReference that
     * is checked before any view is updated.
     */
    private class MyWalletInfoTask extends AsyncTask<Void, Integer, String> {

        private WeakReference<Activity> activity;

        private MyWalletInfoTask(Activity activity) {
            this.activity = new WeakReference<Activity>(activity);
        }

        @Override
        protected String doInBackground(Void... voids) {
            String response = postData();
            Ti2Log.i(TAG, "MyWalletInfoTask::doInBackground:" + response);
            return response;
        }

        @Override
        protected void onPostExecute(String s) {
            if (MiscUtils.isActivityFinish(activity)) {
                return;
            }
            // postData returns an empty string when the request failed
            if (s == null || s.isEmpty()) {
                // Dismissing this dialog through the listener sets canClick back to true. The
                // listener dismisses only the newest dialog, so none is shown over one still open.
                if (customDiaLog != null && customDiaLog.isShowing()) return;
                customDiaLog = new CustomDialog(HomeActivity.this, getString(R.string.no_internet), false, listener);
                customDiaLog.show();
            } else if (s.contains("Exception")) {
                sharedPrefManager.removeUserUniqueId();
                startActivity(new Intent(HomeActivity.this, MainActivity.class));
                finish();
            } else {
                Gson gson = new Gson();
                JsonReader reader = new JsonReader(new StringReader(s));
                // Lenient mode lets Gson accept loosely formed JSON, such as unquoted names,
                // instead of failing.
                reader.setLenient(true);

                MyWalletInfo myWalletInfo;
                try {
                    myWalletInfo = gson.fromJson(reader, MyWalletInfo.class);
                } catch (JsonSyntaxException e) {
                    // an answer that isn't the balances is handled as no answer
                    onPostExecute("");
                    return;
                }
                // A missing SMC entry shows as zero, and a balance of exactly "0" is rewritten to
                // "0.0" before parsing.
                Balance balance = myWalletInfo.getBalances("SMC");
                String balanceVal = "0.0";
                if (balance != null) {
                    balanceVal = balance.getBalance();
                    if (balanceVal.equalsIgnoreCase("0")) {
                        balanceVal = "0.0";
                    }
                }
                // The value is rounded to two decimals by String.format, for example 1234.5
                // becomes "1234.50", then split by getCoinSlice, and the first part is passed
                // through formatNumber. A balance that is not a number makes parseDouble throw,
                // and that is not caught here.
                double val = Double.parseDouble(balanceVal);
                String[] balanceValSplit = MathUtils.getCoinSlice(String.format("%.02f", val));
                String balanceSet = MathUtils.formatNumber(balanceValSplit[0]) + "." + balanceValSplit[1];
                balanceCoin.setText(balanceSet);

                // eth
                Balance balance_eth = myWalletInfo.getBalances("ETH");
                String balanceVal_eth = "0.0";
                if (balance_eth != null) {
                    balanceVal_eth = balance_eth.getBalance();
                    if (balanceVal_eth.equalsIgnoreCase("0")) {
                        balanceVal_eth = "0.0";
                    }
                }
                val = Double.parseDouble(balanceVal_eth);
                balanceValSplit = MathUtils.getCoinSlice(String.format("%.02f", val));
                balanceSet = MathUtils.formatNumber(balanceValSplit[0]) + "." + balanceValSplit[1];
                balanceETH.setText(balanceSet);
            }
        }

        private String postData() {
            // Starts empty, so any caught failure returns "", which onPostExecute treats as no
            // internet.
            String entityString = "";
            HttpClient httpClient = SFSSLSocketFactory.getHttpClient();
            HttpParams httpParams = httpClient.getParams();
            HttpConnectionParams.setConnectionTimeout(httpParams, Defined.HTTP_REQUEST_TIMEOUT);
            HttpConnectionParams.setSoTimeout(httpParams, Defined.HTTP_REQUEST_TIMEOUT);
            try {
                HttpPost request;
                ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                nameValuePairs.add(new BasicNameValuePair("user_id", SharedPrefManager.getId("SMC")));
                nameValuePairs.add(new BasicNameValuePair("user_no", SharedPrefManager.getNo("SMC")));

                // print param
                MiscUtils.printParam(TAG, "https://api.example/balance_api", nameValuePairs);

                request = new HttpPost("https://api.example/balance_api");
                request.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
                HttpResponse response = httpClient.execute(request, SFSSLSocketFactory.getHttpContext(false));
                HttpEntity entity = response.getEntity();
                entityString = EntityUtils.toString(entity);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Trimming means a body of only whitespace also counts as empty.
            return entityString != null ? entityString.trim() : "";
        }
    }

    /**
     * Shared by every no-internet dialog; it dismisses whichever dialog customDiaLog holds when
     * the tap happens.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            canClick = true;
            customDiaLog.dismiss();
        }
    };
}
