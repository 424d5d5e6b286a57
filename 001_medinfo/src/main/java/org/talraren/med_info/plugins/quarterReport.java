/*
 * Fills an existing spreadsheet template with a quarterly summary per department and saves it back
 * to the same file. createReports opens sheet 0 of the workbook at destName and works out the
 * quarter's start, its end and the last day of the previous year. It then walks every department
 * of the given vuz_id, writes each name in column 0 and calls seven helper methods. Each helper
 * runs its own query on a fresh connection and fills one column below the name row. The helpers
 * get the sheet, the dates and depo_id through fields, so those must be set before any helper
 * runs. Each helper returns how many rows it used, so that the next department starts below the
 * tallest column.
 */
package org.talraren.med_info.plugins;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Hashtable;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFComment;
import org.apache.poi.hssf.usermodel.HSSFPatriarch;
import org.apache.poi.hssf.usermodel.HSSFRichTextString;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.weldanex.vassaeve.func.ext;

/**
 * Implements the reports contract, with parameters arriving as strings under destName, quarter and
 * vuz_id.
 */
public class quarterReport implements reports {

    /**
     * Workbook handles and scratch references used by every helper. row and cell are reassigned on
     * each write and carry nothing between calls.
     */
    POIFSFileSystem fs;
    HSSFWorkbook wb;
    HSSFSheet sheet;
    HSSFRow row;
    HSSFCell cell;
    HSSFPatriarch patr;
    HSSFComment comment1;

    /**
     * Quarter bounds and the end of the previous year. They are set once per report, before the
     * department loop, and the helpers read them as query parameters.
     */
    java.sql.Date началоКвартала;
    java.sql.Date конецПредыдущегоГода;
    java.sql.Date конецКвартала;

    /**
     * Department being printed. The loop sets it before calling the seven helpers, which splice it
     * into their queries.
     */
    long depo_id;

