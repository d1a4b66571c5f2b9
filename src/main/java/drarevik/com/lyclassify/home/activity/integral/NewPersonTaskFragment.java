/*
 * Shows the new-user tasks as two buttons and marks them done from a mission list the host passes
 * to setMissions. The list is kept in a Bundle so onResume can apply it again. The first-bind
 * button opens OwnerBinderActivity, while the register-account button has no click handler.
 */
package drarevik.com.lyclassify.home.activity.integral;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import drarevik.com.lyclassify.R;
import drarevik.com.lyclassify.base.Base2Fragment;
import drarevik.com.lyclassify.home.activity.ownerinfo.OwnerBinderActivity;
import drarevik.com.lyclassify.home.bean.ownerinfo.IntegralTaskStatuInfo;

public class NewPersonTaskFragment extends Base2Fragment {

    @Bind(R.id.btn_register_account)
    Button mBtnRegisterAccount;
    @Bind(R.id.btn_iv_classify_first_bind)
    Button mBtnIvClassifyFirstBind;

    private Bundle missionBundle;
    private List<IntegralTaskStatuInfo.DataBean.NewUserMissionsBean> missions;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_person_task;
    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.btn_iv_classify_first_bind)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_iv_classify_first_bind:
                Intent intent = new Intent(getContext(), OwnerBinderActivity.class);
                // requireNonNull throws if the fragment is detached, rather than passing a null
                // host to openActivity.
                openActivity(Objects.requireNonNull(getActivity()), intent);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (missionBundle != null) {
            // Reapplies the last list only after setMissions has run; a missing or empty list is
            // skipped.
            List<IntegralTaskStatuInfo.DataBean.NewUserMissionsBean> datas = missionBundle.getParcelableArrayList("every_day");
            if (datas != null && datas.size() > 0) {
                setMissions(datas);
            }
        }
    }

    /**
     * Type 7 drives mBtnRegisterAccount and type 8 drives mBtnIvClassifyFirstBind. A status of
     * exactly "1" sets the completed text, turns off clicks and shows the pressed state, but the
     * background is left unchanged. Other types are ignored, and the cast needs the list to be an
     * ArrayList.
     */
    public void setMissions(List<IntegralTaskStatuInfo.DataBean.NewUserMissionsBean> missions) {
        this.missions = missions;
        missionBundle = new Bundle();
        missionBundle.putParcelableArrayList("every_day", (ArrayList<? extends Parcelable>) missions);
        for (IntegralTaskStatuInfo.DataBean.NewUserMissionsBean mission : missions) {
            if (mission.getType() == 7) {
                // break leaves the whole loop, so while detached (here or for type 8) every later
                // entry is skipped too; onResume applies the saved list again.
                if (getContext() == null) break;
                if (mission.getMissionStatus().equals("1")) {
                    mBtnRegisterAccount.setText(getContext().getString(R.string.completed));
                    mBtnRegisterAccount.setClickable(false);
                    mBtnRegisterAccount.setPressed(true);
                }
            } else if (mission.getType() == 8) {
                if (getContext() == null) break;
                if (mission.getMissionStatus().equals("1")) {
                    mBtnIvClassifyFirstBind.setText(getContext().getString(R.string.completed));
                    mBtnIvClassifyFirstBind.setClickable(false);
                    mBtnIvClassifyFirstBind.setPressed(true);
                }
            }

        }
    }


}
