/*
 * Hosts the main screen: one container whose content the today, result and notice buttons swap
 * among three fragments, while the play and pay buttons start their own activities. The today
 * fragment is placed in onCreate only on a fresh start, because after a recreation the fragment
 * manager restores whichever fragment was last shown.
 */
package app.kalyan.kalyanankfix.opentoclose;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import app.kalyan.kalyanankfix.opentoclose.frag.AboutFragment;
import app.kalyan.kalyanankfix.opentoclose.frag.GameResultFragment;
import app.kalyan.kalyanankfix.opentoclose.frag.TodayFragment;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // A non-null bundle means the activity is being recreated and its last fragment comes back
        // on its own; committing another here would replace it.
        if (savedInstanceState == null) {
            show(new TodayFragment());
        }
        findViewById(R.id.btntoday).setOnClickListener(view -> show(new TodayFragment()));
        findViewById(R.id.btnresult).setOnClickListener(view -> show(new GameResultFragment()));
        findViewById(R.id.btnnotice).setOnClickListener(view -> show(new AboutFragment()));
        findViewById(R.id.btnplay).setOnClickListener(view -> startActivity(new Intent(this, NewPlayActivity.class)));
        findViewById(R.id.btnpay).setOnClickListener(view -> startActivity(new Intent(this, NewPayActivity.class)));
    }

    /**
     * Replaces whatever occupies the container without adding to the back stack, so Back leaves
     * the activity rather than stepping through earlier tabs.
     */
    private void show(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}
