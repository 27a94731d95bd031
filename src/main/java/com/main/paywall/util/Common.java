package com.main.paywall.util;

public class Common {
    /** Why the blocking screen is shown. */
    public enum BlockingViewType { SubscriberOnly, LimitReached }
}
