package com.evsanex.nkmusic.utils.localmusic.array;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Turns titles into pinyin, so tracks can be sorted by the first letter.
 */
public class CharacterParser {

    /**
     * Created when the class loads; the format is shared and never changed after the constructor.
     */
    private static CharacterParser characterParser = new CharacterParser();
    private HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    private CharacterParser() {
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // ü is written as v, e.g. 绿 gives "lv".
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    public static CharacterParser getInstance() {
        return characterParser;
    }

    /**
     * Chinese characters become their lowercase pinyin (the first reading of a polyphone), Latin
     * letters stay as they are; e.g. "中a" gives "zhonga". Returns null for empty text or when
     * any character is neither, so the result is never "".
     */
    public String convert(String str) {
        if (str == null || str.length() == 0) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for (char c : str.toCharArray()) {
            // Digits, spaces and punctuation are not Latin letters and have no pinyin, so a title
            // holding any gives null, e.g. "a1".
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
                builder.append(c);
                continue;
            }
            String[] pinyins;
            try {
                pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // A format error drops the whole title, not only this character.
                return null;
            }
            if (pinyins == null || pinyins.length == 0) {
                return null;
            }
            builder.append(pinyins[0]);
        }
        return builder.toString();
    }
}
