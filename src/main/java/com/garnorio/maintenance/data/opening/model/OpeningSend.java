/*
 * Request body for the upload endpoint, wrapping every opening sent in one call.
 */
package com.garnorio.maintenance.data.opening.model;

import java.util.List;

public class OpeningSend {

    private List<OpeningUpload> openings;

    public OpeningSend(List<OpeningUpload> openings) {
        this.openings = openings;
    }

}
