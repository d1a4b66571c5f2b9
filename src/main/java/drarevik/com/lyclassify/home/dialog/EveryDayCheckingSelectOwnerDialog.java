/*
 * A full-width sheet anchored to the bottom of the screen that lists owners for the daily check,
 * one EveryDayCheckingBean.DataBean per row. The title and list come in through the constructor,
 * either directly or via Builder. onCreateView binds the views, onActivityCreated stretches the
 * window along the bottom edge, and onStart sets the title and, on first start, installs the list.
 * Picking a row hands that element to the optional listener and dismisses; cancel only dismisses.
 */
package drarevik.com.lyclassify.home.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

import drarevik.com.lyclassify.R;
import drarevik.com.lyclassify.home.adapter.DialogEveryDaySelectOwnerAdapter;
import drarevik.com.lyclassify.home.bean.EveryDayCheckingBean;

@SuppressLint("ValidFragment")
public class EveryDayCheckingSelectOwnerDialog extends DialogFragment {

    private static final String TAG = "SelectOwnerDialog";
    @Bind(R.id.tv_cancel)
    TextView mTvCancel;
    @Bind(R.id.rv_select_group)
    RecyclerView mRvSelectGroup;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    private String title;
    /**
     * The same list object is given to the adapter and used for click lookups, so adapter
     * positions index straight into it.
     */
    private List<EveryDayCheckingBean.DataBean> data;
    private DialogEveryDaySelectOwnerAdapter adapter;
    private FragmentManager fragmentManager;
    private OnOwnerSelectedListener ownerSelectedListener;

    /**
     * Title and list are stored as given, with no copy and no null check; the list goes unchanged
     * to the adapter.
     */
    public EveryDayCheckingSelectOwnerDialog(String title, List<EveryDayCheckingBean.DataBean> data) {
        this.title = title;
        this.data = data;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_everyday_checking_select_owner, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams lp = window.getAttributes();
        // MATCH_PARENT width, WRAP_CONTENT height and BOTTOM gravity make the sheet span the
        // screen width and grow upward with its content.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.dimAmount = 0.8f;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        //这句必须加，不然会显示默认背景颜色
        Dialog dialog = getDialog();
        if (dialog != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // The display width in pixels is read only for the debug log below.
        int width = dialog.getWindow().getWindowManager().getDefaultDisplay().getWidth();
        Log.d(TAG, "onStart: ------------width = " + width);
        if (!TextUtils.isEmpty(title)) {
            mTvTitle.setText(title);
        }
        // The list is set up on the first start, after the views are bound, with the layout manager
        // and divider in place before the adapter.
        if (mRvSelectGroup.getAdapter() == null) {
            mRvSelectGroup.setLayoutManager(new LinearLayoutManager(getContext()));
            mRvSelectGroup.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
            setupAdapter();
        }
    }

    /**
     * Builds the adapter over data and maps a clicked position back to data.get(position); tapping
     * the third row, for example, delivers data.get(2). The listener runs before dismissal, and
     * the dialog is dismissed even when no listener is set.
     */
    private void setupAdapter() {
        adapter = new DialogEveryDaySelectOwnerAdapter(data);
        adapter.setOnItemClickListener(new DialogEveryDaySelectOwnerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (ownerSelectedListener != null) {
                    ownerSelectedListener.onOwnerSelected(data.get(position));
                }
                dismissAllowingStateLoss();
            }
        });
        mRvSelectGroup.setAdapter(adapter);
    }


    public void show(FragmentManager manager) {
        // The fragment is added under the tag "EveryDayCheckingSelectOwnerDialog", with state loss
        // allowed as in the other dialogs.
        fragmentManager = manager;


        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.add(this, this.getClass().getSimpleName());
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }


    @OnClick(R.id.tv_cancel)
    public void onViewClicked(View v) {
        // Only tv_cancel is wired to this handler; any other id falls through and does nothing.
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismissAllowingStateLoss();
                break;
        }
    }

    /**
     * Writes straight to the bound title view rather than to the stored title, so it takes effect
     * only after onCreateView has bound mTvTitle. The next onStart then overwrites it with the
     * constructor's title if that title is non-empty.
     */
    public EveryDayCheckingSelectOwnerDialog setTitle(String title) {
        mTvTitle.setText(title);
        return this;
    }

    /**
     * The listener can be set or replaced at any time before a row is tapped, because the item
     * click reads this field when the click happens.
     */
    public EveryDayCheckingSelectOwnerDialog setOnOwnerSelectedListener(OnOwnerSelectedListener l) {
        this.ownerSelectedListener = l;
        return this;
    }

    /**
     * Receives the chosen list element itself, not its position.
     */
    public interface OnOwnerSelectedListener {
        void onOwnerSelected(EveryDayCheckingBean.DataBean owner);
    }

    /**
     * Collects the title and list and passes them to the constructor on build. The built dialog
     * has no listener, so setOnOwnerSelectedListener must be called on the dialog itself.
     */
    public static class Builder {
        private String title;
        private List<EveryDayCheckingBean.DataBean> data;
        private OnOwnerSelectedListener listener;


        public EveryDayCheckingSelectOwnerDialog.Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public EveryDayCheckingSelectOwnerDialog.Builder setData(List<EveryDayCheckingBean.DataBean> data) {
            this.data = data;
            return this;
        }


        public EveryDayCheckingSelectOwnerDialog build() {
            return new EveryDayCheckingSelectOwnerDialog(title, data);
        }
    }

}
