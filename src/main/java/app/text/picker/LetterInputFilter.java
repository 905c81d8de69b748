/*
 * Input filter that rejects a whole insertion if any character in it is neither a letter nor a
 * space character. Returning "" drops the insertion and returning null keeps it, so pasting "ab1"
 * inserts nothing.
 */
package app.text.picker;

import android.text.InputFilter;
import android.text.Spanned;

public final class LetterInputFilter implements InputFilter {
    public static final LetterInputFilter INSTANCE = new LetterInputFilter();

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int destStart, int destEnd) {
        while (start < end) {
            if (!Character.isLetter(source.charAt(start)) && !Character.isSpaceChar(source.charAt(start))) {
                return "";
            }
            start++;
        }
        return null;
    }
}
