// Replacement for the calendar library that is not served: it hands the work to the served
// cn.6tail lunar calendar.
package com.ark.calendar

import android.content.Context
import com.nlf.calendar.Solar
import java.util.Calendar

class ArkCalendar(context: Context, calendar: Calendar) {
    private val lunar = Solar.fromCalendar(calendar).lunar

    /** The lunar date of the day, e.g. year, month and day in Chinese. */
    fun getLunarDate(): String = lunar.toString()

    /** What the day suits (yi). */
    fun getYi(): List<String> = lunar.dayYi

    /** What the day should avoid (ji). */
    fun getJi(): List<String> = lunar.dayJi
}
