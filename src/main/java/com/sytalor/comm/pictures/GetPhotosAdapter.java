/*
 * Grid adapter for one picture folder that shows a camera tile at position 0 and the folder's
 * images after it, and tracks which images the user picks. Each tap updates two things together:
 * the PictureItem's selected flag, which controls how a recycled view is drawn, and selectedPaths,
 * which holds full file paths for the caller. Taps on the camera tile and changes in selection are
 * reported through the two listener interfaces.
 */
package com.sytalor.comm.pictures;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.sytalor.comm.R;
import com.sytalor.comm.utils.ImageLoader;
import com.sytalor.comm.utils.ToastUtils;
import com.sytalor.comm.utils.ResourceUtils;
import com.zad.adapter.base.CommonAdapter;
import com.zad.adapter.base.ViewHolder;

import java.io.File;
import java.util.ArrayList;

public class GetPhotosAdapter extends CommonAdapter<PictureItem> {

    private OnToTakePhotoListener takePhotoListener;
    private OnPhotoSelectedListener photoSelectedListener;
    /**
     * Number of pictures already chosen before this screen; it counts toward maxSelectNum.
     */
    private int selectedCount = 0;
    /**
     * Full paths: folder path plus separator plus item path, or only the item path when the folder
     * path is empty.
     */
    private ArrayList<String> selectedPaths = new ArrayList<>();
    private int maxSelectNum = 1;
    private PictureFolder imageDir;
    private int itemSize;

    public GetPhotosAdapter(Context context, PictureFolder imageDirs) {
        super(context, R.layout.layout_photos_item, imageDirs.getItems());
        this.imageDir = imageDirs;
    }

    public GetPhotosAdapter(Context context, PictureFolder imageDirs, int selectedCount, int maxSelectNum) {
        super(context, R.layout.layout_photos_item, imageDirs.getItems());
        this.imageDir = imageDirs;
        this.selectedCount = selectedCount;
        this.maxSelectNum = maxSelectNum;
    }

    /**
     * Screen width minus two spacings, divided by the column count; for example, width 1080 and
     * spacing 6 give (1080 - 12) / 3 = 356 pixels per square cell. Must run before items bind,
     * since convert sizes views with itemSize.
     */
    public void updateItemSize(int spacing) {
        itemSize = (ResourceUtils.getScreenWidth() - spacing * 2) / GetPictureActivity.COLUMN_COUNT;
    }

    @Override
    protected void convert(ViewHolder holder, final PictureItem item, final int position) {
        ImageView imageView = holder.getView(R.id.id_item_image);
        imageView.getLayoutParams().width = imageView.getLayoutParams().height = itemSize;

        final View viewBg = holder.getView(R.id.v_bg);
        // Views are recycled, so the overlay is hidden first and shown again only for a selected
        // item.
        viewBg.setVisibility(View.GONE);
        viewBg.getLayoutParams().width = viewBg.getLayoutParams().height = itemSize;

        // Position 0 always shows the camera icon and never a selection mark, whatever item sits
        // at index 0.
        if (position == 0) {
            ImageLoader.loadResourceImage(imageView, R.drawable.icon_camera_take_def, R.drawable.icon_camera_take_def);
            holder.getView(R.id.id_item_select).setVisibility(View.GONE);
        } else {
            String base = TextUtils.isEmpty(imageDir.getPath()) ? "" : imageDir.getPath() + File.separator;
            ImageLoader.loadFileImage(imageView, base + mDatas.get(position).getPath(), R.drawable.shape_picture_bg);
            if (item.isSelected()) {
                holder.getView(R.id.id_item_select).setVisibility(View.VISIBLE);
                viewBg.setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.id_item_select).setVisibility(View.GONE);
            }
        }

        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position == 0) { //拍照
                    if (takePhotoListener != null) {
                        takePhotoListener.onTakePhoto();
                    }
                } else {
                    // Blocks only new selections once the limit is reached; deselecting still
                    // works. For example, maxSelectNum 9 with selectedCount 3 stops at 6 selected
                    // paths, and the toast names 6 as the limit.
                    if (!item.isSelected() && selectedPaths.size() + selectedCount == maxSelectNum) {
                        ToastUtils.showCenterToast("最多只能选择" +  (maxSelectNum - selectedCount)   + "张图片");
                    } else {

                        String base = TextUtils.isEmpty(imageDir.getPath()) ? "" : imageDir.getPath() + File.separator ;
                        // Toggles the flag and the path list together so they stay in step, and
                        // updates the views directly instead of rebinding.
                        if (item.isSelected()) {
                            item.setSelected(false);
                            selectedPaths.remove(base + item.getPath());
                            holder.getView(R.id.id_item_select).setVisibility(View.GONE);
                            viewBg.setVisibility(View.GONE);
                        } else {
                            item.setSelected(true);
                            selectedPaths.add(base + item.getPath());
                            holder.getView(R.id.id_item_select).setVisibility(View.VISIBLE);
                            viewBg.setVisibility(View.VISIBLE);
                        }

                        // The listener learns only whether at least one path is selected, not how
                        // many.
                        boolean hasSelection = selectedPaths.size() > 0;
                        if (photoSelectedListener != null){
                            photoSelectedListener.onSelectionChanged(hasSelection);
                        }
                    }
                }
            }
        });
    }

    /**
     * Returns the live list, not a copy, so changes made by the caller change the adapter's
     * selection.
     */
    public ArrayList<String> getSelectedPaths() {
        return selectedPaths;
    }

    public void setOnToTakePhotoListener(OnToTakePhotoListener listener) {
        takePhotoListener = listener;

    }

    public interface OnToTakePhotoListener {
        void onTakePhoto();
    }

    public void setOnPhotoSelectedListener(OnPhotoSelectedListener listener){
        this.photoSelectedListener = listener;
    }

    public interface OnPhotoSelectedListener{
        void onSelectionChanged(boolean isSubmitEnabled);
    }
}
