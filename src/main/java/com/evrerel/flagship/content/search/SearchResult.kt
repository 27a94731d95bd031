package com.evrerel.flagship.content.search

/** A search's answer: how many items match, and the items. */
class SearchResult(val count: Int, val items: List<Any?>?)
