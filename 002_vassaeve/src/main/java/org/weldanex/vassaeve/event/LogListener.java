/*
 * Receives LogEvent objects, with one call for each message to be logged.
 */
package org.weldanex.vassaeve.event;

public interface LogListener {
	public void LogAlert(LogEvent event);
}
