package drarevik.com.lyclassify.app;

import android.os.Handler;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import drarevik.com.lyclassify.R;
import drarevik.com.lyclassify.app.bean.FlashBean2;
import drarevik.com.lyclassify.base.Base2Activity;

/**
 * The flash screen: shows the flash image (extra "flash") for three seconds, then the next page.
 */
public class FlashActivity extends Base2Activity {
    private final Handler handler = new Handler();
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            toNextPage();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_flash;
    }

    @Override
    protected void handleLaunchIntent() {
        FlashBean2.DataBean flash = (FlashBean2.DataBean) getIntent().getSerializableExtra("flash");
        ImageView image = findViewById(R.id.iv_flash);
        Glide.with(this).load(flash.getZstp()).into(image);
        handler.postDelayed(next, 3000);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(next);
        super.onDestroy();
    }
}
