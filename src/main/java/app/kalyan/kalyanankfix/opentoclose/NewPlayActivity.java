package app.kalyan.kalyanankfix.opentoclose;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import app.kalyan.kalyanankfix.opentoclose.javaclass.UploadData;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Random;

public class NewPlayActivity extends AppCompatActivity implements MaxAdListener, MaxAdViewAdListener {

    ImageView imgcircle;
    RotateAnimation rotate;
    Button btnstart;
    int intdegree_old = 0;
    int intwallet;
    int intscore = 0;
    int intdegree = 0;
    TextView txtresult, txtchance, txttodaydate;
    CountDownTimer countDownTimer;
    String strpaymess, strfirstmess, strnewDate;
    String strvpnlink, strsendlink;
    DatabaseReference databaseReference;
    Random random;
    String strtext = "0";
    String strchance;
    String strvpnyesno, strgetAttempted;
    String strdeviceId;
    String savetaskcompleate = "savetaskcompleate.txt";
    String strwallet;
    MaxInterstitialAd interstitialAd;
    boolean booleanvpn;
    AlertDialog.Builder builderno;
    AlertDialog.Builder builderyes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_play);
        getSupportActionBar().setTitle("Kalyan Red");

        //facebook
        AudienceNetworkAds.initialize(this);
        //applovine
        AppLovinSdk.getInstance( this ).setMediationProvider( "max" );
        AppLovinSdk.initializeSdk( this, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration)
            {
            }
        } );
        countDownTimer = new CountDownTimer(90000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                saveFile(NewPlayActivity.this,savetaskcompleate,"yes");
            }
        };

        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#081480")));
        //status bar
        getWindow().setStatusBarColor(getResources().getColor(R.color.blue));
        //initiate ads
        interstitialAd = new MaxInterstitialAd(getResources().getString(R.string.interstitial),this);
        interstitialAd.setListener(this);
        interstitialAd.loadAd();

        imgcircle = findViewById(R.id.imgcircle);
        btnstart = findViewById(R.id.btnstart);
        txtresult = findViewById(R.id.txtresult);
        txtchance = findViewById(R.id.txtchance);

        txttodaydate = findViewById(R.id.txttodaydate);

        strdeviceId = Settings.Secure.getString(NewPlayActivity.this.getContentResolver(), Settings.Secure.ANDROID_ID);

        getnum();

        databaseReference = FirebaseDatabase.getInstance().getReference();
        databaseReference.child("top").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                if (snapshot.exists())
                {
                    strvpnlink = snapshot.child("vpnlink").getValue(String.class);
                    strvpnyesno = snapshot.child("connect").getValue(String.class);
                    strsendlink = snapshot.child("sendlink").getValue(String.class);
                    strpaymess = snapshot.child("paymess").getValue(String.class);
                    strfirstmess = snapshot.child("firstmess").getValue(String.class);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });

        //check whether the active network goes through a VPN
        ConnectivityManager cm=(ConnectivityManager) NewPlayActivity.this
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities=cm.getNetworkCapabilities(Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 ? cm.getActiveNetwork() : null);
        booleanvpn = capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN);

        builderno = new AlertDialog.Builder(this);
        builderno.setMessage("please dis-connect VPN\nVPN हटाओ");
        builderno.setCancelable(false);

        builderno.setPositiveButton(
                "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        dialog.cancel();
                        finish();
                    }
                });

        builderyes = new AlertDialog.Builder(this);
        builderyes.setMessage("please connect VPN\nVPN लगाओ");
        builderyes.setCancelable(false);

        builderyes.setPositiveButton(
                "Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(strvpnlink));
                        try {
                            startActivity(browserIntent);
                        } catch (ActivityNotFoundException e) {
                        }
                        dialog.cancel();
                        finish();
                    }
                });

        databaseReference = FirebaseDatabase.getInstance().getReference();
        databaseReference.child("todaydate").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {

                UploadData uploadData = snapshot.getValue(UploadData.class);
                //get current date
                strnewDate = uploadData.getDate();
                //now compare date
                if (strgetAttempted != null && !strnewDate.equals(strgetAttempted)) {

                    resetDay();
                }

            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });


        random = new Random();

        btnstart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

          int intresult=Integer.parseInt(txtresult.getText().toString());

                if (interstitialAd.isReady())
                {
                    if (intresult>=250) {

                        diamessagepay();

                    }
                    else {

                        if ("no".equals(strvpnyesno)) {

                            if (booleanvpn) {

                                builderno.create().show();
                            } else {

                                //at chance 20 or 5 ask for an ad unless the task is complete
                                if (txtchance.getText().toString().equals("20")) {
                                    if (readFile(NewPlayActivity.this, savetaskcompleate).equals("no")) {

                                        diafirstmessage();
                                    } else {
                                        spin();
                                    }
                                } else if (txtchance.getText().toString().equals("5")) {

                                    if (readFile(NewPlayActivity.this, savetaskcompleate).equals("no")) {

                                        diafirstmessage();
                                    } else {
                                        spin();
                                    }
                                } else {

                                    spin();
                                }
                            }

                        } else {
                            if ("yes".equals(strvpnyesno)) {

                                if (!booleanvpn) {

                                    builderyes.create().show();
                                } else {

                                    //at chance 20 or 5 ask for an ad unless the task is complete
                                    if (txtchance.getText().toString().equals("20")) {
                                        if (readFile(NewPlayActivity.this, savetaskcompleate).equals("no")) {

                                            diafirstmessage();
                                        } else {
                                            spin();
                                        }
                                    } else if (txtchance.getText().toString().equals("5")) {

                                        if (readFile(NewPlayActivity.this, savetaskcompleate).equals("no")) {

                                            diafirstmessage();
                                        } else {
                                            spin();
                                        }
                                    } else {

                                        spin();
                                    }
                                }
                            }
                        }
                    }
                }else
                {
                    //ad not loaded yet, internet is slow
                    Toast.makeText(NewPlayActivity.this, "please wait\nyour internet slow", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    //show the score of the spin and save it to the wallet
    private void showSpinScore()
    {
        Dialog dialog = new Dialog(NewPlayActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.newpoof);

        intscore = Integer.parseInt(currentNumber(360 - (intdegree % 360)));
        intwallet = intwallet + intscore;

        Button dialogbutton = dialog.findViewById(R.id.dialogbutton);
        TextView scoredialog = dialog.findViewById(R.id.scoredialog);
        scoredialog.setText(currentNumber(360 - (intdegree % 360)));


        //firebase save score
        databaseReference = FirebaseDatabase.getInstance().getReference();
        databaseReference.child("user").child(strdeviceId).child("wallet").setValue(String.valueOf(intwallet));

        //dialog work
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialog.setCancelable(false);
        btnstart.setEnabled(true);//start again working
        dialog.getWindow().setAttributes(lp);
        dialog.show();


        dialogbutton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                int intchance = Integer.parseInt(txtchance.getText().toString()) + 1;

                databaseReference = FirebaseDatabase.getInstance().getReference();
                databaseReference.child("user").child(strdeviceId).child("chance").setValue(String.valueOf(intchance));
                txtchance.setText(String.valueOf(intchance));
                saveFile(NewPlayActivity.this, savetaskcompleate, "no");
                dialog.cancel();
                interstitialAd.showAd();

            }
        });
    }

    private String currentNumber(int degrees) {
        if ((degrees > 342 && degrees < 378)) {
            strtext = "0";
        }
        if ((degrees > 17 && degrees < 54)) {
            strtext = "12";
        }
        if ((degrees > 53 && degrees < 91)) {
            strtext = "05";
        }
        if ((degrees >= 90 && degrees < 128)) {
            strtext = "8";
        }
        if ((degrees > 127 && degrees < 165)) {
            strtext = "10";
        }
        if ((degrees > 164 && degrees < 200)) {
            strtext = "1";
        }
        if ((degrees > 199 && degrees < 239)) {
            strtext = "7";
        }
        if ((degrees > 238 && degrees < 275)) {
            strtext = "20";
        }
        if ((degrees > 274 && degrees < 309)) {
            strtext = "15";
        }
        if ((degrees > 308 && degrees < 348)) {
            strtext = "11";
        }

        if (degrees > 0 && degrees < 18) {
            strtext = "0";
        }
        if (degrees > 347 && degrees < 360) {
            strtext = "0";
        }
        return strtext;
    }

    private void getnum() {

        databaseReference = FirebaseDatabase.getInstance().getReference();
        databaseReference.child("user").child(strdeviceId).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                if (snapshot.exists()) {

                    strwallet = snapshot.child("wallet").getValue(String.class);
                    strgetAttempted = snapshot.child("attempted").getValue(String.class);
                    strchance = snapshot.child("chance").getValue(String.class);

                    txtresult.setText(strwallet);
                    intwallet = Integer.parseInt(strwallet);
                    txtchance.setText(strchance);
                    //the date may have been read first
                    if (strnewDate != null && !strnewDate.equals(strgetAttempted)) {
                        resetDay();
                    }

                } else {

                    HashMap<String, Object> hashMap = new HashMap<>();
                    hashMap.put("deviceid", strdeviceId);
                    hashMap.put("wallet", "0");
                    hashMap.put("attempted", "today");
                    hashMap.put("chance", "0");


                    databaseReference = FirebaseDatabase.getInstance().getReference();
                    databaseReference.child("user").child(strdeviceId).setValue(hashMap).addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void unused) {

                        }
                    });

                }


            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });

    }

    //a new day: mark it attempted and start the chances and the wallet again
    private void resetDay() {
        databaseReference = FirebaseDatabase.getInstance().getReference().child("user").child(strdeviceId);
        databaseReference.child("attempted").setValue(strnewDate);
        databaseReference.child("chance").setValue("0");
        databaseReference.child("wallet").setValue("0");
    }

    public void spin() {

        intdegree_old = intdegree % 360;
        intdegree = random.nextInt(3600) + 720;

        rotate = new RotateAnimation(intdegree_old, intdegree,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(3600);
        rotate.setFillAfter(true);
        rotate.setInterpolator(new DecelerateInterpolator());
        rotate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                btnstart.setEnabled(false);

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                showSpinScore();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        imgcircle.startAnimation(rotate);

    }

    public void diafirstmessage()
    {
        final Dialog dialog = new Dialog(NewPlayActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.rowfirstmessage);

        TextView txtfirstmessage= dialog.findViewById(R.id.txtfirstmessage);
        TextView txtfirstadshow= dialog.findViewById(R.id.txtfirstadshow);
        txtfirstmessage.setText(strfirstmess);
        txtfirstadshow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interstitialAd.isReady()) {

                    interstitialAd.showAd();
                    dialog.cancel();
                }

            }
        });

        dialog.show();


    }

    public void diamessagepay() {

        final Dialog dialog = new Dialog(NewPlayActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.rowmessagepaytm);

        TextView txtmessagepay = dialog.findViewById(R.id.txtmessagepay);
        TextView btnmessagesendss = dialog.findViewById(R.id.btnmessagesendss);
        EditText epaynummessage = dialog.findViewById(R.id.epaynummessage);

        txtmessagepay.setText(strpaymess);

        btnmessagesendss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (epaynummessage.getText().toString().equals("")) {

                    Toast.makeText(NewPlayActivity.this, "please fill", Toast.LENGTH_SHORT).show();

                } else {

                    databaseReference = FirebaseDatabase.getInstance().getReference();
                    databaseReference.child("finalpay").child(strgetAttempted).child(strdeviceId).addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot snapshot) {

                            if (snapshot.exists()) {

                                databaseReference = FirebaseDatabase.getInstance().getReference();
                                databaseReference.child("finalpay").child(strgetAttempted).addListenerForSingleValueEvent(new ValueEventListener() {
                                    @Override
                                    public void onDataChange(@NonNull DataSnapshot snapshot) {

                                        String strpaynumber = "";
                                        if (snapshot.exists()) {
                                            strpaynumber = snapshot.child(strdeviceId).getValue(String.class);
                                            txttodaydate.setText(strpaynumber + " found of " + strgetAttempted + "\nUID " + strdeviceId + "\ntake screenshot");
                                        }
                                    }

                                    @Override
                                    public void onCancelled(@NonNull DatabaseError error) {

                                    }
                                });

                                Toast.makeText(NewPlayActivity.this, "One Day One Payment", Toast.LENGTH_SHORT).show();

                            } else {


                                //no payment for this date yet, so save it and open the send link
                                databaseReference = FirebaseDatabase.getInstance().getReference();
                                databaseReference.child("finalpay").child(strgetAttempted).child(strdeviceId).setValue(epaynummessage.getText().toString()).addOnCompleteListener(new OnCompleteListener<Void>() {
                                    @Override
                                    public void onComplete(@NonNull Task<Void> task) {

                                        if (task.isSuccessful()) {

                                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(strsendlink));
                                            try {
                                                startActivity(browserIntent);
                                            } catch (ActivityNotFoundException e) {
                                            }
                                            dialog.cancel();

                                        }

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
        });

        dialog.show();
    }

    public void saveFile(Context context, String filename, String value) {

        FileOutputStream fileOutputStream;
        try {
            fileOutputStream = context.openFileOutput(filename, Context.MODE_PRIVATE);
            fileOutputStream.write(value.getBytes());
            fileOutputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public String readFile(Context context, String filename) {
        FileInputStream fileInputStream;
        try {
            fileInputStream = context.openFileInput(filename);
            byte[] buffer = new byte[fileInputStream.available()];
            fileInputStream.read(buffer);
            fileInputStream.close();
            return new String(buffer);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        Toast.makeText(this, "start now", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        interstitialAd.loadAd();

    }

    @Override
    public void onAdHidden(MaxAd ad) {
        interstitialAd.loadAd();

    }

    @Override
    public void onAdClicked(MaxAd ad) {
        interstitialAd.loadAd();
        //at chance 20 or 5 start a 90 second timer that marks the task complete
        if (txtchance.getText().toString().equals("20")) {

            countDownTimer.start();

        } else if (txtchance.getText().toString().equals("5")) {

            countDownTimer.start();

        }
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        interstitialAd.loadAd();

    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        interstitialAd.loadAd();
    }

    @Override
    protected void onRestart() {
        countDownTimer.cancel();
        super.onRestart();
    }

    @Override
    public void onAdExpanded(MaxAd ad) {

    }

    @Override
    public void onAdCollapsed(MaxAd ad) {

    }
}
