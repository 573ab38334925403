/*
 * Turns incoming push messages into notifications that open the app, and stores each refreshed
 * push token in user preferences. onMessageReceived fills the title, text and image fields from
 * the data payload, or else from the notification payload, then hands the chosen link to
 * sendNotification. sendNotification builds a launch-screen intent carrying that link, creates the
 * channel, and posts the notification at once or, when an image URL was given, after Volley
 * fetches the image. Every notification uses ID 0, so each new one replaces the one before.
 */
package fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import app.SkcApplication;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.meltalio.core.R;

import java.util.Map;

import maneger.DynamicLinkManager;

import org.json.JSONObject;

import pref.UserPreference;

/**
 * Receives FCM token refreshes and messages, and shows each message as a notification that opens
 * the launch screen with the message's link as its data URI.
 */
public class FcmMessageService extends FirebaseMessagingService {
    String TAG = FcmMessageService.class.getSimpleName();

    /**
     * Fallback link for a message that supplies none; nothing in this class reassigns it.
     */
    private static String url = "https://app.example";

    /**
     * These fields carry the values of the latest message into sendNotification; they are cleared
     * before each message is read.
     */
    private String img_url = "";
    private String title = "";
    private String contentMessage = "";




    /**
     * One Volley queue for the whole process, created lazily by sharedQueue so every service
     * instance reuses it.
     */
    private static RequestQueue sQueue;

    private RequestQueue mQueue = sharedQueue();

    /**
     * Synchronized so two threads calling at once cannot each create a queue; mQueue's initializer
     * calls this during construction, so SkcApplication.applicationContext must already be set by
     * then.
     */
    private static synchronized RequestQueue sharedQueue() {
        if (sQueue == null) {
            sQueue = Volley.newRequestQueue(SkcApplication.applicationContext);
        }
        return sQueue;
    }






    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        String android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);

        // The token is only saved locally; nothing in this method sends it elsewhere.
        UserPreference.getInstance(SkcApplication.applicationContext).setFcmToken(s);

    }


    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        try {
            Log.d(TAG, "From: " + remoteMessage.getFrom());
            // Reset for each message so a missing key cannot carry an earlier message's value into
            // this notification.
            img_url = "";
            title = "";
            contentMessage = "";
            String link = url;
            // Any non-empty data payload wins over the notification payload, even with none of the
            // four keys, in which case title and text stay empty and the default link is used.
            if (remoteMessage.getData().values().size() > 0) {
                remoteMessage.getData().values();

                Map<String, String> dataMap = remoteMessage.getData();


                // Wrapping the map lets has and get test for each optional key.
                JSONObject jsonObject = new JSONObject(dataMap);

                if (jsonObject.has("url")) {
                    link = jsonObject.get("url").toString();
                }

                if (jsonObject.has("img_url")) {
                    img_url = jsonObject.get("img_url").toString();
                }

                if (jsonObject.has("title")) {
                    title = jsonObject.get("title").toString();
                }


                if (jsonObject.has("message")) {
                    contentMessage = jsonObject.get("message").toString();
                }


                Log.e("JSON_OBJECT", jsonObject.toString());

                // The url value is used as the tap link.
                Log.d(TAG, "Message Notification Link: " + link);
                sendNotification(link);
            } else {
                // A notification-only message uses its own title, body and link; a message with
                // neither payload posts nothing.
                if (remoteMessage.getNotification() != null) {
                    title = remoteMessage.getNotification().getTitle();
                    contentMessage = remoteMessage.getNotification().getBody();

                    Uri notificationLink = remoteMessage.getNotification().getLink();
                    sendNotification(notificationLink != null ? notificationLink.toString() : link);
                }

            }
        } catch (Exception ex) {
            // Any failure, such as malformed data or a failed post, is logged and swallowed, so
            // that message simply shows no notification.
            Log.e(TAG, "Failed to handle message", ex);
        }
    }


    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param messageBody link opened when the notification is tapped.
     */
    private void sendNotification(String messageBody) {

        // Limiting the intent to this app's package keeps the VIEW action with an outside URL from
        // resolving to another app.
        Intent intent = DynamicLinkManager.lunchScreen();
        intent.setPackage(SkcApplication.applicationContext.getPackageName());

        // If the launch activity is already in the task, the activities above it are closed when
        // the notification opens it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setAction(Intent.ACTION_VIEW);
        // Uri.parse does not validate, so whatever string the message sent becomes the intent
        // data.
        intent.setData(Uri.parse(messageBody));
        // the mark WelcomeActivity gives the links it passes on: MainTabActivity opens it as a web page
        intent.putExtra("url_name", "web_url");
        // Request code 0 with no update flag reuses an existing PendingIntent whose intent
        // matches; a different link gives a different one, since the data URI is part of that
        // match.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_IMMUTABLE);

        String channelId = getString(R.string.default_notification_channel_id);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.drawable.logo)
                        .setContentTitle(title)
                        .setContentText(contentMessage)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);


        // Since android Oreo notification channel is needed.
        NotificationChannel channel = new NotificationChannel(channelId,
                "Channel human readable title",
                NotificationManager.IMPORTANCE_DEFAULT);

        // Vibration and sound are switched off on the channel itself; createNotificationChannel
        // does not change these settings on a channel that already exists, so they take effect
        // only when it is first created.
        channel.setVibrationPattern(new long[0]);
        channel.enableVibration(false);
        channel.setSound(null, null);

        notificationManager.createNotificationChannel(channel);
        // With an image URL the post waits for the download; the builder already holds this
        // message's title and text, so a later message resetting the fields does not alter it.
        if(img_url!=null && !img_url.isEmpty()){

            // Width and height 0 ask Volley not to scale the bitmap; both outcomes post the
            // notification, the error path just without the picture.
            ImageRequest imageRequest = new ImageRequest(img_url, new Response.Listener<Bitmap>() {
                @Override
                public void onResponse(Bitmap response) {
                    notificationBuilder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(response));
                    notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
                }
            }, 0, 0, null, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
                }
            });
            // Volley delivers the callback on the main thread after this method has returned.
            mQueue.add(imageRequest);

        }
        else{

            notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
        }




    }
}
