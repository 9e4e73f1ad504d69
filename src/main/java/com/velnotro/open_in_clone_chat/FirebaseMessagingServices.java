/*
 * Turns each incoming data message into a system notification. onMessageReceived wraps the data
 * map in a JSONObject and hands it to NotificationTask. The task's constructor reads the fields on
 * the calling thread, doInBackground fetches the optional image off the main thread, and
 * onPostExecute builds and posts the notification. The task reads the outer context field, so
 * onMessageReceived must set it before starting the task. A store_version field is saved even when
 * no notification is shown, and MainActivity.onResume later compares it with the installed
 * version.
 */
package com.velnotro.open_in_clone_chat;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public class FirebaseMessagingServices extends FirebaseMessagingService {
    /**
     * getAndIncrement gives each post a new id (0, 1, 2, ...), so a new notification never
     * replaces an earlier one in this process. The counter starts again at 0 when the process
     * restarts.
     */
    private final static AtomicInteger notificationId = new AtomicInteger(0);
    Context context;

    @SuppressLint("WrongThread")
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        try {
            context = getApplicationContext();
            // Data values arrive as strings, so each field is later read with getString. A
            // JSONException from the constructor, for example a title sent without msg, is caught
            // here, and no notification is shown.
            JSONObject json = new JSONObject(remoteMessage.getData());
            // The "" argument is ignored, because downloadImage reads the imgUrl field instead.
            new NotificationTask(getApplicationContext(), json).execute("");
        } catch (Exception exec) {
            exec.printStackTrace();
        }
    }


    public class NotificationTask extends AsyncTask<String, Void, Bitmap> {

        private Context context;
        private JSONObject data;
        /**
         * An empty string means absent: an empty title suppresses the notification in
         * onPostExecute, and an empty imgUrl skips the download.
         */
        private String title = "",msg = "",imgUrl = "";

        public NotificationTask(Context context, JSONObject data) throws JSONException {
            this.context = context;
            this.data = data;
            if (data.has("store_version")) {
                App.prefs.setString("store_version", data.getString("store_version"));
            }
            if (data.has("title")) {
                title = data.getString("title");
                // msg is required whenever title is present; if it is missing, getString throws
                // and the task is never created.
                msg = data.getString("msg");
            }

            if (data.has("image_url")) {
                if (!data.getString("image_url").equals("")) {
                    imgUrl =  data.getString("image_url");
                }
            }
        }

        /**
         * Returns the decoded image or null. Null comes back for an empty imgUrl, a malformed URL,
         * an I/O error or data BitmapFactory cannot decode, and onPostExecute then keeps the
         * text-only style.
         */
        protected Bitmap downloadImage(String... params) {
            if (!imgUrl.equals("")) {
                try {
                    URL urlObj = new URL(imgUrl);
                    HttpURLConnection connection = (HttpURLConnection)urlObj.openConnection();
                    connection.setDoInput(true);
                    connection.connect();
                    InputStream input = connection.getInputStream();
                    Bitmap bitmap = BitmapFactory.decodeStream(input);
                    input.close();
                    connection.disconnect();
                    return bitmap;

                } catch (MalformedURLException e1) {
                    e1.printStackTrace();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
            return null;
        }

        @SuppressLint("WakelockTimeout")
        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            // Runs on the main thread after the download. Without a title nothing is posted,
            // though any store_version has already been saved.
            if (!title.equalsIgnoreCase("")) {
                NotificationManager notificationManager = (NotificationManager) FirebaseMessagingServices.this.context.
                        getSystemService(Context.NOTIFICATION_SERVICE);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Create the NotificationChannel, but only on API 26+ because
                    // the NotificationChannel class is new and not in the support library
                    CharSequence name = getString(R.string.app_name);
                    String description = getString(R.string.notifications_admin_channel_description);
                    int importance = NotificationManager.IMPORTANCE_DEFAULT;
                    NotificationChannel channel = new NotificationChannel(getString(R.string.default_notification_channel_id), name, importance);
                    channel.setDescription(description);
                    // Register the channel with the system; you can't change the importance
                    // or other notification behaviors after this
                    channel.enableLights(true);
                    channel.setLightColor(Color.RED);
                    channel.enableVibration(true);
                    if (notificationManager != null){
                        notificationManager.createNotificationChannel(channel);
                    }
                }

                //create notification
                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(FirebaseMessagingServices.this.context,getString(R.string.default_notification_channel_id));
                // Any failure while building or posting is printed, and that notification is
                // dropped.
                try {
                    /*Small icon If built with this is displayed*/
                    notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
                    notificationBuilder.setSubText(getString(R.string.app_name));
                    notificationBuilder.setContentTitle(title);
                    notificationBuilder.setVibrate(new long[]{0, 1000, 200, 1000});
                    notificationBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(msg));
                    // set Large Icon
                    notificationBuilder.setLargeIcon(BitmapFactory.
                            decodeResource(FirebaseMessagingServices.this.context.getResources(), R.mipmap.ic_launcher));
                    // add bitmap
                    if (bitmap != null) {
                        // setStyle replaces the BigTextStyle set above, so when there is an image,
                        // msg appears as the picture's summary text instead.
                        notificationBuilder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmap).setSummaryText(msg));
                    }

                    // To open when click Notification
                    PendingIntent i = null;
                    // A non-empty app_url opens that URI with ACTION_VIEW. An empty or absent one
                    // opens MainActivity as a fresh task, with extras marking the launch as coming
                    // from a notification.
                    if (data.has("app_url")) {
                        if (!data.getString("app_url").equalsIgnoreCase("")) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(data.getString("app_url")));
                            // Request code 0 with FLAG_UPDATE_CURRENT means that intents which
                            // compare equal share one PendingIntent, and its extras are refreshed
                            // each time. URL intents with different data stay separate.
                            i = PendingIntent.getActivity(FirebaseMessagingServices.this.context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                        }else {
                            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            intent.putExtra("open_fg", "notification");
                            intent.putExtra("by_notification", true);
                            i = PendingIntent.getActivity(getApplicationContext(), 0, intent,  PendingIntent.FLAG_UPDATE_CURRENT);
                        }
                    }else {
                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.putExtra("open_fg", "notification");
                        intent.putExtra("by_notification", true);
                        i = PendingIntent.getActivity(getApplicationContext(), 0, intent,  PendingIntent.FLAG_UPDATE_CURRENT);
                    }
                    notificationBuilder.setContentIntent(i);
                    notificationBuilder.setAutoCancel(true);

                    //screenOn

                    PowerManager pm = (PowerManager)FirebaseMessagingServices.this.context.
                            getSystemService(Context.POWER_SERVICE);
                    // ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is taken, and
                    // ON_AFTER_RELEASE keeps it lit briefly after the release that follows notify.
                    PowerManager.WakeLock screen = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "MyWakeLock");
                    screen.acquire();
                    Notification notification = notificationBuilder.build();

                    notificationManager.notify( notificationId.getAndIncrement(),notification);
                    screen.release();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            // Runs on a worker thread, and the result is passed to onPostExecute.
            return downloadImage(params);
        }
    }
}
