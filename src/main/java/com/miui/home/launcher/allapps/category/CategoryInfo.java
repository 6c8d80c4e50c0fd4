/*
 * Describes one drawer page: an id that never changes, plus a name and a priority that can be
 * changed in place. The built-in pages use ids -1 to -3 with priority 0, and the other entries
 * come from the model's category list.
 */
package com.miui.home.launcher.allapps.category;

public class CategoryInfo {
    private final int mCategoryId;
    private String mCategoryName;
    private int mPriority;

    public CategoryInfo(int categoryId, String categoryName, int priority) {
        this.mCategoryId = categoryId;
        this.mCategoryName = categoryName;
        this.mPriority = priority;
    }

    public int getCategoryId() {
        return this.mCategoryId;
    }

    public String getCategoryName() {
        return this.mCategoryName;
    }

    public void setCategoryName(String categoryName) {
        this.mCategoryName = categoryName;
    }

    public int getPriority() {
        return this.mPriority;
    }

    public void setPriority(int priority) {
        this.mPriority = priority;
    }
}
