/*
 * Shows the wallet address stored under USER_ADDR as text and as a QR image loaded from a chart
 * service. A button copies the address to the clipboard, and the toolbar's navigation icon closes
 * the screen. The address is read once in onCreate, so a change to the stored value appears only
 * after the screen is opened again.
 */
package com.selrerio.smc.Activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selrerio.smc.R;
import com.selrerio.smc.Utils.BackgroundUtils;
import com.selrerio.smc.Utils.DeviceUtils;
import com.selrerio.smc.Utils.LocaleHelper;
import com.selrerio.smc.Utils.SharedPrefManager;
import com.squareup.picasso.Picasso;

public class ReceiveActivity extends AppCompatActivity implements View.OnClickListener {
    @BindView(R.id.im_bg)
    ImageView imBg;
    @BindView(R.id.im_receive)
    ImageView imReceive;
    @BindView(R.id.address_wallet)
    TextView Address;
    @BindView(R.id.btn_copy)
    Button btnCopy;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.updateBaseContextLocale(newBase, LocaleHelper.getSavedLocale(newBase).getLanguage()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receive);
        ButterKnife.bind(this);
        BackgroundUtils.setBackground(this, imBg, R.drawable.bg_home);
        SharedPrefManager sharedPrefManager = SharedPrefManager.getInstance(getApplicationContext());
        // LoginActivity writes this key after a successful login.
        String addr_wallet = sharedPrefManager.getStringExtra("USER_ADDR");
        Address.setText(addr_wallet);
        // The address becomes the chl query value of a request for a 300 by 300 pixel QR code
        // encoded as UTF-8.
        String url = "https://chart.googleapis.com/chart?chs=300x300&cht=qr&chl=" + addr_wallet + "&choe=UTF-8";
        // Picasso loads the image asynchronously and sets it into imReceive when it arrives, so
        // onCreate does not block on the network.
        Picasso.get().load(url).into(imReceive);
        iniView();
    }

    private void iniView() {
        toolbar.setNavigationOnClickListener(v -> {
            finish();
        });
        btnCopy.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_copy:
                // Copies whatever the address view currently shows, which is the stored address
                // set in onCreate.
                DeviceUtils.setClipBoardLink(this, Address.getText().toString());
                break;
        }
    }
}
