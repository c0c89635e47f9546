/*
 * Holds the settings of one date-time choice: a type defaulting to "0", a calendar, a list of
 * DataString entries, a flag, and minimum, maximum and default choice times kept as longs. Setters
 * store values exactly as given, and nothing checks that the default lies between the minimum and
 * the maximum.
 */
package com.jh.publicintelligentsupersion.model;

import java.util.Calendar;
import java.util.List;

public class PatrolDateTime {
    private String type = "0";
    private long minChoiceTime;//最小可选择时间
    private long maxChoiceTime;//最大可选择时间
    private long defaultChoiceTime;//默认的选择时间
    private List<DataString> StrList;
    private Calendar calendar;
    private String  flag;
    public PatrolDateTime() {
    }

    /**
     * Leaves the three choice times at zero and the flag null; callers set them afterwards through
     * the setters.
     */
    public PatrolDateTime(String type, Calendar calendar, List<DataString> strList) {
        this.type = type;
        this.calendar = calendar;
        this.StrList = strList;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Calendar getCalendar() {
        return calendar;
    }

    public void setCalendar(Calendar calendar) {
        this.calendar = calendar;
    }

    public List<DataString> getStrList() {
        return StrList;
    }

    public void setStrList(List<DataString> strList) {
        StrList = strList;
    }

    public long getMaxChoiceTime() {
        return maxChoiceTime;
    }

    public void setMaxChoiceTime(long maxChoiceTime) {
        this.maxChoiceTime = maxChoiceTime;
    }

    public long getMinChoiceTime() {
        return minChoiceTime;
    }

    public void setMinChoiceTime(long minChoiceTime) {
        this.minChoiceTime = minChoiceTime;
    }

    public long getDefaultChoiceTime() {
        return defaultChoiceTime;
    }

    public void setDefaultChoiceTime(long defaultChoiceTime) {
        this.defaultChoiceTime = defaultChoiceTime;
    }
}
