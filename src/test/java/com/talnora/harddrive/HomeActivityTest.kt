/*
 * Robolectric tests drive HomeActivity through its article list, bottom bar, drawer and dialogs,
 * and check the intents, toasts and dialogs that follow. JUnit makes a new instance for each test,
 * so each test gets its own activity, built by the field initializers. Helpers select menu items,
 * finish drawer slides by moving the main looper clock, and read started intents, each read
 * consuming one.
 */
package com.talnora.harddrive

import android.content.Intent
import android.os.Looper
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.gms.ads.InterstitialAd
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {
    private val store = "https://play.google.com/store/apps/details?id=com.sampledev.harddrive"
    /**
     * setup() takes the activity through create, start, post-create, resume and visible.
     */
    private val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
    private val drawer = home.requireViewById<DrawerLayout>(R.id.newmyDrawerLayout)
    /**
     * A getter, so each read asks the drawer again instead of keeping the state from construction.
     */
    private val drawerOpen get() = drawer.isDrawerOpen(GravityCompat.START)

    /**
     * Moves the main looper clock forward by the given seconds and runs whatever falls due;
     * idle(0) runs only what is due now.
     */
    private fun idle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /** Robolectric draws no frames, so the drawer's slide is finished as the next frame would. */
    private fun settle() {
        idle(1)
        // computeScroll advances the drawer's slide to the time that idle(1) reached, and idle(0)
        // then runs whatever that step posted.
        drawer.computeScroll()
        idle(0)
    }

    /**
     * Setting selectedItemId calls the same selection listener that a tap would.
     */
    private fun tapBottom(id: Int) {
        home.requireViewById<BottomNavigationView>(R.id.new_menu).selectedItemId = id
    }

    private fun tapDrawer(id: Int) {
        // The drawer is opened without animation so the item acts on an open drawer; settle then
        // completes any close the item starts.
        drawer.openDrawer(GravityCompat.START, false)
        home.requireViewById<NavigationView>(R.id.newnavigation_menu).menu.performIdentifierAction(id, 0)
        settle()
    }

    /**
     * Removes and returns the oldest intent passed to startActivity, or null when none is left.
     */
    private fun started() = shadowOf(home).nextStartedActivity

    private fun assertOpens(url: String) {
        val view = started()
        assertEquals(listOf(Intent.ACTION_VIEW, url), listOf(view.action, view.dataString))
    }

    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    private fun click(dialog: AlertDialog, which: Int) {
        // The click's listener call and the dismiss are posted to the main looper, which idle(0)
        // drains.
        dialog.getButton(which).performClick()
        idle(0)
    }

    @Test
    fun rowOpensItsArticleWithAnAdAtMostEveryThirtySeconds() {
        // Reflection reaches the private ad field so the stub's loaded flag can be watched.
        val ad = HomeActivity::class.java.getDeclaredField("aInterstitialAd").apply { isAccessible = true }.get(home) as InterstitialAd
        val list = home.requireViewById<ListView>(R.id.listView)
        fun tap(row: Int): Intent {
            list.performItemClick(null, row, 0)
            return started()
        }
        assertTrue(ad.isLoaded())
        // All fourteen taps happen at one clock instant, with at most one ad ready, yet each tap
        // must start its article.
        val intents = (0..13).map { tap(it) }
        // Row r must start Button(r+1): row 0 opens Button1, and row 13 opens Button14.
        intents.forEachIndexed { row, intent -> assertEquals("com.talnora.harddrive.Button${row + 1}", intent.component!!.className) }
        assertFalse(ad.isLoaded())
        val article = Robolectric.buildActivity(Button14::class.java, intents[13]).setup().get()
        assertEquals(home.resources.getStringArray(R.array.titles)[13], article.requireViewById<TextView>(R.id.articleTitle).text.toString())
        assertEquals(home.resources.getStringArray(R.array.bodies)[13], article.requireViewById<TextView>(R.id.articleBody).text.toString())
        // At 29 seconds no ad is ready, and at 30 one is, so a new ad appears thirty seconds after
        // the first was used.
        idle(29)
        assertFalse(ad.isLoaded())
        idle(1)
        assertTrue(ad.isLoaded())
        tap(9)
        assertFalse(ad.isLoaded())
    }

    @Test
    fun shareItemsOfferStoreLinkThroughChooser() {
        // The same share chooser must come from the bottom bar and from both drawer entries.
        for (tap in listOf({ tapBottom(R.id.Share_sMs) }, { tapDrawer(R.id.SmS_Send) }, { tapDrawer(R.id.SmS_Share) })) {
            tap()
            val chooser = started()
            val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            assertEquals(listOf(Intent.ACTION_CHOOSER, "Share Via", Intent.ACTION_SEND, "text/plain", "sampledev", store),
                    listOf(chooser.action, chooser.getCharSequenceExtra(Intent.EXTRA_TITLE), send.action, send.type,
                            send.getStringExtra(Intent.EXTRA_SUBJECT), send.getStringExtra(Intent.EXTRA_TEXT)))
            // Drawer entries must close the drawer; after the bottom tap it was never open.
            assertFalse(drawerOpen)
        }
    }

    @Test
    fun rateAndUpdateOpenStoreLink() {
        tapBottom(R.id.Rate_sMs)
        assertEquals("Thank you for rateing", ShadowToast.getTextOfLatestToast())
        assertOpens(store)
        tapDrawer(R.id.SmS_Rate)
        assertOpens(store)
        assertFalse(drawerOpen)
        tapDrawer(R.id.SmS_Update)
        // Two toasts across the three taps: the bottom Rate one, and one more from either the
        // drawer Rate or Update.
        assertEquals(2, ShadowToast.shownToastCount())
        assertOpens(store)
    }

    @Test
    fun aboutDialogButtonOpensStoreLink() {
        tapBottom(R.id.about_sMs)
        val about = dialog()
        assertEquals(home.getString(R.string.about), about.requireViewById<TextView>(R.id.aboutText).text.toString())
        assertEquals(home.getString(R.string.alert), about.getButton(AlertDialog.BUTTON_NEUTRAL).text.toString())
        click(about, AlertDialog.BUTTON_NEUTRAL)
        assertEquals("Thank you", ShadowToast.getTextOfLatestToast())
        assertOpens(store)
    }

    @Test
    fun policyDialogShowsPolicy() {
        tapDrawer(R.id.SmS_Policy)
        assertEquals(home.getString(R.string.policy), dialog().requireViewById<TextView>(R.id.policyText).text.toString())
    }

    @Test
    fun moreAppsOpensDeveloperPage() {
        tapDrawer(R.id.SmS_More_app)
        assertOpens("https://play.google.com/store/apps/developer?id=sampledev")
        assertFalse(drawerOpen)
    }

    @Test
    fun toggleOpensDrawerAndHomeOrBackClosesIt() {
        val toolbar = home.requireViewById<Toolbar>(R.id.newToolbar)
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }.performClick()
        settle()
        assertTrue(drawerOpen)
        tapDrawer(R.id.SmS_Home)
        assertFalse(drawerOpen)
        drawer.openDrawer(GravityCompat.START, false)
        // With the drawer open, back must close it and show no exit dialog.
        home.onBackPressed()
        settle()
        assertFalse(drawerOpen)
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun exitDialogFromMenuOrBackFinishesOnlyOnYes() {
        tapBottom(R.id.Exit_sMs)
        var exit = dialog()
        assertEquals(listOf("Exit", "Plz Five Star Rate"), listOf(androidx.appcompat.R.id.alertTitle, android.R.id.message)
                .map { exit.requireViewById<TextView>(it).text.toString() })
        assertEquals(R.drawable.ic_warning_black, shadowOf(exit.requireViewById<ImageView>(android.R.id.icon).drawable).createdFromResId)
        // Back must not dismiss the exit dialog, so the dialog cannot be cancelled.
        exit.onBackPressed()
        assertTrue(exit.isShowing)
        click(exit, AlertDialog.BUTTON_NEUTRAL)
        assertEquals("Thank you for rateing", ShadowToast.getTextOfLatestToast())
        assertOpens(store)
        home.onBackPressed()
        exit = dialog()
        click(exit, AlertDialog.BUTTON_NEGATIVE)
        // No closes the dialog and keeps the activity; only Yes finishes it.
        assertFalse(exit.isShowing || home.isFinishing)
        home.onBackPressed()
        click(dialog(), AlertDialog.BUTTON_POSITIVE)
        assertTrue(home.isFinishing)
    }
}
