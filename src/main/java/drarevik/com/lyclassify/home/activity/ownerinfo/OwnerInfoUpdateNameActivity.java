/*
 * Edit form for one owner field. initViews reads the owner record from the intent, fills the card
 * from the window's decor view and sets the title and hint. submit posts tenantgroupid plus the
 * trimmed input under the key in field to url. initViews reads title and hint, and submit reads
 * url and field, so a subclass has to assign them before those run. onSubmitted is the hook for
 * what follows a success.
 */
package drarevik.com.lyclassify.home.activity.ownerinfo;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import drarevik.com.lyclassify.R;
import drarevik.com.lyclassify.base.SimpleBaseActivity;
import drarevik.com.lyclassify.home.adapter.ownerinfo.OwnerInfoUpdateAdapter;
import drarevik.com.lyclassify.home.bean.ownerinfo.OwnerBindingListInfo;
import drarevik.com.lyclassify.net.ApiClient;
import drarevik.com.lyclassify.net.ApiUrls;
import drarevik.com.lyclassify.net.callback.ResponseCallback2;
import drarevik.com.lyclassify.net.model.ApiResponse;
import drarevik.com.lyclassify.utlis.StringUtils;
import drarevik.com.lyclassify.utlis.ToastUtil;

/**
 * Changes the name of a bound owner (passed under "owner_info"): shows the owner, sends the new
 * name with its tenantgroupid and closes once the server took it.
 */
public class OwnerInfoUpdateNameActivity extends SimpleBaseActivity {
    /** What this screen changes: the server address, the field sent, the title and the hint. */
    protected String url = ApiUrls.OWNER_UPDATE_NAME;
    /**
     * Key for the input in the request; the phone subclass changes it to sjhm.
     */
    protected String field = "zhnc";
    /**
     * String resource ids, passed to setText and setHint as ids, not as text.
     */
    protected int title = R.string.owner_edit_name;
    protected int hint = R.string.owner_hint_name;
    /**
     * Required: showOwner and submit both use it without a null check.
     */
    private OwnerBindingListInfo.DataBean ownerInfo;
    private EditText mEtValue;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_owner_info_edit;
    }

    @Override
    protected void initViews() {
        ownerInfo = getIntent().getParcelableExtra("owner_info");
        // The search starts from the decor view, so the card's TextViews are found anywhere in
        // this window.
        OwnerInfoUpdateAdapter.showOwner(getWindow().getDecorView(), ownerInfo);
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        mEtValue = (EditText) findViewById(R.id.et_value);
        mEtValue.setHint(hint);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closePage();
            }
        });
        // Nothing stops a second tap while a request is still running.
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    /**
     * Only two pairs are sent: the owner group id and the new value.
     */
    private void submit() {
        Map<String, String> params = new HashMap<>();
        params.put("tenantgroupid", ownerInfo.getTenantgroupid());
        // Trimmed first, so "  Li " goes out as "Li". An empty box is sent as an empty string,
        // with no check here.
        params.put(field, mEtValue.getText().toString().trim());
        // The body is made by StringUtils.formatMap from the map, not as the Gson JSON the binder
        // screen uses.
        ApiClient.request(true, false, mContext, url, StringUtils.formatMap(params), new ResponseCallback2<ApiResponse>() {
            @Override
            public void onResponse(ApiResponse response, int id) {
                // The same success code as the binder list. On failure the server's message is
                // shown and the form stays open so the user can try again.
                if ("000000".equals(response.code)) {
                    // Goes through the overridable hook, so subclasses can add steps before the
                    // page closes.
                    onSubmitted();
                } else {
                    ToastUtil.showLong(response.message);
                }
            }
        });
    }

    /** The server took the new value. */
    protected void onSubmitted() {
        // An override that wants the page to close must call this through super.
        ToastUtil.showLong("提交成功");
        closePage();
    }
}
