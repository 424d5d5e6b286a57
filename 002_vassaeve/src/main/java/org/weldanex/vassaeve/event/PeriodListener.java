/*
 * Callback for listeners that react when a periodPanel's period changes.
 */
package org.weldanex.vassaeve.event;

import java.util.EventListener;

public interface PeriodListener extends EventListener {
	public void periodChanged (PeriodEvent event);
}
