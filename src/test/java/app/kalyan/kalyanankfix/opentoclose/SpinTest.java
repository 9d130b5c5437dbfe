/*
 * Tests NewPlayActivity, the daily spin game kept at user under the device id, with its settings
 * under top seeded for each test. On open it registers or resets the device; start is refused
 * until the settings and an ad are ready or while the VPN state does not match top/connect; chance
 * 5 asks for an ad task and a wallet of 260 asks for a payout number; otherwise each spin adds its
 * score to the wallet. The wheel's random source is replaced so every spin scores the same.
 */
package app.kalyan.kalyanankfix.opentoclose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;
import java.util.Random;

/** The spin wheel, its ad task and its payout request. */
public class SpinTest extends JobTest {

    @Before
    public void ownerData() {
        root.child("todaydate/date").setValue(DATE);
        // connect no means play must run without a VPN; the message and link values are what the
        // dialogs show and open.
        root.child("top").setValue(Map.of("connect", "no", "vpnlink", "https://example.org/vpn",
                "sendlink", "https://example.org/send", "paymess", "Send your number", "firstmess", "Watch one ad"));
    }

    /**
     * attempted holds the date of the device's last play, which open compares with today's date.
     */
    private void user(String wallet, String attempted, String chance) {
        root.child("user/" + DEVICE).setValue(Map.of("deviceid", DEVICE, "wallet", wallet, "attempted", attempted, "chance", chance));
    }

    /** Opens the game with a wheel that always stops 45 degrees on, where the score is 11. */
    private NewPlayActivity open() {
        NewPlayActivity play = Robolectric.buildActivity(NewPlayActivity.class).setup().get();
        idle();
        // Replaced after setup, with every bound answered by 45, so each spin stops at the same
        // place and scores 11.
        play.random = new Random() {
            @Override
            public int nextInt(int bound) {
                return 45;
            }
        };
        return play;
    }

    private static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /**
     * Four seconds of looper time lets the wheel animation end and the score dialog appear.
     */
    private static void spin(NewPlayActivity play) {
        click(play.getWindow().getDecorView(), R.id.btnstart);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
    }

    @Test
    public void firstSpinScoresIntoTheWalletAndCountsAChance() {
        NewPlayActivity play = open();
        assertEquals(DEVICE, read("user/" + DEVICE + "/deviceid"));
        assertEquals(DATE, read("user/" + DEVICE + "/attempted"));

        spin(play);
        assertEquals("11", text(dialog(), R.id.scoredialog));
        assertEquals("11", read("user/" + DEVICE + "/wallet"));
        assertEquals("11", text(play.getWindow().getDecorView(), R.id.txtresult));

        // Cleared so the toast read next is the one raised by the dialog button.
        ShadowToast.reset();
        click(dialog(), R.id.dialogbutton);
        assertEquals("1", read("user/" + DEVICE + "/chance"));
        assertEquals("1", text(play.getWindow().getDecorView(), R.id.txtchance));
        assertEquals("start now", toast()); // the interstitial was shown and the next one loaded

        // A second spin adds 11 again: the wallet goes from 11 to 22.
        spin(play);
        assertEquals("22", read("user/" + DEVICE + "/wallet"));
    }

    @Test
    public void newDayResetsTheWallet() {
        // An attempted date other than today makes open reset wallet and chance to 0 and store
        // today's date.
        user("40", "01-12-2026", "3");
        open();
        assertEquals("0", read("user/" + DEVICE + "/wallet"));
        assertEquals("0", read("user/" + DEVICE + "/chance"));
        assertEquals(DATE, read("user/" + DEVICE + "/attempted"));
    }

    @Test
    public void startWaitsForTheSettingsAndTheAd() {
        // Without top the start button does nothing and no dialog appears.
        root.child("top").removeValue();
        NewPlayActivity play = open();
        click(play.getWindow().getDecorView(), R.id.btnstart);
        assertNull(ShadowDialog.getLatestDialog());
        root.child("top/connect").setValue("no");
        idle();

        spin(play);
        // No idle after this click, so the next ad has not loaded when start is pressed and start
        // reports slow internet.
        dialog().findViewById(R.id.dialogbutton).performClick(); // shows the ad; the next is not loaded yet
        play.findViewById(R.id.btnstart).performClick();
        assertEquals("please wait\nyour internet slow", toast());
    }

    /**
     * A VPN with connect no must show the disconnect dialog; no VPN with connect yes must show the
     * connect dialog, whose positive button opens vpnlink and finishes the activity.
     */
    @Test
    public void vpnRuleIsEnforced() {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities vpn = ShadowNetworkCapabilities.newInstance();
        shadowOf(vpn).addTransportType(NetworkCapabilities.TRANSPORT_VPN);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), vpn);
        NewPlayActivity play = open();
        click(play.getWindow().getDecorView(), R.id.btnstart);
        assertEquals("please dis-connect VPN\nVPN हटाओ", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        root.child("top/connect").setValue("yes");
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), ShadowNetworkCapabilities.newInstance());
        play = open();
        click(play.getWindow().getDecorView(), R.id.btnstart);
        AlertDialog connect = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("please connect VPN\nVPN लगाओ", shadowOf(connect).getMessage().toString());
        connect.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Uri.parse("https://example.org/vpn"), nextStarted().getData());
        assertTrue(play.isFinishing());
    }

    @Test
    public void fifthChanceAsksForAnAdTask() throws Exception {
        // Chance 5 with savetaskcompleate.txt holding no brings the ad task dialog instead of a
        // spin.
        user("0", DATE, "5");
        saveFile("savetaskcompleate.txt", "no");
        NewPlayActivity play = open();
        click(play.getWindow().getDecorView(), R.id.btnstart);
        assertEquals("Watch one ad", text(dialog(), R.id.txtfirstmessage));
        click(dialog(), R.id.txtfirstadshow);
        // A click on the shown ad followed by 91 seconds counts the task as done, after which
        // spinning works again.
        play.onAdClicked(null); // the user opens the ad that was shown
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(91));

        spin(play);
        assertNotNull(dialog().findViewById(R.id.scoredialog));
        assertEquals("11", read("user/" + DEVICE + "/wallet"));
    }

    @Test
    public void fullWalletAsksForOnePayoutADay() {
        // A wallet of 260 brings the payout dialog instead of a spin.
        user("260", DATE, "2");
        NewPlayActivity play = open();
        click(play.getWindow().getDecorView(), R.id.btnstart);
        assertEquals("Send your number", text(dialog(), R.id.txtmessagepay));
        click(dialog(), R.id.btnmessagesendss);
        assertEquals("please fill", toast());

        type(dialog(), R.id.epaynummessage, "9876543210");
        click(dialog(), R.id.btnmessagesendss);
        // The number is stored under finalpay by today's date and device, then sendlink is opened.
        assertEquals("9876543210", read("finalpay/" + DATE + "/" + DEVICE));
        assertEquals(Uri.parse("https://example.org/send"), nextStarted().getData());

        // A second request the same day is refused and the first number kept, which the date line
        // then shows.
        click(play.getWindow().getDecorView(), R.id.btnstart);
        type(dialog(), R.id.epaynummessage, "9000000000");
        click(dialog(), R.id.btnmessagesendss);
        assertEquals("One Day One Payment", toast());
        assertEquals("9876543210", read("finalpay/" + DATE + "/" + DEVICE));
        assertTrue(text(play.getWindow().getDecorView(), R.id.txttodaydate).startsWith("9876543210 found of " + DATE));
    }
}
