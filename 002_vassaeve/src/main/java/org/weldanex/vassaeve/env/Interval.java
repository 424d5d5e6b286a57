/*
 * Holds a start date and an end date, and classifies a given date as before, inside or after that
 * range.
 */
package org.weldanex.vassaeve.env;

import java.util.Calendar;
import java.util.Date;

public class Interval {
	private java.util.Date start;
	private java.util.Date end;

	public Interval() {
		start = new java.util.Date(java.lang.System.currentTimeMillis());
		end = new java.util.Date(java.lang.System.currentTimeMillis());

	}

	/**
	 * Copies the given dates, so later changes to the arguments do not move the range; a null
	 * bound becomes the current time.
	 */
	public Interval(java.sql.Date start_dt,  java.sql.Date end_dt) {
		if (start_dt != null) {
			start = new java.util.Date(start_dt.getTime());
		} else {
			start = new java.util.Date(java.lang.System.currentTimeMillis());
		}
		if (end_dt != null) {
			end = new java.util.Date(end_dt.getTime());
		} else {
			end = new java.util.Date(java.lang.System.currentTimeMillis());
		}

	}

   public Interval(java.util.Date start_dt,  java.util.Date end_dt) {
      if (start_dt != null) {
         start = new java.util.Date(start_dt.getTime());
      } else {
         start = new java.util.Date(java.lang.System.currentTimeMillis());
      }
      if (end_dt != null) {
         end = new java.util.Date(end_dt.getTime());
      } else {
         end = new java.util.Date(java.lang.System.currentTimeMillis());
      }

   }

	/**
	 * Returns -1 before start, 1 after end plus one day, and 0 otherwise; if end is a midnight,
	 * any time on the following day still gives 0. A null date throws NullPointerException.
	 */
	public int whereDate(java.util.Date date) {
		
		if (date.before(start))
			return -1;
         // the end bound is extended by one day
         java.util.Date d = new Date();
         java.util.Calendar cal = Calendar.getInstance();
         cal.setTime(end);
         cal.add(Calendar.DAY_OF_YEAR, 1);
         d.setTime(cal.getTime().getTime());
			if (date.after(d))
			return 1; 
		
		return 0;
	}

	/**
	 * Compares against end without the extra day. Java picks this overload whenever the argument's
	 * static type is java.sql.Date, even though java.sql.Date extends java.util.Date.
	 */
	public int whereDate(java.sql.Date date) {
		if (date.before(start))
			return -1;
		else if (date.after(end))
			return 1;
		return 0;
	}

	public java.util.Date getStart() {
		return start;
	}

	public void setStart(java.util.Date date) {
		// Stores the reference without copying, unlike the constructors.
		this.start = date;
	}

	public java.util.Date getEnd() {
		return end;
	}

	public void setEnd(java.util.Date date) {
		this.end = date;
	}

	@Override
	public String toString() {
		return start.toString() + " : " + end.toString();
	}

}
