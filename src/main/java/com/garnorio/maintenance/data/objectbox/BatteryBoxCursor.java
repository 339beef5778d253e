/*
 * Writes BatteryBox objects within one database transaction, taking its property ids from
 * BatteryBoxEntityInfo so the numbers are kept in one place. The nested factory is how the store
 * builds a cursor for each transaction handle.
 */
package com.garnorio.maintenance.data.objectbox;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class BatteryBoxCursor extends Cursor<BatteryBox> {
    public final static BatteryBoxEntityInfo.BatteryBoxIdGetter ID_GETTER = BatteryBoxEntityInfo.ID_GETTER;
    public final static int deviceIdPropertyId = BatteryBoxEntityInfo.deviceIdProperty.id;
    public final static int batteryLevelPropertyId = BatteryBoxEntityInfo.batteryLevelProperty.id;

    public BatteryBoxCursor(Transaction tx, long cursorHandle, BoxStore store) {
        super(tx, cursorHandle, BatteryBoxEntityInfo.INSTANCE, store);
    }

    @Override
    protected long getId(BatteryBox entity) {
        return ID_GETTER.getId(entity);
    }

    // Writes all properties in one native call and stores the assigned id on the entity
    @Override
    public long put(BatteryBox entity) {
        // deviceId and batteryLevel each follow their property id, and the trailing zero id pairs
        // mark unused slots. An entity.id of 0 inserts a new row, while a saved id updates that
        // row.
        return entity.id = Cursor.collect004000(cursor, entity.id, PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                deviceIdPropertyId, entity.getDeviceId(),
                batteryLevelPropertyId, entity.getBatteryLevel(),
                0, 0L,
                0, 0L);
    }

    public static final class BatteryBoxCursorFactory implements CursorFactory<BatteryBox> {

        @Override
        public Cursor<BatteryBox> createCursor(Transaction tx, long cursorHandle, BoxStore store) {
            return new BatteryBoxCursor(tx, cursorHandle, store);
        }
    }
}
