/*
 * Shows a live list of game records read from the Firebase Realtime Database node kalyan1/game,
 * sorted by each record's "order" child, plus a button that opens AdminActivity. onCreateView
 * finds the views and builds a FirebaseRecyclerAdapter whose rows are created from row_game_result
 * and filled through ViewHolder.setGameResult. The adapter only receives data between onStart and
 * onStop, so it has to be built in onCreateView before onStart runs. The yesno string resource
 * decides whether the admin button is visible.
 */
package app.kalyan.kalyanankfix.opentoclose.frag;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.kalyan.kalyanankfix.opentoclose.R;
import app.kalyan.kalyanankfix.opentoclose.acti.AdminActivity;
import app.kalyan.kalyanankfix.opentoclose.javaclass.UploadData;
import app.kalyan.kalyanankfix.opentoclose.javaclass.ViewHolder;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;

public class GameResultFragment extends Fragment {
	RecyclerView recycle;
	DatabaseReference referencereceive;
	Query sortByOrder;
	Button btnadmin;
	FirebaseRecyclerAdapter<UploadData, ViewHolder> adapter;
	public GameResultFragment() {
		// Required empty public constructor
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View view=inflater.inflate(R.layout.fragment_game_result, container, false);
		recycle=(RecyclerView)view.findViewById(R.id.recycle1);
		btnadmin=(Button)view.findViewById(R.id.btnadmin1);
		String yesno=getResources().getString(R.string.yesno);
		// Only the exact values "yes" and "no" change visibility; any other value leaves the
		// button as the layout declares it.
		if (yesno.equals("yes")){
			btnadmin.setVisibility(View.VISIBLE);
		}
		if (yesno.equals("no")){
			btnadmin.setVisibility(View.GONE);
		}
		btnadmin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(getActivity(), AdminActivity.class));
			}
		});
		referencereceive= FirebaseDatabase.getInstance().getReference().child("kalyan1").child("game");
		// orderByChild sorts by the "order" child, which ViewHolder sets to a fixed-width
		// yyyyMMddHHmmss string on each save, so text order matches save time.
		sortByOrder=referencereceive.orderByChild("order");
		recycle.setHasFixedSize(true);
		LinearLayoutManager layoutManager=new LinearLayoutManager(getActivity());
		// A reversed layout that stacks from the end shows the query's last item, the highest
		// order value, first.
		layoutManager.setReverseLayout(true);
		layoutManager.setStackFromEnd(true);
		recycle.setLayoutManager(layoutManager);
		FirebaseRecyclerOptions<UploadData> options= new FirebaseRecyclerOptions.Builder<UploadData>()
		.setQuery(sortByOrder, UploadData.class).build();
		adapter=new FirebaseRecyclerAdapter<UploadData, ViewHolder>(options) {
			@Override
			protected void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull UploadData model) {
				// Each database child is mapped into UploadData and bound with the hosting
				// activity as context, which ViewHolder uses for resources, toasts and link
				// intents.
				holder.setGameResult(getActivity(), model.getId(), model.getTitle(), model.getOtime(), model.getCtime(), model.getResult(), model.getClickherelink());
			}
			@NonNull
			@Override
			public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
				View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.row_game_result, parent, false);
				return new ViewHolder(view);
			}
		};
		recycle.setAdapter(adapter);
		return view;
	}
	@Override
	public void onStart() {
		super.onStart();
		// Pairs with stopListening in onStop, so database callbacks arrive only while the fragment
		// is started.
		adapter.startListening();
	}
	@Override
	public void onStop() {
		super.onStop();
		adapter.stopListening();
	}
}
