/*
 * Shows one citizen's point changes for a chosen month or day range: the increase and decrease
 * sums and a list of entries. The citizen comes from the serializable listData argument at the
 * current index. refreshData picks that citizen and calls requestData, which posts a JSON request
 * through OkhttpUtilis and passes a successful reply to showData. The date button opens
 * DateActivity with the current period, and its result switches between month mode and day-range
 * mode before requesting again. Month mode has a non-empty yearMonth and empty start and end
 * times; day mode is the reverse.
 */
package drarevik.com.lyclassify.home.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import drarevik.com.lyclassify.R;
import drarevik.com.lyclassify.base.BaseFragment;
import drarevik.com.lyclassify.net.ApiUrls;
import drarevik.com.lyclassify.home.activity.DateActivity;
import drarevik.com.lyclassify.home.bean.EcoPointBean;
import drarevik.com.lyclassify.home.bean.IntegralAetailBean;
import drarevik.com.lyclassify.home.bean.IntegralAetailJson;
import drarevik.com.lyclassify.mine.adapter.IntCurrDetailAdapter;
import drarevik.com.lyclassify.utlis.OkhttpUtilis;
import drarevik.com.lyclassify.utlis.SimpleDataUtlis;
import drarevik.com.lyclassify.utlis.ToastUtil;

public class EcoPointIntCurrencyFragment extends BaseFragment {
    private TextView dateText;
    private ImageView dateButton;
    private RecyclerView recyclerView;
    private TextView increaseText;
    private TextView decreaseText;
    private IntCurrDetailAdapter adapter;
    private IntegralAetailBean.DataBean dataBean;
    /**
     * Starting with empty start and end times and a yearMonth from SimpleDataUtlis.getYM() puts
     * the first request in month mode.
     */
    private String startTime = "", endTime = "", yearMonth = SimpleDataUtlis.getYM();
    private String citizenId;
    /**
     * index selects which entry of listData supplies citizenId; selectPosition changes it.
     */
    private int index = 0;
    @Override
    public View onCreateView() {
        View view = View.inflate(context, R.layout.curr_detail_fragment, null);
        dateText = (TextView) view.findViewById(R.id.this_dateTv);
        dateButton = (ImageView) view.findViewById(R.id.this_month_date);
        increaseText = (TextView) view.findViewById(R.id.increaseSum);
        decreaseText = (TextView) view.findViewById(R.id.decreaseSum);
        recyclerView = (RecyclerView) view.findViewById(R.id.curr_detail_rcy);
        dateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, DateActivity.class);
                intent.putExtra("startTime", startTime);
                intent.putExtra("endTime", endTime);
                intent.putExtra("month", yearMonth);
                // Request code 0x04 is matched in onActivityResult, which acts on it only when the
                // result code is 0x05.
                startActivityForResult(intent, 0x04);
                ((Activity) context).overridePendingTransition(R.anim.slide_rigth_in, R.anim.slide_left_out);
            }
        });
        return view;
    }

    @Override
    protected void initData() {
        adapter = new IntCurrDetailAdapter(context);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        refreshData();
    }

    private void refreshData() {
        //设置时间
        if (dateText != null) {
            // An empty yearMonth means day-range mode, so the label reads "start 至 end"; otherwise
            // it shows the month.
            dateText.setText(yearMonth.isEmpty() ? startTime + " 至 " + endTime : yearMonth);
        }
        // The arguments must contain listData. If the list is absent or empty, the method returns
        // before any request is made, and the label keeps the text just set.
        ArrayList<EcoPointBean.DataBean> listData = (ArrayList<EcoPointBean.DataBean>) getArguments().getSerializable("listData");
        if (listData!=null &&listData.size()>0){
            // index must be below the list's size; only an absent or empty list is checked.
            citizenId = listData.get(index).getCitizenId();
        }else {
            return;
        }
        //请求数据
        requestData();
    }
    /**
     * Switches to another citizen in listData and reloads with the current period.
     */
    public void selectPosition(int index){
        this.index = index;
        refreshData();
    }
    private void requestData() {
        //请求数据
        IntegralAetailJson request = new IntegralAetailJson();
        request.setSystemType("getScoreChangeList");
        request.setCitizenId(citizenId);
        request.setYearMonth(yearMonth);
        request.setDayBegin(startTime);
        request.setDayEnd(endTime);
        final Gson gson = new Gson();
        String json = gson.toJson(request);
        OkhttpUtilis okhttpUtilis = new OkhttpUtilis();
        okhttpUtilis.getOkhttp(ApiUrls.SCORE_CHANGE_LIST_URL, context, json);
        okhttpUtilis.setResponse(new OkhttpUtilis.ResponseListner() {
            @Override
            public void onOkhttpResponse(String response, int id) {
                Log.e("df", "onOkhttpResponse: " + response);
                try {
                    IntegralAetailBean bean = gson.fromJson(response, IntegralAetailBean.class);
                    // A code of 1 means success. A success with null data changes nothing on
                    // screen, and any other code shows the reply's msg as a toast.
                    if (bean.getCode() == 1) {
                        IntegralAetailBean.DataBean data = bean.getData();
                        if (data != null) {
                            showData(data);
                        }
                    } else {
                        Toast.makeText(context, bean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    ToastUtil.showShort("服务器数据异常");
                    e.printStackTrace();
                }
            }
        });
    }

    private void showData(IntegralAetailBean.DataBean bean) {
        String currIncrease = bean.getIncreaseSum();
        String currDecrease = bean.getDecreaseSum();
        // The null checks skip the sum labels when the views were never set up.
        if (increaseText != null && decreaseText != null) {
            increaseText.setText(currIncrease);
            decreaseText.setText(currDecrease);
        }
        List<IntegralAetailBean.DataBean.ListBean> list = bean.getList();
        // An empty or missing list empties the adapter, so no entries of another citizen or period
        // stay beside the new sums.
        if (adapter!= null) {
            adapter.setData(list);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //通过回调的日期重新进行数据请求
        super.onActivityResult(requestCode, resultCode, data);
        // Only the DateActivity request with result 0x05 causes a reload; other codes are ignored.
        // In that case data must carry flag. A flag other than month or day still reloads, with
        // the period unchanged.
        if (requestCode == 0x04 && resultCode == 0x05) {
            if (data.getStringExtra("flag").equals("month")) {
                // Clearing the day range keeps the modes exclusive, so the request carries only
                // the month.
                startTime = "";
                endTime = "";
                yearMonth = data.getStringExtra("month");
                Log.e("df", "month: " + yearMonth);
                dateText.setText(yearMonth);
            } else if (data.getStringExtra("flag").equals("day")) {
                // Emptying yearMonth switches to day mode; refreshData's label check shows the
                // range on its next call.
                yearMonth = "";
                startTime = data.getStringExtra("startTime");
                endTime = data.getStringExtra("endTime");
                Log.e("df", "startTime: " + startTime + ";endTime" + endTime);
                dateText.setText(startTime + " 至 " + endTime);
            }
            // Reloads for the current citizenId directly, without reading listData again as
            // refreshData does.
            requestData();
        }
    }

}
