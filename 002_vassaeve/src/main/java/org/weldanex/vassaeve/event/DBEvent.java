/*
 * Defines the AWT event that a DBPanel fires for database actions, with one id per action counted
 * up from 2004.
 */
package org.weldanex.vassaeve.event;

import java.awt.AWTEvent;

import org.weldanex.vassaeve.db.DBPanel;

public class DBEvent extends AWTEvent {
	/**
	 * Same value as NEW_SELECTED, so the first action id also marks the start of the range.
	 */
	public static final int DB_FIRST = 2004;
	
	public static final int NEW_SELECTED = 2004;
	public static final int NEW_GROUP_SELECTED = 2005;
	
	public static final int EDIT_SELECTED = 2006;
	public static final int REMOVE_SELECTED = 2007;
	public static final int SEARCH_SELECTED = 2008;
	public static final int REFRESH_SELECTED = 2009;
	public static final int TABLE_CLICKED=2010;
	
	public static final int PRINT_SELECTED=2011;
	public static final int DB_LAST = 2012;
	
	public static final int EDIT_GROUP_SELECTED = 2013;
	
	public static final int TREE_CLICKED=2014;
	private static final long serialVersionUID = 7460076775534978596L;
	/**
	 * The id is stored as the AWTEvent id and read back with getID().
	 */
	public DBEvent(DBPanel source, int id) {
		super (source, id);
	}
}
