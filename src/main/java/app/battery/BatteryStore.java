/*
 * Stores battery status records: add one, clear all, read all back.
 */
package app.battery;

import java.util.List;

import model.BatteryStatus;

public interface BatteryStore {
    void add(BatteryStatus battery);
    void clear();
    List<BatteryStatus> getAll();
}
