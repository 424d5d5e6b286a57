/*
 * Printing contract: Print takes a map of named parameters and returns nothing.
 */
package org.weldanex.vassaeve.plugins.base;

import java.util.Map;

public interface iPrint
{
    public void  Print(Map<String,Object> _params);
}
