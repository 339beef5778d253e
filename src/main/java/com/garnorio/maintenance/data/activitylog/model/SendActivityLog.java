/*
 * Request body for one activity log entry. The constructor sets all six fields, and with no
 * getters the fields are reachable only by reflection, such as by a serializer.
 */
package com.garnorio.maintenance.data.activitylog.model;

public class SendActivityLog {

    private int userClientId;
    private int actionId;
    private String comments;
    /**
     * Date and time travel as a ready-made string, and the constructor does no parsing or checking
     * of it.
     */
    private String datetime;
    private int deviceId;
    private int remoteOpeningSent;

    /***************
     * Constructor *
     ***************/


    public SendActivityLog(
            int userClientId, int actionId, String comments,
            String datetime, int deviceId, int remoteOpeningSent) {
        this.userClientId = userClientId;
        this.actionId = actionId;
        this.comments = comments;
        this.datetime = datetime;
        this.deviceId = deviceId;
        this.remoteOpeningSent = remoteOpeningSent;
    }
}
