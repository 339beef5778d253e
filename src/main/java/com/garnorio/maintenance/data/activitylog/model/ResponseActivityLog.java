/*
 * Response for an activity log post. Nothing here sets success, so it stays false unless the
 * response parser fills it.
 */
package com.garnorio.maintenance.data.activitylog.model;

public class ResponseActivityLog {

    private boolean success;

    /******************
     * Public Methods *
     ******************/

    public boolean isSuccess() {
        return success;
    }
}
