/*
 * Receives the outcome of a plugin request, as a success string or an error message.
 */
package com.aldetia.android.ppg;

public interface PluginCallback {
    public void onSuccess(String resultData);
    public void onError(String errorMsg);
}
