/*
 * Drives one Android Bluetooth LE GATT link to a device and turns each device operation into a
 * write on the one characteristic named by the BleUuids service and characteristic UUIDs. connect
 * opens the link; gattCallback then sets CONECTADO, starts service discovery, lets the subclass
 * set up characteristics and tells the BleDevice listener about connection, disconnection, failure
 * and write results. Each command method first checks that the state is CONECTADO and finds the
 * characteristic; most then arm a timeout on the main-looper handler (15 s, or 40 s for
 * programCardWithAction), and every write is scheduled 500 ms later. Notified values go to the
 * subclass's onDataReceived with the stored token; disconnect cancels the timeout, writes 0xE5 and
 * drops the link after half a second, while close releases the gatt handle.
 */
package bluetooth;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import core.BleUuids;

/**
 * Subclasses supply onDataReceived, onOpenWritten, onTimeout and setupCharacteristics. Delayed
 * writes run on fresh main-looper handlers rather than on the handler field, so removing callbacks
 * from the handler field cancels the timeout but never a pending write.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2) public abstract class AbstractBleConnection extends AbstractConnection {

    public static final String TAG = "b";
    /**
     * Digit table for bytesToHex, indexed by a nibble value from 0 to 15.
     */
    public static final char[] HEX_ARRAY = "0123456789ABCDEF".toCharArray();
    /**
     * Bound to the main looper in the constructor; it carries timeoutTask and the delayed drop
     * posted by disconnect.
     */
    public Handler handler;
    /**
     * Set by connect, and null before that and after close. getMainCharacteristic,
     * findCharacteristicInServices and setNotDisturb dereference it directly, so they need a
     * connection first.
     */
    public BluetoothGatt gatt;
    public int counter = 0;

    // Eventos de la conexión GATT

    public BluetoothGattCallback gattCallback = new BluetoothGattCallback() {

        // Only a successful reliable write drops the link, using disconnect rather than close, so
        // the handle stays open.
        @Override
        public void onReliableWriteCompleted(BluetoothGatt gatt, int status) {
            super.onReliableWriteCompleted(gatt, status);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                Log.e(TAG, "Se ha escrito");
                gatt.disconnect();
            } else {
                Log.e(TAG, "NO se ha escrito 1");
            }
        }
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            // State becomes CONECTADO as soon as the link is up, before discovery results arrive;
            // onServicesDiscovered sets it again, and only then is the listener told of the
            // connection.
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                Log.e(TAG,"set state CONECTADO 1");
                setState(ConnectionState.CONECTADO);
                Log.e(TAG,"Connected to GATT server.");
                // Se intenta explorar servicios

                Log.e(TAG,"Attempting to start service discovery "
                        + AbstractBleConnection.this.gatt.discoverServices());
                // discoverServices is started inside the log call above, through the outer gatt
                // field. The state was just set to CONECTADO, so this check is true only if
                // another thread set DESCONECTADO in the meantime.
                if (isDisconnected()) { // si la conexión se cerró mientras se estaban obteniendo servicios
                    disconnect();
                }
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // Every drop of the link reaches the listener here, whatever caused it, and the
                // state returns to DESCONECTADO.
                Log.e(TAG,"Disconnected from GATT server.");
                Log.e(TAG,"set state DESCONECTADO");
                setState(ConnectionState.DESCONECTADO);
                callback.onDisconnected(device);
            }
        }
        // RSSI readings are ignored.
        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {

        }
        @Override
        public void onServicesDiscovered(final BluetoothGatt gatt, int status) {
            Log.e(TAG,"onServicesDiscovered status " + status);
            // On success the subclass configures the characteristics, asking for notifications
            // (true), before the listener's onConnected runs.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                Log.e(TAG,"onServicesDiscovered");
                setupCharacteristics(gatt, true);
                Log.e(TAG,"set state CONECTADO 2");
                setState(ConnectionState.CONECTADO);
                callback.onConnected(device);
            } else {
                // A failed discovery reports onFailure but leaves the state at the CONECTADO set
                // in onConnectionStateChange.
                Log.e(TAG,"fail onServicesDiscovered received: " + status);
                callback.onFailure(device);
            }
        }
        @Override
        public void onCharacteristicChanged(final BluetoothGatt gatt,
                                            final BluetoothGattCharacteristic characteristic) {
            // Each notified value is handed to the subclass together with the token stored by
            // connectWithToken, which is null if that method was never called.
            Log.e(TAG, "on characteristic change " + bytesToHex(characteristic.getValue()));
            onDataReceived(characteristic.getValue(), token);
        }
        @Override
        public void onCharacteristicRead(BluetoothGatt gatt,
                                         BluetoothGattCharacteristic characteristic, int status) {
            // Read results are only logged; new String decodes them with the platform default
            // charset.
            Log.e(TAG, "caracteristica leída 0. value: " + new String(characteristic.getValue()));
        }
        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            Log.e(TAG, "onCharacteristicWrite");
            // The disconnect command that disconnect() writes is no part of the running action.
            if (characteristic.getValue()[0] == (byte) 0xE5) return;
            // openMode decides what a successful write means: OPEN and OPEN_WITH_ACTION hand off
            // to the subclass's onOpenWritten, NOT_DISTURB notifies the listener, and any other
            // mode does nothing.
            if (status == BluetoothGatt.GATT_SUCCESS){
                switch (openMode) {
                    case OPEN:
                    case OPEN_WITH_ACTION:
                        // Se escribió el mensaje de abrir
                        Log.e(TAG, "Se ha escrito abrir");
                        onOpenWritten();
                        break;
                    case NOT_DISTURB:
                        Log.e(TAG, "Not disturb Write");
                        callback.onNotDisturbWritten(device);
                }

            }else{
                // Any failed write other than the 0xE5 command is reported as a failure, whatever
                // the openMode.
                callback.onFailure(device);
                Log.e(TAG, "NO se ha escrito 2");
            }
        }



    };

    /**
     * Most command methods arm this task on the handler field. When it fires, the subclass's
     * onTimeout runs first, then the link is dropped without being closed, then the listener gets
     * onConnectionTimeout. Arming it twice queues it twice, and the removeCallbacks call in
     * disconnect clears every queued copy.
     */
    public Runnable timeoutTask = new Runnable() {
        public void run() {
            Log.e(TAG,"Timeout");
            onTimeout();
            disconnectGatt(); // se desconecta pero no se cierra todavía
            callback.onConnectionTimeout(device);
        }
    };

    /**
     * Called from onCharacteristicChanged with each notified value and the current token.
     */
    public abstract void onDataReceived(byte[] buffer, String token);
    /**
     * Called after a successful write while openMode is OPEN or OPEN_WITH_ACTION.
     */
    public abstract void onOpenWritten();
    /**
     * Runs inside timeoutTask on the main looper, before the link is dropped.
     */
    public abstract void onTimeout();


    public AbstractBleConnection(BleDevice callback, Context context) {
        super(callback, context);
        // Because this handler uses the main looper, timeouts and the delayed drop in disconnect
        // run on the UI thread.
        this.handler = new Handler(Looper.getMainLooper());
        Log.e(TAG, "set state DESCONECTADO");
        // Sets DESCONECTADO again through setState so the starting state is logged.
        setState(ConnectionState.DESCONECTADO);
    }

    /**
     * Intenta desconectar el GATT sin cerrarlo
     */
    public void disconnectGatt() {
        // With no gatt this only logs; the handle is kept so that close can still release it.
        Log.e(TAG, "Desconectando");
        if (gatt != null) {
            gatt.disconnect();
        }
    }

    /**
     * Cierra la conexion GATT
     */
    @Override
    public void close() {
        // Releasing and nulling the handle means the next connect builds a new one; with no gatt
        // only the state changes to CERRADA.
        if (gatt != null) {
            gatt.close();
            gatt = null;
        }
        Log.e(TAG,"set state CERRADA");
        setState(ConnectionState.CERRADA);
    }

    @Override
    public void disconnect(){
        // Finds the characteristic by scanning getServices. Before discovery, or with no gatt,
        // none is found, so no 0xE5 is written, but the timeout is still cancelled.
        BluetoothGattCharacteristic characteristic = null;
        if (gatt != null) {
            for(BluetoothGattService s : gatt.getServices()){
                if (s.getUuid().equals(UUID.fromString(BleUuids.SERVICE_UUID))){
                    characteristic = s.getCharacteristic(UUID.fromString(BleUuids.CHARACTERISTIC_UUID));
                    break;
                }
            }
        }
        if (characteristic != null){
            // The 0xE5 write is posted 500 ms ahead on the main looper before the drop below is
            // posted with the same delay, so the write is queued to run first.
            sendCommandDelayed(characteristic, (byte)0xE5);
        }
        Log.e(TAG, "Desconectar");
        // Stops a pending command's timeout, so that disconnecting mid-command does not later fire
        // onConnectionTimeout.
        handler.removeCallbacks(timeoutTask);
        if (gatt != null){
            // The link drops 500 ms later, right after the disconnect command above is written,
            // and the listener hears about it then; only when a gatt existed.
            handler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    // gatt is checked again because close may have nulled it during the 500 ms
                    // wait; onDisconnected is still reported in that case.
                    if (gatt != null) gatt.disconnect();
                    callback.onDisconnected(device);
                }
            }, 500);
        }

    }


    /**
     * Called from onServicesDiscovered with getNotified true, before the state is set again and
     * onConnected fires.
     */
    public abstract void setupCharacteristics(BluetoothGatt gatt, boolean getNotified);

    /**
     * Conectarse.  Si ya había una conexión y se cerró, debe llamarse restart.
     */
    @Override
    public void connect(final core.DeviceRecord device, core.LockAction openMode) {
        // Records device and openMode first, so every later callback reports this device even when
        // the connection cannot start.
        super.connect(device, openMode);
        Log.e(TAG, "set state CONECTANDO");
        setState(ConnectionState.CONECTANDO);
        // With no BluetoothDevice it returns without telling the listener, and the state stays
        // CONECTANDO.
        if (device.getBluetoothDevice() == null) {
            Log.e(TAG, "Device not found.  Unable to connect.");
            return;
        }
        // We want to directly connect to the device, so we are setting the autoConnect
        // parameter to false.
        gatt = device.getBluetoothDevice().connectGatt(context, false, gattCallback);
        // A null handle means no connection attempt started: the listener gets onFailure and the
        // state stays CONECTANDO.
        if (gatt == null) {
            Log.e(TAG, "Fallo al intentar crear un nueva conexion");
            callback.onFailure(device);
        }
    }

    //Ejecuta la acción luego de medio segundo
    public final void sendCommandDelayed(final BluetoothGattCharacteristic characteristic, final byte command){
        // The single command byte becomes a one-element array, written 500 ms later by a new
        // main-looper Handler, out of reach of handler.removeCallbacks.
        final byte[] bytes = new byte[]{command};
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                writeBytes(characteristic, bytes);
            }
        }, 500);
    }

    /**
     * The same 500 ms deferral for messages of several bytes. The array is captured by reference,
     * so any change to it before the delay ends changes what is sent.
     */
    public final void sendBytesDelayed(final BluetoothGattCharacteristic characteristic, final byte[] bytes){
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                writeBytes(characteristic, bytes);
            }
        }, 500);
    }

    /**
     * Escribe bytes a través de la característica
     */
    public void writeBytes(BluetoothGattCharacteristic characteristic, byte[] bytes) {
        // Enviando mensaje
        Log.e(TAG, "Enviando mensaje:");
        Log.e(TAG, bytesToHex(bytes));
        Log.e(TAG, "fin mensaje");
        // The value is set before the null check. onCharacteristicWrite later reads byte 0 of this
        // value to recognise the 0xE5 command.
        characteristic.setValue(bytes);
        if (gatt != null) {
            // The boolean returned by writeCharacteristic is not checked; the outcome is learned
            // only from the status passed to onCharacteristicWrite.
            gatt.writeCharacteristic(characteristic);
            Log.e(TAG, "escribiendo caracteristica");
        }
    }

    @Override
    public void debug(){
        // This is the pattern shared by the command methods below: act only in CONECTADO, look up
        // the main characteristic, arm the timeout, then schedule the write. A wrong state reports
        // onFailure, while a missing characteristic here reports nothing.
        Log.e(TAG, "debug "+getState().name());
        if (getState() == ConnectionState.CONECTADO){
            BluetoothGattCharacteristic characteristic = getMainCharacteristic();
            if (characteristic != null) {
                handler.postDelayed(timeoutTask, 15000);
                sendDebug(characteristic);
            }
        }else{
            callback.onFailure(device);
        }
    }

    @Override
    public void getBattery() {
        Log.e(TAG, "get battery "+getState().name());
        if (getState() == ConnectionState.CONECTADO) {
            BluetoothGattCharacteristic characteristic = getMainCharacteristic();
            if(characteristic != null) {
                handler.postDelayed(timeoutTask, 15000);
                sendBatteryQuery(characteristic);
            }
        }else{
            callback.onFailure(device);
        }

    }

    @Override
    public void getHour() {
        Log.e(TAG, "get hour "+getState().name());
        if (getState() == ConnectionState.CONECTADO) {
            // Unlike getBattery, a missing characteristic is reported as onFailure too.
            BluetoothGattCharacteristic characteristic = getMainCharacteristic();
            if(characteristic != null) {
                handler.postDelayed(timeoutTask, 15000);
                sendHourQuery(characteristic);
            }else{
                callback.onFailure(device);
            }
        }else{
            callback.onFailure(device);
        }
    }

    @Override
    public void getOpeningCount() {
        // Arms no timeout, unlike getBattery and getHour; both a wrong state and a missing
        // characteristic report onFailure.
        Log.e(TAG, "get opening count "+getState().name());
        if (getState() == ConnectionState.CONECTADO) {
            BluetoothGattCharacteristic characteristic = getMainCharacteristic();
            if(characteristic != null) {
                sendOpeningCount(characteristic);
            }else{
                callback.onFailure(device);
            }
        }else{
            callback.onFailure(device);
        }
    }


    @Override
    public void resume(core.DeviceRecord device, core.LockAction openMode){
        // The superclass records device and openMode first, so failures below are reported for the
        // device just passed in.
        super.resume(device, openMode);
        // Forces CONECTADO without checking the link, but only when a gatt handle exists; with no
        // Bluetooth device it returns silently, and with no gatt it reports failure.
        if (gatt != null) setState(ConnectionState.CONECTADO);
        if (device.getBluetoothDevice() == null)
            return;
        if (gatt == null) {
            callback.onFailure(device);
        } else {
            // Resuming requests the next data chunk (0xE0) without arming a timeout.
            sendMoreData();
        }
    }

    @Override
    public void requestMoreData(){
        // Same chunk request as resume, with the state and characteristic checks of sendMoreData.
        sendMoreData();
    }

    @Override
    public void openDoor(){
        // A successful write later reaches onOpenWritten only if openMode, as recorded by connect,
        // resume or connectWithToken, is OPEN or OPEN_WITH_ACTION.
        Log.e(TAG, "abrir puerta "+getState().name());
        if (getState() == ConnectionState.CONECTADO) {
            BluetoothGattCharacteristic characteristic = getMainCharacteristic();
            if(characteristic != null) {
                handler.postDelayed(timeoutTask, 15000);
                sendOpenDoor(characteristic);
            }
        }else{
            callback.onFailure(device);
        }
    }

    @Override
    public void openDoorWithAction(int action){
        Log.e(TAG, "abrir puerta con acción"+getState().name());
        if (getState() == ConnectionState.CONECTADO) {
            BluetoothGattCharacteristic characteristic = getMainCharacteristic();
            if(characteristic != null) {
                handler.postDelayed(timeoutTask, 15000);
                // action is cast to a byte, keeping only its low 8 bits; for example, 258 is sent
                // as 0x02.
                sendOpenDoorAction(characteristic, action);
            }
        }else{
            callback.onFailure(device);
        }
    }

    @Override
    public void programCard(){
        Log.e(TAG, "programCard "+getState().name());
        if (getState() == ConnectionState.CONECTADO) {
            BluetoothGattCharacteristic characteristic = getMainCharacteristic();
            if(characteristic != null) {
                handler.postDelayed(timeoutTask, 15000);
                sendProgramCard(characteristic);
            }
        }else{
            callback.onFailure(device);
        }

    }

    @Override
    public void programCardOnly() {
        Log.e(TAG, "programCard "+getState().name());
        if (getState() == ConnectionState.CONECTADO) {
            BluetoothGattCharacteristic characteristic = getMainCharacteristic();
            if(characteristic != null) {
                handler.postDelayed(timeoutTask, 15000);
                sendProgramCardOnly(characteristic);
            }
        }else{
            callback.onFailure(device);
        }

    }

    @Override
    public void programCardWithAction(int action) {
        Log.e(TAG, "programCardWithAction "+getState().name());
        if (getState() == ConnectionState.CONECTADO) {
            BluetoothGattCharacteristic characteristic = getMainCharacteristic();
            if(characteristic != null) {
                // This command waits 40 s before timing out, instead of the 15 s used elsewhere.
                handler.postDelayed(timeoutTask, 40000);
                sendProgramCardAction(characteristic, action);
            }
        }else{
            callback.onFailure(device);
        }

    }

    @Override
    public void restart() {
        Log.e(TAG, "restart "+getState().name());
        if (getState() == ConnectionState.CONECTADO) {
            BluetoothGattCharacteristic characteristic = getMainCharacteristic();
            if(characteristic != null) {
                handler.postDelayed(timeoutTask, 15000);
                sendRestart(characteristic);
            }
        }else{
            callback.onFailure(device);
        }
    }

    @Override
    public void setNotDisturb(boolean value) {
        // Looks the service up with gatt.getService. A wrong state, a missing service or a missing
        // characteristic returns without telling the listener.
        Log.e(TAG, "send not disturb: "+value);
        if (getState() == ConnectionState.CONECTADO) {
            BluetoothGattService service = gatt.getService(UUID.fromString(BleUuids.SERVICE_UUID));
            if(service != null){
                BluetoothGattCharacteristic characteristic = service.getCharacteristic(UUID.fromString(BleUuids.CHARACTERISTIC_UUID));
                if(characteristic != null) {
                    handler.postDelayed(timeoutTask, 15000);
                    // true sends 0xA0 and false sends 0xA1.
                    sendNotDisturbCommand(characteristic, value);
                }
            }
        }
    }

    @Override
    public void sendNotDisturb(boolean notify){
        // Finds the characteristic by scanning getServices. Failure is silent here as well, and a
        // successful write reaches onNotDisturbWritten only when openMode is NOT_DISTURB.
        Log.e(TAG, "send not disturb: "+notify);
        if (getState() == ConnectionState.CONECTADO) {
            BluetoothGattCharacteristic characteristic = findCharacteristicInServices();
            if(characteristic != null) {
                handler.postDelayed(timeoutTask, 15000);
                sendNotDisturbFlag(characteristic, notify);
            }
        }
    }

    @Override
    public void getChallenge() {
        // No timeout is armed, and a missing characteristic reports nothing.
        Log.e(TAG, "Obtener challenge "+getState().name());
        if (getState() == ConnectionState.CONECTADO) {
            BluetoothGattCharacteristic characteristic = getMainCharacteristic();
            if(characteristic != null) {
                sendChallengeRequest(characteristic);
            }
        }else{
            callback.onFailure(device);
        }
    }

    @Override
    public void setHour(long time) {
        Log.e(TAG, "set hour "+getState().name());
        if (getState() == ConnectionState.CONECTADO) {
            BluetoothGattCharacteristic characteristic = getMainCharacteristic();
            if(characteristic != null) {
                handler.postDelayed(timeoutTask, 15000);
                // Only the low 32 bits of time are sent; see sendHour.
                sendHour(characteristic, time);
            }else{
                callback.onFailure(device);
            }
        }else{
            callback.onFailure(device);
        }
    }

    @Override
    public void connectWithToken(core.DeviceRecord device, core.LockAction openMode, String configToken, String token){
        // The superclass stores device, openMode and token; that token is later passed to
        // onDataReceived with every notification.
        super.connectWithToken(device, openMode, configToken, token);
        // Same shortcut as resume: state becomes CONECTADO at once when a gatt handle exists.
        if (gatt != null) setState(ConnectionState.CONECTADO);
        // this.device is the device just stored by the superclass call, the same object as the
        // parameter.
        if (this.device.getBluetoothDevice() == null)
            return;
        if (gatt == null) {
            callback.onFailure(device);
        } else {
            // The config token is not stored anywhere; it is only written out, through
            // sendConfigToken.
            sendConfigToken(configToken);
        }
    }

    /**
     * No timeout is armed. A wrong state or a missing characteristic reports onFailure for the
     * stored device.
     */
    public void sendConfigToken(String configToken) {
        Log.e(TAG, "send config token "+getState().name());
        if (getState() == ConnectionState.CONECTADO) {
            BluetoothGattCharacteristic characteristic = getMainCharacteristic();
            if(characteristic != null) {
                writeConfigToken(characteristic, configToken);
            }else{
                callback.onFailure(this.device);
            }
        }else{
            callback.onFailure(this.device);
        }
    }


    /**
     * Gives two uppercase hex digits per byte, high nibble first: {0x0A, (byte)0xF3} gives "0AF3".
     */
    public static String bytesToHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        int v;
        for ( int j = 0; j < bytes.length; j++ ) {
            // The mask undoes sign extension, so byte -13 becomes 243 (0xF3) and indexes digits 15
            // and 3 instead of a negative slot.
            v = bytes[j] & 0xFF;
            hexChars[j * 2] = HEX_ARRAY[v >>> 4];
            hexChars[j * 2 + 1] = HEX_ARRAY[v & 0x0F];
        }
        return new String(hexChars);
    }

    /**
     * Returns the characteristic from the first listed service whose UUID matches, or null if no
     * service matches or that service lacks it. gatt must be non-null.
     */
    public final BluetoothGattCharacteristic findCharacteristicInServices(){
        List<BluetoothGattService> gattServices = gatt.getServices();
        BluetoothGattCharacteristic characteristic = null;
        for(BluetoothGattService s : gattServices){
            if (s.getUuid().equals(UUID.fromString(BleUuids.SERVICE_UUID))){
                characteristic = s.getCharacteristic(UUID.fromString(BleUuids.CHARACTERISTIC_UUID));
                break;
            }
        }
        return characteristic;
    }

    /**
     * Resolves the same service through gatt.getService instead of a scan; returns null when the
     * service is absent. gatt must be non-null.
     */
    public final BluetoothGattCharacteristic getMainCharacteristic() {
        BluetoothGattService service = gatt.getService(UUID.fromString(BleUuids.SERVICE_UUID));
        if (service != null){
            return service.getCharacteristic(UUID.fromString(BleUuids.CHARACTERISTIC_UUID));
        }else{
            return null;
        }
    }

    /**
     * Shared by resume and requestMoreData; no timeout is armed, and a wrong state or a missing
     * characteristic reports onFailure.
     */
    public void sendMoreData() {
        Log.e(TAG, "give me more "+getState().name());
        if (getState() == ConnectionState.CONECTADO) {
            BluetoothGattCharacteristic characteristic = getMainCharacteristic();
            if(characteristic != null) {
                sendDataChunk(characteristic);
            }else
                callback.onFailure(device);
        }else{
            callback.onFailure(device);
        }
    }

    /**
     * Joins the arrays in argument order: {0x21} and {0x01, 0x02} give {0x21, 0x01, 0x02}. The
     * catch exists because OutputStream.write(byte[]) declares IOException.
     */
    public final byte[] concatBytes(byte[]... arrays){
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        try {
            for (byte[] array : arrays) {
                os.write(array);
            }
        }catch (IOException e){
            Log.e(TAG, e.getMessage());

        }
        return os.toByteArray();
    }

    /**
     * Reads two characters per byte, high digit first: "21A0" gives {0x21, (byte)0xA0}. An odd
     * length throws StringIndexOutOfBoundsException on the last pair, and a non-hex character
     * yields Character.digit -1, which is added in without any error.
     */
    public final byte[] hexToBytes(String hex){
        int len = hex.length();
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(hex.charAt(i), 16) << 4)
                    + Character.digit(hex.charAt(i+1), 16));
        }
        return data;
    }

     /************************* Envio de comandos ********************/

    /*
    *  method: sendBatteryQuery
    *  Send data to receive power battery level
    *  characteristic: characteristic used to send the command
    *
    * */
    public final void sendBatteryQuery(BluetoothGattCharacteristic characteristic) {
        // Writes the single byte 0xE9 after 500 ms.
        sendCommandDelayed(characteristic, (byte)0xE9);
    }

    public final void sendHourQuery(BluetoothGattCharacteristic characteristic) {
        sendCommandDelayed(characteristic, (byte)0xE7);
    }

    /*
    *  method: sendOpenDoor
    *  Send data to Open
    *  characteristic: characteristic used to send the command
    *
    * */
    public final void sendOpenDoor(BluetoothGattCharacteristic characteristic) {
        // Writes 0xE2; success is handled by the OPEN branch of onCharacteristicWrite.
        sendCommandDelayed(characteristic, (byte)0xE2);
    }

    public final void sendOpeningCount(BluetoothGattCharacteristic characteristic) {
        sendCommandDelayed(characteristic, (byte)0xE6);
    }

    /*
    *  method: sendDataChunk
    *  Send request for more data
    *  characteristic: characteristic used to send the command
    *
    * */
    public final void sendDataChunk(BluetoothGattCharacteristic characteristic ) {
        // Writes 0xE0; used by sendMoreData to ask for the next chunk.
        sendCommandDelayed(characteristic, (byte)0xE0);
    }

    public final void sendNotDisturbCommand(BluetoothGattCharacteristic characteristic, boolean notify) {
        // true sends 0xA0 and false sends 0xA1; used by setNotDisturb.
        sendCommandDelayed(characteristic, notify?(byte)0xA0:(byte)0xA1);
    }

    public final void sendNotDisturbFlag(BluetoothGattCharacteristic characteristic, boolean notify) {
        // true sends 0xA2 and false sends 0xA3; used by sendNotDisturb.
        sendCommandDelayed(characteristic, notify?(byte)0xA2:(byte)0xA3);
    }

    public final void sendOpenDoorAction(BluetoothGattCharacteristic characteristic, int option){
        // Two-byte message: 0x7F followed by the low byte of option.
        sendBytesDelayed(characteristic, new byte[]{(byte)0x7F, (byte)option});
    }

    /*
    *  method: sendProgramCard
    *  Send request for program new code without action
    *  characteristic: characteristic used to send the command
    *
    * */

    public final void sendProgramCard(BluetoothGattCharacteristic characteristic) {
        sendCommandDelayed(characteristic, (byte)0x78);
    }

    public final void sendProgramCardAction(BluetoothGattCharacteristic characteristic, int option){
        // 0x7B followed by the low byte of option; option 5 gives {0x7B, 0x05}.
        sendBytesDelayed(characteristic, new byte[]{(byte)0x7B, (byte)option});
    }

    public final void writeConfigToken(BluetoothGattCharacteristic characteristic, String configToken) {
        // Decodes the hex string and then prefixes 0x21, so token "0A0B" is sent as {0x21, 0x0A,
        // 0x0B}.
        byte[] msg = hexToBytes(configToken);
        msg = concatBytes(new byte[]{0x21}, msg);
        sendBytesDelayed(characteristic,msg);
    }

    /*
    *  method: sendDebug
    *  Send command to receive debugger data
    *  characteristic: characteristic used to send the command
    *
    * */
    public final void sendDebug(BluetoothGattCharacteristic characteristic) {
        sendCommandDelayed(characteristic, (byte)0xE3);
    }

    /*
    *  method: sendRestart
    *  Send command to restart
    *  characteristic: characteristic used to send the command
    *
    * */
    public final void sendRestart(BluetoothGattCharacteristic characteristic) {
        sendCommandDelayed(characteristic, (byte)0xEB);
    }


    public final void sendHour(BluetoothGattCharacteristic characteristic, long time) {
        // Packs 0xE8 and then the low 32 bits of time, most significant first, dropping any higher
        // bits: time 0x01020304 gives {0xE8, 0x01, 0x02, 0x03, 0x04}.
        byte[] bytes = new byte[]{
                (byte)0xE8,
                (byte)(time>>24),
                (byte)(time>>16),
                (byte)(time>>8),
                (byte)time
        };
        // The log rebuilds the sent value from bytes 1 to 4 as a signed big-endian int, which
        // equals time only when time lies in the int range.
        Log.e("ConnectionBle", "time a enviar: "+ ByteBuffer.wrap(Arrays.copyOfRange(bytes,1,5)).getInt());
        sendBytesDelayed(characteristic,  bytes);
    }

    public final void sendChallengeRequest(BluetoothGattCharacteristic characteristic) {
        // Writes 0x20; getChallenge arms no timeout for it.
        sendCommandDelayed(characteristic, (byte)0x20);
    }

    public final void sendProgramCardOnly(BluetoothGattCharacteristic characteristic) {
        // Writes 0xC1 after 500 ms, on behalf of programCardOnly.
        sendCommandDelayed(characteristic, (byte)0xC1);
    }
}
