/*
 * Drives the Google sign-in button's animation from emitted Boolean values. A true value starts
 * LoginActivity.startLoginAnimation. A false value builds four animators from the activity's
 * buttonAnimator and passes them to playAnimators.
 */
package ui.login

import android.widget.ImageView
import android.widget.ProgressBar
import androidx.lifecycle.Observer
import com.google.android.material.button.MaterialButton
import com.elrivio.timebox.R
import com.elrivio.timebox.ui.LoginActivity

class LoginStateConsumer<T>(private val activity: LoginActivity) : Observer<T> {

    override fun onChanged(t: T) {
        // A null value or any value that is not a Boolean makes this cast throw.
        val isLogging = t as Boolean
        when {
            isLogging -> {
                LoginActivity.startLoginAnimation(activity)
            }
            else -> {
                // The target width comes from a dimension resource in pixels. toInt() truncates
                // it, so 120.7 px becomes 120.
                val collapseWidth = activity.buttonAnimator.animateWidth(
                    activity.findViewById<MaterialButton>(R.id.btnGoogleSignIn),
                    activity.application.resources.getDimension(R.dimen.circular_login_button_width).toInt(),
                    true
                )
                // The button's text is animated to an empty string.
                val changeText = activity.buttonAnimator.animateText(
                    activity.findViewById<MaterialButton>(R.id.btnGoogleSignIn),
                    "",
                    true
                )
                // The progress bar is shown and the Google text image is hidden, so the two swap
                // places over the button.
                val showProgress = activity.buttonAnimator.animateVisibility(
                    activity.findViewById<ProgressBar>(R.id.loginProgressBar),
                    true
                )
                val hideImage = activity.buttonAnimator.animateVisibility(
                    activity.findViewById<ImageView>(R.id.googleTextImage),
                    false
                )
                // The four animators are passed in the order they were built.
                activity.playAnimators(
                    collapseWidth,
                    changeText,
                    showProgress,
                    hideImage
                )
            }
        }
    }
}
