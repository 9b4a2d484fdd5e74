package com.ixnonor.crafts.fragment;

import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.ixnonor.crafts.LanguageChooser;
import com.ixnonor.crafts.R;

/**
 * Settings reached from the community page: push notifications on/off ("notification") and the
 * app language ("languageset", chosen through LanguageChooser, which writes it where the app reads
 * it). The switch lives in the prefs named after the package, where the app reads it.
 */
public class SettingsFragment extends PreferenceFragmentCompat {

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        getPreferenceManager().setSharedPreferencesName(requireContext().getPackageName());
        setPreferencesFromResource(R.xml.settings_prefs, rootKey);

        Preference language = findPreference("languageset");
        if (language != null) {
            language.setSummary(LanguageChooser.displayName(
                    getPreferenceManager().getSharedPreferences().getString("languageset", "en")));
            language.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    new LanguageChooser(requireActivity()).show();
                    return true;
                }
            });
        }
    }
}
