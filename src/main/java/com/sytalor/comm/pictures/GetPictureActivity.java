/*
 * Screen that lets the user pick pictures from device folders or take a new photo, and returns the
 * chosen file paths to the caller. Once picture permission is granted, ImageScanner delivers the
 * folders through onFolders or onError; the first folder is shown, and the folder dialog switches
 * to others. Each folder gets a new GetPhotosAdapter limited by the selectedCount and canSelectNum
 * extras, and its callbacks enable the submit button or start the camera. Results go back as a
 * string list under pictures_url, and every exit runs through finish, which applies the closing
 * animation.
 */
package com.sytalor.comm.pictures;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sytalor.comm.R;
import com.sytalor.comm.dialogs.ImageDirDialog;
import com.sytalor.comm.mvps.BaseActivity;
import com.sytalor.comm.permission.PermissionCallback;
import com.sytalor.comm.permission.PermissionNames;
import com.sytalor.comm.permission.PermissionRequest;
import com.sytalor.comm.utils.ResourceUtils;
import com.sytalor.comm.utils.StatusBarUtils;
import com.sytalor.comm.utils.ToastUtils;
import com.sytalor.comm.views.ThreeColumnSpacesItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class GetPictureActivity extends BaseActivity implements View.OnClickListener, ImageDirDialog.OnImageDirSelectedListener, GetPhotosAdapter.OnPhotoSelectedListener, GetPhotosAdapter.OnToTakePhotoListener, FolderCallback {

    /**
     * Gap between grid cells in dp; it is converted to pixels for the item decoration, and the
     * adapter also uses it to size cells.
     */
    public final static int SPACING_DP = 2;
    /**
     * Column count shared with GetPhotosAdapter's cell size calculation.
     */
    public final static int COLUMN_COUNT = 3;

    private RecyclerView recyclerView;
    private GetPhotosAdapter photoAdapter;
    private List<PictureFolder> imageDirs;
    private TextView dirText;
    private ImageDirDialog dirDialog;
    private ThreeColumnSpacesItemDecoration spaceDecoration;
    private TextView submitView;
    private Context context = this;;
    /**
     * Index in imageDirs of the folder on screen; it starts at 0 because onFolders shows the first
     * folder.
     */
    private int selectedDirIndex = 0;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarLightMode(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_get_pictures;
    }

    @Override
    protected void initViews() {
        dirText = findViewById(R.id.id_tv_dir);
        recyclerView = findViewById(R.id.id_rv_photos);
        spaceDecoration = new ThreeColumnSpacesItemDecoration(ResourceUtils.dpToPx(SPACING_DP));
        submitView = findViewById(R.id.id_tv_submit);
        adjustTopPadding();
    }

    /**
     * On Lollipop and later, sets v_top to the status bar height so content starts below the bar;
     * any failure is only printed.
     */
    public void adjustTopPadding() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
                findViewById(R.id.v_top).getLayoutParams().height = statusBarHeight;
            }
        } catch (Throwable e1) {
            e1.printStackTrace();
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        dirText.setOnClickListener(this);
        submitView.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        requestPicturePermission();
    }

    /**
     * Scanning starts only after permission is granted; on denial, an error dialog with the
     * permission tip is shown and no folders are loaded.
     */
    private void requestPicturePermission() {
        PermissionRequest.of(this).permissions(PermissionNames.PICTURE)
                .callback(new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        ImageScanner.scanImages(GetPictureActivity.this, GetPictureActivity.this);
                    }

                    @Override
                    public void onDenied() {
                        showErrorDialog(ResourceUtils.getString(R.string.string_picture_permission_tip));
                    }
                })
                .request();
    }

    /**
     * Does nothing until onFolders has set imageDirs. Each call builds a new adapter, so the
     * previous adapter's selectedPaths are no longer used, and the marks an earlier adapter left on
     * the folder's items are cleared. Missing extras default to selectedCount 0 and canSelectNum 1.
     */
    private void showDirectory(int dirPosition) {
        if (imageDirs != null) {
            PictureFolder current = imageDirs.get(dirPosition);
            if (current != null) {
                // The first entry stands for the camera tile and is null.
                for (PictureItem item : current.getItems()) {
                    if (item != null) {
                        item.setSelected(false);
                    }
                }
                photoAdapter = new GetPhotosAdapter(this, current, getIntent().getIntExtra("selectedCount", 0), getIntent().getIntExtra("canSelectNum", 1));
                photoAdapter.setOnToTakePhotoListener(this);
                photoAdapter.setOnPhotoSelectedListener(this);
                photoAdapter.updateItemSize(spaceDecoration.getSpacing());
                recyclerView.setLayoutManager(new GridLayoutManager(this, COLUMN_COUNT));
                // The decoration is removed before it is added so that repeated folder switches do
                // not stack extra spacing.
                recyclerView.removeItemDecoration(spaceDecoration);
                recyclerView.addItemDecoration(spaceDecoration);
                recyclerView.setAdapter(photoAdapter);
                // Shows one less than getCount(); for example, a count of 21 is shown as 20张.
                dirText.setText(current.getName()+ " (" +  (current.getCount() - 1) + "张) ");
            }
        }
    }

    @Override
    public void onError(String errorMsg) {
        ToastUtils.showToast(errorMsg);
    }

    @Override
    public void onFolders(List<PictureFolder> folders) {
        imageDirs = folders;
        showDirectory(0);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.id_tv_dir == id) {
            // The dialog is built once, with the folder list and index at that moment, and reused
            // afterwards.
            if (imageDirs == null) {
                return;
            }
            if (dirDialog == null) {
                dirDialog = new ImageDirDialog(context, imageDirs, selectedDirIndex);
                dirDialog.setOnImageDirSelectedListener(this);
            }
            dirDialog.show();
        } else if (R.id.id_tv_submit == id) {
            // With nothing selected, submit just closes the screen and sets no result.
            if (photoAdapter != null && photoAdapter.getSelectedPaths().size() > 0) {
                returnPictures(photoAdapter.getSelectedPaths());
            } else {
                finish();
            }
        } else if (R.id.iv_back == id) {
            finish();
        }
    }

    @Override
    public void onDirSelected(PictureFolder directory, int position) {
        // Picking the current folder again skips the rebuild, so its selection is kept; the dialog
        // is dismissed either way.
        if (position != selectedDirIndex) {
            selectedDirIndex = position;
            showDirectory(position);
        }
        dirDialog.dismiss();
    }

    @Override
    public void onSelectionChanged(boolean isSubmitEnabled) {
        if (isSubmitEnabled) {
            submitView.setEnabled(true);
        } else {
            submitView.setEnabled(false);
        }
    }

    @Override
    public void onTakePhoto() {
        PermissionRequest.of(this)
                .permissions(PermissionNames.PICTURE)
                .callback(new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        // Request code 17 links this capture to the check in onActivityResult.
                        MediaFileUtils.capturePhoto(GetPictureActivity.this, 17);
                    }

                    @Override
                    public void onDenied() {
                        ToastUtils.showToast("拍照权限未开启!");
                    }
                })
                .request();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // A successful capture replaces the selection with only the captured image path and
            // returns it at once; when the adapter exists the list belongs to it, so the adapter's
            // path list changes too.
            if (requestCode == 17) {
                String capturedPath = MediaFileUtils.capturedImagePath;
                if (capturedPath == null) {
                    ToastUtils.showToast("拍照失败!");
                    return;
                }
                try {
                    ArrayList<String> list = photoAdapter != null ? photoAdapter.getSelectedPaths() : new ArrayList<String>();
                    list.clear();
                    list.add(capturedPath);
                    returnPictures(list);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showToast("拍照失败!");
                }
            }
        }
    }

    /**
     * Sets RESULT_OK with the paths under pictures_url, then closes the screen.
     */
    private void returnPictures(ArrayList<String> pictures) {
        Intent data = new Intent();
        data.putStringArrayListExtra("pictures_url", pictures);
        setResult(RESULT_OK, data);
        finish();
    }
    /**
     * Every close, including back and submit, slides the screen out at the bottom with no enter
     * animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.slide_out_bottom);
    }
}
