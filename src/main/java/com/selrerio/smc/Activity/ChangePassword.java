/*
 * Changes the signed-in user's password on the server. A click on the change button checks the
 * three fields locally. ChangePasswordTask then posts the old, new and confirmation passwords with
 * the stored user id and parses the reply into a Result. A ret containing "99" counts as success:
 * the stored password is replaced if one is kept, and the screen finishes with RESULT_OK and a
 * message extra. Errors of any kind show a CustomDialog, and canClick blocks a second request
 * until that dialog's button is pressed.
 */
package com.selrerio.smc.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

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

public class ChangePassword extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = ChangePassword.class.getSimpleName();

    @BindView(R.id.edit_current_password)
    EditText editCurrent;
    @BindView(R.id.new_password)
    EditText editNewPass;
    @BindView(R.id.edit_confirm_password)
    EditText editConfirmPass;
    @BindView(R.id.btn_change)
    Button btnChange;
    @BindView(R.id.im_bg)
    ImageView imBg;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Set false when a change attempt starts. Only listener sets it true again, so the button does
     * nothing while a request or an error dialog is open.
     */
    private boolean canClick = true;

    private SharedPrefManager sharedPrefManager;

    private CustomDialog customDiaLog;

    /**
     * Dismiss handler for every error dialog. It re-enables the change button.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            canClick = true;
            customDiaLog.dismiss();
        }
    };

    private View.OnClickListener success = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // only a password that Login's save box keeps is replaced
            if(!sharedPrefManager.getStringExtra("USER_PASS").isEmpty())
                sharedPrefManager.putStringExtra("USER_PASS",editNewPass.getText().toString());
            // The caller reads the success message from the REP_CHANGE_PASS extra.
            Intent intent = new Intent();
            intent.putExtra("REP_CHANGE_PASS",getString(R.string.password_change_successful));
            setResult(RESULT_OK,intent);
            customDiaLog.dismiss();
            finish();
        }
    };

    @Override
    protected void attachBaseContext(Context newBase) {
        Context contextNew = LocaleHelper.updateBaseContextLocale(newBase,
                LocaleHelper.getSavedLocale(newBase).getLanguage());
        super.attachBaseContext(contextNew);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        ButterKnife.bind(this);
        // Must be set before a dialog can run success, which reads and writes the stored password.
        sharedPrefManager = SharedPrefManager.getInstance(getApplicationContext());
        BackgroundUtils.setBackground(this,imBg,R.drawable.bg_home);
        iniView();
    }

    private void iniView(){
        toolbar.setNavigationOnClickListener(view -> finish());
        btnChange.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.btn_change && canClick){
            canClick = false;
            String oldPass    = editCurrent.getText().toString();
            String newPass     = editNewPass.getText().toString();
            String confirmPass = editConfirmPass.getText().toString();

            // Checks run in order and stop at the first failure. Trimming applies only to these
            // checks; postData sends the untrimmed field text.
            if(oldPass.trim().matches("")){
                customDiaLog = new CustomDialog(this,getResources().getString(R.string.required_old_password),false,listener);
                customDiaLog.show();
                editCurrent.setFocusable(true);
                return;
            }else if(newPass.trim().matches("")){
                customDiaLog = new CustomDialog(this,getResources().getString(R.string.required_new_password),false,listener);
                customDiaLog.show();
                editNewPass.setFocusable(true);
                return;
            }else if(!confirmPass.trim().equals(newPass.trim())){
                customDiaLog = new CustomDialog(this,getResources().getString(R.string.required_confirm_password),false,listener);
                customDiaLog.show();
                editConfirmPass.setFocusable(true);
                return;
            }
            // Each click that passes validation starts one task. canClick stays false until an
            // error dialog is dismissed.
            new ChangePasswordTask().execute();
        }
    }

    private class ChangePasswordTask extends AsyncTask<Void,Integer,String>{
        @Override
        protected String doInBackground(Void... voids) {
            // Runs on a worker thread. The returned string goes to onPostExecute on the UI thread.
            String _rep = postData();
            Ti2Log.i(TAG, "ChangePassWordTask:doBackground:" + _rep);
            return _rep;
        }

        @Override
        protected void onPostExecute(String s) {
            Result result;
            try {
                // An empty string, which postData returns on failure, gives null from Gson, and
                // malformed JSON throws. Both lead to the no-internet dialog below.
                result = new Gson().fromJson(s,Result.class);
            } catch (JsonSyntaxException e) {
                result = null;
            }
            if(result == null || result.getRet() == null){
                customDiaLog = new CustomDialog(ChangePassword.this,getString(R.string.no_internet),false,listener);
                customDiaLog.show();
                return;
            }
            String ret = result.getRet();
            // Codes are matched by substring, so success is tested first. A ret holding "99" never
            // reaches the later checks.
            if(ret.contains("99")){
                String msg = getResources().getString(R.string.password_change_successful);
                customDiaLog = new CustomDialog(ChangePassword.this,msg,true,success);
                customDiaLog.show();
                return;
            }else {
                // Otherwise, "1" anywhere in ret means a wrong current password and "2" a
                // mismatched confirmation, tested in that order. So "12" reports the current
                // password, and any other code shows the raw reply text s.
                if(ret.contains("1")) s = getString(R.string.current_password_invalid);
                else if(ret.contains("2")) s = getString(R.string.confirm_password_invalid);
                customDiaLog = new CustomDialog(ChangePassword.this,s,false,listener);
                customDiaLog.show();
            }

        }

        private String postData(){
            String resStr = "";
            // Both the connect timeout and the read timeout are set to
            // Defined.HTTP_REQUEST_TIMEOUT on the client's params before the request.
            HttpClient httpClient = SFSSLSocketFactory.getHttpClient();
            HttpParams httpParams = httpClient.getParams();
            HttpConnectionParams.setConnectionTimeout(httpParams, Defined.HTTP_REQUEST_TIMEOUT);
            HttpConnectionParams.setSoTimeout(httpParams, Defined.HTTP_REQUEST_TIMEOUT);
            try {
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("prev_password", editCurrent.getText().toString()));
                // The user id is read from SharedPrefManager under the "SMC" key.
                params.add(new BasicNameValuePair("user_id", SharedPrefManager.getId("SMC")));
                params.add(new BasicNameValuePair("password", editNewPass.getText().toString()));
                params.add(new BasicNameValuePair("password2", editConfirmPass.getText().toString()));
                HttpPost httppost = new HttpPost("https://api.example/member/change_api");
                // The form fields are URL-encoded as UTF-8 in the POST body.
                UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params, "UTF-8");
                httppost.setEntity(entity);
                HttpResponse resHttpRes = httpClient.execute(httppost, SFSSLSocketFactory.getHttpContext(false));
                HttpEntity resEntity = resHttpRes.getEntity();
                resStr = EntityUtils.toString(resEntity);
            } catch (ClientProtocolException e) {
                e.printStackTrace();
                // Either network error is logged and becomes an empty result through the return
                // below.
                resStr = null;
            } catch (IOException e) {
                e.printStackTrace();
                resStr = null;
            }
            // Trims surrounding whitespace so the JSON parser sees only the body.
            return resStr != null ? resStr.trim() : "";
        }
    }

}
