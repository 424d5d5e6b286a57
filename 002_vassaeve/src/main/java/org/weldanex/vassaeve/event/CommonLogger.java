/*
 * Writes each LogEvent as "name: message" to the log4j logger "med_work", which is configured once
 * from logger.properties when the class loads. Error and fatal messages are also passed to
 * ext.sendError, at most once per 90 seconds.
 */
package org.weldanex.vassaeve.event;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;
import org.weldanex.vassaeve.env.CONST;
import org.weldanex.vassaeve.func.ext;

public class CommonLogger {
	final private static Logger log = Logger.getLogger("med_work");	
	/**
	 * Time of the last forwarded error, in tenths of a second. Starting at -1 lets the first error
	 * through.
	 */
	private static long _time_ = -1L;
	
	static {
		PropertyConfigurator.configure("logger.properties");
	}
	
	public static void LogAlert(LogEvent event) {
		String msg = event.getEventMsg();
		// Time is in tenths of a second, so 900 means 90 seconds. ERROR and FATAL share that one
		// window.
		long time=System.currentTimeMillis()/100L;
		msg = msg.replace ('<', '.');
		msg = msg.replace ('>', '.');
		// A type that matches no case is dropped without being logged.
		switch (event.getType()) {
		case CONST.LOG_DEBUG: {
			log.debug(event.getEventName()+": "+msg);
		}break;
		case CONST.LOG_ERROR: {
			log.error(event.getEventName()+": "+msg);
			if (time - _time_ > 900L) {
				ext.sendError(event.getEventName()+": "+msg);
				_time_ = time;
			}
		}break;
		case CONST.LOG_FATAL: {
			log.fatal(event.getEventName()+": "+msg);
			if (time - _time_ > 900L) {
				ext.sendError(event.getEventName() + ": " + msg);
				_time_ = time;
			}
		}break;
		case CONST.LOG_INFO: {
			log.info(event.getEventName()+": "+msg);
		} break;
		case CONST.LOG_TRACE: {
			log.trace(event.getEventName()+": "+msg);
		} break;
		case CONST.LOG_WARN: {
			log.warn(event.getEventName()+": "+msg);
		} break;
		}
	}
}
