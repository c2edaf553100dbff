/*
 * Packs a weekly schedule into one int and reads it back: seven day bits, a once-a-day versus
 * repeating flag, a repeat interval in hours and minutes, and start and end hours, each in its own
 * bit range. An instance holds one fixed mask, and its private constructor applies the same
 * validate rules that fields2Mask uses before encoding, so a bad mask fails at construction. Every
 * getter has a static twin that takes a raw mask, so stored ints can be decoded without building
 * an instance. The decoded values feed toString, the Recurrence conversion and the localized text
 * builders, which resolve message keys either through the thread's client context or through a
 * resource bundle for a given Locale.
 */
package com.jalvono.admin.acs;

import com.jalvono.common.client.eventmgr.DayPosition;
import com.jalvono.common.client.eventmgr.Recurrence;
import com.jalvono.resources.PCMessagesI18N;
import com.jalvono.util.IClientContext;
import com.jalvono.util.ResourceKey;
import com.jalvono.util.ThreadContext;
import com.jalvono.util.event.CalendarUtil;
import com.jalvono.util.exception.CMAppException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ScheduleEventMasker {
    /**
     * Day numbers used throughout the mask, Sunday 0 to Saturday 6; bit n of the day field is set
     * for day n, so Monday is 2 and Saturday is 64.
     */
    public static final int LOW_DAY = 0;
    public static final int SUNDAY = 0;
    public static final int MONDAY = 1;
    public static final int TUESDAY = 2;
    public static final int WEDNESDAY = 3;
    public static final int THURSDAY = 4;
    public static final int FRIDAY = 5;
    public static final int SATURDAY = 6;
    public static final int HIGH_DAY = 6;
    /**
     * Values of the onceEvery field: 0 stores only a start hour, 1 stores an interval plus a start
     * and an end hour.
     */
    public static final int ONCE_A_DAY = 0;
    public static final int EVERY_HOUR = 1;
    /**
     * Bit offset of each field; the getters and buildFrequencyMask pass the same offsets as
     * literal numbers, so both places must change together.
     */
    private static final int START_BIT_DAYS = 0;
    private static final int START_BIT_ONCE_EVERY = 7;
    private static final int START_BIT_EVERY_HOUR = 8;
    private static final int START_BIT_EVERY_MINUTE = 12;
    private static final int START_BIT_START_HOUR = 18;
    private static final int START_BIT_END_HOUR = 23;
    /**
     * Each mask pairs with an offset above: days take bits 0-6, onceEvery bit 7, everyHour bits
     * 8-11, everyMinute bits 12-17, startHour bits 18-22 and endHour bits 23-27; for example 3840
     * is 0xF00, four bits starting at bit 8.
     */
    private static final int MASK_DAYS = 127;
    private static final int MASK_ONCE_EVERY = 128;
    private static final int MASK_EVERY_HOUR = 3840;
    private static final int MASK_EVERY_MINUTE = 258048;
    private static final int MASK_START_HOUR = 8126464;
    private static final int MASK_END_HOUR = 260046848;
    /**
     * Maps a bit index to its day number; it is the identity, so bit 3 yields Wednesday, 3.
     */
    private static final int[] daysOfWeek = {0, 1, 2, 3, 4, 5, 6};
    /**
     * Resource bundle base from which the Locale-taking text methods resolve their keys.
     */
    private static final String PROPERTY_BUNDLE_BASE = "com.jalvono.resources.PCTextI18N";
    /**
     * The packed schedule, set once and checked in the constructor.
     */
    private final int m_frequencyMask;

    /**
     * Encodes the fields with fields2Mask, which validates them, then builds the instance, which
     * decodes the mask and validates it again.
     */
    public static ScheduleEventMasker newInstance(List<Integer> weekDays, int onceEvery, int everyHour, int everyMinute, int startHour, int endHour) throws ScheduleMaskerException {
        return newInstance(fields2Mask(weekDays, onceEvery, everyHour, everyMinute, startHour, endHour));
    }

    public static ScheduleEventMasker newInstance(int frequencyMask) throws ScheduleMaskerException {
        return new ScheduleEventMasker(frequencyMask);
    }

    /**
     * Unboxes the value, so a null argument fails with a NullPointerException before any
     * validation.
     */
    public static ScheduleEventMasker newInstance(Integer frequencyMask) throws ScheduleMaskerException {
        return newInstance(frequencyMask.intValue());
    }

    private ScheduleEventMasker(int frequencyMask) throws ScheduleMaskerException {
        this.m_frequencyMask = frequencyMask;
        // Validation runs on the decoded fields, so it rejects a mask with no day bits, an
        // everyHour of 13-15 or an hour of 25-31; bits above 27 are never read and pass unchecked.
        validate();
    }

    private void validate() throws ScheduleMaskerException {
        validate(getWeekDays(), getOnceEvery(), getEveryHour(), getEveryMinute(), getStartHour(), getEndHour());
    }

    /**
     * Checks ranges only: at least one day, onceEvery 0 or 1, everyHour 0-12, everyMinute 0-59 and
     * both hours 0-24. Neither the day values themselves nor whether endHour follows startHour are
     * checked. Each failure throws a ScheduleMaskerException with its own message key.
     */
    private static void validate(List weekDays, int onceEvery, int everyHour, int everyMinute, int startHour, int endHour) throws ScheduleMaskerException {
        if (weekDays.isEmpty()) {
            throw new ScheduleMaskerException(PCMessagesI18N.APDM_ADMIN_SCHEDULEMASKER_NODAYS);
        }
        if (onceEvery != 0 && onceEvery != 1) {
            throw new ScheduleMaskerException(PCMessagesI18N.APDM_ADMIN_SCHEDULEMASKER_INVALIDONCEEVERY);
        }
        if (everyHour < 0 || everyHour >= 13) {
            throw new ScheduleMaskerException(PCMessagesI18N.APDM_ADMIN_SCHEDULEMASKER_INVALIDEVERYHOUR);
        }
        if (everyMinute < 0 || everyMinute >= 60) {
            throw new ScheduleMaskerException(PCMessagesI18N.APDM_ADMIN_SCHEDULEMASKER_INVALIDEVERYMINUTE);
        }
        if (startHour < 0 || startHour >= 25) {
            throw new ScheduleMaskerException(PCMessagesI18N.APDM_ADMIN_SCHEDULEMASKER_INVALIDSTARTHOUR);
        }
        if (endHour < 0 || endHour >= 25) {
            throw new ScheduleMaskerException(PCMessagesI18N.APDM_ADMIN_SCHEDULEMASKER_INVALIDENDHOUR);
        }
    }

    /**
     * Validates, then gathers the fields into a map keyed by each field's mask and hands it to
     * buildFrequencyMask. Days should lie in 0-6 and appear once, since day2Mask sums their bit
     * values; a repeated Monday would add 2 twice and give 4, the Tuesday bit.
     */
    public static int fields2Mask(List<Integer> weekDays, int onceEvery, int everyHour, int everyMinute, int startHour, int endHour) throws ScheduleMaskerException {
        validate(weekDays, onceEvery, everyHour, everyMinute, startHour, endHour);
        HashMap map = new HashMap();
        if (weekDays.size() > 0 && !weekDays.isEmpty()) {
            map.put(new Integer(MASK_DAYS), weekDays);
        }
        map.put(new Integer(MASK_ONCE_EVERY), new Integer(onceEvery));
        map.put(new Integer(MASK_EVERY_HOUR), new Integer(everyHour));
        map.put(new Integer(MASK_EVERY_MINUTE), new Integer(everyMinute));
        map.put(new Integer(MASK_START_HOUR), new Integer(startHour));
        map.put(new Integer(MASK_END_HOUR), new Integer(endHour));
        return buildFrequencyMask(map);
    }

    public int getEndHour() {
        return getEndHour(this.m_frequencyMask);
    }

    /**
     * Each getter ANDs the mask with its field's bits and shifts right by the field's offset; with
     * the mask 144827018 this returns 17.
     */
    public static int getEndHour(int frequency) {
        return frequencyMask2Number(frequency, MASK_END_HOUR, 23);
    }

    public int getEveryHour() {
        return getEveryHour(this.m_frequencyMask);
    }

    /**
     * Reads 0 for a once-a-day mask, since buildFrequencyMask writes no interval or end hour in
     * that case; the same holds for everyMinute and endHour.
     */
    public static int getEveryHour(int frequency) {
        return frequencyMask2Number(frequency, MASK_EVERY_HOUR, 8);
    }

    public int getEveryMinute() {
        return getEveryMinute(this.m_frequencyMask);
    }

    public static int getEveryMinute(int frequency) {
        return frequencyMask2Number(frequency, MASK_EVERY_MINUTE, 12);
    }

    public int getOnceEvery() {
        return getOnceEvery(this.m_frequencyMask);
    }

    /**
     * Reads the single bit 7, so the result is always 0 or 1.
     */
    public static int getOnceEvery(int frequency) {
        return frequencyMask2Number(frequency, MASK_ONCE_EVERY, 7);
    }

    public int getStartHour() {
        return getStartHour(this.m_frequencyMask);
    }

    public static int getStartHour(int frequency) {
        return frequencyMask2Number(frequency, MASK_START_HOUR, 18);
    }

    public List<Integer> getWeekDays() {
        return getWeekDays(this.m_frequencyMask);
    }

    /**
     * Passing MASK_DAYS (127) with shift 0 extracts the raw day bits. mask2Day returns them in ascending
     * day order, Sunday first.
     */
    public static List<Integer> getWeekDays(int frequency) {
        int days = frequencyMask2Number(frequency, MASK_DAYS, 0);
        return mask2Day(days);
    }

    public boolean isDOWInFrequency(int dayOfWeek) {
        return isDOWInFrequency(this.m_frequencyMask, dayOfWeek);
    }

    /**
     * dayOfWeek uses this class's 0-6 numbering, not Calendar's; with day bits 10, Wednesday (3)
     * gives 8 & 10, which is nonzero, so the result is true.
     */
    public static boolean isDOWInFrequency(int frequency, int dayOfWeek) {
        int days = frequencyMask2Number(frequency, MASK_DAYS, 0);
        return (days & getMaskDayValue(dayOfWeek)) != 0;
    }

    public String toString() {
        return toString(this.m_frequencyMask);
    }

    /**
     * Builds a debugging line such as "WeekDays = [1, 3], onceEvery = 1, everyHour = 2,
     * everyMinute = 30, startHour = 8, endHour = 17" from the raw mask without validating it.
     */
    public static String toString(int frequencyMask) {
        StringBuffer buff = new StringBuffer();
        buff.append("WeekDays = ").append(getWeekDays(frequencyMask)).append(", ");
        buff.append("onceEvery = ").append(getOnceEvery(frequencyMask)).append(", ");
        buff.append("everyHour = ").append(getEveryHour(frequencyMask)).append(", ");
        buff.append("everyMinute = ").append(getEveryMinute(frequencyMask)).append(", ");
        buff.append("startHour = ").append(getStartHour(frequencyMask)).append(", ");
        buff.append("endHour = ").append(getEndHour(frequencyMask));
        return buff.toString();
    }

    public Recurrence toRecurrence() {
        return toRecurrence(this.m_frequencyMask);
    }

    /**
     * Once-a-day masks become Recurrence(1) with only a start time. Repeating masks become
     * Recurrence(60) with start and end times and an interval in minutes, so 2 hours 30 gives 150.
     * Each schedule day becomes a DayPosition with its Calendar day constant.
     */
    public static Recurrence toRecurrence(int frequencyMask) {
        int MINUTES_PER_HOUR = 60;
        Recurrence recurrence = null;
        if (getOnceEvery(frequencyMask) == 0) {
            recurrence = new Recurrence(1);
            recurrence.setStartTime(convertToCalendar(getStartHour(frequencyMask)));
        } else {
            recurrence = new Recurrence(60);
            recurrence.setStartTime(convertToCalendar(getStartHour(frequencyMask)));
            recurrence.setEndTime(convertToCalendar(getEndHour(frequencyMask)));
            recurrence.setInterval((getEveryHour(frequencyMask) * 60) + getEveryMinute(frequencyMask));
        }
        List weekDays = getWeekDays(frequencyMask);
        List dayPositionList = new ArrayList();
        if (weekDays != null && weekDays.size() != 0) {
            for (Object weekDay : weekDays) {
                dayPositionList.add(new DayPosition(convertToCalendarConstant((Integer) weekDay), 0));
            }
        } else {
            dayPositionList.add(new DayPosition());
        }
        recurrence.setByDay((DayPosition[]) dayPositionList.toArray(new DayPosition[dayPositionList.size()]));
        return recurrence;
    }

    private static Calendar convertToCalendar(int hourOfDay) {
        // Passes the hour as the fourth argument, with zero for the other three.
        return CalendarUtil.getCalendar(0, 0, 0, hourOfDay);
    }

    private static int convertToCalendarConstant(Integer frequencyDayConstant) {
        // Shifts the 0-based day up by one to match java.util.Calendar, where SUNDAY is 1 and
        // SATURDAY is 7.
        return frequencyDayConstant.intValue() + 1;
    }

    /**
     * Joins localized labels and numbers into one line, each piece followed by a space: the
     * frequency, the interval for repeating masks, the start and end hours, then one label per
     * day. Message text comes from the IClientContext stored under CLIENT_CONTEXT in the thread
     * context. Any exception is printed and the text built so far is returned, so the result can
     * be cut short or empty.
     */
    public static String getI18NStringRepresentation(int mask) {
        IClientContext ctx = (IClientContext) ThreadContext.getContext().get("CLIENT_CONTEXT");
        String s = "";
        try {
            int onceEvery = getOnceEvery(mask);
            if (onceEvery == 0) {
                s = s + ctx.getMessageText("ACS_ONCEADAY") + " ";
            } else {
                s = s + ctx.getMessageText("ACS_EVERY") + " ";
                s = s + getEveryHour(mask) + " " + ctx.getMessageText("ACS_HOURS") + " " + getEveryMinute(mask) + " " + ctx.getMessageText("ACS_MINS") + " ";
            }
            s = s + ctx.getMessageText("ACS_STARTTIME") + " " + getStartHour(mask) + " ";
            s = s + ctx.getMessageText("ACS_ENDTIME") + " " + getEndHour(mask) + " ";
            s = s + ctx.getMessageText("ACS_DAYS") + " ";
            List days = getWeekDays(mask);
            for (Object day : days) {
                String dayString = null;
                switch (((Integer) day).intValue()) {
                    case 0:
                        dayString = "IDS_SUNDAYS";
                        break;
                    case 1:
                        dayString = "IDS_MONDAYS";
                        break;
                    case 2:
                        dayString = "IDS_TUESDAYS";
                        break;
                    case 3:
                        dayString = "IDS_WEDNESDAYS";
                        break;
                    case 4:
                        dayString = "IDS_THURSDAYS";
                        break;
                    case 5:
                        dayString = "IDS_FRIDAYS";
                        break;
                    case 6:
                        dayString = "IDS_SATURDAYS";
                        break;
                }
                if (dayString != null) {
                    s = s + ctx.getMessageText(dayString) + " ";
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return s;
    }

    /**
     * Takes an interval in minutes rather than a mask, with 0 meaning once a day; 150 renders as 2
     * hours and 30 minutes. A failed lookup leaves only the text built so far.
     */
    public static String getI18NStringForRecurrence(int recurrence) {
        IClientContext ctx = (IClientContext) ThreadContext.getContext().get("CLIENT_CONTEXT");
        String s = "";
        try {
            if (recurrence == 0) {
                s = s + ctx.getMessageText("ACS_ONCEADAY") + " ";
            } else {
                s = s + ctx.getMessageText("ACS_EVERY") + " ";
                s = s + (recurrence / 60) + " " + ctx.getMessageText("ACS_HOURS") + " " + (recurrence % 60) + " " + ctx.getMessageText("ACS_MINS") + " ";
            }
        } catch (CMAppException e) {
        }
        return s;
    }

    /**
     * Lists a localized label for each day in the mask; a label whose lookup throws is skipped and
     * the remaining days are still added.
     */
    public static String getI18NStringForDays(int mask) {
        IClientContext ctx = (IClientContext) ThreadContext.getContext().get("CLIENT_CONTEXT");
        List days = getWeekDays(mask);
        String daysDetails = "";
        for (Object day : days) {
            String dayString = null;
            switch (((Integer) day).intValue()) {
                case 0:
                    dayString = "IDS_SUNDAYS";
                    break;
                case 1:
                    dayString = "IDS_MONDAYS";
                    break;
                case 2:
                    dayString = "IDS_TUESDAYS";
                    break;
                case 3:
                    dayString = "IDS_WEDNESDAYS";
                    break;
                case 4:
                    dayString = "IDS_THURSDAYS";
                    break;
                case 5:
                    dayString = "IDS_FRIDAYS";
                    break;
                case 6:
                    dayString = "IDS_SATURDAYS";
                    break;
            }
            if (dayString != null) {
                try {
                    daysDetails = daysDetails + ctx.getMessageText(dayString) + " ";
                } catch (CMAppException e) {
                }
            }
        }
        return daysDetails;
    }

    /**
     * ORs the value in after shifting it to the field's offset; a value wider than its field would
     * spill into the next field's bits, which is why validate bounds each one first.
     */
    private static int add2FrequencyMask(int frequency, int number, int bits) {
        int shifted = number << bits;
        return frequency | shifted;
    }

    /**
     * Days and onceEvery are always written; a once-a-day schedule also writes only the start
     * hour, so its everyHour, everyMinute and endHour read back as 0 whatever was passed. Example:
     * Monday and Wednesday (2+8=10), repeating (128), every 2 hours (512) and 30 minutes (122880),
     * start 8 (2097152) and end 17 (142606336) sum to 144827018.
     */
    private static int buildFrequencyMask(Map masks) {
        int frequency = 0;
        int mask = 0;
        List weekDays = (List) masks.get(new Integer(MASK_DAYS));
        mask = day2Mask(weekDays);
        frequency = add2FrequencyMask(frequency, mask, 0);
        Integer onceEvery = (Integer) masks.get(new Integer(MASK_ONCE_EVERY));
        mask = onceEvery.intValue();
        frequency = add2FrequencyMask(frequency, mask, 7);
        if (onceEvery.intValue() == 0) {
            Integer startHour = (Integer) masks.get(new Integer(MASK_START_HOUR));
            mask = startHour.intValue();
            frequency = add2FrequencyMask(frequency, mask, 18);
        } else {
            Integer everyHour = (Integer) masks.get(new Integer(MASK_EVERY_HOUR));
            mask = everyHour.intValue();
            frequency = add2FrequencyMask(frequency, mask, 8);
            Integer everyMinute = (Integer) masks.get(new Integer(MASK_EVERY_MINUTE));
            mask = everyMinute.intValue();
            frequency = add2FrequencyMask(frequency, mask, 12);
            Integer startHour = (Integer) masks.get(new Integer(MASK_START_HOUR));
            mask = startHour.intValue();
            frequency = add2FrequencyMask(frequency, mask, 18);
            Integer endHour = (Integer) masks.get(new Integer(MASK_END_HOUR));
            mask = endHour.intValue();
            frequency = add2FrequencyMask(frequency, mask, 23);
        }
        return frequency;
    }

    /**
     * Gives the same output as the context version, but keys are resolved from the bundle for the
     * given Locale and no exception is caught here.
     */
    public static String getI18NStringForRecurrence(int recurrence, Locale locale) {
        String s = "";
        if (recurrence == 0) {
            s = s + ResourceKey.resolve(locale, PROPERTY_BUNDLE_BASE, "ACS_ONCEADAY") + " ";
        } else {
            s = s + ResourceKey.resolve(locale, PROPERTY_BUNDLE_BASE, "ACS_EVERY") + " ";
            s = s + (recurrence / 60) + " " + ResourceKey.resolve(locale, PROPERTY_BUNDLE_BASE, "ACS_HOURS") + " " + (recurrence % 60) + " " + ResourceKey.resolve(locale, PROPERTY_BUNDLE_BASE, "ACS_MINS") + " ";
        }
        return s;
    }

    /**
     * Locale version of the full schedule line, with the same layout and keys; any exception is
     * printed and the partial text is returned.
     */
    public static String getI18NStringRepresentation(int mask, Locale locale) {
        String s = "";
        try {
            int onceEvery = getOnceEvery(mask);
            if (onceEvery == 0) {
                s = s + ResourceKey.resolve(locale, PROPERTY_BUNDLE_BASE, "ACS_ONCEADAY") + " ";
            } else {
                s = s + ResourceKey.resolve(locale, PROPERTY_BUNDLE_BASE, "ACS_EVERY") + " ";
                s = s + getEveryHour(mask) + " " + ResourceKey.resolve(locale, PROPERTY_BUNDLE_BASE, "ACS_HOURS") + " " + getEveryMinute(mask) + " " + ResourceKey.resolve(locale, PROPERTY_BUNDLE_BASE, "ACS_MINS") + " ";
            }
            s = s + ResourceKey.resolve(locale, PROPERTY_BUNDLE_BASE, "ACS_STARTTIME") + " " + getStartHour(mask) + " ";
            s = s + ResourceKey.resolve(locale, PROPERTY_BUNDLE_BASE, "ACS_ENDTIME") + " " + getEndHour(mask) + " ";
            s = s + ResourceKey.resolve(locale, PROPERTY_BUNDLE_BASE, "ACS_DAYS") + " ";
            List days = getWeekDays(mask);
            for (Object day : days) {
                String dayString = null;
                switch (((Integer) day).intValue()) {
                    case 0:
                        dayString = "IDS_SUNDAYS";
                        break;
                    case 1:
                        dayString = "IDS_MONDAYS";
                        break;
                    case 2:
                        dayString = "IDS_TUESDAYS";
                        break;
                    case 3:
                        dayString = "IDS_WEDNESDAYS";
                        break;
                    case 4:
                        dayString = "IDS_THURSDAYS";
                        break;
                    case 5:
                        dayString = "IDS_FRIDAYS";
                        break;
                    case 6:
                        dayString = "IDS_SATURDAYS";
                        break;
                }
                if (dayString != null) {
                    s = s + ResourceKey.resolve(locale, PROPERTY_BUNDLE_BASE, dayString) + " ";
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return s;
    }

    /**
     * Locale version of the day list; unlike the context version, a failing lookup propagates and
     * stops the whole list.
     */
    public static String getI18NStringForDays(int mask, Locale locale) {
        List days = getWeekDays(mask);
        String daysDetails = "";
        for (Object day : days) {
            String dayString = null;
            switch (((Integer) day).intValue()) {
                case 0:
                    dayString = "IDS_SUNDAYS";
                    break;
                case 1:
                    dayString = "IDS_MONDAYS";
                    break;
                case 2:
                    dayString = "IDS_TUESDAYS";
                    break;
                case 3:
                    dayString = "IDS_WEDNESDAYS";
                    break;
                case 4:
                    dayString = "IDS_THURSDAYS";
                    break;
                case 5:
                    dayString = "IDS_FRIDAYS";
                    break;
                case 6:
                    dayString = "IDS_SATURDAYS";
                    break;
            }
            if (dayString != null) {
                daysDetails = daysDetails + ResourceKey.resolve(locale, PROPERTY_BUNDLE_BASE, dayString) + " ";
            }
        }
        return daysDetails;
    }

    /**
     * Adds 2^day for each entry; with distinct days in 0-6 the sum equals the OR of their bits.
     */
    private static int day2Mask(List days) {
        int totalDays = 0;
        for (Object day : days) {
            int dayMask = getMaskDayValue(((Integer) day).intValue());
            totalDays += dayMask;
        }
        return totalDays;
    }

    /**
     * Masking before the shift clears every bit outside the field, including the sign bit, so the
     * result is never negative.
     */
    private static int frequencyMask2Number(int frequency, int mask, int bits) {
        int result = frequency & mask;
        return result >> bits;
    }

    private static int getMaskDayValue(int day) {
        // Raises 2 to the day through floating point and rounds back to int; day 3 gives 8.
        float next = (float) Math.pow(2.0d, day);
        return Math.round(next);
    }

    /**
     * Tests the low seven bits from bit 0 upward, so days come out in ascending order; bits above
     * 6 are ignored.
     */
    private static List mask2Day(int maskedDay) {
        ArrayList days = new ArrayList();
        int dayOfWeek = 1;
        for (int i = 0; i < 7; i++) {
            if ((maskedDay & dayOfWeek) != 0) {
                days.add(new Integer(daysOfWeek[i]));
            }
            dayOfWeek <<= 1;
        }
        return days;
    }
}
