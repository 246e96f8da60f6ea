/*
 * Turns review timestamps into German relative-age labels. getDateByString parses UTC timestamps
 * that have no zone or fraction part and returns null when parsing fails; the three formatters
 * compare a date against the current time, and each label ends in a space so callers can append
 * text directly.
 */
@file:JvmName("PincampVotingAdapterKt")

package de.renmeno.camping24.voting

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

fun getDateByString(dateString: String): Date? {
	val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.GERMANY)
//	example 2018-07-11T08:55:40
	format.timeZone = TimeZone.getTimeZone("UTC")
	var formatted: Date? = null

	try {
		formatted = format.parse(dateString)
	} catch (e: ParseException) {
	}

	return formatted
}

fun getFormattedDate(date: Date): String {
	val current = Calendar.getInstance()
	current.time = Date()
	val currentYear = current.get(Calendar.YEAR)
	val currentMonth = current.get(Calendar.MONTH)
	val currentDay = current.get(Calendar.DAY_OF_MONTH)
	current.time = date
	val year = current.get(Calendar.YEAR)
	val month = current.get(Calendar.MONTH)
	val day = current.get(Calendar.DAY_OF_MONTH)
	// Calendar fields are compared, not elapsed time: e.g. 31 Jan against 1 Feb gives monthDiff 1
	// and "Letzten Monat ".
	val dayDiff = currentDay - day
	val monthDiff = (currentYear - year) * 12 + currentMonth - month

	return when {
		monthDiff != 0 -> if (monthDiff == 1) "Letzten Monat " else "Vor $monthDiff Monaten "
		dayDiff != 0 -> if (dayDiff == 1) "Gestern " else "Vor $dayDiff Tagen "
		else -> "Heute "
	}
}

fun getFormattedDateNew(date: Date): String {
	val current = Calendar.getInstance()
	current.time = Date()
	val currentYear = current.get(Calendar.YEAR)
	val currentMonth = current.get(Calendar.MONTH)+1
	val currentDay = current.get(Calendar.DAY_OF_MONTH)
	current.time = date
	val year = current.get(Calendar.YEAR)
	val month = current.get(Calendar.MONTH)+1
	val day = current.get(Calendar.DAY_OF_MONTH)
	val dayDiff = currentDay - day
	val monthDiff = currentMonth - month
	val yearDiff = currentYear - year

	return when {
		yearDiff == 0 && monthDiff != 0 -> if (monthDiff == 1) "Letzten Monat " else "Vor $monthDiff Monaten "
		yearDiff != 0 -> {
			// Counts months across a year boundary: e.g. November of last year to February now
			// gives (1-1)*12 + 2 + (12-11) = 3.
			var calcMonth = (yearDiff - 1)	* 12 + currentMonth + (12 - month)
			// One month is taken off when this month's day has not yet reached the original day,
			// but the count never drops below 1 this way.
			if (day > currentDay && calcMonth > 1) calcMonth -= 1
			if (calcMonth == 1) "Letzten Monat " else "Vor $calcMonth Monaten "
		}
		dayDiff != 0 -> if (dayDiff == 1) "Gestern " else "Vor $dayDiff Tagen "
		else -> "Heute "
	}
}

fun getFormattedDiff(date: Date): String {
	val current = Date()
	val diff = (current.time - date.time) / 1000
	val days	= (diff / 60 / 60 / 24).toInt()
	// Months are 30.5-day blocks: e.g. 45 days gives month 1 and "Letzten Monat ", while 366 days
	// gives month 12 and year 1, "Letztes Jahr ".
	val month = (days / 30.5).toInt()
	val year  = month / 12

	return when {
		days == 0 -> "Heute "
		days == 1 -> "Gestern "
		days < 31 -> "Vor $days Tagen "
		month < 12 -> if (month == 1) "Letzten Monat " else "Vor $month Monaten "
		year == 1 -> "Letztes Jahr "
		else -> "Vor $year Jahren "
	}
}
