/*
 * Shows five chart buttons; each writes a short key ("close", "panal", "count", "mantr" or
 * "family") into the app-private file savetoday.txt and then opens NextActivity. The write comes
 * before startActivity, so the file already holds the chosen key when NextActivity is launched.
 * saveFile and readFile are a matching pair for storing and loading such a key as text.
 */
package app.kalyan.kalyanankfix.opentoclose.frag;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import app.kalyan.kalyanankfix.opentoclose.R;
import app.kalyan.kalyanankfix.opentoclose.acti.NextActivity;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class TodayFragment extends Fragment {
	Button btnoentoclose, btnfixpanalchart, btncountchart, btndhanmantr, btnfamilychart;
	/**
	 * Name of the app-private file that holds the last chosen chart key; every button click
	 * overwrites it.
	 */
	String savetoday="savetoday.txt";
	public TodayFragment() {
		// Required empty public constructor
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View view=inflater.inflate(R.layout.fragment_today, container, false);
		btnoentoclose=(Button)view.findViewById(R.id.btnoentoclose);
		btnfixpanalchart=(Button)view.findViewById(R.id.btnfixpanalchart);
		btncountchart=(Button)view.findViewById(R.id.btncountchart);
		btndhanmantr=(Button)view.findViewById(R.id.btndhanmantr);
		btnfamilychart=(Button)view.findViewById(R.id.btnfamilychart);
		// All five listeners follow the same order: save the key first, then start NextActivity.
		btnoentoclose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				saveFile(getActivity(), savetoday, "close");
				startActivity(new Intent(getActivity(), NextActivity.class));
			}
		});
		btnfixpanalchart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				saveFile(getActivity(), savetoday, "panal");
				startActivity(new Intent(getActivity(), NextActivity.class));
			}
		});
		btncountchart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				saveFile(getActivity(), savetoday, "count");
				startActivity(new Intent(getActivity(), NextActivity.class));
			}
		});
		btndhanmantr.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				saveFile(getActivity(), savetoday, "mantr");
				startActivity(new Intent(getActivity(), NextActivity.class));
			}
		});
		btnfamilychart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				saveFile(getActivity(), savetoday, "family");
				startActivity(new Intent(getActivity(), NextActivity.class));
			}
		});
		return view;
	}
	/**
	 * Replaces the file's contents with filedata; open or write failures are only printed, so the
	 * caller sees no error.
	 */
	public void saveFile(Context ctx, String filename, String filedata){
		try {
			// MODE_PRIVATE truncates an existing file, so after "count" then "close" the file
			// holds only "close".
			FileOutputStream outputStream= ctx.openFileOutput(filename, Context.MODE_PRIVATE);
			// getBytes uses the platform default charset, the same one readFile's new String
			// decodes with.
			outputStream.write(filedata.getBytes());
			outputStream.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Returns the whole file as text, or an empty string when the file is missing or reading
	 * fails.
	 */
	public String readFile(Context ctx, String filename){
		String data="";
		try {
			FileInputStream inputStream= ctx.openFileInput(filename);
			// The buffer is sized from available(), the bytes readable without blocking, and
			// filled by one read call.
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
}
