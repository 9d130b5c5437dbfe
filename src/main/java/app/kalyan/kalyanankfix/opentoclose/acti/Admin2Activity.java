/*
 * Gives an admin screen three separate writes to Firebase Realtime Database: a value under
 * fivalue/value, a date under todaydate/date, and a titled result entry added to the list
 * kalyan1/<chartname>. The list name chartname is read once in onCreate from the private file
 * savetoday.txt through readFile. A later change to that file is not seen until the activity is
 * created again. Each button checks only that its inputs are not empty before it writes.
 */
package app.kalyan.kalyanankfix.opentoclose.acti;

import android.content.Context;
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

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

public class Admin2Activity extends AppCompatActivity {
    EditText etitleadmin2,eresultadmin2,esearchcode,etodaydate;
    Button btndoneadmin2,btnsearchcode,btntodaydate;
    DatabaseReference referencesend,referencesearchcode,referencedate;
    /**
     * NextActivity reads a file of the same name, so both screens address the same list.
     */
    String savetoday="savetoday.txt";
    String chartname;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin2);
        etitleadmin2= findViewById(R.id.etitleadmin2);
        eresultadmin2= findViewById(R.id.eresultadmin2);
        btndoneadmin2= findViewById(R.id.btndoneadmin2);
        esearchcode= findViewById(R.id.esearchcode);
        btnsearchcode= findViewById(R.id.btnsearchcode);
        etodaydate= findViewById(R.id.etodaydate);
        btntodaydate= findViewById(R.id.btntodaydate);

        referencesearchcode= FirebaseDatabase.getInstance().getReference();
        referencedate= FirebaseDatabase.getInstance().getReference();

        btnsearchcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an exactly empty string is rejected; text made only of spaces passes and is
                // stored as typed.
                if(esearchcode.getText().toString().equals("")){
                    Toast.makeText(Admin2Activity.this, "empty", Toast.LENGTH_SHORT).show();
                }else {

                    // setValue replaces whatever is at fivalue/value. No completion listener is
                    // attached, so no message appears on success or failure.
                    referencesearchcode.child("fivalue").child("value").setValue(esearchcode.getText().toString());
                }

            }
        });
        btntodaydate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(etodaydate.getText().toString().equals("")){
                    Toast.makeText(Admin2Activity.this, "empty", Toast.LENGTH_SHORT).show();
                }else {
                    referencedate.child("todaydate").child("date").setValue(etodaydate.getText().toString());
                }

            }
        });
        // readFile returns an empty string when savetoday.txt is missing or unreadable, and
        // chartname then stays empty for every later click of the done button.
        chartname = readFile(Admin2Activity.this, savetoday);
        btndoneadmin2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The single | evaluates both checks every time, and the entry is rejected if
                // either field is empty.
                if(etitleadmin2.getText().toString().equals("")|eresultadmin2.getText().toString().equals("")){
                    Toast.makeText(Admin2Activity.this, "please fill all", Toast.LENGTH_SHORT).show();
                }else {
                    // The key is 14 fixed-width digits (4 for the year, then 2 each for month,
                    // day, hour, minute and second), so later entries sort after earlier ones as
                    // strings. Two clicks in the same second give the same key, and the second map
                    // is merged into the first entry.
                    String id = new SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date());
                    referencesend = FirebaseDatabase.getInstance().getReference().child("kalyan1").child(chartname);
                    Map<String, Object> storedata = new HashMap<>();
                    storedata.put("id", id);
                    // Every entry gets the same order value "1", so ordering by order in
                    // NextActivity ties, and the key then decides the sequence.
                    storedata.put("order", "1");
                    storedata.put("title", etitleadmin2.getText().toString());
                    storedata.put("result", eresultadmin2.getText().toString());
                    // onComplete fires on failure as well as success, so "done" waits for success.
                    referencesend.child(id).updateChildren(storedata).addOnCompleteListener(new OnCompleteListener() {
                        @Override
                        public void onComplete(@NonNull Task task) {
                            if (task.isSuccessful()) {
                                Toast.makeText(Admin2Activity.this, "done", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            }
        });

    }
    public void saveFile(Context context, String filename, String filedata) {
        FileOutputStream fos = null;
        try {
            fos = context.openFileOutput(filename, Context.MODE_PRIVATE);
            fos.write(filedata.getBytes());
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * Sizes the buffer from available(), fills it with a single read and decodes it with the
     * platform default charset. Any failure leaves data as the empty string it started with.
     */
    public String readFile(Context context, String filename){
        String data = "";

        FileInputStream fls = null;

        try {
            fls = context.openFileInput(filename);
            byte[] buffer = new byte[fls.available()];
            fls.read(buffer);
            fls.close();

            data = new String(buffer);
        } catch(FileNotFoundException e) {
            e.printStackTrace();
        } catch(IOException e) {
            e.printStackTrace();
        }
        return data;
    }

}
