/*
 * Checks that CommonLogger.LogAlert sends each LogEvent to the log4j logger named med_work at a
 * level chosen by the event's type constant. An anonymous in-memory appender records the level and
 * rendered message of each event reaching the logger.
 */
package org.weldanex.vassaeve.event;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.Test;
import org.weldanex.vassaeve.env.CONST;

public class CommonLoggerTest {

    @Test
    public void eachEventTypeLogsAtItsLevel() {
        final List<String> seen = new ArrayList<String>();
        Logger log = Logger.getLogger("med_work");
        // Level ALL keeps the logger from filtering any event before the appender sees it.
        log.setLevel(org.apache.log4j.Level.ALL);
        log.addAppender(new AppenderSkeleton() {
            protected void append(LoggingEvent e) {
                seen.add(e.getLevel() + " " + e.getRenderedMessage());
            }
            public void close() {
            }
            public boolean requiresLayout() {
                return false;
            }
        });
        // The message shows up as "a .b.", so angle brackets are replaced by dots before logging.
        CommonLogger.LogAlert(new LogEvent(this, "test", "a <b>", CONST.LOG_DEBUG));
        CommonLogger.LogAlert(new LogEvent(this, "test", "info", CONST.LOG_INFO));
        CommonLogger.LogAlert(new LogEvent(this, "test", "warn", CONST.LOG_WARN));
        CommonLogger.LogAlert(new LogEvent(this, "test", "trace", CONST.LOG_TRACE));
        // 42 matches no log constant, and nothing is logged for it: only four entries reach the
        // list.
        CommonLogger.LogAlert(new LogEvent(this, "test", "other", 42));
        // Each entry is the level, then the event's second constructor argument, a colon and the
        // message.
        assertEquals("[DEBUG test: a .b., INFO test: info, WARN test: warn, TRACE test: trace]", seen.toString());
    }
}
