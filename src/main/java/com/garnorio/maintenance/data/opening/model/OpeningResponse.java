/*
 * Reply of the opening upload; Lombok adds isSuccess() as its only accessor.
 */
package com.garnorio.maintenance.data.opening.model;

import lombok.Getter;

public class OpeningResponse {

    @Getter
    private boolean success;


}
