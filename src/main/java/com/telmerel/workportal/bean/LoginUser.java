package com.telmerel.workportal.bean;

import android.net.Uri;

import com.telmerel.workportal.common.UrlConstant;
import com.telmerel.workportal.utils.StringUtils;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * 登录用户：令牌与员工信息，保存在本地数据库(LoginUserDao)，当前用户名保存在SharePreference
 */
@Entity
public class LoginUser {

    @Id(autoincrement = true)
    private Long id;
    private String userId;//用户id
    private String username;//用户名(登录账号)
    private String loginUserName;//登录用户名
    private String password;//密码
    private String access_token;//令牌
    private String token_type;//令牌类型
    private int expires_in;//令牌有效期(秒)
    private String code;//工号
    private String guid;//员工guid
    private String staffGrade;//职级
    private String email;//邮箱
    private int gender;//性别 1男 2女
    private String mobilePhone;//手机
    private String telephone;//座机
    private String name;//姓名
    private String englishName;//英文名
    private String fullName;//全名
    private String organizationName;//组织路径(以>分隔)
    private String deepOrgIds;//组织id路径
    private String deepGuids;//组织guid路径
    private String groupName;//集团
    private String partTimeJobs;//兼职(以/分隔)
    private String positionName;//职位
    private String enPositionName;//英文职位
    private String hireDateStr;//入职日期
    private boolean isBCIS;//是否BCIS用户
    private boolean isShowSalary;//是否显示工资
    private int loginTimes;//登录次数，0为首次登录
    private String chineseAddress;//中文地址
    private String englishAddress;//英文地址
    private String userIcon;//头像文件名
    private String attendanceType;//考勤类型
    private String rongToken;//融云token
    private boolean isAcademic;
    private boolean isSyncMeeting;//是否同步会议
    private boolean isShowFlexiblePool;
    private String staffBusinessOrgFlag;//业务组织标识

    @Generated(hash = 1104079812)
    public LoginUser(Long id, String userId, String username, String loginUserName, String password,
            String access_token, String token_type, int expires_in, String code, String guid,
            String staffGrade, String email, int gender, String mobilePhone,
            String telephone, String name, String englishName, String fullName,
            String organizationName, String deepOrgIds, String deepGuids, String groupName,
            String partTimeJobs, String positionName, String enPositionName,
            String hireDateStr, boolean isBCIS, boolean isShowSalary, int loginTimes,
            String chineseAddress, String englishAddress, String userIcon,
            String attendanceType, String rongToken, boolean isAcademic,
            boolean isSyncMeeting, boolean isShowFlexiblePool, String staffBusinessOrgFlag) {
        this.id = id;
        this.userId = userId;
        this.username = username;
        this.loginUserName = loginUserName;
        this.password = password;
        this.access_token = access_token;
        this.token_type = token_type;
        this.expires_in = expires_in;
        this.code = code;
        this.guid = guid;
        this.staffGrade = staffGrade;
        this.email = email;
        this.gender = gender;
        this.mobilePhone = mobilePhone;
        this.telephone = telephone;
        this.name = name;
        this.englishName = englishName;
        this.fullName = fullName;
        this.organizationName = organizationName;
        this.deepOrgIds = deepOrgIds;
        this.deepGuids = deepGuids;
        this.groupName = groupName;
        this.partTimeJobs = partTimeJobs;
        this.positionName = positionName;
        this.enPositionName = enPositionName;
        this.hireDateStr = hireDateStr;
        this.isBCIS = isBCIS;
        this.isShowSalary = isShowSalary;
        this.loginTimes = loginTimes;
        this.chineseAddress = chineseAddress;
        this.englishAddress = englishAddress;
        this.userIcon = userIcon;
        this.attendanceType = attendanceType;
        this.rongToken = rongToken;
        this.isAcademic = isAcademic;
        this.isSyncMeeting = isSyncMeeting;
        this.isShowFlexiblePool = isShowFlexiblePool;
        this.staffBusinessOrgFlag = staffBusinessOrgFlag;
    }

    @Generated(hash = 1159929338)
    public LoginUser() {
    }

    /**
     * 头像地址：文件名前8位为上传日期目录，没有头像时为null
     */
    public String getUserPortraitPath() {
        if (StringUtils.isEmpty(userIcon) || userIcon.length() < 8) {
            return null;
        }
        return UrlConstant.CONTACT_IMG + userIcon.substring(0, 8) + "/" + userIcon;
    }

