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
    DatabaseReference payoutsdatabase, newpay, dateReference, reference, databaseReference, refchecktoay;
    String activelaout,deviceId,date,getpon;
    TextView cns, abpointsbonous;
    Boolean chekyesno;
    int cnstonum;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_pay);
        abpointsbonous = findViewById(R.id.abpointsbonous);
        visigetpaybonous = findViewById(R.id.visigetpaybonous);
        editextnumbonous = findViewById(R.id.editextnumbonous);
        requestnowbonous = findViewById(R.id.requestnowbonous);
        btnpayoutbonous = findViewById(R.id.btnpayoutbonous);



        cns = findViewById(R.id.abpoints);

        dateReference = FirebaseDatabase.getInstance().getReference().child("todaydate");
        newpay = FirebaseDatabase.getInstance().getReference().child("newonlynum");

        firstpout = findViewById(R.id.firstpout);
        requestnow = findViewById(R.id.requestnow);
        editTextnum = findViewById(R.id.editextnum);

        visigetpay = findViewById(R.id.visigetpay);
        getDataandTime();
        deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        databaseReference = FirebaseDatabase.getInstance().getReference().child("users").child(deviceId);
        reference = FirebaseDatabase.getInstance().getReference().child("rupeeval");
        refchecktoay = FirebaseDatabase.getInstance().getReference().child("newonlynum");



        databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {

                getpon = snapshot.child("wallet").getValue(String.class);

                abpointsbonous.setText(snapshot.child("times").getValue(String.class));
                cns.setText(getpon);


            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });



        firstpout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (chekyesno == null) {
                    return; //today's payouts are not read yet
                }
                cnstonum = TextUtils.isEmpty(getpon) ? 0 : Integer.parseInt(getpon);
                if (chekyesno){
                    Toast.makeText(NewPayActivity.this, "Cant's make Two payout single day", Toast.LENGTH_SHORT).show();
                } else if (cnstonum >= 2100) {

                    visigetpay.setVisibility(View.VISIBLE);
                    activelaout = "first";

                } else {
                    visigetpay.setVisibility(View.GONE);
                    Toast.makeText(NewPayActivity.this, "Minimum 2100 Coins Required", Toast.LENGTH_SHORT).show();

                }

            }
        });

        btnpayoutbonous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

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

                String gparsepay = editTextnum.getText().toString().trim();
                if (TextUtils.isEmpty(gparsepay)) {
                    Toast.makeText(NewPayActivity.this, "Please Enter Your Mobile number", Toast.LENGTH_SHORT).show();

                } else if (gparsepay.length() < 10) {
                    Toast.makeText(NewPayActivity.this, "Invalid Mobile No, Please Enter Minimum 10 Digit Valid No", Toast.LENGTH_SHORT).show();

                } else {

                    if (activelaout.equals("first")) {
                        cnstonum = Integer.parseInt(getpon);
                        String result = String.valueOf(cnstonum - 2100);

                        databaseReference.child("wallet").setValue(result);
                        visigetpay.setVisibility(View.GONE);
                        newpay.child(date).child(deviceId).setValue(gparsepay).addOnCompleteListener(new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(@NonNull Task<Void> task) {

                                if (task.isSuccessful()) {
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

                String gparsepay = editextnumbonous.getText().toString().trim();
                if (TextUtils.isEmpty(gparsepay)) {
                    Toast.makeText(NewPayActivity.this, "Please Enter Your Mobile number", Toast.LENGTH_SHORT).show();

                } else if (gparsepay.length() < 10) {
                    Toast.makeText(NewPayActivity.this, "Invalid Mobile No, Please Enter Minimum 10 Digit Valid No", Toast.LENGTH_SHORT).show();

                } else {
                    int result = Integer.parseInt(abpointsbonous.getText().toString()) - 2100;
                    databaseReference.child("times").setValue(String.valueOf(result));
                    visigetpaybonous.setVisibility(View.GONE);

                    abpointsbonous.setText(String.valueOf(result));
                    newpay.child(date+"bouous").child(deviceId).setValue(gparsepay).addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {

                            if (task.isSuccessful()) {
                                int total = Integer.parseInt(abpointsbonous.getText().toString()) + 100;
                                databaseReference.child("times").setValue(String.valueOf(total));
                            }
                        }
                    });


                }
            }
        });


    }

    private void getDataandTime() {



        dateReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                if (snapshot.exists()) {
                    date = snapshot.child("date").getValue(String.class);
                    Toast.makeText(NewPayActivity.this, "" + date, Toast.LENGTH_SHORT).show();
                    payoutsdatabase = FirebaseDatabase.getInstance().getReference().child("payouts").child(date);
                    refchecktoay.child(date).child(deviceId).addValueEventListener(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot s) {
                            if (s.exists()) {
                                chekyesno = true;

                            } else {
                                chekyesno = false;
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
