/*
 * Runs the splash screen that decides where the app goes first. When PermissionCheck.check returns
 * 0, or all permissions come back granted, ServiceTask checks reachability and compares the market
 * version with the installed one. With no connection it shows a toast and stays. With a newer
 * market version it offers the store page, and that dialog's close button runs isUserCheckTask
 * instead. Otherwise it opens LoginActivity and finishes. The shared customDialog field holds the
 * open dialog so its listeners can dismiss it.
 */
package com.selrerio.smc;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selrerio.smc.Activity.LoginActivity;
import com.selrerio.smc.Common.Defined;
import com.selrerio.smc.Dialog.CustomDialog;
import com.selrerio.smc.Utils.BackgroundUtils;
import com.selrerio.smc.Utils.CheckConnect;
import com.selrerio.smc.Utils.MarketVersionChecker;
import com.selrerio.smc.Utils.MiscUtils;
import com.selrerio.smc.Utils.PermissionCheck;
import com.selrerio.smc.Utils.SFSSLSocketFactory;
import com.selrerio.smc.Utils.Ti2Log;

import java.io.IOException;
import java.lang.ref.WeakReference;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class MainActivity extends AppCompatActivity{

    private static final String TAG = MainActivity.class.getSimpleName();

    @BindView(R.id.im_bg)
    ImageView imBG;
    @BindView(R.id.progress_bar)
    ProgressBar bar;

    /**
     * onRequestPermissionsResult requires both entries granted, comparing its granted count with
     * this array's length of 2.
     */
    private String[] permission = {"android.permission.WRITE_EXTERNAL_STORAGE","android.permission.CAMERA"};

    private CustomDialog customDialog;

    /**
     * Opens this app's system settings page, where denied permissions can be granted.
     */
    private View.OnClickListener OpenSettings = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            customDialog.dismiss();
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                    .setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
        }
    };

    /**
     * Second button of both the update dialog and the permission dialog. It skips the store or
     * settings and queries the server through isUserCheckTask instead.
     */
    private View.OnClickListener close = v -> {
        customDialog.dismiss();
        new isUserCheckTask().execute();
    };

    private View.OnClickListener OpenShop = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            customDialog.dismiss();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Opens this package's store listing through the market: scheme.
            intent.setData(Uri.parse("market://details?id=" + getPackageName()));
           startActivity(intent);
        }
    };

    private class ServiceTask extends AsyncTask<Void,Void,String>{

        /**
         * Held weakly so onPostExecute can check whether the host activity is finishing before it
         * touches views.
         */
        private WeakReference<Activity> activity;

        ServiceTask(Activity hostActivity) {
            this.activity = new WeakReference<Activity>(hostActivity);
        }

        @Override
        protected String doInBackground(Void... voids){

            // isOnline blocks this worker thread until the connection probe ends.
            if(!isOnline()) return "OFFLINE";
            // A null market version, or an own package that cannot be found, falls back to NORMAL.
            String liveVersion = MarketVersionChecker.getMarketVersion(getPackageName());
            if (liveVersion != null) {
                PackageInfo packageInfo;
                try {
                    packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    return "NORMAL";
                }
                // A positive compareVersion means the store is newer. For example, live "1.3"
                // against installed "1.2" gives UPDATE.
                return compareVersion(liveVersion, packageInfo.versionName) > 0 ? "UPDATE" : "NORMAL";
            }
            return "NORMAL";
        }

        @Override
        protected void onPostExecute(String result){

            // Returns early if MiscUtils reports the activity finishing, so no dialog or intent is
            // started for it.
            if(MiscUtils.isActivityFinish(activity)) return;
            // The literal result words contain no regex special characters, so matches acts as an
            // exact comparison.
            if(result.matches("OFFLINE")){
                Toast.makeText(MainActivity.this,getString(R.string.no_internet),Toast.LENGTH_LONG).show();
                return;
            }
            bar.setVisibility(View.VISIBLE);
            if(result.matches("UPDATE")){
                customDialog = new CustomDialog(MainActivity.this,getString(R.string.update_version),false,OpenShop,close);
                customDialog.show();
            }else if(result.matches("NORMAL")){
                Intent intent = new Intent(MainActivity.this,LoginActivity.class);
                startActivity(intent);
                finish();
            }
        }
    }

    private class isUserCheckTask extends AsyncTask<Void,Integer,String>{

        @Override
        protected void onPreExecute() {
            bar.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... voids) {
            String rep = postData();
            Ti2Log.i(TAG,"isUserCheckTask::doInBackground:"+rep);
            return  rep;
        }

        @Override
        protected void onPostExecute(String ret) {
            bar.setVisibility(View.INVISIBLE);
            // matches("null") is true only when the trimmed body is exactly the text null. Any
            // other reply, including the empty string left after a request error, opens
            // LoginActivity.
            if(!ret.matches("null")){
                Intent intent = new Intent(getApplicationContext(),LoginActivity.class);
                startActivity(intent);
                finish();
            }
        }

        private String postData(){
            String resStr = "";
            HttpClient httpClient = SFSSLSocketFactory.getHttpClient();
            HttpParams httpParams = httpClient.getParams();
            HttpConnectionParams.setConnectionTimeout(httpParams, Defined.HTTP_REQUEST_TIMEOUT);
            HttpConnectionParams.setSoTimeout(httpParams, Defined.HTTP_REQUEST_TIMEOUT);
            HttpPost httpPost = new HttpPost("https://api.example/"
                    + "/api/is_user.php");
            try {
                HttpResponse httpRes = httpClient.execute(httpPost);
                HttpEntity httpEntity = httpRes.getEntity();
                resStr = EntityUtils.toString(httpEntity);
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // resStr stays "" after either exception, so trim never gets null.
            return resStr.trim();
        }
    }

    /**
     * Compares dotted versions part by part, as numbers where both parts are digits, so 1.10 is
     * newer than 1.9.
     */
    private static int compareVersion(String live, String current) {
        // Splits on literal dots. For example, "1.2.0" gives the parts 1, 2 and 0.
        String[] a = live.split("\\."), b = current.split("\\.");
        for (int i = 0; i < Math.min(a.length, b.length); i++) {
            // Parts are compared as numbers only when both are all digits, otherwise as strings.
            // So "2a" against "10" compares by characters, and "2a" is greater.
            int d = a[i].matches("\\d+") && b[i].matches("\\d+")
                    ? Long.compare(Long.parseLong(a[i]), Long.parseLong(b[i])) : a[i].compareTo(b[i]);
            if (d != 0) return d;
        }
        // When all shared parts are equal, the longer version counts as newer: "1.2.1" against
        // "1.2" gives 1.
        return Integer.compare(a.length, b.length);
    }

    /**
     * Starts a CheckConnect thread against the login endpoint, waits for it with join, and returns
     * its isSuccess result. An interrupt while waiting yields false.
     */
    private static boolean isOnline()  {
       CheckConnect checkConnect = new CheckConnect("https://api.example/member/login_api");
        checkConnect.start();
        try {
            checkConnect.join();
            return checkConnect.isSuccess();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return false;
    }

    private void StartApp(){
        new ServiceTask(this).execute();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        BackgroundUtils.setBackground(this,imBG,R.drawable.splash);
        bar.setVisibility(View.INVISIBLE);
        // The flow starts here only when check returns 0. Otherwise nothing starts until
        // onRequestPermissionsResult is called.
        if (PermissionCheck.check(this, permission) == 0) {
            StartApp();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        String msg = getString(R.string.check_permission);
        int checkCount = 0;
        // Counts the grants in the returned arrays. With one of the two permissions denied,
        // checkCount is 1 and the settings dialog appears.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                checkCount++;
            }
        }
        if (checkCount != permission.length) {
            customDialog = new CustomDialog(this,msg,false,OpenSettings,close);
            customDialog.show();
        } else {
            StartApp();
        }
    }
}
