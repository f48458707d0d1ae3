/*
 * Cancels any running hall job, then shows the download dialog for the update's apkUrl; the
 * response data must be non-null.
 */
package com.milelix.gamepro

import com.milelix.gamepro.bean.ApiBean
import com.milelix.gamepro.bean.UpdateBean
import com.milelix.gamepro.ui.dialog.DownloadDialog

internal fun MainActivity.showUpdateDialog(updateBean: ApiBean<UpdateBean>) {
    hallJob?.cancel()
    DownloadDialog.getInstance(this).show(this@showUpdateDialog, updateBean.data!!.apkUrl)
}
