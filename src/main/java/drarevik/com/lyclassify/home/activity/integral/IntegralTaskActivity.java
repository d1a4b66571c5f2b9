/*
 * Runs a task screen with a sign button, sign-count text, a score line and a ViewPager holding one
 * IntegralTaskFragment. Each onStart fires three independent JSON posts for the sign count, the
 * task status and the current score. Their callbacks update the header views and pass a merged
 * mission list to the fragment. signToday, reached from the header button or from
 * EveryDayTaskFragment, posts the sign request and, on success, locks the button and notifies the
 * fragment. Every success branch requires code "000000" and non-null data.
 */
package drarevik.com.lyclassify.home.activity.integral;

import android.app.AlertDialog;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.blankj.utilcode.util.ScreenUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import drarevik.com.lyclassify.R;
import drarevik.com.lyclassify.base.SimpleBaseActivity;
import drarevik.com.lyclassify.net.ApiClient;
import drarevik.com.lyclassify.net.ApiUrls;
import drarevik.com.lyclassify.net.callback.ResponseCallback2;
import drarevik.com.lyclassify.home.bean.ownerinfo.CurrentScoreBean;
import drarevik.com.lyclassify.home.bean.ownerinfo.EveryDaySignSassRequest;
import drarevik.com.lyclassify.home.bean.ownerinfo.IntegralTaskStatuInfo;
import drarevik.com.lyclassify.home.bean.ownerinfo.SignDayCountInfo;
import drarevik.com.lyclassify.utlis.CacheUtils;
import drarevik.com.lyclassify.utlis.ToastUtil;
import drarevik.com.lyclassify.view.NoScrollViewPager;

import okhttp3.Call;

