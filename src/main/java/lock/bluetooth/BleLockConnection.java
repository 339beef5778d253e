/*
 * Runs one lock session at a time over BLE. Each request method picks the plain or
 * security-level-2 variant of a LockAction. It stores that action in the shared action field,
 * along with any argument in param, hour or openings, and opens a connection through
 * ConnectionFactory. When onConnected fires, the stored action chooses which command a new worker
 * thread sends; secured variants first ask the device for a challenge. Most reply callbacks
 * disconnect and then forward the payload to the LockCallback, while onDisconnected and onFailure
 * close the connection, set it to null and restart scanning, so a null connection marks the idle
 * state.
 */
package lock.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.util.Log;

import app.bluetooth.BleScanner;
import bluetooth.ConnectionFactory;
import core.ConnectionState;
import core.DeviceRecord;
import core.LockAction;

public final class BleLockConnection extends BleGattClient
{
    public static final String TAG = "b";
    public final int pollInterval = 500;
    /**
     * Milliseconds after connectStartTime before a repeated connectOpen or connectOpenWithAction
     * call gives up on the pending connection and disconnects it.
     */
    public final int connectTimeout = 7000;
    /**
     * Wall-clock milliseconds from System.currentTimeMillis, set each time a new connection is
     * created; connectOpen measures its timeout from it.
     */
    public long connectStartTime = 0;
    /**
     * Count passed to requestOpenings, stored whether or not that call sends anything.
     */
    public int openings = 0;
    /**
     * Time value that the SET_HOUR worker thread sends; setHour writes it before the connection
     * exists, so it is ready when onConnected runs.
     */
    public long hour = 0;
    /**
     * Argument for the with-action commands, read by the worker threads started in onConnected.
     */
    public int param;

    public BleLockConnection(final BluetoothAdapter adapter, final LockCallback callback, final Context context)
    {
        super(adapter, callback, context);
    }

    @Override
    public void connectOpen(final DeviceRecord deviceRecord) 
    {
        // A call while a connection exists acts as a watchdog. For example, with connectStartTime
        // at 1000 and a call at 5000, the elapsed 4000 ms is under 7000 and nothing happens; a
        // call at 9000 gives 8000 and disconnects.
        if (connection == null) {
            stopScan();
            connectStartTime = System.currentTimeMillis();
            Log.e(TAG, "conectar");
            connection = ConnectionFactory.create(this, context);
            // With security level 2, OPEN_SECURITY makes onConnected request a challenge instead
            // of opening the door directly.
            action = deviceRecord.getSecurityLevel() == 2 ? LockAction.OPEN_SECURITY : LockAction.OPEN;
            // The action is stored before connect so that onConnected can dispatch on it.
            connection.connect(deviceRecord, action);
            // Only the two open paths report CONNECTING; startCommand connects without reporting a
            // state.
            callback.onState(deviceRecord.getAddress(), ConnectionState.CONNECTING);
        } else if (System.currentTimeMillis() - connectStartTime > this.connectTimeout) {
            connection.disconnect();
        }
    }

	@Override
	public void connectOpenWithAction(final DeviceRecord deviceRecord, int param) 
	{
        if (connection == null) {
            // Stored only for the connection started here; onConnected reads it later on a worker
            // thread.
            this.param = param;
            stopScan();
            connectStartTime = System.currentTimeMillis();
            Log.e(TAG, "conectar");
            connection = ConnectionFactory.create(this, context);
            // Same choice as connectOpen, but onConnected then reads param for OPEN_WITH_ACTION.
            action = deviceRecord.getSecurityLevel() == 2 ? LockAction.OPEN_SECURITY_WITH_ACTION : LockAction.OPEN_WITH_ACTION;
            connection.connect(deviceRecord, action);
            callback.onState(deviceRecord.getAddress(), ConnectionState.CONNECTING);
        } else if (System.currentTimeMillis() - connectStartTime > this.connectTimeout) {
            connection.disconnect();
        }
	}

	@Override
    public void requestOpenings(final DeviceRecord record, final int count, final String token)
    {
        this.openings = count;
        LockAction action = LockAction.GET_OPENINGS;
        // The security-level 2 path passes the token as token data, without starting a new
        // connection. Otherwise an existing connection is resumed. Nothing happens when there is
        // no connection.
        if (record.getSecurityLevel() == 2 && connection != null) {
            action = LockAction.GET_OPENINGS_SECURITY;
            // The literal string goes in the challenge argument, where sendConfigToken passes its
            // challenge. The shared action field keeps its old value on this branch, unlike the
            // resume branch.
            this.connection.connectWithToken(record, action, token, "GET_OPENINGS_SECURITY");
        } else if (connection != null) {
            this.action = action;
            connection.resume(record, action);
        }
	}

