/*
 * Contract for report builders that take named string parameters.
 */
package org.talraren.med_info.plugins;

import java.util.Hashtable;

public interface reports {

    void createReports(Hashtable<String, String> req) throws Exception;
}
