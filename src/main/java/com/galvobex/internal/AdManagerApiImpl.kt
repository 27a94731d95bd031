package com.galvobex.internal

/**
 * Has no members and exists only to satisfy the AdManagerApi type.
 */
class AdManagerApiImpl : AdManagerApi {

}
