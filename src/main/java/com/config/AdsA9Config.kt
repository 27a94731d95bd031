/*
 * Stores ad flags and slot UUIDs keyed by page type and ad size, and resolves one UUID from a slot
 * type plus exact ad dimensions. The flags have private setters, so only code inside this class
 * can change them. The UUID fields are private and are read only through getSlotUuid.
 */
package com.config

class AdsA9Config {

    var enabled = false
        private set
    var enableSampleTestIds = false
        private set
    var galleryAdOnlyOnce = false
        private set
    var galleryCountBeforeAd = 0
        private set

    private var slot_uuid_section_320x50: String? = null
    private var slot_uuid_article_320x50: String? = null

    private var slot_uuid_section_728x90: String? = null
    private var slot_uuid_article_728x90: String? = null

    private var slot_uuid_section_300x250: String? = null
    private var slot_uuid_article_300x250: String? = null
    private var slot_uuid_gallery_300x250: String? = null

    /**
     * Width and height must match exactly. Only 300x250, 320x50 and 728x90 are known, and any
     * other size returns null. GALLERY has a UUID only at 300x250, so (GALLERY, 320, 50) takes the
     * else branch and returns null. A known pair still returns null while its field is unset.
     */
    fun getSlotUuid(type: AdsA9SlotUUIDType, width: Int, height: Int): String? {
        if(width == 300 && height == 250){
            return when (type) {
                AdsA9SlotUUIDType.SECTION -> slot_uuid_section_300x250
                AdsA9SlotUUIDType.ARTICLE -> slot_uuid_article_300x250
                AdsA9SlotUUIDType.GALLERY -> slot_uuid_gallery_300x250
            }
        } else if(width == 320 && height == 50){
            return when (type) {
                AdsA9SlotUUIDType.SECTION -> slot_uuid_section_320x50
                AdsA9SlotUUIDType.ARTICLE -> slot_uuid_article_320x50
                else -> null
            }
        } else if(width == 728 && height == 90){
            return when (type) {
                AdsA9SlotUUIDType.SECTION -> slot_uuid_section_728x90
                AdsA9SlotUUIDType.ARTICLE -> slot_uuid_article_728x90
                else -> null
            }
        }
        return null
    }
}
