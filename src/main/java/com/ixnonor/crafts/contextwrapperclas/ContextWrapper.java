/*
 * wrap copies the base context's configuration, sets the given locale in the copy (a LocaleList
 * from API 24, setLocale before), and returns a wrapper around the new configuration context,
 * leaving the base context's configuration unchanged.
 */
package com.ixnonor.crafts.contextwrapperclas;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.LocaleList;

import java.util.Locale;

/**
 * Wraps a context so that its resources use the given locale.
 */
public class ContextWrapper extends android.content.ContextWrapper {

    public ContextWrapper(Context base) {
        super(base);
    }

    public static Context wrap(Context base, Locale locale) {
        Configuration config = new Configuration(base.getResources().getConfiguration());
        if (Build.VERSION.SDK_INT >= 24) {
            config.setLocales(new LocaleList(locale));
        } else {
            config.setLocale(locale);
        }
        return new ContextWrapper(base.createConfigurationContext(config));
    }
}
