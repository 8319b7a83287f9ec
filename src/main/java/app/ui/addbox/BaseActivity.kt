/*
 * Shared base activity supplying UI helpers: a full-screen loading overlay, Material dialogs,
 * toasts, a bottom-bar cradle shape and a tagged dialog-fragment host. On creation each instance
 * registers itself as the application's refresh listener, so the most recently created one handles
 * refresh. It handles it by clearing the stored session entry, toasting, and sending the user to
 * the login screen. The dialog helpers create the dialog first and then store it in a shared
 * reference, so button listeners built before it existed can dismiss it. The progress overlay is
 * built once per activity and afterwards only shown or hidden.
 */
package app.ui.addbox

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import android.view.Gravity
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.DialogFragment
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.bottomappbar.BottomAppBarTopEdgeTreatment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.shape.CutCornerTreatment
import com.google.android.material.shape.MaterialShapeDrawable
import api.box.RefreshListener
import app.injection.Injectable
import app.model.Constants
import app.timebox.helper.CutCornerEdgeTreatment
import com.elrivio.timebox.R
import com.elrivio.timebox.TimeBoxApplication
import com.elrivio.timebox.ui.LoginActivity
import kotlin.jvm.internal.Ref

open class BaseActivity : AppCompatActivity(), Injectable, RefreshListener {

  /**
   * Null until the first showProgressView call, then reused for the life of the activity.
   */
  private var progressView: FrameLayout? = null

