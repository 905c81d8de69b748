/*
 * Supplies the three tabs of the status screen: position 0 is images, 1 is videos and 2 is saved
 * statuses, each with its matching title. getCount fixes the pager at three pages, so it never
 * asks for the null returned for other positions.
 */
package app.home.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.status.ui.ImageStatusFragment;
import app.status.ui.SavedStatusFragment;
import app.status.ui.StatusVideoTabFragment;

public class MediaPagerAdapter extends FragmentPagerAdapter
{
    public MediaPagerAdapter(FragmentManager fm)
    {
        super(fm);
    }

    @Override
    public Fragment getItem(int position)
    {
        if (position == 0)
        {
            // A new fragment is built on each call; FragmentPagerAdapter calls getItem only when
            // it has no fragment for that position yet.
            return new ImageStatusFragment();

        } else if (position == 1)
        {
            return new StatusVideoTabFragment();

        }else if (position == 2)
        {
            return new SavedStatusFragment();

        } else
        {
            return null;
        }
    }

    @Override
    public int getCount()
    {
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int position)
    {
        if (position == 0)
        {
            return "Images";

        }  else if (position == 1)
        {
            return "Videos";

        }  else if (position == 2)
        {
            return "Saved";

        } else
        {
            return null;
        }
    }
}
