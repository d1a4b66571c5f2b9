/*
 * Reuses the name edit form for the phone number. init reassigns the four protected settings, and
 * onSubmitted adds a result before the shared success steps.
 */
package drarevik.com.lyclassify.home.activity.ownerinfo;

import android.content.Intent;

import drarevik.com.lyclassify.R;
import drarevik.com.lyclassify.net.ApiUrls;

/**
 * Changes the phone number of a bound owner as the name screen changes the name. Started for
 * result 50: on success it answers 50 with "message" = "提交成功".
 */
public class OwnerInfoUpdatePhoneActivity extends OwnerInfoUpdateNameActivity {
    @Override
    protected void init() {
        // These replace the name screen's values for url, field, title and hint, which initViews
        // and submit read.
        url = ApiUrls.OWNER_UPDATE_PHONE;
        field = "sjhm";
        title = R.string.owner_edit_phone;
        hint = R.string.owner_hint_phone;
    }

    @Override
    protected void onSubmitted() {
        // Set before super.onSubmitted closes the page, so the caller receives code 50 and the
        // message.
        setResult(50, new Intent().putExtra("message", "提交成功"));
        super.onSubmitted();
    }
}
