/*
 * Holds one location node from the flat lists that getRoomTree decodes; getMyDefaultSite also uses
 * it for a single node. Nesting is rebuilt from path rather than stored as children. Being
 * Serializable lets a node travel in an Intent extra or a Bundle.
 */
package com.telmerel.workportal.module.workbench.bean;

import java.io.Serializable;

/**
 * 地点树节点：path 为上级id列表(如 ",12,34,")，namePath 为对应的上级名称
 */
public class TreeBean implements Serializable {
    private String id;
    private String chineseName;
    private String englishName;
    private String path;
    private String namePath;

    public String getId() {
        return id;
    }

    public String getChineseName() {
        return chineseName;
    }

    public String getEnglishName() {
        return englishName;
    }

    public String getPath() {
        return path;
    }

    public String getNamePath() {
        return namePath;
    }
}
