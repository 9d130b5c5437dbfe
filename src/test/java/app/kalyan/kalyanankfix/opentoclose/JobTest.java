/*
 * Base for every Robolectric test here: before each test it recreates the default Firebase app,
 * sets the device's ANDROID_ID to a fixed value and keeps a reference to the database root. Its
 * helpers run the main looper dry after each action, so database callbacks, fragment transactions
 * and toasts have happened before a test checks them.
 */
package app.kalyan.kalyanankfix.opentoclose;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Starts each test as a device would: the process's default FirebaseApp, a device id, and the
 * database as its owner left it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {

    /**
     * The ANDROID_ID every test device reports; the tests key per-device records under users and
     * user with it.
     */
    static final String DEVICE = "device1";
    static final String DATE = "12-12-2026";

    Application app;
    DatabaseReference root;

    @Before
    public void startProcess() {
        app = RuntimeEnvironment.getApplication();
        // Clearing earlier instances lets initializeApp create the default app again for each test
        // instead of failing on the previous one.
        FirebaseApp.clearInstancesForTest();
        FirebaseApp.initializeApp(app);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE);
        root = FirebaseDatabase.getInstance().getReference();
    }

    /**
     * Runs every task queued on the main looper, including database callbacks, which are delivered
     * there.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The value at path once the pending work is done: a String, a Map of children, or null. */
    Object read(String path) {
        // A one-slot array lets the anonymous listener hand back its value; it stays null if the
        // read is cancelled or has not returned.
        Object[] value = new Object[1];
        root.child(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                value[0] = snapshot.getValue(Object.class);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
            }
        });
        // The listener fires on the main looper, so the value is set only once the looper is
        // idled.
        idle();
        return value[0];
    }

    /** The only entry under path, or fails. */
    Map<?, ?> onlyEntry(String path) {
        Map<?, ?> entries = (Map<?, ?>) read(path);
        if (entries == null || entries.size() != 1) {
            throw new AssertionError("one entry expected under " + path + ": " + entries);
        }
        // The single child as a map, for example the one game the admin form wrote under its
        // generated key.
        return (Map<?, ?>) entries.values().iterator().next();
    }

    void saveFile(String name, String text) throws IOException {
        // Mode 0 is private and overwrites any earlier file of that name.
        try (FileOutputStream out = app.openFileOutput(name, 0)) {
            out.write(text.getBytes());
        }
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    static void type(View parent, int id, String text) {
        ((TextView) parent.findViewById(id)).setText(text);
    }

    static void click(View parent, int id) {
        parent.findViewById(id).performClick();
        idle();
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The rows of a list as they stand on the screen, top first. */
    static List<View> rows(View list) {
        List<View> rows = new ArrayList<>();
        // Only children the list has laid out are returned; sorting by getTop gives top-first
        // order even though the lists add children in reverse.
        for (int i = 0; i < ((ViewGroup) list).getChildCount(); i++) {
            rows.add(((ViewGroup) list).getChildAt(i));
        }
        rows.sort(Comparator.comparingInt(View::getTop));
        return rows;
    }
}
