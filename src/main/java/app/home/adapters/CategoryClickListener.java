/*
 * Click handler that reports a category tap by passing the adapter's current items list and the
 * position captured at bind time to the adapter's VideoSelectListener.
 */
package app.home.adapters;

import android.view.View;

public class CategoryClickListener implements View.OnClickListener {
    public final HomeCategoryAdapter adapter;
    public final int position;

    public CategoryClickListener(HomeCategoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        //noinspection unchecked
        adapter.itemListener.onVideoListPicked(adapter.items, position);
    }
}
