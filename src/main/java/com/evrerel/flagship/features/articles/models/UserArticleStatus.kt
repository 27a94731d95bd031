package com.evrerel.flagship.features.articles.models

/** The reader's status of one article, which is named by its URL. */
class UserArticleStatus(val articleUrl: String)
