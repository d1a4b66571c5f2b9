/*
 * Shows the daily task buttons and marks the ones a mission list reports as done. applyMissions
 * receives the list, keeps a copy in a Bundle and greys out finished buttons. onResume replays
 * that Bundle, so the marks are redrawn whenever the fragment resumes. Clicks reach onViewClicked
 * through the ViewBinder, and each click does one of four things: opens another screen, returns a
 * result to the caller of the host activity, opens the share dialog and reports the share, or asks
 * the host IntegralTaskActivity to run signToday.
 */
package drarevik.com.lyclassify.home.activity.integral;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import drarevik.com.lyclassify.R;
import drarevik.com.lyclassify.base.Base2Fragment;
import drarevik.com.lyclassify.net.ApiClient;
import drarevik.com.lyclassify.net.ApiUrls;
import drarevik.com.lyclassify.net.model.ApiResponse;
import drarevik.com.lyclassify.net.callback.ResponseCallback2;
import drarevik.com.lyclassify.home.activity.EveryDayCheckingActivity;
import drarevik.com.lyclassify.home.activity.idlegood.IdleGoodHomeActivity;
import drarevik.com.lyclassify.home.bean.ownerinfo.IntegralTaskStatuInfo;
import drarevik.com.lyclassify.home.bean.ownerinfo.ShareScorceSassRequest;
import drarevik.com.lyclassify.home.dialog.ShareDialog;
import drarevik.com.lyclassify.utlis.CacheUtils;

public class EveryDayTaskFragment extends Base2Fragment {


    @Bind(R.id.btn_everyday_signed)
    Button mBtnEverydaySigned;
    @Bind(R.id.btn_classify_share)
    Button mBtnClassifyShare;
    @Bind(R.id.btn_idle)
    Button mBtnIdle;
    @Bind(R.id.btn_answer)
    Button mBtnAnswer;
    @Bind(R.id.btn_game)
    Button mBtnGame;
    @Bind(R.id.btn_bag)
    Button mBtnBag;


