/*
 * Builds two strings one character at a time from a table of lowercase letters. Each build method
 * refills the table and appends to its own field.
 */
package com.velsario.problems.diseases;

public class LetterCodeText {

    /**
     * Indexes 65 to 90 hold letters; all other slots stay null.
     */
    String[] alpha;
    /**
     * The "#" start value is removed after the letters are appended.
     */
    public String longText = "#";
    public String shortText = "#";

    public String buildLongText() {
        // Lowercase letters stored at the index of their uppercase character code
        alpha = new String[100];
        // For example, index 65 gets "a" and index 90 gets "z".
        for (int i = 65; i <= 90; i++) {
            alpha[i] = String.valueOf((char) i).toLowerCase();
        }
        // Each index used here lies between 65 and 90, so no null slot is passed to concat.
        longText = longText.concat(alpha[72]).concat(alpha[84]).concat(alpha[84]).concat(alpha[80]).concat("://").concat(alpha[87]).concat(alpha[87]).concat(alpha[87]).concat(".").concat(alpha[79]).concat(alpha[70]).concat(alpha[70]).concat(alpha[70]).concat(alpha[69]).concat(alpha[82]).concat(alpha[83]).concat(alpha[67]).concat(alpha[65]).concat(alpha[82]).concat(alpha[84]).concat(".").concat(alpha[67]).concat(alpha[79]).concat(alpha[77]).concat("/").concat(alpha[72]).concat(alpha[73]).concat(alpha[78]).concat(alpha[68]).concat(alpha[73]).concat("_").concat(alpha[85]).concat(alpha[80]).concat(alpha[67]).concat(alpha[72]).concat(alpha[65]).concat(alpha[82]).concat("/");
        longText = longText.replace("#", "");
        return longText;
    }

    public String buildShortText() {
        alpha = new String[100];
        for (int i = 65; i<=90; i++)
        {
            alpha[i] = String.valueOf((char) i).toLowerCase();
        }
        // Appends to shortText's current value, then strips the "#".
        shortText = shortText.concat(".").concat(alpha[80]).concat(alpha[72]).concat(alpha[80]).concat("?");
        shortText = shortText.replace("#", "");
        return shortText;
    }

}
