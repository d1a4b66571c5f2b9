/*
 * Shows one yes/no question from the host ClassifyAnswerActivity's list, at the index given by
 * setPageIndex, and sends the user's answer to the server. onResume reads the list and the score
 * from the activity. onViewClicked locks both buttons and calls checkAnswer, which compares the
 * choice with the right answer and then calls submitAnswer. The server reply decides what follows:
 * before the last question a message to handler makes the activity move on, and on the last one a
 * confirm opens the final score dialog and then finishAnswer. The answered flag is shared with the
 * activity through isAnswered and setAnswered.
 */
package drarevik.com.lyclassify.home.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;

import java.util.List;

import drarevik.com.lyclassify.R;
import drarevik.com.lyclassify.net.ApiUrls;
import drarevik.com.lyclassify.home.activity.ClassifyAnswerActivity;
import drarevik.com.lyclassify.home.bean.QuestionListBean;
import drarevik.com.lyclassify.home.bean.SingleQuestionRequest;
import drarevik.com.lyclassify.home.bean.SingleQuestionResult;
import drarevik.com.lyclassify.home.dialog.CheckAnswerDialog;
import drarevik.com.lyclassify.home.dialog.SignScoreDialog;
import drarevik.com.lyclassify.utlis.CacheUtils;
import drarevik.com.lyclassify.utlis.OkhttpUtilis;
import drarevik.com.lyclassify.utlis.ToastUtil;

public class AnswerFragment extends Fragment {
    private static final String LOG_TAG = "ClassifyAnswerActivity";
    private static final int MSG_REFRESH = 100;

    @Bind(R.id.rl_container)
    RelativeLayout mRlContainer;
    @Bind(R.id.tv_current_score)
    TextView mTvCurrentScore;
    @Bind(R.id.tv_pager_num)
    TextView mTvPagerNum;
    @Bind(R.id.tv_question)
    TextView mTvQuestion;
    @Bind(R.id.tv_answer_result)
    TextView mTvAnswerResult;
    @Bind(R.id.btn_yes)
    Button mBtnYes;
    @Bind(R.id.btn_no)
    Button mBtnNo;
    @Bind(R.id.answer_pager_item_ll_content)
    LinearLayout mAnswerPagerItemLlContent;

    private Context context;
    ClassifyAnswerActivity activity;
    /**
     * Position of this page's question in the activity's list. It is set by setPageIndex and also
     * tells the reply whether this is the last question.
     */
    private int pageIndex = 0;
    private List<QuestionListBean.DataBean> questions;
    /**
     * This page's own answered flag. onResume compares it with the activity's shared flag.
     */
    private boolean wasAnswered;
    private int score;
    /**
     * "1" when the chosen answer matched and "0" otherwise, sent to the server as the answer
     * count.
     */
    private String answerCount;
    /**
     * Kept from checkAnswer so the reply callback knows which dialog to show.
     */
    private boolean correct;
    private int lastIndex;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_answer, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Copies the activity's shared answered flag into this page's flag when state is saved.
        if (activity != null) {
            wasAnswered = activity.isAnswered();
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onResume() {
        super.onResume();
        //取得题目列表,并显示当前页的问题
        activity = (ClassifyAnswerActivity) getActivity();
        questions = activity.getQuestions();
        // A missing or empty list hides both buttons and returns before any index is read, so
        // questions.get(pageIndex) never runs on an empty list.
        if (questions == null || questions.size() == 0) {
            mBtnYes.setVisibility(View.GONE);
            mBtnNo.setVisibility(View.GONE);
            return;
        } else {
            mBtnNo.setVisibility(View.VISIBLE);
            mBtnYes.setVisibility(View.VISIBLE);
        }
        context = getActivity();
        //本页未答题时,重置答题状态
        if (activity.isAnswered() && !wasAnswered) {
                // wasAnswered is false here, so this clears the activity's flag.
                activity.setAnswered(wasAnswered);
        }
        score = activity.getScore();
        mTvAnswerResult.setText("获得积分：" + activity.getScore());
        // The page number is 1-based with a leading zero, so pageIndex 2 shows "03".
        mTvPagerNum.setText("0" + (pageIndex + 1));
        mTvQuestion.setText(questions.get(pageIndex).getQuestion());
        activity.setCurrentIndex(pageIndex);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.btn_yes, R.id.btn_no})
    public void onViewClicked(View view) {
        // The buttons are disabled before the request so a second answer can't be sent while the
        // first is pending. They are enabled again only on a failed reply.
        wasAnswered = true;
        setButtonsEnabled(false);
        activity.setAnswered(wasAnswered);
        // Yes sends "1" and no sends "0", the codes that the question's right answer is compared
        // against.
        switch (view.getId()) {
            case R.id.btn_yes:
                checkAnswer("1");
                break;
            case R.id.btn_no:
                checkAnswer("0");
                break;
        }

    }
    public void setPageIndex(int position) {
        pageIndex = position;
    }
    private void setButtonsEnabled(boolean enabled) {
        mBtnYes.setEnabled(enabled);
        mBtnNo.setEnabled(enabled);
    }
    //回答正确answerCount为1 否则为0
    @SuppressLint("SetTextI18n")
    private void checkAnswer(String answer) {

        // String equality against the question's right answer, so a null right answer counts as
        // wrong.
        if (answer.equals(questions.get(pageIndex).getRightAnswer())) {
            correct = true;
            answerCount = "1";
        } else {
            correct = false;
            answerCount = "0";
        }
        submitAnswer();
    }

