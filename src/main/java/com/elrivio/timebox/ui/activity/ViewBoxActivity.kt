/*
 * Shows one box and its sub-activities as a read-only list, and lets the user delete the box or
 * edit it. A deletion is started through BoxViewModel in a coroutine and its outcome comes back
 * through observed LiveData. An edit opens EditBoxActivity; the returned box is stored in
 * currentBox, rebound, saved across recreation, and handed back to the caller when the user
 * presses back.
 */
package com.elrivio.timebox.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.launch
import com.elrivio.timebox.R
import app.binding.views.ActivityViewBoxBindingBase
import app.model.Box
import app.model.Constants
import app.ui.addbox.BaseActivity
import app.ui.addbox.BoxDeletedObserver
import app.ui.addbox.ViewBoxProgressObserver
import app.ui.addbox.ViewBoxToastObserver
import app.ui.tasks.EditableTaskAdapter
import app.viewmodel.BoxViewModel
import app.viewmodel.RemoveBoxJob
import javax.inject.Inject

/**
 * These function-type aliases are implemented by object expressions in populateBoxes.
 */
typealias TaskRequiredChecker = (box: Box) -> Unit
typealias IdIgnoringConsumer = (number: Number) -> Unit

class ViewBoxActivity : BaseActivity() {
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    lateinit var viewModel: BoxViewModel
    lateinit var binding: ActivityViewBoxBindingBase

    /**
     * Stays null until an edit returns or a saved edit is restored. Being non-null is what makes
     * onBackPressed return a result.
     */
    var currentBox: Box? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_view_box)
        setSupportActionBar(binding.bottomBar)
        setBackNavigation(binding.bottomBar)
        attachFabCradle(binding.fabDone, binding.bottomBar)

        viewModel = ViewModelProviders.of(this, viewModelFactory)
            .get(BoxViewModel::class.java)

        // An edit that came back before the screen was recreated is shown again.
        currentBox = savedInstanceState?.getParcelable(Constants.KEY_BOX)
        (currentBox ?: intent.extras?.get(Constants.KEY_BOX) as Box?)?.let { box ->
            binding.viewModel = box
            populateBoxes(box)

            // The delete only starts after the user confirms in the choice dialog; choosing the
            // negative action does nothing.
            binding.btnDelete.setOnClickListener {
                val message = getString(R.string.warning_deletee_activity)
                showChoiceDialog(message, onPositiveAction = {
                    box.id?.let {
                        // isLoading is set before the launch so the progress observer shows
                        // loading while RemoveBoxJob runs.
                        viewModel.isLoading.value = true
                        // A box without an id is not deleted. The outcome arrives through
                        // viewModel.removedBoxId, which is observed below.
                        viewModel.viewModelScope.launch { RemoveBoxJob(viewModel, it)() }
                    }
                }, onNegativeAction = {})
            }

            // the latest edit is the one edited again
            binding.fabDone.setOnClickListener { startEditBox(currentBox ?: box) }
        }

        viewModel.removedBoxId.observe(this, BoxDeletedObserver(this))
        viewModel.isLoading.observe(this, ViewBoxProgressObserver(this))
        viewModel.errorMessage.observe(this, ViewBoxToastObserver(this))
    }

    /**
     * Only a RESULT_OK answer to RC_EDIT_TASK is handled here. executePendingBindings applies the
     * new box to the views right away instead of waiting for the next frame, and the list is
     * rebuilt from the edited box.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // box edited in EditBoxActivity
        if ((resultCode == Activity.RESULT_OK) && (requestCode == Constants.RC_EDIT_TASK)) {
            (data?.extras?.get(Constants.KEY_BOX) as Box?)?.let {
                currentBox = it
                binding.setViewModel(it)
                binding.executePendingBindings()
                populateBoxes(it)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // A null currentBox is stored as null, and restoring it in onCreate gives null again, so
        // the intent's box is used.
        outState.putParcelable(Constants.KEY_BOX, currentBox)
    }

    override fun onBackPressed() {
        // Without an edit no result is set, so the caller gets the default cancelled result and
        // keeps its list unchanged.
        if (currentBox != null) {
            val intent = Intent().putExtra(Constants.KEY_BOX, currentBox)
            // HomeActivity reads result code 13 as an edited box
            setResult(Constants.RESULT_EDIT, intent)
        }
        // setResult has to be called before this, because super.onBackPressed finishes the
        // activity.
        super.onBackPressed()
    }

    /**
     * Each call makes a new layout manager and a new adapter, so whatever list state came before
     * is replaced.
     */
    private fun populateBoxes(box: Box) {
        findViewById<RecyclerView>(R.id.boxRecyclerView).layoutManager =
            LinearLayoutManager(this, RecyclerView.VERTICAL, false)

        val taskRequiredChecker: TaskRequiredChecker = object : TaskRequiredChecker {
            override fun invoke(box: Box) {
                //no-op
            }
        }

        // Both callbacks passed to the adapter ignore their input, so nothing the adapter reports
        // through them changes this screen.
        val adapter = EditableTaskAdapter(
            true,
            object : IdIgnoringConsumer {
                override fun invoke(number: Number) {
                    number.toInt()
                }
            },
            taskRequiredChecker
        )

        findViewById<RecyclerView>(R.id.boxRecyclerView).adapter = adapter
        // The list shown is the box's subActivities.
        adapter.submitList(box.subActivities)
    }

    companion object {
        /**
         * The edited box comes back under RC_EDIT_TASK and is handled in onActivityResult.
         */
        fun ViewBoxActivity.startEditBox(box: Box) {
            val intent = Intent(this, EditBoxActivity::class.java)
            intent.putExtra(Constants.KEY_BOX, box)
            startActivityForResult(intent, Constants.RC_EDIT_TASK)
        }
    }
}
