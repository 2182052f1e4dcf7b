/*
 * Small string helpers: emptiness checks that also treat the literal text "null" as empty, a
 * password rule, and keyword highlighting for search results.
 */
package com.telmerel.workportal.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串工具类
 */
public class StringUtils {

    /** null、空串或 "null" 视为空 */
    public static boolean isEmpty(CharSequence str) {
        // "null" is matched exactly and untrimmed, so " null" and "NULL" both count as non-empty.
        return str == null || str.toString().trim().length() == 0 || "null".contentEquals(str);
    }

    /** 为空时返回 "" */
    public static String doEmpty(String str) {
        return isEmpty(str) ? "" : str;
    }

    /** 新密码为6-16位小写字母与数字组合(两者都要有) */
    public static boolean passwordStrong(String password) {
        // For example "abc123" passes, while "abcdef" fails for lack of a digit and "Abc123" fails
        // for its uppercase letter.
        return password != null && password.matches("^(?=.*[a-z])(?=.*[0-9])[a-z0-9]{6,16}$");
    }

    /** 把 text 中的 keyword(不区分大小写)标为 color 色 */
    public static SpannableString matcherSearchTitle(int color, String text, String keyword) {
        SpannableString s = new SpannableString(doEmpty(text));
        if (isEmpty(keyword)) {
            return s;
        }
        // Quoting makes regex characters in the keyword literal, and each non-overlapping hit gets
        // its own span, so text "Pay PAY" with keyword "pay" is colored at 0–3 and 4–7.
        Matcher m = Pattern.compile(Pattern.quote(keyword), Pattern.CASE_INSENSITIVE).matcher(s);
        while (m.find()) {
            s.setSpan(new ForegroundColorSpan(color), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return s;
    }
}
