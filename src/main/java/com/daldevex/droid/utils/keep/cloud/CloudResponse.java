package com.daldevex.droid.utils.keep.cloud;

/**
 * The state of one cloud interaction, handed along with its progress and failure reports.
 */
public class CloudResponse {
}
