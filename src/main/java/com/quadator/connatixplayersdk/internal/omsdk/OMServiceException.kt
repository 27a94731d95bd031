package com.quadator.connatixplayersdk.internal.omsdk

class OMServiceException(message: String) : Exception(message)
