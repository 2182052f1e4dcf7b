/*
 * Holds the Gson-decoded shapes for the asset endpoints: WorkbenchPresenter reads AssetBean from
 * getAsset, AssetsReceive from assetReceive and AssetsDiscovery from assetDiscovery. The fields
 * have no setters. Gson fills them by reflection, matching field names to JSON keys, and leaves
 * absent keys null.
 */
package com.telmerel.workportal.module.workbench.bean;

/**
 * 资产：isReceive 为 "1" 时可领用
 */
public class AssetBean {
    private String assetsName;
    private String isReceive;

    public String getAssetsName() {
        return assetsName;
    }

    public String getIsReceive() {
        return isReceive;
    }

    /**
     * 领用结果
     */
    public static class AssetsReceive {
        private String assetsCode;
        private String assetsName;

        public String getAssetsCode() {
            return assetsCode;
        }

        public String getAssetsName() {
            return assetsName;
        }
    }

    /**
     * 盘点结果
     */
    public static class AssetsDiscovery {
        private String assetsCode;
        private String assetsName;

        public String getAssetsCode() {
            return assetsCode;
        }

        public String getAssetsName() {
            return assetsName;
        }
    }
}
