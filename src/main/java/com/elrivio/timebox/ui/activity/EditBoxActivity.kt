/*
 * Opens the same box form to edit an existing box, passed as a Parcelable in the intent extras
 * under Constants.KEY_BOX. onCreate first fills in the inherited timeUtils and shows default
 * times. If a box is present, it then replaces the text, the times and the sub boxes with the
 * box's own values and wires the clocks, the add button and the done button. The original box goes
 * to a BoxSaveHandler, and a copy, held in a mutable reference, goes to SaveClickListener.
 * hasChanges compares two boxes field by field, including every sub box in order.
 */
package com.elrivio.timebox.ui.activity

import android.content.SharedPreferences
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.button.MaterialButton
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.textfield.TextInputEditText
import com.elrivio.timebox.R
import app.model.Box
import app.model.Constants
import app.timebox.helper.TimeUtils
import app.viewmodel.AddBoxViewModel
import app.ui.addbox.*
import app.ui.tasks.EditableTaskAdapter
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.HasSupportFragmentInjector
import javax.inject.Inject
import kotlin.jvm.internal.Ref

/**
 * Uses fromTime, toTime, timeUtils, viewModel, preferences and parseTime from its superclass
 * chain, and this class fills those fields in during onCreate.
 */
class EditBoxActivity : AddBoxFragment(), HasSupportFragmentInjector {

    companion object {

        @JvmStatic
        fun hasChanges(activity: EditBoxActivity, box: Box, updatedBox: Box): Boolean {
            var hasChanged = false
            if (box.activity != updatedBox.activity) hasChanged = true
            // Start and end times are compared after parseTime, so two stored values that parse to
            // the same pair count as unchanged.
            if (activity.parseTime(box.from) != activity.parseTime(updatedBox.from)) hasChanged = true
            if (activity.parseTime(box.to) != activity.parseTime(updatedBox.to)) hasChanged = true

            /**
             * Check each sub activity.
             */
            if (box.subActivities.size != updatedBox.subActivities.size) return true
            box.subActivities.forEachIndexed { index, subActivity ->
                if (subActivity.activity != updatedBox.subActivities[index].activity) hasChanged = true
                // Sub box times are compared as stored, without parseTime.
                if (subActivity.from != updatedBox.subActivities[index].from) hasChanged = true
                if (subActivity.to != updatedBox.subActivities[index].to) hasChanged = true
            }

            return hasChanged
        }

    }

    @Inject
    lateinit var dispatchingAndroidInjector: DispatchingAndroidInjector<Fragment>

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory


    @Inject
    lateinit var injectedTimeUtils: TimeUtils

    @Inject
    lateinit var injectedPreferences: SharedPreferences

    /**
     * Returns dispatching injector for Dagger2
     */
    override fun supportFragmentInjector(): AndroidInjector<Fragment> = dispatchingAndroidInjector

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_add_box_dialog)

        val fab: FloatingActionButton = findViewById(R.id.fabDone)
        val bottomAppBar: BottomAppBar = findViewById(R.id.bottomBar)
        attachFabCradle(fab, bottomAppBar)
        setSupportActionBar(findViewById(R.id.bottomBar))
        setBackNavigation(findViewById(R.id.bottomBar))

        val viewModel = ViewModelProviders.of(this, viewModelFactory)[AddBoxViewModel::class.java]

        // The inherited timeUtils must be set here, before the default times below are formatted
        // with it.
        timeUtils = injectedTimeUtils

        /**
         * General setup of defaults for the views.
         */
        // Set the starting time
        fromTime = timeUtils.getCurrentTime()
        val fromTv = findViewById<TextView>(R.id.fromTextView)
        fromTv.text = timeUtils.formatHourMinute(fromTime)
        /**
         * End time defaults to an hour later.
         */
        toTime = timeUtils.getTimeAnHourLater()
        val toTv = findViewById<TextView>(R.id.toTextView)
        toTv.text = timeUtils.formatHourMinute(toTime)

        // With no extras, or no box under KEY_BOX, the form keeps the default times, and this
        // method attaches no listeners to the clock, add and done views.
        val args = intent.extras
        args?.let {
            val box = args.getParcelable<Box>(Constants.KEY_BOX)
            box?.let {
                // populate views
                findViewById<TextInputEditText>(R.id.edtItem).setText(it.activity)
                val fromTv = findViewById<TextView>(R.id.fromTextView)
                fromTv.text = timeUtils.formatDateTime(box.from)
                val toTv = findViewById<TextView>(R.id.toTextView)
                toTv.text = timeUtils.formatDateTime(box.to)
                // Add sub boxes to the recycler view via view model.
                viewModel.boxes.value = box.subActivities as ArrayList<Box>
                // The box keeps a list of its own, so hasChanges sees sub boxes added or removed.
                box.subActivities = ArrayList(box.subActivities)

                val boxSaveHandler = BoxSaveHandler(
                    box = box,
                    activity = this,
                    viewModel = viewModel
                )

                // The copy is what SaveClickListener gets, inside a Ref.ObjectRef whose element
                // can be reassigned; the unchanged original stays with boxSaveHandler.
                val currentBox = box.copy()
                // Resets fromTime and toTime from the box, replacing the current-time defaults set
                // above.
                fromTime = parseTime(currentBox.from)
                toTime = parseTime(currentBox.to)

                // These writes come last, so the text views end up showing the box's times in
                // hour-minute form.
                val currentFromTv = findViewById<TextView>(R.id.fromTextView)
                currentFromTv.text = timeUtils.formatHourMinute(fromTime)
                val currentToTv = findViewById<TextView>(R.id.toTextView)
                currentToTv.text = timeUtils.formatHourMinute(toTime)

                findViewById<ImageView>(R.id.fromClock).setOnClickListener(
                    ToggleClickListener(0, this)
                )
                findViewById<ImageView>(R.id.toClock).setOnClickListener(
                    ToggleClickListener(1, this)
                )
                findViewById<MaterialButton>(R.id.btnAddSubTask).setOnClickListener(
                    ToggleClickListener(2, this)
                )
                findViewById<FloatingActionButton>(R.id.fabDone).setOnClickListener(
                    SaveClickListener(this, Ref.ObjectRef<Box?>().apply { element = currentBox }, boxSaveHandler)
                )

            }
        }

        // The local view model goes into the inherited property only after the box block, which
        // has already used it to fill boxes and build the save handler.
        this.viewModel = viewModel
        viewModel.savedBox.observe(this, FragmentBoxSavedObserver(this))
        viewModel.isLoading.observe(this, FragmentLoadingObserver(this))
        viewModel.errorMessage.observe(
            this,
            FragmentMessageObserver(this)
        )

        findViewById<RecyclerView>(R.id.boxRecyclerView).apply {
            layoutManager = LinearLayoutManager(this@EditBoxActivity, RecyclerView.VERTICAL, false)
            val adapter = EditableTaskAdapter(
                showDuration = false,
                indexAction = FragmentSelectIndexAction(this@EditBoxActivity),
                ignoreBoxAction = FragmentIgnoreBoxAction
            )
            // boxes already holds the box's sub boxes when this observer is added, so LiveData
            // hands that list to the adapter once the activity is active.
            viewModel.boxes.observe(
                this@EditBoxActivity,
                ListObserver(adapter)
            )
            setAdapter(adapter)
        }


        // preferences is filled in last, after all listeners are attached; nothing earlier in this
        // method reads it.
        preferences = injectedPreferences

    }
}
