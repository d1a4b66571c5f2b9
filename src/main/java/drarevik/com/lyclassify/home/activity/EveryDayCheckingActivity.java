/*
 * Runs the daily check submission screen: the user picks an account, takes photos into a
 * three-column grid and gives a star rating, then commits. Setup reads the cached token and fires
 * two async requests that fill the AI config fields and everyDayOneBagId, while loadCheckingList
 * fetches the accounts and preselects the first. A commit runs checkBeforeCommit,
 * compressAndUpload, uploadPhotos and commitRecord in that order, each step starting the next from
 * its callback and all sharing one ProgressDialog. photoPaths is the single photo list that the
 * adapter, the delete handler, the camera result and the full screen viewer all use, and
 * compressed files are deleted in onDestroy.
 */
package drarevik.com.lyclassify.home.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import drarevik.com.lyclassify.R;
import drarevik.com.lyclassify.app.FullPhotoActivity;
import drarevik.com.lyclassify.base.SimpleBaseActivity;
import drarevik.com.lyclassify.callback.FileCompressCallback;
import drarevik.com.lyclassify.home.adapter.AddSassPhotoAdapter;
import drarevik.com.lyclassify.home.bean.AiConfigBean;
import drarevik.com.lyclassify.home.bean.EveryDayCheckingBean;
import drarevik.com.lyclassify.home.bean.EveryDayCheckingCommitRequest;
import drarevik.com.lyclassify.home.dialog.EveryDayCheckingSelectOwnerDialog;
import drarevik.com.lyclassify.net.ApiClient;
import drarevik.com.lyclassify.net.ApiUrls;
import drarevik.com.lyclassify.net.callback.ResponseCallback2;
import drarevik.com.lyclassify.net.model.ApiResponse;
import drarevik.com.lyclassify.net.model.ApiResult;
import drarevik.com.lyclassify.utlis.CacheUtils;
import drarevik.com.lyclassify.utlis.OssUtils;
import drarevik.com.lyclassify.utlis.ToastUtil;
import drarevik.com.lyclassify.utlis.click.ClickUtils;
import drarevik.com.lyclassify.utlis.file.FileManage;
import drarevik.com.lyclassify.utlis.permission.PermissionCallBack;
import drarevik.com.lyclassify.utlis.permission.PermissionUtils;
import drarevik.com.lyclassify.view.StarView;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;

