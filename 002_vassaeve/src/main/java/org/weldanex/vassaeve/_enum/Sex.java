/*
 * Three sex options, each with a localized label and a numeric id; getById maps ids back to
 * constants.
 */
package org.weldanex.vassaeve._enum;

import java.util.ResourceBundle;

public enum Sex {
    ALL("SEX.ALL", -1),
    MAN("SEX.MAN", 0),
    WOMAN("SEX.WOMAN", 1);

    private final String sex;
    private final Integer sex_id;

    Sex(String _sex, Integer id){
        // The bundle lookup runs once per constant when the enum loads; a missing key throws
        // MissingResourceException.
        this.sex  = ResourceBundle.getBundle("org/weldanex/vassaeve/locale/bundle").getString(_sex);
        this.sex_id = id;
    }

    /**
     * Any id other than 0 or 1 gives ALL, for example both -1 and 5.
     */
    public static Sex getById(int id){
        switch (id){
            case 0:
                return MAN;
            case 1:
                return WOMAN;
            default:
                return ALL;

        }
    }

    public Integer getSexId(){
        return sex_id;
    }

    @Override
    public String toString(){
        return sex;
    }
}
