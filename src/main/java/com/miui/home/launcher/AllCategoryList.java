/*
 * Keeps app categories keyed by id, in insertion order, behind one lock. loadAllAppCategory
 * replaces the whole map with what the content resolver returns, and the other methods add,
 * remove, rename or query single entries. Readers always get copies, and getCategoryList also
 * sorts its copy by ascending priority.
 */
package com.miui.home.launcher;

import android.text.TextUtils;

import com.miui.home.launcher.allapps.category.CategoryInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;

public class AllCategoryList {
    private final LinkedHashMap<Integer, CategoryInfo> mCategories = new LinkedHashMap<>();

    public synchronized void clear() {
        this.mCategories.clear();
    }

    public synchronized void loadAllAppCategory() {
        this.mCategories.clear();
        for (CategoryInfo info : LauncherCategory.Category.getAllCategory(Application.getInstance().getContentResolver())) {
            this.mCategories.put(info.getCategoryId(), info);
        }
    }

    public synchronized Collection<Integer> getAllCategoryId() {
        return new ArrayList<>(this.mCategories.keySet());
    }

    public synchronized ArrayList<CategoryInfo> getCategoryList() {
        ArrayList<CategoryInfo> list = new ArrayList<>(this.mCategories.values());
        // List.sort is stable, so categories with equal priority keep their insertion order.
        list.sort((a, b) -> Integer.compare(a.getPriority(), b.getPriority()));
        return list;
    }

    public synchronized void addCategory(CategoryInfo info) {
        // An existing id is replaced but keeps its earlier place in the LinkedHashMap's order.
        this.mCategories.put(info.getCategoryId(), info);
    }

    public synchronized void removeCategory(int categoryId) {
        this.mCategories.remove(categoryId);
    }

    public synchronized void updateCategoryName(int categoryId, String name) {
        CategoryInfo info = this.mCategories.get(categoryId);
        if (info != null) {
            info.setCategoryName(name);
        }
    }

    /**
     * Returns one below the smallest priority, but never above 0. Priorities 2 and 5 give min(0,
     * 1, 4) = 0; priorities -3 and 1 give -4; an empty map gives 0. A category given this value
     * sorts first in getCategoryList.
     */
    public synchronized int generateFirstPriority() {
        int priority = 0;
        for (CategoryInfo info : this.mCategories.values()) {
            priority = Math.min(priority, info.getPriority() - 1);
        }
        return priority;
    }

    public synchronized boolean isCategoryExist(String name) {
        for (CategoryInfo info : this.mCategories.values()) {
            // The match is exact and case-sensitive, and TextUtils.equals counts two nulls as
            // equal.
            if (TextUtils.equals(info.getCategoryName(), name)) {
                return true;
            }
        }
        return false;
    }

    public synchronized String getCategoryName(int categoryId) {
        CategoryInfo info = this.mCategories.get(categoryId);
        return info == null ? null : info.getCategoryName();
    }
}
