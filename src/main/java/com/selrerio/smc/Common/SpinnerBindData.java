/*
 * Sets up a language spinner for an activity from the language saved in shared preferences,
 * storing the choice as a COUNTRY constant name. When the saved language is missing or does not
 * match the default locale's language, and again when the user picks a different entry, it writes
 * the preference and relaunches the same activity class, finishing the current one.
 */
package com.selrerio.smc.Common;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import com.selrerio.smc.Adapter.CountryAdapter.COUNTRY;
import com.selrerio.smc.Adapter.LanguageAdapter;
import com.selrerio.smc.R;
import com.selrerio.smc.Utils.MiscUtils;
import com.selrerio.smc.Utils.SharedPrefManager;

import java.util.Locale;

public class SpinnerBindData {
    /**
     * Static and overwritten on each call; the item listener reads it later.
     */
    private static SharedPrefManager sharedPrefManager;

    public static void Spinner(Context c, AppCompatActivity activity, Spinner change_language) {
        sharedPrefManager = SharedPrefManager.getInstance(c.getApplicationContext());
        final String language = sharedPrefManager.getStringExtra("language");
        final COUNTRY country;
        if (!MiscUtils.isEmpty(language)) {
            // The saved value must be an exact COUNTRY constant name, or valueOf throws
            // IllegalArgumentException.
            country = COUNTRY.valueOf(language);
            // Relaunches when the default locale's language differs from the saved one, writing
            // back the same saved name.
            if (!Locale.getDefault().getLanguage().equals(country.locale.getLanguage())) {
                sharedPrefManager.putStringExtra("language", country.name());
                c.startActivity(new Intent(c.getApplicationContext(), activity.getClass()));
                activity.finish();
            }
        } else {
            // With nothing saved, the choice comes from the default locale, with en as fallback.
            country = COUNTRY.getCountry(Locale.getDefault());
            sharedPrefManager.putStringExtra("language", country.name());
            c.startActivity(new Intent(c.getApplicationContext(),activity.getClass()));
            activity.finish();
        }
        change_language.setAdapter(new LanguageAdapter(c, COUNTRY.values(), c.getResources().getColor(R.color.colorYellow)));
        // The adapter lists COUNTRY.values() in declaration order, so a constant's ordinal is its
        // spinner position.
        change_language.setSelection(country.ordinal());
        change_language.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                final COUNTRY selectCountry = COUNTRY.values()[position];
                // Skipping the saved language stops the spinner's first selection callback from
                // relaunching the activity again and again.
                if (selectCountry == COUNTRY.valueOf(sharedPrefManager.getStringExtra("language"))) {
                    return;
                }
                sharedPrefManager.putStringExtra("language", selectCountry.name());
                Intent intent = new Intent(c.getApplicationContext(), activity.getClass());
                c.startActivity(intent);
                activity.finish();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }
}
