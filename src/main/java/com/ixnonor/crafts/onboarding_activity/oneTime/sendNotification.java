/*
 * Posts a one-time high-priority notification advertising a premium discount when a broadcast
 * arrives, gated by flags kept in the app's shared preferences. The first broadcast only sets
 * "alarmring". Later ones notify only while "onTimeOfferViewed" is false and "appOpenedtime" is
 * below 2. The discount percent is derived from stored intro and monthly prices and written into
 * the premium_discount string. Tapping the notification opens MainActivity with a marker extra,
 * and each send is logged as a Firebase Analytics event with the stored language.
 */
package com.ixnonor.crafts.onboarding_activity.oneTime;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixnonor.crafts.R;
import com.ixnonor.crafts.activity.MainActivity;

import java.text.DecimalFormat;
import java.util.Locale;

public class sendNotification extends BroadcastReceiver {
    /**
     * Assigned at the start of onReceive and read again in sendingNotification, so that method
     * relies on onReceive having run first.
     */
    SharedPreferences sharedPreferences;

    @Override
    public void onReceive(Context context, Intent intent) {
        sharedPreferences = (context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE));
        int timeVal = sharedPreferences.getInt("appOpenedtime", 0);
        boolean alarmring = sharedPreferences.getBoolean("alarmring", false);
        Log.d("calendartime", timeVal + " number from the class " + alarmring + " premium discount : " + context.getString(R.string.premium_discount) + " , locale: " + Locale.getDefault().getLanguage());
        if (alarmring) {
            boolean onTimeOfferViewed = sharedPreferences.getBoolean("onTimeOfferViewed", false);
            if (!onTimeOfferViewed && timeVal < 2) {
                sendingNotification(context);
            }
        } else {
            // The first broadcast only arms the flag, so no notification can appear before the
            // second broadcast.
            sharedPreferences.edit().putBoolean("alarmring", true).apply();
        }

    }

    private void sendingNotification(Context context) {
        Log.d("calendartime", "sendOneTimeNotification is inside sendingNotification ");
        try {
            String title = context.getString(R.string.get_it_now);
            String actualIntroprice = sharedPreferences.getString("actualIntroprice", "37");
            String actualmonthprice = sharedPreferences.getString("actualmonthprice", "100");
            double actualIntroPriceVal = 10;
            double actualMonthPriceVal = 100;
            if (actualIntroprice != null) {
                // A value that does not parse as a number throws here, and the outer catch skips
                // the whole notification.
                actualIntroPriceVal = Double.parseDouble(actualIntroprice);
            }
            if (actualmonthprice != null) {
                actualMonthPriceVal = Double.parseDouble(actualmonthprice);
            }
            int discountPer = 10;
            // Intro price as a percentage of the monthly price; with the defaults "37" and "100",
            // this gives 37.0 and a discount of 63.
            double dService = (actualIntroPriceVal / actualMonthPriceVal) * 100;
            try {
                discountPer = 100 - (int) Math.round(dService);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Fall back to 84% when the computed discount is zero or out of range
            if (discountPer <= 0) {
                // A negative result, when intro costs more than monthly, is flipped. For example,
                // 150 and 100 give -50, which becomes 50.
                discountPer = discountPer * -1;
                if (discountPer == 0) {
                    // Equal prices give 0, so the fixed 84 is shown instead.
                    discountPer = 84;
                }
            } else if (discountPer > 99) {
                // Values above 99 arise only from a negative intro ratio; they also fall back to
                // 84.
                discountPer = 84;
            }
            // Pads to at least two digits, so a discount of 5 reads "05" while 63 stays "63".
            String percentageText = (new DecimalFormat("00")).format(discountPer);
            String premium_discount = context.getString(R.string.premium_discount);
            // The resource text carries "10" as the placeholder percentage
            premium_discount = premium_discount.replace("10", percentageText);
            Uri notiAlarmUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Intent notificationIntent = new Intent(context, MainActivity.class);
            notificationIntent.putExtra("fromOneTimeNotifiacation", true);
            // CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity on top of the task instead
            // of stacking a new one.
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            String CHANNEL_ID = "1012";
            final int requestID = 100;
            // A fixed request code with FLAG_UPDATE_CURRENT makes later sends update the same
            // PendingIntent's extras rather than create another.
            PendingIntent contentIntent = PendingIntent.getActivity(context, requestID,
                    notificationIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Creating a channel with an ID that already exists does not change its settings,
                // so repeated runs are harmless. The sound and priority set below apply only on
                // versions before O, where channels do not exist.
                NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "Notification", NotificationManager.IMPORTANCE_HIGH);
                if (mNotificationManager != null) {
                    mNotificationManager.createNotificationChannel(channel);
                }
            }
            // A fixed notification ID means a later send replaces any earlier notification that is
            // still showing, rather than adding a second one.
            final int notificationID = 1;
            android.app.Notification mBuilder = new NotificationCompat.Builder(context, CHANNEL_ID)
                    .setSmallIcon(R.mipmap.ic_notification)
                    .setContentTitle(title)
                    .setContentText(premium_discount)
                    .setAutoCancel(true)
                    .setSound(notiAlarmUri)
                    .setContentIntent(contentIntent)
                    .setWhen(System.currentTimeMillis())
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .build();
            // No null check here, unlike the channel step; a missing manager throws and is caught
            // and logged by the outer handler.
            mNotificationManager.notify(notificationID, mBuilder);
            try {
                // Defaults to "en" when no language has been stored; analytics failures are logged
                // without affecting the posted notification.
                String lagSessionLang = (context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE)).getString("languageset", "en");
                Bundle eventValue = new Bundle();
                eventValue.putString("language", lagSessionLang);
                FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
                mFirebaseAnalytics.logEvent("oneTimeNotificationSend", eventValue);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
