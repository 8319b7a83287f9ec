package app.injection

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import dagger.android.support.AndroidSupportInjection

/**
 * Injects each Injectable fragment when it is created, through its host's fragment injector.
 */
class InjectingFragmentCallbacks : FragmentManager.FragmentLifecycleCallbacks() {

    override fun onFragmentCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
        if (f is Injectable) {
            AndroidSupportInjection.inject(f)
        }
    }
}
