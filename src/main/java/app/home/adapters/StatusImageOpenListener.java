package app.home.adapters;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.daltenix.videomaker.mvmaster.activity.VideoWpImageActivity;

import app.status.ui.ImageStatusFragment;
import app.statussaver.ui.AdHelper;

/**
 * Handles image click event.
 */
public class StatusImageOpenListener implements View.OnClickListener {
    public final StatusImageAdapter adapter;
    public final int position;

    public StatusImageOpenListener(StatusImageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The cast requires clickListener to be an ImageStatusFragment; any other
        // ImageClickListener throws ClassCastException here.
        Fragment fragment = (ImageStatusFragment) adapter.clickListener;

        // opening the image viewer with the whole image status list
        Intent intent = new Intent(fragment.getActivity(), VideoWpImageActivity.class);
        // Position is sent as a String and indexes AdHelper.imageList (sent as Gson JSON),
        // not the adapter's files, so both lists must keep the same order.
        intent.putExtra("position", String.valueOf(position));
        intent.putExtra("list_as_string", new Gson().toJson(AdHelper.imageList));
        intent.putExtra("frozen_bool", false);
        fragment.startActivity(intent);
    }
}
