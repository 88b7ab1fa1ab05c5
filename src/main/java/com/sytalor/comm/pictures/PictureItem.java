/*
 * Holds one picture's path, or only its file name, and a selection flag.
 */
package com.sytalor.comm.pictures;

public class PictureItem {

    private String path;

    private boolean selected;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Keeps only the text after the last "/", so "/a/b.jpg" is stored as "b.jpg". null leaves path
     * unchanged.
     */
    public void setFileName(String path){
        if (path != null){
            int index = path.lastIndexOf("/");
            if (index >= 0){
                this.path = path.substring(index+1);
            }else {
                this.path = path;
            }
        }
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
