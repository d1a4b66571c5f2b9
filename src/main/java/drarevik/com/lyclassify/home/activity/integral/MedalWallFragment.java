/*
 * Shows the fragment_medal_wall layout through Base2Fragment and loads no data of its own.
 */
package drarevik.com.lyclassify.home.activity.integral;

import drarevik.com.lyclassify.R;
import drarevik.com.lyclassify.base.Base2Fragment;

public class MedalWallFragment extends Base2Fragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_medal_wall;
    }

    @Override
    protected void initData() {

    }
}
