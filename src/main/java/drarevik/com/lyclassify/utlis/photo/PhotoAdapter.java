/*
 * Keeps the caller's list itself, not a copy, so adds show on both sides. Binding resets each
 * tile's listener and image because tiles are reused.
 */
package drarevik.com.lyclassify.utlis.photo;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import drarevik.com.lyclassify.R;

/**
 * Grid of picked photos (file paths), at most max of them, followed by an add tile while there is
 * room. All tiles have the id photo_image; a tap on the add tile goes to the listener.
 */
public class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<String> photos;
    private final View.OnClickListener listener;
    private final int max;

    public PhotoAdapter(List<String> photos, View.OnClickListener listener, int max) {
        this.photos = photos == null ? new ArrayList<String>() : photos;
        this.listener = listener;
        this.max = max;
    }

    public List<String> getListData() {
        return photos;
    }

    public int getDataCount() {
        return photos.size();
    }

    /** Adds the photos that still fit under max. */
    public void addData(List<String> paths) {
        for (String path : paths) {
            // Paths past the limit are dropped without notice: with max 9, 7 photos and 4 new
            // paths, only 2 are added.
            if (photos.size() < max) {
                photos.add(path);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // One more tile than photos, for the add tile, capped at max: 3 photos with max 9 give 4
        // tiles, and 9 photos give 9 tiles with no add tile.
        return Math.min(photos.size() + 1, max);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_photo, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageView image = (ImageView) holder.itemView;
        if (position < photos.size()) {
            Glide.with(image).load(new File(photos.get(position))).into(image);
            // A reused tile may have been the add tile, so its listener is cleared.
            image.setOnClickListener(null);
        } else {
            // Cancels any pending photo load on this reused tile so it can't replace the add icon
            // later.
            Glide.with(image).clear(image);
            image.setImageResource(R.drawable.ic_photo_add);
            image.setOnClickListener(listener);
        }
    }
}
