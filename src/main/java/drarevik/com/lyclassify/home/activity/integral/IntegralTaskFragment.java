/*
 * Shows a set of task buttons, runs the action behind each one, and greys out the tasks the host
 * reports as done. Clicks arrive in onViewClicked, which does one of four things: starts another
 * activity, calls signToday on the host IntegralTaskActivity, shares the app and reports the share
 * to the server, or returns a result and closes the host. The host pushes task states in through
 * setMissions or markEverydaySigned. setMissions keeps the list in a Bundle so onResume can apply
 * it again, and markButtonCompleted is the one place that changes a button's look.
 */
package drarevik.com.lyclassify.home.activity.integral;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.OnClick;

import com.blankj.utilcode.util.PermissionUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import drarevik.com.lyclassify.R;
import drarevik.com.lyclassify.base.Base2Fragment;
import drarevik.com.lyclassify.net.ApiUrls;
import drarevik.com.lyclassify.net.ApiClient;
import drarevik.com.lyclassify.net.callback.ResponseCallback2;
import drarevik.com.lyclassify.net.model.ApiResponse;
import drarevik.com.lyclassify.home.activity.EveryDayCheckingActivity;
import drarevik.com.lyclassify.home.activity.idlegood.IdleGoodHomeActivity;
import drarevik.com.lyclassify.home.activity.ownerinfo.OwnerBinderActivity;
import drarevik.com.lyclassify.home.bean.ownerinfo.IntegralTaskStatuInfo;
import drarevik.com.lyclassify.home.bean.ownerinfo.ShareScorceSassRequest;
import drarevik.com.lyclassify.home.dialog.ShareDialog;
import drarevik.com.lyclassify.utlis.CacheUtils;
import drarevik.com.lyclassify.utlis.ToastUtil;

public class IntegralTaskFragment extends Base2Fragment {

    @Bind(R.id.btn_register_account)
    Button mBtnRegisterAccount;
    @Bind(R.id.btn_iv_classify_first_bind)
    Button mBtnIvClassifyFirstBind;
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

