/*
 * Empty marker interface with no methods, so implementing it adds no obligations.
 */
package app.music.callback;

public interface DrawerListener {
}
