/*
 * Receives Firebase Cloud Messaging pushes and turns those carrying a "link" key into
 * custom-layout notifications that open SplashScreen with that link. onMessageReceived checks the
 * user's notification preference and stores the raw payload, then hands off to sendNotification,
 * which derives title, id, channel and tap intent from the payload data. When an "image" key is
 * present, Glide loads the picture asynchronously and the notification is posted from its
 * callback. Otherwise it is posted at once with only the small layout. Most steps sit in their own
 * try/catch, so a malformed optional field leaves its default in place instead of dropping the
 * message.
 */
package com.ixnonor.crafts;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.ixnonor.crafts.activity.SplashScreen;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService  {

    private static final String TAG = "MyFirebaseMsgService";
    /**
     * Last bitmap delivered by the Glide callback; it is overwritten on every callback, including
     * with null when a load fails.
     */
    Bitmap bitmap = null;
    /**
     * Entry point for each incoming message; nothing is posted unless the data map has a "link"
     * key and the user has not turned notifications off.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        try {
            Map<String, String> data = remoteMessage.getData();
            // Defaults to true, so a missing or unreadable "notification" preference still lets
            // notifications through.
            boolean notifyenable = true;
            try{
                notifyenable = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getBoolean("notification",true);
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
            try {
                // Records the payload as the map's string form under "notifyreceive", for every
                // message before the link check; each message overwrites the previous one.
                getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit().putString("notifyreceive", remoteMessage.getData().toString()).apply();
            }catch (Exception e){
                e.printStackTrace();
            }

            if(data.containsKey("link")&&notifyenable){
                sendNotification(remoteMessage);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }

    }


    /**
     * Called by FCM when the registration token is issued or refreshed; the token is logged and
     * passed to sendRegistrationToServer.
     */
    @Override
    public void onNewToken(String token) {
        try {
            Log.d(TAG, "Refreshed token: " + token);
            sendRegistrationToServer(token);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    private void scheduleJob() {
    }

    private void handleNow() {
        Log.d(TAG, "Short lived task is done.");
    }

    private void sendRegistrationToServer(String token) {
    }

    /**
     * Builds and posts one notification from the message; for image messages the actual post
     * happens later on Glide's callback, after this method has returned.
     */
    private void sendNotification(RemoteMessage remoteMessage)
    {
        try {
            Map<String, String> data = null;
            try {
                data = remoteMessage.getData();
                try {
                    Log.e("datanotify", data + " ");
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }
            final String title;
            // A notification payload's title wins; otherwise the title comes from the data map's
            // "title" entry.
            if(remoteMessage.getNotification()!=null){
                title = remoteMessage.getNotification().getTitle();
            }
            else {
                title = data.get("title").toString();
            }
            String link ="";
            try {
                link = data.get("link").toString();
                // The link may arrive percent-encoded, so it is decoded before being matched
                // against "article" and put into the tap intent.
                link = URLDecoder.decode(link);
            }catch (Exception ex){
                ex.printStackTrace();
            }

            // A missing, non-numeric or non-positive "id" falls through to createID. Reusing an id
            // replaces the earlier notification with that id.
            int id = 0;
            try{
                id = Integer.parseInt(data.get("id").toString());
            }catch (Exception ex){
                ex.printStackTrace();
            }

            if(id<=0) {
                id = createID();
            }

            // The title appears in the large layout only when "displaytitle" is exactly the string
            // "1"; any other value or absence keeps it hidden.
            Boolean showTitle = false;
            try{
                if(data.get("displaytitle")!=null) {
                    showTitle = data.get("displaytitle").toString().equals("1");
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }
            // Routes links containing "article" to the "BeautyTips" channel and everything else to
            // "Others".
            String channelid = "Others";
            try{
                if(link.contains("article")){
                    channelid = "BeautyTips";
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }

            // Final copies and one-element arrays let the anonymous Glide target read these values
            // and replace the builder and small layout from inside its callback.
            final String channelid1 = channelid;
            final int final_id = id;

            final NotificationCompat.Builder[] notificationBuilder = {null};

            Intent intent = new Intent(this, SplashScreen.class);
            intent.putExtra("link", link);
            intent.putExtra("notifyID", id);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The cast binds before the mask, so the low 32 bits of the clock are masked to 28
            // bits, giving a non-negative request code. A fresh code per notification keeps each
            // PendingIntent separate. Extras do not count toward intent equality, so with
            // FLAG_UPDATE_CURRENT a shared code would overwrite an earlier notification's link.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis() & 0xfffffff, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            String packageName = getPackageName();
            // The large layout is used only as the expanded view of an image notification; its
            // message text is hidden unless showTitle is set.
            final RemoteViews large_layout = new RemoteViews(packageName, R.layout.notification_large);
            if(showTitle) {
                large_layout.setTextViewText(R.id.notification_message, title);
                large_layout.setViewVisibility(R.id.notification_message, View.VISIBLE);
            }

            // Starts as the text-only small layout; an image load swaps in notification_small_new
            // with the picture.
            final RemoteViews[] small_layout = {new RemoteViews(packageName, R.layout.notification_small)};
            small_layout[0].setTextViewText(R.id.content_title, title);
            if(data.get("image")!=null) {
                try {
                    final String[] url = {data.get("image").toString()};
                    // Drops the query string at the first '?', so "img.jpg?w=100" loads as
                    // "img.jpg".
                    if(url[0].contains("?")){
                        String[] urlParams = url[0].split("\\?");
                        if(urlParams.length>0&&urlParams[0]!=null){
                            url[0] = urlParams[0];
                        }
                    }

                    try {
                        Log.e("datanotify", url[0] + " ");
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }

                    if (url != null && !url[0].equals("")) {

                        // Loading is asynchronous, so the image notification is posted from
                        // onResourceReady after this method has returned. If the image fails to
                        // load, onLoadFailed posts the notification without it.
                        Glide.with(getApplicationContext())
                                .asBitmap()
                                .load(url[0])
                                .into(new CustomTarget<Bitmap>() {
                                    // Glide delivers this on the main thread. A null resource
                                    // (from onLoadFailed) hides the large layout's image view and
                                    // posts a notification with only the small text layout and no
                                    // expanded view.
                                    @Override
                                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                        try {
                                            Log.e("datanotify", "onResourceReady ");
                                            bitmap = resource;
                                            try {
                                                Log.e("datanotify", "after loading ");
                                                if (bitmap != null) {
                                                    large_layout.setImageViewBitmap(R.id.notification_img, bitmap);
                                                } else {
                                                    large_layout.setViewVisibility(R.id.notification_img, View.GONE);
                                                }

                                            }catch (Exception ex){
                                                ex.printStackTrace();
                                            }
                                            try {
                                                if (bitmap != null) {
                                                    // The image variant needs a different small layout,
                                                    // so a new RemoteViews replaces the text-only one
                                                    // and the title is set again on it.
                                                    small_layout[0] = new RemoteViews(getPackageName(), R.layout.notification_small_new);
                                                    small_layout[0].setImageViewBitmap(R.id.notification_img, bitmap);
                                                    small_layout[0].setTextViewText(R.id.content_title, title);
                                                }
                                            }catch (Exception ex){
                                                ex.printStackTrace();
                                            }

                                            // Only the image case attaches the large layout as the
                                            // expanded view; both branches post under the same
                                            // final_id and channel.
                                            if (bitmap != null) {
                                                notificationBuilder[0] = new NotificationCompat.Builder(MyFirebaseMessagingService.this, channelid1)
                                                        .setSmallIcon(R.drawable.notifications_icon)
                                                        .setContentTitle(title)
                                                        .setCustomContentView(small_layout[0])
                                                        .setCustomBigContentView(large_layout)
                                                        .setAutoCancel(true)
                                                        .setSound(defaultSoundUri)
                                                        .setContentIntent(pendingIntent);
                                                NotificationManager notificationManager =
                                                        (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                                                notificationManager.notify(final_id, notificationBuilder[0].build());
                                            } else {
                                                notificationBuilder[0] = new NotificationCompat.Builder(MyFirebaseMessagingService.this, channelid1)
                                                        .setSmallIcon(R.drawable.notifications_icon)
                                                        .setContentTitle(title)
                                                        .setCustomContentView(small_layout[0])
                                                        .setAutoCancel(true)
                                                        .setSound(defaultSoundUri)
                                                        .setContentIntent(pendingIntent);
                                                NotificationManager notificationManager =
                                                        (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                                                notificationManager.notify(final_id, notificationBuilder[0].build());
                                            }

                                        }catch (Exception ex){
                                            ex.printStackTrace();
                                        }
                                    }

                                    // Funnels failures into the same path with a null bitmap, so a
                                    // broken image URL still produces a text notification.
                                    @Override
                                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                        onResourceReady(null, null);
                                    }

                                    @Override
                                    public void onLoadCleared(@Nullable Drawable placeholder) {
                                    }
                                });
                    } else {
                        // An image value that is empty once the query is stripped skips Glide and
                        // posts the text-only notification immediately.
                        notificationBuilder[0] = new NotificationCompat.Builder(MyFirebaseMessagingService.this, channelid1)
                                .setSmallIcon(R.drawable.notifications_icon)
                                .setContentTitle(title)
                                .setCustomContentView(small_layout[0])
                                .setAutoCancel(true)
                                .setSound(defaultSoundUri)
                                .setContentIntent(pendingIntent);
                        NotificationManager notificationManager =
                                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                        notificationManager.notify(final_id, notificationBuilder[0].build());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        // Any exception while preparing the image load falls back to posting the
                        // text-only notification, so the message is not lost.
                        notificationBuilder[0] = new NotificationCompat.Builder(MyFirebaseMessagingService.this, channelid1)
                                .setSmallIcon(R.drawable.notifications_icon)
                                .setContentTitle(title)
                                .setCustomContentView(small_layout[0])
                                .setAutoCancel(true)
                                .setSound(defaultSoundUri)
                                .setContentIntent(pendingIntent);
                        NotificationManager notificationManager =
                                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                        notificationManager.notify(final_id, notificationBuilder[0].build());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }
            }
            else
            {
                try {
                    // No "image" key: the text-only notification is posted synchronously.
                    notificationBuilder[0] = new NotificationCompat.Builder(MyFirebaseMessagingService.this, channelid1)
                            .setSmallIcon(R.drawable.notifications_icon)
                            .setContentTitle(title)
                            .setCustomContentView(small_layout[0])
                            .setAutoCancel(true)
                            .setSound(defaultSoundUri)
                            .setContentIntent(pendingIntent);
                    NotificationManager notificationManager =
                            (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    notificationManager.notify(final_id, notificationBuilder[0].build());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            // Logs "notificationShown" with the stored "languageset" preference, defaulting to
            // "en". For image messages this runs right after the load is started, before the
            // notification is actually posted. It runs whether or not posting succeeds.
            try {
                Bundle mFirebaseAnalyticsBundle = new Bundle();
                mFirebaseAnalyticsBundle.putString("language", getSharedPreferences(getPackageName(), MODE_PRIVATE).getString("languageset","en"));
                FirebaseAnalytics.getInstance(this).logEvent("notificationShown", mFirebaseAnalyticsBundle);
            }
            catch (Exception ex){
                ex.printStackTrace();
            }
        }

        catch (Exception ex){
            ex.printStackTrace();
        }
    }


    /**
     * Fetches and decodes an image with a blocking HTTP request, so it must run off the main
     * thread. It returns null on any failure or when the stream is not a decodable image. The
     * connection is always released in finally.
     */
    public Bitmap getBitmapfromUrl(String imageUrl) {
        HttpURLConnection connection = null;
        try {

            URL url = new URL(imageUrl);
            connection = (HttpURLConnection) url
                    .openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap myBitmap = BitmapFactory.decodeStream(input);
            input.close();
            return myBitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Derives an id from the current day of month and time, e.g. day 25 at 14:03:07 gives
     * "25140307", which becomes 25140307; day 05 gives "05140307", which becomes 5140307. The
     * largest value, 31235959, fits in an int. Ids repeat each month, and two messages in the same
     * second share an id, so the later one replaces the earlier. Returns 0 only if formatting or
     * parsing throws.
     */
    public int createID(){
        int id = 0;
        try {
            Date now = new Date();
            id = Integer.parseInt(new SimpleDateFormat("ddHHmmss", Locale.US).format(now));
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return id;
    }
}
