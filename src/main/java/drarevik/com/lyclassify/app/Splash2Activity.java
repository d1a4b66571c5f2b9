/*
 * Runs the splash screen's startup chain: it asks for phone-state and fine-location permissions,
 * takes one location fix when allowed, then posts an update check with the coordinates and cached
 * phone number. An offered update opens a non-cancelable dialog. Choosing update downloads the APK
 * and installs it only if its package and signatures match this app. Closing reports the choice
 * and then continues, or finishes the activity for a forced update. With no update, it binds push
 * registration and requests splash content. The fields location, imei and updateDialog carry state
 * between these asynchronous callbacks.
 */
package drarevik.com.lyclassify.app;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import drarevik.com.lyclassify.R;
import drarevik.com.lyclassify.app.bean.FlashBean2;
import drarevik.com.lyclassify.app.bean.FlashRequest;
import drarevik.com.lyclassify.app.bean.JpushBindRequest;
import drarevik.com.lyclassify.app.bean.UpdateInfoNew;
import drarevik.com.lyclassify.app.bean.UpdateInfoNewJson;
import drarevik.com.lyclassify.app.bean.UpdateInfoSetJson;
import drarevik.com.lyclassify.base.Base2Activity;
import drarevik.com.lyclassify.net.ApiClient;
import drarevik.com.lyclassify.net.ApiUrls;
import drarevik.com.lyclassify.net.model.ApiResponse;
import drarevik.com.lyclassify.net.callback.ResponseCallback2;
import drarevik.com.lyclassify.jpush.JPushUtils;
import drarevik.com.lyclassify.utlis.CacheUtils;
import drarevik.com.lyclassify.utlis.OkhttpUtilis;
import drarevik.com.lyclassify.utlis.SystemUtils;
import drarevik.com.lyclassify.utlis.click.ClickUtils;
import drarevik.com.lyclassify.utlis.window.dialog.utils.DialogUtils;
import drarevik.com.lyclassify.utlis.window.utils.WindowPureUtils;

import okhttp3.Call;

