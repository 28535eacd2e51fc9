/*
 * Builds an alert saying there is no network connection, with one OK button; its null listener
 * means a tap only dismisses the dialog.
 */
package com.norratia.android.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

public final class ErrorDialog extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage("No network connection.")
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