public class EveryDayCheckingActivity extends SimpleBaseActivity implements AddSassPhotoAdapter.OnPhotoItemListener {

    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.star_view)
    StarView mStarView;
    @Bind(R.id.rv_add_photo)
    RecyclerView mRvAddPhoto;
    @Bind(R.id.tv_account)
    TextView mTvAccount;
    /**
     * Accounts from the last successful checking list response; null until then and passed as is
     * to the owner dialog.
     */
    private List<EveryDayCheckingBean.DataBean> checkingItems;
    /**
     * Account whose tenantgroupid goes into the commit; set to the first list item on load and
     * replaced by the owner dialog.
     */
    private EveryDayCheckingBean.DataBean selectedItem;
    /**
     * Changed in place and followed by notifyDataSetChanged, so the list handed to the adapter in
     * initData must stay this same instance.
     */
    ArrayList<String> photoPaths;
    AddSassPhotoAdapter photoAdapter;

    /**
     * capturePath holds the file the camera is told to write to; takePhoto sets it before
     * launching and onActivityResult reads it back.
     */
    String token, capturePath, uploadedIds;
    /**
     * Created once by compressAndUpload and reused by the upload and commit steps, which show,
     * relabel and dismiss it.
     */
    private ProgressDialog progressDialog;
    private ProgressDialog secondaryDialog;
    private ProgressDialog tertiaryDialog;
    /**
     * Result of the latest successful compression, kept only so onDestroy can delete those files.
     */
    private List<File> compressedFiles;
    private String aiDefaultId;
    private String aiServiceHost;
    /**
     * Set asynchronously by loadBizId; commitRecord sends whatever value it holds at that moment,
     * null if the response has not arrived.
     */
    private String everyDayOneBagId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_everyday_checking;
    }

    @Override
    protected void initData() {

        // Starts the config requests first; their results arrive later, after the grid below is
        // already set up.
        loadConfigs();

        photoPaths = new ArrayList<>();

        // Photos are laid out three per row.
        mRvAddPhoto.setLayoutManager(new GridLayoutManager(mContext, 3));
        photoAdapter = new AddSassPhotoAdapter();
        photoAdapter.setData(photoPaths);
        photoAdapter.setOnClickListener(this);
        mRvAddPhoto.setAdapter(photoAdapter);


    }

    private void loadConfigs() {
        token = CacheUtils.getString(this, "token");
        loadAiConfig();
        loadBizId();
    }

    private void loadAiConfig() {
        ApiClient.request(this, ApiUrls.AI_CONFIG, new ResponseCallback2<ApiResult<AiConfigBean>>() {
            @Override
            public void onResponse(ApiResult<AiConfigBean> response, int id) {
                // Success means a non-null response with code "000000" and data; any other outcome
                // leaves both AI fields null.
                if (response != null && "000000".equals(response.code) && response.data != null) {
                    try {
                        aiServiceHost = response.data.getAish();
                        aiDefaultId = response.data.getAidf();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void loadBizId() {
        ApiClient.request(this, ApiUrls.EVERYDAY_BAG_ID, new ResponseCallback2<ApiResult>() {
            @Override
            public void onResponse(ApiResult response, int id) {
                if (response != null && "000000".equals(response.code) && response.data != null) {
                    // The response data is taken to be the id string itself.
                    everyDayOneBagId = (String) response.data;
                }
            }
        });
    }

    @Override
    protected void loadCheckingList() {
        super.loadCheckingList();
        // The list request posts the JSON of a bare Object, so it carries no filter fields.
        Gson gson = new Gson();
        Object requestObj = new Object();
        String body = gson.toJson(requestObj);
        ApiClient.postJson(mContext, ApiUrls.EVERYDAY_CHECKING_LIST, body, new ResponseCallback2<EveryDayCheckingBean>() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                // The loading dialog is dismissed in onResponse, onError and onAfter alike;
                // dismissing a dialog that is no longer showing does nothing.
                mLoadingDialog.show();
            }

            @Override
            public void onResponse(EveryDayCheckingBean response, int id) {
                mLoadingDialog.dismiss();
                if (response != null && "000000".equals(response.code)) {
                    checkingItems = response.getData();
                    // Preselecting the first account lets a user submit without opening the owner
                    // dialog; an empty list leaves selectedItem null so checkBeforeCommit stops.
                    if (checkingItems.size() > 0) {
                        selectedItem = checkingItems.get(0);
                        mTvAccount.setText(selectedItem.getYhdz());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                mLoadingDialog.dismiss();
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                mLoadingDialog.dismiss();
            }
        });
    }

    @OnClick({R.id.tv_record, R.id.ll_select_account, R.id.iv_back, R.id.btn_commit})
    public void onViewClicked(View view) {
        // Returns early when ClickUtils.clickable rejects the click, before any branch runs.
        if (!ClickUtils.clickable(view)) return;
        Intent intent;
        switch (view.getId()) {
            case R.id.tv_record:
                intent = new Intent(mContext, EveryDayCheckingListActivity.class);
                Bundle bundle = new Bundle();
                // The record list page gets an empty bundle under "data".
                intent.putExtra("data", bundle);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_rigth_in, R.anim.slide_left_out);
                break;
            case R.id.ll_select_account:
                // The dialog shows the loaded accounts; a pick replaces selectedItem and the shown
                // address at once.
                new EveryDayCheckingSelectOwnerDialog.Builder()
                        .setData(checkingItems)
                        .build()
                        .setOnOwnerSelectedListener(new EveryDayCheckingSelectOwnerDialog.OnOwnerSelectedListener() {
                            @Override
                            public void onOwnerSelected(EveryDayCheckingBean.DataBean dataBean) {
                                selectedItem = dataBean;
                                mTvAccount.setText(dataBean.getYhdz());
                            }
                        })
                        .show(getSupportFragmentManager());
                break;
            case R.id.iv_back:
                closePage();
                break;
            case R.id.btn_commit:
                //提交记录
                checkBeforeCommit();
                break;
        }
    }

    /**
     * A submit needs an account, at least one photo and a star rating other than 0. Otherwise
     * nothing is compressed or uploaded.
     */
    private void checkBeforeCommit() {
        if (selectedItem == null) {
            ToastUtil.showShort("请选择账户");
            return;
        }
        if (photoPaths.size() == 0) {
            ToastUtil.showShort("请先上传照片");
            return;
        }
        // The rating is compared as a number here and later cast to int in commitRecord.
        if (mStarView.getStarRating() == 0) {
            ToastUtil.showShort("请对本次操作进行评分");
            return;
        }
        compressAndUpload();
    }

    private void compressAndUpload() {
        // Indeterminate and not cancelable, so the user cannot dismiss it while compression or
        // upload runs.
        if (progressDialog == null) {
            progressDialog = ProgressDialog.show(this, "", "正在处理中，请稍后…", true, false);
        } else {
            progressDialog.show();
        }
        // Compresses every path in photoPaths; on success the files are stored for later deletion
        // and passed straight to the upload step.
        FileManage.newInstance().reduceBitmap(this, photoPaths, 100, new FileCompressCallback<List<File>>(this) {
            @Override
            protected void onSuccess(List<File> result) {
                compressedFiles = result;
                startUpload(result);
            }

            @Override
            protected void onFailure() {
                super.onFailure();
                // A failed compression hides the dialog and stops there, uploading nothing.
                progressDialog.dismiss();
                ToastUtil.showShort("图片压缩失败");
            }
        });
    }

    private void startUpload(List<File> files) {
        uploadPhotos(files);
    }

    private void uploadToServer(List<File> files) {
        /*
         * 1.添加请求头
         */
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Disposition", "form-data;filename=enctype");
        /*
         * 2.添加文件
         */
        PostFormBuilder builder = OkHttpUtils.post();
        builder.url(ApiUrls.AI_UPLOAD);
        for (int i = 0; i < files.size(); i++) {
            File file = files.get(i);
            if (!file.exists()) {
                Toast.makeText(this, "文件不存在，请修改文件路径", Toast.LENGTH_SHORT).show();
                return;
            }
            String filename = file.getName();
            builder.addFile("mFile" + i, filename, file);
        }

        builder.headers(headers)
                .addHeader("lyzhtoken", token)
                .addParams("appid", "YOUR_APP_ID")
                .addParams("moduleid", "030104")
                .addParams("bizid", everyDayOneBagId)
                .addParams("aiservicetype", "1")
                .addParams("callbackurl", ApiUrls.BASE_URL + "/everydayonebag/updateaiscore")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        try {
                            JSONObject object = new JSONObject(response);
                            JSONArray data = object.getJSONArray("data");
                            List<String> keys = new ArrayList<>();
                            for (int i = 0; i < data.length(); i++) {
                                keys.add((String) data.get(i));
                            }
                            commitRecord(keys);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void uploadPhotos(List<File> files) {
        // ApiUrls.USE_OSS picks between the OSS upload and the multipart form post; both hand
        // their key list to commitRecord.
        if (ApiUrls.USE_OSS) {
            //使用oss
            OssUtils.upload("030104", files, new FileCompressCallback<List<String>>(this) {
                @Override
                protected void onSuccess(List<String> keys) {
                    // A null or empty key list counts as a failed upload, so commitRecord never
                    // runs with no photos.
                    if (keys != null && keys.size() > 0) {
                        commitRecord(keys);
                    } else {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        ToastUtil.showShort("图片上传失败");
                    }
                }

                @Override
                protected void onFailure() {
                    super.onFailure();
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    ToastUtil.showShort("图片上传失败");
                }
            });
        } else {
            //不使用oss
            progressDialog.setMessage("图片上传中...");

             /* 1.添加请求头 */
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Disposition", "form-data;filename=enctype");

             /* 2.添加文件 */
            PostFormBuilder builder = OkHttpUtils.post();
            builder.url(ApiUrls.UPLOAD_PHOTO);
            // Each file gets its own part name from its index, so three files go up as mFile0,
            // mFile1 and mFile2.
            for (int i = 0; i < files.size(); i++) {
                String filename = files.get(i).getName();
                builder.addFile("mFile" + i, filename, files.get(i));
            }

            builder.headers(headers).build().execute(new StringCallback() {

                @Override
                public void onResponse(String response, int id) {
                    // Hidden here and shown again by commitRecord's onBefore, so the dialog blinks
                    // between the two requests.
                    progressDialog.dismiss();
                    // The body is read as comma separated entries, and the key is the text before
                    // the first semicolon of each; "a;x,b;y" gives the keys [a, b].
                    String[] photoArray = response.split(",");
                    StringBuffer sb = new StringBuffer();
                    if (photoArray.length <= 0) {
                        ToastUtil.showShort("图片上传失败");
                        return;
                    }
                    List<String> keys = new ArrayList<>();
                    for (int i = 0; i < photoArray.length; i++) {
                        keys.add(photoArray[i].split(";")[0]);
                    }
                    uploadedIds = sb.toString();
                    Log.d("commitPhoto", uploadedIds);
                    commitRecord(keys);
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    progressDialog.dismiss();
                    ToastUtil.showShort("图片上传失败");
                    Log.e("df", "onResponse: " + e.getMessage());
                }
            });
        }
    }

    /**
     * Both upload paths end here. Keys map one-to-one and in order onto sctplist entries.
     * selectedItem is already set, either by loadCheckingList or by the owner dialog, as
     * checkBeforeCommit requires.
     */
    private void commitRecord(List<String> keys) {
        EveryDayCheckingCommitRequest requestObj = new EveryDayCheckingCommitRequest();

        List<EveryDayCheckingCommitRequest.SctplistBean> sctplist = new ArrayList<>();
        for (int i = 0; i < keys.size(); i++) {
            EveryDayCheckingCommitRequest.SctplistBean bean = new EveryDayCheckingCommitRequest.SctplistBean();
            bean.setSctpname(keys.get(i));
            sctplist.add(bean);
        }


        // The tenant account comes from the cache, while the group comes from the selected
        // account.
        requestObj.setTenantaccountid(CacheUtils.getString(this, "tenantaccountid"));
        requestObj.setTenantgroupid(selectedItem.getTenantgroupid());
        // The cast drops any fraction, so a rating of 3.5 is sent as 3.
        requestObj.setZjpf((int) mStarView.getStarRating());
        requestObj.setSctplist(sctplist);
        requestObj.setEverydayonebagid(everyDayOneBagId);
        Gson gson = new Gson();
        String body = gson.toJson(requestObj);
        // The commit goes to the server as a JSON body built from the request object by Gson.
        ApiClient.postJson(this, ApiUrls.EVERYDAY_CHECKING_COMMIT, body, new ResponseCallback2<ApiResponse>() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                progressDialog.show();
            }

            @Override
            public void onResponse(ApiResponse response, int id) {
                // On success the list page opens and this activity finishes, so Back does not
                // return to the filled form.
                if (response != null && "000000".equals(response.code)) {
                    Toast.makeText(mContext, "提交成功", Toast.LENGTH_SHORT).show();
                    jumpTo(new Intent(mContext, EveryDayCheckingListActivity.class));
                    overridePendingTransition(R.anim.slide_left_in, R.anim.slide_rigth_out);
                    finish();
                } else {
                    // Shows the server's message when a response exists, otherwise a generic
                    // failure text.
                    Toast.makeText(mContext, response != null ? response.message : "提交失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                // Runs after both success and failure, so the dialog is hidden whatever the
                // outcome.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    @Override
    public void onAddPhotoClick(View v, int pos) {
        //权限申请
        PermissionUtils.startPermission(new PermissionCallBack() {
            @Override
            public void success(List<String> permissionsGranted) {
                takePhoto();
            }

            @Override
            public void fail(List<String> permissionsDeniedForever, List<String> permissionsDenied) {

            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);


    }

    @Override
    public void onDeletePhotoClick(View v, int pos) {
        // pos is used straight as an index into photoPaths, then the whole grid is redrawn.
        photoPaths.remove(pos);
        photoAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPhotoClick(View v, int pos) {
        // The viewer receives the tapped index and the full path list inside a bundle under
        // "data".
        Intent intent = new Intent(mContext, FullPhotoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("index", pos);
        bundle.putStringArrayList("imagesPath", photoPaths);
        intent.putExtra("data", bundle);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_rigth_out);
    }

    private void takePhoto() {
        // When createFile returns null no camera is launched and capturePath keeps its old value.
        File file = FileManage.newInstance().createFile(this);
        if (file != null) {
            capturePath = file.getAbsolutePath();
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                uri = FileProvider.getUriForFile(mContext, "drarevik.com.lyclassify.Fileprovider", file);
            } else {
                uri = Uri.fromFile(file);
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            // Request code 2 is the one onActivityResult matches to add the photo.
            startActivityForResult(intent, 2);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK adds capturePath; a cancelled capture leaves photoPaths unchanged.
        if (resultCode == RESULT_OK)
            switch (requestCode) {
                case 2:
                    photoPaths.add(capturePath);
                    photoAdapter.notifyDataSetChanged();
                    break;
            }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only Back closes the page; every other key keeps its normal action.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closePage();
            // Returning true consumes Back, so the default handling does not also finish the
            // activity after closePage.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // A dialog left showing when its activity is destroyed leaks its window, so it is
        // dismissed here.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }

        if (secondaryDialog != null && secondaryDialog.isShowing()) {
            secondaryDialog.dismiss();
            secondaryDialog = null;
        }

        if (tertiaryDialog != null && tertiaryDialog.isShowing()) {
            tertiaryDialog.dismiss();
            tertiaryDialog = null;
        }

        // Deletes only the files from the most recent successful compression, since each onSuccess
        // replaces compressedFiles.
        deleteCompressedFiles();
    }

    private void deleteCompressedFiles() {
        if (compressedFiles != null && compressedFiles.size() > 0) {
            for (int i = 0; i < compressedFiles.size(); i++) {
                // The result of delete is ignored, so a file that cannot be removed is skipped
                // without notice.
                compressedFiles.get(i).delete();
            }
        }
    }
}
