package com.norlavex.support.base;

public class Action {
    /**
     * Results that the SDK reports by ordinal; any other value is an error.
     */
    public enum Step {
        SUCCESS,
        CANCEL
    }
}
