/*
 * Receives Firebase Cloud Messaging data messages and turns each one into a high-priority
 * notification that opens NotificationActivity, carrying the message's title, story and festival
 * values as extras. onMessageReceived pulls the three keys from the data payload and passes them
 * to sendNotification, which builds the tap intent, creates the "Default" channel on Android O and
 * later, and posts the notification under a fixed id. onNewToken asks FirebaseMessaging for the
 * current registration token again, then logs it and shows it in a toast.
 */
package app.kalyan.kalyanankfix.opentoclose;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "";

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {

        // A key missing from the payload yields null from the map, and that null is passed on
        // unchanged into the extras and the notification title or text.
        String body = remoteMessage.getData().get("story");
        String title = remoteMessage.getData().get("title");
        String festival = remoteMessage.getData().get("festival");
        sendNotification(body,title,festival);

    }

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);

        // The token is fetched asynchronously. The parameter s is only handed to super, and the
        // listener runs once the task completes.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(@NonNull Task<String> task) {
                if (!task.isSuccessful()) {
                    Log.w(TAG, "Fetching FCM registration token failed", task.getException());
                    return;
                }
                String token = task.getResult();
                Log.d(TAG, getString(R.string.msg_token_fmt, token));
                Toast.makeText(MyFirebaseMessagingService.this,token, Toast.LENGTH_SHORT).show();
            }
        });

    }
    private void sendNotification(String msgBody, String msgtitle, String msgfestival) {
        Intent intent = new Intent(this, NotificationActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // setFlags replaces the flag added on the line before, so the intent ends with CLEAR_TOP
        // and SINGLE_TOP. If NotificationActivity is already on top it is reused through
        // onNewIntent instead of a second copy being stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("title",msgtitle);
        intent.putExtra("story",msgBody);
        intent.putExtra("festival",msgfestival);
        // FLAG_ONE_SHOT lets this PendingIntent be sent only once. Request code 0 is shared by
        // every notification this method builds.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        String channelId = "Default";

        NotificationCompat.Builder builder = new  NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setChannelId(channelId)
                .setVibrate(new long[]{1000L, 1000L})
                .setContentIntent(pendingIntent);
        builder.setContentTitle(msgtitle);
        builder.setContentText(msgBody);



        builder.setAutoCancel(true);
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android O a notification needs an existing channel. Creating a channel whose id
            // already exists keeps the existing one, so repeating this on every message does not
            // reset its importance.
            manager.createNotificationChannel(new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_HIGH));
        }
        // The fixed id 0 makes each new message replace the previous notification rather than add
        // another one.
        manager.notify(0, builder.build());
    }

}
