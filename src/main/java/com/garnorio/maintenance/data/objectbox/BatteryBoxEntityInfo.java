/*
 * Describes the BatteryBox entity to the database: its three properties and their ids, which one
 * is the id, and the cursor factory and id getter the store uses. Every member is static and
 * shared, and BatteryBoxCursor reads its property ids from here.
 */
package com.garnorio.maintenance.data.objectbox;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class BatteryBoxEntityInfo implements EntityInfo<BatteryBox> {
    public final static Class<BatteryBox> ENTITY_CLASS = BatteryBox.class;
    public final static CursorFactory<BatteryBox> CURSOR_FACTORY = new BatteryBoxCursor.BatteryBoxCursorFactory();
    public final static BatteryBoxIdGetter ID_GETTER = new BatteryBoxIdGetter();
    /**
     * INSTANCE must exist before the Property fields below, because each is built with it. Static
     * fields initialize top to bottom, so moving a property above this line would hand it null.
     */
    public final static BatteryBoxEntityInfo INSTANCE = new BatteryBoxEntityInfo();
    /**
     * The first number is the position, which matches the order in __ALL_PROPERTIES. The second is
     * the property id the cursor writes with, so here position 0 maps to id 1 and deviceId's
     * position 1 maps to id 2.
     */
    public final static Property<BatteryBox> idProperty
            = new Property<>(INSTANCE, 0, 1, long.class, "id", true, "id");
    public final static Property<BatteryBox> deviceIdProperty
            = new Property<>(INSTANCE, 1, 2, int.class, "deviceId");
    public final static Property<BatteryBox> batteryLevelProperty
            = new Property<>(INSTANCE, 2, 3, int.class, "batteryLevel");
    public final static Property<BatteryBox>[] __ALL_PROPERTIES = new Property[]{
            idProperty,
            deviceIdProperty,
            batteryLevelProperty
    };
    public final static Property<BatteryBox> __ID_PROPERTY = idProperty;

    @Override
    public Property<BatteryBox>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public String getEntityName() {
        return "BatteryBox";
    }

    @Override
    public String getDbName() {
        return "BatteryBox";
    }

    @Override
    public int getEntityId() {
        // Entity id 1 identifies this type in the store model, and OpeningBox uses 2.
        return 1;
    }

    @Override
    public Property<BatteryBox> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public CursorFactory<BatteryBox> getCursorFactory() {
        return CURSOR_FACTORY;
    }

    @Override
    public Class<BatteryBox> getEntityClass() {
        return ENTITY_CLASS;
    }

    @Override
    public IdGetter<BatteryBox> getIdGetter() {
        return ID_GETTER;
    }

    public static final class BatteryBoxIdGetter implements IdGetter<BatteryBox> {
        @Override
        public long getId(BatteryBox entity) {
            return entity.id;
        }
    }
}
