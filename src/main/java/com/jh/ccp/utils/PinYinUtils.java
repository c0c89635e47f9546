package com.jh.ccp.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音（pinyin4j）：全拼或每个字的首字母；非汉字原样保留
 */
public class PinYinUtils {

	/**
	 * @return 每个汉字拼音的首字母（小写），如 "张三" -> "zs"
	 */
	public static String getFirstSpell(String text) {
		return convert(text, true);
	}

	/**
	 * @return 全拼（小写），如 "张三" -> "zhangsan"
	 */
	public static String getPingYin(String text) {
		return convert(text, false);
	}

	private static String convert(String text, boolean firstOnly) {
		StringBuilder sb = new StringBuilder();
		// A null text gives "".
		if (text == null) {
			return "";
		}
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		// Lowercase and without tone marks, so "张" gives "zhang".
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		for (char c : text.toCharArray()) {
			String[] pinyins = null;
			// Only chars above 128 are looked up; all others, and chars with no pinyin, are copied
			// lowercased.
			if (c > 128) {
				try {
					pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
				} catch (BadHanyuPinyinOutputFormatCombination e) {
					pinyins = null;
				}
			}
			if (pinyins != null && pinyins.length > 0) {
				// For a character with several readings, the first reading is used.
				sb.append(firstOnly ? pinyins[0].substring(0, 1) : pinyins[0]);
			} else {
				sb.append(Character.toLowerCase(c));
			}
		}
		return sb.toString();
	}
}
