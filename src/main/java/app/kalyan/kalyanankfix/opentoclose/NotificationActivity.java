/*
 * Copies the title, story and festival string extras of its starting intent into three text views;
 * an absent extra reads as null and leaves its view empty.
 */
package app.kalyan.kalyanankfix.opentoclose;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Opened from a push notification: shows its title, story and festival.
 */
public class NotificationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        ((TextView) findViewById(R.id.txtnotititle)).setText(getIntent().getStringExtra("title"));
        ((TextView) findViewById(R.id.txtnotistory)).setText(getIntent().getStringExtra("story"));
        ((TextView) findViewById(R.id.txtnotifestival)).setText(getIntent().getStringExtra("festival"));
    }
}
