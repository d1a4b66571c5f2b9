/*
 * A bottom sheet that offers three filters for the daily check: all history, waiting and checked,
 * plus a cancel option. The title comes through the constructor and the current filter through
 * setStatus. onStart colours the matching option with good_thing_search and the other two with
 * txtColor4A. Tapping an option calls the matching listener method and then dismisses; cancel only
 * dismisses. The option handlers rely on a listener having been set with setOnStatusClickListener.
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

import drarevik.com.lyclassify.R;

@SuppressLint("ValidFragment")
public class EveryDayCheckingStatuOwnerDialog extends DialogFragment {

    private static final String TAG = "SelectOwnerDialog";
    @Bind(R.id.tv_cancel)
    TextView mTvCancel;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_all_history)
    TextView mTvAllHistory;
    @Bind(R.id.tv_check_waiting)
    TextView mTvCheckWaiting;
    @Bind(R.id.tv_checked)
    TextView mTvChecked;
    private String title;
    private FragmentManager fragmentManager;
    private OnStatusClickListener statusListener;
    /**
     * Chooses the highlighted option: -1 for all history, 1 for waiting, 2 for checked. Any other
     * value, including the default 0, leaves the colours from the layout.
     */
    private int status;

    /**
     * Only the title is taken here; status and listener are set through the chained setters.
     */
    public EveryDayCheckingStatuOwnerDialog(String title) {
        this.title = title;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_everyday_checking_statu, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams lp = window.getAttributes();
        // As in the owner sheet, the window spans the full width at the bottom and takes the
        // height of its content.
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
        // The display width is read only for the debug log.
        int width = dialog.getWindow().getWindowManager().getDefaultDisplay().getWidth();
        Log.d(TAG, "onStart: ------------width = " + width);
        if (!TextUtils.isEmpty(title)) {
            mTvTitle.setText(title);
        }
        // The colours are reapplied on every start from the current status. For example,
        // setStatus(1) before showing colours "waiting" with good_thing_search and the other two
        // options with txtColor4A.
        switch (status) {
            case -1:
                mTvAllHistory.setTextColor(getActivity().getColor(R.color.good_thing_search));
                mTvCheckWaiting.setTextColor(getActivity().getColor(R.color.txtColor4A));
                mTvChecked.setTextColor(getActivity().getColor(R.color.txtColor4A));
                break;
            case 1:
                mTvAllHistory.setTextColor(getActivity().getColor(R.color.txtColor4A));
                mTvCheckWaiting.setTextColor(getActivity().getColor(R.color.good_thing_search));
                mTvChecked.setTextColor(getActivity().getColor(R.color.txtColor4A));
                break;
            case 2:
                mTvAllHistory.setTextColor(getActivity().getColor(R.color.txtColor4A));
                mTvCheckWaiting.setTextColor(getActivity().getColor(R.color.txtColor4A));
                mTvChecked.setTextColor(getActivity().getColor(R.color.good_thing_search));
                break;
        }
    }

    public void show(FragmentManager manager) {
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


    @OnClick({R.id.tv_cancel, R.id.tv_all_history, R.id.tv_check_waiting, R.id.tv_checked})
    public void onViewClicked(View v) {
        // Each option runs its callback before dismissing, so the callback runs while the fragment
        // is still attached.
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismissAllowingStateLoss();
                break;
            case R.id.tv_all_history:
                statusListener.onAllHistoryClick();
                dismissAllowingStateLoss();
                break;
            case R.id.tv_check_waiting:
                statusListener.onCheckWaitingClick();
                dismissAllowingStateLoss();
                break;
            case R.id.tv_checked:
                statusListener.onCheckedClick();
                dismissAllowingStateLoss();
                break;
        }
    }

    /**
     * The status is stored only; the colours change on the next onStart.
     */
    public EveryDayCheckingStatuOwnerDialog setStatus(int status) {
        this.status = status;
        return this;
    }

    /**
     * Writes to the bound view directly, so it needs mTvTitle to be bound already, and the
     * constructor's non-empty title replaces it on the next onStart.
     */
    public EveryDayCheckingStatuOwnerDialog setTitle(String title) {
        mTvTitle.setText(title);
        return this;
    }

    public EveryDayCheckingStatuOwnerDialog setOnStatusClickListener(OnStatusClickListener l) {
        this.statusListener = l;
        return this;
    }

    /**
     * There is one callback per option and none of them takes an argument; the method that is
     * called tells the receiver which filter was chosen.
     */
    public interface OnStatusClickListener {
        void onAllHistoryClick();

        void onCheckWaitingClick();

        void onCheckedClick();
    }

    /**
     * Carries only the title into the constructor. A built dialog has status 0 and no listener
     * until the setters are called on it.
     */
    public static class Builder {
        private String title;
        private OnStatusClickListener listener;


        public EveryDayCheckingStatuOwnerDialog.Builder setTitle(String title) {
            this.title = title;
            return this;
        }


        public EveryDayCheckingStatuOwnerDialog build() {
            return new EveryDayCheckingStatuOwnerDialog(title);
        }
    }

}
