/*
 * Photo grid in which positions 0 to size-1 are the paths in data and the last position is always
 * the add tile. onCreateViewHolder attaches the click handlers once per holder, and they look up
 * the position when tapped. onBindViewHolder only switches the delete mark and the image between
 * the two tile kinds. After changing the list, the caller must call setData or notify the adapter
 * so the count and the tiles stay in step.
 */
package drarevik.com.lyclassify.home.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

import drarevik.com.lyclassify.R;

/**
 * The photos of a check as tiles, each with a delete mark, followed by the add tile. Taps go to
 * the OnPhotoItemListener with the tile's position.
 */
public class AddSassPhotoAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private ArrayList<String> data = new ArrayList<>();
    /**
     * Must be set before the first tap; the handlers call it with no null check.
     */
    private OnPhotoItemListener listener;

    public interface OnPhotoItemListener {
        void onAddPhotoClick(View v, int pos);

        void onDeletePhotoClick(View v, int pos);

        void onPhotoClick(View v, int pos);
    }

    /** The list of photo paths shown; the adapter reads it, the caller changes it. */
    public void setData(ArrayList<String> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setOnClickListener(OnPhotoItemListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // One more than the photo count, for the add tile: with 3 photos the count is 4 and
        // position 3 is the add tile. An empty list still shows the add tile.
        return data.size() + 1;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final BaseViewHolder holder = new BaseViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_add_photo, parent, false));
        holder.getView(R.id.iv_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time rather than bind time, so it stays right after items shift. It
                // can be NO_POSITION (-1) while a holder is being removed.
                int pos = holder.getAdapterPosition();
                // The last position is the add tile: with 2 photos, pos 2 means add, and 0 or 1
                // means view that photo.
                if (pos == data.size()) {
                    listener.onAddPhotoClick(v, pos);
                } else {
                    listener.onPhotoClick(v, pos);
                }
            }
        });
        holder.getView(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only photo tiles show the delete mark, so this position points at a photo, or is
                // NO_POSITION during removal.
                listener.onDeletePhotoClick(v, holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        ImageView photo = holder.getView(R.id.iv_photo);
        // The same test as the click handler, so the tile that looks like the add tile is the one
        // that reports add.
        boolean addTile = position == data.size();
        holder.getView(R.id.iv_delete).setVisibility(addTile ? View.GONE : View.VISIBLE);
        if (addTile) {
            // A recycled view may still have a Glide load running from when it showed a photo.
            // Clearing it stops that load from replacing the add icon later.
            Glide.with(photo).clear(photo);
            photo.setImageResource(R.drawable.checking_add_photo);
        } else {
            // Glide loads the path asynchronously and replaces any earlier request for this view.
            Glide.with(photo).load(data.get(position)).into(photo);
        }
    }
}
