/*
 * Holds the fixed addresses the app works with: HTTP API endpoints on several back-end hosts,
 * hash-routed H5 page addresses, file transfer endpoints and one mail address. Each field of an
 * interface is implicitly public, static and final. Each value here is a string literal, so it is
 * a compile-time constant, and Java copies it into every class that reads it; an edited value
 * takes effect in those classes only after they are recompiled too. Entries ending in a slash or
 * in '=' are shaped as prefixes: text concatenated onto them becomes the last path segment or the
 * value of the id parameter. The other entries are complete addresses.
 */
package com.telmerel.workportal.common;

/**
 * Has no methods. Code can read the values through the interface name, or without qualification in
 * a class that implements it.
 */
public interface UrlConstant {

    /**
     * 员工信息接口
     */
    String UPDATESTAFF = "http://portal.workgroup.example/identity/updatestaff";
    String PASSWORD = "http://portal.workgroup.example/identity/password";
    /**
     * Sits beside the staff update and password entries on the same identity path; only the last
     * segment differs, so a host change must be made to each entry separately.
     */
    String LOGIN_INFO = "http://portal.workgroup.example/identity/RequestLoginedInfo";

    /**
     * SSO配置请求
     */
    String SSO_IDENTITY = "http://portal.workgroup.example/Identity/GetBasicInfo";

    /**
     * 登录验证
     */
    String LOGIN_TOKEN = "http://portal.workgroup.example/api/Login/RequestLoginToken";

    /**
     * 获取事件中心item类别
     */
    String REPORT_TYPE = "http://portal.workgroup.example/api/Report/ReportTypeQuery";

    /**
     * 获取事件中心item详情列表
     */
    String  WORK_BENCH_REPORT_QUERY= "http://portal.workgroup.example/api/Report/WorkBenchReportQuery";

    /**
     * 查询组织人员（建群用）
     */
    String  QUERY_ORGS_PERSONS = "http://portal.workgroup.example/api/org/QueryOrgsPersonsForQun";



    /**
     * 编辑群信息
     */

    String  UPDATE_GROUP = "http://im.workgroup.example/api/services/app/Group/UpdateGroup";

    /**
     * 创建群
     */

    String  CREATE_GROUP = "http://im.workgroup.example/api/services/app/Group/CreateGroup";

    /**
     * 群公告
     */

    String  GROUP_NOTICE = "http://im.workgroup.example/api/services/app/Group/GroupNotice";


    /**
     * 群成员信息
     */

    String  GROUP_USERS = "http://im.workgroup.example/api/services/app/Group/GroupUsers";


    /**
     * 判断用户是否存在群中
     */

    String  IS_IN_GROUP = "http://im.workgroup.example/api/services/app/Group/IsInGroup";




    /**
     * 获取用户的所有群
     */

    String  USER_GROUPS = "http://im.workgroup.example/api/services/app/Group/UserGroups";


    /**
     * 获取用户头像和名称
     */

    String  GET_USER_PORTRAIT_NAME = "http://im.workgroup.example/api/services/app/User/UserInfo";



    /**
     * 通讯录查询
     */
    String ADDRESSORGQUERY = "http://portal.workgroup.example/AddressBook/GetAddressOrgQuery";
    /**
     * The address book queries share one host and path prefix and differ only in their final
     * segment.
     */
    String ADDRESSTOPORGQUERY = "http://portal.workgroup.example/AddressBook/GetAddressTopOrgQuery";
    String ADDRESSSTAFFQUEY = "http://portal.workgroup.example/AddressBook/GetAddressStaffQuery";
    String VISIT_HISTORY = "http://portal.workgroup.example/AddressBook/VisitHistory";
    /**
     * IM 头像名称
     */
    String IM_STAFF_QUERY = "http://portal.workgroup.example/AddressBook/IMStaffQuery";
    String CHANGE_IS_SYNCMEETING = "http://portal.workgroup.example/identity/ChangeIsSyncMeeting";
    String FORCE_PASSWORD = "http://portal.workgroup.example/identity/ForcePassword";
    String VERIFY_PASSWORD = "http://portal.workgroup.example/identity/verifypassword";

