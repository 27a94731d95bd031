/*
 * Lists the three page kinds, section, article and gallery, that AdsA9SlotUUIDType names.
 */
package com.config

enum class AdsA9SlotUUIDType { SECTION, ARTICLE, GALLERY }
