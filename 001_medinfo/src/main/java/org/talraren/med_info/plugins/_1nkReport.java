package org.talraren.med_info.plugins;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Hashtable;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.weldanex.vassaeve.func.ext;

/**
 * Fills the first sheet of the 1-NK workbook destName from row 4 with one row per status: its
 * short name and the number of people holding it, then writes the workbook back.
 */
public class _1nkReport implements reports {

    @Override
    public void createReports(Hashtable<String, String> parm) throws Exception {
        String destName = parm.get("destName");
        FileInputStream in = new FileInputStream(destName);
        HSSFWorkbook wb = new HSSFWorkbook(in);
        in.close();
        HSSFSheet sheet = wb.getSheetAt(0);

        Connection conn = ext.getConnection("med_info");
        try {
            ResultSet rs = conn.createStatement().executeQuery("select s.name_short, count(u.id) from status s"
                    + " left join users u on u.status_id = s.id group by s.id, s.name_short order by s.id");
            int currentRow = 4;
            while (rs.next()) {
                HSSFRow row = sheet.createRow(currentRow++);
                row.createCell(0).setCellValue(rs.getString(1));
                row.createCell(1).setCellValue(rs.getLong(2));
            }
            rs.close();
        } finally {
            conn.close();
        }

        FileOutputStream out = new FileOutputStream(destName);
        wb.write(out);
        out.close();
    }
}
