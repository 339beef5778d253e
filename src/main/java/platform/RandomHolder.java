/*
 * Holds one shared PlatformDefaults, an SdkAwareSelector created when the class loads.
 */
package platform;

import app.compat.SdkAwareSelector;

public class RandomHolder {
    public static final PlatformDefaults implementations = new SdkAwareSelector();
}
