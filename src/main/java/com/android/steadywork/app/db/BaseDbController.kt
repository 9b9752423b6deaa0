/*
 * Opens one greenDAO database controller at a time through a lazily built singleton and sends
 * writes through one daemon thread. getInstance builds the controller under the class lock. Its
 * constructor opens the helper with write-ahead logging and takes two sessions from one DaoMaster.
 * runWrite, withWrite and executeWrite all hand work to the same single-thread executor, so
 * blocking, suspending and queued writes run one after another in the order they were submitted.
 * closeConnection tears down the helper and sessions and clears the singleton, so the next
 * getInstance opens a fresh controller.
 */
package com.android.steadywork.app.db

import android.database.sqlite.SQLiteDatabase
import com.android.steadywork.app.App
import com.android.steadywork.data.model.bean.cloud.DaoMaster
import com.android.steadywork.data.model.bean.cloud.DaoSession
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.withContext
import org.greenrobot.greendao.identityscope.IdentityScopeType

class BaseDbController(dbName: String) {
    /**
     * Session with the DaoMaster's default identity scope; closeConnection sets it to null.
     */
    var daoSession: DaoSession?
    var writeDaoSession: DaoSession?

    private val mDaoMaster: DaoMaster
    private var mHelper: MyOpenHelper? = null

    init {
        mHelper = MyOpenHelper(App.instance.applicationContext, dbName, null)
        // Set before the database is first opened, so the connection starts in write-ahead-logging
        // mode and reads can go on while the write thread commits.
        mHelper?.setWriteAheadLoggingEnabled(true)
        val db = getReadableDatabase(dbName)
        mDaoMaster = DaoMaster(db)
        daoSession = mDaoMaster.newSession()
        // IdentityScopeType.None means this session keeps no identity cache, so entities it loads
        // or writes are not reused by key.
        writeDaoSession = mDaoMaster.newSession(IdentityScopeType.None)
    }

    private fun closeDaoSession() {
        if (daoSession != null) {
            daoSession!!.clear()
            daoSession = null
        }
        if (writeDaoSession != null) {
            writeDaoSession!!.clear()
            writeDaoSession = null
        }
    }

    private fun closeHelper() {
        if (mHelper != null) {
            mHelper!!.close()
            mHelper = null
        }
    }

    private fun getReadableDatabase(dbName: String): SQLiteDatabase {
        if (mHelper == null) {
            mHelper = MyOpenHelper(App.instance.applicationContext, dbName, null)
            mHelper!!.setWriteAheadLoggingEnabled(true)
        }
        return mHelper!!.getReadableDatabase()
    }

    fun closeConnection() {
        // Takes the same class lock as getInstance, so no concurrent getInstance can hand out this
        // controller while it is being torn down; clearing instance makes the next call build a
        // new one.
        synchronized(BaseDbController::class.java) {
            closeHelper()
            closeDaoSession()
            instance = null
        }
    }

    companion object {
        @Volatile
        private var instance: BaseDbController? = null

        private const val WRITE_THREAD_NAME = "app-db-write"

        /**
         * 全项目数据库写入执行器：单线程，保证所有写操作串行。
         */
        private val writeExecutor: ExecutorService = Executors.newSingleThreadExecutor { r ->
            Thread(r, WRITE_THREAD_NAME).apply { isDaemon = true }
        }

        /** 供协程使用的同写线程调度器：withContext(dbWriteDispatcher) { ... } */
        @JvmField
        val dbWriteDispatcher: CoroutineDispatcher = writeExecutor.asCoroutineDispatcher()

        /**
         * Double-checked locking: the volatile read skips the lock once a controller exists.
         * dbName is used only when none exists, so after getInstance("app_1"), a call to
         * getInstance("app_2") returns the app_1 controller until closeConnection.
         */
        fun getInstance(dbName: String): BaseDbController? {
            var local = instance
            if (local == null) {
                synchronized(BaseDbController::class.java) {
                    local = instance
                    if (local == null) {
                        local = BaseDbController(dbName)
                        instance = local
                    }
                }
            }
            return local
        }

        /**
         * 在全局写线程执行写操作并同步等待结果（阻塞调用方）。
         * 用于非协程代码中的写库入口，天然串行化所有写操作。
         * 已在写线程中调用时直接执行。
         */
        @JvmStatic
        fun <T> runWrite(block: () -> T): T {
            // Runs inline on the write thread, because submitting and then blocking on get() from
            // the executor's only thread would wait on itself forever.
            if (Thread.currentThread().name == WRITE_THREAD_NAME) return block()
            return try {
                writeExecutor.submit(Callable { block() }).get()
            } catch (e: ExecutionException) {
                // Unwraps the executor's wrapper so callers see the block's own unchecked
                // exception or Error; anything else, such as a checked exception, is rethrown
                // wrapped in RuntimeException.
                val cause = e.cause
                if (cause is RuntimeException) throw cause
                if (cause is Error) throw cause
                throw RuntimeException(cause ?: e)
            }
        }

        /**
         * 在全局写线程执行写操作（挂起，不阻塞调用线程）。
         * 用于协程中的写库入口：withWrite { ... }
         */
        suspend fun <T> withWrite(block: () -> T): T =
            withContext(dbWriteDispatcher) { block() }

        /** 在全局写线程异步执行写操作（fire-and-forget，不阻塞调用方）。 */
        @JvmStatic
        fun executeWrite(block: () -> Unit) {
            // Same inline shortcut as runWrite; on any other thread the block is queued behind
            // earlier writes and this returns at once.
            if (Thread.currentThread().name == WRITE_THREAD_NAME) {
                block()
            } else {
                writeExecutor.execute(block)
            }
        }
    }
}
