package drarevik.com.lyclassify.constant;

/**
 * Cache keys.
 */
public class Constants {
    /** The signed-in account's id, as the login stores it. */
    public static final String ACCOUNT_ID = "tenantaccountid";
}
