package com.evvavik.evvavik.activities

import cn.pedant.SweetAlert.SweetAlertDialog

private object ExitFromAppListener : SweetAlertDialog.OnSweetClickListener {
    override fun onClick(sweetAlertDialog: SweetAlertDialog) {
        // Only the dialog closes, with its animation; the app keeps running.
        sweetAlertDialog.dismissWithAnimation()
    }
}
