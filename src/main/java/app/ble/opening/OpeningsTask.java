/*
 * Reads a device's stored opening history over Bluetooth for a building found by its normalized
 * address, and reports the results to a HistoryListener. fetchHistory stores the address and
 * listener and dispatches. run then resets the per-run state and asks DeviceLink for the opening
 * count. The count arrives either directly through onOpeningCountFlag, or through a secured
 * exchange that relays device data through OpeningUploader with "E6" and "70" sends; both routes
 * end in startOpenings. Each record becomes a HistoryItem that is added to openingStore and passed
 * to onItem, and secured records are confirmed with a code from a "71" send. When the read ends,
 * showOpenings reports the whole store and schedules an upload job.
 */
package app.ble.opening;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;

import com.garnorio.maintenance.app.service.UploadOpeningJob;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import threading.Dispatcher;
import threading.MainThread;
import bluetooth.link.DeviceLink;
import api.OpeningUploader;
import util.AppUtil;
import model.Building;
import history.HistoryItem;
import history.HistoryItemType;
import app.base.BaseTaskRunner;
import app.reception.ReceptionPanelPreferences;
import openings.OpeningStore;
import session.DeviceSession;

public class OpeningsTask extends BaseTaskRunner implements HistoryView {
    private Context context;
    private ReceptionPanelPreferences localStore;
    private OpeningStore openingStore;
    private DeviceLink bleService;
    /**
     * All server round trips go through this uploader: uploadKey for device messages and
     * uploadCommand for the "E6", "70" and "71" sends.
     */
    private OpeningUploader secureChannel;
    /**
     * Its token is passed with every upload.
     */
    private DeviceSession deviceInfo;
    private String address;
    private HistoryListener listener;
    /**
     * Set only from a code-16 count reply and passed by confirmOpening. run resets it to 0.
     */
    private int openingCount = 0;
    /**
     * Code returned by the "71" send. It is reused for every following record and reset to empty
     * on flag 48 and at the start of each run, so the next read fetches a new one.
     */
    private String pendingCode = "";
    /**
     * Device data from onOpeningCountData, hex-encoded for the "70" and "71" sends. Because run
     * sets it to null, a count reply that arrives with no count data in this run ends in onError.
     */
    private byte[] pendingPayload;
    /**
     * Armed by startOpenings and consumed by compareAndSet in showOpenings. A single read
     * therefore reports at most once, even when flag 48, onOpeningsDone and onFailed all call
     * showOpenings.
     */
    private AtomicBoolean showPending;

    public OpeningsTask(Context context, Dispatcher dispatcher, MainThread mainThread, ReceptionPanelPreferences localStore, OpeningStore openingStore, DeviceLink bleService, OpeningUploader secureChannel, DeviceSession deviceInfo) {
        super(dispatcher, mainThread);
        this.context = context;
        this.localStore = localStore;
        this.openingStore = openingStore;
        this.bleService = bleService;
        this.secureChannel = secureChannel;
        this.deviceInfo = deviceInfo;
        this.showPending = new AtomicBoolean();
    }


    @Override
    public void fetchHistory(String address, HistoryListener listener) {
        // Like run, each callback reads the listener field when it fires, so a new fetch redirects
        // events from an earlier read that is still running.
        this.address = address;
        this.listener = listener;
        dispatch();
    }

    @Override
    public void run() {
        Building building = localStore.findBuilding(AppUtil.normalizeKey(address));
        // Clearing these values stops a previous fetch from leaking into this one. For example, a
        // stale pendingPayload would otherwise let the "70" send go ahead without new count data.
        pendingPayload = null;
        openingCount = 0;
        pendingCode = "";
        if (building != null) {
            boolean started = bleService.requestOpeningCount(building.getCode(), building.getKey(), building.getSettings(), new GetOpeningCountCallbackImp(building));
            // False means the count request could not be started, and the listener gets
            // onConnectionFailed.
            if (!started) {
                execute(new Runnable() {
                    @Override
                    public void run() {
                        listener.onConnectionFailed();
                    }
                });
            }
        } else {
            // Unknown address: there is nothing to read, so the fetch ends with onDeviceNotFound
            // rather than onConnectionFailed.
            execute(new Runnable() {
                @Override
                public void run() {
                    listener.onDeviceNotFound();
                }
            });
        }
    }

