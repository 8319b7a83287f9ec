package app.injection

import androidx.fragment.app.FragmentManager

/**
 * It overrides nothing, so every fragment callback keeps its default no-op.
 */
class InjectingFragmentCallbacks : FragmentManager.FragmentLifecycleCallbacks()
