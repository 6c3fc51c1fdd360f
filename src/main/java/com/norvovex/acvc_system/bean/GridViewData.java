/*
 * Holds the data for one grid item: an int imgName, a text label, an optional image-name string
 * and a clicked flag. All of these can be changed later through setters. Each of the three
 * constructors sets only the values it receives; the rest keep Java's defaults.
 */
package com.norvovex.acvc_system.bean;

public class GridViewData {

    private int imgName;
    private String txtName;
    private String imgNameStr;
    private boolean isClicked;

    public String getImgNameStr() {
        return imgNameStr;
    }

    public void setImgNameStr(String imgNameStr) {
        this.imgNameStr = imgNameStr;
    }

    public GridViewData(int imgName, String txtName, boolean isClicked,String imgNameStr) {
        super();
        this.imgName = imgName;
        this.txtName = txtName;
        this.isClicked=isClicked;
        this.imgNameStr = imgNameStr;
    }

    public boolean isClicked() {
        return isClicked;
    }

    public void setClicked(boolean clicked) {
        isClicked = clicked;
    }

    public int getImgName() {
        return imgName;
    }

    public void setImgName(int imgName) {
        this.imgName = imgName;
    }

    /**
     * imgNameStr stays null.
     */
    public GridViewData(int imgName, String txtName, boolean isClicked) {
        super();
        this.imgName = imgName;
        this.txtName = txtName;
        this.isClicked=isClicked;
    }
    /**
     * isClicked stays false and imgNameStr stays null until they are set.
     */
    public GridViewData(int imgName, String txtName) {
        super();
        this.imgName = imgName;
        this.txtName = txtName;
    }
    public String getTxtName() {
        return txtName;
    }

    public void setTxtName(String txtName) {
        this.txtName = txtName;
    }

}
