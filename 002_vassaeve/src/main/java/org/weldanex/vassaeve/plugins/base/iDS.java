/*
 * Gives a commons-dbcp BasicDataSource by plugin caption, a string parameter table and a boolean
 * test.
 */
package org.weldanex.vassaeve.plugins.base;

import org.apache.commons.dbcp.BasicDataSource;

public interface iDS
{

        public BasicDataSource getDataSource(String pluginCaption);
    public java.util.Hashtable<String,String> showDBParam(boolean full);
    public boolean test();
}
