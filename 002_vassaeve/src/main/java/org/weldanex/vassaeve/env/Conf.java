/*
 * Keeps configuration in two string tables: settings shared by all users, and userSettings for the
 * user whose id is given at construction. load replaces both tables from the database through ext,
 * iniLoad overlays a few keys from an INI file, and save writes both tables back; each of these
 * three then sends listeners one CONFIG_CHANGED event. The typed getters and setters only touch
 * the tables, so a setter's change is neither stored nor announced until save.
 */
package org.weldanex.vassaeve.env;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.io.Serializable;
import java.sql.SQLException;
import java.util.Hashtable;

import org.weldanex.vassaeve.func.ext;
import org.weldanex.vassaeve.other.INIFile;

public final class Conf implements Serializable {


    private static final long serialVersionUID = -19152372;
    /**
     * Hashtable rejects null values, so passing null to any setter that puts into a table throws
     * NullPointerException.
     */
    private Hashtable settings = new Hashtable();
    //Настройки пользователя

    private Hashtable userSettings = new Hashtable();

    private PropertyChangeSupport propertySupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        propertySupport.addPropertyChangeListener(listener);
    }




    public int getDEFMIN() {
        // The cast is outside the try, so a non-String value throws ClassCastException; a missing
        // key or text such as "abc" gives 60.
        String ss= (String) settings.get("defMin");
        try {
           return ss == null ? CONST.DEFMIN : Integer.parseInt(ss);
        } catch (Exception e) {
           return CONST.DEFMIN;
        }
    }
    public String getEMAIL() {
        String email_str = (String) settings.get(CONST.EMAIL_FIELD_NAME);
        return email_str == null ? "" : email_str;
    }

    public boolean isSendError(){
       String ss = (String) settings.get("SendError");
       // Flags are stored as text. A missing key counts as false, and any value other than "false"
       // (in any letter case) counts as true, so "0" or "no" read as true.
       ss = ss == null ? "false" : ss;
       return !(ss.equalsIgnoreCase("false"));
    }
    public void setDEFMIN(int min) {
        // Stored as text: 45 becomes "45", which getDEFMIN parses back.
        settings.put("defMin", min + "");
    }


    public void removePropertyChangeListener(PropertyChangeListener listener) {
        propertySupport.removePropertyChangeListener(listener);
    }

    public Conf(long User_ID) {

        this.User_ID = User_ID;

    }

    public final String getUserName() {
        // Read only from the user table that load fills; there is no setter, so it stays empty
        // until load supplies a username entry.
        String username = (String) userSettings.get("username");
        return username == null ? "" : username;
    }

    public void load() throws SQLException {
        // Replaces both tables rather than merging, so values set since the last save are
        // discarded.
        settings = ext.getCommonSettings();
        userSettings = ext.getUserSettings(User_ID);
        fireAllProperty();
    }

    public void iniLoad(String iniFileName) throws IOException {
        // Only four keys are read. PageFooter, PageHeader and ORG_NAME go into the common table
        // and canEditICD10 into the user table; all other entries in both tables are kept.
        INIFile conf = new INIFile(iniFileName);
        String val = conf.getProperty("main", "PageFooter", "");
        settings.put("PageFooter", val);

        val = conf.getProperty("main", "PageHeader", "");
        settings.put("PageHeader", val);


        val = conf.getProperty("main", "ORG_NAME", "<>");
        settings.put("ORG_NAME", val);

        val = conf.getProperty("main", "canEditICD10", "false");
        userSettings.put("canEditICD10", val);

        fireAllProperty();
    }

    public void setEMAIL(String eMAIL) {
        settings.put(CONST.EMAIL_FIELD_NAME, eMAIL);
    }

    public void setDIRECTOR(String dIRECTOR) {
        settings.put(CONST.DIRECTOR_FIELD_NAME, dIRECTOR);
    }

    public void setBUHGALTER(String bUHGALTER) {
        settings.put(CONST.BUHGALTER_FIELD_NAME, bUHGALTER);
    }

    public void setMANAGER(String mANAGER) {
        settings.put(CONST.MANAGER_FIELD_NAME, mANAGER);
    }

    public void setDIRECTOR_POST(String dIRECTOR_POST) {
        settings.put(CONST.DIRECTOR_POST_FIELD_NAME, dIRECTOR_POST);
    }

    public void setSendError(String sendError){
       settings.put("SendError", sendError);
    }



    public void setStoreFolder(String storeFolder) {
        userSettings.put("StoreFolder", storeFolder);
    }

    /**
     * The setters do not call this; only load, iniLoad and save do.
     */
    protected void fireAllProperty() {
        // old and new values differ, so the event is always fired
        propertySupport.firePropertyChange(CONST.CONFIG_CHANGED, "", "1");
    }

    /**
     * Chooses which user's settings load reads and save writes; it cannot change after
     * construction.
     */
    private long User_ID;
    // Настройки общие

    public String getOrganizationName() {

        // Unlike getINN, getKPP and getOKPO, this getter and the other plain getters return null
        // when their key is absent.
        return (String) settings.get(CONST.ORG_FIELD_NAME);
    }

    public String getShortOrganizationName() {

        return (String) settings.get(CONST.SHORT_ORG_FIELD_NAME);
    }

    public String getDIRECTOR() {
        return (String) settings.get(CONST.DIRECTOR_FIELD_NAME);
    }

    public String getDIRECTOR_POST() {
        return (String) settings.get(CONST.DIRECTOR_POST_FIELD_NAME);
    }

    public String getBUHGALTER() {
        return (String) settings.get(CONST.BUHGALTER_FIELD_NAME);
    }

    public String getMANAGER() {
        return (String) settings.get(CONST.MANAGER_FIELD_NAME);
    }

    public String getStoreFolder() {
        return (String) userSettings.get("StoreFolder");
    }

    public void setOrganizationName(String organizationName) {

        settings.put(CONST.ORG_FIELD_NAME, organizationName);
    }


    public void setShortOrganizationName(String organizationName) {

        settings.put(CONST.SHORT_ORG_FIELD_NAME, organizationName);
    }

    public String getPageFooter() {
        return (String) settings.get("PageFooter");
    }

    public void setPageFooter(String pageFooter) {
        settings.put("PageFooter", pageFooter);

    }

    public String getPageHeader() {
        return (String) settings.get("PageHeader");

    }


    public void setINN(String inn) {
        settings.put(CONST.INN_FIELD_NAME, inn);
    }

    public String getINN() {
        String iNN = (String) settings.get(CONST.INN_FIELD_NAME);
        // Falls back to "0" rather than null; getKPP and getOKPO follow the same rule.
        return iNN == null ? "0" : iNN;
    }

    public void setB_TIME(String timeStart) {
        settings.put("bTime", timeStart);
    }

    public String getB_TIME() {
        String ss = (String) settings.get("bTime");
        // A missing bTime falls back to CONST.B_TIME; the stored value is returned as it is and is
        // not checked as a time.
        return ss == null ? CONST.B_TIME : ss;
    }

    public void setE_TIME(String timeEnd) {
        settings.put("eTime", timeEnd);
    }

    public String getE_TIME() {
        String ss = (String) settings.get("eTime");
        return ss == null ? CONST.E_TIME : ss;
    }

    public void setKPP(String kpp) {
        settings.put(CONST.KPP_FIELD_NAME, kpp);
    }

    public String getKPP() {
        String kpp = (String) settings.get(CONST.KPP_FIELD_NAME);
        return kpp == null ? "0" : kpp;
    }


    public void setOKPO(String okpo) {
        settings.put(CONST.OKPO_FIELD_NAME, okpo);
    }

    public String getOKPO() {
        String okpo = (String) settings.get(CONST.OKPO_FIELD_NAME);
        return okpo == null ? "0" : okpo;
    }


    public void setOKUD(String okud) {
        settings.put(CONST.OKUD_FIELD_NAME, okud);
    }

    public String getOKUD() {
        return (String) settings.get(CONST.OKUD_FIELD_NAME);
    }

    public void setUR_ADDRESS(String ur_address) {
        settings.put("UR_ADDRESS", ur_address);
    }

    public String getUR_ADDRESS() {
        return (String) settings.get("UR_ADDRESS");
    }

    public void setFACT_ADDRESS(String fact_address) {
        settings.put("FACT_ADDRESS", fact_address);
    }

    public String getFACT_ADDRESS() {
        return (String) settings.get("FACT_ADDRESS");
    }

    public void setBANK(String bank) {
        settings.put(CONST.BANK_FIELD_NAME, bank);
    }

    public String getBANK() {
        return (String) settings.get(CONST.BANK_FIELD_NAME);
    }


    public void setPageHeader(String pageHeader) {
        settings.put("PageHeader", pageHeader);
    }

    // Настройки пользователя

    public boolean isCanEditICD10() {
        String bs = (String) userSettings.get("canEditICD10");
        bs = bs == null ? "false" : bs;
        return !(bs.equalsIgnoreCase("false"));
    }

    public void setCanEditICD10(String canEditICD10) {
        userSettings.put("canEditICD10", canEditICD10);
    }

    public Object getByName(String name) {
        // Looks only in the common table, so user settings such as canEditICD10 cannot be reached
        // by name.
        return settings.get(name);
    }

    public void save() throws SQLException {
        // User settings are written before common ones; if the first write throws, the second
        // write and the event do not happen.
        ext.saveUserSettings(userSettings, User_ID);
        ext.saveCommonSettings(settings);
        fireAllProperty();
    }

    public void setShowStatReports(String showStatReports) {
        userSettings.put("StatReports", showStatReports);
    }

    public boolean isShowStatReports() {
        String ss = (String) userSettings.get("StatReports");
        ss = ss == null ? "false" : ss;
        return !(ss.equalsIgnoreCase("false"));

    }

    public boolean isLPUHasDD() {
        String ss = (String) settings.get("LPUHasDD");
        ss = ss == null ? "false" : ss;
        return !(ss.equalsIgnoreCase("false"));

    }

    public void setLPUHasDD(String lPUHasDD) {
        settings.put("LPUHasDD", lPUHasDD);
    }

    public boolean isHasKKM() {
        // Kept per user, unlike LPUHasDD, which is shared by all users.
        String ss = (String) userSettings.get("hasKKM");
        ss = ss == null ? "false" : ss;
        return !(ss.equalsIgnoreCase("false"));

    }

    public void setHasKKM(String val) {
        userSettings.put("hasKKM", val);
    }
}
