/*
 * Collects a new member's details from the sign-up form, checks them locally, then posts them as a
 * form to the join endpoint on a background task and reports the reply in a dialog. onClick copies
 * the field texts into the activity's string fields, runs the checks in order and stops at the
 * first failure. Only when all checks pass does it start CreateAccountTask, whose postData reads
 * those same fields. The shared canClick flag blocks repeat submits until an error dialog's
 * listener resets it. On success the chosen ID and password go back to the calling activity
 * through setResult before it finishes.
 */
package com.selrerio.smc.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selrerio.smc.Common.Defined;
import com.selrerio.smc.Dialog.CustomDialog;
import com.selrerio.smc.R;
import com.selrerio.smc.Utils.BackgroundUtils;
import com.selrerio.smc.Utils.DeviceUtils;
import com.selrerio.smc.Utils.LocaleHelper;
import com.selrerio.smc.Utils.SFSSLSocketFactory;
import com.selrerio.smc.Utils.SharedPrefManager;
import com.selrerio.smc.Utils.Ti2Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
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

public class SignUpActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Tag for the response log written in doInBackground.
     */
    private static final String TAG = SignUpActivity.class.getSimpleName();
    /**
     * Filled by ButterKnife.bind in onCreate; this view is used only as the target of the login
     * background.
     */
    @BindView(R.id.im_bg)
    ScrollView imBg;
    @BindView(R.id.id_signup)
    EditText userID;

    @BindView(R.id.name_signup)
    EditText userName;
    @BindView(R.id.password_signup)
    EditText userPass;
    @BindView(R.id.password2_signup)
    EditText userPass2;
    @BindView(R.id.email_signup)
    EditText userMail;
    @BindView(R.id.pin_signup)
    EditText userPIN;
    @BindView(R.id.pin2_signup)
    EditText userPIN2;
    @BindView(R.id.btn_signup)
    Button btnSignUp;
    @BindView(R.id.checkbox_signup)
    CheckBox checkBox;
    @BindView(R.id.layout_checkbox)
    LinearLayout llCheckBox;

    /**
     * Snapshot of the form taken in onClick; postData reads these on the background thread, so
     * they must be set before the task starts. countryCode comes from the device in onCreate and
     * is sent with every request.
     */
    private String name, ID, pass, pass2, mail, pin, pin2, countryCode;
    private SharedPrefManager sharedPrefManager;

    /**
     * Holds the dialog currently shown so both listeners below can dismiss it; each new message
     * replaces the reference.
     */
    private CustomDialog customDiaLog;
    /**
     * False from the moment a submit is tapped until an error dialog is dismissed, so taps in
     * between are ignored; the success path never sets it back because the activity finishes.
     */
    private boolean canClick = true;

    /**
     * Dismiss handler for every error and no-connection dialog; it re-enables the sign-up button.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            canClick = true;
            customDiaLog.dismiss();
        }
    };

    /**
     * Dismiss handler for the success dialog: remembers the new ID, blanks any stored password,
     * and returns ID and password to the caller as RESULT_OK extras.
     */
    private View.OnClickListener LoginListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            customDiaLog.dismiss();
            sharedPrefManager.putStringExtra("USER_ID", userID.getText().toString());
            // the password goes back to Login below; it is kept only when Login's save box asks
            sharedPrefManager.putStringExtra("USER_PASS", "");

            Intent intent = new Intent();
            intent.putExtra("ID", userID.getText().toString());
            intent.putExtra("Pass", userPass.getText().toString());
            setResult(RESULT_OK, intent);
            finish();
        }
    };

    /**
     * Rewraps the base context with the saved language before the activity is attached, so
     * getString calls here return strings in that locale.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        newBase = LocaleHelper.updateBaseContextLocale(newBase, LocaleHelper.getSavedLocale(newBase).getLanguage());
        super.attachBaseContext(newBase);
    }

    /**
     * ButterKnife.bind must come right after setContentView because the background, the click
     * listeners and onClick all use the bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        ButterKnife.bind(this);
        BackgroundUtils.setBackground(this, imBg, R.drawable.bg_login);
        sharedPrefManager = SharedPrefManager.getInstance(getApplicationContext());
        countryCode = DeviceUtils.getCountryZipCode(this);
        iniView();
    }

    private void iniView() {
        btnSignUp.setOnClickListener(this);
        llCheckBox.setOnClickListener(this);
    }

    /**
     * Flips the checkbox, then redraws the seven marks to match its new state.
     */
    private void setCheckBox() {
        if (!checkBox.isChecked()) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }
        setChecked(false);
    }


    /**
     * The marks show checked when the checkbox state differs from self, otherwise circlered; with
     * self false, as setCheckBox passes, a checked box gives all seven checked and an unchecked
     * box gives all seven circlered.
     */
    private void setChecked(boolean self) {
        ImageView im1 = findViewById(R.id.ck1);
        ImageView im2 = findViewById(R.id.ck2);
        ImageView im3 = findViewById(R.id.ck3);
        ImageView im4 = findViewById(R.id.ck4);
        ImageView im5 = findViewById(R.id.ck5);
        ImageView im6 = findViewById(R.id.ck6);
        ImageView im7 = findViewById(R.id.ck7);

        if (checkBox.isChecked() != self) {
            im1.setImageResource(R.drawable.checked);
            im2.setImageResource(R.drawable.checked);
            im3.setImageResource(R.drawable.checked);
            im4.setImageResource(R.drawable.checked);
            im5.setImageResource(R.drawable.checked);
            im6.setImageResource(R.drawable.checked);
            im7.setImageResource(R.drawable.checked);

        } else {
            im1.setImageResource(R.drawable.circlered);
            im2.setImageResource(R.drawable.circlered);
            im3.setImageResource(R.drawable.circlered);
            im4.setImageResource(R.drawable.circlered);
            im5.setImageResource(R.drawable.circlered);
            im6.setImageResource(R.drawable.circlered);
            im7.setImageResource(R.drawable.circlered);
        }

    }

    /**
     * Handles both the submit button and the row around the checkbox, which toggles agreement.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_signup && canClick) {
            // Set before validation so a second tap during a dialog or request does nothing; each
            // failure dialog uses listener, which clears it again.
            canClick = false;
            name = userName.getText().toString();
            ID = userID.getText().toString();
            pass = userPass.getText().toString();
            pass2 = userPass2.getText().toString();
            mail = userMail.getText().toString();
            pin = userPIN.getText().toString();
            pin2 = userPIN2.getText().toString();

            // matches("") on the trimmed text treats whitespace-only input as empty, so "   "
            // fails here.
            if (ID.trim().matches("")) {
                customDiaLog = new CustomDialog(this, getString(R.string.login_fail_id), false, listener);
                customDiaLog.show();
                userID.requestFocus();
                return;
            }
            if (name.trim().matches("")) {
                customDiaLog = new CustomDialog(this, getString(R.string.not_found_name), false, listener);
                customDiaLog.show();
                userName.requestFocus();
                return;
            }
            if (pass.trim().matches("")) {
                customDiaLog = new CustomDialog(this, getString(R.string.login_fail_pass), false, listener);
                customDiaLog.show();
                userPass.requestFocus();
                return;
            }
            // Length counts the trimmed password, so " abc1234 " with seven visible characters is
            // rejected.
            if (pass.trim().length() < 8) {
                customDiaLog = new CustomDialog(this, getString(R.string.fail_pass), false, listener);
                customDiaLog.show();
                userPass.requestFocus();
                return;
            }
            // Confirmation fields are compared after trimming both sides.
            if (!pass2.trim().equals(pass.trim())) {
                customDiaLog = new CustomDialog(this, getString(R.string.confirm_pass_required), false, listener);
                customDiaLog.show();
                userPass2.requestFocus();
                return;
            }
            if (mail.trim().matches("")) {
                customDiaLog = new CustomDialog(this, getString(R.string.mail_required), false, listener);
                customDiaLog.show();
                userMail.requestFocus();
                return;
            }
            if (pin.trim().matches("")) {
                customDiaLog = new CustomDialog(this, getString(R.string.pin_required), false, listener);
                customDiaLog.show();
                userPIN.requestFocus();
                return;
            }
            if (!pin2.trim().equals(pin.trim())) {
                customDiaLog = new CustomDialog(this, getString(R.string.confirm_pin_required), false, listener);
                customDiaLog.show();
                userPIN2.requestFocus();
                return;
            }
            // Policy agreement is the last check and focuses no field.
            if (!checkBox.isChecked()) {
                customDiaLog = new CustomDialog(this, getString(R.string.policy_required), false, listener);
                customDiaLog.show();
                return;
            }

            // Runs only when every check above passed; the request reads the fields captured at
            // the top of this block.
            new CreateAccountTask().execute();
        }
        if (v.getId() == R.id.layout_checkbox) {
            setCheckBox();
        }
    }

    /**
     * Sends the form off the main thread, then turns the server's reply into a dialog on the main
     * thread.
     */
    private class CreateAccountTask extends AsyncTask<Void, Integer, String> {

        @Override
        protected String doInBackground(Void... params) {
            String response = postData();
            Ti2Log.i(TAG, "SignUp:doInBackground: " + response);

            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            // postData returns an empty string when the request throws, so a network failure lands
            // here.
            if (result == null || result.isEmpty()) {
                customDiaLog = new CustomDialog(SignUpActivity.this, getString(R.string.no_internet), false, listener);
                customDiaLog.show();
                return;
            }

            // A reply containing 1 but not 100 counts as success; "100" also contains 1, so it has
            // to be excluded to reach the failure branch.
            if (result.contains("1") && !result.contains("100")) {
                customDiaLog = new CustomDialog(SignUpActivity.this, getString(R.string.success_join_member), true, LoginListener);
                customDiaLog.show();
            } else {
                // Each check below can overwrite msg, so the last matching code wins: a reply of
                // "27" shows duplicate_mail, and "100" shows fail_register. A reply matching none
                // leaves msg empty.
                String msg = "";
                if (result.contains("2")) {
                    msg = getString(R.string.invalid_member_id);
                }
                if (result.contains("3")) {
                    msg = getString(R.string.password_must_8_character);
                }
                if (result.contains("4")) {
                    msg = getString(R.string.invalid_pin_number);
                }
                if (result.contains("5")) {
                    msg = getString(R.string.invalid_country_code);
                }
                if (result.contains("6")) {
                    msg = getString(R.string.invalid_tel_number);
                }
                if (result.contains("7")) {
                    msg = getString(R.string.duplicate_mail);
                }
                if (result.contains("100")) {
                    msg = getString(R.string.fail_register);
                }
                customDiaLog = new CustomDialog(SignUpActivity.this, msg, false, listener);
                customDiaLog.show();
            }
        }

        /**
         * Builds the form body from the activity's captured fields, posts it with the shared
         * client and HTTP context, and returns the trimmed response body, or an empty string if
         * any step threw.
         */
        private String postData() {
            HttpParams httpParameters;
            String response = "";
            HttpClient httpclient = SFSSLSocketFactory.getHttpClient();

            // Both the connect and read timeouts are set on the client's own parameters.
            httpParameters = httpclient.getParams();
            HttpConnectionParams.setConnectionTimeout(httpParameters, Defined.HTTP_REQUEST_TIMEOUT);
            HttpConnectionParams.setSoTimeout(httpParameters, Defined.HTTP_REQUEST_TIMEOUT);
            try {
                List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
                postParameters.add(new BasicNameValuePair("userid", ID));
                postParameters.add(new BasicNameValuePair("password", pass));
                postParameters.add(new BasicNameValuePair("password2", pass2));
                postParameters.add(new BasicNameValuePair("mail", mail));
                postParameters.add(new BasicNameValuePair("pin", pin));
                postParameters.add(new BasicNameValuePair("pin2", pin2));
                postParameters.add(new BasicNameValuePair("username2", name));
                postParameters.add(new BasicNameValuePair("countryCode", countryCode));
                // The domain field is fixed for every request.
                postParameters.add(new BasicNameValuePair("domain", "SMC"));

                HttpPost httppost = new HttpPost("https://api.example/member/join_api");
                // Form-encodes the pairs as UTF-8, so non-ASCII names or mail addresses are sent
                // intact.
                httppost.setEntity(new UrlEncodedFormEntity(postParameters, "UTF-8"));

                HttpResponse responses = httpclient.execute(httppost,
                        SFSSLSocketFactory.getHttpContext(false));
                response = EntityUtils.toString(responses.getEntity());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return response != null ? response.trim() : "";
        }

    }
}
