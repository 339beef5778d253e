/*
 * Describes the OpeningBox entity to the database: six properties with their positions and ids,
 * which one is the id, and the cursor factory and id getter the store calls. OpeningBoxCursor
 * reads its property ids from these static fields. So changing an id here changes which column
 * every write targets.
 */
package com.garnorio.maintenance.data.objectbox;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class OpeningBoxEntityInfo implements EntityInfo<OpeningBox> {
    public final static Class<OpeningBox> ENTITY_CLASS = OpeningBox.class;
    public final static CursorFactory<OpeningBox> CURSOR_FACTORY = new OpeningBoxCursor.OpeningBoxCursorFactory();
    public final static OpeningBoxIdGetter ID_GETTER = new OpeningBoxIdGetter();
    /**
     * INSTANCE must be created before the Property fields below, since each is constructed with
     * it. Static fields initialize top to bottom, so a property declared above this line would
     * receive null.
     */
    public final static OpeningBoxEntityInfo INSTANCE = new OpeningBoxEntityInfo();
    public final static Property<OpeningBox> idProperty
            = new Property<>(INSTANCE, 0, 1, long.class, "id", true, "id");
    /**
     * Position and property id differ here: idDevice sits at position 1, matching
     * __ALL_PROPERTIES, but has id 5, which is what OpeningBoxCursor writes with. tracker likewise
     * has position 5 and id 6, while type, timeStamp and uidCard share the same number for both.
     */
    public final static Property<OpeningBox> idDeviceProperty
            = new Property<>(INSTANCE, 1, 5, int.class, "idDevice");
    public final static Property<OpeningBox> typeProperty
            = new Property<>(INSTANCE, 2, 2, int.class, "type");
    public final static Property<OpeningBox> timeStampProperty
            = new Property<>(INSTANCE, 3, 3, long.class, "timeStamp");
    public final static Property<OpeningBox> uidCardProperty
            = new Property<>(INSTANCE, 4, 4, String.class, "uidCard");
    public final static Property<OpeningBox> trackerProperty
            = new Property<>(INSTANCE, 5, 6, String.class, "tracker");
    public final static Property<OpeningBox>[] __ALL_PROPERTIES = new Property[]{
            idProperty,
            idDeviceProperty,
            typeProperty,
            timeStampProperty,
            uidCardProperty,
            trackerProperty
    };
    public final static Property<OpeningBox> __ID_PROPERTY = idProperty;

    @Override
    public Property<OpeningBox>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public String getEntityName() {
        return "OpeningBox";
    }

    @Override
    public String getDbName() {
        return "OpeningBox";
    }

    @Override
    public int getEntityId() {
        // Entity id 2 identifies this type in the store model, distinct from BatteryBox's 1.
        return 2;
    }

    @Override
    public Property<OpeningBox> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public CursorFactory<OpeningBox> getCursorFactory() {
        return CURSOR_FACTORY;
    }

    @Override
    public Class<OpeningBox> getEntityClass() {
        return ENTITY_CLASS;
    }

    @Override
    public IdGetter<OpeningBox> getIdGetter() {
        return ID_GETTER;
    }

    public static final class OpeningBoxIdGetter implements IdGetter<OpeningBox> {
        @Override
        public long getId(OpeningBox entity) {
            return entity.id;
        }
    }
}
