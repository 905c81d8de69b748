// Small working replacement for RecyclerViewPager's FragmentStatePagerAdapter: each page is a
// fragment shown while its page is attached, its state kept when the page scrolls away.
package com.lsjwzh.widget.recyclerviewpager;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FragmentStatePagerAdapter extends RecyclerView.Adapter<FragmentStatePagerAdapter.PageHolder> {
    private final FragmentManager fragmentManager;
    private final SparseArray<Fragment.SavedState> states = new SparseArray<>();

    public FragmentStatePagerAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public abstract Fragment getItem(int position, Fragment.SavedState savedState);

    public abstract void onDestroyItem(int position, Fragment fragment);

    @Override
    public PageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FrameLayout page = new FrameLayout(parent.getContext());
        page.setId(View.generateViewId());
        page.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new PageHolder(page);
    }

    @Override
    public void onBindViewHolder(PageHolder holder, int position) {
        holder.position = position;
    }

    @Override
    public void onViewAttachedToWindow(PageHolder holder) {
        Fragment fragment = getItem(holder.position, states.get(holder.position));
        fragmentManager.beginTransaction().replace(holder.itemView.getId(), fragment).commitNowAllowingStateLoss();
        holder.fragment = fragment;
    }

    @Override
    public void onViewDetachedFromWindow(PageHolder holder) {
        Fragment fragment = holder.fragment;
        if (fragment != null) {
            if (fragment.isAdded()) {
                states.put(holder.position, fragmentManager.saveFragmentInstanceState(fragment));
            }
            fragmentManager.beginTransaction().remove(fragment).commitNowAllowingStateLoss();
            onDestroyItem(holder.position, fragment);
            holder.fragment = null;
        }
    }

    public static class PageHolder extends RecyclerView.ViewHolder {
        int position;
        Fragment fragment;

        PageHolder(View view) {
            super(view);
        }
    }
}
