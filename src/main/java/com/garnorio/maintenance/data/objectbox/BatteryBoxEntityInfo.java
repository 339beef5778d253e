package com.garnorio.maintenance.data.objectbox;

import h7.d_2;
import h7.i_2;

public final class BatteryBoxEntityInfo implements d_2<BatteryBox> {
    public final static Class<BatteryBox> ENTITY_CLASS = BatteryBox.class;
    public final static j7.a_2<BatteryBox> CURSOR_FACTORY = new BatteryBoxCursor.BatteryBoxCursorFactory();
    public final static BatteryBoxIdGetter ID_GETTER = new BatteryBoxIdGetter();
    /**
     * INSTANCE must stay above the property fields that pass it in. Static fields initialize in
     * textual order, so moving it lower hands them null.
     */
    public final static BatteryBoxEntityInfo INSTANCE = new BatteryBoxEntityInfo();
    public final static i_2<BatteryBox> idProperty
            = new i_2<>(INSTANCE, 0, 1, long.class, "id", true, "id");
    public final static i_2<BatteryBox> deviceIdProperty
            = new i_2<>(INSTANCE, 1, 2, int.class, "deviceId");
    public final static i_2<BatteryBox> batteryLevelProperty
            = new i_2<>(INSTANCE, 2, 3, int.class, "batteryLevel");
    /**
     * This array must follow the properties it lists, or it would be filled with nulls.
     */
    public final static i_2<BatteryBox>[] __ALL_PROPERTIES = new i_2[]{
            idProperty,
            deviceIdProperty,
            batteryLevelProperty
    };
    public final static i_2<BatteryBox> __ID_PROPERTY = idProperty;

    @Override
    public i_2<BatteryBox>[] o() {
        return __ALL_PROPERTIES;
    }

    @Override
    public String h() {
        return "BatteryBox";
    }

    @Override
    public j7.a_2<BatteryBox> k() {
        return CURSOR_FACTORY;
    }

    @Override
    public Class<BatteryBox> r() {
        return ENTITY_CLASS;
    }

    @Override
    public j7.b_2<BatteryBox> m() {
        return ID_GETTER;
    }

    public static final class BatteryBoxIdGetter implements j7.b_2<BatteryBox> {
    }
}
