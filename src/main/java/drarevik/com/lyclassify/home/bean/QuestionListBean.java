/*
 * Typed answer of the quiz list: ResponseCallback2 reads the type argument given to ApiResponse2,
 * so Gson turns data into a list of DataBean.
 */
package drarevik.com.lyclassify.home.bean;

import java.util.List;

import drarevik.com.lyclassify.net.response.ApiResponse2;

/**
 * The quiz questions of the signed-in user (code 1 is success). Each question is a statement;
 * rightAnswer "1" means it is true, "0" false.
 */
public class QuestionListBean extends ApiResponse2<List<QuestionListBean.DataBean>> {
    public static class DataBean {
        private String question;
        /**
         * A string, not a boolean, so compare it with "1" or "0"; any other value matches neither.
         */
        private String rightAnswer;

        public String getQuestion() {
            return question;
        }

        public String getRightAnswer() {
            return rightAnswer;
        }
    }
}
