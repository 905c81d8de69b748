/*
 * RecyclerView decoration that pads every item by the same spacing on all four sides.
 */
package app.music.callback;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration
{
    public int spacing;

    public SpacingItemDecoration(Context context, int i) {
        this.spacing = i;
    }

    /**
     * Each item gets the spacing on every side, so two neighbouring items end up twice that far
     * apart: a spacing of 8 leaves 16 between items and 8 at the list edges.
     */
    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State xVar) {
        int i = this.spacing;
        rect.left = i;
        rect.right = i;
        rect.bottom = i;
        rect.top = i;
    }
}
