package com.evvavik.evvavik.activities

import cn.pedant.SweetAlert.SweetAlertDialog

/**
 * Stateless shared listener whose confirm tap only dismisses the dialog with animation.
 */
internal object UserDetailActivityOnBtnFollowClick1 : SweetAlertDialog.OnSweetClickListener {
  override fun onClick(sweetAlertDialog: SweetAlertDialog?) {
    sweetAlertDialog?.dismissWithAnimation()
  }
}
