/*
 * One opening record for upload, fixed at construction because there are no setters.
 */
package com.garnorio.maintenance.data.opening.model;

public class OpeningUpload {

    private int idDevice;
    private String openingType;
    private String uid;
    private String tracker;
    /**
     * Held as a 32-bit int, so the value must fit the Integer range.
     */
    private int timestamp;

    public OpeningUpload(int idDevice, String openingType, String uid,
                         String tracker, int timestamp) {
        this.idDevice = idDevice;
        this.openingType = openingType;
        this.uid = uid;
        this.tracker = tracker;
        this.timestamp = timestamp;
    }
}
