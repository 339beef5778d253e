package app.base;

import androidx.lifecycle.LifecycleOwner;

/**
 * Adds no members of its own to LifecycleOwner.
 */
public interface LifecycleComponent extends LifecycleOwner {
}
