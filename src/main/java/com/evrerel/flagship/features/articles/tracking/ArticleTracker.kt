package com.evrerel.flagship.features.articles.tracking

import com.evrerel.flagship.features.articles.models.ArticleModel

interface ArticleTracker {
    /** The article's page was shown to the reader. */
    fun onArticleShown(articleModel: ArticleModel)

    /** The reader left the article screen on this article. */
    fun onArticleClosed(articleModel: ArticleModel)
}
