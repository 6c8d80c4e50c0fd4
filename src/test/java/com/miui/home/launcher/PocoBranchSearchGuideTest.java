/*
 * Shows the search-guide dialog over a started Launcher and drives it through its terms link,
 * privacy checkbox, buttons and a close-system-dialogs broadcast. It checks the search switches
 * and whether the guide is due again. setUp turns both feature flags on before starting home.
 * tearDown dismisses the guide, idles, then turns the flags off, because the flags and prefs are
 * reached through static getters. The show time stored in the commercial prefs drives the re-show
 * check, so tests write it directly to stand for time passing.
 */
package com.miui.home.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.mi.globallauncher.R;
import com.mi.globallauncher.manager.BranchInterface;
import com.mi.globallauncher.poco.IPocoBranchSearchGuideManager;
import com.mi.globallauncher.poco.PocoBranchGuideCallBack;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The search-guide dialog over the Launcher, used through its buttons, links and the home key. */
@RunWith(RobolectricTestRunner.class)
public class PocoBranchSearchGuideTest {
    /**
     * Taken from the static accessor when each test instance is created.
     */
    private final IPocoBranchSearchGuideManager mGuide = BranchInterface.getPocoBranchSearchManager();
    private Launcher mLauncher;

    @Before
    public void setUp() {
        BranchInterface.branchSearchIns().setAllUserBranchEnabled(true);
        BranchInterface.branchSearchIns().setShowNewFeatureRemoteConfigEnabled(true);
        mLauncher = HomeScreenTest.startHome();
    }

    @After
    public void tearDown() {
        mGuide.dismissBranchSearchGuide();
        shadowOf(Looper.getMainLooper()).idle();
        BranchInterface.branchSearchIns().setAllUserBranchEnabled(false);
        BranchInterface.branchSearchIns().setShowNewFeatureRemoteConfigEnabled(false);
    }

    private Dialog show() {
        // The callback overrides nothing. The shown dialog is read back as the latest dialog
        // Robolectric recorded.
        mGuide.showPocoBranchSearchGuideView(mLauncher, true, new PocoBranchGuideCallBack() { });
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void termsLinkOpensWebPageAndAgreeNeedsPrivacyTickThenTurnsSearchOnForGood() {
        assertTrue(mGuide.needToShowPocoSearchGuide());
        Dialog dialog = show();
        TextView privacy = dialog.findViewById(R.id.search_guide_privacy);
        Spanned text = (Spanned) privacy.getText();
        // The first clickable span in the privacy text is the terms link. Clicking it starts an
        // activity that carries the page url and title as extras.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(privacy);
        Intent web = shadowOf(mLauncher).getNextStartedActivity();
        assertEquals("https://branch.io/discovery-policies/#terms-and-conditions", web.getStringExtra("extra_url"));
        assertEquals("Terms & Conditions", web.getStringExtra("extra_title"));

        // Agreeing without the privacy tick opens a second dialog and leaves the switch off.
        dialog.findViewById(R.id.search_guide_btn).performClick();
        Dialog privacyDialog = ShadowDialog.getLatestDialog();
        assertNotSame(dialog, privacyDialog);
        assertFalse(BranchInterface.branchSearchIns().isBranchSwitchOn());

        // The tick and the second agree are both on the guide dialog. After idling, both switches
        // are on and neither dialog shows.
        dialog.findViewById(R.id.search_guide_privacy_checkbox).performClick();
        dialog.findViewById(R.id.search_guide_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(BranchInterface.branchSearchIns().isBranchSwitchOn());
        assertTrue(BranchInterface.getCommercialPref().isQuickSearchSwitchOn());
        assertFalse(dialog.isShowing() || privacyDialog.isShowing());
        // Even with the show time reset to 0, the guide is no longer due once accepted.
        BranchInterface.getCommercialPref().setBranchSearchGuideShowTime(0);
        assertFalse(mGuide.needToShowPocoSearchGuide());
    }

    @Test
    public void homeKeyHidesGuideWhichComesBackOnceAfterADay() {
        Dialog dialog = show();
        // The "homekey" reason on this broadcast hides the dialog, and it counts as shown, so it
        // is not due right away.
        mLauncher.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(mGuide.needToShowPocoSearchGuide());
        // 25 hours back is more than a day, which makes the guide due again.
        long dayAgo = System.currentTimeMillis() - 25 * 60 * 60 * 1000L;
        BranchInterface.getCommercialPref().setBranchSearchGuideShowTime(dayAgo);
        assertTrue(mGuide.needToShowPocoSearchGuide());

        // The guide is shown again and closed with its close button. Even after backdating once
        // more it is not due, so closing ends it for good, while the switch stays off.
        show().findViewById(R.id.search_guide_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        BranchInterface.getCommercialPref().setBranchSearchGuideShowTime(dayAgo);
        assertFalse(mGuide.needToShowPocoSearchGuide());
        assertFalse(BranchInterface.branchSearchIns().isBranchSwitchOn());
    }
}
