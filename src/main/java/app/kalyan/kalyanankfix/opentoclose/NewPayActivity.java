/*
 * Lets a user, identified by the device's ANDROID_ID, request payouts from two coin balances kept
 * in Firebase Realtime Database under users/<id>: the main "wallet" and the bonus "times" count. A
 * persistent listener mirrors both balances into TextViews. getDateAndPayout reads the server's
 * current date and watches whether this device already has an entry under newonlynum/<date>,
 * setting paidtoday. Tapping a payout card reveals a phone-number form only when the balance
 * reaches 2100. Submitting the form deducts 2100, stores the number under newonlynum keyed by date
 * and, once that write succeeds, credits 100 to the bonus balance.
 */
package app.kalyan.kalyanankfix.opentoclose;

import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class NewPayActivity extends AppCompatActivity {

    CardView firstpout;
    EditText editTextnum, editextnumbonous;
    AppCompatButton requestnow;
    Button btnpayoutbonous, requestnowbonous;
    LinearLayout visigetpay, visigetpaybonous;
    DatabaseReference payoutsdatabase, newpay, dateReference, reference, databaseReference, refchecktoday;
    /**
     * activelayout is set to "first" only when the main payout form is shown. wallet holds the
     * balance as the string stored in the database.
     */
    String activelayout,deviceId,date,wallet;
    TextView abpoints, abpointsbonous;
    /**
     * Stays null until today's request entry has been read, then tracks whether this device
     * already requested a main payout for that date.
     */
    Boolean paidtoday;
    int coins;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_pay);
        abpointsbonous = findViewById(R.id.abpointsbonous);
        visigetpaybonous = findViewById(R.id.visigetpaybonous);
        editextnumbonous = findViewById(R.id.editextnumbonous);
        requestnowbonous = findViewById(R.id.requestnowbonous);
        btnpayoutbonous = findViewById(R.id.btnpayoutbonous);



        abpoints = findViewById(R.id.abpoints);

        dateReference = FirebaseDatabase.getInstance().getReference().child("todaydate");
        newpay = FirebaseDatabase.getInstance().getReference().child("newonlynum");

        firstpout = findViewById(R.id.firstpout);
        requestnow = findViewById(R.id.requestnow);
        editTextnum = findViewById(R.id.editextnum);

        visigetpay = findViewById(R.id.visigetpay);
        // The listeners registered here fire later on the main thread, after onCreate has assigned
        // deviceId on the next line, so their paths that use deviceId see it set.
        getDateAndPayout();
        deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        databaseReference = FirebaseDatabase.getInstance().getReference().child("users").child(deviceId);
        reference = FirebaseDatabase.getInstance().getReference().child("rupeeval");
        // Points at the same "newonlynum" node as newpay. A main payout written through newpay
        // therefore shows up in the paidtoday check.
        refchecktoday = FirebaseDatabase.getInstance().getReference().child("newonlynum");



        // This listener stays attached, so every change to the user's node, including the writes
        // made by the request buttons below, refreshes both balance views and the wallet field.
        databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {

                wallet = snapshot.child("wallet").getValue(String.class);

                abpointsbonous.setText(snapshot.child("times").getValue(String.class));
                abpoints.setText(wallet);


            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });



        firstpout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (paidtoday == null) {
                    return; //today's payouts are not read yet
                }
                // An empty or null wallet counts as 0 coins. For example, wallet "2500" gives
                // 2500, which is at least 2100, so the form opens; "2000" shows the minimum toast
                // instead.
                coins = TextUtils.isEmpty(wallet) ? 0 : Integer.parseInt(wallet);
                if (paidtoday){
                    Toast.makeText(NewPayActivity.this, "Cant's make Two payout single day", Toast.LENGTH_SHORT).show();
                } else if (coins >= 2100) {

                    visigetpay.setVisibility(View.VISIBLE);
                    activelayout = "first";

                } else {
                    visigetpay.setVisibility(View.GONE);
                    Toast.makeText(NewPayActivity.this, "Minimum 2100 Coins Required", Toast.LENGTH_SHORT).show();

                }

            }
        });

        btnpayoutbonous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The bonus balance is read back from the TextView text rather than from a field,
                // so it reflects the latest value the database listener or the bonus request wrote
                // there.
                if (!TextUtils.isEmpty(abpointsbonous.getText()) && Integer.parseInt(abpointsbonous.getText().toString()) >= 2100) {

                    visigetpaybonous.setVisibility(View.VISIBLE);
                } else {
                    visigetpaybonous.setVisibility(View.GONE);
                    Toast.makeText(NewPayActivity.this, "Minimum 2100 Coins Required", Toast.LENGTH_SHORT).show();

                }

            }
        });


        requestnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only emptiness and a length of at least 10 after trimming are checked. For
                // example, "98765 43210" has 11 characters and passes.
                String paynumber = editTextnum.getText().toString().trim();
                if (TextUtils.isEmpty(paynumber)) {
                    Toast.makeText(NewPayActivity.this, "Please Enter Your Mobile number", Toast.LENGTH_SHORT).show();

                } else if (paynumber.length() < 10) {
                    Toast.makeText(NewPayActivity.this, "Invalid Mobile No, Please Enter Minimum 10 Digit Valid No", Toast.LENGTH_SHORT).show();

                } else {

                    // The request goes through only after firstpout has opened the form and set
                    // activelayout.
                    if (activelayout.equals("first")) {
                        coins = Integer.parseInt(wallet);
                        // For example, wallet "2500" is written back as "400". The write is not
                        // awaited before the request below is stored.
                        String result = String.valueOf(coins - 2100);

                        databaseReference.child("wallet").setValue(result);
                        visigetpay.setVisibility(View.GONE);
                        // The phone number is stored at newonlynum/<date>/<deviceId>. That same
                        // path is watched in getDateAndPayout, so paidtoday turns true and a
                        // second main payout that day is refused.
                        newpay.child(date).child(deviceId).setValue(paynumber).addOnCompleteListener(new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(@NonNull Task<Void> task) {

                                if (task.isSuccessful()) {
                                    // On success the bonus balance shown on screen gets 100 added.
                                    // For example, "300" becomes "400" and is saved as "times".
                                    int total = Integer.parseInt(abpointsbonous.getText().toString()) + 100;
                                    databaseReference.child("times").setValue(String.valueOf(total));
                                }
                            }
                        });

                    }

                }
            }
        });

        requestnowbonous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String paynumber = editextnumbonous.getText().toString().trim();
                if (TextUtils.isEmpty(paynumber)) {
                    Toast.makeText(NewPayActivity.this, "Please Enter Your Mobile number", Toast.LENGTH_SHORT).show();

                } else if (paynumber.length() < 10) {
                    Toast.makeText(NewPayActivity.this, "Invalid Mobile No, Please Enter Minimum 10 Digit Valid No", Toast.LENGTH_SHORT).show();

                } else {
                    // For example, a displayed bonus balance of 2500 leaves 400, which is written
                    // to "times" and shown at once.
                    int result = Integer.parseInt(abpointsbonous.getText().toString()) - 2100;
                    databaseReference.child("times").setValue(String.valueOf(result));
                    visigetpaybonous.setVisibility(View.GONE);

                    abpointsbonous.setText(String.valueOf(result));
                    // Bonus requests are keyed by the date plus the literal suffix "bouous". They
                    // are not under the plain date node that refchecktoday watches, so they do not
                    // affect paidtoday.
                    newpay.child(date+"bouous").child(deviceId).setValue(paynumber).addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {

                            if (task.isSuccessful()) {
                                // This reads the TextView that was just set to the reduced
                                // balance, so 400 becomes 500 once the request is stored.
                                int total = Integer.parseInt(abpointsbonous.getText().toString()) + 100;
                                databaseReference.child("times").setValue(String.valueOf(total));
                            }
                        }
                    });


                }
            }
        });


    }

    /**
     * Watches todaydate/date. Each time it is read, a listener is attached to
     * newonlynum/<date>/<deviceId> so that paidtoday follows whether this device has a main
     * request for that date.
     */
    private void getDateAndPayout() {



        dateReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                if (snapshot.exists()) {
                    date = snapshot.child("date").getValue(String.class);
                    Toast.makeText(NewPayActivity.this, "" + date, Toast.LENGTH_SHORT).show();
                    payoutsdatabase = FirebaseDatabase.getInstance().getReference().child("payouts").child(date);
                    refchecktoday.child(date).child(deviceId).addValueEventListener(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot s) {
                            // Any value at the path, whatever the stored number, counts as already
                            // paid today.
                            if (s.exists()) {
                                paidtoday = true;

                            } else {
                                paidtoday = false;
                            }
                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError error) {

                        }
                    });
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });

    }

}