    /**
     * Holds a mail address rather than a URL and has no scheme, so it does not belong anywhere an
     * HTTP address is expected.
     */
    String EMAIL = "chairman@workgroup.example";
    /**
     * In the H5 page entries the route follows '#/'. By the URL standard, everything after '#'
     * stays in the browser and is never sent to the server, so the page's own router interprets
     * it.
     */
    String MY_PROFILE = "http://portalh5.workgroup.example/#/MyProfile/EssentialInfo";
    String CONTRACT = "http://portalh5.workgroup.example/#/Contract";
    String BCIS_LEAVE = "http://portalh5.workgroup.example/#/selectLeaveType";
    String OVER_TIME = "http://portalh5.workgroup.example/#/OverTime";
    String ATTENDANCE_ZONG = "http://portalh5.workgroup.example#/attendance";
    String HOLIDAY_QUERY = "http://portalh5.workgroup.example/#/HolidayQuery";
    /**
     * Attendance paths mix 'attendance' and 'Attendance'. Each is kept exactly as written, since a
     * server may treat path case as significant.
     */
    String ABNORMAL = "http://portal.workgroup.example/api/attendance/abnormal";
    String ASK4_LEAVE = "http://portal.workgroup.example/api/attendance/ask4leave";
    String CLOCK_IN = "http://portal.workgroup.example/api/attendance/CheckingIn";
    String ZONG_ATTENDANCE = "http://portal.workgroup.example/api/Attendance/MyAttendanceConfirmation";
    String MY_WORK_HOUR_MONTH_DATA = "http://portal.workgroup.example/api/worktime/QueryMyWorkHourMonthData";
    String ATTENDANCE_CONFIRMATION = "http://portal.workgroup.example/api/Attendance/AttendanceConfirmationGet";
    String ORG_JECTS = "http://portal.workgroup.example/api/attendance/RequestOaOrgProjects";
    String UPDATE_ATTENDANCE = "http://portal.workgroup.example/api/attendance/UpdateAttendance";
    String VACATIONTYPE = "http://portal.workgroup.example/api/Attendance/VocationType";
    String ATTENDANCE_DATE = "http://portal.workgroup.example/api/Attendance/AttendanceDate";
    /**
     * Ends in a slash, so appending an id of 42 by concatenation yields a route ending in
     * '/ListDetail/42'.
     */
    String LIST_DETAIL = "http://portalh5.workgroup.example/#/ListDetail/";
    String ATTENDANCE = "http://portal.workgroup.example/api/attendance/monthly";
    String ATTENDANCE_DATAILS = "http://portal.workgroup.example/api/attendance/AttendanceDetails";
    String ATTENDANCE_APPEAL = "http://portal.workgroup.example/api/attendance/AttendanceAppeal";
    /**
     * Ends with '?id=' inside the hash route, so appending 7 gives '...attendance-comp?id=7'. That
     * query lies within the fragment, where the H5 router reads it and the server never sees it.
     */
    String ATTENDANCE_COMP = "http://portalh5.workgroup.example/#/staff-info/attendance-comp?id=";
    /**
     * Each dispatching page below ends in a slash and expects an order identifier appended as the
     * final route segment.
     */
    String ORDER_INFORAMTION = "http://portalh5.workgroup.example/#/dispatching/orderInformation/";
    String ORDER_COMMUNICATION = "http://portalh5.workgroup.example/#/dispatching/orderCommunication/";
    String SHARE_URL = "http://portalh5.workgroup.example/#/dispatching/share/";
    String ORDER_COMPLETED = "http://portalh5.workgroup.example/#/dispatching/orderCompleted/";
    String FLOW_STATUS_INFORMATION = "http://portalh5.workgroup.example/#/dispatching/orderFlowStatusInformation/";
    String FLEXIBLE_POOL = "http://portalh5.workgroup.example/#/FlexiblePool";

    /*
    contactUS
     */
    String CONTACT_US = "http://portalh5.workgroup.example/#/contactUs/";

