/*
 * Stand-in for FlycoDialog's OnOperItemClickL (no registry serves FlycoDialog): a tap on a row
 * of the action sheet (see ActionSheetDialog).
 */
package com.flyco.dialog.listener;

import android.widget.AdapterView;
import android.view.View;

public interface OnOperItemClickL {
    void onOperItemClick(AdapterView<?> parent, View view, int position, long id);
}
