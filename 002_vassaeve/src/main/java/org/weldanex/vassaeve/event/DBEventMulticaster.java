/*
 * Chains DBListener objects into a tree of nodes, each holding two listeners in the inherited
 * fields a and b. Adding builds a new node over the old chain and the new listener. Each callback
 * forwards the event to a and then to b, so listeners run in the order they were added.
 */
package org.weldanex.vassaeve.event;

import java.awt.AWTEventMulticaster;
import java.util.EventListener;

public class DBEventMulticaster extends AWTEventMulticaster implements DBListener {
	
	protected DBEventMulticaster(EventListener eventlistener, EventListener eventlistener1) {
        super(eventlistener, eventlistener1);
    }

	/**
	 * When one argument is null the other is returned as it is, so a single listener needs no
	 * wrapper node.
	 */
	public static DBListener add(DBListener dblistener, DBListener dblistener1) {
		return (DBListener)addInternal(dblistener, dblistener1);
	}

	public static DBListener remove(DBListener dblistener, DBListener dblistener1) {
		return (DBListener)removeInternal(dblistener, dblistener1);
	}

	@Override
	public void newSelected(DBEvent event) {
		// An exception thrown from a stops the event before it reaches b.
		if (a!=null)
			((DBListener)a).newSelected(event);
		if (b!=null)
			((DBListener)b).newSelected(event);
	}

	@Override
	public void newGroupSelected(DBEvent event) {
		if (a!=null)
			((DBListener)a).newGroupSelected(event);
		if (b!=null)
			((DBListener)b).newGroupSelected(event);		
	}
	
	@Override
	public void editGroupSelected(DBEvent event) {
		if (a!=null)
			((DBListener)a).editGroupSelected(event);
		if (b!=null)
			((DBListener)b).editGroupSelected(event);		
	}	

	@Override
	public void editSelected(DBEvent event) {
		if (a!=null)
			((DBListener)a).editSelected(event);
		if (b!=null)
			((DBListener)b).editSelected(event);		
	}

	@Override
	public void removeSelected(DBEvent event) {
		if (a!=null)
			((DBListener)a).removeSelected(event);
		if (b!=null)
			((DBListener)b).removeSelected(event);		
	}

	@Override
	public void searchSelected(DBEvent event) {
		if (a!=null)
			((DBListener)a).searchSelected(event);
		if (b!=null)
			((DBListener)b).searchSelected(event);		
	}
	
	@Override
	public void printSelected(DBEvent event) {
		if (a!=null)
			((DBListener)a).printSelected(event);
		if (b!=null)
			((DBListener)b).printSelected(event);
	}

	@Override
	public void refreshSelected(DBEvent event) {
		if (a!=null)
			((DBListener)a).refreshSelected(event);
		if (b!=null)
			((DBListener)b).refreshSelected(event);		
	}
	
	/**
	 * Hides the superclass version so that new nodes are DBEventMulticaster instances, which the
	 * casts to DBListener in add and remove rely on.
	 */
	protected static EventListener addInternal(EventListener eventlistener, EventListener eventlistener1)
    {
        if(eventlistener == null)
            return eventlistener1;
        if(eventlistener1 == null)
            return eventlistener;
        else
            return new DBEventMulticaster(eventlistener, eventlistener1);
    }

	/**
	 * Called by the inherited removeInternal on each node, and overridden so that rebuilt nodes
	 * stay of this class. Example: removing L2 from node(L1, node(L2, L3)) gives a1 = L1 and b1 =
	 * L3, and so a new node(L1, L3).
	 */
	protected EventListener remove(EventListener eventlistener)
    {
        if(eventlistener == a)
            return b;
        if(eventlistener == b)
            return a;
        EventListener a1 = removeInternal(a, eventlistener);
        EventListener b1 = removeInternal(b, eventlistener);
        // Nothing was removed below this node, so the same node is returned unchanged.
        if(a1 == a && b1 == b)
        {
            return this;
        } else
        {
            return addInternal(a1, b1);
        }
    }

	@Override
	public void tableClicked(DBEvent event) {
		if (a!=null)
			((DBListener)a).tableClicked(event);
		if (b!=null)
			((DBListener)b).tableClicked(event);			
	}

	@Override
	public void treeClicked(DBEvent event) {
		if (a!=null)
			((DBListener)a).treeClicked(event);
		if (b!=null)
			((DBListener)b).treeClicked(event);					
	}	
}