    /**
     * U9bx
     */
    String BX_CREATE = "http://unionhelpdesk.workgroup.example/itservice-create.json";
    /**
     * The helpdesk blocks that follow reuse the same resource names (getTaskDesc, create,
     * insertChat, uploadFile) on different hosts. insertChat alone ends in .html rather than
     * .json.
     */
    String BX_INSERT_CHAT = "http://unionhelpdesk.workgroup.example/itservice-insertChat.html";
    String BX_TASK_DESC = "http://unionhelpdesk.workgroup.example/itservice-getTaskDesc.json";
    String BX_UPLOAD_FILE = "http://unionhelpdesk.workgroup.example/itservice-uploadFile.json";
    /**
     * Has no trailing slash, unlike the UploadFiles entries, so a file name joined to it by plain
     * concatenation needs its own separator.
     */
    String IM_FILE = "http://doc.workgroup.example/IMFiles";
    String REPORT_PATH = "http://doc.workgroup.example/UploadFiles/";
    /**
     * Holds the same text as REPORT_PATH, but the two are separate constants, and changing one
     * leaves the other as it is.
     */
    String CONTACT_IMG = "http://doc.workgroup.example/UploadFiles/";
    /**
     * The file service endpoints come in pairs: plain upload and download, the 'oa' variants, then
     * the IM-specific upload and download.
     */
    String UPLOAD = "http://doc.workgroup.example/api/file/upload";
    String UPLOAD2OA = "http://doc.workgroup.example/api/file/upload2oa";
    String DOWNLOAD = "http://doc.workgroup.example/api/file/download";
    String DOWNLODADOA2LOC = "http://doc.workgroup.example/api/file/downloadoa2loc";
    String IMUPLOAD = "http://doc.workgroup.example/api/file/uploadimfiles";
    String IMDOWNLOAD = "http://doc.workgroup.example/api/file/downloadimfile";
    /**
     * it
     */
    String IT_TASK_DESC = "http://zentao.workgroup.example/itservice-getTaskDesc.json";
    /**
     * The IT block adds room-tree and default-site lookups to the four shared helpdesk names. The
     * zf and wy blocks carry the same six.
     */
    String IT_CREATE = "http://zentao.workgroup.example/itservice-create.json";
    String IT_ROOM_TREE = "http://zentao.workgroup.example/itservice-getRoomTree.json";
    String IT_INSERT_CHAT = "http://zentao.workgroup.example/itservice-insertChat.html";
    String IT_UPLOAD_FILE = "http://zentao.workgroup.example/itservice-uploadFile.json";
    String IT_DEFAULT_SITE = "http://zentao.workgroup.example/itservice-getMyDefaultSite.json";
    /**
     * Uses HTTPS on a separate host, unlike most entries here, so it is not affected when the main
     * portal hosts change.
     */
    String YCYL_IM_LIST = "https://wechat.workgroup.example/care/#/house-keeper/home?sourcetype=1";
    /**
     * Ends with '?id=' inside the fragment, so a group id appended here is read by the client
     * route.
     */
    String YCYL_GROUP_DETALIS = "https://wechat.workgroup.example/care/#/editGroup?id=";

    /**
     * hr
     */
    String HR_TASK_DESC = "http://hrhelpdesk.workgroup.example/itservice-getTaskDesc.json";
    /**
     * The hr block has only the four shared helpdesk names, with no room-tree or default-site
     * lookup.
     */
    String HR_CREATE = "http://hrhelpdesk.workgroup.example/itservice-create.json";
    String HR_INSERT_CHAT = "http://hrhelpdesk.workgroup.example/itservice-insertChat.html";
    String HR_UPLOAD_FILE = "http://hrhelpdesk.workgroup.example/itservice-uploadFile.json";