    private List<IntegralTaskStatuInfo.DataBean.EveryDayMissionsBean> missions;
    /**
     * Null until applyMissions first runs, so onResume does nothing before any missions are known.
     * Afterwards it holds the most recent list under the key every_day.
     */
    private Bundle missionBundle;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_every_day_task;
    }

    @Override
    protected void initViews() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The stored list is reapplied on each resume. A missing or empty list is skipped because
        // there would be nothing to mark.
        if (missionBundle != null) {
            List<IntegralTaskStatuInfo.DataBean.EveryDayMissionsBean> datas = missionBundle.getParcelableArrayList("every_day");
            if (datas != null && datas.size() > 0) {
                applyMissions(datas);
            }
        }
    }

    @OnClick({R.id.btn_answer, R.id.btn_everyday_signed, R.id.btn_classify_share, R.id.btn_idle, R.id.btn_game, R.id.btn_bag})
    public void onViewClicked(View view) {
        Intent resultIntent = new Intent();
        switch (view.getId()) {
            case R.id.btn_answer:
                String methodName = "分类答题";
                resultIntent.putExtra("methodName",methodName);
                // Result code 49 and the methodName extra go back to whatever started the host
                // activity for a result. The host is then closed, so that caller decides what
                // happens next.
                getActivity().setResult(49,resultIntent);
                closeActivity(getActivity());
                break;
            // The cast to IntegralTaskActivity means this fragment must be attached to that
            // activity; any other host throws ClassCastException here.
            case R.id.btn_everyday_signed:
                ((IntegralTaskActivity) getActivity()).signToday();
                break;
            case R.id.btn_classify_share:
                // The share report is posted right after the dialog opens, without waiting for the
                // user to finish sharing.
                showShareDialog();
                reportShareScore();
                break;
            case R.id.btn_idle://闲置物品
                Intent intent = new Intent(getContext(), IdleGoodHomeActivity.class);
                openActivity(getActivity(), intent);
                break;

            case R.id.btn_game:
                Intent sassClassifyGameRuleIntent = new Intent(getContext(), SassClassifyGameRuleActivity.class);
                openActivity(getActivity(), sassClassifyGameRuleIntent);
                break;
            case R.id.btn_bag:
                Intent intentBag = new Intent(getContext(), EveryDayCheckingActivity.class);
                openActivity(getActivity(), intentBag);
                break;
        }
    }



    private void showShareDialog() {
        String title = "分享分好啦--开启你的绿色环保之旅！";
        String description = "快来下载分好啦APP吧！垃圾分类赚积分，分类互动又好玩。分类一步到位，守护环境由你先行。";
        String url = "http://share.example/app/appPage.html";
        String imgUrl = "";
        ShareDialog.getInstance().show(getActivity(), title, title, description, url, imgUrl);

    }

    /**
     * Serializes the phone number cached under key sjhm into a JSON body and posts it to the
     * share-score endpoint. No part of the reply reaches the UI.
     */
    public void reportShareScore() {
        ShareScorceSassRequest bean = new ShareScorceSassRequest();
        String phone = CacheUtils.getString(getActivity(), "sjhm");
        bean.setSjhm(phone);

        Gson gson = new Gson();
        String json = gson.toJson(bean);

        ApiClient.postJson(getContext(), ApiUrls.SHARE_SCORE, json, new ResponseCallback2<ApiResponse>() {
            @Override
            public void onResponse(ApiResponse response, int id) {
                handleResponse(response, id);
            }

            public void handleResponse(ApiResponse response, int id) {
                // 上报结果不作处理
            }
        });
    }


    /**
     * datas must be an ArrayList at runtime, or the cast below throws. The list is stored before
     * marking so that a later onResume can repeat the marks. The buttons must already be bound
     * when this is called.
     */
    public void applyMissions(List<IntegralTaskStatuInfo.DataBean.EveryDayMissionsBean> datas) {
        missionBundle = new Bundle();
        missionBundle.putParcelableArrayList("every_day", (ArrayList<? extends Parcelable>) datas);
        markCompletedMissions(datas);
    }

    /**
     * Maps each mission type to one button: 1 mBtnEverydaySigned, 2 mBtnClassifyShare, 3 mBtnIdle,
     * 4 mBtnAnswer, 5 mBtnGame, 6 mBtnBag. Other types are ignored, and only a missionStatus of
     * "1" marks the button. The status must be non-null because equals is called on it. Example:
     * [{type 2, "1"}, {type 4, "0"}] marks only mBtnClassifyShare.
     */
    private void markCompletedMissions(List<IntegralTaskStatuInfo.DataBean.EveryDayMissionsBean> datas) {
        for (int i = 0; i < datas.size(); i++) {
            switch (datas.get(i).getType()) {
                case 1://签到
                    if (datas.get(i).getMissionStatus().equals("1")) {
                        markCompleted(mBtnEverydaySigned);
                    }
                    break;
                case 2://分享
                    if (datas.get(i).getMissionStatus().equals("1")) {
                        markCompleted(mBtnClassifyShare);
                    }
                    break;
                case 3://闲置物品
                    if (datas.get(i).getMissionStatus().equals("1")) {
                        markCompleted(mBtnIdle);
                    }
                    break;
                case 4://分类答题
                    if (datas.get(i).getMissionStatus().equals("1")) {
                        markCompleted(mBtnAnswer);
                    }
                    break;
                case 5:
                    if (datas.get(i).getMissionStatus().equals("1")) {
                        markCompleted(mBtnGame);
                    }
                    break;
                case 6:
                    if (datas.get(i).getMissionStatus().equals("1")) {
                        markCompleted(mBtnBag);
                    }
                    break;
            }
        }
    }

    /**
     * Marks the sign button directly, without touching missionBundle.
     */
    public void markSignedCompleted() {
        markCompleted(mBtnEverydaySigned);
    }

    /**
     * Gives a button its finished look: clicks disabled, the completed background, a forced
     * pressed state and the completed label. The fragment must be attached because resources are
     * read through getContext(). Nothing here reverses the change, so a marked button stays marked
     * until its view is recreated.
     */
    private void markCompleted(Button btn) {
        btn.setClickable(false);
        btn.setBackground(getContext().getDrawable(R.drawable.sass_complete_btn_pressed));
        btn.setPressed(true);
        btn.setText(getContext().getString(R.string.completed));
    }
}