	@Override
    public void requestOpeningCount(final DeviceRecord record)
    {
        // Ignored while a connection exists, as every startCommand caller is.
        startCommand(record, record.getSecurityLevel() == 2 ? LockAction.GET_OPENING_COUNT_SECURITY : LockAction.GET_OPENING_COUNT);
	}

	@Override
    public void requestBattery(final DeviceRecord record)
    {
        startCommand(record, record.getSecurityLevel() == 2 ? LockAction.GET_BATTERY_SECURITY : LockAction.GET_BATTERY);
	}

	@Override
	public void programCard(final DeviceRecord record)
	{
        startCommand(record, record.getSecurityLevel() == 2 ? LockAction.PROGRAM_CARD_SECURITY : LockAction.PROGRAM_CARD);
	}

	@Override
	public void programCardWithAction(final DeviceRecord record, final int param)
	{
		// param is written before startCommand checks for an existing connection, so it changes
		// even when no new command starts.
		this.param = param;

        startCommand(record, record.getSecurityLevel() == 2 ? LockAction.PROGRAM_CARD_WITH_ACTION_SECURITY : LockAction.PROGRAM_CARD_WITH_ACTION);
	}

	@Override
	public void restart(final DeviceRecord record)
	{
        startCommand(record, record.getSecurityLevel() == 2 ? LockAction.RESTART_SECURITY : LockAction.RESTART);
	}

	@Override
	public void sendConfigToken(final DeviceRecord deviceRecord, final String data, final String challenge)
	{
        // Works only on an existing connection. onConnected has no case for SEND_CONFIG_TOKEN, so
        // that action falls to its default branch.
        if (connection != null) {
            action = LockAction.SEND_CONFIG_TOKEN;
            connection.connectWithToken(deviceRecord, action, data, challenge);
        }
	}

	@Override
	public void requestVoltage(final DeviceRecord record)
	{
        startCommand(record, record.getSecurityLevel() == 2 ? LockAction.VOLTAGE_DEVICE_SECURITY : LockAction.VOLTAGE_DEVICE);
	}

	@Override
	public void setHour(final DeviceRecord record, final long hour)
	{
		// Stored before startCommand for the same reason as param: the SET_HOUR worker thread
		// reads the field later.
		this.hour = hour;

        startCommand(record, record.getSecurityLevel() == 2 ? LockAction.SET_HOUR_SECURITY : LockAction.SET_HOUR);
	}

	@Override
	public void startScan()
	{
        // The scanner is built once and reused; disconnect sets it to null, so the next startScan
        // builds a fresh one.
        if (scanner == null) {
            scanner = new BleScanner(this, context, adapter);
        }

        // A false return is only logged; the scan is not retried.
        if (!scanner.startScan()) 
        {
            Log.e(TAG, "No se puede empezar escaneo por que el bluetooth no esta activo");
        }
	}

	@Override
	public void stopScan()
	{
        if (scanner.isScanning()) 
        {
            scanner.stopScan();
        }
	}

	@Override
	public void requestDebug(final DeviceRecord record)
	{
        startCommand(record, record.getSecurityLevel() == 2 ? LockAction.DEBUG_SECURITY : LockAction.DEBUG);
	}

	// Opens a new connection for the action unless one is already in progress
	public final void startCommand(final DeviceRecord record, LockAction action)
	{
        // connectStartTime is reset here as well, so the connectOpen timeout also measures from
        // commands started this way.
        if (connection == null) {
            connectStartTime = System.currentTimeMillis();
            // The action must be stored before connect, because onConnected reads it to choose the
            // command.
            this.action = action;
            connection = ConnectionFactory.create(this, context);
            stopScan();
            connection.connect(record, action);
        }
	}

	// Runs the action on the already open connection
	public final void resumeCommand(final DeviceRecord record, LockAction action)
	{
        // Does nothing when idle; unlike startCommand it reuses the open connection and does not
        // touch connectStartTime.
        if (connection != null) {
            this.action = action;
            connection.resume(record, action);
        }
	}
	
	

	@Override
    public void onLog(final String info, final String action)
    {
        callback.onLog(info, action);
    }

	@Override
    public void onLabel(final String label)
    {
        
    }

