/*
 * Holds the app-wide ScheduleRepository, built lazily on first access over the shared
 * SWRoomDatabase, plus an Application reference set by init.
 */
package com.android.steadywork.app.db.room

import android.app.Application
import org.jetbrains.annotations.NotNull

object Repositories {

    @get:NotNull
    val lcRepository: ScheduleRepository  by lazy {
        ScheduleRepository(
            SWRoomDatabase.database
        )
    }

    private var context: Application? = null

    fun init(application: Application){
        context = application
    }
}
