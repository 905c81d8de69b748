package app.home.adapters;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.daltenix.videomaker.mvmaster.activity.VideoWpVideoActivity;

import app.status.ui.StatusVideoTabFragment;
import app.statussaver.ui.AdHelper;

/**
 * Handles video click event.
 */
public class StatusVideoOpenListener implements View.OnClickListener {
    public final StatusVideoAdapter adapter;
    public final int position;

    public StatusVideoOpenListener(StatusVideoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The cast requires clickListener to be a StatusVideoTabFragment; any other
        // VideoClickListener throws ClassCastException here.
        Fragment fragment = (StatusVideoTabFragment) adapter.clickListener;

        // opening the video player with the whole video status list
        Intent intent = new Intent(fragment.getActivity(), VideoWpVideoActivity.class);
        // Position is sent as a String and indexes AdHelper.videoList (sent as Gson JSON),
        // not the adapter's files, so both lists must keep the same order.
        intent.putExtra("position", String.valueOf(position));
        intent.putExtra("list_as_string", new Gson().toJson(AdHelper.videoList));
        intent.putExtra("frozen_bool", false);
        fragment.startActivity(intent);
    }
}
