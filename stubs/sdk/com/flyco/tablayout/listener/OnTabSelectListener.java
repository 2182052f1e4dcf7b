/* Stand-in for FlycoTabLayout (com.flyco.tablayout, not available here), written for this
 * project. */
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    /** 点击已选中的标签 */
    void onTabReselect(int position);
}
