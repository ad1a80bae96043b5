package com.welsatec.util;

/**
 * Receives the engine's purchase and game requests; Racing implements it.
 */
public interface OnJniListener {
    void onStartIap(int iapname);

    boolean onGameRequest(int req_num);
}
