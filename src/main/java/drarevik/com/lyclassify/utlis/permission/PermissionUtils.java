/*
 * Requests every given permission in one go; success fires only when isGranted confirms the whole
 * set, so a caller never sees success with part of it missing.
 */
package drarevik.com.lyclassify.utlis.permission;

import java.util.List;

/**
 * Asks for permissions (through utilcode) and reports to a PermissionCallBack: success when all
 * are granted, fail otherwise.
 */
public class PermissionUtils {
    public static void startPermission(final PermissionCallBack callBack, final String... permissions) {
        // The utilcode class is named in full because this class has the same simple name.
        com.blankj.utilcode.util.PermissionUtils.permission(permissions)
                .callback(new com.blankj.utilcode.util.PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        // A partial grant goes on to onDenied, which reports it as fail.
                        if (com.blankj.utilcode.util.PermissionUtils.isGranted(permissions)) {
                            // permissionsGranted is the list utilcode reports, not the requested
                            // array.
                            callBack.success(permissionsGranted);
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                        callBack.fail(permissionsDeniedForever, permissionsDenied);
                    }
                }).request();
    }
}
