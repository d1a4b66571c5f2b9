/*
 * Shows a DialogFragment whose text and confirm listener are set through chained setters before
 * show(FragmentManager) adds it. onCreateView puts the content into its text view and wires the
 * button to call the listener and then dismiss with state loss allowed.
 */
package drarevik.com.lyclassify.home.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import drarevik.com.lyclassify.R;

/**
 * What one quiz answer earned, with a button that closes it (telling the confirm listener
 * first). Content and listener are plain fields: set them before show().
 */
public class SignScoreDialog extends DialogFragment {
    private String content;
    private ConfirmListener confirmListener;

    public interface ConfirmListener {
        void onConfirm();
    }

    /**
     * Returns this so the calls chain, e.g. new
     * SignScoreDialog().setContent(text).setOnConfirmListener(l).show(manager).
     */
    public SignScoreDialog setContent(String content) {
        this.content = content;
        return this;
    }

    public SignScoreDialog setOnConfirmListener(ConfirmListener listener) {
        this.confirmListener = listener;
        return this;
    }

    /** Adds the dialog under its class name, also after the host saved its state. */
    public void show(FragmentManager manager) {
        // Adding without a container shows the fragment as a dialog window;
        // commitAllowingStateLoss avoids the IllegalStateException a plain commit throws after
        // onSaveInstanceState.
        manager.beginTransaction().add(this, "SignScoreDialog").commitAllowingStateLoss();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_sign_score, container, false);
        ((TextView) view.findViewById(R.id.tv_score_content)).setText(content);
        view.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; with none set, the click only closes the dialog.
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
                // Runs after the listener, so the listener is called while the dialog is still
                // attached.
                dismissAllowingStateLoss();
            }
        });
        return view;
    }
}
