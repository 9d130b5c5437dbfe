/*
 * Tests NewPayActivity's two payouts, the coin one drawn from wallet and the bonus one drawn from
 * times, for the device record at users under the device id. Each needs at least 2100 of its
 * balance and a mobile number of at least ten digits, then writes the number under newonlynum
 * keyed by today's date, the bonus one by the date followed by bouous; a second coin payout on the
 * same day is refused.
 */
package app.kalyan.kalyanankfix.opentoclose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

/** The coin and the bonus payout. */
public class PayTest extends JobTest {

    @Before
    public void ownerData() {
        // Today's date is part of every payout path, so it is seeded before each test.
        root.child("todaydate/date").setValue(DATE);
    }

    /**
     * Seeds both balances as strings, then idles so the opened screen has read them.
     */
    private View open(String wallet, String times) {
        root.child("users/" + DEVICE).setValue(Map.of("wallet", wallet, "times", times));
        View pay = Robolectric.buildActivity(NewPayActivity.class).setup().get().getWindow().getDecorView();
        idle();
        return pay;
    }

    @Test
    public void coinPayoutOncePerDay() {
        View pay = open("2500", "300");
        assertEquals("2500", text(pay, R.id.abpoints));
        assertEquals("300", text(pay, R.id.abpointsbonous));
        click(pay, R.id.firstpout);
        // 2500 clears the 2100 minimum, so the number entry is shown.
        assertEquals(View.VISIBLE, pay.findViewById(R.id.visigetpay).getVisibility());

        type(pay, R.id.editextnum, "9876543210");
        click(pay, R.id.requestnow);
        // The coin payout takes 2100: 2500 leaves 400.
        assertEquals("400", read("users/" + DEVICE + "/wallet"));
        assertEquals("9876543210", read("newonlynum/" + DATE + "/" + DEVICE));
        assertEquals("400", read("users/" + DEVICE + "/times"));
        assertEquals(View.GONE, pay.findViewById(R.id.visigetpay).getVisibility());

        // Restoring the wallet shows that the refusal comes from today's recorded payout, not from
        // the balance.
        root.child("users/" + DEVICE + "/wallet").setValue("2500");
        click(pay, R.id.firstpout);
        assertEquals("Cant's make Two payout single day", toast());
    }

    @Test
    public void bonusPayout() {
        View pay = open("0", "2200");
        click(pay, R.id.btnpayoutbonous);
        assertEquals(View.VISIBLE, pay.findViewById(R.id.visigetpaybonous).getVisibility());

        type(pay, R.id.editextnumbonous, "9876543210");
        click(pay, R.id.requestnowbonous);
        // The bonus payout takes 2100 from times: 2200 leaves 200, which the screen shows as well.
        assertEquals("9876543210", read("newonlynum/" + DATE + "bouous/" + DEVICE));
        assertEquals("200", read("users/" + DEVICE + "/times"));
        assertEquals("200", text(pay, R.id.abpointsbonous));
    }

    @Test
    public void payoutCardsWaitForTheirData() {
        View pay = Robolectric.buildActivity(NewPayActivity.class).setup().get().getWindow().getDecorView();
        // Clicked before any read has returned: the coin button does nothing and the bonus button
        // treats the balance as too low.
        pay.findViewById(R.id.firstpout).performClick(); // today's payouts are not read yet
        assertEquals(View.GONE, pay.findViewById(R.id.visigetpay).getVisibility());
        pay.findViewById(R.id.btnpayoutbonous).performClick();
        assertEquals("Minimum 2100 Coins Required", toast());

        // Once the reads finish with no record for this device, the coin button too reports the
        // minimum.
        idle(); // this device has no wallet
        click(pay, R.id.firstpout);
        assertEquals("Minimum 2100 Coins Required", toast());
    }

    @Test
    public void payoutsRefuseTooFewCoinsAndBadNumbers() {
        // 2099 is one short of the minimum on both balances.
        View pay = open("2099", "2099");
        click(pay, R.id.firstpout);
        assertEquals("Minimum 2100 Coins Required", toast());
        assertEquals(View.GONE, pay.findViewById(R.id.visigetpay).getVisibility());
        click(pay, R.id.btnpayoutbonous);
        assertEquals("Minimum 2100 Coins Required", toast());
        assertEquals(View.GONE, pay.findViewById(R.id.visigetpaybonous).getVisibility());

        // The request buttons still check their fields while the forms are hidden: an empty
        // number, then nine digits, are refused and nothing is written.
        click(pay, R.id.requestnowbonous);
        assertEquals("Please Enter Your Mobile number", toast());
        type(pay, R.id.editextnumbonous, "987654321");
        click(pay, R.id.requestnowbonous);
        assertEquals("Invalid Mobile No, Please Enter Minimum 10 Digit Valid No", toast());
        click(pay, R.id.requestnow);
        assertEquals("Please Enter Your Mobile number", toast());
        assertEquals("2099", read("users/" + DEVICE + "/times"));
        assertNull(read("newonlynum"));
    }
}
