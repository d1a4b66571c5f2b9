package drarevik.com.lyclassify.home.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

import drarevik.com.lyclassify.R;
import drarevik.com.lyclassify.utlis.SimpleDataUtlis;
import drarevik.com.lyclassify.utlis.ToastUtil;

/**
 * Picks the score-detail filter: a month ("month", yyyy-MM) or a day range ("startTime" and
 * "endTime", yyyy-MM-dd), starting from the filter in the extras. Returns result code 0x05 with
 * "flag" "month" or "day" and the three values.
 */
public class DateActivity extends Activity implements View.OnClickListener {
    private TextView monthText, startText, endText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_date);
        monthText = (TextView) findViewById(R.id.tv_month);
        startText = (TextView) findViewById(R.id.tv_start);
        endText = (TextView) findViewById(R.id.tv_end);
        String month = getIntent().getStringExtra("month");
        monthText.setText(TextUtils.isEmpty(month) ? SimpleDataUtlis.getYM() : month);
        startText.setText(getIntent().getStringExtra("startTime"));
        endText.setText(getIntent().getStringExtra("endTime"));
        for (int id : new int[]{R.id.tv_month, R.id.tv_start, R.id.tv_end, R.id.btn_month, R.id.btn_day}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_month) {
            finishWith("month");
        } else if (view.getId() == R.id.btn_day) {
            if (TextUtils.isEmpty(startText.getText()) || TextUtils.isEmpty(endText.getText())) {
                ToastUtil.showShort("请选择开始和结束日期");
            } else {
                finishWith("day");
            }
        } else {
            pickDate((TextView) view);
        }
    }

    /** A date picker starting from the shown date (or today); the month field keeps yyyy-MM. */
    private void pickDate(final TextView view) {
        Calendar calendar = Calendar.getInstance();
        String[] shown = view.getText().toString().split("-");
        if (shown.length >= 2) {
            calendar.set(Integer.parseInt(shown[0]), Integer.parseInt(shown[1]) - 1,
                    shown.length > 2 ? Integer.parseInt(shown[2]) : 1);
        }
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker picker, int year, int month, int day) {
                String date = String.format(Locale.CHINA, "%d-%02d-%02d", year, month + 1, day);
                view.setText(view == monthText ? date.substring(0, 7) : date);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void finishWith(String flag) {
        Intent data = new Intent();
        data.putExtra("flag", flag);
        data.putExtra("month", monthText.getText().toString());
        data.putExtra("startTime", startText.getText().toString());
        data.putExtra("endTime", endText.getText().toString());
        setResult(0x05, data);
        finish();
    }
}
