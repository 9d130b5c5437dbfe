/*
 * Exercises the game result list and the notice list of the main screen together with
 * AdminActivity, which writes games, notices and the two main links. Games and notices go through
 * the same cycle: a form refuses any empty field, a filled form adds exactly one entry, and each
 * row can edit or remove its own entry while the live list follows every change. The tall screen
 * qualifier matters because rows only sees children the list has actually laid out.
 */
package app.kalyan.kalyanankfix.opentoclose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.kalyan.kalyanankfix.opentoclose.acti.AdminActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

/** The game results, the notices, and the admin screen that writes them. */
@Config(qualifiers = "h2000dp") // tall enough that two rows with their admin fields are laid out
public class GameTest extends JobTest {

    /**
     * Opens the main screen and switches tab by its button; click idles, so the fragment and its
     * first data are in place on return.
     */
    private View main(int tab) {
        View main = Robolectric.buildActivity(MainActivity.class).setup().get().getWindow().getDecorView();
        click(main, tab);
        return main;
    }

    private View admin() {
        return Robolectric.buildActivity(AdminActivity.class).setup().get().getWindow().getDecorView();
    }

    /**
     * Seeds a complete game under the given key with order 1 and a link built from the title, so
     * each row's link can be told apart.
     */
    private void addGame(String key, String title) {
        root.child("kalyan1/game/" + key).updateChildren(Map.of("id", key, "order", "1", "title", title,
                "otime", "10:00", "ctime", "12:00", "result", "123", "clickherelink", "https://example.org/" + title));
    }

    @Test
    public void gameResultsShowNewestFirstWithTheirLink() {
        addGame("20261201100000", "old");
        addGame("20261202100000", "new");
        List<View> rows = rows(main(R.id.btnresult).findViewById(R.id.recycle1));
        assertEquals(2, rows.size());
        View top = rows.get(0);
        assertEquals("new", text(top, R.id.txttitle1));
        assertEquals("10:00", text(top, R.id.txttime1));
        assertEquals("12:00", text(top, R.id.txtclosetime1));
        assertEquals("123", text(top, R.id.txtnumber1));
        assertEquals("old", text(rows.get(1), R.id.txttitle1));

        // Tapping the link text must start a view intent for that row's own link.
        click(top, R.id.txtclickhere);
        Intent open = nextStarted();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(Uri.parse("https://example.org/new"), open.getData());

        // With activity checking on, an intent that nothing resolves cannot start; the click must
        // still not fail and must record no started activity.
        shadowOf(app).checkActivities(true); // no app on this device opens the link
        click(top, R.id.txtclickhere);
        assertNull(nextStarted());
    }

    @Test
    public void adminAddsAGame() {
        View admin = admin();
        type(admin, R.id.etitle21, "Kalyan");
        type(admin, R.id.eopentime21, "10:00");
        type(admin, R.id.eclosetime21, "12:00");
        type(admin, R.id.eresult21, "123");
        // The link is still empty here, so the whole game must be refused.
        click(admin, R.id.btndone21);
        assertEquals("please fill all", toast());
        assertNull(read("kalyan1/game"));

        type(admin, R.id.eclickhereadmin, "https://example.org");
        click(admin, R.id.btndone21);
        Map<?, ?> game = onlyEntry("kalyan1/game");
        assertEquals("Kalyan", game.get("title"));
        assertEquals("10:00", game.get("otime"));
        assertEquals("12:00", game.get("ctime"));
        assertEquals("123", game.get("result"));
        assertEquals("https://example.org", game.get("clickherelink"));
        assertEquals("1", game.get("order"));
        assertEquals("done", toast());
    }

