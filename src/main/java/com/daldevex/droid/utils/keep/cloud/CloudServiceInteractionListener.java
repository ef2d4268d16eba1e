package com.daldevex.droid.utils.keep.cloud;

/**
 * Follows one cloud interaction. The calls come from the thread doing the work.
 */
public interface CloudServiceInteractionListener {

    void onInteractionStarted(Object initiator);

    /**
     * @param total the number of bytes to send
     * @param done  the number sent so far
     */
    void onInteractionUpdate(long total, long done, CloudResponse response);

    /**
     * @param cloudId the id the stored file is fetched by, under cloudget/
     */
    void onInteractionEndedSuccessfully(String cloudId);

    /**
     * @param code the HTTP status, or -1 when the server could not be reached or its answer read
     */
    void onInteractionFailed(int code, String message, CloudResponse response);
}
