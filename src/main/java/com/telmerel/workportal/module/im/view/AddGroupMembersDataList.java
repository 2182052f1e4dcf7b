/*
 * Keeps the currently selected staff and selected group IDs in two static lists, so every caller
 * in the process shares the same selection.
 */
package com.telmerel.workportal.module.im.view;

import com.telmerel.workportal.module.im.bean.OrgPersonsBean;

import java.util.ArrayList;
import java.util.List;

public class AddGroupMembersDataList {
    public static List<OrgPersonsBean.PersonsBean> personsBeanList = new ArrayList<>();//选中的员工
    public static List<Integer> groupIDList = new ArrayList<>();//选中的群组
}
