/*
 * Formats epoch-millisecond times as text using the SimpleDateFormat patterns held by the
 * DatePattern enum. formatDate is the shared entry point: it builds an English-locale formatter in
 * the default time zone and returns an empty string instead of throwing. getToday and
 * formatRelativeTime build on it. formatRelativeTime compares calendar-day strings to choose a
 * clock time, a localized yesterday label, a weekday name or a full day/month/year date.
 */
package xyz.valsazo.gptx.utils.common;

import app.util.LocaleUtil;
import app.util.ResUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import xyz.valsazo.gptx.R;

public final class DateUtils {
    /**
     * 时间格式
     */
    public enum DatePattern {
        /**
         * Each constant overrides getValue with its own pattern string, so a new pattern needs a
         * new constant with its own override.
         */
        ALL_TIME {
            /** 全时间( yyyy-MM-dd HH:mm:ss ) */
            @Override
            public final String getValue() {
                return "yyyy-MM-dd HH:mm:ss";
            }
        },

        YEAR_MONTH {
            /** 年-月( yyyy-MM ) */
            @Override
            public final String getValue() {
                return "yyyy-MM";
            }
        },

        YEAR_MONTH_DAY {
            /** 年-月-日 ( yyyy-MM-dd ) */
            @Override
            public final String getValue() {
                return "yyyy-MM-dd";
            }
        },

        YEAR_MONTH_DAY2 {
            /** 年/月/日 ( yyyy/MM/dd ) */
            @Override
            public final String getValue() {
                return "yyyy/MM/dd";
            }
        },

        MONTH_DAY_YEAR {

            /** 月/日/年 (MM/dd/yyyy) */
            @Override
            public final String getValue() {
                return "MM/dd/yyyy";
            }
        },

        DAY_MONTH_YEAR {

            /** 日/月/年 (dd/MM/yyyy) */
            @Override
            public final String getValue() {
                return "dd/MM/yyyy";
            }
        },

        YEAR_MONTH_DAY_HOUR {
            /** 年-月-日 时 ( yyyy-MM-dd HH ) */
            @Override
            public final String getValue() {
                return "yyyy-MM-dd HH";
            }
        },

        YEAR_MONTH_DAY_HOUR_MIN {
            /** 年-月-日 时:分 ( yyyy-MM-dd HH:mm ) */
            @Override
            public final String getValue() {
                return "yyyy-MM-dd HH:mm";
            }
        },

        MONTH_DAY {
            /** 月-日 ( MM-dd ) */
            @Override
            public final String getValue() {
                return "MM-dd";
            }
        },

        DAY_MONTH {
            /** 日/月 ( dd/MM ) */
            @Override
            public final String getValue() {
                return "dd/MM";
            }
        },

        MONTH_DAY_YEAR_HOUR_MIN_SECOND {
            /** 月/日/年 时:分:秒 ( MM/dd/yyyy HH:mm:ss ) */
            @Override
            public final String getValue() {
                return "MM/dd/yyyy HH:mm:ss";
            }
        },

        MONTH_DAY_YEAR_HOUR_MIN {
            /** 月/日/年 时:分 ( MM/dd/yyyy HH:mm ) */
            @Override
            public final String getValue() {
                return "MM/dd/yyyy HH:mm";
            }
        },

        MONTH_DAY_HOUR_MIN {
            /** 月-日 时:分 ( MM-dd HH:mm ) */
            @Override
            public final String getValue() {
                return "MM-dd HH:mm";
            }
        },

        HOUR_MIN_SECOND {
            /** 时:分:秒 ( HH:mm:ss ) */
            @Override
            public final String getValue() {
                return "HH:mm:ss";
            }
        },

        HOUR_MIN {
            /** 时:分 ( HH:mm ) */
            @Override
            public final String getValue() {
                return "HH:mm";
            }
        };

        /**
         * 获取格式化后的时间格式值
         *
         * @return 时间格式值
         */
        public abstract String getValue();
    }

    /**
     * A new SimpleDateFormat is made on every call, so callers share no formatter state. Any
     * exception, including the one from a null format, is caught and printed, and the caller gets
     * an empty string. The fixed English locale keeps digits and separators the same whatever the
     * device language.
     */
    public static String formatDate(long time, DatePattern format) {
        Date date;
        String result = "";
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format.getValue(), Locale.ENGLISH);
            date = new Date(time);

            result = simpleDateFormat.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Gives the current day as yyyy-MM-dd in the default time zone; formatRelativeTime compares
     * against this string to detect same-day times.
     */
    public static String getToday() {
        return formatDate(System.currentTimeMillis(), DatePattern.YEAR_MONTH_DAY);
    }

    /**
     * 获取指定时间的时间展示格式
     * 若是今天，则展示为 HH:mm；若是昨天，则展示为“昨日”文案附加 HH:mm；若是本周，则展示为星期几；其余展示为 dd/MM/yyyy
     *
     * @param time 指定时间
     * @return 展示用的时间文本
     */
    public static String formatRelativeTime(long time) {
        // Same-day detection compares yyyy-MM-dd strings, so any two times on one calendar day
        // match whatever their hours, and such a time shows as HH:mm, e.g. 14:05.
        String today = getToday();
        String dateString = formatDate(time, DatePattern.YEAR_MONTH_DAY);
        if (dateString.equals(today)) {
            return formatDate(time, DatePattern.HOUR_MIN);
        } else {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            Calendar calendar = Calendar.getInstance();
            // Yesterday is now minus one day, which Calendar carries across month and year
            // boundaries; it is formatted with the same pattern as dateString so that the two
            // strings can be compared.
            calendar.add(Calendar.DAY_OF_YEAR, -1);
            String yesterday = simpleDateFormat.format(calendar.getTime());
            if (dateString.equals(yesterday)) {
                // The yesterday label comes from a string resource, with the HH:mm time passed in
                // as its format argument.
                return ResUtils.getFormattedString(R.string.s_recent_yesterday, formatDate(time,
                        DatePattern.HOUR_MIN));
            }
        }

        // Reached for any time that is neither today nor yesterday, future times included; YEAR
        // and WEEK_OF_YEAR must both match, and week numbering follows the default locale's
        // calendar rules.
        Calendar minionsCale = Calendar.getInstance();
        minionsCale.setTimeInMillis(time);
        Calendar currentCalendar = Calendar.getInstance();
        currentCalendar.setTimeInMillis(System.currentTimeMillis());

        int minionsWeek = minionsCale.get(Calendar.WEEK_OF_YEAR);
        int currentWeek = currentCalendar.get(Calendar.WEEK_OF_YEAR);
        if (minionsCale.get(Calendar.YEAR) == currentCalendar.get(Calendar.YEAR) && minionsWeek == currentWeek) {
            Locale currentLocale;
            // Only ja and ko get their own locale for the weekday name; every other language falls
            // back to English, so a French setting still shows a name such as Monday.
            if ("ja".equals(LocaleUtil.currentLanguage())) {
                currentLocale = Locale.JAPAN;
            } else if ("ko".equals(LocaleUtil.currentLanguage())) {
                currentLocale = Locale.KOREAN;
            } else {
                currentLocale = Locale.ENGLISH;
            }
            SimpleDateFormat fullWeekdayDateFormat = new SimpleDateFormat("EEEE", currentLocale);
            return fullWeekdayDateFormat.format(minionsCale.getTime());
        }

        // Times outside the current week fall through to day/month/year, e.g. the fifth of March
        // shows as 05/03 followed by the four-digit year.
        return formatDate(time, DatePattern.DAY_MONTH_YEAR);
    }
}
