/*
 * Builds a lower-case initials key for mixed Chinese and Latin text with pinyin4j, writing exactly
 * one character for each input character, so the key has the length of the input.
 */
package com.ralrotor.minierp.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinyinUtils {

	/**
	 * 获取汉字串的拼音首字母: each Chinese character becomes the first letter of its (first)
	 * pinyin reading, Latin letters are lower-cased, and anything else is kept as it is. For
	 * example "张三" gives "zs", "Tom李" gives "toml" and "3号" gives "3h". The result is all
	 * lower case so it sorts and prefix-matches what users type in the search boxes.
	 */
	public static String getFirstSpell(String chinese) {
		// Tone-less lower case, so each initial is a plain a–z letter.
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		format.setVCharType(HanyuPinyinVCharType.WITH_V);

		StringBuilder sb = new StringBuilder();
		for (char c : chinese.toCharArray()) {
			String[] pinyins = null;
			try {
				// pinyin4j returns null for characters that are not Chinese, which sends them to
				// the branches below.
				pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				e.printStackTrace();
			}
			if (pinyins != null && pinyins.length > 0 && pinyins[0].length() > 0) {
				// Only the first reading is used, so a character with several readings always gets
				// that reading's initial.
				sb.append(pinyins[0].charAt(0));
			} else if (c >= 'A' && c <= 'Z') {
				sb.append(Character.toLowerCase(c));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
