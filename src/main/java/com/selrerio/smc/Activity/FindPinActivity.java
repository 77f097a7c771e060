/*
 * PIN recovery screen that only offers navigation. It applies the saved language, binds its views
 * and sets the background. The toolbar arrow closes the screen, and both request buttons show the
 * same long "construction" toast without sending anything.
 */
package com.selrerio.smc.Activity;

import android.content.Context;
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

import com.selrerio.smc.R;
import com.selrerio.smc.Utils.BackgroundUtils;
import com.selrerio.smc.Utils.LocaleHelper;

public class FindPinActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = FindPinActivity.class.getSimpleName();
    @BindView(R.id.reque_1)
    Button btnRequest1;
    @BindView(R.id.reque_2)
    Button btnRequest2;
    @BindView(R.id.edit_email)
    EditText editMail;
    @BindView(R.id.edit_ID)
    EditText editID;
    @BindView(R.id.im_bg)
    ScrollView imBackground;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the base context with the saved language, so the toast text follows the user's
        // chosen language.
        String lang = LocaleHelper.getSavedLocale(base).getLanguage(); //Return selected language
        Context context = LocaleHelper.updateBaseContextLocale(base, lang);
        super.attachBaseContext(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_pin);
        ButterKnife.bind(this);
        BackgroundUtils.setBackground(this, imBackground, R.drawable.bg_home);
        iniView();
    }

    private void iniView() {
        // The back arrow simply finishes the activity, and no result is returned to the caller.
        toolbar.setNavigationOnClickListener(view -> finish());
        btnRequest1.setOnClickListener(this);
        btnRequest2.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The two request ids fall through to one branch. Clicks from any other view reach no case
        // and are ignored.
        switch (view.getId()) {
            case R.id.reque_1:
            case R.id.reque_2:
                Toast.makeText(this, getString(R.string.construction), Toast.LENGTH_LONG).show();
                break;
        }
    }
}
