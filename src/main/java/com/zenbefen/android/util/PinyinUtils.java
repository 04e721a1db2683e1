package com.zenbefen.android.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

/**
 * Chinese characters to pinyin (pinyin4j).
 */
public class PinyinUtils {

    /**
     * Each Chinese character becomes its first reading in lower case without tones; other
     * characters stay as they are. Null gives "".
     */
    public static String ccs2Pinyin(String ccs) {
        if (ccs == null) {
            return "";
        }
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        StringBuilder sb = new StringBuilder();
        // Works char by char, so a character outside the BMP passes through as its two surrogate
        // chars.
        for (char c : ccs.toCharArray()) {
            String[] readings = null;
            try {
                // Null readings mean the character is not Chinese. A character with several
                // readings takes its first, whatever the context.
                readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (Exception e) {
                // A format error leaves readings null, so the character is kept as it is.
                e.printStackTrace();
            }
            sb.append(readings != null && readings.length > 0 ? readings[0] : String.valueOf(c));
        }
        return sb.toString();
    }
}
