/*
 * Handles a tap on one slot of a SlotFragment. It toggles the slot, and if toggleSlot returns true
 * and the slot entry is non-null, it shows an error dialog when offline, starts authorization for
 * an unauthorized slot, or performs the slot. The offline and unauthorized branches call
 * toggleSlot a second time to reverse the first toggle.
 */
package com.norratia.android.ui.slot;

import android.view.View;
import com.norratia.android.ui.dialog.ErrorDialog;
import shared.core.util.net.ConnectionCheck;

final class SlotClickListener implements View.OnClickListener {
    private int slotIndex;
    private SlotFragment fragment;

    SlotClickListener(SlotFragment fragment, int slotIndex) {
        this.fragment = fragment;
        this.slotIndex = slotIndex;
    }

    @Override
    public final void onClick(View view) {
        // toggleSlot runs before the null check, so the toggle happens even when the slot entry is
        // null.
        if (SlotFragment.toggleSlot(this.fragment, this.slotIndex) && this.fragment.slots[this.slotIndex] != null) {
            if (!ConnectionCheck.isConnected()) {
                new ErrorDialog().show(this.fragment.getActivity().getFragmentManager(), null);
                SlotFragment.toggleSlot(this.fragment, this.slotIndex);
            } else if (this.fragment.slots[this.slotIndex].requiresAuthorization()) {
                // An authorized slot stays toggled and is performed.
                if (!this.fragment.slots[this.slotIndex].isAuthorized(this.fragment.getActivity().getApplicationContext())) {
                    // The toggle is reversed before authorization starts, so an unauthorized slot
                    // is not left toggled.
                    SlotFragment.toggleSlot(this.fragment, this.slotIndex);
                    this.fragment.slots[this.slotIndex].authorize(this.fragment.getActivity());
                } else {
                    this.fragment.slots[this.slotIndex].perform(this.fragment.getActivity());
                }
            } else {
                this.fragment.slots[this.slotIndex].perform(this.fragment.getActivity());
            }
        }
    }
}
