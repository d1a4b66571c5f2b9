/*
 * Two-method callback that receives the outcome of a permission request: granted or denied.
 */
package drarevik.com.lyclassify.app;

public interface  InstallPermissionListener{

    //授权成功
    void onGranted();

    //授权失败
    void onDenied();
}
