/*
 * Comparator for sorting contacts in search lists. Entries are first grouped by the first
 * character of their sort letters: letters come first, then other characters, then "#". Within a
 * group they are ordered by their pinyin string.
 */
package com.jh.ccp.utils;

import android.text.TextUtils;

import com.jh.chatPlatformInterface.interfaces.IShowInSearch;

import java.util.Comparator;

/**
 * <dl>
 * <dt>PinyinComparator</dt>
 * <dd>Description: 用于联系人的排序。</dd>
 * </dl>
 */
public class PinyinComparator implements Comparator<IShowInSearch> {

    /**
     * Orders "#" entries last and letters before other characters, then compares by pinyin. Null
     * items or empty sort letters compare as equal to each other and sort after all other entries.
     */
    @Override
    public int compare(IShowInSearch sortOne, IShowInSearch sortTwo) {

        int ret = 0;
        boolean emptyOne = sortOne == null || TextUtils.isEmpty(sortOne.getSortLetters());
        boolean emptyTwo = sortTwo == null || TextUtils.isEmpty(sortTwo.getSortLetters());
        if (emptyOne || emptyTwo) {
            ret = emptyOne == emptyTwo ? 0 : (emptyOne ? 1 : -1);
        } else {
            // Only the first character decides the group; the rest of the sort letters is not
            // read.
            char charA = sortOne.getSortLetters().charAt(0);
            char charB = sortTwo.getSortLetters().charAt(0);
            boolean bA = Character.isLetter(charA);
            boolean bB = Character.isLetter(charB);
            // When both start with "#" the grouping is skipped and pinyin alone decides.
            if (!(charA == '#' && charB == '#')) {
                if (charA == '#' && charB != '#') {
                    return 1;
                } else if (charA != '#' && charB == '#') {
                    return -1;
                } else if (!bA && bB) {// 让字母优先级大于数字
                    System.out.println("xyt !bA && bB");
                    return 1;
                } else if (bA && !bB) {
                    System.out.println("bA && !bB");
                    return -1;
                }
            }

            // Debug output printed on every comparison that reaches the pinyin step.
            System.out.println("xyt  charAtA :" + charA + ",charAtB:" + charB + ",sortOne.name:" + sortOne.getName() + ",sortTwo.name:" + sortTwo.getName());

            String one = sortOne.getPinYin();
            String two = sortTwo.getPinYin();
            // Plain String.compareTo, so the order is case-sensitive and by char value.
            ret = one.compareTo(two);
        }
        return ret;
    }

}
