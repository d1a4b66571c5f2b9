/*
 * Adapter for the list of bound owners, plus the static showOwner helper that other screens use to
 * fill an owner card. showOwner requires the given view to contain the card's four TextViews.
 * convert fills the row through showOwner and then hooks the two edit buttons to the listener with
 * the row's own record.
 */
package drarevik.com.lyclassify.home.adapter.ownerinfo;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import drarevik.com.lyclassify.R;
import drarevik.com.lyclassify.home.bean.ownerinfo.OwnerBindingListInfo;

/**
 * Rows of the bound owners, each with a button to edit the name and one to edit the phone.
 */
public class OwnerInfoUpdateAdapter extends BaseQuickAdapter<OwnerBindingListInfo.DataBean, BaseViewHolder> {
    /**
     * Must be set before any edit tap; both handlers call it with no null check.
     */
    private ItemActionListener listener;

    public interface ItemActionListener {
        void onNameEdit(OwnerBindingListInfo.DataBean bean);

        void onPhoneEdit(OwnerBindingListInfo.DataBean bean);
    }

    public OwnerInfoUpdateAdapter() {
        super(R.layout.item_owner_info_update);
    }

    public void setOnItemActionListener(ItemActionListener listener) {
        this.listener = listener;
    }

    /** Shows an owner on a card (layout_owner_card) inside view. */
    public static void showOwner(View view, OwnerBindingListInfo.DataBean owner) {
        ((TextView) view.findViewById(R.id.tv_name)).setText(owner.getZhnc());
        ((TextView) view.findViewById(R.id.tv_num)).setText(owner.getZhhh());
        ((TextView) view.findViewById(R.id.tv_place)).setText(owner.getCjmc());
        ((TextView) view.findViewById(R.id.tv_phone)).setText(owner.getSjhm());
    }

    @Override
    protected void convert(BaseViewHolder helper, final OwnerBindingListInfo.DataBean item) {
        showOwner(helper.itemView, item);
        // item is final, so each handler keeps the record this row showed when it was bound; a
        // rebind replaces both handlers.
        helper.getView(R.id.tv_edit_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onNameEdit(item);
            }
        });
        helper.getView(R.id.tv_edit_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPhoneEdit(item);
            }
        });
    }
}
