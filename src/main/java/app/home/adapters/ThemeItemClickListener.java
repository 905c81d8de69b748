/*
 * Hands the adapter's current videos, read at tap time rather than bind time, and the bound
 * position to the adapter's VideoSelectListener.
 */
package app.home.adapters;

import android.view.View;

public class ThemeItemClickListener implements View.OnClickListener {
    public final ThemeAdapter themeAdapter;
    public final int position;

    public ThemeItemClickListener(ThemeAdapter themeAdapter, int position) {
        this.themeAdapter = themeAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        themeAdapter.itemClickListener.onVideoPicked(themeAdapter.videos,position);
    }
}