    /**
     * zf
     */
    String ZF_TASK_DESC = "http://government.workgroup.example/itservice-getTaskDesc.json";
    String ZF_CREATE = "http://government.workgroup.example/itservice-create.json";
    String ZF_ROOM_TREE = "http://government.workgroup.example/itservice-getRoomTree.json";
    String ZF_INSERT_CHAT = "http://government.workgroup.example/itservice-insertChat.html";
    String ZF_UPLOAD_FILE = "http://government.workgroup.example/itservice-uploadFile.json";
    String ZF_DEFAULT_SITE = "http://government.workgroup.example/itservice-getMyDefaultSite.json";

    /**
     * wy
     */
    String WY_TASK_DESC = "http://bcis.workgroup.example/itservice-getTaskDesc.json";
    /**
     * In the wy block, the create and default-site entries are named CALL_CENTER and
     * CALL_DEFAULT_SITE, so a search for the WY_ prefix does not find them.
     */
    String CALL_CENTER = "http://bcis.workgroup.example/itservice-create.json";
    String WY_ROOM_TREE = "http://bcis.workgroup.example/itservice-getRoomTree.json";
    String WY_INSERT_CHAT = "http://bcis.workgroup.example/itservice-insertChat.html";
    String WY_UPLOAD_FILE = "http://bcis.workgroup.example/itservice-uploadFile.json";
    String CALL_DEFAULT_SITE = "http://bcis.workgroup.example/itservice-getMyDefaultSite.json";

    /**
     *  SERVICE
     */
    String SERVICE_HISTORY = "http://portalh5.workgroup.example/#/it/integration/service";

    /**
     *交接班
     */
    String GET_GLOBAL_SETTINGS = "http://portal.workgroup.example/api/services/app/Attendance/GetGlobalSettings";
    /**
     * Points to a different organisation host over HTTPS, as does the tenants query below. Changes
     * to the portal host do not reach either of them.
     */
    String SHIFTX_CHANGE_SAVE = "https://oms.parkgroup.example/HandOver/ShiftxchangeSave";
    String GET_STAFF_PERMS = "http://portal.workgroup.example/api/WorkBench/WorkBenchesPerm";
    String GET_STAFF_COMMAND_PERM = "http://portal.workgroup.example/api/WorkBench/CommandPerm";
    String GET_TENANTS = "https://oms.parkgroup.example/api/services/app/omsCRM/GetTenants";

    /**
     * The sign-in code pair lives on the login API. Sending and verifying are separate endpoints,
     * each with its own constant.
     */
    String VERIFY_AUTH_CODE = "http://portal.workgroup.example/api/Login/VerifyAuthCode";
    String SEND_AUTH_CODE = "http://portal.workgroup.example/api/Login/SendAuthCode";
    String SEARCH_QUERY = "http://portal.workgroup.example/Command/SearchQuery";

    String MESSAGE_SUMMARY = "http://portal.workgroup.example/api/oa/MessageSummary";
    String MESSAGE_TYPE_LIST = "http://portal.workgroup.example/api/oa/MessageTypeList";
    /**
     * More group endpoints on the IM host, next to the earlier group entries. The token-based
     * variant identifies the user by token rather than by an explicit user id.
     */
    String GROUP_INFO = "http://im.workgroup.example/api/services/app/Group/GroupsInfo";
    String UAER_GROUP_BY_TOKEN = "http://im.workgroup.example/api/services/app/Group/UserGroupsByToken";
    String JONIN_GROUP = "http://im.workgroup.example/api/services/app/Group/JoinGroup";
    String QUIT_GROUP = "http://im.workgroup.example/api/services/app/Group/QuitGroup";
    String HISTORY_MESSAGE_QUERY = "http://im.workgroup.example/api/services/app/MessageHistory/MessageHistoryTypeQuery";

    /**
     * The feedback helpdesk block uses HTTPS and lists three of the shared names, with no create
     * entry.
     */
    String BCIS_TASK_DESC = "https://bcisfeedback.workgroup.example/itservice-getTaskDesc.json";
    String BCIS_INSERT_CHAT = "https://bcisfeedback.workgroup.example/itservice-insertChat.html";
    String BCIS_UPLOAD_FILE = "https://bcisfeedback.workgroup.example/itservice-uploadFile.json";

