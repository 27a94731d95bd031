package com.quadator.connatixplayersdk.internal.managers

import com.quadator.connatixplayersdk.external.ConnatixPlayer

/**
 * Asks OMService for an ad session over this player's page.
 */
internal class OmidSessionStartAction(val player: ConnatixPlayer)
