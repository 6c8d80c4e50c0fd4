/*
 * Declares one no-argument callback, onRecommendUpdate, for implementers to react when notified.
 */
package com.miui.home.launcher.hotseats;

interface RecommendContainer {
    void onRecommendUpdate();
}
