/*
 * Writes OpeningBox objects within one database transaction, pulling every property id from
 * OpeningBoxEntityInfo. The nested factory lets the store build a cursor for each transaction
 * handle. getId reads the entity id through the id getter shared with the entity info.
 */
package com.garnorio.maintenance.data.objectbox;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class OpeningBoxCursor extends Cursor<OpeningBox> {
    public final static OpeningBoxEntityInfo.OpeningBoxIdGetter ID_GETTER = OpeningBoxEntityInfo.ID_GETTER;
    public final static int idDevicePropertyId = OpeningBoxEntityInfo.idDeviceProperty.id;
    public final static int typePropertyId = OpeningBoxEntityInfo.typeProperty.id;
    public final static int timeStampPropertyId = OpeningBoxEntityInfo.timeStampProperty.id;
    public final static int uidCardPropertyId = OpeningBoxEntityInfo.uidCardProperty.id;
    public final static int trackerPropertyId = OpeningBoxEntityInfo.trackerProperty.id;

    public OpeningBoxCursor(Transaction tx, long cursorHandle, BoxStore store) {
        super(tx, cursorHandle, OpeningBoxEntityInfo.INSTANCE, store);
    }

    @Override
    protected long getId(OpeningBox entity) {
        return ID_GETTER.getId(entity);
    }

    // Writes all properties in one native call and stores the assigned id on the entity;
    // null strings are skipped by passing 0 as their property id
    @Override
    public long put(OpeningBox entity) {
        String uidCard = entity.getUidCard();
        int uidCardId = uidCard != null ? uidCardPropertyId : 0;
        String tracker = entity.getTracker();
        int trackerId = tracker != null ? trackerPropertyId : 0;
        // After the two string pairs come an unused string pair and an unused pair with id 0. Then
        // timeStamp, idDevice and type each follow their own property id, and the remaining zero
        // pairs mark unused slots. A returned id is written back, so a first put with id 0 leaves
        // the entity carrying its new row id.
        return entity.id = Cursor.collect313311(cursor, entity.id, PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                uidCardId, uidCard, trackerId, tracker, 0, null,
                0, null,
                timeStampPropertyId, entity.getTimeStamp(),
                idDevicePropertyId, entity.getIdDevice(),
                typePropertyId, entity.getType(),
                0, 0, 0, 0, 0, 0,
                0, 0.0F, 0, 0.0);
    }

    public static final class OpeningBoxCursorFactory implements CursorFactory<OpeningBox> {

        @Override
        public Cursor<OpeningBox> createCursor(Transaction tx, long cursorHandle, BoxStore store) {
            return new OpeningBoxCursor(tx, cursorHandle, store);
        }
    }
}
