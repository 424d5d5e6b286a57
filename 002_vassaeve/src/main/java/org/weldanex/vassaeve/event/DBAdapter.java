/*
 * Implements every DBListener callback as an empty method, so a listener can extend it and
 * override only the events it handles.
 */
package org.weldanex.vassaeve.event;

public class DBAdapter implements DBListener {
	@Override
	public void newSelected(DBEvent event) {

	}

	@Override
	public void newGroupSelected(DBEvent event) {
		
	}

	@Override
	public void editSelected(DBEvent event) {

	}
	
	@Override
	public void editGroupSelected(DBEvent event) {
		
	}

	@Override
	public void removeSelected(DBEvent event) {

	}

	@Override
	public void searchSelected(DBEvent event) {

	}

	@Override
	public void refreshSelected(DBEvent event) {

	}

	@Override
	public void tableClicked(DBEvent event) {

	}
	
	@Override
	public void treeClicked(DBEvent event) {
		
	}	

	public void printSelected(DBEvent event) {

	} 	
}
