package app.base;

import androidx.lifecycle.g_2;

/**
 * Adds no members of its own to g_2.
 */
public interface LifecycleComponent extends g_2 {
}
