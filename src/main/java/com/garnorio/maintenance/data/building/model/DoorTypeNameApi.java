package com.garnorio.maintenance.data.building.model;

/**
 * A door type's name; nothing reads its parts.
 */
public class DoorTypeNameApi {
}
