/*
 * Posts a premium reminder when WorkManager runs the worker: tapping it reopens
 * OnBoardingMainActivity with the "fromNotEnter" extra. The shared remind helper is also used by
 * WmPremiumlNotify with its own intent, id and strings. It checks AppPref's purchase flags first
 * and returns success whether or not a notification is posted, so WorkManager never retries the
 * work.
 */
package com.ixnonor.crafts.work_manager;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.ixnonor.crafts.R;
import com.ixnonor.crafts.onboarding_activity.OnBoardingMainActivity;
import com.ixnonor.crafts.updatektx.utils.AppPref;

/**
 * Reminder an hour after the first onboarding: reopens the onboarding where the plan is offered.
 */
public class NotEnterPremium extends Worker {

    public NotEnterPremium(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        Intent intent = new Intent(getApplicationContext(), OnBoardingMainActivity.class);
        intent.putExtra("fromNotEnter", true);
        // 1101 serves as both the notification id and the PendingIntent request code;
        // WmPremiumlNotify uses 1102, so neither reminder replaces the other's notification or
        // shares its PendingIntent.
        return remind(getApplicationContext(), intent, 1101,
                R.string.not_enter_premium_title, R.string.not_enter_premium_text);
    }

    /** Posts a premium reminder that opens the given page, unless the user already bought a plan. */
    static Result remind(Context context, Intent intent, int id, int title, int text) {
        if (new AppPref(context).isUserHasPremium()) {
            return Result.success();
        }
        // NEW_TASK is needed to start an activity from a non-activity context; CLEAR_TOP clears
        // the activities above an existing OnBoardingMainActivity instead of stacking another on
        // top of them.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_UPDATE_CURRENT puts this intent's extras into any earlier pending intent with the
        // same request code; FLAG_IMMUTABLE keeps the receiving side from changing the intent.
        PendingIntent contentIntent = PendingIntent.getActivity(context, id, intent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android 8.0. Creating "Others" again on each run leaves an
        // existing channel in place and only updates its name and description.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("Others", "Others", NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription("All other notifications");
            manager.createNotificationChannel(channel);
        }
        // Auto-cancel removes the notification once it is tapped.
        manager.notify(id, new NotificationCompat.Builder(context, "Others")
                .setSmallIcon(R.mipmap.ic_notification)
                .setContentTitle(context.getString(title))
                .setContentText(context.getString(text))
                .setAutoCancel(true)
                .setContentIntent(contentIntent)
                .build());
        return Result.success();
    }
}
