/*
 * Connects a Cordova web page to native Android features. `execute` stores each call's action,
 * arguments and callback in fields, then dispatches on the action string to private methods that
 * read those fields instead of taking parameters. Some actions answer at once through
 * `currentCallback`. Others open screens, dialogs, the location client or network requests and
 * answer later, so they first copy the callback into `resultCallback` or `locationCallback`; a
 * later `execute` call would otherwise replace it. Screens started for a result come back through
 * `onActivityResult`, keyed by request code, which either resolves the saved callback or runs a
 * javascript function in the web view. Login and registration write account fields into
 * `CacheUtils`; `getUserInfo` reads them back and `clearUserInfo` blanks them.
 */
package io.cordova.plugins;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.blankj.utilcode.util.AppUtils;
import com.example.yuemeng.YueMengUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import drarevik.com.lyclassify.R;
import drarevik.com.lyclassify.app.MainActivity;
import drarevik.com.lyclassify.app.MyApplication;
import drarevik.com.lyclassify.app.bean.JpushBindRequest;
import drarevik.com.lyclassify.app.bean.RegisterBean;
import drarevik.com.lyclassify.app.bean.RegisterJsonBean;
import drarevik.com.lyclassify.app.bean.UserInfoBean;
import drarevik.com.lyclassify.app.bean.UserInfoBean2;
import drarevik.com.lyclassify.callback.FileCompressCallback;
import drarevik.com.lyclassify.net.ApiClient;
import drarevik.com.lyclassify.net.ApiUrls;
import drarevik.com.lyclassify.net.model.ApiResponse;
import drarevik.com.lyclassify.net.response.ApiResponse2;
import drarevik.com.lyclassify.net.callback.ResponseCallback2;
import drarevik.com.lyclassify.home.activity.CircumServiceSassActivity;
import drarevik.com.lyclassify.home.activity.ClassifyQueryAndResultActivity;
import drarevik.com.lyclassify.home.activity.DuiBaActivity;
import drarevik.com.lyclassify.home.activity.EveryDayCheckingActivity;
import drarevik.com.lyclassify.home.activity.HeadLineDetailActivity;
import drarevik.com.lyclassify.home.activity.MyCordovaActivity;
import drarevik.com.lyclassify.home.activity.ShelfLifeActivity;
import drarevik.com.lyclassify.home.activity.idlegood.IdleGoodHomeActivity;
import drarevik.com.lyclassify.home.activity.integral.IntegralTaskActivity;
import drarevik.com.lyclassify.home.activity.integral.SassClassifyGameRuleActivity;
import drarevik.com.lyclassify.home.activity.ownerinfo.OwnerBinderActivity;
import drarevik.com.lyclassify.home.activity.ownerinfo.OwnerInfoUpdateActivity;
import drarevik.com.lyclassify.home.bean.DuiBaUrlBean;
import drarevik.com.lyclassify.home.bean.ownerinfo.OwnerBindingListInfo;
import drarevik.com.lyclassify.home.bean.ownerinfo.SecondDateUp;
import drarevik.com.lyclassify.home.bean.ownerinfo.ShareScorceSassRequest;
import drarevik.com.lyclassify.home.dialog.ShareDialog;
import drarevik.com.lyclassify.jpush.JPushUtils;
import drarevik.com.lyclassify.utlis.CacheUtils;
import drarevik.com.lyclassify.utlis.LogUtils;
import drarevik.com.lyclassify.utlis.MD5Utils;
import drarevik.com.lyclassify.utlis.OkhttpUtilis;
import drarevik.com.lyclassify.utlis.OssUtils;
import drarevik.com.lyclassify.utlis.StringUtils;
import drarevik.com.lyclassify.utlis.ToastUtil;
import drarevik.com.lyclassify.utlis.file.FileManage;
import drarevik.com.lyclassify.utlis.file.FileUtils;
import drarevik.com.lyclassify.utlis.window.dialog.utils.DialogUtils;
import drarevik.com.lyclassify.utlis.window.utils.WindowPureUtils;

