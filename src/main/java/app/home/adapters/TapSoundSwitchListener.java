/*
 * Stores the drawer switch's state as the "TAP" preference in "TapSound": 1 when checked and 0
 * when not. CategoryAdapter and DrawerAdapter read this value with 1 as the default.
 */
package app.home.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

public class TapSoundSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final DrawerAdapter adapter;

    public TapSoundSwitchListener(DrawerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        final SharedPreferences prefs = adapter.activity.getSharedPreferences("TapSound", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        if (b) {
            editor.putInt("TAP", 1);
            // commit writes synchronously before returning.
            editor.commit();
        } else {
            editor.putInt("TAP", 0);
            editor.commit();
        }

    }
}
