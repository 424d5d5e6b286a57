/*
 * Tests DiagEdit, a text area given rows and columns, which breaks text into lines of the column
 * width by inserting newlines as the document changes.
 */
package org.weldanex.vassaeve.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class DiagEditTest {

    @Test
    public void aCharacterTypedAtTheStartOfAFullLineKeepsTheCaretBehindIt() throws Exception {
        DiagEdit edit = new DiagEdit(3, 10);
        edit.getDocument().insertString(0, "abcdefghij", null);
        edit.getDocument().insertString(0, "X", null);
        // A three-by-ten area: a character typed before a full line pushes the last letter onto a
        // new line, and the caret stays just after the typed character, at 1.
        assertEquals("Xabcdefghi\nj", edit.getText());
        assertEquals(1, edit.getCaretPosition());
    }

    @Test
    public void aPasteLongerThanTheAreaIsWrapped() throws Exception {
        DiagEdit edit = new DiagEdit(2, 5);
        // Twenty-five characters in a two-by-five area are still broken into lines of five beyond
        // the row count, not cut off.
        edit.getDocument().insertString(0, "abcdefghijklmnopqrstuvwxy", null);
        assertTrue(edit.getText().startsWith("abcde\nfghij\nklmno\n"));
    }
}
