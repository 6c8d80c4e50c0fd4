/*
 * Inherits all of its behaviour from BaseSettingsSearchProvider and adds nothing of its own.
 */
package com.miui.home.settings;

public class SettingsSearchProvider extends BaseSettingsSearchProvider {
}
