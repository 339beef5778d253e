/*
 * Reply of the decrypt endpoint, read through the Lombok getters getConfigToken() and isSuccess().
 */
package com.garnorio.maintenance.data.opening.model;

import lombok.Getter;

public class ResponseDecrypt {

    @Getter
    private String configToken;

    @Getter
    private boolean success;
}
