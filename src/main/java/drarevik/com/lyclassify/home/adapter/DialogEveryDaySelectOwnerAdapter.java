/*
 * Adapter for picking an owner account. The list is handed in once through the constructor, and
 * each row's root view is a TextView showing that account's address. Click handlers are set once
 * per holder and report the adapter position at tap time; the caller maps that position back into
 * its own list.
 */
package drarevik.com.lyclassify.home.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import drarevik.com.lyclassify.R;
import drarevik.com.lyclassify.home.bean.EveryDayCheckingBean;

/**
 * The owner accounts as rows of their address; a tap reports the row's position.
 */
public class DialogEveryDaySelectOwnerAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * The reference is kept, not copied. To show other accounts, the caller changes this same list
     * and notifies, or builds a new adapter.
     */
    private final List<EveryDayCheckingBean.DataBean> data;
    /**
     * Must be set before the first tap; the handler calls it with no null check.
     */
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /** data may be null (not loaded yet): no rows. */
    public DialogEveryDaySelectOwnerAdapter(List<EveryDayCheckingBean.DataBean> data) {
        this.data = data;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Counts null as an empty list, so the dialog can be shown before the accounts arrive.
        return data == null ? 0 : data.size();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final BaseViewHolder holder = new BaseViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_select_owner, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time, so it can be NO_POSITION (-1) if the row is being removed.
                listener.onItemClick(holder.getAdapterPosition());
            }
        });
        return holder;
    }

    /**
     * The root of item_select_owner is cast straight to TextView, so that layout's root must stay
     * a TextView.
     */
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(data.get(position).getYhdz());
    }
}
