/*
 * Re-exports the relinker library's Elf interface under this package, with no added members.
 */
package com.miui.home.mmetma.mods.relinker.elf;

public interface Elf extends com.getkeepsafe.relinker.elf.Elf {
}
