/*
 * Pairs an intent to launch with an optional runtime permission; a null permission marks a slot
 * that launches without asking.
 */
package com.norratia.android.ui.slot;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

final class Slot {
    private final Intent intent;
    private final String permission;

    Slot(Intent intent, String permission) {
        this.intent = intent;
        this.permission = permission;
    }

    boolean requiresAuthorization() {
        return this.permission != null;
    }

    /**
     * Only meaningful when requiresAuthorization is true, because the stored permission is passed
     * to the platform as is.
     */
    boolean isAuthorized(Context context) {
        return context.checkSelfPermission(this.permission) == PackageManager.PERMISSION_GRANTED;
    }

    void authorize(Activity activity) {
        activity.requestPermissions(new String[] {this.permission}, 0);
    }

    void perform(Context context) {
        context.startActivity(this.intent);
    }
}
