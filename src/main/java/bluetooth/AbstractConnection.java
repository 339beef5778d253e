/*
 * Base for one device connection: it holds the listener, the target device, the requested
 * LockAction and a token, plus a ConnectionState guarded by this object's monitor. connect,
 * connectWithToken and resume only record their arguments, so subclasses call them before doing
 * the transport work, and they implement each device command together with disconnect and close.
 */
package bluetooth;

import android.content.Context;
import android.util.Log;

public abstract class AbstractConnection {
    public enum ConnectionState
    {
        DESCONECTADO,
        CONECTANDO,
        CONECTADO,
        CERRADA
    }
    public static final String TAG = "a";


    // Referencia a metodos para responder (callbacks)
    public BleDevice callback;
    /**
     * Read and written only through the synchronized accessors below, so that callback threads and
     * the main thread see the same value.
     */
    public ConnectionState state;

    // El dispositivo que representa este objeto
    public core.DeviceRecord device;
    // El modo en el que abrirá la puerta si lo hubiera
    public core.LockAction openMode = core.LockAction.OPEN;
    /**
     * Set by connectWithToken and left unchanged by connect and resume.
     */
    public String token;

    public Context context;

    public AbstractConnection(BleDevice callback, Context context)
    {
        this.state = ConnectionState.DESCONECTADO;
        this.callback = callback;
        this.context = context;
    }

    public void connect(core.DeviceRecord device, core.LockAction openMode){
        this.device = device;
        this.openMode = openMode;
    }
    /**
     * configToken is not kept here; only the subclass's override uses it.
     */
    public void connectWithToken(core.DeviceRecord device, core.LockAction openMode, String configToken, String token){
        this.device = device;
        this.openMode = openMode;
        this.token = token;
    }

    public void resume(core.DeviceRecord device, core.LockAction openMode){
        this.device = device;
        this.openMode = openMode;
    }

    public abstract void debug();
    public abstract void getBattery();
    public abstract void getHour();
    public abstract void getOpeningCount();
    public abstract void restart();
    public abstract void openDoor();
    public abstract void openDoorWithAction(int action);
    public abstract void programCard();
    public abstract void programCardWithAction(int action);
    public abstract void sendNotDisturb(boolean notify);
    public abstract void getChallenge();
    public abstract void setNotDisturb(boolean notify);
    public abstract void setHour(long hour);

    public abstract void disconnect();
    public abstract void close();
    public abstract void requestMoreData();
    public abstract void programCardOnly();

    public synchronized ConnectionState getState() {
        return state;
    }

    public synchronized void setState(ConnectionState state) {
        // Logs each transition as old -> new, including repeats such as CONECTADO -> CONECTADO.
        Log.e(TAG,"setState() " + this.state+ " -> " + state);
        this.state = state;
    }

    public synchronized boolean isDisconnected()
    {
        return state == ConnectionState.DESCONECTADO;
    }


}
