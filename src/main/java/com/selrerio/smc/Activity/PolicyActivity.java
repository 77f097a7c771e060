/*
 * Shows the policy text in a TextView that scrolls inside a ScrollView, with a button that closes
 * the screen. The touch listener lets the text scroll on its own instead of the ScrollView taking
 * the gesture. The saved language is applied before any resources load.
 */
package com.selrerio.smc.Activity;

import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selrerio.smc.R;
import com.selrerio.smc.Utils.BackgroundUtils;
import com.selrerio.smc.Utils.LocaleHelper;

public class PolicyActivity extends AppCompatActivity {
    @BindView(R.id.policy_text)
    TextView policy;
    @BindView(R.id.submit)
    Button submit;
    @BindView(R.id.sv)
    ScrollView sv;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.updateBaseContextLocale(newBase, LocaleHelper.getSavedLocale(newBase).getLanguage()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy);
        ButterKnife.bind(this);
        BackgroundUtils.setBackground(this, sv, R.drawable.bg_home);

        // Lets the TextView scroll its own content rather than growing to fit it.
        policy.setMovementMethod(new ScrollingMovementMethod());
        // While the text is touched, the ScrollView is asked not to intercept the gesture, so the
        // inner text scrolls. Returning false leaves the event to the TextView's own handling.
        policy.setOnTouchListener((v, event) -> {
            sv.requestDisallowInterceptTouchEvent(true);
            return false;
        });
        // Closing the screen simply finishes the activity and returns no result.
        submit.setOnClickListener(v -> finish());
    }
}
