/*
 * Contract for folder containers that animate while dragged items enter or leave.
 */
package com.miui.home.launcher.folder

interface IFolderContainerAnimationAble {

    // 拖拽对象进入文件夹时，文件夹需要的动画表现
    fun onDragEnter()

    // 拖拽对象离开文件夹时，文件夹需要的动画表现
    fun onDragExit()
}
