/*
 * Builds a screen for creating a box with a start time, an end time and a list of sub tasks,
 * backed by AddBoxViewModel. onCreate seeds the two times from TimeUtils (now and an hour later)
 * and shows them. It then connects the view model's saved box, loading and error LiveData to
 * observers and binds the list to viewModel.boxes. A picked time comes back through onTimeSet,
 * which writes into fromTime or toTime depending on editingFrom, so that flag has to be set before
 * the picker reports. A box confirmed in the range dialog goes to onDialogSuccess, which hands it
 * to the view model and later hides the keyboard.
 */
package com.elrivio.timebox.ui.activity

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.inputmethod.InputMethodManager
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
import com.elrivio.timebox.R
import app.model.Box
import app.timebox.helper.TimeUtils
import app.ui.addbox.*
import app.ui.tasks.EditableTaskAdapter
import app.viewmodel.AddBoxViewModel
import app.ui.timepicker.TimePickerFragment
import app.ui.timepicker.TimeRangeDialogFragment
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.HasSupportFragmentInjector
import javax.inject.Inject

/**
 * Implements the time picker and range dialog callbacks, and supplies a fragment injector so that
 * fragments shown here can be injected by Dagger.
 */
class AddBoxDialogActivity : BaseActivity(),
    TimePickerFragment.TimeSetListener,
    TimeRangeDialogFragment.DialogActionListener,
    HasSupportFragmentInjector {

    @Inject
    lateinit var dispatchingAndroidInjector: DispatchingAndroidInjector<Fragment>

    @Inject
    lateinit var timeUtils: TimeUtils

    @Inject
    lateinit var preferences: SharedPreferences

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Assigned in onCreate before any observer or adapter uses it; because it is lateinit, reading
     * it earlier throws.
     */
    lateinit var viewModel: AddBoxViewModel

    /**
     * Tracks the current time picker selection, whether
     * from or to.
     */
    @JvmField var editingFrom = false

    /**
     * The two time pairs to hold the intial time after
     * screen creation.
     */
    var fromTime: Pair<Int, Int> = Pair(0, 0)
    /**
     * Both pairs hold (hour, minute), as onTimeSet builds them; the (0, 0) start values are
     * replaced in onCreate before the text views are filled.
     */
    var toTime: Pair<Int, Int> = Pair(0, 0)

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

        // ViewModelProviders.of scopes the view model to this activity, so the same instance and
        // its LiveData values survive a configuration change.
        viewModel = ViewModelProviders.of(this, viewModelFactory)[AddBoxViewModel::class.java]
        // Each observer is tied to the activity's lifecycle, so it only gets updates while the
        // activity is started and is removed when the activity is destroyed.
        viewModel.run {
            savedBox.observe(this@AddBoxDialogActivity, BoxSavedObserver(this@AddBoxDialogActivity))
            isLoading.observe(this@AddBoxDialogActivity, LoadingObserver(this@AddBoxDialogActivity))
            errorMessage.observe(
                this@AddBoxDialogActivity,
                MessageObserver(this@AddBoxDialogActivity)
            )
        }

        // The four views share one listener type, told apart by the integer passed along with this
        // activity.
        findViewById<ImageView>(R.id.fromClock).setOnClickListener(
            TimePickClickListener(0, this@AddBoxDialogActivity)
        )
        findViewById<ImageView>(R.id.toClock).setOnClickListener(
            TimePickClickListener(1, this@AddBoxDialogActivity)
        )
        findViewById<MaterialButton>(R.id.btnAddSubTask).setOnClickListener(
            TimePickClickListener(2, this@AddBoxDialogActivity)
        )
        findViewById<FloatingActionButton>(R.id.fabDone).setOnClickListener(
            TimePickClickListener(3, this@AddBoxDialogActivity)
        )

        findViewById<RecyclerView>(R.id.boxRecyclerView).apply {
            layoutManager = LinearLayoutManager(
                this@AddBoxDialogActivity,
                RecyclerView.VERTICAL,
                false
            )
            val adapter = EditableTaskAdapter(
                showDuration = false,
                indexAction = SelectIndexAction(this@AddBoxDialogActivity),
                ignoreBoxAction = IgnoreBoxAction
            )
            // BoxListObserver is handed the adapter, and any current value of boxes is delivered
            // to it once the activity becomes active.
            viewModel.boxes.observe(
                this@AddBoxDialogActivity,
                BoxListObserver(adapter)
            )
            setAdapter(adapter)
        }
    }

    override fun onTimeSet(hour: Int, minute: Int) {
        // editingFrom decides which end of the range the picked time replaces; the other end and
        // its text view are left as they were.
        if (editingFrom) {
            /*
             Current selection is a FROM time
             */
            fromTime = Pair(hour, minute)
            val fromTv = findViewById<TextView>(R.id.fromTextView)
            fromTv.text = timeUtils.formatHourMinute(fromTime)
        } else {
            /*
             Current selection is a TO time
             */
            toTime = Pair(hour, minute)
            val toTv = findViewById<TextView>(R.id.toTextView)
            toTv.text = timeUtils.formatHourMinute(toTime)
        }
    }

    override fun onDialogSuccess(box: Box) {
        viewModel.addBox(box)
        // The no-argument Handler posts to the calling thread's looper, here the main thread, so
        // the keyboard is hidden on the UI thread 400 ms after addBox is called.
        Handler().postDelayed({
            val imm =
                getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // Find the currently focused view, so we can grab the correct window token from it.
            var view = currentFocus
            // If no view currently has focus, create a new one, just so we can grab a window token from it
            if (view == null) {
                view = View(this)
            }
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }, 400)
    }
}
