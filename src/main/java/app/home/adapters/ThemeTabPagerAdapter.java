/*
 * Builds one music-category page per tab title, each an OnlineMusicCategoryFragment that gets its
 * category name and the video length in videoSecond through its arguments. It also inflates custom
 * tab views whose icons come from a running counter rather than from the index passed in.
 */
package app.home.adapters;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.daltenix.videomaker.mvmaster.videoly.statusmaker.R;

import app.music.list.OnlineMusicCategoryFragment;

import java.util.ArrayList;

public class ThemeTabPagerAdapter extends FragmentPagerAdapter {

    public ArrayList<String> mTabTitleList;
    public final Context context;
    public final int videoSecond;
    /**
     * Six icons; createTabView cycles through them.
     */
    public int[] tabIcons = {R.drawable.ic_bg_0, R.drawable.ic_bg_1, R.drawable.ic_bg_2, R.drawable.ic_bg_3,
            R.drawable.ic_bg_4, R.drawable.ic_bg_5};

    public ThemeTabPagerAdapter(FragmentManager fm, Context context, ArrayList<String> mTabTitleList, int videoSecond) {
        super(fm);

        this.context = context;
        this.mTabTitleList = mTabTitleList;
        this.videoSecond = videoSecond;
    }

    @Override
    public int getCount() {
        return mTabTitleList.size();
    }

    @Override
    public Fragment getItem(int position) {
        Context context = this.context;
        String category = mTabTitleList.get(position);
        int videoSecond = this.videoSecond;
        // FragmentPagerAdapter calls this only when a page's fragment does not yet exist, so the
        // arguments are set here once per page.
        Fragment fragment = new OnlineMusicCategoryFragment(context);
        Bundle bundle = new Bundle();
        bundle.putString("category", category);
        bundle.putInt("videoSecond", videoSecond);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTabTitleList.get(position);
    }

    /**
     * Shared across calls, so icons follow the order of calls.
     */
    public int tabIndex = 0;

    public View createTabView(int index) {

        View view = LayoutInflater.from(context).inflate(R.layout.custom_tab_online, null);
        ImageView imageView = view.findViewById(R.id.image_view_tab_icon);
        TextView textView = view.findViewById(R.id.text_view_tab_title);
        textView.setText(mTabTitleList.get(index));

        // With 8 titles, the calls use icons 0 to 5 and then wrap, so the seventh and eighth get
        // icons 0 and 1; with 3 titles the counter stops at 3 and later calls get no icon.
        if (tabIndex < mTabTitleList.size()) {
            imageView.setImageResource(tabIcons[tabIndex]);
            tabIndex++;
            if (tabIndex == 6)
                tabIndex = 0;
        }

        return view;
    }
}
