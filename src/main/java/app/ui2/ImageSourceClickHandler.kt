/*
 * Acts on a tap in ChooseAlbumDialog. kind 0 starts the camera and any other kind opens the image
 * picker, each through the host fragment reached via the dialog's actionHandler. The dialog closes
 * after every tap, even when no handler is set.
 */
package app.ui2

import android.content.pm.PackageManager
import android.Manifest
import android.widget.LinearLayout
import app.account.AccountFragment
import app.util.SystemUtils
import androidx.core.content.ContextCompat
import app.util.FileUtils
import kotlin.jvm.internal.Lambda

class ImageSourceClickHandler(
    val owner: ChooseAlbumDialog, val kind: Int
) : Lambda<Unit>(1), Function1<LinearLayout, Unit> {
    override fun invoke(p1: LinearLayout) {
        when (kind) {
            0 -> {
                val host = owner.actionHandler
                if (host != null) {
                    val host1 = host.host
                    val context = host1.context
                    // A null context leads to the permission request, just as a denied camera
                    // permission does.
                    if (context != null &&
                        ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                    ) {
                        // The file and its URI are stored on the host, because the camera writes
                        // to that URI and the result for request 66600 returns to the host, not to
                        // this handler.
                        host1.photoFile = FileUtils.createPhotoFile()
                        host1.photoUri = FileUtils.uriForFile(host1.photoFile)
                        val cameraIntent = SystemUtils.cameraIntent(host1.photoUri)
                        host1.startActivityForResult(cameraIntent, 66600)
                    } else {
                        val permissions = arrayOf(Manifest.permission.CAMERA)
                        host1.requestPermissions(permissions, 66611)
                    }
                }
                owner.dismiss()
            }
            else -> {
                val host2 = owner.actionHandler
                if (host2 != null) {
                    val galleryIntent = SystemUtils.pickImageIntent()
                    host2.host.startActivityForResult(galleryIntent, 66500)
                }
                owner.dismiss()
            }
        }
    }
}
