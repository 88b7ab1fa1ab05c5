/*
 * Collects a real name, an ID number and three ID-card photos and submits them through the
 * real-name presenter. Tapping one of the three photo tiles records its type (0 front, 1 back, 2
 * handheld) and opens PhotoBottomDialog. The dialog calls openCamera or openPhoto, and the result
 * returns to onActivityResult. The picked image is then compressed and stored on mRealName in the
 * slot for the recorded type. Submitting checks the fields and photos and uploads; on success it
 * opens RealNameVerifyingActivity and closes the host activity.
 */
package com.sytalor.zazx.realname;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sytalor.comm.beans.RealName;
import com.sytalor.comm.base.StringCallback;
import com.sytalor.comm.mvps.LanLoadBaseFragment;
import com.sytalor.comm.permission.PermissionCallback;
import com.sytalor.comm.permission.PermissionNames;
import com.sytalor.comm.permission.PermissionRequest;
import com.sytalor.comm.pictures.GetPictureActivity;
import com.sytalor.comm.pictures.ImageCompressor;
import com.sytalor.comm.pictures.MediaFileUtils;
import com.sytalor.comm.utils.ResourceUtils;
import com.sytalor.comm.utils.SpanUtils;
import com.sytalor.comm.utils.ToastUtils;
import com.sytalor.zazx.R;
import com.sytalor.zazx.dialog.PhotoBottomDialog;
import com.sytalor.zazx.views.IdentityEditLayout;

import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

/**
 * 实名认证
 */
public class RealNameEditFragment extends LanLoadBaseFragment implements PhotoBottomDialog.PhotoBottomListener, RealNameContract.RealNameUploadView, IdentityEditLayout.OnIdentityClickListener {

