/*
 * Stand-in for the barcode scanner (a camera device, not rebuilt here): the screen behind the
 * intent action plugins.barcodescanner.SCAN. A person types the code the camera would read
 * (android.R.id.edit) and confirms (android.R.id.button1): the screen returns RESULT_OK with the
 * code as "result_string". Back returns RESULT_CANCELED.
 */
package plugins.barcodescanner;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class ScanActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText code = new EditText(this);
        code.setId(android.R.id.edit);
        code.setHint("请输入条码/二维码");
        layout.addView(code);
        Button done = new Button(this);
        done.setId(android.R.id.button1);
        done.setText("确定");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK, new Intent().putExtra("result_string", code.getText().toString()));
                finish();
            }
        });
        layout.addView(done);
        setContentView(layout);
    }
}