    /**
     * Holds the last list given to setMissions under the key every_day. onResume reads it back so
     * the completed states are applied again when the fragment returns to the foreground.
     */
    private Bundle missionBundle;
    private List<IntegralTaskStatuInfo.DataBean.MissionsBaseBean> missions;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_integral_task;
    }

    @Override
    protected void initData() {

    }

    /**
     * Only the seven ids listed here reach this handler; btn_register_account is not among them.
     */
    @OnClick({R.id.btn_answer, R.id.btn_bag, R.id.btn_classify_share,
            R.id.btn_everyday_signed, R.id.btn_idle, R.id.btn_game, R.id.btn_iv_classify_first_bind})
    public void onViewClicked(View view) {
        // resultIntent carries a result back only for the answer task; intent is used for the
        // screens this fragment opens.
        Intent resultIntent = new Intent();
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.btn_iv_classify_first_bind:
                intent.setClass(getContext(), OwnerBinderActivity.class);
                // requireNonNull fails fast with a NullPointerException if the fragment is
                // detached, rather than passing a null host to openActivity.
                openActivity(Objects.requireNonNull(getActivity()), intent);
                break;
            case R.id.btn_everyday_signed:
                ((IntegralTaskActivity) getActivity()).signToday();
                break;
            case R.id.btn_classify_share:
                // Sharing and the score report run only while storage read permission is held. If
                // it is already granted they run directly; otherwise they run from the permission
                // callback. On denial neither runs and a short toast is shown instead.
                if (PermissionUtils.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    shareApp();
                    submitShareScore();
                } else {
                    PermissionUtils.permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                            .callback(new PermissionUtils.FullCallback() {
                                @Override
                                public void onGranted(List<String> granted) {
                                    shareApp();
                                    submitShareScore();
                                }

                                @Override
                                public void onDenied(List<String> deniedForever, List<String> denied) {
                                    ToastUtil.showShort("手机内存读写权限未打开");
                                }
                            })
                            .request();
                }
                break;
            case R.id.btn_idle:
                intent.setClass(getContext(), IdleGoodHomeActivity.class);
                openActivity(getActivity(), intent);
                break;
            case R.id.btn_answer:
                resultIntent.putExtra("methodName", "分类答题");
                // Result code 49 with the methodName extra goes back to whichever activity started
                // the host. The host is then closed so that caller regains control.
                getActivity().setResult(49, resultIntent);
                closeActivity(getActivity());
                break;
            case R.id.btn_game:
                intent.setClass(getContext(), SassClassifyGameRuleActivity.class);
                openActivity(getActivity(), intent);
                break;
            case R.id.btn_bag:
                intent = new Intent(getContext(), EveryDayCheckingActivity.class);
                openActivity(getActivity(), intent);
                break;
        }
    }


    /**
     * Opens the share dialog with fixed text, passing the title string as both of the first two
     * text arguments.
     */
    private void shareApp() {
        String title = "分享分好啦--开启你的绿色环保之旅！";
        String description = "快来下载分好啦APP吧！垃圾分类赚积分，分类互动又好玩。分类一步到位，守护环境由你先行。";
        String url = "http://share.example/app/appPage.html";
        ShareDialog.getInstance().show(getActivity(), title, title, description, url, "");
    }

    /**
     * Reports a share to the server: the value cached under sjhm is put into a
     * ShareScorceSassRequest, serialised to JSON with Gson and posted to SHARE_SCORE. The response
     * callback is empty, so the screen never shows whether the report worked; button state changes
     * only through setMissions.
     */
    public void submitShareScore() {
        ShareScorceSassRequest bean = new ShareScorceSassRequest();
        String phone = CacheUtils.getString(getActivity(), "sjhm");
        bean.setSjhm(phone);
        Gson gson = new Gson();
        String json = gson.toJson(bean);
        ApiClient.postJson(getContext(), ApiUrls.SHARE_SCORE, json, new ResponseCallback2<ApiResponse>() {
            @Override
            public void onResponse(ApiResponse response, int id) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Nothing is reapplied until setMissions has run at least once, and a missing or empty
        // saved list is skipped.
        if (missionBundle != null) {
            List<IntegralTaskStatuInfo.DataBean.MissionsBaseBean> datas = missionBundle.getParcelableArrayList("every_day");
            if (datas != null && datas.size() > 0) {
                setMissions(datas);
            }
        }
    }

    /**
     * Each call replaces the saved Bundle, so only the latest list is reapplied on resume. The
     * cast needs datas to really be an ArrayList of Parcelable beans; any other List type throws
     * ClassCastException here.
     */
    public <T extends IntegralTaskStatuInfo.DataBean.MissionsBaseBean> void setMissions(List<T> datas) {
        missionBundle = new Bundle();
        missionBundle.putParcelableArrayList("every_day", (ArrayList<? extends Parcelable>) datas);
        markCompletedButtons(datas);
    }

    // 标记已完成的任务按钮
    private <T extends IntegralTaskStatuInfo.DataBean.MissionsBaseBean> void markCompletedButtons(List<T> datas) {
        // Maps each entry's type to one button: 1 mBtnEverydaySigned, 2 mBtnClassifyShare, 3
        // mBtnIdle, 4 mBtnAnswer, 5 mBtnGame, 6 mBtnBag, 7 mBtnRegisterAccount, 8
        // mBtnIvClassifyFirstBind. Only a status of exactly "1" marks a button, and a null status
        // throws. Other statuses and types outside 1 to 8 change nothing, and buttons are never
        // un-marked. Example: an entry with type 2 and status "1" greys out mBtnClassifyShare.
        for (int i = 0; i < datas.size(); i++) {
            switch (datas.get(i).getType()) {
                case 1:
                    if (datas.get(i).getMissionStatus().equals("1")) {
                        markButtonCompleted(mBtnEverydaySigned);
                    }
                    break;
                case 2:
                    if (datas.get(i).getMissionStatus().equals("1")) {
                        markButtonCompleted(mBtnClassifyShare);
                    }
                    break;
                case 3:
                    if (datas.get(i).getMissionStatus().equals("1")) {
                        markButtonCompleted(mBtnIdle);
                    }
                    break;
                case 4:
                    if (datas.get(i).getMissionStatus().equals("1")) {
                        markButtonCompleted(mBtnAnswer);
                    }
                    break;
                case 5:
                    if (datas.get(i).getMissionStatus().equals("1")) {
                        markButtonCompleted(mBtnGame);
                    }
                    break;
                case 6:
                    if (datas.get(i).getMissionStatus().equals("1")) {
                        markButtonCompleted(mBtnBag);
                    }
                    break;
                case 7:
                    if (datas.get(i).getMissionStatus().equals("1")) {
                        markButtonCompleted(mBtnRegisterAccount);
                    }
                    break;
                case 8:
                    if (datas.get(i).getMissionStatus().equals("1")) {
                        markButtonCompleted(mBtnIvClassifyFirstBind);
                    }
                    break;
            }
        }
    }

    // 标记已完成的每日签到
    public void markEverydaySigned() {
        // Lets the host grey out the sign-in button directly, without passing a whole mission
        // list.
        markButtonCompleted(mBtnEverydaySigned);
    }

    private void markButtonCompleted(Button btn) {
        // Button fields are null before bind and after unbind, so a call at those times does
        // nothing instead of crashing.
        if (btn != null) {
            // setClickable(false) stops taps from reaching onViewClicked. The pressed drawable and
            // setPressed(true) make the button look held down, and the text switches to the
            // completed string.
            btn.setClickable(false);
            btn.setBackground(getContext().getDrawable(R.drawable.sass_complete_btn_pressed));
            btn.setPressed(true);
            btn.setText(getContext().getString(R.string.completed));

        }
    }

}
