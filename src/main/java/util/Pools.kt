package util

/** 对象池：复用不再使用的对象 */
object Pools {
    /** Holds at most [maxPoolSize] released objects; acquire returns null when it is empty. */
    class Pool<T>(maxPoolSize: Int) {
        private val pool = arrayOfNulls<Any>(maxPoolSize)
        private var size = 0

        init {
            require(maxPoolSize > 0) { "The max pool size must be > 0" }
        }

        @Suppress("UNCHECKED_CAST")
        fun acquire(): T? {
            if (size == 0) return null
            val instance = pool[--size] as T
            pool[size] = null
            return instance
        }

        /** Returns false when the pool is full; releasing an object twice throws. */
        fun release(instance: T): Boolean {
            check((0 until size).none { pool[it] === instance }) { "Already in the pool!" }
            if (size == pool.size) return false
            pool[size++] = instance
            return true
        }
    }
}
