/*
 * Shows a live list of entries from kalyan1/<chartname> in Firebase Realtime Database. chartname
 * is read from the private file savetoday.txt when the activity is created. A
 * FirebaseRecyclerAdapter built on an order query inflates row_today views and passes each entry's
 * id, title and result to ViewHolder.settoday. The adapter receives updates only between onStart
 * and onStop. An admin button, shown or hidden by the string resource yesno, opens Admin2Activity.
 */
package app.kalyan.kalyanankfix.opentoclose.acti;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.kalyan.kalyanankfix.opentoclose.R;
import app.kalyan.kalyanankfix.opentoclose.javaclass.UploadData;
import app.kalyan.kalyanankfix.opentoclose.javaclass.ViewHolder;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class NextActivity extends AppCompatActivity {
    RecyclerView recycle;
    DatabaseReference referencereceive;
    Query sortByOrder;
    FirebaseRecyclerAdapter<UploadData,ViewHolder> adapter;
    Button btnadmin;
    String savetoday="savetoday.txt";
    String chartname;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_next);
        // This must run before referencereceive is built, because the path uses chartname. A
        // missing file gives an empty name.
        chartname = readFile(NextActivity.this, savetoday);
        recycle= findViewById(R.id.recycle2);

        btnadmin= findViewById(R.id.btnadmin2);
        // Only the exact values "yes" and "no" change visibility. Any other value leaves the
        // button as the layout declares it.
        String yesno=getResources().getString(R.string.yesno);
        if (yesno.equals("yes")){btnadmin.setVisibility(View.VISIBLE); }
        if (yesno.equals("no")){btnadmin.setVisibility(View.GONE); }
        btnadmin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            startActivity(new Intent(NextActivity.this,Admin2Activity.class));
            }
        });

        referencereceive= FirebaseDatabase.getInstance().getReference().child("kalyan1").child(chartname);
        // The admin screens write "1" as every order value, so entries tie on order and are then
        // ordered by their timestamp keys, running from oldest to newest.
        sortByOrder = referencereceive.orderByChild("order");
        recycle.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        // Reverse layout together with stack-from-end puts the last item of the query, the newest
        // entry, at the top, and the view starts there.
        manager.setReverseLayout(true);
        manager.setStackFromEnd(true);
        recycle.setLayoutManager(manager);
        FirebaseRecyclerOptions<UploadData> options = new FirebaseRecyclerOptions.Builder<UploadData>().setQuery(sortByOrder, UploadData.class).build();
        adapter = new FirebaseRecyclerAdapter<UploadData,ViewHolder>(options) {
            @Override
            protected void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull UploadData model) {
                // chartname is passed again so each row receives the same list name used for the
                // query.
                holder.settoday(NextActivity.this,model.getId(),model.getTitle(),model.getResult(),chartname);
            }

            @NonNull
            @Override
            public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
                View  v =  LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_today, viewGroup, false);
                return new ViewHolder(v);
            }
        };
        recycle.setAdapter(adapter);
    }
    @Override
    public void onStart () {
        super.onStart();
        // onCreate always runs before onStart, so the adapter is already built here. The
        // stopListening call in onStop pairs with this one, so no updates arrive while the screen
        // is hidden.
        adapter.startListening();
    }
    @Override
    public void onStop () {
        super.onStop();
        adapter.stopListening();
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
     * Works like readFile in Admin2Activity: the buffer is sized by available(), filled by one
     * read and decoded with the default charset, and any failure returns an empty string.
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
