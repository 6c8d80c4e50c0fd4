/*
 * Checks the sort key and section for the title 长沙: getSortKey must give the whole-word reading
 * CHANGSHA, and getSectionName its first letter C.
 */
package com.miui.home.launcher.allapps;

import static org.junit.Assert.assertEquals;

import com.miui.home.launcher.AppInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Apps sort by their titles' pinyin, words with two readings by the reading the word takes. */
@RunWith(RobolectricTestRunner.class)
public class AlphabeticalOrderTest {
    @Test
    public void wordOfTheCustomDictionarySortsByItsWholeWordReading() {
        AppInfo app = new AppInfo();
        app.title = "长沙";
        assertEquals("CHANGSHA", BaseAlphabeticalAppsList.getSortKey(app));
        // The section comes from the sort key, not the title, so it follows the chosen reading.
        assertEquals("C", BaseAlphabeticalAppsList.getSectionName(BaseAlphabeticalAppsList.getSortKey(app)));
    }
}
