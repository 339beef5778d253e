package com.garnorio.maintenance.data.objectbox;

import h7.d_2;
import h7.i_2;

public final class OpeningBoxEntityInfo implements d_2<OpeningBox> {
    public final static Class<OpeningBox> ENTITY_CLASS = OpeningBox.class;
    public final static j7.a_2<OpeningBox> CURSOR_FACTORY = new OpeningBoxCursor.OpeningBoxCursorFactory();
    public final static OpeningBoxIdGetter ID_GETTER = new OpeningBoxIdGetter();
    /**
     * INSTANCE must stay above the property fields that pass it in. Static fields initialize in
     * textual order, so moving it lower hands them null.
     */
    public final static OpeningBoxEntityInfo INSTANCE = new OpeningBoxEntityInfo();
    public final static i_2<OpeningBox> idProperty
            = new i_2<>(INSTANCE, 0, 1, long.class, "id", true, "id");
    public final static i_2<OpeningBox> idDeviceProperty
            = new i_2<>(INSTANCE, 1, 5, int.class, "idDevice");
    public final static i_2<OpeningBox> typeProperty
            = new i_2<>(INSTANCE, 2, 2, int.class, "type");
    public final static i_2<OpeningBox> timeStampProperty
            = new i_2<>(INSTANCE, 3, 3, long.class, "timeStamp");
    public final static i_2<OpeningBox> uidCardProperty
            = new i_2<>(INSTANCE, 4, 4, String.class, "uidCard");
    public final static i_2<OpeningBox> trackerProperty
            = new i_2<>(INSTANCE, 5, 6, String.class, "tracker");
    /**
     * This array must follow the properties it lists, or it would be filled with nulls. Keep it in
     * step whenever a property is added or removed.
     */
    public final static i_2<OpeningBox>[] __ALL_PROPERTIES = new i_2[]{
            idProperty,
            idDeviceProperty,
            typeProperty,
            timeStampProperty,
            uidCardProperty,
            trackerProperty
    };
    public final static i_2<OpeningBox> __ID_PROPERTY = idProperty;

    @Override
    public i_2<OpeningBox>[] o() {
        return __ALL_PROPERTIES;
    }

    @Override
    public String h() {
        // The returned literal matches the entity class name.
        return "OpeningBox";
    }

    @Override
    public j7.a_2<OpeningBox> k() {
        return CURSOR_FACTORY;
    }

    @Override
    public Class<OpeningBox> r() {
        return ENTITY_CLASS;
    }

    @Override
    public j7.b_2<OpeningBox> m() {
        return ID_GETTER;
    }

    public static final class OpeningBoxIdGetter implements j7.b_2<OpeningBox> {
    }
}
