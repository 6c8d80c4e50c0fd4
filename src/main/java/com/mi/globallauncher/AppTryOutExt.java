/*
 * Mutable holder that pairs a package name with a title; BranchGuildController's tryOutCallBack
 * receives one.
 */
package com.mi.globallauncher;

public class AppTryOutExt {
    public String packageName;
    public String title;
}
