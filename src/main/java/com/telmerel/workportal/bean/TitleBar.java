/*
 * Holds the settings for a custom title bar: whether the bar, the back button, the close button
 * and the TuCao button are shown, plus the title text, as a plain mutable bean with one unchecked
 * getter and setter per field.
 */
package com.telmerel.workportal.bean;

public class TitleBar {

    /**
     * All flags start false and title starts null until set, so a fresh instance describes a
     * hidden bar with no title.
     */
    private boolean showTitleBar;    /*是否显示标题栏*/
    private boolean showBack;        /*是否显示返回按钮*/
    private boolean showClose;       /*是否显示关闭按钮*/
    private boolean showTuCao;       /*是否显示吐槽按钮*/
    private String title;            /*设置标题*/

    public boolean isShowTitleBar() {
        return showTitleBar;
    }

    public void setShowTitleBar(boolean showTitleBar) {
        this.showTitleBar = showTitleBar;
    }

    public boolean isShowBack() {
        return showBack;
    }

    public void setShowBack(boolean showBack) {
        this.showBack = showBack;
    }

    public boolean isShowClose() {
        return showClose;
    }

    public void setShowClose(boolean showClose) {
        this.showClose = showClose;
    }

    public boolean isShowTuCao() {
        return showTuCao;
    }

    public void setShowTuCao(boolean showTuCao) {
        this.showTuCao = showTuCao;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
