/*
 * Holds one album: a path and display name, a cover path, a selection flag and a list of
 * PictureItem entries.
 */
package com.sytalor.comm.pictures;

import java.util.ArrayList;
import java.util.List;

public class PictureFolder {

    private String path;

    private String name;

    private List<PictureItem> items;

    private String cover;
    
    private boolean selected;

    public String getName() {
        return name;
    }

    /**
     * Splits at the last "/". "/sdcard/DCIM" gives the name "DCIM" and keeps the full path. A
     * string without a slash becomes the name and leaves path empty. null changes nothing.
     */
    public void setPath(String path) {
        if (path != null){
            int index = path.lastIndexOf("/");
            if (index >= 0){
                name = path.substring(index+1);
                this.path = path;
            }else {
                name = path;
                this.path = "";
            }
        }
    }


    public String getPath() {
        return path;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    /**
     * Counts every entry, including null placeholders passed to addItem.
     */
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    public List<PictureItem> getItems() {
        return items;
    }

    /**
     * The list is created on the first add, so getItems returns null until then.
     */
    public void addItem(PictureItem item){
        if (this.items == null){
            items = new ArrayList<>();
        }
        items.add(item);
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
