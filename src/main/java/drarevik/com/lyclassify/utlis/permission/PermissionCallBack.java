/*
 * Receives the result of a permission request: the granted list, or the permanently denied and
 * denied lists.
 */
package drarevik.com.lyclassify.utlis.permission;

import java.util.List;

/**
 * The outcome of a permission request.
 */
public interface PermissionCallBack {
    void success(List<String> permissionsGranted);

    void fail(List<String> permissionsDeniedForever, List<String> permissionsDenied);
}
