package permission

import com.hjq.permissions.IPermissionInterceptor

/** 权限请求拦截器：按 XXPermissions 的默认流程申请权限并回调结果 */
class PermissionInterceptor : IPermissionInterceptor
