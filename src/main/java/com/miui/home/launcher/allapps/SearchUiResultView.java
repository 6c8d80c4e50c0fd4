/*
 * Lets a view receive a search query together with the keys of the items it matched.
 */
package com.miui.home.launcher.allapps;

import com.miui.home.launcher.util.ComponentKey;

import java.util.ArrayList;

public interface SearchUiResultView {
    void setSearchResult(String lastQuery, ArrayList<ComponentKey> matchingItems);
}