public class IntegralTaskActivity extends SimpleBaseActivity {
    private static final String tag = IntegralTaskActivity.class.getSimpleName();
    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_warning)
    TextView mTvSignWarning;
    @Bind(R.id.tv_signed_point)
    TextView mTvSignPoint;
    @Bind(R.id.tv_signed_data)
    TextView mTvSignData;
    @Bind(R.id.tv_sign)
    TextView mTvSign;
    @Bind(R.id.viewpager)
    NoScrollViewPager mViewPager; //不能滑动的viewpager


    private IntegralTaskPageAdapter pagerAdapter;
    /**
     * Built in initData with a single IntegralTaskFragment. applyTaskStatus and signToday cast
     * index 0 to that type, so the order of this list matters.
     */
    private List<Fragment> fragments;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_integral_task_v2;
    }

    @Override
    protected void initData() {
        fragments = new ArrayList<>();
        fragments.add(new IntegralTaskFragment());

        initViewPager();
    }

    private void initViewPager() {
        pagerAdapter = new IntegralTaskPageAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(pagerAdapter);
        // The pager has one page, so 0 is the only valid index.
        mViewPager.setCurrentItem(0);

        mViewPager.setNoScroll(true);
    }


    private void showSignConfirmDialog() {
        Dialog dialogSign = new AlertDialog.Builder(this).create();
        dialogSign.getWindow().setContentView(R.layout.dialog_info_confirm);
        dialogSign.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = dialogSign.getWindow().getAttributes();
        params.width = (int) (ScreenUtils.getScreenWidth() * 0.8);
        dialogSign.getWindow().setAttributes(params);
        Button btnSure = (Button) dialogSign.getWindow().findViewById(R.id.btn_sure);
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogSign.dismiss();
            }
        });
    }

    private void showSignErrorDialog() {
        Dialog dialogSignError = new AlertDialog.Builder(this).create();
        // show() runs before setContentView because AlertDialog installs its own content when
        // first shown, and that would replace a layout set earlier.
        dialogSignError.show();
        dialogSignError.getWindow().setContentView(R.layout.dialog_info_confirm_error);
        dialogSignError.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = dialogSignError.getWindow().getAttributes();
        // Width is 80% of the screen, e.g. 864 px on a 1080 px wide screen. The attributes are
        // written back so the window picks up the change.
        params.width = (int) (ScreenUtils.getScreenWidth() * 0.8);
        dialogSignError.getWindow().setAttributes(params);
        Button btnSure = (Button) dialogSignError.getWindow().findViewById(R.id.btn_sure);
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogSignError.dismiss();
            }
        });
    }

    /**
     * Runs on every onStart, including returns from screens the fragment opened, so sign state,
     * task marks and score are refreshed each time. The three requests have no ordering relative
     * to each other.
     */
    @Override
    protected void onStart() {
        super.onStart();
        loadSignDayCount();
        loadTaskStatus();
        loadCurrentScore();
    }

    @OnClick({R.id.iv_back, R.id.tv_sign})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                closePage();
                break;
            case R.id.tv_sign:
                signToday();
                break;
        }
    }

    /**
     * Posts an empty JSON object. On success it fills the sign-count text and, when
     * currentDaySignStatus is "1", puts the sign button into the same locked state that signToday
     * sets.
     */
    public void loadSignDayCount() {
        ApiClient.postJson(mContext, ApiUrls.SIGN_DAY_COUNT, "{}", new ResponseCallback2<SignDayCountInfo>() {
            @Override
            public void onResponse(SignDayCountInfo response, int id) {
                handleResponse(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);

            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);

                // The dismiss sits in onAfter rather than in handleResponse, so it does not depend
                // on which branch handleResponse takes.
                mLoadingDialog.dismiss();
            }

            public void handleResponse(SignDayCountInfo response, int id) {
                // A null response shows nothing. A non-null response that fails the code or data
                // check shows the server's message.
                if (response != null && "000000".equals(response.code) && response.getData() != null) {
                    SignDayCountInfo.DataBean data = response.getData();
                    showContinueSignCount(data);
                    // currentDaySignStatus must be non-null here, since equals is called on it.
                    if (data.getCurrentDaySignStatus().equals("1")) { //当天已签到,签到按钮显示为已签到状态
                        mTvSign.setText("已签到");
                        mTvSign.setClickable(false);
                        mTvSign.setBackgroundResource(R.drawable.sass_signed_btn_pressed);
                        mTvSign.setPressed(true);
                    }

                } else if (response != null) {
                    ToastUtil.showLong(response.message);
                }
            }
        });
    }

    public void loadTaskStatus() {
        ApiClient.postJson(mContext, ApiUrls.TASK_STATUS, "{}", new ResponseCallback2<IntegralTaskStatuInfo>() {
            @Override
            public void onResponse(IntegralTaskStatuInfo response, int id) {
                handleResponse(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);

            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);

                mLoadingDialog.dismiss();
            }

            public void handleResponse(IntegralTaskStatuInfo response, int id) {
                if (response != null && "000000".equals(response.code) && response.getData() != null) {
                    IntegralTaskStatuInfo.DataBean data = response.getData();
                    applyTaskStatus(data);
                } else if (response != null) {
                    ToastUtil.showLong(response.message);
                }
            }
        });
    }

    /**
     * Puts the everyday missions first and the new-user missions after them, then hands the
     * combined list to the fragment at index 0. Both source lists must be non-null, since the
     * ArrayList constructor and addAll throw on null. Example: 6 everyday and 2 new-user missions
     * give an 8-item list, with the everyday ones at indexes 0 to 5.
     */
    private void applyTaskStatus(IntegralTaskStatuInfo.DataBean data) {

        IntegralTaskFragment integralTaskFragment = (IntegralTaskFragment) fragments.get(0);
        List<IntegralTaskStatuInfo.DataBean.MissionsBaseBean> missions = new ArrayList<>(data.getEveryDayMissions());
        missions.addAll(data.getNewUserMissions());
        integralTaskFragment.setMissions(missions);

    }

    /**
     * Unlike the other two loads, this one is silent on failure or on a bad code and shows no
     * message.
     */
    public void loadCurrentScore() {
        ApiClient.postJson(mContext, ApiUrls.CURRENT_SCORE, "{}", new ResponseCallback2<CurrentScoreBean>() {
            @Override
            public void onResponse(CurrentScoreBean response, int id) {
                handleResponse(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);

            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
            }

            public void handleResponse(CurrentScoreBean response, int id) {
                if (response != null && "000000".equals(response.code) && response.getData() != null) {
                    Log.v("HttpClient", " 2-" + response.getData().toString());
                    String score = response.getData().getCurrentScore();
                    // An empty or null score leaves the previous text in place.
                    if (!TextUtils.isEmpty(score)) {
                        Log.v("HttpClient", " 3-" + score);
                        mTvSignPoint.setText("当前积分：" + score);
                    }
                }
            }
        });

    }

    /**
     * Public so EveryDayTaskFragment can start the same sign flow. The loading dialog is shown
     * first and dismissed in onAfter. The request body carries the id cached under key
     * tenantaccountid.
     */
    public void signToday() {
        mLoadingDialog.show();
        EveryDaySignSassRequest bean = new EveryDaySignSassRequest();
        String tenantaccountid = CacheUtils.getString(mContext, "tenantaccountid");
        bean.setTenantaccountid(tenantaccountid);

        Gson gson = new Gson();
        String json = gson.toJson(bean);

        ApiClient.postJson(mContext, ApiUrls.EVERY_DAY_SIGN, json, new ResponseCallback2<SignDayCountInfo>() {
            @Override
            public void onResponse(SignDayCountInfo response, int id) {
                handleResponse(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                ToastUtil.showLong("签到失败,请稍后重试");
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                mLoadingDialog.dismiss();
            }

            public void handleResponse(SignDayCountInfo response, int id) {
                // On success the header gets the new counts from this response and the sign button
                // is locked. Then markEverydaySigned is called on the fragment at index 0.
                if (response != null && "000000".equals(response.code) && response.getData() != null) {
                    SignDayCountInfo.DataBean data = response.getData();
                    showContinueSignCount(data);
                    mTvSign.setText("已签到");
                    mTvSign.setClickable(false);
                    mTvSign.setBackgroundResource(R.drawable.sass_signed_btn_pressed);
                    mTvSign.setPressed(true);

                    IntegralTaskFragment integralTaskFragment = (IntegralTaskFragment) fragments.get(0);
                    integralTaskFragment.markEverydaySigned();
                    ToastUtil.showLong("签到成功");
                } else {
                    // Unlike the load methods, every failure here shows a toast, using the fixed
                    // fallback text when the response is null.
                    ToastUtil.showLong(response != null ? response.message : "签到失败,请稍后重试");
                }
            }
        });
    }


    /**
     * Colours the two numbers inside the formatted integral_task_tip_1 string. The first span
     * assumes signCount starts at index 6, and the second assumes signSum ends two characters
     * before the end of the string. Example: signCount "3", signSum "15" and a 20-character result
     * give spans [6,7) and [16,18). Both values must be non-null because their lengths are read.
     */
    private void showContinueSignCount(SignDayCountInfo.DataBean data) {
        String signCount = data.getContinueSignCount();
        String signSum = data.getContinueSignSum();
        SpannableString spannableString = new SpannableString(getString(R.string.integral_task_tip_1, signCount, signSum));
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.txtColor2F));
        int startIndex = 6;
        int endIndex = startIndex + signCount.length();
        spannableString.setSpan(foregroundColorSpan, startIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(getResources().getColor(R.color.txtColor2F));
        endIndex = spannableString.length() - 2;
        startIndex = endIndex - signSum.length();
        spannableString.setSpan(foregroundColorSpan1, startIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mTvSignData.setText(spannableString);
    }
}
