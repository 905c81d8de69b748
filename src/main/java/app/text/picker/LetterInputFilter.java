package app.text.picker;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Rejects the whole inserted chunk if any character is neither a letter nor a space char.
 * Returning null keeps the input as typed.
 */
public final class LetterInputFilter implements InputFilter {
    public static final LetterInputFilter INSTANCE = new LetterInputFilter();

    @Override
    public final CharSequence filter(CharSequence charSequence, int i, int i2, Spanned spanned, int i3, int i4) {
        while (i < i2) {
            if (!Character.isLetter(charSequence.charAt(i)) && !Character.isSpaceChar(charSequence.charAt(i))) {
                // "" drops the entire insertion, so a paste like "ab1" adds nothing.
                return "";
            }
            i++;
        }
        return null;
    }
}
