/*
 * Describes the ObjectBox schema for two entities, BatteryBox and OpeningBox, and returns a store
 * builder that has both registered. Each id pairs a local number with a uid, starting at 1000 for
 * the first entity and 2000 for the second, with the property uids numbered from there. ObjectBox
 * uses these uids to match the schema to stored data. The last-id values must equal the highest
 * ids declared; for example, OpeningBox ends at property 6 with uid 2006.
 */
package com.garnorio.maintenance.data.objectbox;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;
import io.objectbox.model.EntityFlags;
import io.objectbox.model.PropertyFlags;
import io.objectbox.model.PropertyType;

/**
 * Builds the store's model; entity and property ids match the EntityInfo classes.
 */
public class MyObjectBox {

    public static BoxStoreBuilder builder() {
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        builder.entity(BatteryBoxEntityInfo.INSTANCE);
        builder.entity(OpeningBoxEntityInfo.INSTANCE);
        return builder;
    }

    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        modelBuilder.lastEntityId(2, 2000L);
        // Zero marks that the model declares no indexes and no relations.
        modelBuilder.lastIndexId(0, 0L);
        modelBuilder.lastRelationId(0, 0L);

        ModelBuilder.EntityBuilder entity = modelBuilder.entity("BatteryBox");
        // USE_NO_ARG_CONSTRUCTOR makes ObjectBox create entities through the no-argument
        // constructor and then set their fields.
        entity.id(1, 1000L).lastPropertyId(3, 1003L).flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);
        entity.property("id", PropertyType.Long).id(1, 1001L).flags(PropertyFlags.ID);
        entity.property("deviceId", PropertyType.Int).id(2, 1002L).flags(PropertyFlags.NOT_NULL);
        entity.property("batteryLevel", PropertyType.Int).id(3, 1003L).flags(PropertyFlags.NOT_NULL);
        entity.entityDone();

        entity = modelBuilder.entity("OpeningBox");
        entity.id(2, 2000L).lastPropertyId(6, 2006L).flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);
        entity.property("id", PropertyType.Long).id(1, 2001L).flags(PropertyFlags.ID);
        entity.property("type", PropertyType.Int).id(2, 2002L).flags(PropertyFlags.NOT_NULL);
        entity.property("timeStamp", PropertyType.Long).id(3, 2003L).flags(PropertyFlags.NOT_NULL);
        // uidCard and tracker carry no NOT_NULL flag, so unlike the numeric fields they may be
        // stored as null.
        entity.property("uidCard", PropertyType.String).id(4, 2004L);
        entity.property("idDevice", PropertyType.Int).id(5, 2005L).flags(PropertyFlags.NOT_NULL);
        entity.property("tracker", PropertyType.String).id(6, 2006L);
        entity.entityDone();

        return modelBuilder.build();
    }
}
