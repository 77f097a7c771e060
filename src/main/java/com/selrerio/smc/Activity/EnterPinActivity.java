/*
 * Checks a PIN with the server and, if it is accepted, sends a coin transfer whose address, coin
 * and amount come from the launching intent. A tap on the done button starts PinCheckTask. On
 * acceptance its onPostExecute starts SendCoinTask, which either opens HistoryActivity or finishes
 * with RESULT_CANCELED and a reason text stored under REP_REASON. The canClick flag blocks repeat
 * taps while a request or an error dialog is pending. The shared dialog listener is the only place
 * that clears that block.
 */
package com.selrerio.smc.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.selrerio.smc.Common.Defined;
import com.selrerio.smc.Dialog.CustomDialog;
import com.selrerio.smc.Models.Result;
import com.selrerio.smc.R;
import com.selrerio.smc.Utils.BackgroundUtils;
import com.selrerio.smc.Utils.LocaleHelper;
import com.selrerio.smc.Utils.MiscUtils;
import com.selrerio.smc.Utils.SFSSLSocketFactory;
import com.selrerio.smc.Utils.SharedPrefManager;
import com.selrerio.smc.Utils.SoundManager;
import com.selrerio.smc.Utils.Ti2Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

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

public class EnterPinActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = EnterPinActivity.class.getSimpleName();
    @BindView(R.id.btn_done)
    Button btnDone;
    @BindView(R.id.pin_number)
    EditText editPin;
    @BindView(R.id.im_bg)
    ImageView imBg;
    public Intent intent;
    private CustomDialog customDiaLog;
    /**
     * Filled from the intent extras in onCreate. coinName is sent as coin_no, and coinNumber must
     * parse as a double before the transfer starts.
     */
    private String coinAddress, coinName, coinNumber;
    /**
     * Set to false by the first tap and back to true only by the dialog listener, so at most one
     * request chain runs at a time.
     */
    private boolean canClick = true;
    /**
     * Extra key under which every cancelled result carries its readable reason for the calling
     * screen.
     */
    public final static String REP_REASON = "REP_REASON";

    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the base context with the saved language, so every getString call in this screen
        // returns that language's text.
        String lang = LocaleHelper.getSavedLocale(base).getLanguage(); //Return selected language
        Context context = LocaleHelper.updateBaseContextLocale(base, lang);
        super.attachBaseContext(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter_pin);
        ButterKnife.bind(this);
        BackgroundUtils.setBackground(this, imBg, R.drawable.dialog_success);
        intent = getIntent();
        coinAddress = intent.getStringExtra("coinAddress");
        coinName = intent.getStringExtra("coinName");
        coinNumber = intent.getStringExtra("coinNumber");
        btnDone.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (canClick) {
            canClick = false;
            // Checks the text after trimming, so a PIN of only spaces such as "   " counts as
            // blank and no request is sent.
            if (editPin.getText().toString().trim().matches("")) {
                customDiaLog = new CustomDialog(EnterPinActivity.this, getString(R.string.data_may_not_be_blank), false, listener);
                customDiaLog.show();
                // canClick stays false here, so further taps do nothing until the user closes the
                // dialog.
                editPin.setFocusable(true);
                return;
            }
            new PinCheckTask().execute();
        }
    }

    @Override
    public void onBackPressed() {
        // Replaces the launch intent with a fresh result intent, so the caller receives the
        // "cancelled" reason and not the original extras.
        intent = new Intent();
        intent.putExtra(REP_REASON, getString(R.string.cancelled));
        setResult(Activity.RESULT_CANCELED, intent);
        super.onBackPressed();
    }

    /**
     * One listener is shared by every dialog on this screen. It re-enables the done button and
     * dismisses whichever dialog customDiaLog last pointed to.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            canClick = true;
            customDiaLog.dismiss();
        }
    };

    /**
     * Makes the PIN check request off the main thread. Its result decides whether the transfer
     * starts or a failure dialog appears.
     */
    private class PinCheckTask extends AsyncTask<Void, Integer, String> {

        @Override
        protected String doInBackground(Void... voids) {
            String result = postData();
            Ti2Log.i(TAG, "PinCheckTask::doInBackground:" + result);
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            // postData returns "" when the request throws, so both null and empty are reported as
            // a lost connection.
            if (result == null || (result != null && result.equals(""))) {
                customDiaLog = new CustomDialog(EnterPinActivity.this, getString(R.string.no_internet), false, listener);
                customDiaLog.show();
                return;
            }
            // Only the exact body "100" takes this branch. After it, any other body that contains
            // the text "true" anywhere counts as an accepted PIN.
            if (result.equals("100")) {
                customDiaLog = new CustomDialog(EnterPinActivity.this, getString(R.string.check_pin_fail), false, listener);
                customDiaLog.show();
            } else {
                if (result.contains("true")) {
                    // The amount is parsed only now, after the PIN has passed. For example, "2.5"
                    // becomes 2.5 and is posted later as "2.5".
                    new SendCoinTask().execute(Double.parseDouble(coinNumber));
                } else {
                    customDiaLog = new CustomDialog(EnterPinActivity.this, getString(R.string.check_pin_fail), false, listener);
                    customDiaLog.show();
                }
            }
        }

        /**
         * Posts user_id, read from SharedPrefManager, and the PIN as typed, without trimming, as a
         * UTF-8 form. It runs on the background thread and returns the trimmed body, or "" if any
         * exception is caught.
         */
        private String postData() {
            HttpClient httpClient = SFSSLSocketFactory.getHttpClient();
            HttpParams httpParams = httpClient.getParams();
            HttpConnectionParams.setConnectionTimeout(httpParams, Defined.HTTP_REQUEST_TIMEOUT);
            HttpConnectionParams.setSoTimeout(httpParams, Defined.HTTP_REQUEST_TIMEOUT);
            String responseBody = null;
            try {
                List<NameValuePair> params = new ArrayList<>();
                params.add(new BasicNameValuePair("user_id", SharedPrefManager.getId("SMC")));
                params.add(new BasicNameValuePair("pin", editPin.getText().toString()));
                MiscUtils.printParam(TAG, "https://api.service.example/member/pin_api", params);
                HttpPost httpPost = new HttpPost("https://api.service.example/member/pin_api");
                httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
                HttpResponse httpResponse = httpClient.execute(httpPost, SFSSLSocketFactory.getHttpContext(false));
                HttpEntity httpEntity = httpResponse.getEntity();
                responseBody = EntityUtils.toString(httpEntity);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return responseBody != null ? responseBody.trim() : "";
        }
    }

    /**
     * Holds the activity only weakly. onPostExecute can then tell whether the screen has already
     * finished before it sets a result.
     */
    private class SendCoinTask extends AsyncTask<Double, Integer, String> {
        private final WeakReference<Activity> activity;

        public SendCoinTask() {
            this.activity = new WeakReference<>(EnterPinActivity.this);
        }

        @Override
        protected String doInBackground(Double... doubles) {
            String result = postData(doubles[0]);
            Ti2Log.i(TAG, "SendCoinTask::doInBackground:" + result);
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            // An empty body means the request failed. The result is set only if the activity is
            // still alive, otherwise nothing happens.
            if (MiscUtils.isEmpty(result)) {
                if (MiscUtils.isActivityFinish(activity)) return;
                Intent intent = new Intent();
                intent.putExtra(REP_REASON, getString(R.string.no_internet));
                setResult(RESULT_CANCELED, intent);
                finish();
            } else if (result.contains("Exception")) {
                SoundManager.getInst().play(EnterPinActivity.this, R.raw.failed);
                Intent intent = new Intent();
                intent.putExtra(REP_REASON, getString(R.string.system_error));
                setResult(RESULT_CANCELED, intent);
                finish();
            } else {
                Gson gson = new Gson();
                Result serverResponse;
                try {
                    serverResponse = gson.fromJson(result, Result.class);
                } catch (JsonSyntaxException e) {
                    serverResponse = new Result();
                }
                // an answer without a ret code goes to the "other" reason below
                String ret = String.valueOf(serverResponse.getRet());
                // On code "1", HistoryActivity is opened and this screen finishes without calling
                // setResult, so no REP_REASON is returned on success.
                if(ret.equals("1")) {
                    SoundManager.getInst().play(EnterPinActivity.this, R.raw.succeed);
                    Ti2Log.i(TAG, "SendCoinTask done:");
                    Intent intent = new Intent(EnterPinActivity.this, HistoryActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    SoundManager.getInst().play(EnterPinActivity.this, R.raw.failed);
                    // Each known failure code gets its own reason text. Any other value, including
                    // "null" from a missing code, falls to default.
                    switch (ret) {
                        case "2": { //Amount is greater than sendable
                            Intent intent = new Intent();
                            intent.putExtra(REP_REASON, getString(R.string.amount_larger));
                            setResult(RESULT_CANCELED, intent);
                            finish();
                            break;
                        }
                        case "3": { //Not enough fee
                            Intent intent = new Intent();
                            intent.putExtra(REP_REASON, getString(R.string.lack_of_fees));
                            setResult(RESULT_CANCELED, intent);
                            finish();
                            break;
                        }
                        case "4": { //Limit over withdrawal key
                            Intent intent = new Intent();
                            intent.putExtra(REP_REASON, getString(R.string.more_than_key_number));
                            setResult(RESULT_CANCELED, intent);
                            finish();
                            break;
                        }
                        default: {
                            Intent intent = new Intent();
                            intent.putExtra(REP_REASON, getString(R.string.transmission_error));
                            setResult(RESULT_CANCELED, intent);
                            finish();
                            break;
                        }
                    }
                }
            }
        }

        /**
         * Sends user id, user number, coin, address and amount. The amount uses
         * String.valueOf(double), so 2 is sent as "2.0" and 10000000 as "1.0E7".
         */
        private String postData(double number) {
            HttpClient httpClient = SFSSLSocketFactory.getHttpClient();
            HttpParams httpParams = httpClient.getParams();
            HttpConnectionParams.setConnectionTimeout(httpParams, Defined.HTTP_REQUEST_TIMEOUT);
            HttpConnectionParams.setSoTimeout(httpParams, Defined.HTTP_REQUEST_TIMEOUT);
            String responseBody = null;
            try {
                List<NameValuePair> params = new ArrayList<>();
                params.add(new BasicNameValuePair("user_id", SharedPrefManager.getId("SMC")));
                params.add(new BasicNameValuePair("user_no", SharedPrefManager.getNo("SMC")));
                params.add(new BasicNameValuePair("coin_no", coinName));
                params.add(new BasicNameValuePair("addr", coinAddress));
                params.add(new BasicNameValuePair("amount", String.valueOf(number)));
                MiscUtils.printParam(TAG, "https://api.service.example/send_coin_api", params);
                HttpPost httpPost = new HttpPost("https://api.service.example/send_coin_api");
                httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
                HttpResponse httpResponse = httpClient.execute(httpPost, SFSSLSocketFactory.getHttpContext(false));
                HttpEntity httpEntity = httpResponse.getEntity();
                responseBody = EntityUtils.toString(httpEntity);
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return responseBody != null ? responseBody.trim() : "";
        }
    }
}
