/*
 * Checks both upload jobs on Robolectric against a StandInServer started for each test. Data is
 * put straight into a job's store, the job is started and awaited until it calls jobFinished, and
 * then the reschedule flag, the server's records and the store are compared. The store is read
 * back through a second, newly built job, so the checks see what was persisted rather than one
 * instance's memory.
 */
package com.garnorio.maintenance.app.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.garnorio.maintenance.app.base.BaseApplication;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowJobService;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import battery.BatteryLevel;
import history.HistoryItem;
import history.HistoryItemType;
import model.BatteryStatus;
import session.DeviceSessionImpl;
import stubs.server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Both upload jobs, built as the system builds them, against the stand-in server: a successful
 * upload leaves the data on the server and empties the ObjectBox store; an unreachable server
 * keeps the data and asks for the job to be retried.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadJobsTest {

    private StandInServer server;
    private BaseApplication app;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer(0);
        server.start();
        // Points the app at this server before any job is built.
        System.setProperty("maintenance.server.url", server.getBaseUrl());
        app = (BaseApplication) RuntimeEnvironment.getApplication();
        // No token yet: the first request gets a 401 and the app logs in again with these.
        new DeviceSessionImpl(app).setCredentials("maintenance@garnorio.test", "maint-1234");
    }

    @After
    public void tearDown() {
        server.stop();
        // Closing the ObjectBox store after each test lets the next test's application open it
        // again.
        app.getBoxStore().close();
    }

    @Test
    public void batteryUploadSucceeds() throws Exception {
        UploadBatteryJob job = newBatteryJob();
        // Two readings, for devices 501 and 502, are stored before the job runs.
        job.batteryStore.add(new BatteryStatus(501, BatteryLevel.WARNING));
        job.batteryStore.add(new BatteryStatus(502, BatteryLevel.OK));

        // true means the job continues in the background and reports through jobFinished.
        assertTrue(job.onStartJob(null));
        ShadowJobService shadow = awaitFinished(job);

        assertFalse(shadow.getIsRescheduleNeeded());
        // The map keeps insertion order only for readability; map equality ignores order, so only
        // the contents are compared.
        Map<Integer, Integer> expected = new LinkedHashMap<>();
        expected.put(501, BatteryLevel.WARNING.ordinal());
        expected.put(502, BatteryLevel.OK.ordinal());
        assertEquals(expected, server.getBatteryLevels());
        // A new job instance reads the store again, which shows the uploaded readings were deleted
        // from it.
        assertTrue(newBatteryJob().batteryStore.getAll().isEmpty());
    }

    @Test
    public void batteryUploadFailsAndIsRetried() throws Exception {
        // The server is stopped before the job runs, so the upload cannot connect.
        server.stop();
        UploadBatteryJob job = newBatteryJob();
        job.batteryStore.add(new BatteryStatus(503, BatteryLevel.DANGER));

        assertTrue(job.onStartJob(null));
        ShadowJobService shadow = awaitFinished(job);

        // The job asks to be rescheduled, and the reading stays in the store unchanged.
        assertTrue(shadow.getIsRescheduleNeeded());
        List<BatteryStatus> kept = newBatteryJob().batteryStore.getAll();
        assertEquals(1, kept.size());
        assertEquals(503, kept.get(0).getDeviceId());
        // The level is kept as the enum's ordinal.
        assertEquals(BatteryLevel.DANGER.ordinal(), kept.get(0).getBatteryLevel());
        assertTrue(server.getBatteryLevels().isEmpty());
    }

    @Test
    public void openingUploadSucceeds() throws Exception {
        UploadOpeningJob job = newOpeningJob();
        // The fourth argument ends up as tracker and the fifth as uid on the server, as the
        // asserts below show with "300" and "12C".
        job.openingStore.add(new HistoryItem(HistoryItemType.CARD, 501, 1700000000L, "300", "12C"));
        job.openingStore.add(new HistoryItem(HistoryItemType.MOBILE, 502, 1700000100L, "7", "7"));

        assertTrue(job.onStartJob(null));
        ShadowJobService shadow = awaitFinished(job);

        assertFalse(shadow.getIsRescheduleNeeded());
        List<JsonObject> openings = server.getOpenings();
        assertEquals(2, openings.size());
        JsonObject first = openings.get(0);
        assertEquals(501, first.get("idDevice").getAsInt());
        assertEquals("CARD", first.get("openingType").getAsString());
        assertEquals("12C", first.get("uid").getAsString());
        assertEquals("300", first.get("tracker").getAsString());
        assertEquals(1700000000, first.get("timestamp").getAsInt());
        assertEquals("MOBILE", openings.get(1).get("openingType").getAsString());
        assertTrue(newOpeningJob().openingStore.getAll().isEmpty());
    }

    @Test
    public void openingUploadFailsAndIsRetried() throws Exception {
        server.stop();
        UploadOpeningJob job = newOpeningJob();
        // A single opening of type OTHER for device 504.
        job.openingStore.add(new HistoryItem(HistoryItemType.OTHER, 504, 1700000200L, "0", "0"));

        assertTrue(job.onStartJob(null));
        ShadowJobService shadow = awaitFinished(job);

        assertTrue(shadow.getIsRescheduleNeeded());
        List<HistoryItem> kept = newOpeningJob().openingStore.getAll();
        assertEquals(1, kept.size());
        HistoryItem item = kept.get(0);
        assertEquals(HistoryItemType.OTHER, item.getItemType());
        assertEquals(504, item.getIdDevice());
        // Type, device and timestamp all survive the failed upload.
        assertEquals(1700000200L, item.getTimestamp());
        assertTrue(server.getOpenings().isEmpty());
    }

    private UploadBatteryJob newBatteryJob() {
        return Robolectric.buildService(UploadBatteryJob.class).create().get();
    }

    private UploadOpeningJob newOpeningJob() {
        return Robolectric.buildService(UploadOpeningJob.class).create().get();
    }

    /** The upload answers on a network thread; waits until the job has called jobFinished. */
    private static ShadowJobService awaitFinished(android.app.job.JobService job) throws InterruptedException {
        ShadowJobService shadow = shadowOf(job);
        // Waits in real time for up to 20000 ms, polling every 20 ms, which is about 1000 checks;
        // unlike waitFor in the other tests, this does not run the main looper.
        long end = System.currentTimeMillis() + 20000;
        while (!shadow.getIsJobFinished() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        // A job that never finishes fails the test here with the given message.
        assertTrue("job did not finish", shadow.getIsJobFinished());
        return shadow;
    }
}
