/*
 * Points the connection check at the application context, then shows a fragment holding three
 * slots in the window's content area.
 */
package com.norratia.android.ui.slot;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import shared.core.util.net.ConnectionCheck;

public final class SlotActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ConnectionCheck.init(getApplicationContext());
        SlotFragment fragment = new SlotFragment();
        // Assigned before the commit because the fragment sizes its buttons from this array; the
        // null third entry still gets a button, and that button launches nothing.
        fragment.slots = new Slot[] {
            new Slot(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.example.com/")), null),
            new Slot(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), Manifest.permission.CAMERA),
            null
        };
        getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
    }
}
