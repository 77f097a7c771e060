/*
 * Shows the signed-in member's coin history in a list, filters it as the search text changes, and
 * can save a screenshot of the window. onCreate binds the views, sets the background and back
 * arrow, then starts a background task. That task posts the stored id and number to the history
 * endpoint and parses the answer into CoinHistory items. On the main thread the task builds a new
 * HistoryAdapter and hands it the list; until then the adapter field is null and search input is
 * ignored. The photo button renders the root view to a bitmap and writes it as a JPEG to external
 * storage.
 */
package com.selrerio.smc.Activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.selrerio.smc.Adapter.HistoryAdapter;
import com.selrerio.smc.Common.Defined;
import com.selrerio.smc.Models.CoinHistory;
import com.selrerio.smc.R;
import com.selrerio.smc.Utils.BackgroundUtils;
import com.selrerio.smc.Utils.LocaleHelper;
import com.selrerio.smc.Utils.MiscUtils;
import com.selrerio.smc.Utils.SFSSLSocketFactory;
import com.selrerio.smc.Utils.SharedPrefManager;
import com.selrerio.smc.Utils.Ti2Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;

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

public class HistoryActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = HistoryActivity.class.getSimpleName();

    @BindView(R.id.im_bg)
    ImageView imBg;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.lv_history)
    RecyclerView lvHistory;
    @BindView(R.id.edit_search)
    EditText search;
    @BindView(R.id.btn_take_photo)
    Button btnPhoto;
    /**
     * Null until the history task delivers a list; each delivery replaces it with a new adapter.
     */
    private HistoryAdapter adapter;
    /**
     * Wraps the base context in the saved locale before any resource is read, so the layout and
     * strings load in that language.
     */
    protected void attachBaseContext(Context newBase) {
        // get lang selected and use it
        String languageCode = LocaleHelper.getSavedLocale(newBase).getLanguage();
        super.attachBaseContext(LocaleHelper.updateBaseContextLocale(newBase, languageCode));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);

        //bind the view using butterknife
        ButterKnife.bind(this);
        BackgroundUtils.setBackground(this, imBg, R.drawable.bg_home);
        // The toolbar's navigation arrow only finishes this screen.
        toolbar.setNavigationOnClickListener(view -> finish());
        iniView();
    }
    /**
     * The request starts before the watcher is added; text typed before the list arrives is
     * dropped by the null check and is not applied to the adapter that comes later.
     */
    private void iniView() {
        new MyWalletInfoHistoryTask(this).execute();
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // the adapter exists only once the history has been loaded
                if (adapter != null) {
                    adapter.getFilter().filter(s);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        btnPhoto.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_take_photo) {
            TakePhoto();
        }
    }

    /**
     * Saves a screenshot of the whole window as a JPEG in the external storage root. The file is
     * named from the date and time, with no spaces or colons, which external storage rejects.
     */
    private void TakePhoto(){
        Date now = new Date();
        // The name is built from the current time as year-month-day_hour-minute-second, so two
        // captures in the same second share a name and the later one replaces the earlier file.
        CharSequence name = DateFormat.format("yyyy-MM-dd_hh-mm-ss", now);

        try {

            // image naming and path  to include sd card  appending name you choose for file
            String mPath = Environment.getExternalStorageDirectory().toString() + "/" + name + ".jpg";

            // create bitmap screen capture
            View v1 = getWindow().getDecorView().getRootView();
            // The drawing cache is on only long enough to copy it; createBitmap makes a separate
            // bitmap, so the cache can be turned off right after.
            v1.setDrawingCacheEnabled(true);
            Bitmap bitmap = Bitmap.createBitmap(v1.getDrawingCache());
            v1.setDrawingCacheEnabled(false);

            File imageFile = new File(mPath);

            // Opening the stream creates the file, or truncates one that already has this name.
            FileOutputStream outputStream = new FileOutputStream(imageFile);
            // 100 asks the JPEG encoder for its highest quality.
            int quality = 100;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
            outputStream.flush();
            outputStream.close();
        } catch (Throwable e) {
            // Several error may come out with file handling or OOM
            e.printStackTrace();
            Toast.makeText(this, R.string.system_error, Toast.LENGTH_SHORT).show();
            // Returning here keeps the success toast from showing after an error.
            return;
        }
        Toast.makeText(this, "Take a photo success", Toast.LENGTH_SHORT).show();
    }

    /**
     * Runs postData off the main thread and delivers the list on it; the activity is held in a
     * WeakReference that onPostExecute checks, so no view is touched after the screen has
     * finished.
     */
    private class MyWalletInfoHistoryTask extends AsyncTask<Void, Integer, ArrayList<CoinHistory>> {
        private final WeakReference<Activity> activity;

        private MyWalletInfoHistoryTask(Activity activity) {
            this.activity = new WeakReference<Activity>(activity);
        }

        @Override
        protected ArrayList<CoinHistory> doInBackground(Void... voids) {
            ArrayList<CoinHistory> response = postData();
            Ti2Log.i(TAG, "MyWalletHistoryInfoTask::doInBackground:" + response);
            return response;
        }

        @Override
        protected void onPostExecute(ArrayList<CoinHistory> s) {
            if (MiscUtils.isActivityFinish(activity)) {
                return;
            }
            // A null list, from a failed request or an answer without a history array, leaves the
            // screen unchanged and shows no message.
            if (s != null) {
                // Each delivery clears the old rows and builds a fresh adapter, so filtering
                // always works on the newest list.
                lvHistory.removeAllViews();
                adapter = new HistoryAdapter(HistoryActivity.this);
                lvHistory.setAdapter(adapter);
                adapter.setData(s);
            }
        }

        /**
         * Posts the stored user id and number and expects a JSON object with a "history" array.
         * Returns its entries in server order, or null on a protocol or I/O error or on an answer
         * without that array.
         */
        private ArrayList<CoinHistory> postData() {
            HttpClient httpClient = SFSSLSocketFactory.getHttpClient();
            HttpParams httpParams = httpClient.getParams();
            // The same timeout applies both to connecting and to waiting for data on the socket.
            HttpConnectionParams.setConnectionTimeout(httpParams, Defined.HTTP_REQUEST_TIMEOUT);
            HttpConnectionParams.setSoTimeout(httpParams, Defined.HTTP_REQUEST_TIMEOUT);
            try {
                HttpPost request;
                ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

                // add parameter
                nameValuePairs.add(new BasicNameValuePair("user_id", SharedPrefManager.getId("SMC")));
                nameValuePairs.add(new BasicNameValuePair("user_no", SharedPrefManager.getNo("SMC")));
                MiscUtils.printParam(TAG, "https://api.example/history_api", nameValuePairs);

                //http post
                request = new HttpPost("https://api.example/history_api");
                // The parameters go out form-encoded in UTF-8.
                request.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
                HttpResponse response = httpClient.execute(request, SFSSLSocketFactory.getHttpContext(false));
                HttpEntity entity = response.getEntity();

                String entityString = EntityUtils.toString(entity);
                // trim strips surrounding whitespace; Gson returns null for an empty body, and the
                // check below treats that as no history.
                JsonObject jsonObject = new Gson().fromJson(entityString.trim(), JsonObject.class);
                JsonArray historyList = jsonObject == null ? null : jsonObject.getAsJsonArray("history");
                if (historyList == null) return null;
                Ti2Log.i(TAG, "2entity------ :" + historyList.toString());
                // Gson maps each array element onto a CoinHistory; the loop below copies them into
                // the ArrayList the adapter takes and logs each entry.
                CoinHistory[] coinHistoryList = new Gson().fromJson(historyList, CoinHistory[].class);
                ArrayList<CoinHistory> historyInfoArrayList = new ArrayList<>();

                for (CoinHistory coinHistory : coinHistoryList) {
                    Ti2Log.i(TAG, "2entity:" + coinHistory.toString());
                    historyInfoArrayList.add(coinHistory);
                }
                return historyInfoArrayList;

            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            // Reached only after one of the three caught exceptions; other runtime exceptions,
            // such as a history field that is not an array, are not caught here.
            return null;
        }
    }
}
