/*
 * Shows a LanguageChooser at once and does all its navigation in the dialog's dismiss listener.
 * LanguageChooser does not recreate this activity after a choice, so a dismissal, whether after a
 * choice or after a cancel, either reopens OnBoardingMainActivity, when started with
 * "fromOnBoarding", or just finishes. onDestroy removes the listener before dismissing, so tearing
 * the activity down never starts the onboarding.
 */
package com.ixnonor.crafts.fragment.lanugage;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ixnonor.crafts.LanguageChooser;
import com.ixnonor.crafts.R;
import com.ixnonor.crafts.onboarding_activity.OnBoardingMainActivity;

/**
 * First-run language step: shows the LanguageChooser and, when it closes, goes back to the
 * onboarding (when started with "fromOnBoarding") or just closes.
 */
public class LanguageActivity extends AppCompatActivity {

    LanguageChooser languageChooser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);

        final boolean fromOnBoarding = getIntent().getBooleanExtra("fromOnBoarding", false);
        languageChooser = new LanguageChooser(this);
        languageChooser.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // No navigation once the activity is already finishing.
                if (isFinishing()) {
                    return;
                }
                if (fromOnBoarding) {
                    Intent intent = new Intent(LanguageActivity.this, OnBoardingMainActivity.class);
                    // With CLEAR_TOP, an onboarding screen already in the task comes back to the
                    // top and the activities above it are closed.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                finish();
            }
        });
        languageChooser.show();
    }

    @Override
    protected void onDestroy() {
        try {
            if (languageChooser != null && languageChooser.isShowing()) {
                // The listener is cleared first, so this dismissal runs none of the navigation
                // above.
                languageChooser.setOnDismissListener(null);
                languageChooser.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }
}
