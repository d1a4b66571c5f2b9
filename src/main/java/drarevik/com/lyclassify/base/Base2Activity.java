package drarevik.com.lyclassify.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.telephony.TelephonyManager;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;
import com.google.gson.Gson;

import drarevik.com.lyclassify.R;
import drarevik.com.lyclassify.app.MainActivity;

/**
 * Base of the start-up screens: shows getLayoutId(), then runs handleLaunchIntent().
 */
public abstract class Base2Activity extends FragmentActivity {
    private Gson gson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        handleLaunchIntent();
    }

    protected abstract int getLayoutId();

    protected void handleLaunchIntent() {
    }

    protected Gson getGson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    /** The device id, or null when the phone-state permission or the id itself is missing. */
    @SuppressLint("MissingPermission")
    protected String getImei() {
        try {
            return ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (SecurityException e) {
            return null;
        }
    }

    protected void startLocationClient(LocationClient client, BDAbstractLocationListener listener) {
        client.registerLocationListener(listener);
        client.start();
    }

    /** Opens the main page and closes this screen. */
    protected void toNextPage() {
        startActivity(new Intent(this, MainActivity.class));
        overridePendingTransition(R.anim.slide_rigth_in, R.anim.slide_left_out);
        finish();
    }
}
