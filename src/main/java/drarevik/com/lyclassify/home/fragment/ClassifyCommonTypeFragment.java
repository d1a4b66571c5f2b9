/*
 * Explains one waste category chosen by a type string. It shows that category's two pictures, a
 * title whose opening characters are colored, and a guide whose opening characters are bold.
 * newInstance stores the type in the arguments, onCreate reads it back, and Base2Fragment's
 * initData hook passes it to showExplain. Both clickable views close the host activity with a
 * result intent whose methodName extra is "scan" or "recycle".
 */
package drarevik.com.lyclassify.home.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import drarevik.com.lyclassify.R;
import drarevik.com.lyclassify.home.activity.ClassifyQueryAndResultActivity;
import drarevik.com.lyclassify.base.Base2Fragment;

public class ClassifyCommonTypeFragment extends Base2Fragment {


    @Bind(R.id.iv_explain_main)
    ImageView mIvExplainMain;
    @Bind(R.id.tv_explain_title)
    TextView mTvExplainTitle;
    @Bind(R.id.tv_explain_guide)
    TextView mTvExplainGuide;
    @Bind(R.id.iv_explain_classify)
    ImageView mIvExplainClassify;
    @Bind(R.id.ll_scan)
    LinearLayout mLlScan;
    @Bind(R.id.tv_recyclable)
    TextView mBtnRecyclable;

    /**
     * Category key taken from the arguments and compared with the ClassifyQueryAndResultActivity
     * TYPE_ constants.
     */
    String type;

    /**
     * The type goes into the arguments bundle rather than a field so it survives the fragment
     * being recreated, since onCreate reads it back from there.
     */
    public static ClassifyCommonTypeFragment newInstance(String type) {
        ClassifyCommonTypeFragment fragment = new ClassifyCommonTypeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type",type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Without arguments, type stays null, and the switch in showExplain needs a non-null
        // string.
        if (arguments != null) {
            type = arguments.getString("type");
        }
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_classify_query_result;
    }

    @Override
    protected void initData() {
        showExplain(type);
    }

    @OnClick({R.id.ll_scan, R.id.tv_recyclable})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_scan:
                Intent resultIntent = new Intent();
                resultIntent.putExtra("methodName","scan");
                // Both choices return the same result code, and the caller tells them apart by the
                // methodName extra. finish then hands the result back.
                getActivity().setResult(0x30,resultIntent);
                getActivity().finish();
                break;
            case R.id.tv_recyclable:
                Intent intent = new Intent();
                intent.putExtra("methodName","recycle");
                getActivity().setResult(0x30,intent);
                getActivity().finish();
                break;
        }
    }
    public void showExplain(String type) {
        // A type that matches none of the four constants changes nothing, leaving the layout's own
        // images and texts in place.
        switch (type) {
            case ClassifyQueryAndResultActivity.TYPE_RECYCLEABLE:
                mIvExplainMain.setImageDrawable(getResources().getDrawable(R.drawable.icon_classify_explain_recyclable));
                mIvExplainClassify.setImageDrawable(getResources().getDrawable(R.drawable.icon_classify_explain_recyclable_show));
                // The last two numbers are the range to color, so 0 to 4 colors the first four
                // characters of the title. Each end must fit the string's length, or setSpan
                // throws.
                SpannableString spannableRecycleable = createColoredTitle(R.string.explain_recycle, R.color.classify_result_recyclable, 0, 4);
                mTvExplainTitle.setText(spannableRecycleable);
                mTvExplainGuide.setText(createBoldTitle(R.string.explain_guide_recyclable));
                break;
            case ClassifyQueryAndResultActivity.TYPE_HAZARDOUS:
                mIvExplainMain.setImageDrawable(getResources().getDrawable(R.drawable.icon_classify_explain_hazardous_waste));
                mIvExplainClassify.setImageDrawable(getResources().getDrawable(R.drawable.icon_classify_explain_hazardous_waste_show));
                SpannableString spannableWaste = createColoredTitle(R.string.explain_hazardous_waste, R.color.classify_result_hazardous_waste, 0, 6);
                mTvExplainTitle.setText(spannableWaste);
                mTvExplainGuide.setText(createBoldTitle(R.string.explain_guide_hazardous_waste));
                break;
            case ClassifyQueryAndResultActivity.TYPE_KITCHEN:
                mIvExplainMain.setImageDrawable(getResources().getDrawable(R.drawable.icon_classify_explain_kitchen_garbage));
                mIvExplainClassify.setImageDrawable(getResources().getDrawable(R.drawable.icon_classify_explain_kitchen_garbage_show));
                SpannableString spannableKitchen = createColoredTitle(R.string.explain_kitchen_garbage, R.color.classify_result_kitchen_garbage, 0, 10);
                mTvExplainTitle.setText(spannableKitchen);
                mTvExplainGuide.setText(createBoldTitle(R.string.explain_guide_kitchen_garbage));
                break;
            case ClassifyQueryAndResultActivity.TYPE_OTHER:
                mIvExplainMain.setImageDrawable(getResources().getDrawable(R.drawable.icon_classify_explain_other));
                mIvExplainClassify.setImageDrawable(getResources().getDrawable(R.drawable.icon_classify_explain_other_show));
                SpannableString spannableOther = createColoredTitle(R.string.explain_others, R.color.classify_result_others, 0, 4);
                mTvExplainTitle.setText(spannableOther);
                mTvExplainGuide.setText(createBoldTitle(R.string.explain_guide_others));
                break;
        }
    }
    
    /**
     * Colors characters start through end-1 of the string resource. SPAN_INCLUSIVE_EXCLUSIVE makes
     * text inserted at start take the color, while text inserted at end does not.
     */
    private SpannableString createColoredTitle(int titleRes,int colorRes,int start,int end){
        SpannableString spannableTitle = new SpannableString(getText(titleRes));
        ForegroundColorSpan colorSpanTitle = new ForegroundColorSpan(getResources().getColor(colorRes));
        spannableTitle.setSpan(colorSpanTitle,start,end,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableTitle;
    }
    /**
     * Bolds the first four characters of the string resource, so the resource must be at least
     * four characters long.
     */
    private SpannableString createBoldTitle(int titleRes){
        SpannableString spannableGuide = new SpannableString(getText(titleRes));
        StyleSpan sspan = new StyleSpan(Typeface.BOLD);
        spannableGuide.setSpan(sspan,0,4,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableGuide;
    }

}