    @Override
    public void createReports(Hashtable<String, String> parm) throws Exception {
        String destName = parm.get("destName");
        String quarter = parm.get("quarter");
        String vuz_id = parm.get("vuz_id");

        // The file must already exist, because it is read as a template, edited in memory and
        // later overwritten at the same path.
        fs = new POIFSFileSystem(new FileInputStream(destName));
        wb = new HSSFWorkbook(fs);
        wb.setActiveSheet(0);
        sheet = wb.getSheetAt(0);
        patr = sheet.createDrawingPatriarch();

        // Row numbers count from zero, so the first department name lands on the fifth sheet row
        // and rows 0 to 3 of the template are left alone.
        int currentRow = 4;
        int max = 0;

        Connection conn = ext.getConnection("med_info");
        try {
            // Scroll-insensitive, read-only cursor over all departments of the requested vuz_id.
            PreparedStatement st = conn.prepareStatement("select * from departments where vuzs_id = ?", ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
            st.setString(1, vuz_id);
            ResultSet rs = st.executeQuery();

            // The dates are computed after the department query but before the loop, so every
            // helper sees the same bounds.
            началоКвартала = ext.НачалоКвартала(quarter);
            конецКвартала = ext.КонецКвартала(quarter);

            // 31 December of the year before the quarter
            Calendar date = Calendar.getInstance();
            date.setTime(конецКвартала);
            // Calendar months count from 0, so 11 is December. The year comes from the quarter's
            // end.
            date.set(GregorianCalendar.YEAR, date.get(GregorianCalendar.YEAR) - 1);
            date.set(GregorianCalendar.MONTH, 11);
            date.set(GregorianCalendar.DAY_OF_MONTH, 31);
            конецПредыдущегоГода = new java.sql.Date(date.getTime().getTime());

            String rc = "";
            while (rs.next()) {
                String nam = rs.getString("name_short");
                depo_id = rs.getLong("id");

                // The name row is made with createRow, not fetched with getRow, so each
                // department's block starts on a newly made row.
                row = sheet.createRow(currentRow);
                cell = row.createCell(0);
                cell.setCellValue(new HSSFRichTextString(nam));
                cell.setCellComment(comment1);


                // All seven helpers start one row below the name, and each fills its own column, 1
                // through 7. Taking the largest of their row counts sizes the block to its longest
                // column.
                max = Math.max(printMemos(currentRow + 1), max);
                max = Math.max(printWorks(currentRow + 1), max);
                max = Math.max(printNirsPlanned(currentRow + 1), max);
                max = Math.max(printWorksEnd(currentRow + 1), max);
                max = Math.max(printNirsEnded(currentRow + 1), max);
                max = Math.max(printPatents(currentRow + 1), max);
                max = Math.max(printEndPatents(currentRow + 1), max);

                // Example: memos fill 3 rows and every other helper at most 1, so max is 3 and a
                // department at row 4 is followed by the next at row 8. The two patent counts
                // always return 1 row, so each block is at least two rows tall.
                currentRow = currentRow + max + 1;
                max = 0;
            }
            rs.close();
            st.close();
        } finally {
            conn.close();
        }

        // The file is written only after the loop, so the whole report lands in it in one write.
        FileOutputStream fout = new FileOutputStream(destName);
        wb.write(fout);
        fout.close();

    }

    /**
     * Lists publications whose publ_date falls within the quarter, inclusive at both ends, for
     * users of depo_id, one per row in column 1. It returns the number of rows written, 0 when
     * there are none.
     */
    private int printMemos(int currentRow) throws SQLException {
        int max = 0;

        Connection conn = ext.getConnection("med_info");
        try {
            PreparedStatement st = conn.prepareStatement("select  concat(u.last_name, ' ', substring(u.first_name,1,1), '. ', substring(u.middle_name,1,1),'.') as fio,  p._memo as memo  from publications p, users u  where p.user_id=u.id and  p.publ_date<=? and  p.publ_date>=? and  u.department_id=" + depo_id);

            st.setDate(1, конецКвартала);
            st.setDate(2, началоКвартала);
            ResultSet rs = st.executeQuery();
            while (rs.next()) {
                // As the first helper it creates the rows below the name, and the later helpers
                // reuse them.
                row = sheet.createRow(currentRow + max);
                cell = row.createCell(1);
                String memo = rs.getString("memo");
                // Keeps at most the first 100 characters: a 250-character memo is cut to 100, and
                // a 40-character memo is kept whole.
                cell.setCellValue(new HSSFRichTextString(memo.substring(0, Math.min(100, memo.length()))));
                cell.setCellComment(comment1);
                max++;
            }
            rs.close();
            st.close();
        } finally {
            conn.close();
        }
        return max;
    }

    /**
     * Writes in column 6 the number of patents whose bdate lies within the quarter. count(*)
     * without grouping yields exactly one row, so this method always returns 1.
     */
    private int printPatents(int currentRow) throws SQLException {
        int max = 0;

        Connection conn = ext.getConnection("med_info");
        try {
            PreparedStatement st = conn.prepareStatement("select  count(*) as count from patents p, users u where p.user_id=u.id and p.bdate<=? and p.bdate>=? and u.department_id=" + depo_id);

            st.setDate(1, конецКвартала);
            st.setDate(2, началоКвартала);
            ResultSet rs = st.executeQuery();
            while (rs.next()) {
                // Reuses a row that an earlier helper created, so the cells already in it stay,
                // and creates a row only when none exists yet.
                row = sheet.getRow(currentRow + max);
                if (row == null) {
                    row = sheet.createRow(currentRow + max);
                }
                cell = row.createCell(6);
                // The count is written as text, not as a numeric cell.
                cell.setCellValue(new HSSFRichTextString(rs.getString("count")));
                max++;
            }
            rs.close();
            st.close();
        } finally {
            conn.close();
        }
        return max;
    }

    /**
     * Column 7 counts patents whose bdate and edate both fall on or before the quarter's end,
     * earlier quarters included. A NULL edate fails the comparison and is not counted. Like
     * printPatents, it always returns 1.
     */
    private int printEndPatents(int currentRow) throws SQLException {
        int max = 0;

        Connection conn = ext.getConnection("med_info");
        try {
            PreparedStatement st = conn.prepareStatement("select  count(*) as count from patents p, users u where p.user_id=u.id and p.bdate<=? and p.edate<=? and u.department_id=" + depo_id);

            st.setDate(1, конецКвартала);
            st.setDate(2, конецКвартала);
            ResultSet rs = st.executeQuery();
            while (rs.next()) {
                row = sheet.getRow(currentRow + max);
                if (row == null) {
                    row = sheet.createRow(currentRow + max);
                }
                cell = row.createCell(7);
                cell.setCellValue(new HSSFRichTextString(rs.getString("count")));
                max++;
            }
            rs.close();
            st.close();
        } finally {
            conn.close();
        }
        return max;
    }

    /**
     * Column 2 lists works that have begun by the quarter's end and are still running then.
     * Neither edate nor protectiondate may have reached that end, and a NULL in either counts as
     * not yet reached.
     */
    private int printWorks(int currentRow) throws SQLException {
        int max = 0;

        Connection conn = ext.getConnection("med_info");
        try {
            PreparedStatement st = conn.prepareStatement("select concat(u.last_name, ' ', substring(u.first_name,1,1), '. ', substring(u.middle_name,1,1),'.') as fio,n.theme from nirs n, users u where u.id = n.user_id and n.bdate<=? and ( (n.edate>? or n.edate is NULL) and (n.protectiondate>? or n.protectiondate is NULL) ) and  u.department_id=" + depo_id);

            st.setDate(1, конецКвартала);
            st.setDate(2, конецКвартала);
            st.setDate(3, конецКвартала);
            ResultSet rs = st.executeQuery();

            while (rs.next()) {
                row = sheet.getRow(currentRow + max);
                if (row == null) {
                    row = sheet.createRow(currentRow + max);
                }
                cell = row.createCell(2);
                cell.setCellValue(new HSSFRichTextString(rs.getString("fio")));

                max++;
            }

            rs.close();
            st.close();
        } finally {
            conn.close();
        }
        return max;
    }

    /**
     * Column 4 lists works whose protectiondate falls inside the quarter, inclusive, whatever
     * their start date.
     */
    private int printWorksEnd(int currentRow) throws SQLException {
        int max = 0;

        Connection conn = ext.getConnection("med_info");
        try {
            PreparedStatement st = conn.prepareStatement("select concat(u.last_name, ' ', substring(u.first_name,1,1), '. ', substring(u.middle_name,1,1),'.') as fio,n.theme from nirs n, users u where u.id = n.user_id and"
                    + "  n.protectiondate>=? and"
                    + "   n.protectiondate<=? and"
                    + "   u.department_id="
                    + depo_id);
            st.setDate(1, началоКвартала);
            st.setDate(2, конецКвартала);

            ResultSet rs = st.executeQuery();
            while (rs.next()) {
                row = sheet.getRow(currentRow + max);
                if (row == null) {
                    row = sheet.createRow(currentRow + max);
                }
                cell = row.createCell(4);
                cell.setCellValue(new HSSFRichTextString(rs.getString("fio")));
                max++;
            }
            rs.close();
            st.close();
        } finally {
            conn.close();
        }
        return max;
    }

    /**
     * Column 5 works like printWorksEnd but keeps only works that started on or before the last
     * day of the previous year. A work begun during the current year is left out even if it was
     * protected this quarter.
     */
    private int printNirsEnded(int currentRow) throws SQLException {
        int max = 0;

        Connection conn = ext.getConnection("med_info");
        try {
            PreparedStatement st = conn.prepareStatement("select concat(u.last_name, ' ', substring(u.first_name,1,1), '. ', substring(u.middle_name,1,1),'.') as fio,n.theme from nirs n, users u where u.id = n.user_id and"
                    + " n.bdate<=? and"
                    + " n.protectiondate>=? and"
                    + " n.protectiondate<=? and "
                    + " u.department_id="
                    + depo_id);
            // The parameters follow the order of the placeholders: the start cutoff first, then
            // the quarter's two bounds.
            st.setDate(1, конецПредыдущегоГода);
            st.setDate(2, началоКвартала);
            st.setDate(3, конецКвартала);
            ResultSet rs = st.executeQuery();
            while (rs.next()) {
                row = sheet.getRow(currentRow + max);
                if (row == null) {
                    row = sheet.createRow(currentRow + max);
                }
                cell = row.createCell(5);
                cell.setCellValue(new HSSFRichTextString(rs.getString("fio")));
                max++;
            }

            rs.close();
            st.close();
        } finally {
            conn.close();
        }
        return max;
    }

    /**
     * Column 3 lists works that started within the quarter and whose protectiondate is on or after
     * the quarter's end. A NULL protectiondate also qualifies.
     */
    private int printNirsPlanned(int currentRow) throws SQLException {
        int max = 0;

        Connection conn = ext.getConnection("med_info");
        try {
            PreparedStatement st = conn.prepareStatement("select concat(u.last_name, ' ', substring(u.first_name,1,1), '. ', substring(u.middle_name,1,1),'.') as fio,n.theme from nirs n, users u where u.id = n.user_id and"
                    + " n.bdate<=? and"
                    + " n.bdate>=? and "
                    + " ( n.protectiondate>=? or n.protectiondate is NULL ) and "
                    + " u.department_id="
                    + depo_id);
            st.setDate(1, конецКвартала);
            st.setDate(2, началоКвартала);
            st.setDate(3, конецКвартала);
            ResultSet rs = st.executeQuery();
            while (rs.next()) {
                row = sheet.getRow(currentRow + max);
                if (row == null) {
                    row = sheet.createRow(currentRow + max);
                }
                cell = row.createCell(3);
                cell.setCellValue(new HSSFRichTextString(rs.getString("fio")));
                max++;
            }

            rs.close();
            st.close();
        } finally {
            conn.close();
        }
        return max;
    }
}
