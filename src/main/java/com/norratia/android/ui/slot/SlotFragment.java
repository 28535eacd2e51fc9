/*
 * Draws one numbered button per slot in a vertical column and keeps each slot's on/off flag in
 * states, painted green when on and light grey when off. toggleSlot flips a flag, repaints its
 * button and returns the new value. slots must be set before the view is created.
 */
package com.norratia.android.ui.slot;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

public final class SlotFragment extends Fragment {
    Slot[] slots;
    private boolean[] states;
    private Button[] buttons;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        this.states = new boolean[this.slots.length];
        this.buttons = new Button[this.slots.length];
        for (int i = 0; i < this.slots.length; i++) {
            this.buttons[i] = new Button(getActivity());
            // Labels count from 1, so slot 0 reads "1".
            this.buttons[i].setText(String.valueOf(i + 1));
            this.buttons[i].setOnClickListener(new SlotClickListener(this, i));
            layout.addView(this.buttons[i]);
            // New boolean arrays start false, so every button first appears light grey.
            show(i);
        }
        return layout;
    }

    static boolean toggleSlot(SlotFragment fragment, int slotIndex) {
        fragment.states[slotIndex] = !fragment.states[slotIndex];
        fragment.show(slotIndex);
        return fragment.states[slotIndex];
    }

    private void show(int slotIndex) {
        this.buttons[slotIndex].setBackgroundColor(this.states[slotIndex] ? Color.GREEN : Color.LTGRAY);
    }
}
