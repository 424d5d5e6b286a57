/*
 * Event fired by a periodPanel. PERIOD_CHANGED is its only action id and lies between PERIOD_FIRST
 * and PERIOD_LAST.
 */
package org.weldanex.vassaeve.event;

import java.awt.AWTEvent;

import org.weldanex.vassaeve.other.periodPanel;

public class PeriodEvent extends AWTEvent {
	public static final int PERIOD_FIRST = 2024;
	
	public static final int PERIOD_CHANGED = 2025;
	public static final int PERIOD_LAST = 2026;	
	
	public PeriodEvent(periodPanel source, int id) {
		super (source, id);
	}
}
