package drarevik.com.lyclassify.app.bean;

/**
 * The user as the login right after a registration answers it: the same fields as UserInfoBean.
 */
public class UserInfoBean2 extends UserInfoBean {
}
