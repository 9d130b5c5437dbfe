/*
 * Tests MyFirebaseMessagingService: a data message must post a notification on the Default channel
 * whose tap intent opens NotificationActivity with the message's title, story and festival, and a
 * new token must end in a logged warning when no push server answers.
 */
package app.kalyan.kalyanankfix.opentoclose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

/** What the push service hands the app. */
public class PushTest extends JobTest {

    @Test
    public void messageNotifiesAndOpensItsScreen() {
        // The message carries only data fields, so the service itself builds the notification from
        // them.
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        service.onMessageReceived(new RemoteMessage.Builder("app@fcm").addData("title", "Result out")
                .addData("story", "Kalyan 123").addData("festival", "Diwali").build());

        NotificationManager manager = app.getSystemService(NotificationManager.class);
        assertNotNull(manager.getNotificationChannel("Default")); // without it a device since Android 8 drops the notification
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Result out", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Kalyan 123", notification.extras.getString(Notification.EXTRA_TEXT));
        // The pending intent's saved intent must carry the three fields as extras, which the
        // activity then shows.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(NotificationActivity.class.getName(), tap.getComponent().getClassName());

        View screen = Robolectric.buildActivity(NotificationActivity.class, tap).setup().get().getWindow().getDecorView();
        assertEquals("Result out", text(screen, R.id.txtnotititle));
        assertEquals("Kalyan 123", text(screen, R.id.txtnotistory));
        assertEquals("Diwali", text(screen, R.id.txtnotifestival));
    }

    @Test
    public void newTokenWithoutAPushServerLogsTheFailure() throws Exception {
        Robolectric.setupService(MyFirebaseMessagingService.class).onNewToken("token");
        // The failure is reported from background work, so the loop polls up to 300 times at 100
        // ms, about thirty seconds, idling the main looper between checks.
        for (int i = 0; i < 300 && !failureLogged(); i++) {
            Thread.sleep(100);
            idle();
        }
        assertTrue(failureLogged());
    }

    private static boolean failureLogged() {
        return ShadowLog.getLogs().stream().anyMatch(log -> log.type == Log.WARN && log.msg.equals("Fetching FCM registration token failed"));
    }
}
