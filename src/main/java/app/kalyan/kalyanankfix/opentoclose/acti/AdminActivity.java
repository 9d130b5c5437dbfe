/*
 * Lets an admin publish content to Firebase Realtime Database from four buttons: an image link to
 * links/img, a web link to links/web, a notice entry under kalyan1/about and a game entry under
 * kalyan1/game. The two link buttons each overwrite one value. The notice and game buttons each
 * build a map and merge it into a new child keyed by the current time, using updateChildren. Every
 * input is checked only for being non-empty before anything is sent. The member referencesend is
 * reassigned by whichever entry button is pressed.
 */
package app.kalyan.kalyanankfix.opentoclose.acti;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import app.kalyan.kalyanankfix.opentoclose.R;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

public class AdminActivity extends AppCompatActivity {
    /**
     * Only the game button reads eclickhereadmin, together with its local game fields.
     */
    EditText emainimglink,emainclicklink,eclickhereadmin;
    Button btnmainimglink,btnmainclicklink;
    DatabaseReference referencesend,reference;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin);
        // These views are locals captured by the click listeners below. Java permits this because
        // they are never reassigned, which makes them effectively final.
        EditText enoticelink1= findViewById(R.id.enoticelink1);
        EditText enoticebtnname1= findViewById(R.id.enoticebtnname1);
        EditText enoticetxt1= findViewById(R.id.enoticetxt1);
        EditText enoticetitle1= findViewById(R.id.enoticetitle1);
        Button btnnoticedone1= findViewById(R.id.btnnoticedone1);


        emainimglink= findViewById(R.id.emainimglink);
        btnmainimglink= findViewById(R.id.btnmainimglink);
        emainclicklink= findViewById(R.id.emainclicklink);
        btnmainclicklink= findViewById(R.id.btnmainclicklink);
        eclickhereadmin= findViewById(R.id.eclickhereadmin);

        reference= FirebaseDatabase.getInstance().getReference();
        btnmainimglink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(emainimglink.getText().toString().equals("")){
                    Toast.makeText(AdminActivity.this, "fill", Toast.LENGTH_SHORT).show();
                }else {
                    // setValue overwrites links/img. The "done" toast follows the call at once,
                    // before the write has finished, and it still shows if the write later fails.
                    reference.child("links").child("img").setValue(emainimglink.getText().toString());
                    Toast.makeText(AdminActivity.this, "done", Toast.LENGTH_SHORT).show();
                }

            }
        });

        btnmainclicklink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(emainclicklink.getText().toString().equals("")){
                    Toast.makeText(AdminActivity.this, "fill", Toast.LENGTH_SHORT).show();
                }else {
                    // Same pattern as the image link: links/web is overwritten, and "done" shows
                    // without waiting for the write.
                    reference.child("links").child("web").setValue(emainclicklink.getText().toString());
                    Toast.makeText(AdminActivity.this, "done", Toast.LENGTH_SHORT).show();
                }
            }
        });

        EditText etitle21= findViewById(R.id.etitle21);
        EditText eopentime21= findViewById(R.id.eopentime21);
        EditText eclosetime21= findViewById(R.id.eclosetime21);
        EditText eresult21= findViewById(R.id.eresult21);
        Button btndone21= findViewById(R.id.btndone21);
        btnnoticedone1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All four notice fields must be non-empty. The single | evaluates every check,
                // and one empty field rejects the whole entry.
                if(enoticelink1.getText().toString().equals("")|enoticebtnname1.getText().toString().equals("")|enoticetxt1.getText().toString().equals("")|enoticetitle1.getText().toString().equals("")){
                    Toast.makeText(AdminActivity.this, "please fill all", Toast.LENGTH_SHORT).show();
                }else {
                    // The format yyyyMMddHHmmss gives 14 fixed-width digits, so later notices get
                    // larger keys. Clicks within the same second share a key, and the later map is
                    // merged over the earlier entry.
                    String id = new SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date());
                    referencesend = FirebaseDatabase.getInstance().getReference().child("kalyan1").child("about");
                    Map<String, Object> storedata = new HashMap<>();
                    storedata.put("id", id);
                    // order is the constant "1" here, as it is for the game entries and for the
                    // result entries written in Admin2Activity.
                    storedata.put("order", "1");
                    storedata.put("link", enoticelink1.getText().toString());
                    storedata.put("btnname", enoticebtnname1.getText().toString());
                    storedata.put("txt", enoticetxt1.getText().toString());
                    storedata.put("title", enoticetitle1.getText().toString());
                    // The toast appears only once the update has succeeded.
                    referencesend.child(id).updateChildren(storedata).addOnCompleteListener(new OnCompleteListener() {
                        @Override
                        public void onComplete(@NonNull Task task) {
                            if (task.isSuccessful()) {
                                Toast.makeText(AdminActivity.this, "done", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }

            }
        });
        btndone21.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Five fields are required here, including the member field eclickhereadmin, and
                // any empty one blocks the write.
                if(etitle21.getText().toString().equals("")|eopentime21.getText().toString().equals("")|eclosetime21.getText().toString().equals("")|eclickhereadmin.getText().toString().equals("")|eresult21.getText().toString().equals("")){
                    Toast.makeText(AdminActivity.this, "please fill all", Toast.LENGTH_SHORT).show();
                }else {
                    // The path is set before the key is made here, the reverse of the notice
                    // handler; the order of these two lines does not change what is written.
                    referencesend = FirebaseDatabase.getInstance().getReference().child("kalyan1").child("game");
                    String id = new SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date());
                    Map<String, Object> storedata = new HashMap<>();
                    storedata.put("id", id);
                    storedata.put("order", "1");
                    storedata.put("title", etitle21.getText().toString());
                    // Open and close times are stored as the raw typed text, and no time format is
                    // checked.
                    storedata.put("otime", eopentime21.getText().toString());
                    storedata.put("ctime", eclosetime21.getText().toString());
                    storedata.put("result", eresult21.getText().toString());
                    storedata.put("clickherelink", eclickhereadmin.getText().toString());
                    referencesend.child(id).updateChildren(storedata).addOnCompleteListener(new OnCompleteListener() {
                        @Override
                        public void onComplete(@NonNull Task task) {
                            if (task.isSuccessful()) {
                                Toast.makeText(AdminActivity.this, "done", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            }
        });

    }

}
