/*
 * Declares an empty class and companion object with no members.
 */
package com.miui.home.launcher.upgradelayout

class UpgradeScreenManager {


    companion object {

    }
}
