package com.ixnonor.crafts.work_manager;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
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
        Context context = getApplicationContext();
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        if (prefs.getBoolean("purchased", false) || prefs.getBoolean("monthlySubscribed", false)
                || prefs.getBoolean("sixMonthSubscribed", false)) {
            return Result.success();
        }
        Intent intent = new Intent(context, OnBoardingMainActivity.class);
        intent.putExtra("fromCardView", "fromCardView");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 1102, intent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("Others", "Others", NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription("All other notifications");
            manager.createNotificationChannel(channel);
        }
        manager.notify(1102, new NotificationCompat.Builder(context, "Others")
                .setSmallIcon(R.mipmap.ic_notification)
                .setContentTitle(context.getString(R.string.premium_notify_title))
                .setContentText(context.getString(R.string.premium_notify_text))
                .setAutoCancel(true)
                .setContentIntent(contentIntent)
                .build());
        return Result.success();
    }
}
