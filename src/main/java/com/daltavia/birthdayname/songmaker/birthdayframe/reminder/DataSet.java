/*
 * Serializable birthday record holding an id, a birth date and a first name, with helpers that
 * count the days to the next birthday and the age reached. It also has comparators for sorting
 * lists of records. getRemaining feeds the next-birthday comparator, and the other comparators
 * read the fields directly.
 */
package com.daltavia.birthdayname.songmaker.birthdayframe.reminder;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Comparator;

public class DataSet implements Serializable {
    /**
     * Fixed so that serialized records still deserialize when the class is recompiled with
     * compatible fields.
     */
    static final long serialVersionUID = -2227872867228907805L;
    public Calendar birthday;
    public String firstName;
    public int id;

    public DataSet(int id, Calendar birthday, String firstName) {
        this.id = id;
        this.birthday = birthday;
        this.firstName = firstName;
    }

    /**
     * @return number of days from current date until next birthday
     */
    public int getRemaining(Calendar currentTime) {
        // Works on a copy so that setting the year does not change the stored birthday.
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(this.birthday.getTimeInMillis());
        birthday.set(Calendar.YEAR, currentTime.get(Calendar.YEAR));
        int daysUntilBirthday = birthday.get(Calendar.DAY_OF_YEAR)
                - currentTime.get(Calendar.DAY_OF_YEAR);
        if (daysUntilBirthday == 0) {
            // it is birthday
            return 0;
        }
        if (daysUntilBirthday < 0) {
            // birthday already happened, next year
            // 1. set year to next year
            // 2. add number of days remaining in this year
            // 3. add the day of the year of the birthday
            birthday.set(Calendar.YEAR, currentTime.get(Calendar.YEAR) + 1);
            // Example: today is 20 Dec 2023 (day 354 of 365) and the birthday is 10 March; next
            // year is a leap year, so 70 + 365 - 354 gives 81 days.
            daysUntilBirthday = birthday.get(Calendar.DAY_OF_YEAR)
                    + currentTime.getActualMaximum(Calendar.DAY_OF_YEAR)
                    - currentTime.get(Calendar.DAY_OF_YEAR);
        }
        return daysUntilBirthday;
    }

    /**
     * @return age achieved at next birthday
     */
    public int getNextAge(Calendar currentTime) {
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(this.birthday.getTimeInMillis());
        birthday.set(Calendar.YEAR, currentTime.get(Calendar.YEAR));
        int age = currentTime.get(Calendar.YEAR) - this.birthday.get(Calendar.YEAR);
        // Example: someone born on 10 March 1990 gives 34 on 1 May 2024, and day 122 is past day
        // 70, so the result is 35; on 1 February or on the birthday itself it stays 34.
        if (currentTime.get(Calendar.DAY_OF_YEAR) > birthday.get(Calendar.DAY_OF_YEAR)) {
            age++;
        }
        return age;
    }

    public static class NameComparator implements Comparator<DataSet> {
        public int compare(DataSet left, DataSet right) {
            return left.firstName.compareToIgnoreCase(right.firstName);
        }
    }

    public static class AgeComparator implements Comparator<DataSet> {
        public int compare(DataSet left, DataSet right) {
            // The arguments are swapped, so later birth dates sort first, giving youngest to
            // oldest.
            return right.birthday.compareTo(left.birthday);
        }
    }

    public static class NextBirthdayComaparator implements Comparator<DataSet> {
        public int compare(DataSet left, DataSet right) {
            Calendar currentTime = Calendar.getInstance();
            // Fewer days until the next birthday sorts first, so today's birthdays (0 days) lead
            // the list.
            int l = left.getRemaining(currentTime);
            int r = right.getRemaining(currentTime);
            if (l > r) {
                return 1;
            } else if (l < r) {
                return -1;
            } else {
                // same number of days until next birthday
                // check bigger age == smaller sort value
                l = left.birthday.get(Calendar.YEAR);
                r = right.birthday.get(Calendar.YEAR);
                if (l > r) {
                    return 1;
                } else if (l < r){
                    return -1;
                }
                // everything the same
                return 0;
            }
        }
    }

    public static class CalendarComparator implements Comparator<DataSet> {
        public int compare(DataSet left, DataSet right) {
            Calendar calendar = Calendar.getInstance();
            Calendar leftDate = Calendar.getInstance();
            Calendar rightDate = Calendar.getInstance();
            leftDate.setTimeInMillis(left.birthday.getTimeInMillis());
            rightDate.setTimeInMillis(right.birthday.getTimeInMillis());
            // Both dates are moved into this year, so the order runs from January to December
            // regardless of today; ties fall back to the earlier birth year.
            leftDate.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
            rightDate.set(Calendar.YEAR, calendar.get(Calendar.YEAR));

            int l = leftDate.get(Calendar.DAY_OF_YEAR);
            int r = rightDate.get(Calendar.DAY_OF_YEAR);
            if (l > r) {
                return 1;
            } else if (l < r) {
                return -1;
            } else {
                l = left.birthday.get(Calendar.YEAR);
                r = right.birthday.get(Calendar.YEAR);
                if (l > r) {
                    return 1;
                } else if (l < r) {
                    return -1;
                }
                // everything the same
                return 0;
            }
        }
    }
}
