/*
 * Shows one of two pages in a single container: an explanation page for a chosen garbage category,
 * or search results for typed text. Startup reads the category from the intent, shows the category
 * page and highlights that tab. The query button clears the tab highlight, switches to the search
 * page and starts the search 100 ms later. A category tab hides the keyboard, highlights the tab,
 * switches to the category page and asks it to show that category. showPage and switchFragment
 * share currentFragment, which tracks the visible page so that each switch hides the right one.
 */
package drarevik.com.lyclassify.home.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.blankj.utilcode.util.StringUtils;

import drarevik.com.lyclassify.R;
import drarevik.com.lyclassify.base.SimpleBaseActivity;
import drarevik.com.lyclassify.home.fragment.ClassifyCommonTypeFragment;
import drarevik.com.lyclassify.home.fragment.ClassifySearchResultFragment;

/**
 * 垃圾搜索/分类结果展示
 *
 */
public class ClassifyQueryAndResultActivity extends SimpleBaseActivity {

    /**
     * Page ids accepted by showPage; any other value makes it do nothing.
     */
    public static final int PAGE_SEARCH = 0;
    public static final int PAGE_TYPE = 1;
    /**
     * Category codes are strings. They are passed to showExplain and to selectGarbageType, where
     * TYPE_NONE matches no case and so leaves every tab unselected.
     */
    public static final String TYPE_RECYCLEABLE = "0";
    public static final String TYPE_HAZARDOUS = "1";
    public static final String TYPE_KITCHEN = "2";
    public static final String TYPE_OTHER = "3";
    public static final String TYPE_NONE = "none";
    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.et_input)
    EditText mEtInput;
    @Bind(R.id.tv_garbage_kitchen)
    TextView mTvTypeKitchen;
     @Bind(R.id.tv_garbage_other)
    TextView mTvTypeOther;
    @Bind(R.id.tv_garbage_reacycleable)
    TextView mTvTypeRecycleable;
    @Bind(R.id.tv_garbage_hazardous)
    TextView mTvTypeHazardous;
    ClassifySearchResultFragment searchResultFragment;
    ClassifyCommonTypeFragment commonTypeFragment;
    FragmentManager fragmentManager;
    /**
     * The page now visible. It is null before the first switch unless a search page was restored.
     */
    private Fragment currentFragment;
    String garbageType;




    @Override
    protected int getLayoutId() {
        return R.layout.activity_classify_query_result;
    }

    @SuppressLint("NewApi")
    @Override
    protected void init() {

        initFragments();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 隐藏键盘
        hideKeyboard();
    }

    /**
     * 初始化fragment
     */
    private void initFragments() {
        // 获取点击的类型
        garbageType = getIntent().getStringExtra("type");
        // isEmpty covers both a missing extra (null) and an empty string, so either falls back to
        // the kitchen category.
        if (TextUtils.isEmpty(garbageType)){
            // 默认厨余垃圾
            garbageType = TYPE_KITCHEN;
        }
        fragmentManager = getSupportFragmentManager();
        // A recreated screen reuses the pages it restored (added under their class names) instead
        // of adding new ones over them; a restored search page is hidden by the switch below.
        commonTypeFragment = (ClassifyCommonTypeFragment) fragmentManager.findFragmentByTag(ClassifyCommonTypeFragment.class.getName());
        searchResultFragment = (ClassifySearchResultFragment) fragmentManager.findFragmentByTag(ClassifySearchResultFragment.class.getName());
        // Trace on a fresh start: both lookups give null, so currentFragment is null and
        // showPage(PAGE_TYPE) goes through switchFragment(null, commonTypeFragment), which only
        // adds the category page.
        currentFragment = searchResultFragment;
        if (commonTypeFragment == null) {
            // garbageType reaches the category page through newInstance only when the page is
            // created here.
            commonTypeFragment = ClassifyCommonTypeFragment.newInstance(garbageType);
        }
        if (searchResultFragment == null) {
            searchResultFragment = ClassifySearchResultFragment.newInstance();
        }
        // 更新页面
        showPage(PAGE_TYPE);
        // The tab highlight uses the same category that the page was built for.
        selectGarbageType(garbageType);
    }



    @OnClick({R.id.iv_back, R.id.btn_query, R.id.tv_garbage_hazardous, R.id.tv_garbage_kitchen, R.id.tv_garbage_other, R.id.tv_garbage_reacycleable})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_query:
                // 查询条件
                String content = mEtInput.getText().toString().trim();
                // The input is trimmed first, so text made only of spaces becomes empty and is
                // rejected with the toast.
                if (StringUtils.isEmpty(content)) {
                    Toast.makeText(ClassifyQueryAndResultActivity.this, "查询数据不能为空！", Toast.LENGTH_LONG).show();
                } else {
                    // 更新垃圾分类按钮条件
                    selectGarbageType(TYPE_NONE);
                    // 显示搜索结果
                    showPage(PAGE_SEARCH);
                    // 开始查询数据
                    // 延迟搜索，搜索页面不一定已经初始化完毕
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Passes the EditText itself, not the trimmed content checked above.
                            // The fragment gets the field as it stands when this runs, 100 ms
                            // after the click.
                            searchResultFragment.search(mEtInput);
                        }
                    }, 100);
                }
                break;
            case R.id.iv_back:
                // Closes the screen; the pending delayed search, if any, is not cancelled here.
                finish();
                break;

            case R.id.tv_garbage_hazardous:
                // All four tab cases follow the same order: hide the keyboard, highlight the tab,
                // switch to the category page, then have it show that category.
                hideKeyboard();
                // 更新垃圾分类按钮状态
                selectGarbageType(TYPE_HAZARDOUS);
                // 显示列表
                showPage(PAGE_TYPE);
                // 更新数据
                commonTypeFragment.showExplain(TYPE_HAZARDOUS);
                break;
            case R.id.tv_garbage_kitchen:
                hideKeyboard();
                //更新垃圾分类按钮状态
                selectGarbageType(TYPE_KITCHEN);
                // 显示列表
                showPage(PAGE_TYPE);
                // 更新垃圾类型
                commonTypeFragment.showExplain(TYPE_KITCHEN);
                break;
            case R.id.tv_garbage_other:
                hideKeyboard();
                //更新垃圾分类按钮状态
                selectGarbageType(TYPE_OTHER);
                // 显示列表
                showPage(PAGE_TYPE);
                // 更新数据
                commonTypeFragment.showExplain(TYPE_OTHER);
                break;
            case R.id.tv_garbage_reacycleable:
                hideKeyboard();
                //更新垃圾分类按钮状态
                selectGarbageType(TYPE_RECYCLEABLE);
                // 显示列表
                showPage(PAGE_TYPE);
                // 更新数据
                commonTypeFragment.showExplain(TYPE_RECYCLEABLE);
                break;

        }
    }

    /**
     * 隐藏输入法键盘
     */
    private void hideKeyboard(){
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding is skipped when the input method reports itself inactive.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(mEtInput.getWindowToken(), 0);

        }
    }

    /**
     * 切换页面
     */
    private void showPage(int page) {
        // Only the target changes between cases; switchFragment works out what to hide from
        // currentFragment.
        switch (page) {
            case PAGE_SEARCH:
                //切换到查询页面
                switchFragment(currentFragment, searchResultFragment);
                break;
            case PAGE_TYPE:
                //切换到分类页面
                switchFragment(currentFragment, commonTypeFragment);
                break;
        }
    }

    /**
     * 切换fragment
     */
    private void switchFragment(Fragment from, Fragment to) {
        // Switching to the fragment already shown does nothing. currentFragment starts null (or the
        // restored search page), so the first call only adds (or shows).
        if (from != to) {

            // currentFragment is set before the transaction is built, so it names the new page
            // even if the commit is lost.
            currentFragment = to;
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // A page not yet added is added under its class name as the tag. That is the tag
            // initFragments looks up to reuse pages after the screen is recreated.
            if (!to.isAdded()) {
                //没被加载
                if (from != null) {
                    transaction.hide(from);
                }
                if (to != null) {
                    // commitAllowingStateLoss does not throw if state was already saved, but then
                    // the switch can be lost when the screen is restored.
                    transaction.add(R.id.fragment_content, to, to.getClass().getName()).commitAllowingStateLoss();
                }
            } else {
                if (from != null) {
                    transaction.hide(from);
                }
                if (to != null) {
                    transaction.show(to).commitAllowingStateLoss();
                }
            }
        }
    }

    /**
     * 更新垃圾分类按钮的显示状态
     */
    public void selectGarbageType(String type) {
        // 取消所有的选择状态
        mTvTypeKitchen.setSelected(false);
        // Clearing all four tabs first means at most one tab is ever selected after this call.
        mTvTypeOther.setSelected(false);
        mTvTypeRecycleable.setSelected(false);
        mTvTypeHazardous.setSelected(false);
        // 选择新的状态
        switch (type) {
            // A String switch compares with equals, and a null type throws a NullPointerException
            // before any case runs. An unmatched value such as TYPE_NONE leaves every tab cleared.
            case TYPE_KITCHEN:
                mTvTypeKitchen.setSelected(true);
                break;
            case TYPE_OTHER:
                mTvTypeOther.setSelected(true);
                break;
            case TYPE_RECYCLEABLE:
                mTvTypeRecycleable.setSelected(true);
                break;
            case TYPE_HAZARDOUS:
                mTvTypeHazardous.setSelected(true);
                break;
        }
    }

}
