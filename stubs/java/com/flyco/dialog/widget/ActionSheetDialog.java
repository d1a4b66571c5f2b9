/*
 * Stand-in for FlycoDialog's ActionSheetDialog (no registry serves FlycoDialog): a sheet at the
 * bottom of the screen with a title ("提示"), one row per item and a cancel button. Each row is a
 * LinearLayout [ImageView, TextView], child 1 being the label. A tap on a row goes to the
 * OnOperItemClickL listener (the sheet stays open), cancel closes it. The sheet opens without
 * animation, so animateView (the view it would grow from) goes unused.
 */
package com.flyco.dialog.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.flyco.dialog.listener.OnOperItemClickL;

public class ActionSheetDialog extends Dialog {
    private final TextView title;
    private final int pad;
    private OnOperItemClickL listener;

    public ActionSheetDialog(Context context, final String[] items, View animateView) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        LinearLayout sheet = new LinearLayout(context);
        sheet.setOrientation(LinearLayout.VERTICAL);
        sheet.setBackgroundColor(Color.WHITE);
        title = label(context, "提示", pad);
        sheet.addView(title);
        ListView list = new ListView(context);
        list.setAdapter(new ArrayAdapter<String>(context, 0, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                LinearLayout row = new LinearLayout(getContext());
                row.setGravity(Gravity.CENTER_VERTICAL);
                row.addView(new ImageView(getContext()));
                row.addView(label(getContext(), items[position], pad));
                return row;
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    listener.onOperItemClick(parent, view, position, id);
                }
            }
        });
        sheet.addView(list);
        TextView cancel = label(context, "取消", pad);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        sheet.addView(cancel);
        setContentView(sheet);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private static TextView label(Context context, String text, int pad) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    /** Shows the title or not. */
    public ActionSheetDialog isTitleShow(boolean titleShow) {
        title.setVisibility(titleShow ? View.VISIBLE : View.GONE);
        return this;
    }

    /** Who hears the taps on the rows. */
    public ActionSheetDialog setOnOperItemClickL(OnOperItemClickL listener) {
        this.listener = listener;
        return this;
    }
}
