/*
 * Reads and writes INI-style files through one Properties map keyed "section.name" plus a Vector
 * of section names in first-seen order. Loading creates a missing file, skips ';' lines, tracks
 * the current '[section]' header and stores each key=value line under it. setProperty updates both
 * structures, and saveFile writes each section header followed by its keys. Typed getters fall
 * back to a default and convert the string value.
 */
package org.weldanex.vassaeve.other;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

public class INIFile {
    Properties iniProperty = new Properties();

    /**
     * Section names in first-seen order, compared case-sensitively.
     */
    Vector allsection = new Vector();

    public INIFile(File fl) throws IOException {
        this(fl.getPath());
    }

    public INIFile(String fileName) throws IOException {
        loadFile(fileName);
    }

    public Vector getSections() {
        return allsection;
    }

    /**
     * Section names are matched ignoring case, and the prefix is stripped from each key, so
     * "db.host" is returned as "host" for "DB".
     */
    public Properties getPairsInSection(String aSection) {
        Properties rez = new Properties();
        Enumeration propertyNames = iniProperty.propertyNames();
        while (propertyNames.hasMoreElements()) {
            String pairSection = (String) propertyNames.nextElement();
            int point = pairSection.indexOf(".");
            // Every key stored here holds a '.', since the section is joined with one even when
            // empty.
            String secName = pairSection.substring(0, point);
            if (secName.equalsIgnoreCase(aSection)) {
                rez.put(pairSection.substring(point + 1), iniProperty
                        .getProperty(pairSection));
            }
        }
        return rez;
    }

    /**
     * A section is added once; an existing value under the same key is replaced.
     */
    public void setProperty(String section, String name, String value) {
        if (!allsection.contains(section)) {
            allsection.addElement(section);
        }
        iniProperty.put(section + "." + name, value);
    }

    /**
     * Sections are written in first-seen order, each after a blank line, but keys within a section
     * come in Hashtable order. Comments are not written back, and the platform default encoding is
     * used.
     */
    public void saveFile(String fileName) throws FileNotFoundException,
            IOException {
        File fl = new File(fileName);
        fl.createNewFile();
        BufferedWriter input = new BufferedWriter(new OutputStreamWriter(
                new FileOutputStream(fileName)));
        try {
            int sizesection = allsection.size();
            for (int iter = 0; iter < sizesection; iter++) {
                input.newLine();
                String sectionname = (String) allsection.get(iter);
                input.write("[" + sectionname + "]");
                input.newLine();
                Vector propertyesOffSection = getSectionProperties(sectionname);
                for (int jter = 0; jter < propertyesOffSection.size(); jter++) {
                    input.write((String) propertyesOffSection.get(jter) + "="
                            + iniProperty.get(sectionname + "."
                            + (String) propertyesOffSection.get(jter)));
                    input.newLine();
                }

            }
        } finally {
            input.close();
        }
    }

    private void loadFile(String fileName) throws IOException {

        File fl = new File(fileName);
        if (!fl.exists()) {
            fl.createNewFile();
        }
        BufferedReader output = new BufferedReader(new InputStreamReader(
                new FileInputStream(fileName)));
        // Lines before any header belong to the section "".
        String sectionName = "";
        try {
            String s = "";
            while ( (s = output.readLine()) != null) {
                if (s.startsWith(";")) {
                    continue;
                } else if (s.startsWith("[")) {
                    // "[ main ] x" gives "main"; without ']' the rest of the line is taken.
                    sectionName = s.substring(1, s.contains("]") ? s.lastIndexOf("]") : s.length()).trim();
                    continue;
                } else {
                    addProperty(sectionName, s);
                    // A section is registered on the first line after its header, even a blank
                    // one, so a header at the very end of the file is not kept.
                    if (!allsection.contains(sectionName)) {
                        allsection.addElement(sectionName);
                    }
                }
            }
        } finally {
            output.close();
        }
    }

    private void addProperty(String section, String line) {
        int z = line.indexOf("=");
        // Lines without '=', or starting with it, are ignored; a repeated key keeps its last
        // value.
        if (z > 0) {
            String key = section + '.' + line.substring(0, z).trim();
            String value = line.substring(z + 1).trim();
            iniProperty.put(key, value);
        }
    }

    private Vector getSectionProperties(String nameSection) {
        Vector propertyInSection = new Vector();
        Enumeration values = iniProperty.keys();
        while (values.hasMoreElements()) {
            String name = (String) values.nextElement();
            int point = name.indexOf(".");
            String secName = name.substring(0, point);
            if (secName.equalsIgnoreCase(nameSection)) {
                propertyInSection.addElement(name.substring(point + 1));
            }
        }
        return propertyInSection;
    }

    /**
     * Returns full "section.name" keys.
     */
    public Enumeration getNames() {
        return iniProperty.propertyNames();
    }

    public String getProperty(String section, String name, String defaultValue) {
        return iniProperty.getProperty(section + '.' + name, defaultValue);
    }

    public int getProperty(String section, String name, int defaultValue) {
        // Integer.decode accepts "0x1F" and octal "010" (8); other non-numeric text throws
        // NumberFormatException.
        return Integer.decode(
                getProperty(section, name, Integer.toString(defaultValue)))
                .intValue();
    }

    public boolean getProperty(String section, String name,
            boolean defaultValue) {
        String fc = defaultValue ? "True" : "False";
        String fb = getProperty(section, name, fc);

        // Only "yes" or "true", in any case, give true; "1" gives false.
        return fb.equalsIgnoreCase("Yes") || fb.equalsIgnoreCase("True");
    }
}
