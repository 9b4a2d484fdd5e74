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
 * Reminder an hour after the first onboarding: reopens the onboarding where the plan is offered.
 */
public class NotEnterPremium extends Worker {

    public NotEnterPremium(@NonNull Context context, @NonNull WorkerParameters workerParams) {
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
        intent.putExtra("fromNotEnter", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 1101, intent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("Others", "Others", NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription("All other notifications");
            manager.createNotificationChannel(channel);
        }
        manager.notify(1101, new NotificationCompat.Builder(context, "Others")
                .setSmallIcon(R.mipmap.ic_notification)
                .setContentTitle(context.getString(R.string.not_enter_premium_title))
                .setContentText(context.getString(R.string.not_enter_premium_text))
                .setAutoCancel(true)
                .setContentIntent(contentIntent)
                .build());
        return Result.success();
    }
}