    public Uri getUserPortraitUri() {
        String path = getUserPortraitPath();
        return Uri.parse(path == null ? "" : path);
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUsername() {
        return this.username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getLoginUserName() {
        return this.loginUserName;
    }

    public void setLoginUserName(String loginUserName) {
        this.loginUserName = loginUserName;
    }

    public String getPassword() {
        return this.password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getAccess_token() {
        return this.access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getToken_type() {
        return this.token_type;
    }

    public void setToken_type(String token_type) {
        this.token_type = token_type;
    }

    public int getExpires_in() {
        return this.expires_in;
    }

    public void setExpires_in(int expires_in) {
        this.expires_in = expires_in;
    }

    public String getCode() {
        return this.code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getGuid() {
        return this.guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getStaffGrade() {
        return this.staffGrade;
    }

    public void setStaffGrade(String staffGrade) {
        this.staffGrade = staffGrade;
    }

    public String getEmail() {
        return this.email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getGender() {
        return this.gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getMobilePhone() {
        return this.mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getTelephone() {
        return this.telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEnglishName() {
        return this.englishName;
    }

    public void setEnglishName(String englishName) {
        this.englishName = englishName;
    }

    public String getFullName() {
        return this.fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getOrganizationName() {
        return this.organizationName;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public String getDeepOrgIds() {
        return this.deepOrgIds;
    }

    public void setDeepOrgIds(String deepOrgIds) {
        this.deepOrgIds = deepOrgIds;
    }

    public String getDeepGuids() {
        return this.deepGuids;
    }

    public void setDeepGuids(String deepGuids) {
        this.deepGuids = deepGuids;
    }

    public String getGroupName() {
        return this.groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getPartTimeJobs() {
        return this.partTimeJobs;
    }

    public void setPartTimeJobs(String partTimeJobs) {
        this.partTimeJobs = partTimeJobs;
    }

    public String getPositionName() {
        return this.positionName;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public String getEnPositionName() {
        return this.enPositionName;
    }

    public void setEnPositionName(String enPositionName) {
        this.enPositionName = enPositionName;
    }

    public String getHireDateStr() {
        return this.hireDateStr;
    }

    public void setHireDateStr(String hireDateStr) {
        this.hireDateStr = hireDateStr;
    }

    public boolean getIsBCIS() {
        return this.isBCIS;
    }

    public void setIsBCIS(boolean isBCIS) {
        this.isBCIS = isBCIS;
    }

    public boolean getIsShowSalary() {
        return this.isShowSalary;
    }

    public void setIsShowSalary(boolean isShowSalary) {
        this.isShowSalary = isShowSalary;
    }

    public int getLoginTimes() {
        return this.loginTimes;
    }

    public void setLoginTimes(int loginTimes) {
        this.loginTimes = loginTimes;
    }

    public String getChineseAddress() {
        return this.chineseAddress;
    }

    public void setChineseAddress(String chineseAddress) {
        this.chineseAddress = chineseAddress;
    }

    public String getEnglishAddress() {
        return this.englishAddress;
    }

    public void setEnglishAddress(String englishAddress) {
        this.englishAddress = englishAddress;
    }

    public String getUserIcon() {
        return this.userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public String getAttendanceType() {
        return this.attendanceType;
    }

    public void setAttendanceType(String attendanceType) {
        this.attendanceType = attendanceType;
    }

    public String getRongToken() {
        return this.rongToken;
    }

    public void setRongToken(String rongToken) {
        this.rongToken = rongToken;
    }

    public boolean getIsAcademic() {
        return this.isAcademic;
    }

    public void setIsAcademic(boolean isAcademic) {
        this.isAcademic = isAcademic;
    }

    public boolean getIsSyncMeeting() {
        return this.isSyncMeeting;
    }

    public void setIsSyncMeeting(boolean isSyncMeeting) {
        this.isSyncMeeting = isSyncMeeting;
    }

    public boolean getIsShowFlexiblePool() {
        return this.isShowFlexiblePool;
    }

    public void setIsShowFlexiblePool(boolean isShowFlexiblePool) {
        this.isShowFlexiblePool = isShowFlexiblePool;
    }

    public String getStaffBusinessOrgFlag() {
        return this.staffBusinessOrgFlag;
    }

    public void setStaffBusinessOrgFlag(String staffBusinessOrgFlag) {
        this.staffBusinessOrgFlag = staffBusinessOrgFlag;
    }
}
