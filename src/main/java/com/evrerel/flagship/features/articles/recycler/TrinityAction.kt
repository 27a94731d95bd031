/*
 * Declares TrinityAction, an empty class with no members or behavior.
 */
package com.evrerel.flagship.features.articles.recycler

class TrinityAction
