/*
 * Enumerates the tracked event actions and fixes the string each one is serialized as. The
 * SerialName value, not the constant name, is what gets encoded. Renaming a constant keeps its
 * wire form, while editing a SerialName changes it.
 */
package com.velsarix.android.enums

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * With the default generated serializer, decoding a string not listed here throws a
 * SerializationException.
 */
@Serializable
internal enum class PNTrackedEventAction {
    @SerialName("error")
    ERROR,
    @SerialName("profile")
    PROFILE,
    @SerialName("profile_append")
    PROFILE_APPEND,
    @SerialName("profile_remove")
    PROFILE_REMOVE,
    @SerialName("external_id")
    EXTERNAL_ID,
    /**
     * Several wire names differ from their constants; this one is encoded as udr.
     */
    @SerialName("udr")
    USER_DELETION_REQUEST,
    @SerialName("view_page")
    VIEW_PAGE,
    @SerialName("view_screen")
    VIEW_SCREEN,
    @SerialName("add_to_cart")
    ADD_TO_CART,
    @SerialName("update_cart")
    UPDATE_CART,
    @SerialName("purchase")
    PURCHASE,
    @SerialName("prompt_shown")
    PROMPT_SHOWN,
    /**
     * Encoded as prompt_allow, not prompt_accepted.
     */
    @SerialName("prompt_allow")
    PROMPT_ACCEPTED,
    @SerialName("prompt_dismissed")
    PROMPT_DISMISSED,
    @SerialName("prompt_not_shown")
    PROMPT_NOT_SHOWN,
    @SerialName("iam_impression")
    IAM_IMPRESSION,
    @SerialName("iam_click")
    IAM_CLICK,
    @SerialName("iam_subscribe")
    IAM_SUBSCRIBE,
    @SerialName("iam_close")
    IAM_CLOSE,
    @SerialName("iam_not_shown")
    IAM_NOT_SHOWN,
    /**
     * PERMISSION_SHOWN is written as permission_prompted.
     */
    @SerialName("permission_prompted")
    PERMISSION_SHOWN,
    @SerialName("permission_accepted")
    PERMISSION_ACCEPTED,
    @SerialName("permission_dismissed")
    PERMISSION_DISMISSED,
    @SerialName("permission_denied")
    PERMISSION_DENIED,
    @SerialName("permission_changed")
    PERMISSION_CHANGED,
    /**
     * The two token events use subscription wording: subscribed for a received token and
     * subscription_changed for a refreshed one.
     */
    @SerialName("subscribed")
    TOKEN_RECEIVED,
    @SerialName("subscription_changed")
    TOKEN_REFRESHED,
    @SerialName("unsubscribed")
    UNSUBSCRIBED,
    @SerialName("manual_unsubscribed")
    MANUAL_UNSUBSCRIBED,
    @SerialName("soft_unsubscribe")
    SOFT_UNSUBSCRIBE,
    @SerialName("soft_resubscribe")
    SOFT_RESUBSCRIBE,
    @SerialName("notification_impression")
    NOTIFICATION_IMPRESSION,
    @SerialName("notification_click")
    NOTIFICATION_CLICK,
    @SerialName("notification_close")
    NOTIFICATION_CLOSE,
    @SerialName("session_start")
    SESSION_START,
    @SerialName("session_heartbeat")
    SESSION_HEARTBEAT;
}
