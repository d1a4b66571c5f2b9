/*
 * Search result list. setData stores the query together with the matches, so every bind can colour
 * the query inside the item name. Each bind builds a SpannableString for its row and attaches a
 * click listener that reports the current adapter position, only when a listener is set.
 */
package drarevik.com.lyclassify.home.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import drarevik.com.lyclassify.R;
import drarevik.com.lyclassify.home.bean.ClassifyResultBean;

/**
 * The matches of a sorting search, one name a row with the query marked in it; a tap reports the
 * row's position.
 */
public class ClassifyResultAdapter extends RecyclerView.Adapter<ClassifyResultAdapter.ViewHolder> {
    /**
     * Starts empty, so rows bound before any setData are not marked.
     */
    private String query = "";
    /**
     * setData may replace this with null; getItemCount then treats that as no rows.
     */
    private List<ClassifyResultBean.NewslistBean> data = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setData(String query, List<ClassifyResultBean.NewslistBean> data) {
        this.query = query;
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_classify_result, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The name must not be null, since indexOf is called on it.
        String name = data.get(position).getName();
        SpannableString text = new SpannableString(name);
        // Only the first occurrence is found: for 瓶 in 塑料瓶瓶, start is 2 and the second 瓶 stays
        // plain.
        int start = name.indexOf(query);
        // indexOf("") returns 0, so the length check is what keeps an empty query from passing.
        if (start >= 0 && query.length() > 0) {
            int color = holder.itemView.getResources().getColor(R.color.classify_query_mark);
            // The span runs from start up to start + length, exclusive: for 电池 in 废电池 that is 1 to
            // 3.
            text.setSpan(new ForegroundColorSpan(color), start, start + query.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        holder.mTvName.setText(text);
        // A new listener is set on every bind; the position is read only when tapped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until setOnItemClickListener has been called.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvName;

        ViewHolder(View view) {
            super(view);
            mTvName = (TextView) view.findViewById(R.id.tv_classify_name);
        }
    }
}
