/*
 * Shows online music as one tab per category. If the shared media list is already loaded,
 * onCreateView collects its distinct categories in first-seen order and hands them to a pager
 * adapter. If the list is still null, it starts a MusicLoadTask and shows the no-data layout. A
 * receiver registered for the load broadcast rebuilds the tabs the same way once a load reports
 * success; the receiver lives from view creation to view destruction.
 */
package app.music.list;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.daltenix.videomaker.mvmaster.music.activity.AllSongActivity;
import com.daltenix.videomaker.mvmaster.videoly.statusmaker.R;

import app.home.adapters.ThemeTabPagerAdapter;
import app.music.loader.MusicLoadTask;
import app.statussaver.ui.AdHelper;

import java.util.ArrayList;

public class OnlineMusicFragment extends Fragment {

    /**
     * Held from construction, or taken from the activity when the system makes the page again,
     * and used both for the pager adapter and for registering the load receiver.
     */
    public Context context;
    /**
     * Replaced by a new instance on every view creation and unregistered in onDestroyView.
     */
    public MusicLoadedReceiver receiver;
    public View rootView;
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public ThemeTabPagerAdapter pagerAdapter;
    public ArrayList<String> categoryNames;
    /**
     * Taken from the "videoSecond" argument and passed on to every category page through the pager
     * adapter.
     */
    public int videoSecond;
    public LinearLayout noDataLayout;

    public OnlineMusicFragment(final Context context) {
        this.context = context;
    }

    /**
     * The system makes the page again through this one; onCreate takes its activity as context.
     */
    public OnlineMusicFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (context == null) {
            context = getActivity();
        }
        if (getArguments() != null) {
            videoSecond = getArguments().getInt("videoSecond");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_online_music, container, false);
        viewPager = (ViewPager) rootView.findViewById(R.id.mViewPager);
        tabLayout = (TabLayout) rootView.findViewById(R.id.mTabLayout);
        noDataLayout = (LinearLayout) rootView.findViewById(R.id.linear_layout_no_data_found);
         // The pager's state is not saved with the view tree, so a rebuilt view starts from its
         // new adapter.
         viewPager.setSaveFromParentEnabled(false);
        // A list that is empty but not null changes no visibility and builds no tabs.
        if (AdHelper.mediaList != null) {
            if (!AdHelper.mediaList.isEmpty()) {
                viewPager.setVisibility(View.VISIBLE);
                tabLayout.setVisibility(View.VISIBLE);
                noDataLayout.setVisibility(View.INVISIBLE);
                    categoryNames = new ArrayList<>();
                    // Duplicates are skipped with contains: the categories Pop, Rock, Pop and Jazz
                    // give the tabs Pop, Rock and Jazz.
                    for (int position = 0; position < AdHelper.mediaList.size(); position++) {
                        String category = AdHelper.mediaList.get(position).category;
                        if (!categoryNames.contains(category))
                            categoryNames.add(category);
                    }
                    if (categoryNames != null) {
                        pagerAdapter = new ThemeTabPagerAdapter(getChildFragmentManager(), context, categoryNames,videoSecond);
                        viewPager.setAdapter(pagerAdapter);
                        viewPager.setCurrentItem(0);
                        viewPager.setOffscreenPageLimit(0);
                        tabLayout.setupWithViewPager(viewPager);
                        // A failure while making tab views is printed and ends the loop, so the
                        // later tabs keep their default views.
                        try {
                            for (int position = 0; position < tabLayout.getTabCount(); position++) {
                                TabLayout.Tab tab = tabLayout.getTabAt(position);
                                tab.setCustomView(pagerAdapter.createTabView(position));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
            }
        } else {
            // Loading starts here, and the no-data layout stays shown until a load broadcast
            // reaches MusicLoadedReceiver.
            new MusicLoadTask(context).execute();
            viewPager.setVisibility(View.INVISIBLE);
            tabLayout.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        }
        // A new receiver is registered on the given context each time the view is created, and
        // unregistered when the view goes.
        receiver = new MusicLoadedReceiver();
        // Registered on the held context, so onDestroyView must unregister it with that same
        // context.
        context.registerReceiver(receiver, new IntentFilter("com.daltenix.videomaker.mvmaster.videoly.statusmaker.MUSIC_LOADED"));
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        context.unregisterReceiver(receiver);
    }


    /**
     * Acts only when the "IsLoaded" extra is true; it then repeats the tab build from
     * onCreateView, or shows the no-data layout if the list is still null.
     */
    public class MusicLoadedReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                boolean isLoaded = intent.getBooleanExtra("IsLoaded", false);
                if (isLoaded) {
                    if (AdHelper.mediaList != null) {
                        if (!AdHelper.mediaList.isEmpty()) {
                            viewPager.setVisibility(View.VISIBLE);
                            tabLayout.setVisibility(View.VISIBLE);
                            noDataLayout.setVisibility(View.INVISIBLE);
                            categoryNames = new ArrayList<>();
                            for (int position = 0; position < AdHelper.mediaList.size(); position++) {
                                String category = AdHelper.mediaList.get(position).category;
                                if (!categoryNames.contains(category))
                                    categoryNames.add(category);
                            }
                            if (categoryNames != null) {
                                // Uses the fragment's own context, not the receiver's parameter of
                                // the same name.
                                pagerAdapter = new ThemeTabPagerAdapter(getChildFragmentManager(), OnlineMusicFragment.this.context, categoryNames, videoSecond);
                                viewPager.setAdapter(pagerAdapter);
                                viewPager.setCurrentItem(0);
                                viewPager.setOffscreenPageLimit(0);
                                tabLayout.setupWithViewPager(viewPager);
                                try {
                                    for (int position = 0; position < tabLayout.getTabCount(); position++) {
                                        TabLayout.Tab tab = tabLayout.getTabAt(position);
                                        tab.setCustomView(pagerAdapter.createTabView(position));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } else {
                        viewPager.setVisibility(View.INVISIBLE);
                        tabLayout.setVisibility(View.GONE);
                        noDataLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Hides the activity's shared shadow view when this page becomes visible; any error while
     * doing so is printed.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            try {
                AllSongActivity.shadowView.setVisibility(View.GONE);
            } catch (Exception e) {
                    e.printStackTrace();
            }
        }
    }
}
