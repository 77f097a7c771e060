/*
 * Password recovery screen with two buttons. The first only shows a notice toast. The second
 * checks that an ID was entered, shows a dialog that says the request goes to an administrator,
 * and posts the ID in the background. The server response is logged but does not change the
 * screen. The canClick flag blocks a second request until the dialog's listener re-enables it.
 */
package com.selrerio.smc.Activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selrerio.smc.Common.Defined;
import com.selrerio.smc.Dialog.CustomDialog;
import com.selrerio.smc.R;
import com.selrerio.smc.Utils.BackgroundUtils;
import com.selrerio.smc.Utils.LocaleHelper;
import com.selrerio.smc.Utils.MiscUtils;
import com.selrerio.smc.Utils.SFSSLSocketFactory;
import com.selrerio.smc.Utils.SharedPrefManager;
import com.selrerio.smc.Utils.Ti2Log;

import java.io.IOException;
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

public class FindPassword extends AppCompatActivity implements View.OnClickListener{
    private static final String TAG = FindPassword.class.getSimpleName();
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.edit_email)
    EditText editMail;
    @BindView(R.id.edit_ID)
    EditText editID;
    @BindView(R.id.reque_1)
    Button btnRequest1;
    @BindView(R.id.reque_2)
    Button btnRequest2;
    @BindView(R.id.im_bg)
    ScrollView imBackground;
    private SharedPrefManager sharedPrefManager;
    private CustomDialog customDialog;
    /**
     * Set false on the first accepted tap of the second button, and back to true only when the
     * dialog's button is pressed.
     */
    private boolean canClick = true;

    @Override
    protected void attachBaseContext(Context base) {
        // Applies the saved language to the base context before any string lookup, so toasts and
        // dialogs show in that language.
        String lang = LocaleHelper.getSavedLocale(base).getLanguage(); //Return selected language
        Context context = LocaleHelper.updateBaseContextLocale(base, lang);
        super.attachBaseContext(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_password);
        ButterKnife.bind(this);
        sharedPrefManager = SharedPrefManager.getInstance(getApplicationContext());
        // The background drawable is applied to the ScrollView bound as im_bg, not to an
        // ImageView.
        BackgroundUtils.setBackground(this, imBackground, R.drawable.bg_home);
        iniView();
    }

    private void iniView() {
        // The toolbar's back arrow closes the screen directly, without setting any result.
        toolbar.setNavigationOnClickListener(view -> finish());
        btnRequest1.setOnClickListener(this);
        btnRequest2.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The first request button needs no input and never touches canClick.
            case R.id.reque_1:
                Toast.makeText(this, R.string.notification, Toast.LENGTH_SHORT).show();
                break;
            case R.id.reque_2:
                if (canClick) {
                    canClick = false;
                    // An ID of only spaces counts as empty. canClick stays false until this error
                    // dialog is dismissed.
                    if (editID.getText().toString().trim().matches("")) {
                        customDialog = new CustomDialog(this, getString(R.string.login_fail_id), false, listener);
                        customDialog.show();
                        editID.requestFocus();
                        return;
                    }
                    //Send data: Notify the administrator by sending ID msg
                    customDialog = new CustomDialog(this, getString(R.string.request_administrator), false, listener);
                    // The confirmation is shown before the request is sent and whatever its
                    // outcome, so the user sees it even when the network fails.
                    customDialog.show();
                    new FindPasswordTask().execute();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends the recovery request off the main thread. Only doInBackground does visible work, by
     * logging the response.
     */
    private class FindPasswordTask extends AsyncTask<Void, Integer, String> {
        FindPasswordTask() {
        }

        @Override
        protected String doInBackground(Void... voids) {
            String result = postData();
            Ti2Log.i(TAG, "FindPasswordTask::doInBackground:" + result);
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            // The result is ignored here. Success, failure and the empty string all look the same
            // to the user.
            super.onPostExecute(result);
        }

        /**
         * Reads the ID field from the background thread and posts it untrimmed with type "2" as a
         * UTF-8 form. Returns the trimmed body, or "" when an exception is caught.
         */
        private String postData() {
            HttpClient httpClient = SFSSLSocketFactory.getHttpClient();
            HttpParams httpParams = httpClient.getParams();
            HttpConnectionParams.setConnectionTimeout(httpParams, Defined.HTTP_REQUEST_TIMEOUT);
            HttpConnectionParams.setSoTimeout(httpParams, Defined.HTTP_REQUEST_TIMEOUT);
            String responseBody = null;
            try {
                List<NameValuePair> params = new ArrayList<>();
                params.add(new BasicNameValuePair("user_id", editID.getText().toString()));
                params.add(new BasicNameValuePair("type", "2"));
                MiscUtils.printParam(TAG, "https://api.service.example//board_write_pw_api", params);
                HttpPost httpPost = new HttpPost("https://api.service.example//board_write_pw_api");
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

    /**
     * Shared by both dialogs. It re-enables the second button and dismisses the dialog that
     * customDialog currently holds.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            canClick = true;
            customDialog.dismiss();
        }
    };
}
