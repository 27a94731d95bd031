package com.sollario.configlib.model

/** The app the config is for: its account, publication and theme. */
class App(val accountGuid: String?, val publicationId: String? = null, val theme: Theme? = null)
