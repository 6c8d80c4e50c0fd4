package com.mi.globallauncher;

public class AppTryOutExt {
}
