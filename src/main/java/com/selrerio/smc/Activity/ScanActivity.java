/*
 * Runs a camera barcode scanner that accepts all formats the library offers and returns the first
 * decoded text to the caller. The result goes back with RESULT_OK under the extra RESULT_SCANNER,
 * and then the screen closes. The camera starts in onResume and stops in onPause. Leaving without
 * a scan returns no data.
 */
package com.selrerio.smc.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selrerio.smc.R;
import com.selrerio.smc.Utils.LocaleHelper;

import me.dm7.barcodescanner.zbar.BarcodeFormat;
import me.dm7.barcodescanner.zbar.Result;
import me.dm7.barcodescanner.zbar.ZBarScannerView;

public class ScanActivity extends AppCompatActivity implements ZBarScannerView.ResultHandler {

    @BindView(R.id.scanner) ZBarScannerView scannerView;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.updateBaseContextLocale(newBase, LocaleHelper.getSavedLocale(newBase).getLanguage()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        ButterKnife.bind(this);
        // The scanner is set up and given this activity as its result handler before the camera
        // starts in onResume.
        scannerView.setupScanner();
        scannerView.setResultHandler(this);
        scannerView.setFormats(BarcodeFormat.ALL_FORMATS);
        scannerView.setAutoFocus(true);
    }

    // The camera is held only while the screen is in front, so other screens and apps can open it.
    @Override
    protected void onResume() {
        super.onResume();
        scannerView.startCamera(0);
    }

    @Override
    protected void onPause() {
        // The camera is stopped before super.onPause so it is released while this screen is
        // leaving the front.
        scannerView.stopCamera();
        super.onPause();
    }

    @Override
    public void handleResult(Result rawResult) {
        Intent intent = new Intent();
        intent.putExtra("RESULT_SCANNER", rawResult.getContents());
        setResult(Activity.RESULT_OK, intent);
        finish();

    }
}
