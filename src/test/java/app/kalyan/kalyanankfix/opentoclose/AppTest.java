/*
 * Checks that the launcher intent resolves to MainActivity, that it opens on the today fragment,
 * that each of the three tab buttons puts its own fragment in the container, and that the play and
 * pay buttons start their activities, which are then built from the intents they were given.
 */
package app.kalyan.kalyanankfix.opentoclose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import app.kalyan.kalyanankfix.opentoclose.frag.AboutFragment;
import app.kalyan.kalyanankfix.opentoclose.frag.GameResultFragment;
import app.kalyan.kalyanankfix.opentoclose.frag.TodayFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AppTest extends JobTest {

    @Test
    public void launcherShowsTodayAndOpensEachScreen() {
        root.child("todaydate/date").setValue(DATE);
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        // Building from the launch intent through setup runs create, start and resume, so the
        // fragment committed in onCreate is in the container before the first check.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        assertTrue(shown(main) instanceof TodayFragment);

        click(main.getWindow().getDecorView(), R.id.btnresult);
        assertTrue(shown(main) instanceof GameResultFragment);
        click(main.getWindow().getDecorView(), R.id.btnnotice);
        assertTrue(shown(main) instanceof AboutFragment);
        click(main.getWindow().getDecorView(), R.id.btntoday);
        assertTrue(shown(main) instanceof TodayFragment);

        // Robolectric only records the started activities, so each is built from its captured
        // intent to prove it can start with it; the final idle lets their pending database work
        // run.
        click(main.getWindow().getDecorView(), R.id.btnplay);
        Intent play = nextStarted();
        assertEquals(NewPlayActivity.class.getName(), play.getComponent().getClassName());
        Robolectric.buildActivity(NewPlayActivity.class, play).setup();
        click(main.getWindow().getDecorView(), R.id.btnpay);
        Intent pay = nextStarted();
        assertEquals(NewPayActivity.class.getName(), pay.getComponent().getClassName());
        Robolectric.buildActivity(NewPayActivity.class, pay).setup();
        idle();
    }

    /**
     * The fragment now occupying the container, the one the last show call put there.
     */
    private static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }
}
