/*
 * Read-only answer with the list of matching entries.
 */
package drarevik.com.lyclassify.home.bean;

import java.util.List;

/**
 * Sorting search answer: the dictionary entries that match the query.
 */
public class ClassifyResultBean {
    /**
     * May be null; ClassifyResultAdapter.getItemCount treats null as zero rows.
     */
    private List<NewslistBean> newslist;

    public List<NewslistBean> getNewslist() {
        return newslist;
    }

    /**
     * One entry: the item's name and its category (0 recyclable, 1 hazardous, 2 kitchen, 3 other).
     */
    public static class NewslistBean {
        /**
         * ClassifyResultAdapter calls indexOf on it to mark the query, so it must not be null.
         */
        private String name;
        private int type;

        public String getName() {
            return name;
        }

        public int getType() {
            return type;
        }
    }
}
