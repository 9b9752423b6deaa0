package com.android.steadywork.app.db.room

import android.app.Application
import gf0.l_2

object Repositories {

    @l_2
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
