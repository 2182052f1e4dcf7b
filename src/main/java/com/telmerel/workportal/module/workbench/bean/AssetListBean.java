/*
 * Holds one match in the list that getAssetList decodes with Gson; field names must equal the JSON
 * keys.
 */
package com.telmerel.workportal.module.workbench.bean;

/**
 * 按编码匹配到的资产
 */
public class AssetListBean {
    private String assetsCode;
    private String assetsName;

    public String getAssetsCode() {
        return assetsCode;
    }

    public String getAssetsName() {
        return assetsName;
    }
}
