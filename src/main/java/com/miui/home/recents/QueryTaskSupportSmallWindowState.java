package com.miui.home.recents;

/**
 * 查询是否支持创建小窗的状态
 */
enum QueryTaskSupportSmallWindowState {
    /** 空闲状态 */
    IDLE,
    /** 正在查询是否支持创建小窗 */
    RUNNING,
    /** 查询完成 */
    FINISH,
}
