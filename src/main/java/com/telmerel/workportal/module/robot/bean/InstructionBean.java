/*
 * Holds one instruction record: an intent string paired with several URL strings (mobile, Mac,
 * Windows and a bcis mobile one) and an integer keyId, with plain getters and setters that store
 * values unchanged.
 */
package com.telmerel.workportal.module.robot.bean;

public class InstructionBean {
    private String intent;
    private String mobileUrl;
    private String macUrl;
    private String winUrl;
    /**
     * keyId is a primitive int, so a record whose id was never set reports 0 rather than null.
     */
    private int keyId;
    private String bcisMobileUrl;

    public String getIntent() {
        return intent;
    }

    public void setIntent(String intent) {
        this.intent = intent;
    }

    public String getMobileUrl() {
        return mobileUrl;
    }

    public void setMobileUrl(String mobileUrl) {
        this.mobileUrl = mobileUrl;
    }

    public String getMacUrl() {
        return macUrl;
    }

    public void setMacUrl(String macUrl) {
        this.macUrl = macUrl;
    }

    public String getWinUrl() {
        return winUrl;
    }

    public void setWinUrl(String winUrl) {
        this.winUrl = winUrl;
    }

    public int getKeyId() {
        return keyId;
    }

    public void setKeyId(int keyId) {
        this.keyId = keyId;
    }

    public String getBcisMobileUrl() {
        return bcisMobileUrl;
    }

    public void setBcisMobileUrl(String bcisMobileUrl) {
        this.bcisMobileUrl = bcisMobileUrl;
    }
}
