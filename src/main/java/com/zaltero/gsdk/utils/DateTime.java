/*
 * Holds a calendar date, a time of day with milliseconds, and a time-zone offset as plain short
 * fields that callers read and write through getters and setters. No method checks ranges or links
 * one field to another, so any short value is stored as given.
 */
package com.zaltero.gsdk.utils;

public class DateTime {

	private short mYear, mMonth, mDay;

	private short mHour, mMinute, mSecond, mMilliseconds;
	/**
	 * Neither constructor sets these, so a new instance has a zero offset until setTimeZoneHour or
	 * setTimeZoneMinute is called.
	 */
	private short mTzHour = 0, mTzMinute = 0;

	/**
	 * Starts at 1970-01-01 00:00:00.000.
	 */
	public DateTime() {
		mYear = 1970;
		mMonth = 1;
		mDay = 1;
		mHour = 0;
		mMinute = 0;
		mSecond = 0;
		mMilliseconds = 0;
	}
	
	/**
	 * Takes values in year, month, day, hour, minute, second, millisecond order; a month of 13 is
	 * kept as 13.
	 */
	public DateTime(short y, short mon, short d, short h, short min, short s, short ms) {
		mYear = y;
		mMonth = mon;
		mDay = d;
		mHour = h;
		mMinute = min;
		mSecond = s;
		mMilliseconds = ms;
	}

	public short getDay() {
		return mDay;
	}

	public short getHour() {
		return mHour;
	}

	public short getMilliseconds() {
		return mMilliseconds;
	}

	public short getMinute() {
		return mMinute;
	}

	public short getMonth() {
		return mMonth;
	}

	public short getSecond() {
		return mSecond;
	}

	public short getTimeZoneHour() {
		return mTzHour;
	}

	public short getTimeZoneMinute() {
		return mTzMinute;
	}

	public short getYear() {
		return mYear;
	}

	public void setDay(short day) {
		mDay = day;
	}

	public void setHour(short hour) {
		mHour = hour;
	}
	
	public void setMilliseconds(short milliseconds) {
		mMilliseconds = milliseconds;
	}

	public void setMinute(short minutes) {
		mMinute = minutes;
	}

	public void setMonth(short month) {
		mMonth = month;
	}

	public void setSecond(short second) {
		mSecond = second;
	}

	public void setTimeZoneHour(short timezoneHour) {
		mTzHour = timezoneHour;
	}

	public void setTimeZoneMinute(short timezonMinute) {
		mTzMinute = timezonMinute;
	}

	public void setYear(short year) {
		mYear = year;
	}

}
