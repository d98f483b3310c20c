package com.draladex.app.premium.suggest

/**
 * One question of the paywall FAQ list: its title and the description shown when it opens.
 */
data class PremiumFAQ(
        val title: String,
        val desc: String
)
