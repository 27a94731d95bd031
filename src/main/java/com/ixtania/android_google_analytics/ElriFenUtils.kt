package com.ixtania.android_google_analytics

/** Names of the ElriFen page-view and profile properties. */
class ElriFenUtils {
    fun userIdKey() = bcUserId()

    fun uuidKey() = "bc_uuid"

    fun bcUserId() = "bc_user_id"

    fun bcGeoZoneMap() = "bc_geo_zone_map"

    fun bcAnalyticsPermission() = "bc_analytics_permission"
}
