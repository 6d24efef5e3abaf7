package base

import androidx.fragment.app.Fragment

/**
 * Base of the player screens. Unlike LoggingFragment it leaves onStop open, which
 * BasePlayerFragment seals itself.
 */
abstract class BaseFragment : Fragment()
