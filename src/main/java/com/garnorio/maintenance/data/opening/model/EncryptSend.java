/*
 * Request body for the encrypt endpoint, carrying a customer id, a token and a challenge, all set
 * only by the constructor.
 */
package com.garnorio.maintenance.data.opening.model;

public class EncryptSend {

    private int customerId;
    private String token;
    private String challenge;

    public EncryptSend(int customerId, String token, String challenge) {
        this.customerId = customerId;
        this.token = token;
        this.challenge = challenge;
    }

}