    /**
     * Lists everything in openingStore, not only this read's items. An empty store gives
     * onHistory(null) and schedules no upload job.
     */
    private void showOpenings() {
        // Suppose flag 48 calls showOpenings and onOpeningsDone calls it afterwards. The first
        // call finds true and sets false, so the second call does nothing.
        if (showPending.compareAndSet(true, false)) {
            AppUtil.Logger.debug("ConnectionBLE", "show and scheduler openings");
            List<HistoryItem> items = openingStore.getAll();
            if (!items.isEmpty()) {
                execute(new Runnable() {
                    @Override
                    public void run() {
                        listener.onHistory(items);
                    }
                });
                // An upload is scheduled only when there are items to send.
                scheduleUpload();
            } else {
                execute(new Runnable() {
                    @Override
                    public void run() {
                        listener.onHistory(null);
                    }
                });
            }
        }
    }

    /**
     * securityToken is null on the direct route and holds the "70" reply on the secured route.
     * showPending is set before the request so that any end callback of this read can report.
     */
    private void startOpenings(int buildingId, String buildingKey, int openingsCount, int securityLevel, String securityToken) {
        showPending.set(true);
        // The callback keeps this read's building id, key and count, so the later confirm sends do
        // not depend on the fields.
        GetOpeningsCallbackImp openingsCallback = new GetOpeningsCallbackImp(buildingId, buildingKey, openingsCount);
        boolean started = this.bleService.requestOpenings(buildingId, buildingKey, openingsCount, securityLevel, securityToken, openingsCallback);
        if (!started) {
            execute(new Runnable() {
                @Override
                public void run() {
                    listener.onConnectionFailed();
                }
            });
        }
    }

