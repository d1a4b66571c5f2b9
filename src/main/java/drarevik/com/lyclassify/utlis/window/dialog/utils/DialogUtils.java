/*
 * Builder collects the layout, listener, animation and cancel settings, and buildDialog makes a
 * title-less dialog from them in one step. After that, the chainable setters fill views, size the
 * window and hide views, before or after show. The listener is copied onto the dialog at build
 * time, so setClick uses whatever listener the Builder held then.
 */
package drarevik.com.lyclassify.utlis.window.dialog.utils;

import android.app.Activity;
import android.app.Dialog;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * A dialog on a layout: built with builder(), then filled and shown.
 */
public class DialogUtils extends Dialog {
    private View.OnClickListener clickListener;

    /**
     * Private, so dialogs come only from a Builder.
     */
    private DialogUtils(Activity activity) {
        super(activity);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Each setter returns the Builder for chaining; one Builder can build several dialogs, each
     * taking the settings as they stand at that moment.
     */
    public static class Builder {
        private int layoutId;
        private View.OnClickListener clickListener;
        private int animStyle;
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;

        public Builder setContentView(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        /** Receives the taps on the views named in setClick. */
        public Builder setOnClickListener(View.OnClickListener listener) {
            this.clickListener = listener;
            return this;
        }

        /** The window's enter and exit animation style. */
        public Builder setAnim(int style) {
            this.animStyle = style;
            return this;
        }

        public Builder setCanceled(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            this.canceledOnTouchOutside = cancel;
            return this;
        }

        public DialogUtils buildDialog(Activity activity) {
            DialogUtils dialog = new DialogUtils(activity);
            // Window features have to be requested before content is set, so this call comes
            // first.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(layoutId);
            dialog.clickListener = clickListener;
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            // 0 keeps the window's default animations.
            if (animStyle != 0) {
                dialog.getWindow().setWindowAnimations(animStyle);
            }
            return dialog;
        }
    }

    public DialogUtils setClick(int... ids) {
        for (int id : ids) {
            // Every id must name a view in the dialog's layout.
            findViewById(id).setOnClickListener(clickListener);
        }
        return this;
    }

    /** Sets the text of a TextView; with html true the text is read as HTML. */
    public DialogUtils setTextView(int id, String text, boolean html) {
        ((TextView) findViewById(id)).setText(html ? Html.fromHtml(text) : text);
        return this;
    }

    /**
     * Window size as shares of the screen (0 keeps the size the layout asks for) and its place
     * (a Gravity).
     */
    public DialogUtils setSplace(float widthShare, float heightShare, int gravity) {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Shares are taken of the full display metrics, read from the dialog's context on each
        // call.
        int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getContext().getResources().getDisplayMetrics().heightPixels;
        // A share of 0.8 on a 1080-pixel-wide screen gives 864 pixels; 0 or less asks for
        // WRAP_CONTENT.
        params.width = widthShare > 0 ? (int) (screenWidth * widthShare) : WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = heightShare > 0 ? (int) (screenHeight * heightShare) : WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = gravity;
        // The changed attributes take effect only once they are set back on the window.
        window.setAttributes(params);
        return this;
    }

    /** Hides the view with that id, if the dialog has one. */
    public DialogUtils setViewGone(int id) {
        // Unlike setClick and setTextView, a missing id is allowed here.
        View view = findViewById(id);
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        return this;
    }
}
