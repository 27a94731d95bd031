package com.evrerel.flagship.features.articles.models

/** A cell of an article's table: its HTML [content], whether it is a header cell, and the columns it spans. */
class TableCellModel(val content: String, val header: Boolean?, val colspan: Int = 1)
