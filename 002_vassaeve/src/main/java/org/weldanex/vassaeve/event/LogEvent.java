/*
 * Carries one log message from its source object. It holds a name and a message, which
 * CommonLogger joins as "name: message", and a level that is matched against the CONST.LOG_
 * constants.
 */
package org.weldanex.vassaeve.event;

import java.util.EventObject;

public class LogEvent extends EventObject {
	private static final long serialVersionUID = -3305490231413015250L;
	private String eventName;
	private String eventMsg;
	private int type;
	public LogEvent (Object obj, String eventName, String eventMsg, int type) {	
		super (obj);
		this.eventName = eventName;
		this.eventMsg = eventMsg;
		this.type = type;
	}	
	public String getEventName() {
		return eventName;
	}
	public String getEventMsg() {
		return eventMsg;
	}
	public int getType() {
		return type;
	}
}
