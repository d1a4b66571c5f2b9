/*
 * A small centred dialog fragment that shows a title, a message and a score. Callers fill its
 * strings through the chained setters and then call show. onCreateView inflates and binds the
 * views, onActivityCreated sizes and dims the window, and onStart copies each non-empty string
 * into its view. Tapping the confirm button notifies the optional listener and then dismisses the
 * dialog.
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ConvertUtils;

import drarevik.com.lyclassify.R;

@SuppressLint("ValidFragment")
public class CheckAnswerDialog extends DialogFragment {

    private static final String TAG = "CheckAnswerDialog";

    /**
     * The title, content and score are kept as plain strings because the setters may run before
     * any view exists; they only reach the views in onStart.
     */
    private String title;
    private String content;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_content)
    TextView mTvContent;
    private String scoreNum;
    @Bind(R.id.tv_score_num)
    TextView mTvScoreNum;
    @Bind(R.id.tv_text_end)
    TextView mTvTextEnd;
    @Bind(R.id.btn_sure)
    Button mBtnSure;
    private OnSureClickListener sureClickListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_check_answer, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        // Clearing the decor view's padding makes the window size set below the size of the
        // content itself, with no inset around it.
        window.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams lp = window.getAttributes();
        // The fixed 230 x 150 dp is converted to pixels for the screen density, so at density 2.0
        // the window is 460 x 300 px. dimAmount 0.8 darkens what lies behind the dialog.
        lp.width = ConvertUtils.dp2px(230);
        lp.height = ConvertUtils.dp2px(150);
        lp.dimAmount = 0.8f;
        lp.gravity = Gravity.CENTER;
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

        // A null or empty value leaves whatever text the layout already holds.
        if (!TextUtils.isEmpty(title)) {
            mTvTitle.setText(title);
        }
        if (!TextUtils.isEmpty(content)) {
            mTvContent.setText(content);
            // When content is set, the end text and the score are blanked. The score check below
            // runs afterwards, so content plus a score shows both, but content with an empty
            // scoreNum leaves the score view empty.
            mTvTextEnd.setText("");
            mTvScoreNum.setText("");
        }

        if (!TextUtils.isEmpty(scoreNum)) {
            mTvScoreNum.setText(scoreNum);
        }
    }

    public void show(FragmentManager manager) {
        FragmentTransaction ft = manager.beginTransaction();
        // The tag is the simple class name, "CheckAnswerDialog". commitAllowingStateLoss lets the
        // dialog be shown even after the host has saved its state, at the price that the add may
        // not survive a state restore.
        ft.add(this, this.getClass().getSimpleName());
        ft.commitAllowingStateLoss();
    }

    @OnClick(R.id.btn_sure)
    public void onViewClicked() {
        // The listener is optional, and the dialog is dismissed whether or not one is set, always
        // after the callback returns.
        if (sureClickListener != null) {
            sureClickListener.onSureClick();
        }
        dismissAllowingStateLoss();
    }

    public interface OnSureClickListener {
        void onSureClick();
    }

    /**
     * Like the other setters, this returns the dialog for chaining. The value is only read in
     * onStart, so it must be set before the dialog starts.
     */
    public CheckAnswerDialog setContent(String content) {
        this.content = content;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public CheckAnswerDialog setScoreNum(String scoreNum) {
        this.scoreNum = scoreNum;
        return this;
    }

    public CheckAnswerDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binder's unbind nulls the view fields, so the fragment keeps no references to a
        // destroyed view.
        ButterKnife.unbind(this);
    }

    public CheckAnswerDialog setOnSureClickListener(OnSureClickListener l) {
        this.sureClickListener = l;
        return this;
    }

}
