/*
 * Button listener that closes whatever dialog its shared reference holds; a still-null reference
 * makes the click do nothing.
 */
package app.ui.addbox

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import kotlin.jvm.internal.Ref

class DismissListener(private val dialogRef: Ref.ObjectRef<AlertDialog?>) : DialogInterface.OnClickListener {
  override fun onClick(dialog: DialogInterface?, which: Int) {
    dialogRef.element?.dismiss()
  }
}
