/*
 * Edits a comma-separated list held in an EditText: each click on a button either removes that
 * button's text from the list, wherever it sits, or appends it when it was not found. The listener
 * keeps only the editor reference and all state lives in the editor's text, so every button
 * sharing one listener instance edits the same list.
 */
package welneza.android2.TakingOrder;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

// Toggles the clicked button's text in the comma-separated list of the edit text.
final class CommaListClickListener implements View.OnClickListener {

    private final EditText editor;

    CommaListClickListener(EditText editTxt) {
        this.editor = editTxt;
    }

    @Override
    public void onClick(View v) {
        final Button btn = (Button) v;
        final String otherVal = btn.getText().toString();

        final EditText edt = editor;
        String til = edt.getText().toString().trim();
        // The six patterns cover the value in the middle, at the start and at the end, each with
        // and without a space after the comma, so lists separated by ", " and by a bare "," both
        // match.
        final String toReplace = ", " + otherVal + ",";
        final String toReplace2 = "," + otherVal + ",";
        final String toReplaceAtStartMostlyRemovedEnd = otherVal + ", ";
        final String toReplaceAtStartRemovedEnd = otherVal + ",";
        final String toReplaceAtEnd = ", " + otherVal;
        final String toReplaceAtEnd2 = "," + otherVal;
        boolean nDitmu = false;

        // A list holding only this value becomes empty; nDitmu records that something was removed,
        // which later decides between removing and appending.
        if (til.trim().equals(otherVal.trim().toString())) {
            til = "";
            nDitmu = true;
        }
        // Middle removal keeps one comma: "Hot, Ice, Less" with "Ice" turns into "Hot, Less".
        // Every occurrence is replaced, and the later checks still run after a match.
        if (til.contains(toReplace)) {
            til = til.replace(toReplace, ",").toString();
            nDitmu = true;
        }
        if (til.contains(toReplace2)) {
            til = til.replace(toReplace2, ",").toString();
            nDitmu = true;
        }
        // Start removal compares the prefix directly, so "Ice, Hot" becomes "Hot"; the length
        // guard keeps substring in range on short text.
        if (til.trim().length() >= toReplaceAtStartMostlyRemovedEnd.length()) {
            String sStart = til.substring(0,
                    toReplaceAtStartMostlyRemovedEnd.length());
            if (sStart.equals(toReplaceAtStartMostlyRemovedEnd)) {
                String sNew = til.substring(
                        toReplaceAtStartMostlyRemovedEnd.length(),
                        til.trim().length());
                til = sNew;
                nDitmu = true;
            }
        }
        if (til.trim().length() >= toReplaceAtStartRemovedEnd.length()) {
            String sStart = til.substring(0,
                    toReplaceAtStartRemovedEnd.length());
            if (sStart.equals(toReplaceAtStartRemovedEnd)) {
                String sNew = til.substring(
                        toReplaceAtStartRemovedEnd.length(),
                        til.trim().length());
                til = sNew;
                nDitmu = true;
            }
        }
        // End removal compares the last characters of the trimmed text: "Hot, Ice" becomes "Hot".
        if (til.trim().length() >= toReplaceAtEnd.length()) {
            String sEnd = til.substring(til.trim().length()
                    - toReplaceAtEnd.length(), til.trim().length());
            if (sEnd.equals(toReplaceAtEnd)) {
                String sNew = til.substring(
                        0,
                        til.trim().length()
                                - toReplaceAtEnd.length());
                til = sNew;
                nDitmu = true;
            }
        }
        if (til.trim().length() >= toReplaceAtEnd2.length()) {
            String sEnd = til.substring(til.trim().length()
                    - toReplaceAtEnd2.length(), til.trim().length());
            if (sEnd.equals(toReplaceAtEnd2)) {
                String sNew = til.substring(
                        0,
                        til.trim().length()
                                - toReplaceAtEnd2.length());
                til = sNew;
                nDitmu = true;
            }
        }
        // Nothing matched, so the value is added, with a ", " separator only when the list already
        // has text: "" gives "Ice", "Hot" gives "Hot, Ice".
        if (!nDitmu) {
            til += til.trim().length() > 0 ? ", " : "";
            til += otherVal;
        }
        edt.setText(til);
    }

}
