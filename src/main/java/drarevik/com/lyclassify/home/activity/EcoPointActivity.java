package drarevik.com.lyclassify.home.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import java.io.Serializable;

import drarevik.com.lyclassify.home.bean.EcoPointBean;
import drarevik.com.lyclassify.home.fragment.EcoPointIntCurrencyFragment;
import drarevik.com.lyclassify.net.ApiClient;
import drarevik.com.lyclassify.net.ApiUrls;
import drarevik.com.lyclassify.net.callback.ResponseCallback2;

/**
 * Score details: loads the signed-in user's eco-point accounts and shows the score changes of the
 * first one (EcoPointIntCurrencyFragment, given the accounts as "listData").
 */
public class EcoPointActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ApiClient.postJson(this, ApiUrls.ECO_POINT_URL, "{}", new ResponseCallback2<EcoPointBean>() {
            @Override
            public void onResponse(EcoPointBean response, int id) {
                Bundle arguments = new Bundle();
                arguments.putSerializable("listData", (Serializable) response.getData());
                Fragment fragment = new EcoPointIntCurrencyFragment();
                fragment.setArguments(arguments);
                getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitAllowingStateLoss();
            }
        });
    }
}