    @BindView(R.id.ll_identity_front)
    IdentityEditLayout ll_identity_front;
    @BindView(R.id.ll_identity_behind)
    IdentityEditLayout ll_identity_behind;
    @BindView(R.id.ll_identity_hold)
    IdentityEditLayout ll_identity_hold;
    @BindView(R.id.tv_submit)
    TextView tv_submit;
    @BindView(R.id.ll_status)
    LinearLayout ll_status;
    @BindView(R.id.v_status)
    View v_status;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.tv_cause)
    TextView tv_cause;
    @BindView(R.id.edit_name)
    EditText edit_name;
    @BindView(R.id.edit_identity)
    EditText edit_identity;
    private RealNameContract.RealNamePresenter presenter;

    private PhotoBottomDialog mPhotoBottomDialog;
    /**
     * Type of the tile last tapped; it is read only when compression finishes, so tapping another
     * tile before then sends the image to that tile's slot.
     */
    private int mCurrentImageType;
    /**
     * Data being submitted: taken from the arguments when present, otherwise created empty, and
     * filled with compressed image paths as photos are picked.
     */
    private RealName mRealName;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter registers itself through setPresenter, so no assignment is needed here.
        new RealNamePresenterImpl(this);
    }


    @Override
    protected int getLayoutId() {
        setUserVisibleHint(true);
        return R.layout.fragment_real_name_edit;
    }

    @Override
    protected void initViewFinish(View view) {
        ll_identity_front.setType(0);
        ll_identity_behind.setType(1);
        ll_identity_hold.setType(2);
        // getArguments() is the bundle the host activity builds; the "realName" value inside it
        // may be null.
        mRealName = (RealName) getArguments().getSerializable("realName");
        if(mRealName!=null){
            // Only status 3 reveals the status row and the reason, each with its keyword colored.
            if(mRealName.getCheckStatus()==3){
                ll_status.setVisibility(View.VISIBLE);
                v_status.setVisibility(View.VISIBLE);
                tv_status.setText(String.format(ResourceUtils.getString(R.string.string_real_name_verify_status),mRealName.getCheckStatusStr()));
                SpanUtils.setColorKeywords(tv_status,ResourceUtils.getColor(R.color.color_E64239),mRealName.getCheckStatusStr());
                tv_cause.setText(String.format(ResourceUtils.getString(R.string.string_real_name_not_pass_cause),mRealName.getCheckReason()));
                SpanUtils.setColorKeywords(tv_cause,ResourceUtils.getColor(R.color.color_E64239),mRealName.getCheckReason());
            }
            // Existing images are cleared, so every photo has to be picked again before
            // submitting.
            mRealName.clearAllImages();
        }else{
            mRealName = new RealName();
        }
    }

    @Override
    protected void setListener() {
        ll_identity_front.setOnIdentityClickListener(this);
        ll_identity_behind.setOnIdentityClickListener(this);
        ll_identity_hold.setOnIdentityClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void setPresenter(RealNameContract.RealNamePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean isActive() {
        return isAdded();
    }

    @Override
    public CompositeDisposable getCompositeDisposable() {
        return mCompositeDisposable;
    }

    @OnClick({R.id.tv_submit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit:
                submitRealName(mRealName);
                break;
            default:
                break;
        }
    }

    private void submitRealName(RealName realName) {
        // Checks run in the order name, ID number, photos; the first that fails shows a toast and
        // stops. Both texts are trimmed, so input of only spaces counts as empty.
        String name = edit_name.getText().toString().trim();
        if(TextUtils.isEmpty(name)){
            ToastUtils.showCenterToast("请输入真实姓名");
            return;
        }
        String identity = edit_identity.getText().toString().trim();
        if(TextUtils.isEmpty(identity)){
            ToastUtils.showCenterToast("请输入身份证号");
            return;
        }
        // Blocks submission while isEmptyAllImages() reports true for the collected photos.
        if (realName == null
                || realName.isEmptyAllImages()) {
            ToastUtils.showCenterToast("请补齐身份证照片");
            return;
        }
        // Without a presenter the tap does nothing; otherwise the loading dialog stays up until
        // one of the upload callbacks hides it.
        if (presenter != null) {
            showLoadingDialog("正在上传");
            presenter.uploadRealName(name,identity,realName);
        }
    }

    @Override
    public void onUploadFileSuccess(Object entity) {
        hideLoadingDialog();
        ToastUtils.showCenterToast("上传成功");
        // The entity is not read; success always moves to the verifying screen and finishes the
        // host, so back does not return to the form.
        startActivity(new Intent(mActivity,RealNameVerifyingActivity.class));
        mActivity.finish();
    }

    @Override
    public void onUploadFileError(String msg) {
        hideLoadingDialog();
        ToastUtils.showCenterToast(msg);
    }

    @Override
    public void onIdentityClick(int index) {
        // The type is stored before the dialog opens because the later image result carries no
        // tile information.
        mCurrentImageType = index;
        // The dialog is built once and reused for every tile.
        if(mPhotoBottomDialog==null){
            mPhotoBottomDialog = new PhotoBottomDialog(mActivity);
            mPhotoBottomDialog.setOnPhotoBottomListener(this);
        }
        mPhotoBottomDialog.show();
    }

    @Override
    public void openCamera() {
        PermissionRequest.of(this)
                .permissions(PermissionNames.CAMERA)
                .callback(new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        // Request code 17 is the one onActivityResult treats as a camera result.
                        MediaFileUtils.capturePhoto(mActivity, 17);
                    }

                    @Override
                    public void onDenied() {
                        ToastUtils.showToast("拍照权限未开启!");
                    }
                }).request();
    }

    @Override
    public void openPhoto() {
        Intent intent = new Intent(mActivity, GetPictureActivity.class);
        // PICK_REQUEST_CODE marks gallery results in onActivityResult.
        startActivityForResult(intent, MediaFileUtils.PICK_REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, leaving the current image in place.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == MediaFileUtils.PICK_REQUEST_CODE) {
                if (data != null) {
                    List<String> selectedPicPaths = data
                            .getStringArrayListExtra("pictures_url");
                    // Only the first selected path is used, compressed to width 540.
                    if (selectedPicPaths != null && selectedPicPaths.size() > 0) {
                        String path = selectedPicPaths.get(0);
                        toCompressImage(path, 540);
                    }
                }
            } else if (requestCode == 17) {
                try {
                    // The camera path is read from MediaFileUtils.capturedImagePath rather than
                    // from the returned Intent; any exception here is swallowed and no image is
                    // set.
                    toCompressImage(MediaFileUtils.capturedImagePath, 540);
                } catch (Exception e) {

                }
            }
        }
    }

    private void toCompressImage(String file, int width) {
        showLoadingDialog("正在压缩");
        // The dialog is made non-dismissible so it stays up until the compression callback hides
        // it.
        setLoadingDialogNotCanHide();
        ImageCompressor.compressAsync(file, width, true, false,
                new StringCallback() {
                    @Override
                    public void onResult(String data) {
                        hideLoadingDialog();
                        // The result goes to the slot for mCurrentImageType (0 front, 1 back, any
                        // other value the handheld photo) and updates both mRealName and the tile
                        // preview.
                        if(mCurrentImageType==0){
                            mRealName.setPositiveImage(data);
                            ll_identity_front.setLocalImage(data);
                        }else if(mCurrentImageType==1){
                            mRealName.setReverseImage(data);
                            ll_identity_behind.setLocalImage(data);
                        }else {
                            mRealName.setHandheldImage(data);
                            ll_identity_hold.setLocalImage(data);
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears MediaFileUtils' cache for this activity when the form is destroyed.
        MediaFileUtils.clearCache(mActivity);
    }
}
