/*
 * Shows a message with one OK button that closes it; the back key and taps outside cannot dismiss
 * it.
 */
package com.norvovex.acvc_system.utils;

import android.app.AlertDialog;
import android.content.Context;

import com.norvovex.acvc_system.R;

public class Alerts {

    public static void showAlertDialog(Context context, String message) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, null)
                .show();
    }
}
