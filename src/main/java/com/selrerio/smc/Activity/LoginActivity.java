/*
 * Shows a sign-in form, fills it from stored preferences, and on the login button posts the
 * trimmed ID and password as a form to a remote login endpoint on a background thread. The JSON
 * reply's ret code picks the outcome: "1" stores the user fields in preferences and opens the home
 * screen, "2" and "3" show their own messages, and anything else or unparseable text shows the
 * no-connection message. The canClick flag guards all four buttons against repeat taps. A tap
 * clears it, and only onResume or dismissing a dialog through listener sets it again. Sign-up runs
 * for a result so that the new ID and password come back into the fields.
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
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.selrerio.smc.Common.Defined;
import com.selrerio.smc.Common.SpinnerBindData;
import com.selrerio.smc.Dialog.CustomDialog;
import com.selrerio.smc.Models.Result;
import com.selrerio.smc.Models.UserInfo;
import com.selrerio.smc.R;
import com.selrerio.smc.Utils.BackgroundUtils;
import com.selrerio.smc.Utils.CountryToPhonePrefix;
import com.selrerio.smc.Utils.DeviceUtils;
import com.selrerio.smc.Utils.LocaleHelper;
import com.selrerio.smc.Utils.SFSSLSocketFactory;
import com.selrerio.smc.Utils.SharedPrefManager;
import com.selrerio.smc.Utils.Ti2Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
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
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = LoginActivity.class.getSimpleName();
    @BindView(R.id.btn_signup)
    Button btnSignUp;
    @BindView(R.id.im_bg)
    ImageView imBg;
    @BindView(R.id.spinner)
    Spinner spinner;
    @BindView(R.id.id_login)
    EditText userID;
    @BindView(R.id.password_login)
    EditText userPassword;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.checkbox_login)
    CheckBox checkBoxLogin;
    @BindView(R.id.policy)
    TextView policy;
    @BindView(R.id.forget_password)
    TextView forget_password;
    /**
     * Request code that lets onActivityResult recognise the reply from the sign-up screen.
     */
    private static final int REQ_SIGN_UP = 1;
    /**
     * ID and Password are captured on the main thread in onClick and read later by LoginTask on
     * its worker thread, so they must be set before the task is executed.
     */
    private String ID;
    private String Password;
    /**
     * Taken from the device in onCreate; if it is empty at login time it is rebuilt from the
     * locale's country through CountryToPhonePrefix.
     */
    private String countryCode;
    /**
     * Cleared by every handled tap so a second tap does nothing until a dialog is dismissed or the
     * screen resumes.
     */
    private boolean canClick = true;
    private CustomDialog customDiaLog;
    private SharedPrefManager sharedPrefManager;
    /**
     * Used as the preference key under which the save-login checkbox state is written in onClick
     * and read in iniListener.
     */
    public String CheckAutoSave;
    /**
     * Holds the checkbox state from the last login tap; onPostExecute reads it to decide whether
     * the password is stored.
     */
    private Boolean checkSave = false;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with the saved language before any resources load, so every
        // string on this screen comes from that locale.
        super.attachBaseContext(LocaleHelper.updateBaseContextLocale(newBase, LocaleHelper.getSavedLocale(newBase).getLanguage()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binding must come after setContentView because it looks the views up in the inflated
        // layout; the view fields are null before this.
        ButterKnife.bind(this);
        BackgroundUtils.setBackground(this, imBg, R.drawable.bg_login);
        // Must be set before iniListener, which reads the stored ID and password through it.
        sharedPrefManager = SharedPrefManager.getInstance(getApplicationContext());
        countryCode = DeviceUtils.getCountryZipCode(this);
        SpinnerBindData.Spinner(this, this, spinner);
        iniListener();

    }

    /**
     * The stored ID is always put in the field, but the password is filled in only when the flag
     * stored under CheckAutoSave is true.
     */
    private void iniListener() {
        String ID = sharedPrefManager.getStringExtra("USER_ID");
        String PASS = sharedPrefManager.getStringExtra("USER_PASS");
        userID.setText(ID);
        if (sharedPrefManager.getBooleanExtra(CheckAutoSave)) {
            userID.setText(ID);
            userPassword.setText(PASS);
        }
        btnLogin.setOnClickListener(this);
        btnSignUp.setOnClickListener(this);
        policy.setOnClickListener(this);
        forget_password.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.btn_login:
                // A handled tap sets canClick to false first. On the empty-field paths below, the
                // early return leaves it false until the user dismisses the dialog through
                // listener.
                if (canClick) {
                    canClick = false;
                    ID = userID.getText().toString().trim();
                    Password = userPassword.getText().toString().trim();
                    // matches("") succeeds only on an empty string, so after trim an input of "
                    // " becomes "" and stops here.
                    if (ID.matches("")) {
                        customDiaLog = new CustomDialog(LoginActivity.this, getString(R.string.not_found_id), false, listener);
                        customDiaLog.show();
                        userID.setFocusable(true);
                        return;
                    } else if (Password.matches("")) {
                        customDiaLog = new CustomDialog(LoginActivity.this, getString(R.string.not_enter_pass), false, listener);
                        customDiaLog.show();
                        userPassword.setFocusable(true);
                        return;
                    } else if (countryCode.matches("")) {
                        String countryIso = getResources().getConfiguration().locale.getCountry();
                        countryCode = new CountryToPhonePrefix().prefixFor(countryIso);
                    }
                    // The checkbox state is written before the request is sent, so it is stored
                    // even when the login then fails.
                    if (!checkBoxLogin.isChecked()) {
                        checkSave = false;
                        sharedPrefManager.putBooleanExtra(CheckAutoSave, checkSave);
                    } else {
                        checkSave = true;
                        sharedPrefManager.putBooleanExtra(CheckAutoSave, checkSave);
                    }
                    // The task is started only after every check has passed; its result arrives in
                    // onPostExecute on the main thread.
                    new LoginTask().execute();
                }

                break;
            case R.id.btn_signup:
                // The sign-up, policy and forgot-password paths do not reset canClick themselves;
                // onResume sets it again when this screen comes back to the front.
                if (canClick) {
                    canClick = false;
                    intent = new Intent(this, SignUpActivity.class);
                    startActivityForResult(intent, REQ_SIGN_UP);
                }
                break;
            case R.id.policy:
                if (canClick) {
                    canClick = false;
                    intent = new Intent(getApplicationContext(), PolicyActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.forget_password:
                if (canClick) {
                    canClick = false;
                    intent = new Intent(getApplicationContext(), FindPassword.class);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK reply to the sign-up request fills the fields, and a reply without data
        // leaves them as they are.
        if (requestCode == REQ_SIGN_UP && resultCode == RESULT_OK) {
            if (data != null) {
                String userID = data.getStringExtra("ID");
                String userPass = data.getStringExtra("Pass");
                this.userID.setText(userID);
                this.userPassword.setText(userPass);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables taps after another screen started from here closes, since those paths never
        // reset canClick themselves.
        canClick = true;
    }


    /**
     * doInBackground runs the blocking request off the main thread, and onPostExecute handles the
     * reply on the main thread, where dialogs and screen changes are allowed.
     */
    private class LoginTask extends AsyncTask<Void, Integer, String> {

        @Override
        protected String doInBackground(Void... strings) {
            String response = postData();
            Ti2Log.i(TAG, "Login:doInBackground: " + response);
            return response;
        }

        @Override
        protected void onPostExecute(String value) {
            Result result;
            try {
                // postData returns "" on network errors, and Gson parses empty input to null, so
                // that case and malformed JSON both reach the null check below.
                result = new Gson().fromJson(value, Result.class);
            } catch (JsonSyntaxException e) {
                result = null;
            }
            // A reply that is not JSON or has no ret field is treated the same as no connection.
            if (result == null || result.getRet() == null) {
                customDiaLog = new CustomDialog(LoginActivity.this, getString(R.string.no_internet), false, listener);
                customDiaLog.show();
                return;
            }

            switch (result.getRet()) {
                case "1":
                    //login success - goto main page and save id
                    UserInfo userInfo = new Gson().fromJson(value, UserInfo.class);
                    sharedPrefManager.putStringExtra("USER_UNIQUE_ID", userInfo.getUser_no());
                    sharedPrefManager.putStringExtra("USER_ID", userInfo.getUser_id());
                    // The phone-number key receives user_id as well, so it holds the same value as
                    // USER_ID.
                    sharedPrefManager.putStringExtra("USER_PHONE_NUMBER", userInfo.getUser_id());
                    // ReceiveActivity later reads USER_ADDR to show the address and its QR code.
                    sharedPrefManager.putStringExtra("USER_ADDR", userInfo.getAddr());
                    // the password is kept only when the save box asks for it
                    sharedPrefManager.putStringExtra("USER_PASS", checkSave ? Password : "");
                    Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
                    startActivity(intent);
                    // finish removes the login screen from the back stack, so Back from the home
                    // screen does not return here.
                    finish();
                    break;
                case "2":
                    customDiaLog = new CustomDialog(LoginActivity.this, getResources().getString(R.string.check_login_2), false, listener);
                    customDiaLog.show();
                    break;
                case "3":
                    customDiaLog = new CustomDialog(LoginActivity.this, getResources().getString(R.string.check_login_3), false, listener);
                    customDiaLog.show();
                    break;
                // An empty ret joins the default branch and shows the no-connection message.
                case "":
                default:
                    //no response
                    customDiaLog = new CustomDialog(LoginActivity.this, getResources().getString(R.string.no_internet), false, listener);
                    customDiaLog.show();
                    break;
            }

        }

        /**
         * Sends the request on the calling thread. If an encoding, protocol or I/O error occurs,
         * line stays "" and an empty string is returned, which onPostExecute shows as no
         * connection.
         */
        private String postData() {
            String line = "";
            HttpClient client = SFSSLSocketFactory.getHttpClient();
            HttpParams httpParameters = client.getParams();
            // The same limit applies both to opening the connection and to each wait for reply
            // data.
            HttpConnectionParams.setConnectionTimeout(httpParameters, Defined.HTTP_REQUEST_TIMEOUT);
            HttpConnectionParams.setSoTimeout(httpParameters, Defined.HTTP_REQUEST_TIMEOUT);

            try {
                List<NameValuePair> urlParams = new ArrayList<>();
                urlParams.add(new BasicNameValuePair("userid", ID));
                urlParams.add(new BasicNameValuePair("password", Password));
                HttpPost httpPost = new HttpPost("https://api.example/member/login_api");
                // Form encoding turns spaces into '+' and escapes other reserved characters, so an
                // ID of "a b" is sent as userid=a+b.
                httpPost.setEntity(new UrlEncodedFormEntity(urlParams, "UTF-8"));
                HttpContext localContext = SFSSLSocketFactory.getHttpContext(false);
                HttpResponse response = client.execute(httpPost, localContext);
                HttpEntity entity = response.getEntity();
                line = EntityUtils.toString(entity);

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return (line != null ? line.trim() : "");
        }
    }

    /**
     * Shared by every dialog on this screen: it re-enables taps and dismisses whichever dialog
     * customDiaLog refers to at that moment.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            canClick = true;
            customDiaLog.dismiss();
        }
    };

}
