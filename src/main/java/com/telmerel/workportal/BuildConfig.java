package com.telmerel.workportal;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.telmerel.workportal";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "telmerel";
  public static final int VERSION_CODE = 90;
  public static final String VERSION_NAME = "1.8.4(Prod_Build90)";
  // Fields from build type: release
  public static final String IM_HOST = "http://im.corp.example";
  public static final String OA_HOST = "https://oa.corp.example";
  public static final String DOC_HOST = "http://doc.corp.example";
  public static final String ASSET_HOST = "http://assetsmanage.corp.example";
  public static final String BX_HOST = "http://helpdesk.corp.example";
  public static final String ZENTAO_HOST = "http://zentao.corp.example";
  public static final String EDU_HOST = "http://trainingprogram.corp.example";
  public static final String HR_HOST = "http://hrhelpdesk.corp.example";
  public static final String ZF_HOST = "http://government.corp.example";
  public static final String PORTAL_HOST = "http://portal.corp.example";
  public static final String PORTAL_HOST_H5 = "http://portalh5.corp.example";
  public static final String OMS_HOST = "https://oms.partner.example";
  public static final String BCIS_HOST = "https://bcisfeedback.corp.example";
  public static final String CALL_CENTER_HOST = "http://bcis.corp.example";
  public static final String YCYL_HOST_H5 = "https://wechat.corp.example";
  public static final boolean LOG_DEBUG = true;
  public static final String CERTIFICATE_NAME = "release_cer.pem";
  public static final String CEO_EMAIL = "chairman@corp.example";
}