    //提交答题结果
    private void submitAnswer() {
        SingleQuestionRequest request = new SingleQuestionRequest();
        request.setSystemType("saveUserQuestion");
        request.setGreenUserId(activity.getGreenUserId());
        request.setAnswerCount(answerCount);
        String ownerId = CacheUtils.getString(context, "key_select_owner_id");
        // A null or empty cached owner id becomes "", so Gson, which skips null fields, still
        // writes the key.
        if (TextUtils.isEmpty(ownerId)) {
            ownerId = "";
        }
        request.setOwnerId(ownerId);
        Gson gson = new Gson();
        String json = gson.toJson(request);
        Log.d(LOG_TAG, "updateAnswerResult: ------------json = " + json);
        OkhttpUtilis okhttpUtilis = new OkhttpUtilis();
        okhttpUtilis.postOkhttp(ApiUrls.URL_SAVE_USER_QUESTION, context, json);
        // Every branch below reads correct and pageIndex from the fields as they stand when the
        // reply arrives.
        okhttpUtilis.setResponse(new OkhttpUtilis.ResponseListner() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onOkhttpResponse(String response, int id) {
                Log.d(LOG_TAG, "onOkhttpResponse: ----------response = " + response);
                Gson gson = new Gson();
                SingleQuestionResult result = gson.fromJson(response, SingleQuestionResult.class);
                // Code 1 means the answer was saved. Any other code shows the server's message
                // instead.
                if (result.getCode() == 1) {
                    SingleQuestionResult.DataBean data = result.getData();
                    // Not the last question: show the result, add the credits on a correct answer,
                    // and post MSG_REFRESH so the activity shows the next question. For example,
                    // with 5 questions, pageIndex 0 to 3 take this branch and 4 takes the
                    // last-question branch.
                    if (pageIndex < questions.size() - 1) {
                        if (correct) {
                            new SignScoreDialog()
                                    .setContent("回答正确，得" + data.getIntegralCredits() + "分！")
                                    .show(getFragmentManager());
                            activity.addScore(data.getIntegralCredits());
                        } else {
                            new SignScoreDialog()
                                    .setContent("回答错误，不得分")
                                    .show(getFragmentManager());
                        }
                        handler.sendEmptyMessage(MSG_REFRESH);
                    } else {
                        // On the last question the score label is refreshed here, since no further
                        // page will show it. Each dialog's confirm opens the final score dialog.
                        if (correct) {
                            activity.addScore(data.getIntegralCredits());
                            try {
                                Thread.sleep(100);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            mTvAnswerResult.setText("获得积分：" + activity.getScore());
                            new SignScoreDialog()
                                    .setContent("回答正确，得" + data.getIntegralCredits() + "分！")
                                    .setOnConfirmListener(new SignScoreDialog.ConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            showCheckAnswerDialog();
                                        }
                                    })
                                    .show(getFragmentManager());
                        } else {
                            new SignScoreDialog()
                                    .setContent("回答错误，不得分")
                                    .setOnConfirmListener(new SignScoreDialog.ConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            showCheckAnswerDialog();
                                        }
                                    })
                                    .show(getFragmentManager());
                        }
                    }
                } else {
                    // The answer was not saved: the buttons take it again.
                    setButtonsEnabled(true);
                    ToastUtil.showLong(result.getMsg());
                }
            }
        });
    }

    /**
     * Shows the activity's total score. Confirming it calls finishAnswer to end the quiz.
     */
    private void showCheckAnswerDialog() {
        new CheckAnswerDialog()
                .setScoreNum(String.valueOf(activity.getScore()))
                .setOnSureClickListener(new CheckAnswerDialog.OnSureClickListener() {
                    @Override
                    public void onSureClick() {
                        activity.finishAnswer();
                    }
                })
                .show(getFragmentManager());
    }

    public void updateScore(int currentScore, int integralCredits) {
        mTvAnswerResult.setText("获得积分：" + integralCredits);
    }

    /**
     * Runs on the looper of the thread that built the fragment and handles MSG_REFRESH by asking
     * the activity for the next question. Returning false lets the Handler's own handleMessage run
     * too.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_REFRESH:
                    activity.showNextQuestion();
                    break;
            }
            return false;
        }
    });
}
