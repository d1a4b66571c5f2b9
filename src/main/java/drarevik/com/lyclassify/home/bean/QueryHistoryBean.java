/*
 * The name given to the constructor is the only state and is returned unchanged.
 */
package drarevik.com.lyclassify.home.bean;

/**
 * One saved sorting query.
 */
public class QueryHistoryBean {
    private String name;

    public QueryHistoryBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
