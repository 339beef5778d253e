/*
 * Declares what a caller can ask of a lock link and the listener types that carry the answers
 * back. Most requests take a command, the device address, an int placed in the request record, and
 * a listener. The boolean result, as BluetoothLink implements it, only says whether the address
 * was known and the request passed on. Every listener extends ConnectionCallback, so one reference
 * of that type can receive failure and disconnect notices for whichever request came last. The
 * subtype methods receive that request's text, log and raw replies.
 */
package bluetooth.link;

public interface DeviceLink {

    void connect();

    boolean requestVoltage(
            int command,
            String address,
            int flag,
            VoltageListener cb
    );

    boolean requestOpenWithAction(
            int command,
            String address,
            int flag,
            int action,
            OpenListener cb
    );

    boolean requestOpenSecurity(
            int command,
            String address,
            int flag,
            OpenListener cb
    );

    boolean requestProgramCardWithAction(
            int command,
            String address,
            int flag,
            int action,
            ProgramCardListener cb
    );

    /**
     * timestamp travels beside the record, separate from the flag.
     */
    boolean requestHourSet(
            int command,
            String address,
            long timestamp,
            int flag,
            HourListener cb
    );

    /**
     * Takes no listener. Answers reach the OpeningsListener given to an earlier requestOpenings,
     * and BluetoothLink refuses the call until one has been given.
     */
    boolean sendSecurityCommand(
            int cmd,
            String addr,
            int count,
            int securityLevel,
            String code
    );

    boolean requestOpeningCount(
            int command,
            String address,
            int flag,
            OpeningCountListener cb
    );

    boolean requestBattery(
            int command,
            String address,
            int flag,
            BatteryDataListener cb
    );

    /**
     * Also takes no listener; any replies go to whatever listeners earlier requests left in place.
     */
    boolean sendSecureCommand(
            int cmd,
            String addr,
            String content,
            String extra
    );

    boolean requestOpenings(
            int command,
            String address,
            int count,
            int securityLevel,
            String token,
            OpeningsListener cb
    );

    boolean requestProgramCard(
            int command,
            String address,
            int flag,
            ProgramCardListener cb
    );

    boolean requestDebug(
            int command,
            String address,
            int flag,
            DataListener cb
    );

    boolean requestRestart(
            int command,
            String address,
            int flag,
            RestartListener cb
    );

    void disconnect();

    void close();

    // Callbacks
    public interface ConnectionCallback {
        /**
         * Called on CONNECTION_FAILED, and onDisconnected on DISCONNECTED, each on the listener of
         * the latest request.
         */
        void onFailed();
        void onDisconnected();
    }

    public interface DataListener extends ConnectionCallback {

        void onDebugData(byte[] value);
        void onDebugRaw(byte[] value);
        void onDebugInfo(String value);

    }

    public interface ProgramCardListener extends ConnectionCallback{

        void onProgramCardData(byte[] rawFrame);

        void onProgramCardRaw(byte[] params);

        void onProgramCardInfo(String info);
    }

    public interface RestartListener extends ConnectionCallback {

        void onRestartInfo(String value);

        void onRestartData(byte[] value);

        void onRestartRaw(byte[] value);
    }


    public interface BatteryDataListener extends ConnectionCallback {

        void onBatteryData(byte[] rawFrame);
        void onBatteryInfo(String info);

        void onBatteryByte(byte value);
    }


    public interface OpeningCountListener extends ConnectionCallback {

        void onOpeningCountData(byte[] rawFrame);

        void onOpeningCountFlag(int count, boolean flag);

        void onOpeningCountInfo(String value);
    }

    public interface VoltageListener extends ConnectionCallback {

        void onVoltageData(byte[] value);

        void onVoltageInfo(String value);

        void onVoltageRaw(byte[] value);

    }


    public interface OpenListener extends  ConnectionCallback {

        void onOpenData(byte[] rawFrame);

        void onOpenDone();

        void onOpenInfo(String value);
    }


    public interface HourListener extends ConnectionCallback {

        void onHourData(byte[] value);

        void onHourDone();

        void onHourInfo(String info);
    }

    public interface OpeningsListener extends ConnectionCallback {

        /**
         * length is the total the client reported with this chunk. onOpeningsDone follows at the
         * end, and onOpeningsEntry carries each logged entry.
         */
        void onOpeningsData(int length, byte[] payload);

        void onOpeningsDone();

        void onOpeningsEntry(String entry);
    }

    public interface DataReceivedListener extends ConnectionCallback {
        void onDataReceived(byte[] data);
    }
}