    /**
     * Hex-encodes pendingPayload as a "71" send. The returned code is stored in pendingCode before
     * it is sent with sendSecurityCommand, so every later record in this read reuses it without
     * another upload.
     */
    private void confirmOpening(final int buildingId, final String buildingKey) {
        String hex = AppUtil.toHex(pendingPayload);
        secureChannel.uploadCommand(deviceInfo.getToken(), "71", hex,  buildingId, new OpeningUploader.UploadListener() {
            @Override
            public void onResponse(String code) {
                pendingCode = code;
                bleService.sendSecurityCommand(buildingId, buildingKey, openingCount, 2, pendingCode);
            }

            @Override
            public void onError() {
                execute(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError();
                    }
                });
            }
        });
    }

    /**
     * Layout: byte 0 gives the kind, bytes 1 to 4 the time, and bytes 5 to 12 the id. Any data
     * shorter than 13 bytes throws.
     */
    private HistoryItem parseOpening(int buildingId, final byte[] data) {
        HistoryItemType kind = HistoryItem.kindOf(data[0]);
        // ByteBuffer reads big-endian by default. The signed int is widened to long, so bytes 00
        // 00 01 00 give 256.
        long time = ByteBuffer.wrap(Arrays.copyOfRange(data, 1, 5)).getInt();
        // getLong reads only the first 8 bytes after offset 5, so any bytes past 13 are ignored.
        long id = ByteBuffer.wrap(Arrays.copyOfRange(data, 5, data.length)).getLong();
        // An id of 0 gives "0" for both strings. An id of 255 gives "255" and formatHex("ff"). A
        // negative id gives 16 hex digits from toHexString.
        return new HistoryItem(kind, buildingId, time, String.valueOf(id), id == 0 ? String.valueOf(id) : AppUtil.formatHex(Long.toHexString(id)));
    }

    /**
     * Uses the same layout as parseOpening, applied to a decoded packet after its flag byte is
     * removed, so that packet needs at least 14 bytes.
     */
    private HistoryItem parseOpeningRecord(int buildingId, final byte[] data) {
        HistoryItemType kind = HistoryItem.kindOf(data[0]);
        long time = ByteBuffer.wrap(Arrays.copyOfRange(data, 1, 5)).getInt();
        long id = ByteBuffer.wrap(Arrays.copyOfRange(data, 5, data.length)).getLong();
        return new HistoryItem(kind, buildingId, time, String.valueOf(id), id == 0 ? String.valueOf(id) : AppUtil.formatHex(Long.toHexString(id)));
    }

    private void scheduleUpload() {
        ComponentName component = new ComponentName(context, UploadOpeningJob.class);
        // Job id 10 is fixed. Scheduling again with an id that is already pending replaces that
        // job, so repeated reads keep only one pending upload.
        JobInfo.Builder builder = new JobInfo.Builder(10, component);
        builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
        // Linear backoff, so each retry waits 1000 ms times the number of failures so far.
        builder.setBackoffCriteria(1000L, JobInfo.BACKOFF_POLICY_LINEAR);
        ((JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE)).schedule(builder.build());
    }

    /**
     * Handles the events of requestOpeningCount for one building. It either reaches startOpenings
     * or ends the fetch with onError.
     */
    class GetOpeningCountCallbackImp implements DeviceLink.OpeningCountListener {
        private final Building building;

        GetOpeningCountCallbackImp(Building building) {
            this.building = building;
        }

        @Override
        public void onOpeningCountInfo(String message) {
            AppUtil.Logger.debug("GetOpeningsImp", "onOpeningsCountSecurityOk: ");
            secureChannel.uploadKey(deviceInfo.getToken(), building.getCode(), message, new OpeningUploader.KeyListener() {
                @Override
                public void onResponse(String token) {
                    byte[] packet = AppUtil.decode(token);
                    // Code 16 marks a count reply. Any other code ends the fetch with onError.
                    int code = packet[0] & 0xFF;
                    if (code == 16) {
                        // opening count, low byte first
                        int count = ((packet[2] & 0xFF) << 8) + (packet[1] & 0xFF);
                        openingCount = count;
                        execute(new Runnable() {
                            @Override
                            public void run() {
                                // true marks a count from the secured route, and
                                // onOpeningCountFlag passes false.
                                listener.onCount(count, true);
                            }
                        });
                        // A count of 0 ends the fetch here. The listener gets onCount only: no
                        // read starts and onHistory never fires.
                        if (count != 0) {
                            AppUtil.Logger.debug("GetOpeningsImpGetOpeningsImp", "onOpeningsCountSecurityOk: " + count);
                            // The "70" send is built from the count data. Without it the read
                            // cannot start, so the fetch ends with onError.
                            if (pendingPayload != null) {
                                String hex = AppUtil.toHex(pendingPayload);
                                secureChannel.uploadCommand(deviceInfo.getToken(), "70", hex, building.getCode(), new OpeningUploader.UploadListener() {
                                    @Override
                                    public void onResponse(String message) {
                                        // The server reply becomes the securityToken for
                                        // requestOpenings.
                                        startOpenings(building.getCode(), building.getKey(), count, building.getSettings(), message);
                                    }

                                    @Override
                                    public void onError() {
                                        execute(new Runnable() {
                                            @Override
                                            public void run() {
                                                listener.onError();
                                            }
                                        });
                                    }
                                });
                            } else {
                                execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onError();
                                    }
                                });
                            }
                        }
                    } else {
                        execute(new Runnable() {
                            @Override
                            public void run() {
                                listener.onError();
                            }
                        });
                    }
                }

                @Override
                public void onError() {
                    execute(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError();
                        }
                    });
                }
            });
        }

        @Override
        public void onOpeningCountData(byte[] data) {
            AppUtil.Logger.debug("GetOpeningsImp", "contador aperturas: ");
            pendingPayload = data;
            String hex = AppUtil.toHex(data);
            secureChannel.uploadCommand(deviceInfo.getToken(), "E6", hex, building.getCode(), new OpeningUploader.UploadListener() {
                @Override
                public void onResponse(String token) {
                    AppUtil.Logger.debug("GetOpeningsImp", "onOpeningsCountSecurityOk: ");
                    bleService.sendSecureCommand(building.getCode(), building.getKey(), token, "GET_OPENING_COUNT_SECURITY");
                }

                @Override
                public void onError() {
                    AppUtil.Logger.debug("GetOpeningsImp", "onOpeningsCountSecurityOk: ");
                    execute(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError();
                        }
                    });
                }
            });
        }

        @Override
        public void onFailed() {
            execute(new Runnable() {
                @Override
                public void run() {
                    listener.onError();
                }
            });
        }

        @Override
        public void onDisconnected() {
            execute(new Runnable() {
                @Override
                public void run() {
                    listener.onError();
                }
            });
        }

        @Override
        public void onOpeningCountFlag(final int count, boolean fromMemory) {
            AppUtil.Logger.debug("ConnectionBLE", "contador aperturas: " + count);
            execute(new Runnable() {
                @Override
                public void run() {
                    listener.onCount(count, false);
                }
            });
            if (count != 0) {
                startOpenings(building.getCode(), building.getKey(), count, building.getSettings(), null);
            }
        }
    }

    /**
     * Turns the events of one requestOpenings call into HistoryItems, storing each one and
     * reporting it through onItem.
     */
    class GetOpeningsCallbackImp implements DeviceLink.OpeningsListener {
        private final int buildingId;
        private final String key;
        private final int count;

        GetOpeningsCallbackImp(int buildingId, String key, int count) {
            this.buildingId = buildingId;
            this.key = key;
            this.count = count;
        }

        @Override
        public void onOpeningsData(int frame, byte[] data) {
            HistoryItem item = parseOpening(buildingId, data);
            openingStore.add(item);
            execute(new Runnable() {
                @Override
                public void run() {
                    listener.onItem(item);
                }
            });
        }

        @Override
        public void onOpeningsEntry(String code) {
            secureChannel.uploadKey(deviceInfo.getToken(), buildingId, code, new OpeningUploader.KeyListener() {
                @Override
                public void onResponse(String token) {
                    byte[] packet = AppUtil.decode(token);
                    // The byte is kept signed, which does not affect the comparisons with 32 and
                    // 48.
                    int flags = packet[0];
                    if (flags == 32) {
                        byte[] record = Arrays.copyOfRange(packet, 1, packet.length);
                        final HistoryItem item = parseOpeningRecord(buildingId, record);
                        openingStore.add(item);
                        execute(new Runnable() {
                            @Override
                            public void run() {
                                listener.onItem(item);
                            }
                        });
                        // Only the first record triggers the "71" upload. For example, three
                        // records give one upload and three sendSecurityCommand calls.
                        if (pendingCode.isEmpty()) {
                            confirmOpening(buildingId, key);
                        } else {
                            bleService.sendSecurityCommand(buildingId, key, count, 2, pendingCode);
                        }
                    } else {
                        // Flag 48 clears the cached code and reports before disconnecting. Any
                        // other flag disconnects without reporting.
                        if (flags == 48) {
                            pendingCode = "";
                            showOpenings();
                        }
                        bleService.disconnect();
                    }
                }

                @Override
                public void onError() {
                    execute(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError();
                        }
                    });
                }
            });
        }

        @Override
        public void onOpeningsDone() {
            AppUtil.Logger.debug("ConnectionBLE", "on opening end");
            // If flag 48 has already reported, showPending is false and this call does nothing.
            showOpenings();
        }

        @Override
        public void onFailed() {
            AppUtil.Logger.debug("ConnectionBLE", "get openings on error");
            // showOpenings runs before onError is queued, so the items collected before the
            // failure are still reported.
            showOpenings();
            execute(new Runnable() {
                @Override
                public void run() {
                    listener.onError();
                }
            });
        }

        @Override
        public void onDisconnected() {
            AppUtil.Logger.debug("ConnectionBLE", "get openings on disconnect");
            execute(new Runnable() {
                @Override
                public void run() {
                    listener.onError();
                }
            });
        }

    }

}