import okhttp3.Call;
import okhttp3.Request;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PermissionHelper;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyPlugin extends CordovaPlugin {
    private static final String ACTION_INVITE_FRIENDS="invitefriends";
    private static final String ACTION_JUMP_THIRD_PARTY="jumptothirdparty";
    private static final String ACTION_OPEN_AD_URL="openadurl";
    private static final String ACTION_JUMP_FREE_BOOK="jumptofreebook";
    private static final String ACTION_JUMP_SHELF_LIFE="jumptoshelflife";
    private static final String ACTION_JUMP_SORT="jumptosort";
    private static final String ACTION_JUMP_THIRD_PARTY_LINKS="jumpthirdpartylinks";
    private static final String ACTION_JUMP_IDLE_GOODS="jumptoIdlegoods";
    private static final String ACTION_JUMP_JF_MISSION="jumptojfmission";
    private static final String ACTION_JUMP_YZBD="jumptoyzbd";
    private static final String ACTION_JUMP_YZBD_FIX="jumptoyzbdfix";
    private static final String ACTION_JUMP_CLASSIFY_GAME="jumpclassifygame";
    private static final String ACTION_JUMP_DAILY_BAG="jumpdailybag";
    private static final String ACTION_CLOSE_LOADING="closeloadingevent";
    //网路异常
    private static final String ACTION_NETWORK_WRONG_OPEN = "networkwrongopen";
    public static final String ACTION_JS_CALL_NATIVE = "jsCallNative"; // 接收js的数据



    public static final String ACTION_MAKE_PHONE_CALL = "makePhoneCall";
    public static final String ACTION_SEND_SMS = "sendSMS";
    //**登录**
    //手机号验证码登录	userloginfunction
    public static final String ACTION_USER_LOGIN = "userloginfunction";
    //	App用户注册函数	userregisterfunction
    public static final String ACTION_USER_REGISTER = "userregisterfunction";
    //登录成功后保存用户信息	usersuccessfunction
    public static final String ACTION_USER_SUCCESS = "usersuccessfunction";
    //App第二次以后进入，hy访问函数获取用户信息	getuserinformationfuntion
    public static final String ACTION_GET_USER_INFO = "getuserinformationfuntion";
    //App第二次以后进入，hy访问函数删除用户信息	deleteuserinformation
    public static final String ACTION_DELETE_USER_INFO = "deleteuserinformation";
    //H5访问函数获取连接环境	getserverconnectenv
    public static final String ACTION_GET_SERVER_ENV = "getserverconnectenv";
    //H5 调用APP，人脸验证	getuserfaceinformation
    public static final String ACTION_GET_USER_FACE = "getuserfaceinformation";
    /*	* 地图导航*/
    public static final String ACTION_GET_MAP_NAVIGATION = "getmapnavigation";
    //	账号密码登录	userloginaccountpwd
    public static final String ACTION_USER_LOGIN_ACCOUNT_PWD = "userloginaccountpwd";

    public static final int REQUEST_CODE_SCAN =0x0ba7c; // the AppCompat host (androidx FragmentActivity) takes 16-bit request codes only
    /**
     * Request code for the face screen; `onActivityResult` turns its result code into 0 for
     * `RESULT_OK` and 1 for anything else before answering `resultCallback`.
     */
    public static final int REQUEST_CODE_FACE = 100;
    private static final String TAG = "MyPlugin";
    /**
     * `scan` and `startFaceCapture` send these action strings as implicit intents restricted to
     * this app's own package, so only activities declared by this app can handle them.
     */
    private static final String SCAN_ACTION = "plugins.barcodescanner.SCAN";
    private static final String ACTION_USER_SWEEP_CODE = "usersweepcodefunction";

    /**
     * Cached once in `initialize`; every dialog, toast, started activity and cache access in this
     * class uses this activity as its context.
     */
    private Activity activity;
    //调用H5的WebView
    private CordovaWebView appWebView;
    private static final String FACE_ACTION = "com.baidu.idl.face";


    private static final String ACTION_SHARE = "share";
    private static final String ACTION_GET_IMG_FILE = "getimgfile";
    private static final String ACTION_OPEN_PERIPHERAL_SERVICES ="openperipheralservices" ;

    /**
     * Overwritten at the start of every `execute` call, so only code that runs before the next
     * call may use it; delayed answers use the copies below.
     */
    private CallbackContext currentCallback;
    // the calls whose answers come later: a location fix, and a result of a screen (scan, face, image upload)
    private CallbackContext locationCallback;
    /**
     * Shared by scan, face capture and image upload. Starting any of these replaces the previous
     * value, so only the most recent such call receives the delayed answer.
     */
    private CallbackContext resultCallback;
    /**
     * The dispatched methods read their input from this field rather than from parameters, so they
     * must read it during the same `execute` call, before the next call replaces it.
     */
    private String currentAction;
    private JSONArray currentArgs;
    /**
     * Set by `showImagePicker` from `compressiontype`; `handlePickedImage` uploads the original
     * file when it is 1 and compresses first for any other value, including the default 0.
     */
    private int compressionType = 0;
    /**
     * Read from `moduleid` when the picker opens and passed to the upload once the camera or
     * gallery screen returns, so it must survive between the two calls.
     */
    private String moduleId;
    private String pendingData;
    private static final String ACTION_GET_LOCATION="getLatitudeAndLongitude";
    private static final String ACTION_GET_GUIDE_SCREEN ="getguidescreen";
    private static final String ACTION_INVITE_FRIENDS_IMG="invitefriendsimg";
    /**
     * Built lazily on the first picker call and reused afterwards; its click listener reads the
     * fields at click time, so it always uses the latest picker arguments.
     */
    private DialogUtils bottomDialog;
    private Uri cameraImageUri;
    private String pendingInfo;
    String pendingValue;
    protected ProgressDialog uploadDialog = null;
    //定位客户端
    private LocationClient locationClient = null;
    /**
     * One listener instance serves every `LocationClient` that `startLocation` creates; it always
     * answers `locationCallback` and stops `locationClient`, so both fields must point to the
     * current request.
     */
    private LocationReceiver locationListener = new LocationReceiver();
    private double currentLatitude;
    private double currentLongitude;
    /**
     * The destination is kept in fields because the action-sheet listener in `openMapNavigation`
     * reads it only when the user picks an item, after that method has returned.
     */
    private double destLatitude;
    private double destLongitude;
    private String destAddress;

    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);
        // Keeps the host activity and the web view for later use; `appWebView` is the same object
        // as the inherited `webView` field used in `clearUserInfo`.
        activity = cordova.getActivity();
        appWebView = webView;
    }

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext){
        currentAction = action;
        currentArgs = args;
        currentCallback = callbackContext;
        LogUtils.d("cordova----->",action + " , " + currentArgs);
        if (ACTION_JS_CALL_NATIVE.equals(currentAction)) {
            return showJsDataAlert();
        }else if (ACTION_MAKE_PHONE_CALL.equals(currentAction)){
            // `checkPermissions` asks only for the missing permissions and returns false at once.
            // `onRequestPermissionResult` does not rerun the action, so the page has to call again
            // after the user grants access.
            if (checkPermissions(1006,Manifest.permission.CALL_PHONE))
                return callPhone();
            return false;
        }else if (ACTION_SEND_SMS.equals(currentAction)){
            if (checkPermissions(1008,Manifest.permission.RECEIVE_SMS,Manifest.permission.READ_SMS,Manifest.permission.SEND_SMS))
                return sendSms();
        }else if (ACTION_USER_LOGIN.equals(currentAction)){
            return loginWithCode();
        }else if (ACTION_USER_SWEEP_CODE.equals(currentAction)) { // H5到原生的扫一扫页面
            if (checkPermissions(1005,Manifest.permission.CAMERA))
                scan();
        }else if(ACTION_USER_REGISTER.equals(currentAction)){
            registerUser();
        }else if (ACTION_USER_SUCCESS.equals(currentAction)){
            saveLoginData();
        }else if (ACTION_GET_USER_INFO.equals(currentAction)){
            getUserInfo();
        }else if (ACTION_DELETE_USER_INFO.equals(currentAction)){
            clearUserInfo();
        }else if (ACTION_GET_SERVER_ENV.equals(currentAction)){
            getServerConfig();
        }else if (ACTION_GET_USER_FACE.equals(currentAction)) {
            if(checkPermissions(1007,Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE))
            startFaceCapture();
        }else if (ACTION_GET_MAP_NAVIGATION.equals(currentAction)){
            openMapNavigation();
        }else if (ACTION_USER_LOGIN_ACCOUNT_PWD.equals(currentAction)){
            return loginWithPassword();
        }else if (ACTION_SHARE.equals(currentAction)) { // h5的分享
            // Request code 1009 is shared with the invite action; no code in this class tells the
            // two requests apart.
            if (checkPermissions(1009,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE)) {
                showShareDialog();
                // The score request is sent as soon as the dialog opens, whether or not the user
                // completes a share.
                submitShareScore();//积分
            }
        }else if (ACTION_GET_IMG_FILE.equals(currentAction)) {
            if (checkPermissions(1004,Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE))
                showImagePicker();
        }else if (ACTION_OPEN_PERIPHERAL_SERVICES.equals(currentAction)){
            LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
            // 判断GPS模块是否开启
            boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            if(gpsEnabled){
                if(checkPermissions(1001,Manifest.permission.ACCESS_FINE_LOCATION)) {
                    Intent intent = new Intent(activity, CircumServiceSassActivity.class);
                    // The whole argument array, not just its first element, is handed to the next
                    // screen as a JSON string under `args`.
                    intent.putExtra("args", currentArgs.toString());
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.slide_rigth_in, R.anim.slide_left_out);
                }else {
                    ToastUtil.showShort("定位权限未开启，请再次尝试");
                }
            }else{
                Toast.makeText(activity, "系统检测到未开启GPS定位服务,请开启", Toast.LENGTH_SHORT).show();
            }
        }else if (ACTION_GET_LOCATION.equals(currentAction)){
            // The fix arrives later through `LocationReceiver`; `startLocation` saves the callback
            // so the answer reaches this call.
            if (checkPermissions(1002,Manifest.permission.ACCESS_FINE_LOCATION)){
                startLocation();
            }else {
                Toast.makeText(activity, "系统检测到未开启GPS定位服务,请开启", Toast.LENGTH_SHORT).show();
            }
        }else if (ACTION_INVITE_FRIENDS_IMG.equals(currentAction)){//保存二维码到本地
            if (checkPermissions(1003,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE))
                saveQrCodeImage();
        }else if (ACTION_INVITE_FRIENDS.equals(currentAction)){//邀请好友
            if (checkPermissions(1009,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE))
                showInviteDialog();
        }else if (ACTION_GET_GUIDE_SCREEN.equals(currentAction)){
            getGuideScreen();
        }else if (ACTION_JUMP_THIRD_PARTY.equals(currentAction)){
            jumpToThirdParty();
        }else if (ACTION_OPEN_AD_URL.equals(currentAction)){
            openAdUrl();
        }else if (ACTION_JUMP_FREE_BOOK.equals(currentAction)){
            openFreeBook();
        }else if (ACTION_JUMP_SHELF_LIFE.equals(currentAction)){
            openShelfLife();
        }else if (ACTION_JUMP_SORT.equals(currentAction)){
            Intent intent = new Intent(activity, ClassifyQueryAndResultActivity.class);
            // `optString` returns an empty string when there is no first argument, and in that
            // case no `type` extra is added.
            String type = currentArgs.optString(0);
            if (!TextUtils.isEmpty(type)){
                intent.putExtra("type", type);
            }
            // Request code 48 is handled in `onActivityResult`, which maps the returned
            // `methodName` to a page in the web view.
            cordova.startActivityForResult(this,intent,48);
            activity.overridePendingTransition(R.anim.slide_rigth_in,R.anim.slide_left_out);
        }else if (ACTION_JUMP_THIRD_PARTY_LINKS.equals(currentAction)){
            String uri = currentArgs.optString(0);
            if (!TextUtils.isEmpty(uri)){
                Intent intent = new Intent(activity, HeadLineDetailActivity.class);
                intent.putExtra("flag", "cordova");
                intent.putExtra("uri", uri);
                activity.startActivity(intent);
            }
        }else if (ACTION_JUMP_IDLE_GOODS.equals(currentAction)){
            Intent intent = new Intent(activity, IdleGoodHomeActivity.class);
            activity.startActivity(intent);
        }else if (ACTION_JUMP_JF_MISSION.equals(currentAction)){
            Intent intent = new Intent(activity, IntegralTaskActivity.class);
            // Request code 49: `onActivityResult` maps the chosen task name back to a page in the
            // web view.
            cordova.startActivityForResult(this,intent,49);
            activity.overridePendingTransition(R.anim.slide_rigth_in,R.anim.slide_left_out);
        }else if (ACTION_JUMP_YZBD.equals(currentAction)){
            Intent intent = new Intent(activity, OwnerBinderActivity.class);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.slide_rigth_in,R.anim.slide_left_out);
        }else if (ACTION_JUMP_YZBD_FIX.equals(currentAction)){
            Intent intent = new Intent(activity, OwnerInfoUpdateActivity.class);
            // Request code 50: `onActivityResult` sends the page to the login step when the
            // returned message reports a successful submit.
            cordova.startActivityForResult(this,intent,50);
            activity.overridePendingTransition(R.anim.slide_rigth_in,R.anim.slide_left_out);
        }else if (ACTION_JUMP_CLASSIFY_GAME.equals(currentAction)){
            Intent intent = new Intent(activity, SassClassifyGameRuleActivity.class);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.slide_rigth_in,R.anim.slide_left_out);
        }else if (ACTION_JUMP_DAILY_BAG.equals(currentAction)){
            Intent intent = new Intent(activity, EveryDayCheckingActivity.class);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.slide_rigth_in,R.anim.slide_left_out);
        }else if(ACTION_CLOSE_LOADING.equals(currentAction)){
            ((MyCordovaActivity)activity).markLoaded();
        }else if(ACTION_NETWORK_WRONG_OPEN.equals(currentAction)){
            // The error layout is shown on the UI thread because `execute` runs on the bridge
            // thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((MyCordovaActivity)activity).showErrorLayout(true);
                }
            });
        }
        return true;
    }

    private void openShelfLife() {
        Intent intent = new Intent(activity, ShelfLifeActivity.class);
        // Request code 32: `onActivityResult` opens the recycling booking page in the web view
        // only when this screen returns `RESULT_OK`.
        cordova.startActivityForResult(this,intent,32);
    }

    private void openFreeBook() {
        //跳转阅盟
        String userId = currentArgs.optJSONObject(0).optString("id");
        YueMengUtils.openYueMeng(userId);
    }

    private void openAdUrl() {
        // Expects an object with a `url` key; a missing or empty url does nothing and the callback
        // is not answered.
        String url = currentArgs.optJSONObject(0).optString("url");
        if (!TextUtils.isEmpty(url)){
            openDuiBaUrl(url);
        }
    }

    //type: store 跳转积分商城; freestore 跳转免费领取页面(需signruleid)
    private void jumpToThirdParty() {
        // The two branches differ only in endpoint, key spelling (`tenantAccountId` and
        // `tenantaccountid`) and whether `signruleid` is sent. A response code of "000000" opens
        // the returned url; any other code calls the page's `gotonewsdetailpage` with no argument.
        JSONObject jsonObject = currentArgs.optJSONObject(0);
        String type = jsonObject.optString("type");
        String signruleid = jsonObject.optString("signruleid");
        if ("store".equals(type)){
            Map<String, String> map = new HashMap<>();
            map.put("tenantAccountId", CacheUtils.getString(activity, "tenantaccountid"));
            ApiClient.postJson(activity, ApiUrls.DUIBA_STORE_URL, StringUtils.formatMap(map), new ResponseCallback2<DuiBaUrlBean>() {
                @Override
                public void onResponse(DuiBaUrlBean response, int id) {
                    // The response is checked only for its code, so `getDataBean` is assumed to be
                    // non-null whenever the code reports success.
                    if ("000000".equals(response.code)) {
                        String url = response.getDataBean().getUrl();
                        if (!TextUtils.isEmpty(url)) {
                            openDuiBaUrl(url);
                        }
                    }else {
                        appWebView.loadUrl("javascript:gotonewsdetailpage()");
                    }
                }
            });
        }else if ("freestore".equals(type)){
            Map<String, String> map = new HashMap<>();
            map.put("tenantaccountid", CacheUtils.getString(activity, "tenantaccountid"));
            map.put("signruleid", signruleid);
            ApiClient.postJson(activity, ApiUrls.DUIBA_FREE_STORE_URL, StringUtils.formatMap(map), new ResponseCallback2<DuiBaUrlBean>() {
                @Override
                public void onResponse(DuiBaUrlBean response, int id) {
                    if ("000000".equals(response.code)) {
                        String url = response.getDataBean().getUrl();
                        if (!TextUtils.isEmpty(url)) {
                            openDuiBaUrl(url);
                        }
                    }else {
                        appWebView.loadUrl("javascript:gotonewsdetailpage()");
                    }
                }
            });
        }else {
            ToastUtil.showShort("类型错误");
        }
    }

    private void openDuiBaUrl(String url) {
        // Every store link, from either lookup above or from `openadurl`, opens in `DuiBaActivity`
        // under the extra key `duiba_url`.
        activity.startActivity(new Intent().putExtra("duiba_url", url).setClass(activity, DuiBaActivity.class));
    }

    private void getGuideScreen() {
        // The stored value is answered unchanged. A stored 0 is raised to 1 first but 0 is still
        // sent back, so the page sees 0 once and 1 on every later call.
        int guidescreen = CacheUtils.getInt(activity, ACTION_GET_GUIDE_SCREEN);
        if (guidescreen==0){
            CacheUtils.putInt(activity,ACTION_GET_GUIDE_SCREEN,guidescreen + 1);
        }
        currentCallback.success(guidescreen);
    }

    //保存二维码
    public void saveQrCodeImage() {
        String imgString = currentArgs.optString(0);
        // Drops everything up to and including the first comma. For example
        // "data:image/png;base64,xyz" becomes "xyz"; with no comma, `indexOf` gives -1 and the
        // whole string is kept.
        imgString = imgString.substring(imgString.indexOf(",") + 1);
        // The path is fixed, so each save overwrites the previous image at the root of external
        // storage.
        String imgPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ercode.png";
            File imgFile = new File(imgPath);
            if (!imgFile.exists()) {
                try {
                    imgFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (imgString == null) {
                ToastUtil.showShort("保存失败");
            } else {
                try {
                    byte[] bytes = Base64.decode(imgString, Base64.DEFAULT);
                    for(int i = 0; i < bytes.length; ++i){
                        if(bytes[i] < 0){
                            bytes[i] += 256;
                        }
                    }
                    // Try-with-resources closes the stream even when the write fails; the failure
                    // then falls to the outer catch and no toast is shown.
                    try (OutputStream os = new FileOutputStream(imgPath)) {
                        os.write(bytes);
                        os.flush();
                    }
                    ToastUtil.showShort("保存成功");
                    try {
                        // Also copies the file into the media store. If this throws, the method
                        // returns before the scan broadcast, although the success toast has
                        // already been shown.
                        MediaStore.Images.Media.insertImage(activity.getContentResolver(), imgFile.getAbsolutePath(), imgFile.getName(), null);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        return;
                    }
                    // 通知图库更新
                    Uri uri = Uri.fromFile(imgFile);
                    // Asks the media scanner to index the file so gallery apps list it.
                    activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
    }
    //弹出dialog选择拍照或选择图片
    private void showImagePicker() {
        // Saved before the dialog opens, because the upload result arrives after the camera or
        // gallery screen returns and after other `execute` calls may have replaced
        // `currentCallback`.
        resultCallback = currentCallback;
        int getimgtype = 0;
        // Reset on every call, so a call without `compressiontype` uses the compressed path even
        // if an earlier call asked for 1.
        compressionType = 0;
        JSONObject jsonObject = currentArgs.optJSONObject(0);
        if (jsonObject != null) {
            getimgtype = jsonObject.optInt("getimgtype");
            compressionType = jsonObject.optInt("compressiontype");
            moduleId = jsonObject.optString("moduleid");
        }
        /** 创建dialog */
        if (bottomDialog == null) {
            bottomDialog = DialogUtils.builder().setContentView(R.layout.dialog_bottom).setAnim(R.style.BottomWindowAnimStyle).
                    setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    /***防崩溃dialog销毁操作*/
                    WindowPureUtils.onDialogDestory(bottomDialog);
                    switch (v.getId()) {
                        case R.id.item_camera:  //拍照
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // Request code 2. Without an output uri the camera returns a small
                            // bitmap in the `data` extra, which `onActivityResult` reads.
                            cordova.startActivityForResult(MyPlugin.this, intent, 2);
                            break;
                        case R.id.item_image:  //选择图片
                            Intent intent_image = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            // Request code 23: `onActivityResult` takes the chosen image's content
                            // uri from the returned intent.
                            cordova.startActivityForResult(MyPlugin.this, intent_image, 23);
                            break;
                    }
                }
            }).buildDialog(activity).setClick(R.id.item_camera, R.id.item_image, R.id.item_clear).setSplace(1.0F, 0F, Gravity.BOTTOM);
        }
        // `getimgtype` is passed on unchanged each time the dialog is shown, so the visible items
        // follow the latest call.
        bottomDialog.setViewGone(getimgtype);
        bottomDialog.show();
    }

    //权限管理
    private boolean checkPermissions(int requestCode,String... permissions){
        // Before Android 6.0 permissions are granted at install time, so the method returns true
        // without checking.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            List<String> closePermission =new ArrayList<>();
            for (int i=0;i<permissions.length;i++){
                // Only the permissions not yet held are collected. For example, with CAMERA
                // granted and both storage permissions missing, only the two storage permissions
                // are requested and the method returns false.
                if (!PermissionHelper.hasPermission(this, permissions[i])) {
                    closePermission.add(permissions[i]);
                }
            }
            if (closePermission.size()>0){
                String[] closePermissionStr = new String[closePermission.size()];
                for (int i=0;i<closePermission.size();i++){
                    closePermissionStr[i] = closePermission.get(i);
                }
                PermissionHelper.requestPermissions(this,requestCode,closePermissionStr);
                return false;
            }else {
                return true;
            }
        }
        return true;
    }

    //H5的分享
    public boolean showShareDialog() {
        // Expects an object argument; a missing one makes `optJSONObject` return null and the next
        // line throw. Absent keys become empty strings.
        JSONObject jsonObject = currentArgs.optJSONObject(0);
        String mTitle = jsonObject.optString("mTitle");
        String mShareTitle = jsonObject.optString("mShareTitle");
        String mShareDescription = jsonObject.optString("mShareDescription");
        String mShareURL = jsonObject.optString("mShareURL");
        String mShareIMG = jsonObject.optString("mShareIMG");
        // The share fields are written to the cache before the dialog opens, so they are stored
        // even if the dialog is dismissed.
        CacheUtils.putString(activity, "title", mTitle);
        CacheUtils.putString(activity, "share_title", mShareTitle);
        CacheUtils.putString(activity, "share_description", mShareDescription);
        CacheUtils.putString(activity, "share_url", mShareURL);
        CacheUtils.putString(activity, "share_img", mShareIMG);
        ShareDialog.getInstance().show(activity, mTitle, mShareTitle, mShareDescription, mShareURL, mShareIMG);
        return true;
    }
    //H5的分享，获取积分
    public void submitShareScore(){
         ShareScorceSassRequest bean = new ShareScorceSassRequest();
         // Uses the phone number cached at login under `sjhm`; the server's reply is ignored.
         String phone = CacheUtils.getString(activity,"sjhm");
         bean.setSjhm(phone);
        Gson gson =new Gson();
         String json = gson.toJson(bean);

        ApiClient.postJson(activity, ApiUrls.SHARE_SCORE, json, new ResponseCallback2<ApiResponse>() {
            @Override
            public void onResponse(ApiResponse response, int id) {

            }
        });
    }
    //邀请好友弹出框的分享
    private boolean showInviteDialog() {
        // Reads the same keys as `showShareDialog` but does not cache them, and passes the web
        // view on to the dialog.
        JSONObject jsonObject = currentArgs.optJSONObject(0);
        String mTitle = jsonObject.optString("mTitle");
        String mShareTitle = jsonObject.optString("mShareTitle");
        String mShareDescription = jsonObject.optString("mShareDescription");
        String mShareURL = jsonObject.optString("mShareURL");
        String mShareIMG = jsonObject.optString("mShareIMG");

        ShareDialog.getInstance().showWithWebView(activity,appWebView,mTitle, mShareTitle, mShareDescription, mShareURL, mShareIMG);

        return true;
    }

    //弹出框显示js传来的数据
    private boolean showJsDataAlert() {
        // Flattens the argument array into text by removing brackets and quotes. For example
        // ["a","b"] becomes a,b; quotes or brackets inside the values are removed as well.
        String mData = currentArgs.toString();
            mData = mData.replace("[","");
            mData = mData.replace("]","");
            mData = mData.replace("\"","");
        // A final copy for the button listener, because `currentCallback` may be replaced before
        // the user taps.
        final CallbackContext alertCallback = currentCallback;

        new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage("接收到js的数据：" + " " + mData )
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The web view is driven from the UI thread; the cancel path never answers
                        // the saved callback.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (appWebView != null) {
                                    activity.finish();
                                    appWebView.loadUrl("javascript:nativeCallJs('" + "取消按钮回复: Android调用js方法" + "')");
                                } else {
                                    Log.d(TAG, "webViewCallJavascript: mwebview is null !");
                                }
                            }
                        });
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Only the positive button answers the page; `setCancelable(false)` means
                        // one of the two buttons must be used to close the dialog.
                        alertCallback.success("确定按钮回复: " + "收到了，谢谢!");
                    }
                })
                .setCancelable(false)
                .show();
        return true;
    }

    @SuppressLint("MissingPermission")
    //打电话
    private boolean callPhone() {
        // Builds the number the same way as `showJsDataAlert`. For example ["12345"] gives
        // "tel:12345", which `ACTION_DIAL` opens in the dialer without placing the call.
        String number = currentArgs.toString();
        number = number.replace("[","");
        number = number.replace("]","");
        number = number.replace("\"","");
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + number);
        intent.setData(data);
        activity.startActivity(intent);
        return true;
    }
    //发短信
    private boolean sendSms(){
        String number = currentArgs.toString();
        number = number.replace("[","");
        number = number.replace("]","");
        number = number.replace("\"","");
        // A number that fails the global phone number check makes `execute` return false, and no
        // screen is opened.
        if (PhoneNumberUtils.isGlobalPhoneNumber(number)) {
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + number));
            // An empty body, so the messaging app opens with only the recipient filled in.
            intent.putExtra("sms_body", "");
            activity.startActivity(intent);
            return true;
        }
        return false;
    }
    private boolean isPackageInstalled(String packageName) {
        boolean isInstalled = false;
        PackageManager pm = activity.getPackageManager();
        // Walks the full list of installed packages and stops at the first exact package name
        // match; it returns false when the list is null.
        List<PackageInfo> infoList = pm.getInstalledPackages(0);
        if (infoList != null) {
            for (PackageInfo info : infoList) {
                if (info.packageName.equals(packageName)) {
                    isInstalled = true;
                    break;
                }
            }
        }
        return isInstalled;
    }
    //获取服务器地址，返回给h5
    private void getServerConfig() {
        JSONObject jsonobj = new JSONObject();
        try {
            jsonobj.put("htmlhost", ApiUrls.HTML_HOST);
            jsonobj.put("htmlthirdhost",ApiUrls.HTML_THIRD_HOST);
            jsonobj.put("htmlapphost",ApiUrls.HTML_APP_HOST);
            // The version sent to the page is this fixed string, not the installed app's version.
            jsonobj.put("version","1.0.0.1");
            jsonobj.put("imguploadurl",ApiUrls.UPLOAD_FILE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, jsonobj);
        // Keeping the callback open lets the page's success handler stay registered after this
        // first answer.
        pluginResult.setKeepCallback(true);
        currentCallback.sendPluginResult(pluginResult);
    }
    //导航
    public void openMapNavigation() {
        final List<String> mItem = new ArrayList<>();
        // The labels also drive the branch chosen in the click listener, which compares the tapped
        // item's text against the first label.
        mItem.add("百度地图");
        mItem.add("高德地图");
        try {
            // `getJSONObject` and the `get` calls throw on a missing key. Fields read before that
            // key keep their new values, while later ones keep the values from the previous call.
            JSONObject jsonObject = currentArgs.getJSONObject(0);
            String name = jsonObject.getString("name");
            destLatitude = jsonObject.getDouble("latitude");
            destLongitude = jsonObject.getDouble("longitude");
            destAddress = jsonObject.getString("address");
            currentLatitude=jsonObject.getDouble("nowlat");
            currentLongitude=jsonObject.getDouble("nowlng");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final com.flyco.dialog.widget.ActionSheetDialog actionSheetDialog = new com.flyco.dialog.widget.ActionSheetDialog(activity, mItem.toArray(new String[mItem.size()]), null);
        actionSheetDialog.isTitleShow(false);
        actionSheetDialog.setOnOperItemClickL(new com.flyco.dialog.listener.OnOperItemClickL() {

            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                ViewGroup ll = (ViewGroup) view;
                // Assumes the item view's second child is its `TextView`; the label is read from
                // the view rather than from `position`.
                TextView tvContent = (TextView) ll.getChildAt(1);
                String footContent = tvContent.getText().toString();
                if (footContent.equals("百度地图")) {
                    if (!isPackageInstalled("com.baidu.BaiduMap")){
                        Toast.makeText(activity,"请先下载百度地图",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Intent intent = new Intent();
                    // The destination goes to the first app in the incoming coordinates, with the
                    // address encoded as the place name and walking mode requested.
                    intent.setData(Uri.parse("baidumap://map/direction?" +
                            "destination=latlng:" + destLatitude + "," + destLongitude +
                            "|name:" + Uri.encode(destAddress) + "&mode=walking"));
                    intent.setPackage("com.baidu.BaiduMap");
                    activity.startActivity(intent);
                } else {
                    if (!isPackageInstalled("com.autonavi.minimap")){
                        Toast.makeText(activity,"请先下载高德地图",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The other app gets converted coordinates; `convertBdToGcj` turns the
                    // incoming point into the coordinate system passed in `dlat` and `dlon`.
                    LatLng endPoint = convertBdToGcj(new LatLng(destLatitude, destLongitude));
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("amapuri://route/plan/?sid=BGVIS1&slat=&slon=&sname=&did=BGVIS2" +
                                    "&dlat=" + endPoint.latitude +
                                    "&dlon=" + endPoint.longitude +
                                    "&dname=" + Uri.encode(destAddress) +
                                    "&dev=0&t=2"));
                    intent.setPackage("com.autonavi.minimap");
                    activity.startActivity(intent);
                }
                // Reached only after an app was launched; the early returns for a missing app
                // leave the sheet open so the user can pick the other one.
                actionSheetDialog.dismiss();
            }
        });
        actionSheetDialog.show();
    }

    /**
     * Subtracts fixed offsets, then takes the radius and angle of the remainder and removes small
     * sine- and cosine-based corrections. For example lng 0.0165, lat 0.006 gives x 0.01, y 0, z
     * 0.01 and theta about -0.0000026, so about lng 0.01, lat -0.000000026. An input of exactly
     * (0.006, 0.0065) maps to (0, 0).
     */
    public static LatLng convertBdToGcj(LatLng bd){
        double x = bd.longitude - 0.0065, y = bd.latitude - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * Math.PI * 3000.0 / 180.0);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * Math.PI * 3000.0 / 180.0);
        double gg_lng = z * Math.cos(theta);
        double gg_lat = z * Math.sin(theta);

        return new LatLng(gg_lat,gg_lng);
    }

    //用户注册
    private boolean registerUser() {
        try {
            // Any missing key throws before the request, so nothing is sent. The return value is
            // ignored by `execute` either way.
            JSONObject jsonObject = currentArgs.getJSONObject(0);
            String phone = jsonObject.getString("sjhm");
            String code = jsonObject.getString("yzm");
            String communityid = jsonObject.getString("communityid");
            requestRegister(phone,code,communityid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return true;
    }
    //登录成功后访问成功函数时保存用户相关信息
    private void saveLoginData() {
        try {
            // The seven fields read with `getString` are required; a missing one throws before any
            // value is stored, so nothing changes. `tenantgroupid` is optional and is stored as an
            // empty string when absent.
            JSONObject jsonObject = currentArgs.getJSONObject(0);
            LogUtils.d("cordovaLyhj",jsonObject.toString());
            String tenantaccountid = jsonObject.getString("tenantaccountid");
            String tenantid = jsonObject.getString("tenantid");
            String zhnc = jsonObject.getString("zhnc");
            String sjhm = jsonObject.getString("sjhm");
            String token = jsonObject.getString("token");
            String userType = jsonObject.getString("userType");
            String tenantgroupid = jsonObject.optString("tenantgroupid");

            CacheUtils.putString(activity, "tenantaccountid", tenantaccountid);
            CacheUtils.putString(activity, "tenantgroupid", tenantgroupid);
            CacheUtils.putString(activity, "tenantid", tenantid);
            CacheUtils.putString(activity, "zhnc", zhnc);
            CacheUtils.putString(activity, "sjhm", sjhm);
            CacheUtils.putString(activity, "token",token );
            CacheUtils.putString(activity, "userType",userType );

            //绑定极光推送
            bindJPush(tenantaccountid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void bindJPush(String tenantaccountid) {
        // Binding is sent only when both the account id and the push registration id are
        // non-empty. With a null callback the server's reply is not checked.
        String registrationID = JPushUtils.getRegistrationID(activity);
        Log.d("1111",tenantaccountid+"   "+registrationID);
        if (!TextUtils.isEmpty(tenantaccountid)&&!TextUtils.isEmpty(registrationID)){
            JpushBindRequest jpushBindRequest = new JpushBindRequest();
            jpushBindRequest.setRegistrationId(registrationID);
            jpushBindRequest.setTenantaccountid(tenantaccountid);
            ApiClient.postJson(activity, ApiUrls.JPUSH_BIND, new Gson().toJson(jpushBindRequest), null);
        }
    }

    //h5有时需要获取用户信息，给H5返回值
    private void getUserInfo() {
        // Answers an empty string when no account id is cached, otherwise five cached fields;
        // `userType` and `tenantgroupid` are not included.
        String tenantaccountid = CacheUtils.getString(activity,"tenantaccountid");
        if (TextUtils.isEmpty(tenantaccountid))
            currentCallback.success("");
        else {
            JSONObject jsonobj = new JSONObject();
            try {
                jsonobj.put("tenantaccountid", CacheUtils.getString(activity, "tenantaccountid"));
                jsonobj.put("tenantid", CacheUtils.getString(activity, "tenantid"));
                jsonobj.put("zhnc", CacheUtils.getString(activity, "zhnc"));//zhnc 账户昵称
                jsonobj.put("sjhm", CacheUtils.getString(activity, "sjhm"));
                jsonobj.put("token", CacheUtils.getString(activity, "token"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            currentCallback.success(jsonobj);
        }
    }

    private void clearUserInfo() {
        // Blanking the account id makes `getUserInfo` answer an empty string afterwards;
        // `tenantgroupid` is left as stored.
        CacheUtils.putString(activity, "tenantaccountid", "");
        CacheUtils.putString(activity, "tenantid", "");
        CacheUtils.putString(activity, "zhnc", "");
        CacheUtils.putString(activity, "sjhm", "");
        CacheUtils.putString(activity, "token","" );
        CacheUtils.putString(activity, "userType","" );

        // the page calls in on its bridge thread; the web view takes calls on the UI thread only
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webView.clearHistory();
            }
        });
    }

    //使用验证码登陆
    private boolean loginWithCode() {
        // The defaults mean a missing key still sends the request, with an empty value in place of
        // whatever was not read.
        String phone = "";
        String code = "";
        try {
            JSONObject jsonObject = currentArgs.getJSONObject(0);
            phone = jsonObject.getString("sjhm");
            code = jsonObject.getString("yzm");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestLogin(phone,code,null);
        return true;
    }

    //  使用密码登录
    private boolean loginWithPassword() {
        String account = "";
        String pwd = "";
        try {
            JSONObject jsonObject = currentArgs.getJSONObject(0);
            account = jsonObject.getString("account");
            pwd = jsonObject.getString("pwd");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestLogin(account,null,pwd);
        return true;
    }

    //登录请求
    private void requestLogin(final String phone, String code, String password) {
        //登录接口

        Map<String, String> map = new HashMap<>();
        // A non-empty code selects login by code. `loginWithPassword` passes a null code, so it
        // always takes the password branch, which sends an MD5 hash of the password instead of the
        // password itself.
        if (!TextUtils.isEmpty(code)){
            map.put("SystemType","loginByCode");
            map.put("telNo",phone);
            map.put("code",code);
        }else {
            map.put("SystemType","loginCheck");
            map.put("telNo",phone);
            map.put("password",MD5Utils.MD5(password));
        }
        // The push registration id is sent with every login so the server can tie pushes to the
        // account.
        map.put("jpushId", JPushInterface.getRegistrationID(activity));
        ApiClient.postJson(activity, ApiUrls.ACCOUNT_URL, StringUtils.formatMap(map), new ResponseCallback2<ApiResponse2<UserInfoBean>>() {

            @Override
            public void onResponse(ApiResponse2<UserInfoBean> response, int id) {
                handleLoginResponse(response, id);
            }

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
            }

            public void handleLoginResponse(ApiResponse2<UserInfoBean> response, int id) {
                // A code of 1 means success. The page's callback is never answered here; on
                // success the owner bindings are requested without waiting for them, the user is
                // cached, and `MainActivity` replaces the current activity.
                if (response.code == 1) {
                    UserInfoBean userInfoBean = response.data;
                    if (userInfoBean==null){
                        Toast.makeText(activity,"服务器数据异常",Toast.LENGTH_SHORT).show();
                    }else {
                        queryOwnerBindings(phone);
                        CacheUtils.putString(activity, "userType", "2");
                        saveUserInfo(userInfoBean);

                        Intent intent = new Intent();
                        intent.setClass(activity, MainActivity.class);
                        activity.startActivity(intent);
                        activity.overridePendingTransition(R.anim.slide_top_in, R.anim.slide_bottom_out);
                        activity.finish();
                    }
                } else {
                    Toast.makeText(activity, response.msg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
            }
        });
    }
    //用户注册请求
    private void requestRegister(final String phone, String code, String communityid) {
        // each account gets its own random password; the user logs in by code
        final String password = MD5Utils.MD5(UUID.randomUUID().toString());
        // The community id is sent in the `city` field, alongside phone, verification code and the
        // generated password.
        RegisterJsonBean jsonBean = new RegisterJsonBean();
        jsonBean.setSystemType("register");
        jsonBean.setCity(communityid);//社区ID
        jsonBean.setTelNo(phone);
        jsonBean.setCode(code);
        jsonBean.setPassword(password);
        //把Bean类转为json
        String json = new Gson().toJson(jsonBean);
        Log.e("df", "json: "+json);
        OkhttpUtilis utilis = new OkhttpUtilis();
        utilis.postOkhttp(ApiUrls.ACCOUNT_URL, activity, json);
        utilis.setResponse(new OkhttpUtilis.ResponseListner() {
            @Override
            public void onOkhttpResponse(String response, int id) {
                Log.e("df", "onOkhttpResponse: "+response);
                // A reply that cannot be parsed throws out of this callback; a code other than 1
                // shows the server's message.
                RegisterBean bean = new Gson().fromJson(response, RegisterBean.class);
                if (bean.getCode() == 1) {
                    // The password is already a hash, and `loginAfterRegister` sends it unchanged,
                    // so the server receives the same value it registered. Passing it through
                    // `requestLogin` would hash it a second time.
                    loginAfterRegister(phone, password);
                } else {
                    Toast.makeText(activity, bean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    //注册完成后登录，获取用户信息
    private void loginAfterRegister(String phone, String password) {
        // Same endpoint and fields as the password branch of `requestLogin`, but the password is
        // not hashed again and the reply is parsed as `UserInfoBean2`.
        Map<String, String> map = new HashMap<>();
        map.put("SystemType","loginCheck");
        map.put("telNo",phone);
        map.put("password", password);
        map.put("jpushId", JPushInterface.getRegistrationID(activity));
        ApiClient.postJson(activity, ApiUrls.ACCOUNT_URL, StringUtils.formatMap(map), new ResponseCallback2<ApiResponse2<UserInfoBean2>>() {

            @Override
            public void onResponse(ApiResponse2<UserInfoBean2> response, int id) {
                handleLoginResponse(response, id);
            }
            public void handleLoginResponse(ApiResponse2<UserInfoBean2> response, int id) {
                if (response.code == 1) {
                    CacheUtils.putString(activity, "userType", "2");
                    saveUserAndEnterMain(response.data);
                } else {
                    Toast.makeText(activity, response.msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    //登录后获取用户绑定的业主信息。
    private void queryOwnerBindings(String phone) {
        SecondDateUp bean = new SecondDateUp();
        // Sends the phone number and the installed version name; a successful reply is ignored,
        // while a failure shows its message as a long toast.
        bean.setSjhm(phone);//sjhm
        bean.setSybb(AppUtils.getAppVersionName());//version name

        Gson gson =new Gson();
        String json = gson.toJson(bean);
        ApiClient.postJson(activity, ApiUrls.OWNER_BINDING_URL, json, new ResponseCallback2<OwnerBindingListInfo>() {
            @Override
            public void onResponse(OwnerBindingListInfo response, int id) {
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                ToastUtil.showLong(e.getMessage());
            }
        });
    }
    //保存登录账号信息，跳转首页
    private void saveUserAndEnterMain(UserInfoBean2 data) {
        // `CacheUtils.saveUserInfo` is called here with `UserInfoBean2` and in `saveUserInfo` with
        // `UserInfoBean`, one for each login path.
        CacheUtils.saveUserInfo(activity, data);
        Intent intent = new Intent();
        intent.setClass(activity, MainActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_top_in, R.anim.slide_bottom_out);
        activity.finish();
    }
    //登录成功保存用户
    private void saveUserInfo(UserInfoBean data) {
        CacheUtils.saveUserInfo(activity, data);
    }

    //打开摄像机进行扫描
    public void scan() {
        // The code is read from the `result_string` extra in `onActivityResult`; a cancelled scan
        // or empty result leaves the saved callback unanswered.
        resultCallback = currentCallback;
        Intent intentScan = new Intent(SCAN_ACTION);//扫描条/二维码
        intentScan.addCategory(Intent.CATEGORY_DEFAULT);
        // 这里的getPackageName()是当前应用的包名
        intentScan.setPackage(cordova.getActivity().getApplicationContext().getPackageName());
        cordova.startActivityForResult(this, intentScan, REQUEST_CODE_SCAN);
    }

    //调取百度人脸识别
    public void startFaceCapture() {
        resultCallback = currentCallback;
        int hasface = 0;
        try {
            // Without a numeric `hasface` in the first argument, 0 is passed to the face screen.
            hasface = currentArgs.getJSONObject(0).getInt("hasface");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Intent intent = new Intent(FACE_ACTION);
        intent.putExtra("hasface", hasface);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // 这里的getPackageName()是当前应用的包名
        intent.setPackage(cordova.getActivity().getApplicationContext().getPackageName());
        this.cordova.startActivityForResult(this, intent, REQUEST_CODE_FACE);
        activity.overridePendingTransition(R.anim.slide_top_in, R.anim.slide_bottom_out);
    }

    //界面切换进行的一系列操作
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == REQUEST_CODE_SCAN) {
            // Only a `RESULT_OK` with a non-empty `result_string` answers the page; any other
            // outcome sends nothing back.
            if (intent != null && resultCode == Activity.RESULT_OK){
                String result = intent.getStringExtra("result_string");
                if (!TextUtils.isEmpty(result))
                    resultCallback.success(result);
            }
        }else if (requestCode == REQUEST_CODE_FACE) {
            // 成功返回0，否则返回1
            int temResultCode;
            if (resultCode == Activity.RESULT_OK){
                temResultCode =  0;
            } else {
                temResultCode = 1;
            }
            // Both outcomes are sent with OK status; the page tells them apart by the 0 or 1
            // payload. The callback is kept open after this answer.
            PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, temResultCode);
            pluginResult.setKeepCallback(true);
            resultCallback.sendPluginResult(pluginResult);
        } else if (requestCode == 2){   //拍照
            if (resultCode == Activity.RESULT_OK && intent != null) {
                Bitmap photo = (Bitmap) intent.getExtras().get("data");
                // The thumbnail is inserted into the media store to obtain a content uri, which
                // `handlePickedImage` then resolves to a file path.
                Uri uri = Uri.parse(MediaStore.Images.Media.insertImage(activity.getContentResolver(), photo, null,null));
                handlePickedImage(uri, moduleId);
            }
        }else if (requestCode == 23){   //选择图片
            if (resultCode == Activity.RESULT_OK && intent != null) {
                Uri uri = intent.getData();
                handlePickedImage(uri, moduleId);
            }
        } else if (requestCode == 25) {
            if (resultCode == Activity.RESULT_OK && intent != null) {
                String filePath = FileUtils.getFilePathByUri(activity, cameraImageUri);
                uploadImageWithModule(new File(filePath),"moduleid");
            }
        }else if (requestCode == 32){
            if (resultCode == Activity.RESULT_OK) {
                // The page is moved to the booking view only when the started screen returned
                // `RESULT_OK`.
                appWebView.loadUrl("javascript:gotonewsdetailpage('预约回收')");
            }
        }else if (requestCode == 48){
            if (intent != null) {
                // Expects the returned intent to carry `methodName`; values other than the two
                // listed leave the web view unchanged.
                String methodName = intent.getStringExtra("methodName");
                if (methodName.equals("scan")) {
                    appWebView.loadUrl("javascript:gotonewsdetailpage('扫码投递')");
                } else if (methodName.equals("recycle")) {
                    appWebView.loadUrl("javascript:gotonewsdetailpage('预约回收')");
                }
            }
        }else if (requestCode == 49){
            if (intent != null) {
                String methodName = intent.getStringExtra("methodName");
                // Same pattern for request code 49: each task name opens the page section with the
                // same title.
                if (methodName.equals("每日一袋")) {
                    appWebView.loadUrl("javascript:gotonewsdetailpage('每日一袋')");
                } else if (methodName.equals("分类答题")) {
                    appWebView.loadUrl("javascript:gotonewsdetailpage('分类答题')");
                }
            }
        }else if (requestCode == 50){
            if (intent != null){
                // Expects a `message` extra; only the exact success text moves the page on to the
                // login step.
                String message = intent.getStringExtra("message");
                if (message.equals("提交成功")) {
                    appWebView.loadUrl("javascript:gotonewsdetailpage('去登陆')");
                }
            }
        }
    }

    private void handlePickedImage(Uri uri, String moduleid) {
        String filePath = FileUtils.getFilePathByUri(activity, uri);
        // 1 uploads the file as picked; any other value goes through `uploadImageWithModule`,
        // which compresses it first. `ApiUrls.USE_OSS` picks the upload target in both paths.
        if (compressionType == 1){
            if (ApiUrls.USE_OSS){
                uploadToOss(new File(filePath), moduleid);
            }else {
                uploadImageToServer(new File(filePath));
            }
        }else {
            uploadImageWithModule(new File(filePath), moduleid);
        }
    }

    private void uploadImageWithModule(File file,String moduleid) {
        // `createOrExistsFile` creates the file when it is missing. An empty or newly created file
        // fails the length check and ends here without answering the page.
        if (com.blankj.utilcode.util.FileUtils.createOrExistsFile(file)){
            if (file.length()>0){
                // Compression runs through `FileManage`; only its success callback continues, with
                // the compressed file going to the same target choice as the uncompressed path.
                FileManage.newInstance().reduceBitmap(activity, file, 100, new FileCompressCallback<File>(this) {
                    @Override
                    protected void onSuccess(File compressed) {
                        //上传服务器 成功后返回给H5
                        if (ApiUrls.USE_OSS){
                            uploadToOss(compressed, moduleid);
                        }else {
                            uploadImageToServer(compressed);
                        }
                    }
                });
            }
        }

    }

    private void uploadToOss(File file, String moduleid) {
        // A missing file only shows a toast; the saved callback is not answered.
        if (!file.exists()){
            Toast.makeText(activity,"文件路径不存在",Toast.LENGTH_SHORT).show();
        }else {
            List<File> imageList = new ArrayList<>();
            imageList.add(file);
            OssUtils.upload(moduleid,imageList, new FileCompressCallback<List<String>>(this) {
                @Override
                protected void onSuccess(List<String> keys) {
                    JSONObject jsonObject;
                    // Only the first returned key is sent back, as {"url": key}; an empty or null
                    // list counts as a failure and is reported to the page.
                    if (keys != null && keys.size() > 0) {
                        try {
                            jsonObject = new JSONObject();
                            jsonObject.put("url", keys.get(0));
                            resultCallback.success(jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }else {
                        ToastUtil.showShort("图片上传失败");
                        resultCallback.error("图片上传失败");
                    }
                }

                @Override
                protected void onFailure() {
                    super.onFailure();
                    ToastUtil.showShort("图片上传失败");
                    resultCallback.error("图片上传失败");
                }
            });
        }
    }

    private void uploadImageToServer(File file) {
        if (!file.exists()){
            Toast.makeText(activity,"文件路径不存在",Toast.LENGTH_SHORT).show();
        }else {
            //显示进度弹窗口
            uploadDialog = ProgressDialog.show(cordova.getContext(), "", "图片上传中...", true, false);

            Map<String, String> headers = new HashMap<>();
            String contentDisposition="form-data;filename=enctype";
            headers.put("Content-Disposition", contentDisposition);
            PostFormBuilder builder = OkHttpUtils.post();
            builder.url(ApiUrls.UPLOAD_FILE);
            List<File> imageList = new ArrayList<>();
            imageList.add(file);

            // The list always holds one file, so `file` is added once under the form field `file`.
            for (int i = 0; i < imageList.size(); i++) {
                String fileName = file.getName();
                builder.addFile("file", fileName, file);
            }
            builder.headers(headers).build().execute(new StringCallback() {
                @Override
                public void onResponse(String response, int id) {
                    uploadDialog.dismiss();
                    try {
                        JSONObject jsonObject;
                        // Expects a reply like {"data":[{"fileName":"a.png"}]}, which is answered
                        // as {"url":"a.png"}. An empty array answers {"url":""}, and a reply
                        // without `data` is reported as a failed upload.
                        JSONObject json = new JSONObject(response);
                        JSONArray data = json.getJSONArray("data");
                        String fileName="";
                        if (data.length()>0){
                            fileName = data.getJSONObject(0).getString("fileName");
                        }
                        jsonObject = new JSONObject();
                        jsonObject.put("url", fileName);
                        resultCallback.success(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        resultCallback.error("图片上传失败");
                    }
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    uploadDialog.dismiss();
                    Log.e("df", "onResponse: "+e.getMessage());
                    resultCallback.error("图片上传失败");
                }
            });
        }
    }

    private void startLocation() {
        // Each call creates a new client and saves the callback; the shared listener answers this
        // callback and stops this client.
        locationCallback = currentCallback;
        locationClient = new LocationClient(MyApplication.getAppContext());
        locationClient.registerLocationListener(locationListener);    //注册监听函数
        setLocationOptions();
        locationClient.start();
    }

    //配置百度定位参数
    private void setLocationOptions() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//高精度定位模式
        option.setCoorType("bd09ll");//返回bd09ll坐标系的定位结果
        // Fixes are requested every second, but the listener stops the client after the first one,
        // so each call gets a single answer.
        option.setScanSpan(1000);//定位请求间隔1000ms
        option.setOpenGps(true);//使用gps
        option.setLocationNotify(true);
        option.setIgnoreKillProcess(true);
        option.SetIgnoreCacheException(false);
        // Wi-Fi scan results are cached for five minutes (5 × 60 × 1000 ms).
        option.setWifiCacheTimeOut(5*60*1000);//wifi缓存时间
        option.setEnableSimulateGps(false);
        option.setIsNeedAddress(true);//需要地址信息
        option.setIsNeedLocationDescribe(true);//需要位置描述
        locationClient.setLocOption(option);
    }

    public class LocationReceiver extends BDAbstractLocationListener {
        //接收异步返回的定位结果，参数是BDLocation类型参数
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Builds {"latitude", "longitude", "address": {"city", "district", "province"}}. The
            // coordinates are in bd09ll, as set in `setLocationOptions`.
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("latitude",latitude);
                jsonObject.put("longitude",longitude);
                JSONObject address = new JSONObject();
                address.put("city",location.getCity());
                address.put("district",location.getDistrict());
                address.put("province",location.getProvince());
                jsonObject.put("address",address);
                Log.e("jsonString",jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, jsonObject);
            // The callback stays open after the answer, although the client is stopped just below,
            // so no further fix follows.
            pluginResult.setKeepCallback(true);
            locationCallback.sendPluginResult(pluginResult);
            locationClient.stop();
        }
    }

    @Override
    public void onRequestPermissionResult(int requestCode, String[] permissions,
                                          int[] grantResults) throws JSONException {
        // Only delegates to the base class, so a granted permission does not restart the action
        // that asked for it.
        super.onRequestPermissionResult(requestCode,permissions,grantResults);
    }

}
