package drarevik.com.lyclassify.home.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import drarevik.com.lyclassify.R;
import drarevik.com.lyclassify.constant.Constants;
import drarevik.com.lyclassify.home.bean.QuestionListBean;
import drarevik.com.lyclassify.home.fragment.AnswerFragment;
import drarevik.com.lyclassify.net.ApiClient;
import drarevik.com.lyclassify.net.ApiUrls;
import drarevik.com.lyclassify.net.callback.ResponseCallback2;
import drarevik.com.lyclassify.utlis.CacheUtils;
import drarevik.com.lyclassify.utlis.StringUtils;
import drarevik.com.lyclassify.utlis.ToastUtil;

/**
 * The quiz: loads the signed-in user's questions, then shows one AnswerFragment page a question,
 * one after the other. Keeps the credits won so far and whether the shown page was answered.
 */
public class ClassifyAnswerActivity extends FragmentActivity {
    private List<QuestionListBean.DataBean> questions;
    private boolean answered;
    private int score;
    private int currentIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classify_answer);
        Map<String, String> map = new HashMap<>();
        map.put("systemType", "getQuestionList");
        map.put("greenUserId", getGreenUserId());
        ApiClient.postJson(this, ApiUrls.QUESTION_LIST_URL, StringUtils.formatMap(map), new ResponseCallback2<QuestionListBean>() {
            @Override
            public void onResponse(QuestionListBean response, int id) {
                if (response.getCode() == 1) {
                    questions = response.getData();
                } else {
                    ToastUtil.showShort(response.getMsg());
                }
            }

            @Override
            public void onAfter(int id) {
                // without questions the page shows no answer buttons
                if (!isFinishing()) {
                    showQuestion(0);
                }
            }
        });
    }

    private void showQuestion(int index) {
        AnswerFragment page = new AnswerFragment();
        page.setPageIndex(index);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_answer, page).commitAllowingStateLoss();
    }

    public List<QuestionListBean.DataBean> getQuestions() {
        return questions;
    }

    public boolean isAnswered() {
        return answered;
    }

    public void setAnswered(boolean answered) {
        this.answered = answered;
    }

    public int getScore() {
        return score;
    }

    public void addScore(int integralCredits) {
        score += integralCredits;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public String getGreenUserId() {
        return CacheUtils.getString(this, Constants.ACCOUNT_ID);
    }

    public void showNextQuestion() {
        showQuestion(currentIndex + 1);
    }

    public void finishAnswer() {
        finish();
    }
}
