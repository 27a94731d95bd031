package com.sollario.reader_sdk.component.listener

/** Content a page browser can show (a page, a pullout). */
interface IBrowsable
