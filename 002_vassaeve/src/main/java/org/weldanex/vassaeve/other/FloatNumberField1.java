/*
 * A text field that keeps only digits and converts its text to and from an int through a
 * default-locale NumberFormat set to parse integers only. Its document drops non-digit characters
 * with a beep and refuses any insertion once the text already holds columns_ characters. The check
 * comes before the insert, so one paste of several digits can take the text past columns_.
 * setValue formats with grouping, but the document strips the separators, so 12345 shows as
 * "12345".
 */
package org.weldanex.vassaeve.other;

import java.awt.Toolkit;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

import org.weldanex.vassaeve.env.CONST;

public class FloatNumberField1 extends JTextField {

    private Toolkit toolkit;

    private NumberFormat integerFormatter;

    private int columns_;

    /**
     * i2 sets the visible width, the length limit and the maximum fraction digits.
     */
    public FloatNumberField1(int i, int i2) {
        super(i2);
        this.columns_ = i2;
        toolkit = Toolkit.getDefaultToolkit();
        integerFormatter = NumberFormat.getNumberInstance(Locale.getDefault());
        integerFormatter.setParseIntegerOnly(true);
        integerFormatter.setMaximumFractionDigits(i2);
        initComponents();
    }
    /**
     * Changes only the length limit used by the document; the field's visible width is not
     * changed.
     */
    public void setColumns(int i) {
        this.columns_ = i;
    }

    public FloatNumberField1() {
        super(9);
        initComponents();
        columns_ = 9;
        toolkit = Toolkit.getDefaultToolkit();
        integerFormatter = NumberFormat.getNumberInstance(Locale.getDefault());
        integerFormatter.setParseIntegerOnly(true);
        integerFormatter.setMaximumFractionDigits(9);
    }

    private void initComponents() {
        setBackground(CONST.LIGHT_BACKGROUND);
    }

    /**
     * Unparsable text, such as an empty field, beeps and returns 0.
     */
    public int getValue() {
        int retVal = 0;
        try {
            retVal = integerFormatter.parse(getText()).intValue();
        } catch (ParseException e) {
            toolkit.beep();
        }
        return retVal;
    }

    public void setValue(int value) {
        setText(integerFormatter.format(value));
    }

    protected Document createDefaultModel() {
        return new WholeNumberDocument();
    }

    protected class WholeNumberDocument extends PlainDocument {

        public void insertString(int offs, String str, AttributeSet a)
                throws BadLocationException {
            char[] source = str.toCharArray();
            char[] result = new char[source.length];
            int j = 0;
            // Length before the insert; at the limit the whole insertion is dropped silently.
            if (super.getLength()<columns_) {
                for (int i = 0; i < result.length; i++) {
                    if (Character.isDigit(source[i])) {
                        result[j++] = source[i];
                    } else {
                        toolkit.beep();
                    }
                }
                // Only the kept digits go in; "a1b2" inserts "12" with two beeps.
                super.insertString(offs, new String(result, 0, j), a);
            }
        }
    }

}
