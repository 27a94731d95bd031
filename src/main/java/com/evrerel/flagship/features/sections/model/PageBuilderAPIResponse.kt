package com.evrerel.flagship.features.sections.model

/** A section page as the page builder lays it out: named regions of items, items nesting items. */
class PageBuilderAPIResponse(val regions: Map<String, Region>? = null) {
    class Region(val items: List<Item>? = null)

    class Item(
        val id: String? = null,
        val headline: String? = null,
        val link: LinkType? = null,
        val items: List<Item>? = null,
    )

    /** The page's linked items in reading order, each nested item after its parent. */
    fun stories(): List<Item> {
        val out = ArrayList<Item>()
        fun walk(items: List<Item>?) {
            items?.forEach {
                if (it.link?.url != null) out.add(it)
                walk(it.items)
            }
        }
        regions?.values?.forEach { walk(it.items) }
        return out
    }
}
