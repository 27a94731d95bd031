package com.evrerel.flagship.json

/** An article's analytics terms and topics; secondary topics are separated by ";". */
class TrackingInfo(val terms: List<String>? = null, val primaryTopic: String? = null, val secondaryTopics: String? = null)
