/*
 * Shows the signed-in user's profile from the LoginManager cache. It lets the user change avatar,
 * gender and nickname, or open the member-level and address screens. One PhotoBottomDialog serves
 * two purposes, and isHeaderOpera decides whether its two buttons mean camera and album or male
 * and female. An avatar flows from capture or album pick, through onActivityResult, into
 * ImageCropper, and then to the presenter for upload and a head-image update. Gender goes straight
 * to presenter.updateSex, and the presenter's callbacks refresh the views.
 */
package com.sytalor.zazx.person.info;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sytalor.comm.LoginManager;
import com.sytalor.comm.base.Constants;
import com.sytalor.comm.beans.LoginUser;
import com.sytalor.comm.beans.User;
import com.sytalor.comm.beans.UserInfo;
import com.sytalor.comm.mvps.LanLoadBaseFragment;
import com.sytalor.comm.permission.PermissionCallback;
import com.sytalor.comm.permission.PermissionNames;
import com.sytalor.comm.permission.PermissionRequest;
import com.sytalor.comm.pictures.GetPictureActivity;
import com.sytalor.comm.pictures.MediaFileUtils;
import com.sytalor.comm.utils.AppContext;
import com.sytalor.comm.utils.ImageCropper;
import com.sytalor.comm.utils.ImageLoader;
import com.sytalor.comm.utils.ResourceUtils;
import com.sytalor.comm.utils.StringUtils;
import com.sytalor.comm.utils.ToastUtils;
import com.sytalor.zazx.R;
import com.sytalor.zazx.address.manager.AddressManagerActivity;
import com.sytalor.zazx.dialog.PhotoBottomDialog;
import com.sytalor.zazx.member.MemberCenterActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class PersonInfoFragment extends LanLoadBaseFragment implements
        ImageCropper.CropListener, PhotoBottomDialog.PhotoBottomListener,
        UserInfoContract.HeaderView {

    private UserInfoContract.Presenter presenter;

    /**
     * Target width and height in pixels for the avatar bitmap, derived from 40 dp. Used both for
     * the initial load and after an upload.
     */
    int size_header = ResourceUtils.dpToPx(40.0F);
    @BindView(R.id.iv_header)
    CircleImageView iv_header;

    @BindView(R.id.tv_nickname)
    TextView tv_nickname;
    @BindView(R.id.tv_gender)
    TextView tv_gender;

    @BindView(R.id.tv_grade)
    TextView tv_grade;

    @BindView(R.id.tv_my_address)
    TextView tv_my_address;

    @BindView(R.id.tv_mobile)
    TextView tv_mobile;

    private User mUser;

    private ImageCropper mUCropPhoto;

    private PhotoBottomDialog mDialog;

    /**
     * Set to true when the avatar row is tapped and false when the gender row is tapped.
     * openCamera and openPhoto read it to decide what their button means.
     */
    private boolean isHeaderOpera;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter stores itself through setPresenter, and nothing else keeps a reference to
        // it.
        new UserInfoPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        setUserVisibleHint(true);
        return R.layout.fragment_person_info;
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initViewFinish(View fragmentRootView) {
        try {
            // Every value comes from the cached login user. A missing part throws and stops
            // filling the views at that point, leaving the rest as laid out.
            mUser = LoginManager.getInstance().getLoginUser().getUser();
            UserInfo userInfo = LoginManager.getInstance().getLoginUser().getUserInfo();
            tv_nickname.setText(mUser.getNickName());
            tv_gender.setText(userInfo.getGender());
            tv_grade.setText(mUser.getMemberLevelStr());
            tv_mobile.setText(StringUtils.maskPhoneNumber(mUser.getMobile()));
            // The avatar URL is the image base URL with the stored head-image path appended. It is
            // loaded at size_header on each side, with a default placeholder.
            ImageLoader.loadBitmapResized(iv_header, AppContext.getImageBaseUrl() +
                    mUser.getHeadImage(), R.drawable.icon_default_header, size_header, size_header);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.ll_nickname, R.id.ll_header, R.id.ll_gender, R.id.ll_grade, R.id.tv_my_address})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_header:
                isHeaderOpera = true;
                if (mDialog == null) {
                    mDialog = new PhotoBottomDialog(mActivity);
                    mDialog.setOnPhotoBottomListener(this);
                }
                // The labels are reset on every show because the same dialog instance is reused
                // for gender with different labels.
                mDialog.setCameraText("用相机拍摄");
                mDialog.setPhotoText("从相册选择");
                mDialog.show();
                break;
            case R.id.ll_nickname:
                Intent intent = new Intent(mActivity, UpdateNicknameActivity.class);
                if (mUser != null) {
                    // The nickname screen receives getNickNameReal rather than the displayed
                    // getNickName.
                    intent.putExtra("nickname", mUser.getNickNameReal());
                }
                // REQUEST_CODE_6 must match the nickname branch in onActivityResult.
                startActivityForResult(intent, Constants.REQUEST_CODE_6);
                break;
            case R.id.ll_gender:
                isHeaderOpera = false;
                if (mDialog == null) {
                    mDialog = new PhotoBottomDialog(mActivity);
                    mDialog.setOnPhotoBottomListener(this);
                }
                mDialog.setCameraText("男");
                mDialog.setPhotoText("女");
                mDialog.show();
                break;
            case R.id.ll_grade:
                startActivity(new Intent(mActivity, MemberCenterActivity.class));
                break;
            case R.id.tv_my_address:
                startActivity(new Intent(mActivity, AddressManagerActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void openCamera() {
        if (isHeaderOpera) {
            if (mUCropPhoto == null) {
                // The cropper is created before capture starts, so toCropImage finds it when the
                // result returns.
                mUCropPhoto = new ImageCropper();
            }
            // Clears earlier cached media before a new capture. onDestroy clears it again.
            MediaFileUtils.clearCache(mActivity);
            PermissionRequest.of(this)
                    .permissions(PermissionNames.PICTURE)
                    .callback(new PermissionCallback() {
                        @Override
                        public void onGranted() {
                            // Request code 17 must match the camera branch in onActivityResult,
                            // which crops MediaFileUtils.capturedImagePath.
                            MediaFileUtils.capturePhoto(mActivity, 17);
                        }

                        @Override
                        public void onDenied() {
                            ToastUtils.showToast(ResourceUtils.getString(R.string
                                    .string_camera_permission_tip));
                        }
                    }).request();
        } else {
            // In gender mode the first button is labelled male, so it sends "1". openPhoto sends
            // "2" for the female button.
            updateGender("1");
        }
    }

    @Override
    public void openPhoto() {
        if (isHeaderOpera) {
            if (mUCropPhoto == null) {
                mUCropPhoto = new ImageCropper();
            }
            MediaFileUtils.clearCache(mActivity);
            PermissionRequest.of(this)
                    .permissions(PermissionNames.PICTURE)
                    .callback(new PermissionCallback() {
                        @Override
                        public void onGranted() {
                            Intent intent = new Intent(mActivity, GetPictureActivity.class);
                            // PICK_REQUEST_CODE must match the album branch, which reads the
                            // "pictures_url" list.
                            startActivityForResult(intent, MediaFileUtils.PICK_REQUEST_CODE);
                        }

                        @Override
                        public void onDenied() {
                            ToastUtils.showToast(ResourceUtils.getString(R.string
                                    .string_picture_permission_tip));
                        }
                    }).request();
        } else {
            updateGender("2");
        }
    }

    /**
     * Shows a loading dialog and sends the gender code. onUpdateUserInfoSuccess or
     * onUpdateUserInfoError closes the dialog.
     */
    private void updateGender(String genderStr) {
        if (presenter != null) {
            showLoadingDialog("正在修改");
            presenter.updateSex(genderStr);
        }
    }

    @Override
    public void setPresenter(UserInfoContract.Presenter presenter) {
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

    @Override
    public void onUpdateUserInfoSuccess(LoginUser user) {
        hideLoadingDialog();
        ToastUtils.showCenterToast("修改成功");
        try {
            // Reads gender from the cached login user, not from the user argument, and refreshes
            // only the gender text.
            UserInfo userInfo = LoginManager.getInstance().getLoginUser().getUserInfo();
            tv_gender.setText(userInfo.getGender());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpdateUserInfoError(int errorCode, String errorMsg) {
        hideLoadingDialog();
        ToastUtils.showCenterToast(errorMsg);
        showOtherLoginDialog(errorCode);
    }

    @Override
    public void onUploadHeaderSuccess(String url) {
        if (presenter != null) {
            // The returned URL is sent on as the new head image. The header view is redrawn right
            // away, without waiting for updateHeadImage to answer.
            presenter.updateHeadImage(url);
        }
        try {
            ImageLoader.loadBitmapResized(iv_header, AppContext.getImageBaseUrl() + url, R.drawable
                    .icon_default_header, size_header, size_header);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUploadHeaderError(String error) {
        hideLoadingDialog();
        ToastUtils.showCenterToast(error);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // The result intent is not read here. The new nickname is taken from the cached login
            // user instead.
            if (requestCode == Constants.REQUEST_CODE_6) {
                try {
                    mUser = LoginManager.getInstance().getLoginUser().getUser();
                    tv_nickname.setText(mUser.getNickName());
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            } else if (requestCode == MediaFileUtils.PICK_REQUEST_CODE) {
                if (data != null) {
                    List<String> result = data.getStringArrayListExtra("pictures_url");
                    // Only the first path in pictures_url is cropped. An empty or absent list does
                    // nothing.
                    if (result != null && result.size() > 0) {
                        String path = result.get(0);
                        toCropImage(path);
                    }
                }
            } else if (requestCode == 17) {
                try {
                    // The camera result carries no path, so the image path is read from the static
                    // MediaFileUtils.capturedImagePath.
                    toCropImage(MediaFileUtils.capturedImagePath);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
        // Every result, whatever its code or status, is also passed to the cropper once it exists.
        // The crop outcome reaches this fragment through onUCropSuccess.
        if (mUCropPhoto != null) {
            mUCropPhoto.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void toCropImage(String path) {
        // Does nothing if the cropper was never created. It is only created inside the avatar
        // branches of openCamera and openPhoto.
        if (mUCropPhoto != null) {
            mUCropPhoto.startCrop(mActivity, path);
            mUCropPhoto.setOnUCropListener(PersonInfoFragment.this);
        }
    }

    @Override
    public void onUCropSuccess(String filePath) {
        // Starts the upload of the cropped file. On failure, onUploadHeaderError hides the dialog
        // shown here.
        if (presenter != null) {
            showLoadingDialog("正在上传");
            presenter.uploadHeadImage(filePath);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes media cached by capture or album picks when the fragment is destroyed.
        MediaFileUtils.clearCache(mActivity);
    }
}
