/*
 * Holds one RecyclerView row and binds it to one of three record kinds: game results, about
 * notices and chart entries. Each bind method fills display views and matching edit fields from
 * the record, shows the admin panel only when the yesno resource is "yes", and attaches listeners
 * that open a link or write back to the record's node under kalyan1 by its id. Saves merge the
 * edited fields with updateChildren and stamp "order" with the current time; removes delete the
 * whole node. Listeners capture the values of the latest bind, so a recycled row acts on its new
 * record.
 */
package app.kalyan.kalyanankfix.opentoclose.javaclass;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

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
import java.util.Date;
import java.util.HashMap;

public class ViewHolder extends RecyclerView.ViewHolder {
	/**
	 * Root of the row; each bind method looks up its widgets under it, so the inflated layout must
	 * contain the ids that method uses.
	 */
	View v;
	/**
	 * Shared by the click listeners; each click reassigns the field right before use, so no
	 * reference carries over between clicks.
	 */
	DatabaseReference reference, referencereceive,referencesend;
	public ViewHolder(View itemView) {
		super(itemView);
		v=itemView;
	}
	/**
	 * Overwrites filename in app-private storage with filedata; failures are only printed.
	 */
	public void saveFile(Context ctx, String filename, String filedata){
		try {
			FileOutputStream outputStream= ctx.openFileOutput(filename, Context.MODE_PRIVATE);
			outputStream.write(filedata.getBytes());
			outputStream.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Returns the file's contents, or an empty string if it is missing or unreadable.
	 */
	public String readFile(Context ctx, String filename){
		String data="";
		try {
			FileInputStream inputStream= ctx.openFileInput(filename);
			byte[] inputbuffer= new byte[inputStream.available()];
			inputStream.read(inputbuffer);
			inputStream.close();
			data=new String(inputbuffer);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return data;
	}
	/**
	 * Binds a row of the kalyan1/game list; id is the record's database key and the target of both
	 * edit and remove.
	 */
	public void setGameResult(Context ctx, String id,String ordertitle, String ordertime, String ordercloseime, String orderresult, String orderlinkurl){
		TextView txttitle=(TextView)v.findViewById(R.id.txttitle1);
		TextView txttime=(TextView)v.findViewById(R.id.txttime1);
		TextView txtctime=(TextView)v.findViewById(R.id.txtclosetime1);
		TextView txtresult=(TextView)v.findViewById(R.id.txtnumber1);
		TextView txtlinkurl=(TextView)v.findViewById(R.id.txtclickhere);
		EditText etitletxt=(EditText)v.findViewById(R.id.etitle1);
		EditText eopentimetxt=(EditText)v.findViewById(R.id.eopentime1);
		EditText eclosetimetxt=(EditText)v.findViewById(R.id.eclosetime1);
		EditText eresultxt=(EditText)v.findViewById(R.id.eresult1);
		EditText elinkurltxt=(EditText)v.findViewById(R.id.eclickhere);
		Button btndone=(Button) v.findViewById(R.id.btndone1);
		Button btndoneremove=(Button)v.findViewById(R.id.btndoneroegame1);
		LinearLayout linear=(LinearLayout)v.findViewById(R.id.linearadmin1);
		// Visibility changes only for exactly "yes" or "no"; any other value keeps the layout's
		// default for the admin panel.
		String yesno=ctx.getResources().getString(R.string.yesno);
		if (yesno.equals("yes")){
			linear.setVisibility(View.VISIBLE);
		}
		if (yesno.equals("no")){
			linear.setVisibility(View.GONE);
		}
		txttitle.setText(ordertitle);
		etitletxt.setText(ordertitle);
		txttime.setText(ordertime);
		eopentimetxt.setText(ordertime);
		txtctime.setText(ordercloseime);
		eclosetimetxt.setText(ordercloseime);
		txtresult.setText(orderresult);
		eresultxt.setText(orderresult);
		elinkurltxt.setText(orderlinkurl);
		// Opens orderlinkurl in any app that handles ACTION_VIEW; if none exists, the click does
		// nothing.
		txtlinkurl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
					Intent intent= new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(orderlinkurl));
					ctx.startActivity(intent);
				}
				catch (ActivityNotFoundException e){

				}
			}
		});
		btndone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The non-short-circuit | checks every field; the save is refused if any of the
				// five edit fields is empty.
				if (etitletxt.getText().toString().equals("")|eopentimetxt.getText().toString().equals("")|eclosetimetxt.getText().toString().equals("")|elinkurltxt.getText().toString().equals("")|eresultxt.getText().toString().equals(""))
				{
					Toast.makeText(ctx, "please fill all", Toast.LENGTH_SHORT).show();
				}
				else {
					// updateChildren replaces only the listed children; other children of the
					// record stay unchanged.
					reference = FirebaseDatabase.getInstance().getReference().child("kalyan1").child("game").child(id);
					// A fixed 14-digit year-month-day-hour-minute-second string in device time,
					// which sorts as text in save order and moves the edited record in the ordered
					// list.
					String timestamp=new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
					HashMap<String, Object> hashmap=new HashMap<>();
					hashmap.put("order",timestamp);
					hashmap.put("title",etitletxt.getText().toString());
					hashmap.put("otime",eopentimetxt.getText().toString());
					hashmap.put("ctime",eclosetimetxt.getText().toString());
					hashmap.put("result",eresultxt.getText().toString());
					hashmap.put("clickherelink",elinkurltxt.getText().toString());
					// Only success is reported; a failed write shows no message.
					reference.updateChildren(hashmap).addOnCompleteListener(new OnCompleteListener() {
						@Override
						public void onComplete(@NonNull Task task) {
							if (task.isSuccessful()) {
								Toast.makeText(ctx, "done", Toast.LENGTH_SHORT).show();
							}
						}
					});
				}
			}
		});
		btndoneremove.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				reference= FirebaseDatabase.getInstance().getReference();
				// Deletes the whole record on a single click with no confirmation.
				reference.child("kalyan1").child("game").child(id).removeValue();
			}
		});
	}
	/**
	 * Binds a notice row stored at kalyan1/about/{id}; its children are named link, btnname, txt
	 * and title.
	 */
	public void setAboutUs(Context ctx, String id, String title, String txtdata, String btnname, String url){
		TextView tvtitle=(TextView)v.findViewById(R.id.txttitleabout1);
		TextView tvtext=(TextView)v.findViewById(R.id.txttextabout1);
		Button btndata=(Button) v.findViewById(R.id.btndoneabout1);
		LinearLayout linear=(LinearLayout)v.findViewById(R.id.linearaboutrow1);
		String yesno=ctx.getResources().getString(R.string.yesno);
		if (yesno.equals("yes")){
			linear.setVisibility(View.VISIBLE);
		}
		if (yesno.equals("no")){
			linear.setVisibility(View.GONE);
		}
		EditText enoticelink= (EditText)v.findViewById(R.id.enoticelinkrow1);
		EditText enoticebtnname= (EditText)v.findViewById(R.id.enoticebtnnamerow1);
		EditText enoticetxt= (EditText)v.findViewById(R.id.enoticetxtrow1);
		EditText enoticetitle= (EditText)v.findViewById(R.id.enoticetitlerow1);
		Button btnnoticedone= (Button)v.findViewById(R.id.btnnoticedonerow1);
		Button btnnoticeremove=(Button)v.findViewById(R.id.btnnoticeremoverow1);
		enoticelink.setText(url);
		enoticebtnname.setText(btnname);
		enoticetxt.setText(txtdata);
		enoticetitle.setText(title);
		btnnoticedone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// All four edit fields must be non-empty before anything is written.
				if (enoticelink.getText().toString().equals("")|enoticebtnname.getText().toString().equals("")|enoticetxt.getText().toString().equals("")|enoticetitle.getText().toString().equals(""))
				{
					Toast.makeText(ctx, "please fill all", Toast.LENGTH_SHORT).show();
				}
				else {
					referencesend = FirebaseDatabase.getInstance().getReference().child("kalyan1").child("about").child(id);
					String timestamp=new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
					HashMap<String, Object> hashmap=new HashMap<>();
					hashmap.put("order",timestamp);
					hashmap.put("link", enoticelink.getText().toString());
					hashmap.put("btnname", enoticebtnname.getText().toString());
					hashmap.put("txt", enoticetxt.getText().toString());
					hashmap.put("title", enoticetitle.getText().toString());
					// Merges the four fields plus the new order stamp into the existing notice.
					referencesend.updateChildren(hashmap).addOnCompleteListener(new OnCompleteListener() {
						@Override
						public void onComplete(@NonNull Task task) {
							if (task.isSuccessful()) {
								Toast.makeText(ctx, "done", Toast.LENGTH_SHORT).show();
							}
						}
					});
				}
			}
		});
		btnnoticeremove.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Removes the notice node immediately on click.
				referencereceive= FirebaseDatabase.getInstance().getReference();
				referencereceive.child("kalyan1").child("about").child(id).removeValue();
			}
		});
		tvtitle.setText(title);
		tvtext.setText(txtdata);
		btndata.setText(btnname);
		// The public button opens url; any exception while building or starting the intent is
		// caught and ignored.
		btndata.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
					Intent intent= new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(url));
					ctx.startActivity(intent);
				}
				catch (Exception e){

				}
			}
		});
	}
	/**
	 * Binds a chart entry; chartname picks the child of kalyan1 it lives under, so the same row
	 * code serves several charts.
	 */
	public void settoday(Context ctx, String id, String title, String txtdata, String chartname){
		TextView tvtitle=(TextView)v.findViewById(R.id.txttodayrowtxt1);
		TextView tvtext=(TextView)v.findViewById(R.id.txttodayrowtxt2);
		EditText etitle= (EditText)v.findViewById(R.id.etodayrowttitle);
		EditText etxt= (EditText)v.findViewById(R.id.etodayrowtxt);
		Button btndone=(Button)v.findViewById(R.id.btntodayrowdone);
		Button btnremove=(Button)v.findViewById(R.id.btntodayrowremove);
		LinearLayout linear=(LinearLayout)v.findViewById(R.id.lineartodayrow);
		String yesno=ctx.getResources().getString(R.string.yesno);
		if (yesno.equals("yes")){
			linear.setVisibility(View.VISIBLE);
		}
		if (yesno.equals("no")){
			linear.setVisibility(View.GONE);
		}
		tvtitle.setText(title);
		etitle.setText(title);
		tvtext.setText(txtdata);
		etxt.setText(txtdata);
		btndone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Both the title and the text field must be non-empty.
				if (etitle.getText().toString().equals("")|etxt.getText().toString().equals(""))
				{
					Toast.makeText(ctx, "please fill all", Toast.LENGTH_SHORT).show();
				}
				else {
					reference = FirebaseDatabase.getInstance().getReference().child("kalyan1").child(chartname).child(id);
					String timestamp=new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
					HashMap<String, Object> hashmap=new HashMap<>();
					hashmap.put("order",timestamp);
					hashmap.put("title",etitle.getText().toString());
					// The body text is stored under "result", so chart entries share that child
					// name with game records.
					hashmap.put("result",etxt.getText().toString());
					reference.updateChildren(hashmap).addOnCompleteListener(new OnCompleteListener() {
						@Override
						public void onComplete(@NonNull Task task) {
							if (task.isSuccessful()) {
								Toast.makeText(ctx, "done", Toast.LENGTH_SHORT).show();
							}
						}
					});
				}
			}
		});
		btnremove.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				reference= FirebaseDatabase.getInstance().getReference();
				// Deletes the entry from the chart node chosen by chartname at bind time.
				reference.child("kalyan1").child(chartname).child(id).removeValue();
			}
		});
	}
}
