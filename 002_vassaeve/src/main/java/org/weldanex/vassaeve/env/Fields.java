package org.weldanex.vassaeve.env;

/**
 * A pair of an id and a name.
 */
public class Fields {

    private final long id;
    private final String name;

    public Fields(long id, String name) {
        this.id = id;
        this.name = name;
    }
}
