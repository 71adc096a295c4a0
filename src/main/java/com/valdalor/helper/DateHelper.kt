/*
 * Converts between Joda-Time DateTime values and fixed text patterns, both for reading server
 * strings and for display. Every parse method first treats a literal "null", in any case, as the
 * current time in the default zone, and otherwise parses with a fixed pattern and zone. Each
 * formatting call builds a new formatter from its pattern. The companion holds shared English day
 * and month tables that start as null. getDayName builds both tables when the weekday table is
 * missing, but getMonthName(Int, Boolean) only reads the month list, so something must build it
 * first.
 */
package com.valdalor.helper

import java.text.DecimalFormat
import java.util.HashMap
import javax.inject.Inject
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.LocalTime
import org.joda.time.format.DateTimeFormat

class DateHelper
@Inject constructor() {

    fun getCurrentDate(): String {
        return getFormattedDate(DateTime(DateTimeZone.getDefault()))
    }

    fun getDuration(duration: Int): String {
        // Seconds are added to midnight, and "m:ss" prints no hours, so 3725 seconds (01:02:05)
        // prints "2:05".
        val time = LocalTime(0, 0).plusSeconds(duration)
        return DateTimeFormat.forPattern("m:ss").print(time)
    }

    fun getDate(date: DateTime): String {
        return DateTimeFormat.forPattern("dd/MM/yyyy").print(date)
    }

    fun getDateTime(dateTime: DateTime): String {
        return DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss").print(dateTime)
    }

    // A literal "null" string falls back to the current time
    fun parseDate(serverDateString: String): DateTime {
        if (serverDateString.equals("null", ignoreCase = true))
            return DateTime(DateTimeZone.getDefault())

        // Input that does not match the pattern makes Joda throw IllegalArgumentException, and the
        // "null" check does not catch it.
        return DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss")
                .withZone(DateTimeZone.getDefault())
                .parseDateTime(serverDateString)
    }

    fun parseDateOnly(serverDateString: String): DateTime {
        if (serverDateString.equals("null", ignoreCase = true))
            return DateTime(DateTimeZone.getDefault())

        // The parsed value is midnight GMT and keeps the GMT zone, while the "null" branch returns
        // the current time in the default zone.
        return DateTimeFormat.forPattern("dd-MM-yyyy")
                .withZone(DateTimeZone.forID("GMT"))
                .parseDateTime(serverDateString)
    }

    fun parseDateYYYYMMDD(serverDateString: String): DateTime {
        if (serverDateString.equals("null", ignoreCase = true))
            return DateTime(DateTimeZone.getDefault())

        return DateTimeFormat.forPattern("yyyy-MM-dd")
                .withZone(DateTimeZone.forID("GMT"))
                .parseDateTime(serverDateString)
    }

    fun parseDateZZZ(serverDateString: String): DateTime {
        if (serverDateString.equals("null", ignoreCase = true))
            return DateTime(DateTimeZone.getDefault())

        // The trailing 'Z' is matched as literal text, so the time is read as UTC and then given
        // in the default zone.
        return DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                .withZone(DateTimeZone.UTC)
                .parseDateTime(serverDateString).withZone(DateTimeZone.getDefault())
    }

    // getDayName runs first and builds the tables when they are missing, so getMonthName(Int,
    // Boolean), which does not build the month list, finds it.
    fun getFormattedDateWithDay(dateTime: DateTime): String {
        // With day-of-week 2, day 5 and month 3, this gives "Tuesday, 05 Mar " followed by the
        // year, because the month is asked for in its short form.
        return getDayName(dateTime.dayOfWeek, true) + ", " + DecimalFormat("00").format(dateTime.dayOfMonth) + " " + getMonthName(dateTime.monthOfYear, false) + " " + dateTime.year.toString()
    }

    fun getFormattedTime(dateTime: DateTime): String {
        // getProperHour leaves hour 0 as 0, so 00:05 prints "00:05 AM", and 13:07 prints "01:07
        // PM".
        return DecimalFormat("00").format(getProperHour(dateTime.hourOfDay().get())) + ":" + DecimalFormat("00").format(dateTime.minuteOfHour) + " " + getAmPm(dateTime.hourOfDay().get()).uppercase()
    }

    fun getFormattedHour(dateTime: DateTime): String {
        // This builds exactly the same string as getFormattedTime.
        return DecimalFormat("00").format(getProperHour(dateTime.hourOfDay().get())) + ":" + DecimalFormat("00").format(dateTime.minuteOfHour) + " " + getAmPm(dateTime.hourOfDay().get()).uppercase()
    }

    fun parseDateWithSlashes(serverDateString: String): DateTime {
        if (serverDateString.equals("null", ignoreCase = true))
            return DateTime(DateTimeZone.getDefault())

        return DateTimeFormat.forPattern("dd/MM/yyyy HH:mm:ss")
                .withZone(DateTimeZone.getDefault())
                .parseDateTime(serverDateString)
    }

    fun parseDateTZFormat(serverDateString: String): DateTime {
        if (serverDateString.equals("null", ignoreCase = true))
            return DateTime(DateTimeZone.getDefault())

        // The unquoted Z reads a numeric offset such as "+0530", and withZone then gives the
        // instant in the default zone.
        return DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ssZ")
                .withZone(DateTimeZone.getDefault())
                .parseDateTime(serverDateString)
    }

    fun getFormattedDate(date: Long): String {
        // The Long is read as epoch milliseconds and printed in the default zone.
        return DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss").print(date)
    }

    fun getFormattedDate(date: DateTime): String {
        return DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss").print(date)
    }

    fun getFormattedDateYYYYMMDD(date: DateTime): String {
        return DateTimeFormat.forPattern("yyyy-MM-dd").print(date)
    }

    fun getFormattedDateFullMonth(date: DateTime): String {
        return DateTimeFormat.forPattern("dd/MMMM/yyyy").print(date)
    }

    fun getDateTimeData(dateTime: DateTime): String {
        return DateTimeFormat.forPattern("dd/MM/yyyy HH:mm").print(dateTime)
    }

    fun getDatePickerDate(date: String): String {
        // The input must match parseDate's "yyyy-MM-dd HH:mm:ss" pattern, or be "null", which
        // gives the current date.
        return getFormattedDateOnly(parseDate(date))
    }

    fun getFormattedDateOnly(date: DateTime): String {
        return DateTimeFormat.forPattern("yyyy-MM-dd").print(date)
    }

    fun getFormattedDateYYMMMDD(date: DateTime): String {
        return DateTimeFormat.forPattern("yyyy-MMM-dd").print(date)
    }

    fun getFormattedDateDDMMYYYY(date: DateTime): String {
        return DateTimeFormat.forPattern("dd-MM-yyyy").print(date)
    }

    fun getFormattedDateTrippleMFormat(date: DateTime): String {
        return DateTimeFormat.forPattern("dd-MMM-yyyy").print(date)
    }

    fun getDatePickerDateDDMMYYYY(date: String): String {
        return getFormattedDateDDMMYYYY(parseDate(date))
    }

    fun getDateByParams(year: Int, month: Int, day: Int): String {
        // The month is 1-based, and invalid fields such as month 13 make the DateTime constructor
        // throw.
        return getFormattedDate(DateTime(year, month, day, 0, 0, DateTimeZone.getDefault()))
    }

    fun getDateByParamsYYYYMMDD(year: Int, month: Int, day: Int): String {
        return getFormattedDateYYYYMMDD(DateTime(year, month, day, 0, 0, DateTimeZone.getDefault()))
    }

    // The arguments come in day, month, year order, unlike the other getDateByParams methods.
    fun getDateByParamsFullMonth(day: Int, month: Int, year: Int): String {
        return getFormattedDateFullMonth(DateTime(year, month, day, 0, 0, DateTimeZone.getDefault()))
    }

    fun getOrderDate(date: String): String {
        val dateTime = parseDate(date)
        // Joda's asText gives names in the default locale, not the English names from the
        // companion tables.
        return String.format("%s, %s %s %d", getDayName(dateTime), dateTime.dayOfMonth.toString(), getMonthName(dateTime), dateTime.year)
    }

    private fun getMonthName(dateTime: DateTime): String {
        return dateTime.monthOfYear().asText
    }

    private fun getDayName(dateTime: DateTime): String {
        return dateTime.dayOfWeek().asText
    }

    fun getAmPm(hour: Int): String {
        // Hours 12 to 23 give "pm"; every other value, including 0 and values outside 0 to 23,
        // gives "am".
        return if (hour == 12 || hour > 12 && hour <= 23) "pm" else "am"
    }

    fun getProperHour(hour: Int): Int {
        var hourValue = hour
        // Hour 12 stays 12, hours 13 to 23 lose 12, and all other values pass through unchanged.
        if (hour == 12)
            hourValue = 12
        else if (hour > 12 && hour <= 23)
            hourValue -= 12
        return hourValue
    }

    companion object {

        /**
         * The keys follow Joda's ISO day-of-week numbers, from 1 for Monday to 7 for Sunday.
         */
        private var weekDay: MutableMap<Int, String>? = null
        /**
         * The list is 0-based, so month m is stored at index m - 1.
         */
        private var monthList: ArrayList<String>? = null

        fun initDateHelper() {
            // The weekday map is replaced on every call, but initMonthList fills the month list
            // only once.
            weekDay = HashMap()
            weekDay!![1] = "Monday"
            weekDay!![2] = "Tuesday"
            weekDay!![3] = "Wednesday"
            weekDay!![4] = "Thursday"
            weekDay!![5] = "Friday"
            weekDay!![6] = "Saturday"
            weekDay!![7] = "Sunday"

            initMonthList()
        }

        fun initMonthList() {
            if (monthList == null) {
                monthList = ArrayList()
                monthList!!.add("January")
                monthList!!.add("February")
                monthList!!.add("March")
                monthList!!.add("April")
                monthList!!.add("May")
                monthList!!.add("June")
                monthList!!.add("July")
                monthList!!.add("August")
                monthList!!.add("September")
                monthList!!.add("October")
                monthList!!.add("November")
                monthList!!.add("December")
            }
        }

        /**
         * If the month list has not been built, the !! throws. A month outside 1 to 12 throws an
         * index error. The short form keeps the first three letters, so 9 gives "Sep".
         */
        fun getMonthName(month: Int, fullName: Boolean): String {
            return if (fullName)
                monthList!![month - 1]
            else
                monthList!![month - 1].substring(0, 3)
        }

        @JvmOverloads
        fun getDayName(day: Int, fullName: Boolean = false): String? {
            if (weekDay == null)
                initDateHelper()

            return if (fullName)
                weekDay!![day]
            else
                weekDay!![day]!!.substring(0, 3)

        }
    }
}
