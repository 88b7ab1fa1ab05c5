/*
 * Presents picture folders in a list anchored to the bottom of the screen so the user can pick
 * one. The constructor sizes the window and builds a CommonAdapter that binds each folder's name,
 * cover, count and selection mark. Only then does it attach the click handler, because that
 * handler is set on the adapter. A row click stores its position as selected and reports the
 * folder and position to the listener; the dialog does not dismiss itself.
 */
package com.sytalor.comm.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.sytalor.comm.R;
import com.sytalor.comm.pictures.PictureFolder;
import com.sytalor.comm.utils.ImageLoader;
import com.sytalor.comm.utils.ResourceUtils;
import com.zad.adapter.base.CommonAdapter;
import com.zad.adapter.base.MultiItemTypeAdapter;
import com.zad.adapter.base.ViewHolder;

import java.util.List;

public class ImageDirDialog extends Dialog {

    private RecyclerView recyclerView;

    private List<PictureFolder> images;

    private CommonAdapter adapter;

    private int selectedPosition;

    private OnImageDirSelectedListener listener;

    public ImageDirDialog(Context context, List<PictureFolder> images,int selectedPosition) {
        super(context, R.style.Dialog_From_Bottom);
        setContentView(R.layout.layout_dialog_listview_dir);
        this.images = images;
        this.selectedPosition = selectedPosition;
        initWindow();
        initRecyclerView();
        initItemClick();
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    private void initWindow() {
        Window window = getWindow();

        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ResourceUtils.getScreenWidth();
        // Full screen width and 70 percent of the height, for example 1400 pixels on a
        // 2000-pixel-tall screen. The int cast drops any fraction.
        params.height = (int)(ResourceUtils.getScreenHeight() * 0.7);
        params.gravity = Gravity.BOTTOM;

        window.setAttributes(params);
    }

    private void initRecyclerView() {
        recyclerView = findViewById(R.id.id_rv_dir);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), OrientationHelper.VERTICAL, false));

        adapter = new CommonAdapter<PictureFolder>(getContext(), R.layout.layout_dialog_listview_dir_item, images) {
            @Override
            protected void convert(ViewHolder holder, PictureFolder pictureFolder, int position) {
                holder.setText(R.id.id_dir_item_name, pictureFolder.getName());

                ImageLoader.loadFileImage(holder.getView(R.id.id_dir_item_image),pictureFolder.getCover(),R.drawable.shape_picture_bg);

                // Shows one less than the folder's count, so a folder reporting 10 displays 9张.
                holder.setText(R.id.id_dir_item_count, pictureFolder.getCount() - 1 + "张");

                View markView = holder.getView(R.id.id_img_selected);
                // The mark is visible only in the row bound at selectedPosition. Other rows use
                // INVISIBLE, so they keep the mark's space and stay aligned.
                if (position == selectedPosition){
                    markView.setVisibility(View.VISIBLE);
                }else{
                    markView.setVisibility(View.INVISIBLE);
                }
            }
        };

        recyclerView.setAdapter(adapter);
    }

    private void initItemClick(){
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The position indexes the same images list the adapter displays, so
                // images.get(position) below is the clicked folder.
                selectedPosition = position;
                if (listener != null){
                    listener.onDirSelected(images.get(position),position);
                }
            }
        });
    }

    public void setOnImageDirSelectedListener(OnImageDirSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnImageDirSelectedListener{

        void onDirSelected(PictureFolder folder,int position);
    }

}
