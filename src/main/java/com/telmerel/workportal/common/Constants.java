/*
 * Shared constants, all implicitly public static final because they are interface fields. Three
 * values style drawn markers and shadow lines: a stroke width of 5, a border colour with alpha 100
 * of 255 (about 39% opaque) and a fill with alpha 40 (about 16%). All other fields are string keys
 * grouped by section: statistics event names, message channel codes, home-page module codes, group
 * types, login keys and error codes, report codes, service codes, sign-in types and
 * instant-messaging page codes. Since these values are matched as exact strings, editing one
 * changes the key itself, not just a label.
 */
package com.telmerel.workportal.common;

import android.graphics.Color;

/**
 * Names do not always match values: YC_PROPERTY_CALL_DESK holds a value starting with PC_.
 * MY_TRAINING and YCM_TRAINING_COURSES are described alike but hold different strings, as do
 * IT_SERVICE, MESSAGE_ITSERVICE and YCM_ITSERVICE. The sign-in types are the strings "1", "2" and
 * "3", so they must be compared with equals, not as numbers.
 */
@SuppressWarnings("unused")
public interface Constants {

    /*标记位与阴影线的宽度*/
    float STROKE_WIDTH = 5;
    /*标记位的边框颜色*/
    int STROKE_COLOR = Color.argb(100, 63, 145, 252);
    /*标记位的填充颜色*/
    int FILL_COLOR = Color.argb(40, 118, 212, 243);

    /*启动次数*/
    String STATISTICS_START_UP = "Start-up";
    /*签到次数*/
    String STATISTICS_SIGN_IN = "Sign-In";
    /*退出次数*/
    String STATISTICS_EXIT_APP = "Exit-App";
    /*操作次数*/
    String STATISTICS_LOGIN = "Login";
    /*新用户次数*/
    String STATISTICS_NEW_USER = "New-User";
    /*智能通知*/
    String SYSTEM_MSG = "SystemMsg";

    /*------------------------所有消息------------------------*/

    /*所有消息*/
    String YC_MESSAGE = "YC_Messages";
    /*工作计划*/
    String MESSAGE_WORKPLAN = "Message_WorkPlan";
    /*智能客服*/
    String MESSAGE_WORKAGENT = "Message_WorkAgent";
    /*个人帮帮*/
    String MESSAGE_ELDERLY_CLIENT_RONGCLOUD = "Message_ElderlyClientRongCloud";
    /*专家门诊*/
    String MESSAGE_GOVERNMENTAFFAIRS = "Message_GovernmentAffairs";
    /*信息通知*/
    String MESSAGE_NEWS = "Message_News";
    /*行政公文*/
    String MESSAGE_OFFICIAL_DOCUMENT = "Message_OfficialDocument";
    /*辅助办公*/
    String MESSAGE_DOCUMENT = "Message_Document";
    /*邮件、即时、讨论区*/
    String MESSAGE_COLLABORATION = "Message_Collaboration";
    /*电子看板*/
    String MESSAGE_NOTICE = "Message_Notice";
    /*行程事项*/
    String MESSAGE_SCHEDULE_EVENT = "Message_ScheduleEvent";
    /*会议管理*/
    String MESSAGE_MEETING = "Message_Meeting";
    /*IT服务*/
    String MESSAGE_ITSERVICE = "Message_ITService";
    /*HR服务*/
    String MESSAGE_HRSERVICE = "Message_HRService";
    /*异常考勤*/
    String MESSAGE_ABNORMAL_ATTENDANCE = "Message_AbnormalAttendance";
    /*客众服通*/
    String MESSAGE_GHH = "Message_GHH";
    /*敏感事件*/
    String MESSAGE_TASK = "Message_Task";
    /*话务中心*/
    String MESSAGE_CALL_CENTER = "Message_CallCenter";
    /*学习发展*/
    String MESSAGE_TRAINING = "Message_Training";
    /*交流讨论*/
    String MESSAGE_DISCUSS = "Message_Discuss";
    /*系统消息通知*/
    String MESSAGE_SYSTEM_MESSAGE = "Message_SystemMessage";
    /*应急事件*/
    String MESSAGE_PMCALL_CENTER = "Message_PMCallCenter";
    /*问卷调查*/
    String MESSAGE_SURVEY = "Message_Survey";

    /*------------------------智能标签------------------------*/

    /*语音请假*/
    String VOICE_LEAVE = "Voice-Leave";

    /*------------------------首页------------------------*/

    /*我的考勤*/
    String YCM_DAYATTENDANCE = "YCM_DayAttendance";
    /*月度考勤*/
    String YCM_MONTH_ATTENDANCE = "YCM_MonthAttendance";
    /*组织机构*/
    String YCM_TOP_ORG = "YCM_TopOrg";
    /*voice button*/
    String YCM_VOCEBUTTON = "YCM_VoiceButton";
    /*微信公众号*/
    String YCM_CONTACT_WE = "YCM_ContactWe";
    /*IT便捷服务*/
    String YCM_ITSERVICE = "YCM_ITService";
    /*IT便捷服务申请*/
    String YCM_ITSERVICEDETAILS = "YCM_ITServiceDetails";
    /*新请假*/
    String YCM_LEAVE = "YCM_Leave";
    /*新打卡*/
    String YCM_CLOCK = "YCM_Clock";
    /*新员工样本*/
    String YCM_ORG_QUERY = "YCM_OrgQuery";
    /*工号助手*/
    String YCM_CALLDESK = "YCM_CallDesk";
    /*电子名片*/
    String YCM_SHARECARD = "YCM_ShareCard";
    /*企业通讯录*/
    String YCM_PHONEBOOK = "YCM_Phonebook";
    /*代办事项*/
    String YCM_TODO = "YCM_ToDo";
    /*我的培训*/
    String YCM_TRAINING_COURSES = "YCM_TrainingCourses";

