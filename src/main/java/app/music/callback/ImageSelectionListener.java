/*
 * Empty callback interface declaring no methods, so implementers need supply nothing.
 */
package app.music.callback;

public interface ImageSelectionListener {
}
