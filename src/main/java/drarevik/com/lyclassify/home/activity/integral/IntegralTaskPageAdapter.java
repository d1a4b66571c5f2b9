/*
 * Serves a fixed list of fragments as pager pages, reports zero pages when the list is null, and
 * remembers the last position it was asked to build.
 */
package drarevik.com.lyclassify.home.activity.integral;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class IntegralTaskPageAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragments;
    private int currentPosition;

    public IntegralTaskPageAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // This records the last position the pager asked to build, which may be a neighbouring
        // page rather than the one on screen.
        currentPosition = position;
        return fragments.get(position);
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }
}
