/*
 * Formats epoch-second timestamps and decimal numbers as text, and gives the date one day, one
 * week or one month before now as yyyy-MM-dd. Every date uses the default time zone.
 */
package com.milelix.gamepro.util

import android.annotation.SuppressLint

import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object StringUtils {

    @SuppressLint("SimpleDateFormat")
    fun formatDate1(dateStr:Long):String{
        // The newline splits the date and the time onto two lines.
        val format = SimpleDateFormat("yyyy/MM/dd\nHH:mm")
        // The input is epoch seconds; multiplying by 1000 gives the milliseconds Date expects.
        val data = format.format(Date(dateStr*1000))
        return data
    }

    @SuppressLint("SimpleDateFormat")
    fun formatDate2(dateStr:Long):String{
        val format = SimpleDateFormat("yyyy/MM/dd-HH:mm")
        val data = format.format(Date(dateStr*1000))
        return data
    }

    fun formatNumber(number: Double): String {
        // Keeps at most two decimals and drops trailing zeros: 3.10 becomes "3.1" and 2.0 becomes
        // "2". The decimal separator follows the default locale.
        val df = java.text.DecimalFormat("#.##")
        return df.format(number)
    }

    fun getYesterdayDate():String{
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.DAY_OF_MONTH, -1) // 减去一天
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        return  dateFormat.format(calendar.time)
    }

    fun getLastWeekDate():String{
        val calendar = Calendar.getInstance()
        // Steps back exactly seven days from now.
        calendar.add(Calendar.WEEK_OF_YEAR, -1) // 减去一周
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        return dateFormat.format(calendar.time)
    }

    fun getLastMonthDate():String{
        val calendar = Calendar.getInstance()
        // If today's day is past the end of the previous month, Calendar clamps it to that month's
        // last day.
        calendar.add(Calendar.MONTH, -1) // 减去一月
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        return dateFormat.format(calendar.time)

    }
}
