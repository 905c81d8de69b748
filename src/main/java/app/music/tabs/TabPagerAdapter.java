/*
 * Pager adapter with three music pages, in TITLES order: the bundled songs, the online catalogue
 * and the device's songs. videoSecond is passed to the bundled and device pages as their fixGap.
 * The online page receives it in its arguments under "videoSecond". getPageTitle indexes TITLES
 * directly, so only positions 0 to 2 are valid.
 */
package app.music.tabs;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.music.list.DefaultMusicFragment;
import app.music.list.OfflineMusicFragment;
import app.music.list.OnlineMusicFragment;

public class TabPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * The order must match the branches in getItem, because a page's title and content are both
     * chosen by position.
     */
    public static final String[] TITLES = new String[]{"Default", "Online", "Offline"};
    public Context context;
    public final int videoSecond;

    public TabPagerAdapter(FragmentManager fragmentManager, Context context, int videoSecond) {
        super(fragmentManager);
        this.context = context;
        this.videoSecond = videoSecond;
    }

    /**
     * One page per title: the bundled songs, the online catalogue and the device's songs.
     */
    @Override
    public Fragment getItem(int i) {
        if (i == 0) {
            return new DefaultMusicFragment(videoSecond);
        } else if (i == 1) {
            // This page gets the context through its constructor and videoSecond through its
            // arguments.
            OnlineMusicFragment online = new OnlineMusicFragment(context);
            Bundle arguments = new Bundle();
            arguments.putInt("videoSecond", videoSecond);
            online.setArguments(arguments);
            return online;
        }
        // Any position other than 0 or 1 gives the device page.
        return new OfflineMusicFragment(videoSecond);
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int i) {
        return TITLES[i];
    }

    /**
     * Returning POSITION_NONE marks every page as changed, so pages are rebuilt whenever the
     * adapter is notified.
     */
    @Override
    public int getItemPosition(Object obj) {
        return POSITION_NONE;
    }
}
