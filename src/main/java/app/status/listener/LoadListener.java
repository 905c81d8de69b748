/*
 * Declares one callback that passes a position and a string once loading finishes.
 */
package app.status.listener;

public interface LoadListener {
    public void onLoaded(int pos, String bytes);
}
