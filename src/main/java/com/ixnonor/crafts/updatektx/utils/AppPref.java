package com.ixnonor.crafts.updatektx.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.ixnonor.crafts.updatektx.models.PremIds;

/**
 * Reads and writes the app's package-named preferences, so every instance sees the same values.
 */
public class AppPref {
    private static final String KEY_PREM_IDS = "premIds";

    private final SharedPreferences prefs;
    private final Gson gson = new Gson();

    public AppPref(Context ctx) {
        prefs = ctx.getSharedPreferences(ctx.getPackageName(), Context.MODE_PRIVATE);
    }

    // The ids are kept as Gson JSON under "premIds".
    public void insertPremIds(PremIds ids) {
        prefs.edit().putString(KEY_PREM_IDS, gson.toJson(ids)).apply();
    }

    // With nothing stored, every id is null, so no product id matches one.
    public PremIds getPremiumIds() {
        PremIds ids = gson.fromJson(prefs.getString(KEY_PREM_IDS, null), PremIds.class);
        return ids != null ? ids : new PremIds();
    }

    // Any of the three purchase flags the rest of the app reads counts as premium.
    public boolean isUserHasPremium() {
        return prefs.getBoolean("purchased", false)
                || prefs.getBoolean("monthlySubscribed", false)
                || prefs.getBoolean("sixMonthSubscribed", false);
    }

    // -1 follows the system, 1 is light, 2 is dark.
    public int getCurrentTheme() {
        return prefs.getInt("themeOfApp", -1);
    }
}