public class Splash2Activity extends Base2Activity {
    /**
     * Created with the activity, so posted runnables run on the thread that built it; the download
     * callback uses it to verify and install there.
     */
    private Handler handler = new Handler();
    /**
     * Stays null when location permission is denied or before the first fix arrives;
     * checkAppUpdate then sends empty coordinates, and loadFlashScreen leaves out the user
     * position.
     */
    private BDLocation location;
    private ProgressDialog progressDialog;
    /**
     * Set only when READ_PHONE_STATE is granted; reportUpdateResult leaves it out of the report
     * when it is empty.
     */
    private String imei;
    /**
     * Built once by showUpdateDialog, shown again after a failed download, and released in
     * onDestroy.
     */
    private DialogUtils updateDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash2;
    }

    @Override
    protected void handleLaunchIntent() {
        Intent intent = getIntent();
        String action = intent.getAction();
        // A VIEW intent always starts the normal chain. A push-launched intent continues only when
        // getActivityCount() reports exactly 1, and otherwise just closes this splash.
        if (Intent.ACTION_VIEW.equals(action)) {
            requestPermissions();
        } else {
            boolean jpush = intent.getBooleanExtra("jpush", false);
            if (jpush) {
                if (MyApplication.getInstance().getActivityCount() == 1) {
                    requestPermissions();
                } else {
                    finish();
                }
            } else {
                requestPermissions();
            }
        }
    }

    /**
     * Reads the private application field named "i" by reflection from both getApplication() and
     * MyApplication.getInstance(), calls size() on each list reflectively and logs both counts.
     * Any reflection failure is only printed.
     */
    private void logActivityListSize() {
        MyApplication myApplication = (MyApplication) getApplication();
        MyApplication myApplication1 = MyApplication.getInstance();
        Field getActivityListField;
        try {
            getActivityListField = MyApplication.class.getDeclaredField("i");
            getActivityListField.setAccessible(true);
            List<Activity> activities = (List<Activity>) getActivityListField.get(myApplication);
            List<Activity> activities2 = (List<Activity>) getActivityListField.get(myApplication1);
            Class<?> fieldClass = getActivityListField.getType();
            Method sizeMethod = fieldClass.getDeclaredMethod("size");
            int size = (int) sizeMethod.invoke(activities);
            System.out.println("size = " + size);
            Log.v("HttpClient", "size =  " + size);
            int size1 = (int) sizeMethod.invoke(activities2);
            System.out.println("size1 = " + size1);
            Log.v("HttpClient", "size1 =  " + size1);
        } catch (NoSuchFieldException | NoSuchMethodException | IllegalAccessException
                | InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * 权限获取
     */
    @SuppressLint("WrongConstant")
    private void requestPermissions() {
        // Both permissions must already be granted to skip the system prompt; otherwise the
        // callback below decides how far the chain goes.
        if (PermissionUtils.isGranted(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION)) {
            imei = getImei();
            startLocation();
        } else {
            PermissionUtils.permission(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION)
                    .callback(new PermissionUtils.FullCallback() {
                        @Override
                        public void onGranted(List<String> permissionsGranted) {
                            // A partial grant is handled by onDenied, which follows it.
                            if (!PermissionUtils.isGranted(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION)) {
                                return;
                            }
                            imei = getImei();
                            startLocation();
                        }

                        @Override
                        public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                            // If phone state was granted, the IMEI is still read. A denied
                            // location skips straight to the update check with no coordinates; a
                            // granted location still takes a fix first. An empty denied list also
                            // goes straight to the update check.
                            if (permissionsDenied != null && permissionsDenied.size() > 0) {
                                if (!permissionsDenied.contains(Manifest.permission.READ_PHONE_STATE)) {
                                    imei = getImei();
                                }
                                if (permissionsDenied.contains(Manifest.permission.ACCESS_FINE_LOCATION)) {
                                    checkAppUpdate();
                                } else {
                                    startLocation();
                                }
                            } else {
                                checkAppUpdate();
                            }
                        }
                    }).request();
        }
    }

    /**
     * 开始定位
     */
    public void startLocation() {
        // A new client is made on each call and stopped inside its first callback, and that
        // callback stores the fix and moves on to the update check.
        final LocationClient mLocationClient = new LocationClient(MyApplication.getAppContext());
        startLocationClient(mLocationClient, new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                mLocationClient.stop();
                location = bdLocation;
                checkAppUpdate();
            }
        });
    }

    /**
     * app更新
     */
    private void checkAppUpdate() {
        UpdateInfoNewJson updateInfoNewJson = new UpdateInfoNewJson();
        updateInfoNewJson.setIsNew("1");
        updateInfoNewJson.setSblx("20");
        updateInfoNewJson.setBbh("1.0.0.1");
        // The coordinates are sent as decimal strings (longitude then latitude), or as empty
        // strings when no fix exists.
        if (location != null) {
            updateInfoNewJson.setTenantAccountGpsJd("" + location.getLongitude());
            updateInfoNewJson.setTenantAccountGpsWd("" + location.getLatitude());
        } else {
            updateInfoNewJson.setTenantAccountGpsJd("");
            updateInfoNewJson.setTenantAccountGpsWd("");
        }
        // The phone number is added only if a non-empty value is cached under "sjhm".
        String phone = CacheUtils.getString(this, "sjhm");
        if (!TextUtils.isEmpty(phone)) {
            updateInfoNewJson.setPhoneNumber(phone);
        }
        ApiClient.postJson(this, ApiUrls.CHECK_UPDATE, getGson().toJson(updateInfoNewJson), new ResponseCallback2<UpdateInfoNew>() {
            @Override
            public void onResponse(UpdateInfoNew response, int id) {
                updateInfoNew(response, id);
            }

            public void updateInfoNew(UpdateInfoNew updateInfoNew, int id) {
                // A dialog opens only for code "000000" with data, a non-empty download URL and
                // sfgx equal to 1. For example, sfgx 0, a missing URL or another code all fall
                // through to loadFlashScreen.
                if (updateInfoNew != null && updateInfoNew.code.equals("000000") && updateInfoNew.getData() != null) {
                    UpdateInfoNew.DataBean updateInfoNewData = updateInfoNew.getData();
                    String version = updateInfoNewData.getBbh();
                    String url = updateInfoNewData.getBbdz();
                    String content = updateInfoNewData.getBbsm();
                    int sfgx = updateInfoNewData.getSfgx(); // 是否更新
                    int qzgx = updateInfoNewData.getQzgx(); // 是否强制更新
                    String equipmentversionid = updateInfoNewData.getEquipmentversionid();
                    if (!TextUtils.isEmpty(url) && sfgx == 1) {
                        showUpdateDialog(qzgx == 1, content, version, url, equipmentversionid);
                        return;
                    }
                }
                // 加载闪屏图
                loadFlashScreen();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed update request ends the splash instead of continuing the chain.
                super.onError(call, e, id);
                finish();
            }
        });
    }

    /**
     * app更新弹窗
     */
    private void showUpdateDialog(final boolean forced, String content, String version, final String url, final String equipmentversionid) {
        // The dialog and its click listener are built only on the first call, so the content,
        // version, URL, forced flag and version id captured then stay in effect on later shows.
        if (updateDialog == null) {
            updateDialog = DialogUtils.builder().setContentView(R.layout.dialog_updata).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is released before the click is checked, so it closes on every
                    // tap of either button.
                    WindowPureUtils.onDialogDestory(updateDialog);
                    if (ClickUtils.clickable(v)) {
                        switch (v.getId()) {
                            case R.id.updata_sure:
                                installApkFromUri(url);
                                reportUpdateResult(forced, false, equipmentversionid);
                                break;
                            case R.id.updata_close:
                                reportUpdateResult(forced, true, equipmentversionid);
                                // Closing a forced update does not continue here;
                                // reportUpdateResult finishes the activity once its request
                                // returns.
                                if (!forced) {
                                    loadFlashScreen();
                                }
                                break;
                        }
                    }
                }
            }).setAnim(R.style.BottomWindowAnimStyle).setCanceled(false).setCanceledOnTouchOutside(false).buildDialog(this).
                    setClick(R.id.updata_close, R.id.updata_sure).setTextView(R.id.updata_content, content, false).setTextView(R.id.updata_version, "最新版本：V" + version, false);
        }
        updateDialog.show();
    }

    /**
     * 更新上报
     * <br>关闭：0
     * <br>更新或者打开后台：1
     */
    private void reportUpdateResult(final boolean forced, final boolean close, String equipmentversionid) {
        UpdateInfoSetJson updateInfoSetJson = new UpdateInfoSetJson();
        // Sends the same fixed version string as the update check.
        updateInfoSetJson.setBbh("1.0.0.1");
        if (!TextUtils.isEmpty(imei)) {
            updateInfoSetJson.setImei(imei);
        }
        // Closing is reported as "0"; updating is reported as "1", as the doc above states.
        updateInfoSetJson.setUpdateOrClose(close ? "0" : "1");
        updateInfoSetJson.setEquipmentversionid(equipmentversionid);
        ApiClient.postJson(MyApplication.getAppContext(), ApiUrls.UPDATE_REPORT, getGson().toJson(updateInfoSetJson), new ResponseCallback2<ApiResponse>() {
            @Override
            public void onResponse(ApiResponse response, int id) {
                updateResult(response, id);
            }

            public void updateResult(ApiResponse response, int id) {
                // Only a forced update that was closed ends the activity. This happens after the
                // report succeeds or fails, so the report is attempted before the finish.
                if (forced && close) {
                    finish();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                if (forced && close) {
                    finish();
                }
            }
        });
    }

    /**
     * 检查安装未知应用权限后下载
     */
    private void installApkFromUri(final String url) {
        // Android O and later need the install-unknown-apps permission; older versions download at
        // once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean haveInstallPermission = getPackageManager().canRequestPackageInstalls();
            if (!haveInstallPermission) {
                InstallPermissionListener listener = new InstallPermissionListener() {
                    @Override
                    public void onGranted() {
                        downloadApk(url);
                    }

                    @Override
                    public void onDenied() {
                        ToastUtils.showShort("授权失败，无法安装应用");
                    }
                };
                // The listener is handed over through a static field before
                // AndroidOPermissionActivity starts, so that activity can report the result back;
                // a denial only shows a toast.
                AndroidOPermissionActivity.installPermissionListener = listener;
                Intent intent = new Intent(this, AndroidOPermissionActivity.class);
                startActivity(intent);
            } else {
                downloadApk(url);
            }
        } else {
            downloadApk(url);
        }
    }

    private void downloadApk(String url) {
        // A new horizontal progress dialog is made for each download, scaled 0 to 100, and cannot
        // be cancelled, so the user waits for success or error.
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);

        //点击空白处不取消
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMax(100);

        progressDialog.show();
        PackageManager pm = getPackageManager();
        // The file is named after the app's visible label; a label "Foo" gives "Foo.apk".
        String appName = getApplicationInfo().loadLabel(pm).toString();
        OkhttpUtilis okhttpUtilis = new OkhttpUtilis();
        okhttpUtilis.okHttpDownloadApk(url, this, appName + ".apk", progressDialog);
        okhttpUtilis.setUploadFileSucceedListener(new OkhttpUtilis.UploadFileSucceedListener() {
            @Override
            public void uploadFileSucceed(final File response, int id) {
                // The check and install run through handler on the activity's thread; the progress
                // dialog is dismissed right after posting.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isSignedAsThisApp(response)) {
                            installApkFile(response);
                        } else {
                            ToastUtils.showShort("安装包校验失败，无法安装应用");
                        }
                    }
                });
                progressDialog.dismiss();
            }

            @Override
            public void uploadFileError(Exception e, int id) {
                progressDialog.dismiss();
                // the update dialog comes back, to try again or close it
                ToastUtils.showShort("下载失败，请重试");
                updateDialog.show();
            }
        });
    }

    /**
     * 校验安装包的包名与签名是否与当前应用一致
     */
    private boolean isSignedAsThisApp(File file) {
        // A missing file, an unreadable archive, an archive without signatures or one with another
        // package name is rejected before any signature comparison.
        if (file == null) {
            return false;
        }
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            // The signatures are compared as sets, so order does not matter. For example,
            // installed {A, B} matches archive {B, A}, but installed {A} does not match archive
            // {A, B}.
            return installed.signatures != null
                    && new HashSet<>(Arrays.asList(installed.signatures)).equals(new HashSet<>(Arrays.asList(archive.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 安装应用
     */
    private static void installApkFile(File file) {
        // utilcode exposes the file through its own FileProvider, which the manifest declares.
        AppUtils.installApp(file);
    }

    /**
     * 加载启动页
     */
    private void loadFlashScreen() {
        // The push binding is sent first and without a callback, so its result never affects the
        // splash request.
        bindJpushRegistration();
        FlashRequest flashRequest = new FlashRequest();
        if (location != null) {
            // For example, longitude 116.4 and latitude 39.9 become "116.4,39.9".
            flashRequest.setYhwz(location.getLongitude() + "," + location.getLatitude());
        }
        flashRequest.setKhdjx(SystemUtils.obtainPhoneModel());
        flashRequest.setWllx(SystemUtils.obtainNetType(this));
        flashRequest.setPmfbl(SystemUtils.obtainResolution(this));
        ApiClient.request(false, false, this, ApiUrls.FLASH_SCREEN, getGson().toJson(flashRequest), new ResponseCallback2<FlashBean2>() {
            @Override
            public void onResponse(FlashBean2 response, int id) {
                flashResponse(response, id);
            }

            public void flashResponse(FlashBean2 response, int id) {
                if (response != null && "000000".equals(response.getCode()) && response.getData() != null) {
                    FlashBean2.DataBean dataBean = response.getData();
                    if (dataBean != null && !TextUtils.isEmpty(dataBean.getZstp()) && !TextUtils.isEmpty(dataBean.getSpylx())) {
                        // Splash content needs a non-empty zstp and spylx. Type "1" always shows
                        // it, and type "2" shows it only when modeltype is 0; for example, spylx
                        // "2" with modeltype 1 goes to toNextPage.
                        if (dataBean.getSpylx().equals("1") || (dataBean.getSpylx().equals("2") && dataBean.getModeltype() == 0)) {
                            Intent intent = new Intent(Splash2Activity.this, FlashActivity.class);
                            intent.putExtra("flash", dataBean);
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_rigth_in, R.anim.slide_left_out);
                            // The splash finishes after FlashActivity starts, so going back does
                            // not return to it.
                            finish();
                            return;
                        }
                    }
                }
                toNextPage();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // Unlike the update check, a failed splash request still moves on to the next
                // page.
                toNextPage();
            }
        });
    }

    /**
     * 绑定极光
     */
    private void bindJpushRegistration() {
        String tenantaccountid = CacheUtils.getString(this, "tenantaccountid");
        String registrationID = JPushUtils.getRegistrationID(this);
        // Binding is sent only when both the cached tenant account id and the push registration id
        // are non-empty; the null callback means the response is ignored.
        if (!TextUtils.isEmpty(tenantaccountid) && !TextUtils.isEmpty(registrationID)) {
            JpushBindRequest jpushBindRequest = new JpushBindRequest();
            jpushBindRequest.setRegistrationId(registrationID);
            jpushBindRequest.setTenantaccountid(tenantaccountid);
            ApiClient.postJson(MyApplication.getAppContext(), ApiUrls.JPUSH_BIND, new Gson().toJson(jpushBindRequest), null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The update dialog is released together with the activity.
        WindowPureUtils.onDialogDestory(updateDialog);
    }
}
