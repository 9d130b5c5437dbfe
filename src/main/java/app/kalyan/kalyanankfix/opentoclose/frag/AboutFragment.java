/*
 * Builds a list bound live to the children of kalyan1/about, sorted by their order child, and
 * hands each child, read as UploadData, to ViewHolder.setAboutUs for display. The adapter is
 * created in onCreateView and listens only between onStart and onStop, so database changes reach
 * the rows only while the fragment is started.
 */
package app.kalyan.kalyanankfix.opentoclose.frag;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.kalyan.kalyanankfix.opentoclose.R;
import app.kalyan.kalyanankfix.opentoclose.javaclass.UploadData;
import app.kalyan.kalyanankfix.opentoclose.javaclass.ViewHolder;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;

/**
 * Lists the notices under kalyan1/about, the node AdminActivity writes to, newest first.
 */
public class AboutFragment extends Fragment {
	/**
	 * Created in onCreateView, which the fragment lifecycle runs before onStart, so onStart and
	 * onStop find it set.
	 */
	FirebaseRecyclerAdapter<UploadData, ViewHolder> adapter;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		RecyclerView recycle=(RecyclerView)inflater.inflate(R.layout.fragment_about, container, false);
		Query sortByOrder=FirebaseDatabase.getInstance().getReference().child("kalyan1").child("about").orderByChild("order");
		LinearLayoutManager layoutManager=new LinearLayoutManager(getActivity());
		// Reverse layout with stack-from-end puts the last item of the ascending query at the top,
		// so the greatest order value comes first; children with equal order values fall back to
		// key order, so the later key shows above the earlier one.
		layoutManager.setReverseLayout(true);
		layoutManager.setStackFromEnd(true);
		recycle.setLayoutManager(layoutManager);
		FirebaseRecyclerOptions<UploadData> options= new FirebaseRecyclerOptions.Builder<UploadData>()
		.setQuery(sortByOrder, UploadData.class).build();
		// Binds by position in the live snapshot list, passing the activity as context, the
		// child's id and its four display fields.
		adapter=new FirebaseRecyclerAdapter<UploadData, ViewHolder>(options) {
			@Override
			protected void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull UploadData model) {
				holder.setAboutUs(getActivity(), model.getId(), model.getTitle(), model.getTxt(), model.getBtnname(), model.getLink());
			}
			@NonNull
			@Override
			public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
				return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_about, parent, false));
			}
		};
		recycle.setAdapter(adapter);
		return recycle;
	}
	@Override
	public void onStart() {
		super.onStart();
		// Starts the live listener; until it runs the adapter has no items and the list stays
		// empty.
		adapter.startListening();
	}
	@Override
	public void onStop() {
		super.onStop();
		adapter.stopListening();
	}
}
