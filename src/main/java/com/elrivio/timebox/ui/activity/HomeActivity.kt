/*
 * Shows the signed-in user's boxes and keeps that list in step with what the add and view screens
 * hand back. onCreate builds the views, gets the TaskListViewModel, starts the box fetch when a
 * stored user id exists, and then observes the list, loading and message LiveData.
 * onActivityResult copies the current list, adds, removes or replaces one box, and assigns the
 * copy back to viewModel.tasks so the observers redraw. The settings sheet reports its choice
 * through onSettingAction, which handles logout and sharing an invite.
 */
package com.elrivio.timebox.ui.activity

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.elrivio.timebox.R
import com.elrivio.timebox.ui.LoginActivity
import app.model.Box
import app.model.Constants
import app.model.Constants.ActionType
import app.timebox.helper.PreferencesHelper
import app.ui.addbox.BaseActivity
import app.ui.addbox.HomeBoxAction
import app.ui.addbox.HomeBoxListObserver
import app.ui.addbox.HomeProgressObserver
import app.ui.addbox.HomeToastObserver
import app.ui.tasks.TaskListAdapter
import app.ui.timepicker.SettingsSheet
import app.ui.timepicker.SettingsSheet.SettingsListener
import app.viewmodel.FetchBoxListCoroutine
import app.viewmodel.HomeViewModel
import app.viewmodel.TaskListViewModel
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.HasSupportFragmentInjector
import javax.inject.Inject
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * Implementing HasSupportFragmentInjector lets Dagger inject fragments hosted here through
 * dispatchingAndroidInjector.
 */
class HomeActivity : BaseActivity(), SettingsListener, HasSupportFragmentInjector {
    @Inject
    lateinit var dispatchingAndroidInjector: DispatchingAndroidInjector<Fragment>

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var preferences: SharedPreferences

    @Inject
    lateinit var googleClient: GoogleSignInClient

    /**
     * Assigned in onCreate; onActivityResult reads viewModel.tasks, so it depends on onCreate
     * having run first, which the activity lifecycle guarantees.
     */
    lateinit var viewModel: TaskListViewModel
    lateinit var adapter: TaskListAdapter

    override fun supportFragmentInjector(): AndroidInjector<Fragment> = dispatchingAndroidInjector

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // box created in AddBoxDialogActivity
            Constants.RC_ADD_TASK -> {
                if (resultCode == Activity.RESULT_OK) {
                    data?.extras?.let { bundle ->
                        bundle.getParcelable<Box>(Constants.KEY_BOX)?.let {
                            // The copy is edited and then assigned as a new value so observers are
                            // notified. If tasks has no value yet, listBoxes is null, the add is
                            // skipped and null is assigned back.
                            val listBoxes = viewModel.tasks.value?.toMutableList()
                            listBoxes?.add(it)
                            viewModel.tasks.value = listBoxes
                        }
                    }
                }
            }

