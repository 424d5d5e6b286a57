/*
 * Holds an address string through a paired setter and getter.
 */
package org.weldanex.vassaeve.plugins.base;

public interface iSetAddr
{
    public void setAddr(String _addr);
    public String getAddr();
}
