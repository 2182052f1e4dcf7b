/*
 * Defines one event object: an integer code chosen from the constants below, plus an optional
 * payload of any type. The constructors only fill these two public fields. Nothing links a code to
 * a payload class, so whoever reads data must know from the code what to cast it to.
 */
package com.telmerel.workportal.bean;

/**
 * Both fields are public and mutable, so a receiver can change an event after it is built; both
 * constructors overwrite the -1 default of type.
 */
public class MessageEvent {

    public static final int START_SMTZLU_VOCE_DIALOG = 0;                /*打开智能通知录音弹窗*/
    public static final int OVER_SMTZLU_VOCE_DIALOG = 1;                 /*关闭智能通知录音弹窗*/
    public static final int REFRESH_STAFF = 2;                           /*刷新用户信息*/
    public static final int HOME_PAGE_TEXT = 3;                          /*切换首页文本内容*/
    public static final int START_VOICE_INPUT = 4;                       /*打开语音输入*/
    public static final int OVER_VOICE_INPUT = 5;                        /*关闭语音输入*/
    public static final int SCREENING_DATA = 6;                          /*筛选数据*/
    public static final int SET_TEXT = 7;                                /*配置页面文本*/
    /**
     * Codes jump from 7 to 9 and later skip 18 and 34, so the values are not contiguous; a new
     * code has to be checked against every existing one to stay unique.
     */
    public static final int UPDATE_LIST = 9;                             /*更新列表*/
    public static final int MAIN_MESSAGE_COUNT = 10;                     /*主页消息数量*/
    public static final int SET_TITLE = 11;                              /*设置页面标题*/
    public static final int MAIN_CONVERSATION_COUNT = 12;               /*主页聊天消息数量*/
    public static final int ME_TAB = 13;                                 /*切换到Me Tab*/
    public static final int CONTACTS_TAB = 14;                           /*切换到Contacts Tab*/
    public static final int GESTURES_PASSWORD = 15;                      /*切换到手势密码*/
    public static final int CONTACTS_US_TAB = 16;                        /*模拟点击联系我们*/
    public static final int CONTACTS_US = 17;                            /*联系我们*/
    /*是否网络交易*/
    public static final int IS_SHIFTEXCHANGE = 19;
    /*图片查看*/
    public static final int IMAGE_VIEW = 20;
    /*自定义标题栏*/
    public static final int TITLE_BAR = 21;
    /*WebView高度*/
    public static final int WEBVIEW_HEIGHT = 22;
    /*WebView刷新*/
    public static final int WEBVIEW_REFRESH = 23;
    /*英文语音输入*/
    public static final int ENG_VOICE_INPUT = 24;
    /*预览图片*/
    public static final int PREVIEW_IMG = 25;
    /*上传图片*/
    public static final int UPLOAD_IMG = 26;
    /*发送图片*/
    public static final int SNED_IMG = 27;
    /*修改群名称*/
    public static final int UPDATE_GROUP_NAME = 28;
    /*更新会话列表*/
    public static final int UPDATE_CONVERSATION_LIST = 29;
    /*更新群公告*/
    public static final int UPDATE_GROUP_NOTICE = 30;
    /*禁止查看群详情*/
    public static final int BAN_GROUP_DETAILS = 31;
    /*允许查看群详情*/
    public static final int ALLOW_GROUP_DETAILS = 32;
    /*结束群聊成员详情界面*/
    public static final int FINISH_GROUP_MEMBER_DETAILS = 33;
    /*同步各通道的消息数*/
    public static final int SYNC_MESSAGE_NO = 35;
    /*更新首页未完成课程*/
    public static final int MAIN_TRAINING_COUNT = 36;
    /*更新我的培训页面*/
    public static final int MY_TRAINING_COUNT = 37;

    /**
     * 事件类型，取值为上面的常量
     */
    public int type = -1;
    /**
     * 事件对应的数据
     */
    public Object data = null;

    /**
     * Event with no payload: data keeps its default null, so readers of such codes must not
     * dereference it.
     */
    public MessageEvent(int type) {
        this.type = type;
    }

    /**
     * data is stored as passed, null included, and its runtime class is whatever the sender chose.
     */
    public MessageEvent(int type, Object data) {
        this.type = type;
        this.data = data;
    }
}
