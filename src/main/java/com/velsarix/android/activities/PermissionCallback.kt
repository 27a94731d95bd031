package com.velsarix.android.activities

/** Told the answer to a permission request. */
interface PermissionCallback
