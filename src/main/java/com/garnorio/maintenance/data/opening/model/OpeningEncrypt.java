/*
 * Reply of the encrypt endpoint; Lombok adds getConfigToken() and isSuccess().
 */
package com.garnorio.maintenance.data.opening.model;

import lombok.Getter;

public class OpeningEncrypt {

    @Getter
    private String configToken;

    @Getter
    private boolean success;
}
