/*
 * Supplies a connection URL, or throws ConnectionPropertiesNotDefined instead.
 */
package org.weldanex.vassaeve.plugins.base;

import org.weldanex.vassaeve.env.ConnectionPropertiesNotDefined;

public interface iDBURL
{
    public String getURL() throws ConnectionPropertiesNotDefined;    
}
