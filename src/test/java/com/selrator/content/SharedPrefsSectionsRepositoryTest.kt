/*
 * Checks that SharedPrefsSectionsRepository builds its recent sections from the recent_sections
 * preferences, where each key is a section path and each value is its title.
 */
package com.selrator.content

import android.content.Context
import com.dorbeza.LatApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SharedPrefsSectionsRepositoryTest {
    @Test
    fun recentSectionsAreTheSavedPathsWithTheirNames() {
        val app = RuntimeEnvironment.getApplication() as LatApp
        app.getSharedPreferences("recent_sections", Context.MODE_PRIVATE).edit().putString("/sports", "Sports").commit()
        val repository = SharedPrefsSectionsRepository(app)
        assertEquals(listOf("/sports" to "Sports"), repository.getRecentSections().map { it.id to it.title })
    }
}