    /**
     * The BI report detail paths spell the segment both as 'BI' and as 'bi'. Each is kept as
     * written because a server may treat path case as significant.
     */
    String REQUEST_REPORT_DETAIL = "http://portal.workgroup.example/api/BI/RequestReportDetail";
    String BCIS_REPORT_DETAIL = "http://portal.workgroup.example/api/bi/BcisReportDetail";
    String CRM_MARKET_CENTER_REPORT_DETAIL = "http://portal.workgroup.example/api/bi/CrmMarketCenterReportDetail";
    String REQUEST_CRM_REPORT_DETAIL = "http://portal.workgroup.example/api/bi/RequestCrmReportDetail";
    // HUAWEI_DEVICE_TOKEN_SEAVE
    String HUAWEI_DEVICE_TOKEN_SEAVE = "http://portal.workgroup.example/api/services/app/Oa/HuaweiDeviceTokenSave";
    // HUAWEI_DEVICE_TOKEN_CANCEL
    String HUAWEI_DEVICE_TOKEN_CANCEL = "http://portal.workgroup.example/api/services/app/Oa/HuaweiDeviceTokenCancel";
    /**
     * More H5 pages on the front-end host, each a complete route with nothing to append.
     */
    String SALARY_QUERY_HR = "http://portalh5.workgroup.example/#/SalaryQueryHR";
    String TRAIN_ANSWER = "http://portalh5.workgroup.example/#/TrainAnswer";
    String MY_TRAIN = "http://portalh5.workgroup.example/#/school/index";
    String CARE_PLAN = "http://portalh5.workgroup.example/#/AddUser";
    String BI = "http://portalh5.workgroup.example/#/BI";
    /**
     * The training count endpoints sit on their own host, under two different API path prefixes.
     */
    String TRAINING_COUNT = "http://trainingprogram.workgroup.example/api/trainingApi/getUserTrainingCount";
    String MY_TRAINING_COUNT = "http://trainingprogram.workgroup.example/api/mobileApi/getMyTrainingCount";
    String GET_SERVICE_TIME = "http://portal.workgroup.example/api/App/GetCurrentServerTime";
// 新事件中心接口
    String TO_DO_TOTAL = "http://portal.workgroup.example/api/Attendance/todoservicestotal";
    /**
     * Already carries a query string, so any further parameter must be joined with '&'. A second
     * '?' would become part of the sysType value.
     */
    String CURRENT_LOGIN_INFORMATIONS = "https://oms.parkgroup.example/api/services/app/session/GetCurrentLoginInformationsBySystype?sysType=1";
    /**
     * Uses 'Api' with a capital A while most portal paths use 'api'. It is kept exactly as
     * written.
     */
    String GET_NEW_VERSION = "http://portal.workgroup.example/Api/App/GetNewVersion";
    /**
     * The asset endpoints share one host. Single-asset and list retrieval sit under Assets, while
     * discovery and receipt sit under UserAssets.
     */
    String GET_ASSET = "http://assetsmanage.workgroup.example/api/services/app/Assets/GetAssets";
    String GET_ASSETS_LIST = "http://assetsmanage.workgroup.example/api/services/app/Assets/GetAssetsList";
    String ASSETS_DISCOVERY = "http://assetsmanage.workgroup.example/api/services/app/UserAssets/AssetsDiscovery";
    String ASSET_RECEIVE = "http://assetsmanage.workgroup.example/api/services/app/UserAssets/AssetsReceive";
    /**
     * The H5 asset page that goes with the asset API entries above. It is a complete route with no
     * id suffix.
     */
    String ASSET_MANAGER = "http://portalh5.workgroup.example/#/assetManager";
// 根据组织GUID获取文档信息
    String GET_DOC_INFOS_BY_ORG_GUID = "http://portal.workgroup.example/api/oa/GetDocInfosByOrgGUID";
// 根据token获取公司名称部门名称
    String GET_COMPANY= "http://portal.workgroup.example/api/Authorization/UserCompanyByType";
// 事件中心下拉框
    String REPORTING_RELATION_QUERY = "http://portal.workgroup.example/api/org/ProjectReportingRelationQuery";
}
