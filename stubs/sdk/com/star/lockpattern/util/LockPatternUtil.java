/* Stand-in for the lock pattern SDK (com.star.lockpattern, not available here), written for this
 * project. */
package com.star.lockpattern.util;

import com.star.lockpattern.widget.LockPatternView;

import java.util.List;

public class LockPatternUtil {
    /** 画出的格子序号与保存的序号逐个相同(顺序也相同)才算正确 */
    public static boolean checkPattern(List<LockPatternView.Cell> pattern, List<? extends Number> saved) {
        if (pattern == null || saved == null || pattern.size() != saved.size()) return false;
        for (int i = 0; i < pattern.size(); i++)
            if (pattern.get(i).getIndex() != saved.get(i).intValue()) return false;
        return true;
    }
}
