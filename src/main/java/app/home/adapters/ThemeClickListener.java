/*
 * Click handler for a theme thumbnail that passes the adapter's whole items list and the position
 * captured at bind time to the adapter's VideoSelectListener.
 */
package app.home.adapters;

import android.view.View;

public class ThemeClickListener implements View.OnClickListener {
    public final AllVideoAdapter adapter;
    public final int position;

    public ThemeClickListener(AllVideoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        //noinspection unchecked
        adapter.itemListener.onVideoListPicked(adapter.items, position);
    }
}
