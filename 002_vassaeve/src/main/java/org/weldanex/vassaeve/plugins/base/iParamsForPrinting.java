/*
 * Exposes a map of named parameters whose values may be any object.
 */
package org.weldanex.vassaeve.plugins.base;

import java.util.Map;

public interface iParamsForPrinting
{
    public Map<String,Object> getParams();
}
