/*
 * Lists the callbacks that a DBPanel's listeners receive, one for each DBEvent action. DBAdapter
 * gives them empty defaults and DBEventMulticaster passes each call on to many listeners.
 */
package org.weldanex.vassaeve.event;

import java.util.EventListener;

public interface DBListener extends EventListener {
	public void newSelected (DBEvent event);	
	public void newGroupSelected (DBEvent event);
	public void editGroupSelected (DBEvent event);
	public void editSelected (DBEvent event);
	public void removeSelected (DBEvent event);
	public void searchSelected (DBEvent event);
	public void refreshSelected (DBEvent event);
	public void tableClicked (DBEvent event);
	public void treeClicked(DBEvent event);
	public void printSelected (DBEvent event);
}
