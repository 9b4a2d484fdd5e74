package com.ixnonor.crafts;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.preference.PreferenceManager;

import com.ixnonor.crafts.fragment.lanugage.LanguageActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Dialog over the language list stored in prefs "appLanguages" ({"languages":[…]}, as the
 * language server sends it). The choice is written to "languageset" in the package-named prefs and
 * in the default prefs (read by MainActivity.attachBaseContext). Outside LanguageActivity the host
 * is recreated so the new language shows.
 */
public class LanguageChooser extends Dialog {

    Activity activity;
    final ArrayList<String> codes = new ArrayList<>();
    final ArrayList<String> names = new ArrayList<>();

    public LanguageChooser(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        setContentView(R.layout.language_chooser);

        loadLanguages(activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE).getString("appLanguages", null));

        ListView listView = findViewById(R.id.language_list);
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                choose(codes.get(position));
            }
        });
    }

    /**
     * Each entry is a language code, or an object whose code is under "code" (or "lang",
     * "language") and whose display name is under "name" (or "title"). Without a usable list
     * only "en" is offered.
     */
    void loadLanguages(String stored) {
        codes.clear();
        names.clear();
        try {
            JSONArray languages = new JSONObject(stored).getJSONArray("languages");
            for (int i = 0; i < languages.length(); i++) {
                Object entry = languages.get(i);
                String code = null;
                String name = null;
                if (entry instanceof JSONObject) {
                    JSONObject object = (JSONObject) entry;
                    code = object.optString("code", object.optString("lang", object.optString("language", "")));
                    name = object.optString("name", object.optString("title", ""));
                } else if (entry != null) {
                    code = entry.toString();
                }
                if (code != null && !code.trim().isEmpty() && !codes.contains(code.trim())) {
                    code = code.trim();
                    codes.add(code);
                    names.add(name == null || name.isEmpty() ? displayName(code) : name);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (codes.isEmpty()) {
            codes.add("en");
            names.add(displayName("en"));
        }
    }

    public static String displayName(String code) {
        Locale locale = new Locale(code);
        String name = locale.getDisplayLanguage(locale);
        return name == null || name.isEmpty() ? code : name.substring(0, 1).toUpperCase(locale) + name.substring(1);
    }

    void choose(String code) {
        try {
            activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE).edit().putString("languageset", code).apply();
            PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("languageset", code).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
        dismiss();
        if (!(activity instanceof LanguageActivity)) {
            activity.recreate();
        }
    }
}
