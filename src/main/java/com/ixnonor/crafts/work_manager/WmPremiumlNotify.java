/*
 * Posts the periodic premium reminder through NotEnterPremium.remind, which skips it when AppPref
 * reports a purchase; a tap opens OnBoardingMainActivity with the "fromCardView" extra.
 */
package com.ixnonor.crafts.work_manager;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.ixnonor.crafts.R;
import com.ixnonor.crafts.onboarding_activity.OnBoardingMainActivity;

/**
 * Periodic premium reminder: opens the premium page for users who have not bought premium.
 */
public class WmPremiumlNotify extends Worker {

    public WmPremiumlNotify(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        Intent intent = new Intent(getApplicationContext(), OnBoardingMainActivity.class);
        intent.putExtra("fromCardView", "fromCardView");
        // Id 1102, distinct from NotEnterPremium's 1101, keeps this notification and its
        // PendingIntent apart from that reminder.
        return NotEnterPremium.remind(getApplicationContext(), intent, 1102,
                R.string.premium_notify_title, R.string.premium_notify_text);
    }
}
