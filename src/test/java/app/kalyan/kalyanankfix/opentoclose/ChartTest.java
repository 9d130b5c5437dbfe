/*
 * Covers the chart lists that NextActivity shows from a node under kalyan1, chosen by a
 * main-screen button or read from savetoday.txt, and the Admin2Activity form that adds entries
 * there and writes today's date and the search code. Each test seeds the database through root,
 * drives the screens through the JobTest helpers, then reads the database back.
 */
package app.kalyan.kalyanankfix.opentoclose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import app.kalyan.kalyanankfix.opentoclose.acti.Admin2Activity;
import app.kalyan.kalyanankfix.opentoclose.acti.NextActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;
import java.util.Map;

/** The chart lists, their admin screen, today's date and the search code. */
public class ChartTest extends JobTest {

    /**
     * Builds the activity through to resumed and returns its root view, from which the helpers
     * find children by id.
     */
    private View screen(Class<? extends android.app.Activity> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get().getWindow().getDecorView();
    }

    @Test
    public void chartButtonOpensItsListNewestFirst() {
        // Both entries have the same order value, so their place on screen rests on their keys:
        // the later key must come first.
        root.child("kalyan1/panal/20261201100000").updateChildren(Map.of("id", "20261201100000", "order", "1", "title", "old", "result", "11"));
        root.child("kalyan1/panal/20261202100000").updateChildren(Map.of("id", "20261202100000", "order", "1", "title", "new", "result", "22"));
        View main = screen(MainActivity.class, null);
        click(main, R.id.btnfixpanalchart);
        Intent next = nextStarted();
        assertEquals(NextActivity.class.getName(), next.getComponent().getClassName());

        // The very intent the button started is used, so NextActivity opens as it would on a
        // device; idle lets the query deliver the rows.
        View list = screen(NextActivity.class, next).findViewById(R.id.recycle2);
        idle();
        List<View> rows = rows(list);
        assertEquals(2, rows.size());
        assertEquals("new", text(rows.get(0), R.id.txttodayrowtxt1));
        assertEquals("22", text(rows.get(0), R.id.txttodayrowtxt2));
        assertEquals("old", text(rows.get(1), R.id.txttodayrowtxt1));
    }

    @Test
    public void adminAddsAnEntryToTheOpenChart() throws Exception {
        // savetoday.txt names the chart node the admin writes to; with count the entry must land
        // under kalyan1/count.
        saveFile("savetoday.txt", "count");
        View admin = screen(Admin2Activity.class, null);
        type(admin, R.id.etitleadmin2, "Kalyan");
        type(admin, R.id.eresultadmin2, "123-45-678");
        click(admin, R.id.btndoneadmin2);

        Map<?, ?> entry = onlyEntry("kalyan1/count");
        assertEquals("Kalyan", entry.get("title"));
        assertEquals("123-45-678", entry.get("result"));
        assertEquals("1", entry.get("order"));
        // Only the length of the generated key, fourteen characters, is checked, not its value.
        assertEquals(14, ((String) entry.get("id")).length());
        assertEquals("done", toast());
    }

    @Test
    public void adminRefusesAnEntryWithAnEmptyField() throws Exception {
        saveFile("savetoday.txt", "count");
        View admin = screen(Admin2Activity.class, null);
        type(admin, R.id.etitleadmin2, "Kalyan");
        click(admin, R.id.btndoneadmin2);
        assertEquals("please fill all", toast());
        assertNull(read("kalyan1/count"));
    }

    @Test
    public void rowEditsAndRemovesItsEntry() throws Exception {
        saveFile("savetoday.txt", "close");
        root.child("kalyan1/close/20261201100000").updateChildren(Map.of("id", "20261201100000", "order", "1", "title", "old", "result", "11"));
        View list = screen(NextActivity.class, null).findViewById(R.id.recycle2);
        idle();
        View row = rows(list).get(0);

        // Clearing the title must be refused and must leave the stored title as it was.
        type(row, R.id.etodayrowttitle, "");
        click(row, R.id.btntodayrowdone);
        assertEquals("please fill all", toast());
        assertEquals("old", read("kalyan1/close/20261201100000/title"));

        type(row, R.id.etodayrowttitle, "edited");
        click(row, R.id.btntodayrowdone);
        assertEquals("done", toast());
        assertEquals("edited", read("kalyan1/close/20261201100000/title"));
        // A successful edit also rewrites order, from the seeded 1 to a value beginning with 20;
        // only that prefix is checked.
        assertTrue(((String) read("kalyan1/close/20261201100000/order")).startsWith("20"));
        assertEquals("edited", text(rows(list).get(0), R.id.txttodayrowtxt1));

        // Removing the only entry deletes the whole node, which then reads as null, and the live
        // list drops to no rows.
        click(rows(list).get(0), R.id.btntodayrowremove);
        assertNull(read("kalyan1/close"));
        assertEquals(0, rows(list).size());
    }

    /**
     * Both buttons must refuse an empty field with the toast empty and write nothing, before the
     * filled values are accepted.
     */
    @Test
    public void adminSetsTodaysDateAndSearchCode() {
        View admin = screen(Admin2Activity.class, null);
        click(admin, R.id.btntodaydate);
        assertEquals("empty", toast());
        click(admin, R.id.btnsearchcode);
        assertEquals("empty", toast());
        assertNull(read("todaydate"));
        assertNull(read("fivalue"));

        type(admin, R.id.etodaydate, DATE);
        click(admin, R.id.btntodaydate);
        type(admin, R.id.esearchcode, "4521");
        click(admin, R.id.btnsearchcode);
        assertEquals(DATE, read("todaydate/date"));
        assertEquals("4521", read("fivalue/value"));
    }
}
