/*
 * Chains PeriodListener objects into a tree of two-listener nodes, the same way DBEventMulticaster
 * does for DBListener. periodChanged forwards to a and then to b, so listeners hear the event in
 * the order they were added.
 */
package org.weldanex.vassaeve.event;

import java.awt.AWTEventMulticaster;
import java.util.EventListener;

public class PeriodEventMulticaster extends AWTEventMulticaster implements PeriodListener {
	protected PeriodEventMulticaster(EventListener eventlistener, EventListener eventlistener1) {
        super(eventlistener, eventlistener1);
    }

	/**
	 * When one argument is null the other is returned as it is, without building a node.
	 */
	public static PeriodListener add(PeriodListener periodlistener, PeriodListener periodlistener1) {
		return (PeriodListener)addInternal(periodlistener, periodlistener1);
	}

	public static PeriodListener remove(PeriodListener periodlistener, PeriodListener periodlistener1) {
		return (PeriodListener)removeInternal(periodlistener, periodlistener1);
	}

	// chains must be built from this class so they can be cast to PeriodListener
	protected static EventListener addInternal(EventListener eventlistener, EventListener eventlistener1)
    {
        if(eventlistener == null)
            return eventlistener1;
        if(eventlistener1 == null)
            return eventlistener;
        else
            return new PeriodEventMulticaster(eventlistener, eventlistener1);
    }

	/**
	 * Called by the inherited removeInternal. It rebuilds through addInternal so that a shorter
	 * chain can still be cast to PeriodListener, and it returns this when the listener is not
	 * found.
	 */
	protected EventListener remove(EventListener eventlistener)
    {
        if(eventlistener == a)
            return b;
        if(eventlistener == b)
            return a;
        EventListener a1 = removeInternal(a, eventlistener);
        EventListener b1 = removeInternal(b, eventlistener);
        if(a1 == a && b1 == b)
        {
            return this;
        } else
        {
            return addInternal(a1, b1);
        }
    }

	@Override
	public void periodChanged(PeriodEvent event) {
		if (a != null)
			((PeriodListener)a).periodChanged(event);
		if (b != null)
			((PeriodListener)b).periodChanged(event);		
	}
}
