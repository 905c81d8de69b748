package app.music.tabs;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.music.list.DefaultMusicFragment;
import app.music.list.OfflineMusicFragment;
import app.music.list.OnlineMusicFragment;

/**
 * Pager for the Default, Online and Offline tabs; the tab count follows TITLES.
 */
public class TabPagerAdapter extends FragmentStatePagerAdapter {
    public static final String[] TITLES = new String[]{"Default", "Online", "Offline"};
    public Context context;
    public final int tabMode;

    public TabPagerAdapter(FragmentManager fragmentManager, Context context, int tabMode) {
        super(fragmentManager);
        this.context = context;
        this.tabMode = tabMode;
    }

    /**
     * One page per title: the bundled songs, the online catalogue and the device's songs.
     */
    @Override
    public Fragment getItem(int i) {
        if (i == 0) {
            return new DefaultMusicFragment(tabMode);
        } else if (i == 1) {
            OnlineMusicFragment online = new OnlineMusicFragment(context);
            Bundle arguments = new Bundle();
            arguments.putInt("videoSecond", tabMode);
            online.setArguments(arguments);
            return online;
        }
        return new OfflineMusicFragment(tabMode);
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
     * Returning -2 marks every page as changed, so pages are rebuilt whenever the adapter is
     * notified.
     */
    @Override
    public int getItemPosition(Object obj) {
        return -2;
    }
}
