package org.weldanex.vassaeve.other;

import java.awt.Font;
import java.awt.Toolkit;

import javax.swing.JTextArea;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

import org.weldanex.vassaeve.env.CONST;

/**
 *<p>Класс для ввода текста ограниченной длины (не более rows * columns символов)
 *с автоматическим переносом строки</p>
 */
public class DiagEdit extends JTextArea  {

    private static final long serialVersionUID = -6610275672156379613L;

    private Toolkit toolkit;

    public DiagEdit() {
        initComponents();
        toolkit = Toolkit.getDefaultToolkit();
    }

    public DiagEdit(int i, int i2) {
        super(i, i2);
        initComponents();
        toolkit = Toolkit.getDefaultToolkit();
    }

    private void initComponents() {
        setBackground(CONST.LIGHT_BACKGROUND);
        setFont(new java.awt.Font("Tahoma", 0, 12));
    }

    /**
     * Создание модели документа, переносящей строки по числу колонок
     */
    protected Document createDefaultModel() {
        return new DiagEditDocument();
    }

    /**
     * Keeps the text wrapped into lines of getColumns() characters. Line breaks come only from
     * this document, never from the user.
     */
    protected class DiagEditDocument extends PlainDocument {

        private static final long serialVersionUID = -1774146543281310825L;

        public void insertString(int offs, String str, AttributeSet a)
                throws BadLocationException {
            // A single typed newline is refused with a beep.
            if (str.equalsIgnoreCase("\n")) {
                toolkit.beep();
            } else {
                String s = super.getText(0, super.getLength());
                // Subtracts the rows - 1 automatic breaks. For example, 3 rows of 10 columns is
                // full at length 32: 30 characters plus 2 breaks.
                if (s.length() - getRows() + 1 >= getRows()
                        * getColumns()) {
                    toolkit.beep();
                } else {
                    s = s.substring(0, offs) + str + s.substring(offs);
                    char[] chars = s.replaceAll("\n", "").toCharArray();
                    char[] strN = new char[chars.length+chars.length/getColumns()];
                    int k=0;
                    for (int i = 0; i < chars.length; i++) {
                        // getColumns() is the divisor here, so columns must be positive.
                        if ((i) % getColumns() == 0 && (i)!=0) {
                            strN[k]='\n';k++;
                        }
                        strN[k]=chars[i];k++;
                    }
                    // The text before offs is already wrapped the same way, so only the tail from
                    // offs is replaced. Calling super avoids re-entering this method.
                    super.remove(offs, s.length() - offs - str.length());
                    super.insertString(offs, new String(strN,offs,k-offs), a);
                    s = super.getText(0, super.getLength());
                    // The caret moves past the inserted characters plus the breaks before them. For
                    // example, appending "a" to a full 10-column line puts a break before it, so the
                    // caret lands at offs + 2.
                    int n = s.substring(0, offs).replace("\n", "").length() + str.replace("\n", "").length();
                    try {
                        setCaretPosition(n + (n - 1) / getColumns());
                    } catch (Exception ex) {

                    }
                }
            }
        }
    }

}