	@Override
    public void onOpeningsDone()
    {
        // Each final reply disconnects first and then forwards. Closing and clearing the
        // connection happen only in onDisconnected or onFailure.
        if (connection != null) {
            connection.disconnect();
        }
        callback.onOpeningsDone();
    }

	@Override
    public void onPacket(final byte[] packet)
    {
        if (connection != null) {
            connection.disconnect();
        }
        callback.onPacket(packet);
    }

	@Override
    public void onComplete(final DeviceRecord deviceRecord)
    {
        if (connection != null) {
            connection.disconnect();
        }
        callback.onComplete(deviceRecord);
        // Reports the completed record and also the COMPLETE_OK state for its address.
        callback.onState(deviceRecord.getAddress(), ConnectionState.COMPLETE_OK);
    }

	@Override
    public void onProgramCardReply(final byte[] payload)
    {
        if (connection != null) {
            connection.disconnect();
        }
        callback.onProgramCardReply(payload);
    }

	@Override
    public void onVoltageReply(final byte[] payload)
    {
        if (connection != null) {
            connection.disconnect();
        }

        callback.onVoltageReply(payload);
    }

	@Override
    public void onRestartReply(final byte[] payload)
    {
        if (connection != null) {
            connection.disconnect();
        }
        callback.onRestartReply(payload);
    }

	@Override
    public void onDebugReply(final byte[] payload)
    {
        if (connection != null) {
            connection.disconnect();
        }
        callback.onDebugReply(payload);
    }

	@Override
    public void onFrame(final int frame, final byte[] data)
    {
        // Frames are forwarded without disconnecting, so the connection stays open.
        callback.onData(frame, data);
    }

	@Override
    public void onProgramCardWithActionReply(final byte[] data)
    {
        if (connection != null) {
            connection.disconnect();
        }
        callback.onProgramCardWithActionReply(data);
    }

	@Override
    public void onText(final byte[] data, final String action)
    {
        // Like onFrame, text is forwarded and the connection stays open.
        callback.onText(data, action);
    }

	@Override
    public void onBatteryByte(final byte flag)
    {
        if (connection != null) {
            connection.disconnect();
        }
        callback.onBatteryByte(flag);
    }

	@Override
    public void onHourSet(final byte code)
    {
        if (connection != null) {
            connection.disconnect();
        }
        callback.onHourSet(code);
    }

	@Override
    public void onDisconnected(final DeviceRecord deviceRecord)
    {
        // Closing and setting the field to null return the object to idle, so the next connectOpen
        // or startCommand creates a new connection.
        if (connection != null) 
        {
            connection.close();
            connection = null;
        }
        // Scanning resumes after every disconnect, before the state is reported.
        startScan();
        this.callback.onState(deviceRecord.getAddress(), ConnectionState.DISCONNECTED);
    }

	@Override
    public void onResult(final DeviceRecord device)
    {
        callback.onInfo(device);
        // The acknowledged flag is always false on this path.
        callback.onAck(device, false);
    }

	@Override
    public void onNotDisturbWritten(final DeviceRecord deviceRecord)
    {
        if (connection != null) {
            connection.disconnect();
        }
        // Writing not-disturb is reported to the callback as onOpened, together with the
        // SEND_NOT_DISTURB_OK state.
        callback.onOpened(deviceRecord);
        callback.onState(deviceRecord.getAddress(), ConnectionState.SEND_NOT_DISTURB_OK);
    }

	@Override
    public void onReceiveStatus(final byte[] status, final boolean ack)
    {
        // 16-bit little-endian status code
        final int result = (0xff & status[0]) | ((0xff & status[1]) << 8);
        // Example: status bytes 0x34, 0x12 give 0x1234 = 4660. The 0xff masks keep negative bytes
        // from sign-extending, and the array needs at least two bytes.
        callback.onResult(result, ack);
    }

	@Override
    public void onConnectionTimeout(final DeviceRecord deviceRecord)
    {
        Log.e("ConnectionBLE", "Fallo, time out con device:" + deviceRecord.getAddress());
        // On a timeout the connection is only disconnected; the field is not cleared here.
        if (connection != null) {
            connection.disconnect();
        }

        callback.onState(deviceRecord.getAddress(), ConnectionState.CONNECTION_FAILED);
    }

