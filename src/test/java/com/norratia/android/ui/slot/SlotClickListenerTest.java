/*
 * Drives SlotActivity's buttons under Robolectric and checks slot colour, launched intents,
 * permission requests and the offline dialog. JUnit builds a new instance for each test method, so
 * the field initialisers give every test a fresh activity.
 */
package com.norratia.android.ui.slot;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SlotClickListenerTest {
    private final SlotActivity activity = Robolectric.setupActivity(SlotActivity.class);
    private final ShadowActivity shadow = shadowOf(this.activity);

    private boolean click(int slotIndex) {
        // The fragment sits in the content area and adds its buttons in slot order, so child i is
        // slot i's button.
        View button = ((ViewGroup) this.activity.getFragmentManager().findFragmentById(android.R.id.content).getView()).getChildAt(slotIndex);
        button.performClick();
        // Runs work posted to the main looper before the colour is read; the return value says
        // whether the slot ended up on.
        shadowOf(Looper.getMainLooper()).idle();
        return ((ColorDrawable) button.getBackground()).getColor() == Color.GREEN;
    }

    @Test
    public void webSlotStartsWhenTurnedOnAndEmptySlotStaysOn() {
        assertTrue(click(0));
        assertEquals(Intent.ACTION_VIEW, this.shadow.getNextStartedActivity().getAction());
        assertFalse(click(0));
        // Slot 2 is the null entry: it turns on yet starts nothing.
        assertTrue(click(2));
        assertNull(this.shadow.getNextStartedActivity());
    }

    @Test
    public void offlineShowsErrorAndTurnsBackOff() {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // With no active network, turning slot 0 on is undone and the error dialog shows instead
        // of the browser opening.
        assertFalse(click(0));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(this.shadow.getNextStartedActivity());
    }

    @Test
    public void cameraSlotAsksForPermissionUntilGranted() {
        assertFalse(click(1));
        assertArrayEquals(new String[] {Manifest.permission.CAMERA}, this.shadow.getLastRequestedPermission().requestedPermissions);
        // Discards what the first click queued as started, so the next read sees only the camera
        // launch.
        this.shadow.getNextStartedActivity();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        assertTrue(click(1));
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, this.shadow.getNextStartedActivity().getAction());
    }
}