            // box deleted in ViewBoxActivity
            Constants.RC_REMOVE_TASK -> {
                if (resultCode == Activity.RESULT_OK) {
                    data?.extras?.let { bundle ->
                        bundle.getInt(Constants.KEY_BOX_ID).let {
                            val listBoxes = viewModel.tasks.value?.toMutableList()
                            val index = listBoxes?.indexOfFirst { itBox -> itBox.id == it }
                            // An index of -1 means no box has that id; the list is left as it is
                            // and no update is posted.
                            if (index != null && index != -1) {
                                listBoxes?.removeAt(index)
                                viewModel.tasks.value = listBoxes
                            }
                        }
                    }
                }
            }
        }

        // ViewBoxActivity hands back the edited box with result code 13
        if (resultCode == Constants.RESULT_EDIT) {
            // This check ignores requestCode. ViewBoxActivity is started with RC_REMOVE_TASK, so
            // its edited-box result comes here, and the when branches above skip it because their
            // branches require RESULT_OK.
            data?.extras?.let { bundle ->
                bundle.getParcelable<Box>(Constants.KEY_BOX)?.let {
                    val listBoxes = viewModel.tasks.value?.toMutableList()
                    // The edited box replaces the old one at the same position, so the list order
                    // is kept.
                    val index = listBoxes?.indexOfFirst { itBox -> itBox.id == it.id }
                    if (index != null && index != -1) {
                        listBoxes?.set(index, it)
                        viewModel.tasks.value = listBoxes
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        attachFabCradle(
            findViewById<FloatingActionButton>(R.id.fabAdd),
            findViewById<BottomAppBar>(R.id.bottomBar)
        )

        // The provider returns the same TaskListViewModel for this activity across configuration
        // changes, so a rotation keeps the loaded list.
        viewModel = ViewModelProviders.of(this, viewModelFactory)
            .get(TaskListViewModel::class.java)

        // The new box comes back under RC_ADD_TASK and is appended in onActivityResult.
        findViewById<FloatingActionButton>(R.id.fabAdd).setOnClickListener {
            val intent = Intent(this, AddBoxDialogActivity::class.java)
            startActivityForResult(intent, Constants.RC_ADD_TASK)
        }

        findViewById<BottomAppBar>(R.id.bottomBar).setNavigationOnClickListener { showSettingsSheet() }

        findViewById<RecyclerView>(R.id.boxRecyclerView).layoutManager =
            LinearLayoutManager(this, RecyclerView.VERTICAL, false)

        adapter = TaskListAdapter(HomeBoxAction(this))
        findViewById<RecyclerView>(R.id.boxRecyclerView).adapter = adapter

        // The fetch only runs when a stored user with a non-null id exists. isLoading is set to
        // true before the launch so the progress observer sees it, and the job runs in
        // viewModelScope, which is cancelled when the ViewModel is cleared.
        PreferencesHelper.getUser(preferences)?.let { user ->
            user.id?.let { userId ->
                viewModel.isLoading.value = true
                viewModel.viewModelScope.launch(block = FetchBoxListCoroutine(viewModel, userId.toInt()))
            }
        }

        // With this activity as lifecycle owner, the observers only get updates while it is
        // started and are removed when it is destroyed. Registering them also delivers the current
        // value, which redraws a list that was already loaded.
        viewModel.tasks.observe(this, HomeBoxListObserver(this))
        viewModel.isLoading.observe(this, HomeProgressObserver(this))
        viewModel.message.observe(this, HomeToastObserver(this))
    }

    override fun onSettingAction(item: ActionType) {
        when (item) {
            ActionType.LOGOUT -> {
                val confirmationMessage = getString(R.string.label_logout_warning)
                // Logout only runs on the positive choice. commit writes synchronously, so the key
                // is gone from preferences before LoginActivity starts, and finish drops this
                // screen from the back stack.
                showChoiceDialog(confirmationMessage, onPositiveAction = {
                    googleClient.signOut()
                    preferences.edit().remove(Constants.KEY_TIMEBOX_SHARED_PREFS).commit()
                    startActivity(Intent(this, LoginActivity::class.java))
                    finish()
                })
            }

            ActionType.INVITE -> {
                // The share text is the localized invite line followed by the store listing link.
                // createChooser makes the user pick a target app each time.
                val shareIntent = Intent(Intent.ACTION_SEND).apply {
                    type = "text/plain"
                    putExtra(Intent.EXTRA_SUBJECT, getString(R.string.label_subject))
                    val url = getString(R.string.label_make_your_day) +
                            "\n https://play.google.com/store/apps/details?id=com.elrivio.timebox&hl=en"
                    putExtra(Intent.EXTRA_TEXT, url)
                }
                startActivity(Intent.createChooser(shareIntent, "Share via"))
            }
        }
    }

    /**
     * These are extension functions declared in the companion, so callers need a HomeActivity
     * receiver in scope to use them.
     */
    companion object {
        /**
         * This and showBoxList are opposites: only one of noBoxLayout and the recycler view is
         * visible at a time.
         */
        fun HomeActivity.showEmptyState() {
            findViewById<LinearLayout>(R.id.noBoxLayout).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.boxRecyclerView).visibility = View.GONE
        }

        fun HomeActivity.showSettingsSheet() {
            // "0" is the fragment tag under which the sheet is added to the fragment manager.
            SettingsSheet().show(supportFragmentManager, "0")
        }

        fun HomeActivity.showBoxList() {
            findViewById<LinearLayout>(R.id.noBoxLayout).visibility = View.GONE
            findViewById<RecyclerView>(R.id.boxRecyclerView).visibility = View.VISIBLE
        }

        fun HomeActivity.startViewBox(box: Box) {
            val intent = Intent(this, ViewBoxActivity::class.java).apply {
                putExtra(Constants.KEY_BOX, box)
            }
            // Under RC_REMOVE_TASK a deletion comes back with RESULT_OK and goes to the remove
            // branch, while going back after an edit returns RESULT_EDIT and goes to the replace
            // step.
            startActivityForResult(intent, Constants.RC_REMOVE_TASK)
        }
    }
}