	@Override
    public void onConnected(final DeviceRecord record)
    {
    	// The action here is whichever request method most recently stored it.
    	Log.e("ConnectionBLE", "on connected: " + action.name() + " btmanager: " + (connection != null));
        switch (action)
        {
            case OPEN:
            // Each command runs on a new thread, which checks connection again because
            // onDisconnected or onFailure may set it to null before the thread starts.
            new Thread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (connection != null) {
                            connection.openDoor();
                        }
                    }
                }).start();
                // Only OPEN and OPEN_WITH_ACTION report CONNECTED, right after starting their
                // thread.
                callback.onState(record.getAddress(), ConnectionState.CONNECTED);
                return;

            case CLEAN_ROOM:
                Log.e(TAG, "On connected. Send clean room");
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        if (connection != null) {
                            // cleanRoom comes from the parent class; this case does not report a
                            // state.
                            connection.sendNotDisturb(cleanRoom);
                        }
                    }
                }).start();
                return;
            
            case GET_BATTERY:
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        if (connection != null) {
                            connection.getBattery();
                        }
                    }
                }).start();
                return;
            case GET_HOUR:
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        if (connection != null) {
                            connection.getHour();
                        }
                    }
                }).start();
                return;
            case SET_HOUR:
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        if (connection != null) {
                            // Sends the hour field stored by setHour.
                            connection.setHour(hour);
                        }
                    }
                }).start();
                return;
            case GET_OPENING_COUNT:
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (connection != null) {
                            connection.getOpeningCount();
                        }
                    }
                }).start();
                return;
            case GET_OPENINGS:
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (connection != null) {
                            // GET_OPENINGS asks for more data instead of issuing a separate
                            // opening request.
                            connection.requestMoreData();
                        }
                    }
                }).start();
                return;
            case RESTART:
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (connection != null) {
                            connection.restart();
                        }
                    }
                }).start();
                return;

            case DEBUG:
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (connection != null) {
                            connection.debug();
                        }
                    }
                }).start();
                return;

            case VOLTAGE_DEVICE:
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (connection != null) {
                            connection.programCardOnly();
                        }
                    }
                }).start();
                return;
            case PROGRAM_CARD:
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (connection != null) {
                            connection.programCard();
                        }
                    }
                }).start();
                return;
            case PROGRAM_CARD_WITH_ACTION:
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (connection != null) {
                            // Uses the param stored by programCardWithAction.
                            connection.programCardWithAction(param);
                        }
                    }
                }).start();
                return;
            case NOT_DISTURB:
                Log.e(TAG, "On connected. Send not disturb");
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        if (connection != null) {
                            // notDisturb comes from the parent class, as cleanRoom does.
                            connection.setNotDisturb(notDisturb);
                        }
                    }
                }).start();
                return;
            case OPEN_WITH_ACTION:
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (connection != null) {
                            connection.openDoorWithAction(param);
                        }
                    }
                }).start();
                callback.onState(record.getAddress(), ConnectionState.CONNECTED);
                return;
            // Secured actions first request a challenge from the device
            case GET_BATTERY_SECURITY:
            case SET_HOUR_SECURITY:
            case RESTART_SECURITY:
            case GET_OPENING_COUNT_SECURITY:
            case GET_OPENINGS_SECURITY:

            case DEBUG_SECURITY:
            case PROGRAM_CARD_SECURITY:
            case VOLTAGE_DEVICE_SECURITY:
            case PROGRAM_CARD_WITH_ACTION_SECURITY:
            case OPEN_SECURITY_WITH_ACTION:
            case OPEN_SECURITY:
                // Every secured variant, including both open ones, runs the same getChallenge call
                // and reports no state at this point.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (connection != null) {
                            connection.getChallenge();
                        }
                    }
                }).start();
                return;
            default:
                // Actions without a case, such as SEND_CONFIG_TOKEN, start no thread.
                return;
        }
    }

	@Override
    public void onFailure(final DeviceRecord deviceRecord)
    {
        Log.e(TAG, "Fallo el conectar con device:" + deviceRecord.getAddress());
        // Connecting or connected states fall through: they are disconnected, closed and cleared. A
        // disconnected state is only closed and cleared, and any other state is left as is.
        switch (connection.getState())
        {
            case CONECTANDO:
            case CONECTADO:
                connection.disconnect();
            case DESCONECTADO:
                connection.close();
                connection = null;
                break;
            default:
                break;
        }
        // Scanning restarts and CONNECTION_FAILED is reported whatever state the connection was
        // in.
        startScan();
        this.callback.onState(deviceRecord.getAddress(), ConnectionState.CONNECTION_FAILED);
    }

	@Override
    public void disconnect()
    {
        // The scanner is closed and set to null. The connection is then disconnected but not
        // cleared here.
        scanner.close();
        scanner = null;
        if (connection != null) {
            connection.disconnect();
        }
    }

}
