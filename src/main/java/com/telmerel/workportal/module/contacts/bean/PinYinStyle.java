/*
 * Holds two spelling forms of a name, both empty by default.
 */
package com.telmerel.workportal.module.contacts.bean;

public class PinYinStyle
{
    /**
     * 简拼
     */
    public String briefnessSpell = "";
    /**
     * 全拼
     */
    public String completeSpell  = "";
}
