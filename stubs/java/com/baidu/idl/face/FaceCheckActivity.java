/*
 * Stand-in for the Baidu face check (a camera device with its recognition, not rebuilt here):
 * the screen behind the intent action com.baidu.idl.face. The extra "hasface" (1: the user has a
 * face on record, to be verified; else one to be taken) sets the prompt. A person decides the
 * outcome: pass (android.R.id.button1) returns RESULT_OK, fail (android.R.id.button2) or back
 * returns RESULT_CANCELED.
 */
package com.baidu.idl.face;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FaceCheckActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView prompt = new TextView(this);
        prompt.setText(getIntent().getIntExtra("hasface", 0) == 1 ? "人脸验证：请正对屏幕" : "人脸采集：请正对屏幕");
        layout.addView(prompt);
        layout.addView(button(android.R.id.button1, "通过", RESULT_OK));
        layout.addView(button(android.R.id.button2, "不通过", RESULT_CANCELED));
        setContentView(layout);
    }

    private Button button(int id, String text, final int result) {
        Button button = new Button(this);
        button.setId(id);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(result);
                finish();
            }
        });
        return button;
    }
}
