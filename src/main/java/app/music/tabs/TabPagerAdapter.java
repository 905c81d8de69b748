package app.music.tabs;

import android.content.Context;

import d.n.a.i_2;
import d.n.a.r;

/**
 * Pager for the Default, Online and Offline tabs; the tab count follows TITLES.
 */
public class TabPagerAdapter extends r {
    public static final String[] TITLES = new String[]{"Default", "Online", "Offline"};
    public Context context;
    public final int tabMode;

    public TabPagerAdapter(i_2 fragmentManager, Context context, int tabMode) {
        super(fragmentManager);
        this.context = context;
        this.tabMode = tabMode;
    }

    public int c() {
        return TITLES.length;
    }

    public CharSequence e(int i) {
        return TITLES[i];
    }

    /**
     * Returning -2 marks every page as changed, so pages are rebuilt whenever the adapter is
     * notified.
     */
    public int d(Object obj) {
        return -2;
    }
}
