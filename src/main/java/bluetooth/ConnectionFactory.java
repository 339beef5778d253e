/*
 * Returns a new BleConnection on each call, typed as AbstractBleConnection.
 */
package bluetooth;

import android.content.Context;

public class ConnectionFactory {

    public static AbstractBleConnection create(BleDevice callback, Context context) {
        return new BleConnection(callback, context);
    }
}