    @Test
    public void gameRowEditsAndRemovesItsGame() {
        addGame("20261201100000", "old");
        View list = main(R.id.btnresult).findViewById(R.id.recycle1);
        View row = rows(list).get(0);
        // An empty link on the row is refused the same way as on the admin form.
        type(row, R.id.eclickhere, "");
        click(row, R.id.btndone1);
        assertEquals("please fill all", toast());

        type(row, R.id.eclickhere, "https://example.org/edited");
        type(row, R.id.eresult1, "456");
        click(row, R.id.btndone1);
        assertEquals("done", toast());
        assertEquals("456", read("kalyan1/game/20261201100000/result"));
        assertEquals("https://example.org/edited", read("kalyan1/game/20261201100000/clickherelink"));
        // Saving also rewrites order from 1 to a value beginning with 20, as chart rows do.
        assertTrue(((String) read("kalyan1/game/20261201100000/order")).startsWith("20"));

        // Removing the only game leaves kalyan1/game absent and the list with no rows.
        click(rows(list).get(0), R.id.btndoneroegame1);
        assertNull(read("kalyan1/game"));
        assertEquals(0, rows(list).size());
    }

    /**
     * Each link button refuses an empty field with fill; once filled, the image link goes to
     * links/img and the click link to links/web.
     */
    @Test
    public void adminSetsTheMainLinks() {
        View admin = admin();
        click(admin, R.id.btnmainimglink);
        assertEquals("fill", toast());
        click(admin, R.id.btnmainclicklink);
        assertEquals("fill", toast());
        assertNull(read("links"));

        type(admin, R.id.emainimglink, "https://example.org/img.png");
        click(admin, R.id.btnmainimglink);
        assertEquals("done", toast());
        type(admin, R.id.emainclicklink, "https://example.org");
        click(admin, R.id.btnmainclicklink);
        assertEquals("https://example.org/img.png", read("links/img"));
        assertEquals("https://example.org", read("links/web"));
    }

    @Test
    public void adminAddsANoticeThatTheListShows() {
        View admin = admin();
        type(admin, R.id.enoticetitle1, "Notice");
        type(admin, R.id.enoticetxt1, "Results at noon");
        type(admin, R.id.enoticebtnname1, "Join");
        click(admin, R.id.btnnoticedone1);
        assertEquals("please fill all", toast());
        assertNull(read("kalyan1/about"));

        type(admin, R.id.enoticelink1, "https://example.org/join");
        click(admin, R.id.btnnoticedone1);
        assertEquals("done", toast());
        Map<?, ?> notice = onlyEntry("kalyan1/about");
        assertEquals("Notice", notice.get("title"));
        assertEquals("Results at noon", notice.get("txt"));
        assertEquals("Join", notice.get("btnname"));
        assertEquals("https://example.org/join", notice.get("link"));

        // The notice the admin form wrote must then appear on the notices tab, its button labelled
        // with btnname and opening the stored link.
        View row = rows(main(R.id.btnnotice).findViewById(R.id.recycleabout)).get(0);
        assertEquals("Notice", text(row, R.id.txttitleabout1));
        assertEquals("Results at noon", text(row, R.id.txttextabout1));
        assertEquals("Join", text(row, R.id.btndoneabout1));
        click(row, R.id.btndoneabout1);
        assertEquals(Uri.parse("https://example.org/join"), nextStarted().getData());
    }

    @Test
    public void noticeRowEditsAndRemovesItsNotice() {
        // Seeded with every field the row shows, so changing the title alone is enough to pass the
        // empty check.
        root.child("kalyan1/about/20261201100000").updateChildren(Map.of("id", "20261201100000", "order", "1",
                "title", "Notice", "txt", "text", "btnname", "Join", "link", "https://example.org"));
        View list = main(R.id.btnnotice).findViewById(R.id.recycleabout);
        View row = rows(list).get(0);
        type(row, R.id.enoticetitlerow1, "");
        click(row, R.id.btnnoticedonerow1);
        assertEquals("please fill all", toast());

        type(row, R.id.enoticetitlerow1, "Edited");
        click(row, R.id.btnnoticedonerow1);
        assertEquals("done", toast());
        assertEquals("Edited", read("kalyan1/about/20261201100000/title"));
        assertEquals("Edited", text(rows(list).get(0), R.id.txttitleabout1));

        click(rows(list).get(0), R.id.btnnoticeremoverow1);
        assertNull(read("kalyan1/about"));
        assertEquals(0, rows(list).size());
    }
}
