/*
 * Runs the Google sign-in screen. onCreate connects the LoginViewModel's message, loading and user
 * LiveData to consumer classes, and goes straight to HomeActivity when preferences already hold a
 * user. The button starts an animation and launches the Google sign-in intent. Either the account
 * returned in onActivityResult or a refreshed Firebase ID token from onStart goes to
 * signInWithGoogle, after isLoading is set to true.
 */
package com.elrivio.timebox.ui

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.viewModelScope
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.common.api.ApiException
import com.google.android.material.button.MaterialButton
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import app.timebox.helper.ButtonAnimator
import app.ui.addbox.BaseActivity
import app.viewmodel.LoginViewModel
import com.elrivio.timebox.R
import com.elrivio.timebox.ui.activity.HomeActivity
import ui.login.ErrorMessageConsumer
import ui.login.LoginStateConsumer
import ui.login.UserSavingConsumer
import app.timebox.helper.PreferencesHelper
import javax.inject.Inject
import util.log.Logger
import kotlinx.coroutines.launch

class LoginActivity : BaseActivity() {

    lateinit var auth: FirebaseAuth

    /**
     * This field, googleSignInClient and sharedPreferences are filled by injection, so they must
     * be set before onCreate reads them.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    lateinit var viewModel: LoginViewModel
    @Inject
    lateinit var googleSignInClient: GoogleSignInClient
    /**
     * Only startLoginAnimation sets this, so isInitialized tells whether the sign-in button was
     * pressed in this instance.
     */
    lateinit var buttonAnimator: ButtonAnimator
    @Inject
    lateinit var sharedPreferences: SharedPreferences

    lateinit var animatorSet: AnimatorSet

    // The views of activity_login under their ids
    val btnGoogleSignIn: MaterialButton get() = findViewById(R.id.btnGoogleSignIn)
    /**
     * Like btnGoogleSignIn, each getter looks the view up again on every access instead of caching
     * it.
     */
    val loginProgressBar: ProgressBar get() = findViewById(R.id.loginProgressBar)
    val googleTextImage: ImageView get() = findViewById(R.id.googleTextImage)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        // Firebase is initialised before FirebaseAuth.getInstance, which needs a default
        // FirebaseApp.
        FirebaseApp.initializeApp(applicationContext)
        auth = FirebaseAuth.getInstance()

        // The injected factory decides how LoginViewModel is built, and the ViewModel store keeps
        // the instance across configuration changes.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(LoginViewModel::class.java)

        with(viewModel) {

            // Each LiveData gets its own consumer with this activity as lifecycle owner, so
            // updates stop once the activity is destroyed.
            message.observe(
                    this@LoginActivity,
                    ErrorMessageConsumer(this@LoginActivity)
            )

            isLoading.observe(
                    this@LoginActivity,
                    LoginStateConsumer(this@LoginActivity)
            )

            currentUser.observe(
                    this@LoginActivity,
                    UserSavingConsumer(this@LoginActivity)
            )

        }

        // If we already logged in before path open HomeActivity
        PreferencesHelper.getUser(sharedPreferences)?.let {
            // openHome also finishes this activity, so the back button does not return to login.
            openHome(this)
        }
        // The animation reads the button's current width and text before the sign-in intent
        // launches, and the result comes back to onActivityResult under RC_SIGN_IN.
        btnGoogleSignIn.setOnClickListener {
            startLoginAnimation(this)
            startActivityForResult(googleSignInClient.signInIntent,
                    RC_SIGN_IN
            )
        }
    }

    companion object {
        /**
         * onActivityResult matches this request code to pick out the Google sign-in result.
         */
        private const val RC_SIGN_IN = 11

        fun startLoginAnimation(activity : LoginActivity) {
            // Width and text are captured before the animation changes them and handed to the new
            // ButtonAnimator.
            val initialButtonWidth = activity.btnGoogleSignIn.measuredWidth
            val googleText = activity.btnGoogleSignIn.text.toString()
            activity.buttonAnimator = ButtonAnimator(googleText, initialButtonWidth)
            activity.run {
                // Four animators run together: the button width moves to
                // circular_login_button_width in pixels (truncated by toInt), its text goes to
                // empty, and the progress bar and Google text image visibilities change.
                playAnimators(
                        buttonAnimator.animateWidth(
                                btnGoogleSignIn,
                                application.resources.getDimension(R.dimen.circular_login_button_width)
                                        .toInt(),
                                false
                        ),
                        buttonAnimator.animateText(
                                btnGoogleSignIn,
                                "",
                                false
                        ),
                        buttonAnimator.animateVisibility(
                                loginProgressBar,
                                false
                        ),
                        buttonAnimator.animateVisibility(
                                googleTextImage,
                                true
                        )
                )
            }
        }

        fun openHome(activity: LoginActivity) {
            activity.run {
                startActivity(Intent(this, HomeActivity::class.java))
                finish()
            }
        }
    }

    fun playAnimators(
            animator1: ValueAnimator,
            animator2: ValueAnimator,
            animator3: ValueAnimator,
            animator4: ValueAnimator
    ) {
        // Each call builds a new set that replaces the field, and play(...).with(...) starts all
        // four animators at the same moment.
        animatorSet = AnimatorSet()
        animatorSet
                .play(animator1)
                .with(animator2)
                .with(animator3)
                .with(animator4)
        animatorSet.start()
    }

    // Check if user is signed in (non-null) and update UI accordingly.
    public override fun onStart() {
        super.onStart()
        // Without a Firebase user nothing happens here. getIdToken(true) forces a token refresh
        // instead of returning a cached token.
        auth.currentUser?.let { firebaseUser ->
            firebaseUser.getIdToken(true).addOnCompleteListener { tokenResult ->
                // Here we ensure that the token generated is up to date
                when {
                    tokenResult.isSuccessful -> {
                        // Sign-in is repeated only when getUser returns non-null for these
                        // preferences.
                        PreferencesHelper.getUser(sharedPreferences)?.let {
                            with(viewModel) {
                                // On this path signInWithGoogle receives the refreshed token, not
                                // a Google account.
                                val token = tokenResult.result?.token
                                isLoading.value = true
                                signInWithGoogle(token!!)
                            }
                        }
                    }
                    else -> showToast(this@LoginActivity, "Something went wrong, please try again")
                }
            }
        }
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Result returned from launching the Intent from GoogleSignInApi.getSignInIntent(...);
        if (requestCode == RC_SIGN_IN) {
            try {
                // getResult throws ApiException when sign-in fails or is cancelled, and the catch
                // below handles it. A null account simply returns.
                val account = GoogleSignIn.getSignedInAccountFromIntent(data)
                        .getResult(ApiException::class.java) ?: return
                with(viewModel) {
                    isLoading.value = true
                    signInWithGoogle(account)
                }
            } catch (e: Exception) {
                Logger.logDetail(e.message)
                // a failed or cancelled Google sign-in ends the button's loading (a screen recreated
                // meanwhile shows none) and tells the user
                if (::buttonAnimator.isInitialized) viewModel.isLoading.value = false
                showToast(this, "Something went wrong, please try again")
            }
        }
    }
}
