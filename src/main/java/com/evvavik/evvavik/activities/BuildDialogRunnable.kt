package com.evvavik.evvavik.activities

import android.app.AlertDialog

private class BuildDialogRunnable(private val dialog: AlertDialog) : () -> Unit {
    override fun invoke() {
        // The check means that running this after the dialog has already closed does nothing.
        if (dialog.isShowing) {
            dialog.dismiss()
        }
    }
}
