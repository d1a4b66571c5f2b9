/*
 * Shows the owner passed in the "owner_info" extra, lets the user pick up to three photos, and
 * binds that owner to the photos. A tap on a photo cell asks for storage and camera permission and
 * opens the picker with request code 33, and onActivityResult adds the returned paths to the
 * PhotoAdapter. The bind button starts compressAndUpload, which compresses the list, compresses
 * each file again, and uploads it. As the answers arrive, uploadedCount rises and the returned
 * names are appended to uploadedFileNames. When the count equals the number of selected photos,
 * submitBinding posts the comma-joined names with the owner's tenant group id.
 */
package drarevik.com.lyclassify.home.activity.ownerinfo;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;

import java.io.File;
import java.util.List;

import drarevik.com.lyclassify.R;
import drarevik.com.lyclassify.base.SimpleBaseActivity;
import drarevik.com.lyclassify.home.bean.ownerinfo.OwnerBindingListInfo;
import drarevik.com.lyclassify.home.bean.ownerinfo.OwnerGoBindRequest;
import drarevik.com.lyclassify.net.ApiClient;
import drarevik.com.lyclassify.net.ApiUrls;
import drarevik.com.lyclassify.net.callback.ResponseCallback2;
import drarevik.com.lyclassify.callback.FileCompressCallback;
import drarevik.com.lyclassify.utlis.OkhttpUtilis;
import drarevik.com.lyclassify.utlis.ToastUtil;
import drarevik.com.lyclassify.utlis.click.ClickUtils;
import drarevik.com.lyclassify.utlis.file.FileManage;
import drarevik.com.lyclassify.utlis.permission.PermissionCallBack;
import drarevik.com.lyclassify.utlis.permission.PermissionUtils;
import drarevik.com.lyclassify.utlis.photo.PhotoAdapter;
import drarevik.com.lyclassify.utlis.photo.PhotoUtils;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class OwnerBindingActivity extends SimpleBaseActivity implements View.OnClickListener {

    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_place)
    TextView mTvPlace;
    @Bind(R.id.tv_num)
    TextView mTvNum;
    @Bind(R.id.tv_name)
    TextView mTvName;
    @Bind(R.id.rv_photo_select)
    RecyclerView mRvPhotoSelect;
    @Bind(R.id.btn_bind)
    Button mBtnBind;
    private PhotoAdapter photoAdapter;
    /**
     * Read from the intent in initData and used again in submitBinding for the tenant group id;
     * the caller must put a Parcelable under "owner_info", because its getters are called right
     * away.
     */
    private OwnerBindingListInfo.DataBean ownerInfo;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_owner_binding;
    }


    @Override
    protected void initData() {
        super.initData();
        ownerInfo = getIntent().getParcelableExtra("owner_info");
        mTvName.setText(ownerInfo.getZhnc());
        mTvNum.setText(ownerInfo.getZhhh());
        mTvPlace.setText(ownerInfo.getCjmc());
    }

    @Override
    protected void initViews() {
        initPhotoGrid();
    }

    private void initPhotoGrid() {
        // The activity implements View.OnClickListener and is handed to the adapter here; onClick
        // below handles the photo_image id.
        photoAdapter = new PhotoAdapter(null, this, 3);
        mRvPhotoSelect.setLayoutManager(new GridLayoutManager(this, 3));
        mRvPhotoSelect.setAdapter(photoAdapter);
    }


    @OnClick({R.id.iv_back, R.id.btn_bind})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                closePage();
                break;
            case R.id.btn_bind:
                // Binding needs at least one photo, so a null or empty list only shows a toast and
                // nothing is uploaded.
                if (photoAdapter.getListData() != null && photoAdapter.getListData().size() > 0) {
                    compressAndUpload(photoAdapter.getListData());
                } else {
                    ToastUtil.showLong("至少上传一张图片");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Only taps that ClickUtils.clickable accepts are handled.
        if (ClickUtils.clickable(v)) {
            switch (v.getId()) {
                case R.id.photo_image:
                    PermissionUtils.startPermission(new PermissionCallBack() {
                        @Override
                        public void success(List<String> permissionsGranted) {
                            // The picker is limited to the free slots. With one photo chosen,
                            // maxSize is 3 - 1 = 2; with three chosen it is 0 and the picker is
                            // not opened.
                            int maxSize = 3 - photoAdapter.getDataCount();
                            if (maxSize > 0) {
                                PhotoUtils.openPhoto(OwnerBindingActivity.this, true, maxSize, 33);
                            }
                        }

                        @Override
                        public void fail(List<String> permissionsDeniedForever, List<String> permissionsDenied) {

                        }
                    }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
                    break;
            }
        }
    }

    /**
     * Holds the uploaded names with a leading comma. After names "a" and "b" it is ",a,b", and
     * substring(1) later gives "a,b". Only the main thread reads and writes it.
     */
    private volatile String uploadedFileNames = "";
    /**
     * Counts files whose upload answered or that were skipped. It is compared with the number of
     * selected photos to decide when to submit.
     */
    private int uploadedCount = 0;

    /**
     * Posts the tenant group id and the joined names as JSON to OWNER_GO_BIND. A "000000" code
     * toasts success and closes the screen; any other answer toasts the server message.
     */
    private void submitBinding(String fileNames) {
        OwnerGoBindRequest bean = new OwnerGoBindRequest();
        bean.setTenantgroupid(ownerInfo.getTenantgroupid());
        bean.setPics(fileNames);
        Gson gson = new Gson();
        String json = gson.toJson(bean);
        ApiClient.postJson(mContext, ApiUrls.OWNER_GO_BIND, json,
                new ResponseCallback2<OwnerBindingListInfo>() {
                    @Override
                    public void onResponse(OwnerBindingListInfo response, int id) {
                        handleResponse(response, id);
                    }

                    public void handleResponse(OwnerBindingListInfo responseInfo, int id) {
                        // The loading dialog is dismissed here and again in onError and onAfter,
                        // so it is closed whichever of these callbacks run.
                        mLoadingDialog.dismiss();
                        if (responseInfo != null && "000000".equals(responseInfo.code)) {
                            ToastUtil.showLong("绑定成功");
                            closePage();
                        } else {
                            // A null response falls back to the generic failure text.
                            ToastUtil.showLong(responseInfo != null ? responseInfo.message : "绑定失败");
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


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 33, the code the picker is opened with, is handled; the returned paths
        // are appended to the photos already in the adapter.
        switch (requestCode) {
            case 33:
                List<String> photos = PhotoUtils.obtainPathResult(resultCode, data);
                if (photos != null && photos.size() > 0) {
                    photoAdapter.addData(photos);
                }
                break;
            default:
                break;
        }
    }

    private void compressAndUpload(List<String> photos) {
        // The first pass runs on the whole list with 500. uploadFile then compresses each result
        // again with 100 before uploading. Each bind tap starts a new round.
        uploadedCount = 0;
        uploadedFileNames = "";
        FileManage.newInstance().reduceBitmap(this, photos, 500, new FileCompressCallback<List<File>>(this) {
            @Override
            protected void onSuccess(List<File> files) {
                // An empty compression result is treated as a failure, so it only toasts and
                // nothing is uploaded.
                if (files != null && files.size() > 0) {
                    for (int i = 0; i < files.size(); i++) {
                        uploadFile(files.get(i));
                    }
                } else {
                    onFailure();
                }
            }

            @Override
            protected void onFailure() {
                super.onFailure();
                ToastUtils.showShort("图片压缩失败");
            }
        });
    }

    private void uploadFile(File file) {
        // Files that cannot be created or are empty are skipped here; they count as done, before
        // any upload answers.
        if (FileUtils.createOrExistsFile(file) && file.length() > 0) {
            // The file compressed a second time goes on to uploadImage.
            FileManage.newInstance().reduceBitmap(mContext, file, 100, new FileCompressCallback<File>(this) {
                @Override
                protected void onSuccess(File data) {
                    uploadImage(data);
                }
            });
        } else {
            uploadedCount++;
        }
    }

    private void uploadImage(File file){

        // A missing file shows a toast and returns, with nothing uploaded or counted.
        if (!file.exists()) {
            Toast.makeText(mContext, "文件路径不存在", Toast.LENGTH_SHORT).show();
            return;
        }

        // Each file gets its own OkhttpUtilis and listener, so each file produces its own answer.
        OkhttpUtilis okhttpUtilis =new OkhttpUtilis();
        okhttpUtilis.okHttpSendMultiFile(ApiUrls.UPLOAD_FILE,file,mContext,null);
        okhttpUtilis.setFileResponseListner(new OkhttpUtilis.FileResponseListner() {
            @Override
            public void onOkhttpResponse(String response, int id) {
                // Counted when its answer arrives, so the names go out once every upload answered.
                uploadedCount++;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The count above rises for every answer. A name is added only for a "000000"
                    // code with a non-empty data array, and it is taken from the first element.
                    if (jsonObject.getString("code").equals("000000")) {

                        JSONArray data = jsonObject.getJSONArray("data");
                        if (data != null && data.length() > 0) {

                            // For example, data [{"fileName":"x.jpg"}] turns ",a" into ",a,x.jpg".
                            String fileName = data.getJSONObject(0).get("fileName").toString();


                            uploadedFileNames = uploadedFileNames + "," + fileName;

                            // once every selected photo is counted, drop the leading comma and submit the names
                            if (uploadedCount == photoAdapter.getListData().size()) {
                                // Reset before submitting so a later bind tap counts from zero
                                // again, and the names are taken here so the next round starts
                                // empty.
                                uploadedCount = 0;
                                final String names = uploadedFileNames.substring(1);
                                uploadedFileNames = "";

                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            // Submits from a new thread after a 200 ms pause.
                                            Thread.sleep(200);
                                            submitBinding(names);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }).start();

                            }
                        }
                    }
                } catch (Exception e) {
                    // A parse error, such as a missing "code" key, shows an upload failure toast;
                    // the answer was already counted above.
                    ToastUtil.showShort("图片上传失败");
                }
            }
        });
    }


}