    /*------------------------加入群聊------------------------*/

    /*行内人员群聊*/
    String GROUP_TYPE_ORGS = "ORGS";
    /*层级群聊*/
    String GROUP_TYPE_YCYL = "YCYL";
    /*自定义群聊*/
    String GROUP_TYPE_YCGROUP = "YCGROUP";

    /*------------------------登陆信息------------------------*/

    /*当前登陆的用户名*/
    String CURRENT_USER_NAME = "current_user_name";
    /*当前用户组*/
    String CURRENT_IS_BCIS = "is_bcis";
    /*无效的用户信息错误*/
    String INVALID_GRANT = "invalid_grant";
    /*无效的用户名或密码*/
    String INVALID_USERNAME_OR_PASSWORD = "invalid_username_or_password";

    /*------------------------客服------------------------*/

    /*公司传统客服*/
    String REPORT_CRM_CHANNELDETAILS = "Report_CRM_ChannelDetails";
    /*聊天内容（以文字为主）*/
    String REPORT_CRM_MEDIAINPUT = "Report_CRM_MediaInput";
    /*转账客户明细*/
    String REPORT_CRM_TRANSACTIONCUSTOMERDETAILS = "Report_CRM_TransactionCustomerDetails";
    /*来电访客量统计*/
    String REPORT_CRM_INCOMINGCALLVISITORVOLUME = "Report_CRM_IncomingCallVisitorVolume";

    /*网点工作考核指标中心*/
    String REPORT_SYSWINCRM_STAFFWORKINDEX = "Report_SyswinCRM_StaffWorkIndex";
    /*来电量统计报表-话务中心*/
    String REPORT_SYSWINCRM_INCOMINGCALL = "Report_SyswinCRM_IncomingCall";
    /*来访量统计-网点服务*/
    String REPORT_SYSWINCRM_VISITORVOLUME = "Report_SyswinCRM_VisitorVolume";
    /*认购明细统计*/
    String REPORT_SYSWINCRM_SUBSCRIPTIONDETAILS = "Report_SyswinCRM_SubscriptionDetails";
    /*认购客户明细*/
    String REPORT_SYSWINCRM_TRANSACTIONCUSTOMER = "Report_SyswinCRM_TransactionCustomer";
    /*认购客户回访明细—网点服务*/
    String REPORT_SYSWINCRM_SUBSCRIBECUSTOMERINFORMED = "Report_SyswinCRM_SubscribeCustomerInformed";
    /*销售额统计报表—网点服务*/
    String REPORT_SYSWINCRM_SALE = "Report_SyswinCRM_Sale";
    /*后台回访服务*/
    String REPORT_SYSWINCRM_MONEYBACK = "Report_SyswinCRM_MoneyBack";
    /*员工登录次数查询 公司传统客服端*/
    String REPORT_SYSWINCRM_PINCONTROLEXPORT = "Report_SyswinCRM_PinControlExport";

    /*------------------------服务申请-------------------------*/

    /*员工自助*/
    String HR_SELFHELP = "HR-SelfHelp";
    /*IT服务*/
    String IT_SERVICE = "IT-Service";
    /*薪资查询*/
    String SALARY_QUERY = "Salary-Query";
    /*我的培训*/
    String MY_TRAINING = "My-Training";

    /*------------------------服务申请详情-------------------------*/

    /*公告申请*/
    String YC_GOVAFFAIRS_APPLICATION = "YC_GovAffairsApplication";
    /*公告申请历史*/
    String YC_GOVAFFAIRS_SERVICE_HISTORY = "YC_GovAffairsServiceHistory";
    /*物业服务*/
    String YC_PROPERTY_CALL_DESK = "PC_PropertyCallDesk";
    /*物业服务历史*/
    String YC_PROPERTY_SERVICE_HISTORY = "YC_PropertyServiceHistory";

    /*------------------------签到天气-------------------------*/

    /*wifi*/
    String SIGNIN_WIFI = "1";
    /*内网区域*/
    String SIGNIN_INTERNALAREA = "2";
    /*other*/
    String SIGNIN_OTHER = "3";

    /*------------------------即时通讯------------------------*/

    /*即时通讯列表*/
    String YCM_IM_LIST = "YCM_IMList";
    /*即时通讯消息详情页面*/
    String YCM_IM_DETAIL = "YCM_IMDetail";
    /*我的消息页面*/
    String YCM_IM_SETTING = "YCM_IMSetting";
    /*虚拟太助*/
    String FILE_HELPER = "filehelper";
}