  /**
   * The first call builds a centered Lottie animation above a loading label on a dark, elevated
   * full-screen layer. Later calls only make the existing overlay visible, so the rootView passed
   * then is ignored.
   */
  fun showProgressView(rootView: View) {
    if (progressView == null) {

      val progressLayout = FrameLayout(this)
      progressView = progressLayout
      progressLayout.layoutParams = CoordinatorLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
      progressLayout.setBackgroundColor(resources.getColor(R.color.colorPrimaryDark))
      // The elevation lifts the layer above root children with lower elevation, so it covers the
      // screen content.
      progressLayout.elevation = resources.getDimension(R.dimen.progress_layout_elevation)


      val content = LinearLayout(this)
      content.layoutParams = FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, Gravity.CENTER)
      content.orientation = LinearLayout.VERTICAL

      val animationLayoutParams = LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
      val textLayoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
      val textView = TextView(this)
      textView.text = getString(R.string.loading)
      textView.typeface = ResourcesCompat.getFont(applicationContext, R.font.josefin)
      textView.gravity = Gravity.CENTER_HORIZONTAL
      textView.layoutParams = textLayoutParams
      textView.textAlignment = View.TEXT_ALIGNMENT_CENTER
      val animationView = LottieAnimationView(this)
      animationView.layoutParams = animationLayoutParams
      content.addView(animationView)
      content.addView(textView)
      progressLayout.addView(content)

      // Only these two root types get the overlay attached; for any other view it is still built
      // and stored but never added.
      when(rootView) {
        is ConstraintLayout -> rootView.addView(progressLayout)
        is CoordinatorLayout -> rootView.addView(progressLayout)
      }
      animationView.setAnimation("progress_box.json")
      animationView.playAnimation()
      // INFINITE keeps the animation looping for as long as it plays.
      animationView.repeatCount = LottieDrawable.INFINITE
    } else {
      progressView!!.visibility = View.VISIBLE
    }
  }

  /**
   * Does nothing if the overlay was never built; the view is kept, so the next show call just
   * reveals it again.
   */
  open fun hideProgressView() {
    if (progressView != null) {
      progressView!!.visibility = View.GONE
    }
  }

  fun setBackNavigation(bottomBar: BottomAppBar) {
    bottomBar.setNavigationOnClickListener { finish() }
  }

  fun showToast(context: Context, message : String) {
    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
  }


  /**
   * The application must be a TimeBoxApplication, or the cast throws. Each new activity replaces
   * the previous one as the application-wide refresh listener.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    (application as TimeBoxApplication).refreshListener = this
  }

  /**
   * Ends an expired session: it removes the stored session entry, toasts, opens the login screen
   * and closes this activity.
   */
  override fun refresh() {
    val loginIntent = Intent(this, LoginActivity::class.java)
    applicationContext.getSharedPreferences(Constants.KEY_TIMEBOX_SHARED_PREFS, Context.MODE_PRIVATE)
        .edit().remove(Constants.KEY_TIMEBOX_SHARED_PREFS).apply()
    // The toast is posted to the main thread, so refresh works whatever thread calls it.
    runOnUiThread {
      showToast(applicationContext, "Session expired. Please login again")
    }
    startActivity(loginIntent)
    finish()
  }

  /**
   * Shows a dialog whose single OK button dismisses it; the title defaults to "Sorry".
   */
  fun showErrorDialog(errorMessage: String, errorTitle : String = "Sorry") {
    // Get access to error message and display
    val dialogRef = Ref.ObjectRef<AlertDialog?>()
    dialogRef.element = null
    val errorDialog = MaterialAlertDialogBuilder(this, R.style.AlertDialogStyle).run {
      setTitle(errorTitle)
      setMessage(errorMessage)
      setPositiveButton(getString(R.string.ok), DismissListener(dialogRef))
      create()
    }
    // The reference is filled only after create(), because DismissListener has to be built before
    // the dialog exists. Until then its null-safe dismiss would do nothing.
    dialogRef.element = errorDialog
    errorDialog.show()
  }

  // Dismisses the dialog held by the reference, then runs the callback
  private class DismissClickListener(private val callback: () -> Unit, private val dialogRef: Ref.ObjectRef<AlertDialog?>) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
      dialogRef.element?.dismiss()
      callback()
    }
  }


    /**
     * Shows a yes/no dialog. Each button dismisses it and then runs its own action; the negative
     * action defaults to doing nothing.
     */
    fun showChoiceDialog(message : String, title : String = "Warning", onPositiveAction : () -> Unit,
                         onNegativeAction : () -> Unit = {}) {
    val dialogRef = Ref.ObjectRef<AlertDialog?>()
    dialogRef.element = null
    val errorDialog = MaterialAlertDialogBuilder(this, R.style.AlertDialogStyle).run {
      setMessage(message)
      setPositiveButton(getString(R.string.yes), DismissClickListener(onPositiveAction,dialogRef))
      setNegativeButton(getString(R.string.no), DismissClickListener(onNegativeAction,dialogRef))
      create()
    }
    dialogRef.element = errorDialog
    errorDialog.show()
  }

  /**
   * Reshapes the bottom bar's top edge into a cradle around the FAB, using the bar's own cradle
   * margin, corner radius and vertical offset.
   */
  fun attachFabCradle(fabDone: FloatingActionButton, bottomBar: BottomAppBar) {
    val shapeAppearanceModel = fabDone.shapeAppearanceModel

    // A FAB with both bottom corners cut gets the cut-corner cradle. Any other shape, including
    // one with just one cut corner, gets the standard rounded cradle.
    val topEdge : BottomAppBarTopEdgeTreatment = if((shapeAppearanceModel.bottomLeftCorner is
            CutCornerTreatment) && (shapeAppearanceModel.bottomRightCorner is
            CutCornerTreatment)) {
      CutCornerEdgeTreatment(bottomBar.fabCradleMargin,
          bottomBar.fabCradleRoundedCornerRadius, bottomBar.cradleVerticalOffset)
    } else {
      BottomAppBarTopEdgeTreatment(bottomBar.fabCradleMargin,
          bottomBar.fabCradleRoundedCornerRadius, bottomBar.cradleVerticalOffset)
    }

    // The bar background must be a MaterialShapeDrawable, or this cast throws; only the top edge
    // of its shape model is replaced.
    val background = bottomBar.background as MaterialShapeDrawable
    background.shapeAppearanceModel = background.shapeAppearanceModel.toBuilder()
        .setTopEdge(topEdge)
        .build()
  }

  /**
   * Shows the dialog under the fixed tag "dialog". Any fragment already holding that tag is
   * removed in the same transaction, so the new dialog replaces it.
   */
  fun showDialogFragment(dialog: DialogFragment) {
    val tag = "dialog"
    with(supportFragmentManager.beginTransaction()) {
      supportFragmentManager.findFragmentByTag(tag)?.let {
        remove(it)
      }
      // Adding to the back stack lets Back reverse the whole transaction; show() then commits it.
      addToBackStack(null)
      dialog.show(this@with, tag)
    }
  }
}
