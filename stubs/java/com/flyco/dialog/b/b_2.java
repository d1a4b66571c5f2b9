/*
 * Stand-in for FlycoDialog's OnOperItemClickL (served only under this obfuscated name, which no
 * registry has): a tap on a row of the action sheet (see d.a_2).
 */
package com.flyco.dialog.b;

import android.widget.AdapterView;
import android.view.View;

public interface b_2 {
    void a(AdapterView<?> parent, View view, int position, long id);
}
