package app.resource

import java.io.Closeable

/**
 * 用于自动释放一些资源文件引用
 */
class CloseableProperty<T: Closeable>(
    value: T? = null
): CleanupProperty<T>(value, closeAction)
