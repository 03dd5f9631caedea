/*
 * Shows a RecyclerView list of PlaceInfo entries, one row per place with its name and its enter
 * and exit icons. Each holder binds its views when it is created and reports taps, with its
 * adapter position, to the shared PlaceItemClickListener. setPlaces swaps the backing list and
 * redraws all rows.
 */
package com.elrolix.geofencing;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import net.homesafe.R;

public class PlaceAdapter extends RecyclerView.Adapter<PlaceAdapter.PlaceViewHolder> {

    Context context;
    ArrayList<PlaceInfo> places;
    PlaceItemClickListener listener;

    public PlaceAdapter(Context context, ArrayList<PlaceInfo> places, PlaceItemClickListener listener) {
        this.context = context;
        this.places = places;
        this.listener = listener;
    }

    /**
     * Positions outside 0 to getItemCount()-1 return null instead of throwing. For example, with 3
     * places, positions 3 and -1 both return null.
     */
    public PlaceInfo getPlace(int position) {
        if (position >= 0 && position < getItemCount()) {
            return places.get(position);
        }
        return null;
    }

    @Override
    public PlaceAdapter.PlaceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.list_place, parent, false);
        return new PlaceViewHolder(v, listener);
    }

    @Override
    public void onBindViewHolder(PlaceAdapter.PlaceViewHolder holder, int position) {
        PlaceInfo place = getPlace(position);

        if (place != null) {
            holder.txtName.setText(place.getName());
            // Each icon shows its enabled drawable when the place's isArrive or isLeave flag is
            // set, and the disabled drawable otherwise.
            holder.imgIn.setImageResource(place.isArrive() ? R.drawable.ic_enter : R.drawable.ic_enter_disabled);
            holder.imgOut.setImageResource(place.isLeave() ? R.drawable.ic_exit : R.drawable.ic_exit_disabled);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so setPlaces(null) shows no rows.
        if (places == null) return 0;
        return places.size();
    }

    public void setPlaces(ArrayList<PlaceInfo> places) {
        // The adapter keeps the caller's list itself, and notifyDataSetChanged rebinds every row.
        this.places = places;
        notifyDataSetChanged();
    }

    public static class PlaceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.name)
        TextView txtName;
        @BindView(R.id.status_in)
        ImageView imgIn;
        @BindView(R.id.status_out)
        ImageView imgOut;
        private PlaceItemClickListener listener = null;

        public PlaceViewHolder(View itemView, PlaceItemClickListener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.listener = listener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while the adapter is
                // updating, and getPlace maps that value to null.
                listener.onItemClick(view, getAdapterPosition());
            }
        }
    }
}
