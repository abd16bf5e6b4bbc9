/*
 * Builds the home screen: a drawer and a bottom navigation bar whose items share, rate, show about
 * or policy dialogs, or confirm exit, plus a list of fourteen article rows that each open their
 * own activity. onCreate sets the layout, starts the Mobile Ads SDK, requests an interstitial ad,
 * wires both navigation listeners and fills the list. newToolbar must run after setContentView,
 * because it looks up the toolbar and drawer by id in that layout. The interstitial is shared
 * state: a row click shows it only when it is loaded, and its listener requests a fresh one after
 * each close. onBackPressed closes an open drawer first and otherwise shows the same exit dialog
 * as the bottom menu's exit item.
 */
package com.talnora.harddrive

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ListView
import android.widget.Toast
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import java.util.ArrayList

/**
 * The list view, the ad and the exit flag are fields so that the listeners created in onCreate can
 * still reach them after onCreate returns.
 */
class HomeActivity : AppCompatActivity() {
    /**
     * Assigned in onCreate before the item-click listener is attached; reading it before that
     * throws UninitializedPropertyAccessException.
     */
    lateinit var mListView: ListView
    /**
     * Sent as the text body of every share intent, while rateapps is the address opened by every
     * rate action; here both hold the same store page.
     */
    val shareapps = "https://play.google.com/store/apps/details?id=com.sampledev.harddrive"
    val rateapps = "https://play.google.com/store/apps/details?id=com.sampledev.harddrive"
    /**
     * Both exit dialogs are shown only while this flag is false; when it is true, the bottom
     * menu's exit item and the back button do nothing.
     */
    var exit = false
    /**
     * Created once per activity instance in onCreate and reused for every list click, so isLoaded
     * reflects the most recent request.
     */
    private lateinit var aInterstitialAd: InterstitialAd
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.splash)
        setContentView(R.layout.activity_home)
        // Starts the Mobile Ads SDK before the interstitial below is built and asked for its first
        // ad.
        MobileAds.initialize(this@HomeActivity) {}
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000")
        // The first ad is requested right away; isLoaded stays false until that request completes,
        // so a row tapped earlier opens its article with no ad.
        aInterstitialAd = InterstitialAd(this)
        aInterstitialAd.adUnitId = "ca-app-pub-0000000000000000/0000000000"
        aInterstitialAd.loadAd(AdRequest.Builder().build())
        // Only the close event is handled, so a new request goes out only after a shown ad is
        // dismissed, and each load yields at most one display.
        aInterstitialAd.adListener = object : AdListener() {
            override fun onAdClosed() {
                // Load the next interstitial 30 seconds after this one is closed
                Handler().postDelayed({ aInterstitialAd.loadAd(AdRequest.Builder().build()) }, 30000)
            }
        }
        // Needs activity_home to be the content view already, since it finds the toolbar and
        // drawer by id.
        newToolbar()

        // Every branch falls through to the final return true, which tells the bar to mark the
        // tapped item as selected.
        val newMenu = findViewById<View>(R.id.new_menu) as BottomNavigationView
        newMenu.setOnNavigationItemSelectedListener(object : BottomNavigationView.OnNavigationItemSelectedListener {
            override fun onNavigationItemSelected(item: MenuItem): Boolean {
                when (item.itemId) {
                    // A plain-text send intent carrying a subject and the shareapps text, wrapped
                    // in a chooser so the user picks the target app each time.
                    R.id.Share_sMs -> {
                        val sharingIntent = Intent(Intent.ACTION_SEND)
                        sharingIntent.type = "text/plain"
                        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "sampledev")
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareapps)
                        startActivity(Intent.createChooser(sharingIntent, "Share Via"))

                    }
                    // Shows a short toast and then opens rateapps with a view intent; if no
                    // installed app can handle that URI, startActivity throws
                    // ActivityNotFoundException.
                    R.id.Rate_sMs -> {
                        Toast.makeText(this@HomeActivity, "Thank you for rateing", Toast.LENGTH_SHORT).show()
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(rateapps)))

                    }
                    // The dialog body is inflated from activity_about; its single neutral button,
                    // labelled from R.string.alert, thanks the user and opens the rating page.
                    R.id.about_sMs -> {
                        val dialogBuilder = AlertDialog.Builder(this@HomeActivity)
                        dialogBuilder.setView(R.layout.activity_about)
                        dialogBuilder.setNeutralButton(R.string.alert, object : DialogInterface.OnClickListener {
                            override fun onClick(di: DialogInterface, i: Int) {
                                Toast.makeText(this@HomeActivity, "Thank you", Toast.LENGTH_SHORT).show()
                                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(rateapps)))
                            }
                        })
                        dialogBuilder.show()
                    }

                    // The dialog cannot be cancelled, so back presses and outside taps leave it
                    // open until one of its three buttons is tapped; when exit is true, this
                    // branch does nothing.
                    R.id.Exit_sMs -> if (!exit) {
                        val alertBuilder = AlertDialog.Builder(this@HomeActivity)
                        alertBuilder.setIcon(R.drawable.ic_warning_black)
                        alertBuilder.setTitle("Exit")
                        alertBuilder.setCancelable(false)
                        alertBuilder.setMessage("Plz Five Star Rate")
                        alertBuilder.setNeutralButton("Rate US", object : DialogInterface.OnClickListener {
                            override fun onClick(dialogInterface: DialogInterface, i: Int) {
                                Toast.makeText(this@HomeActivity, "Thank you for rateing", Toast.LENGTH_SHORT).show()
                                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(rateapps)))
                            }
                        })
                        // The empty lambda is enough, because an AlertDialog button dismisses the
                        // dialog after running its listener.
                        alertBuilder.setNegativeButton("No") { dialogInterface, i -> }
                        alertBuilder.setPositiveButton("Yes", object : DialogInterface.OnClickListener {
                            override fun onClick(dialogInterface: DialogInterface, i: Int) {
                                // Only this activity is finished; any activities below it in the
                                // task stay on the back stack.
                                finish()
                            }
                        })
                        alertBuilder.show()
                    }
                }
                // True is returned for unmatched item ids as well, so any bottom item becomes
                // selected when tapped.
                return true
            }

        })

        (findViewById<View>(R.id.newnavigation_menu) as NavigationView).setNavigationItemSelectedListener(object : NavigationView.OnNavigationItemSelectedListener {
            // Unlike the bottom bar, unmatched ids return false here, so those drawer items are
            // not marked as selected.
            override fun onNavigationItemSelected(item: MenuItem): Boolean {
                when (item.itemId) {
                    // This activity is already home, so the item only closes the drawer.
                    R.id.SmS_Home -> {
                        (findViewById<View>(R.id.newmyDrawerLayout) as DrawerLayout).closeDrawer(GravityCompat.START)
                    }
                    // The drawer is closed after the store page is launched, so it is already shut
                    // when the user comes back.
                    R.id.SmS_More_app -> {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=sampledev")))
                        (findViewById<View>(R.id.newmyDrawerLayout) as DrawerLayout).closeDrawer(GravityCompat.START)
                    }
                    // The policy dialog opens over the drawer, and the drawer stays open behind
                    // it.
                    R.id.SmS_Policy -> {
                        val dialogBuilder = AlertDialog.Builder(this@HomeActivity)
                        dialogBuilder.setView(R.layout.policy)
                        dialogBuilder.show()
                    }
                    R.id.SmS_Rate -> {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(rateapps)))
                        (findViewById<View>(R.id.newmyDrawerLayout) as DrawerLayout).closeDrawer(GravityCompat.START)
                    }
                    // Builds the same chooser as the Share item below, and both close the drawer
                    // afterwards.
                    R.id.SmS_Send -> {
                        val sharingIntent = Intent(Intent.ACTION_SEND)
                        sharingIntent.type = "text/plain"
                        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "sampledev")
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareapps)
                        startActivity(Intent.createChooser(sharingIntent, "Share Via"))
                        (findViewById<View>(R.id.newmyDrawerLayout) as DrawerLayout).closeDrawer(GravityCompat.START)
                    }
                    R.id.SmS_Share -> {
                        val sharingIntent = Intent(Intent.ACTION_SEND)
                        sharingIntent.type = "text/plain"
                        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "sampledev")
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareapps)
                        startActivity(Intent.createChooser(sharingIntent, "Share Via"))
                        (findViewById<View>(R.id.newmyDrawerLayout) as DrawerLayout).closeDrawer(GravityCompat.START)
                    }
                    // Shows a long toast with the escaped message and opens the app's store page;
                    // the drawer is not closed here.
                    R.id.SmS_Update -> {
                        Toast.makeText(this@HomeActivity, "\u0986\u09aa\u09a1\u09c7\u099f \u099a\u09c7\u0995 \u0995\u09b0\u09be\u09b0 \u099c\u09a8\u09cd\u09af \u09a7\u09a8\u09cd\u09af\u09ac\u09be\u09a6 !", Toast.LENGTH_LONG).show()
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.sampledev.harddrive")))
                    }
                    else -> return false
                }
                return true
            }
        })

        // The order of the add calls fixes each row's position, and the click handler below maps
        // positions to activities, so adding or reordering rows needs the same change there.
        mListView = findViewById<View>(R.id.listView) as ListView
        val customListItems = ArrayList<Card>()
        customListItems.add(Card("drawable://" + R.drawable.recover, "The Way to Recover Files from External Hard Drive"))
        customListItems.add(Card("drawable://" + R.drawable.recover, "Recover Deleted Files From External Hard Push on Mac"))
        customListItems.add(Card("drawable://" + R.drawable.recover, "Recover Hard Drive Not Discovered"))
        customListItems.add(Card("drawable://" + R.drawable.recover, "WD MY Passport Recovery"))
        customListItems.add(Card("drawable://" + R.drawable.recover, "How To Recover Data from Seagate External Hard Drive"))
        customListItems.add(Card("drawable://" + R.drawable.recover, "Finest Approach to Recover Data from Western Digital"))
        customListItems.add(Card("drawable://" + R.drawable.recover, "The Way to Recover Information from Formatted Hard Drive"))
        customListItems.add(Card("drawable://" + R.drawable.recover, "How to Repair Bad Sectors on Hard Drive"))
        customListItems.add(Card("drawable://" + R.drawable.recover, "How to Format an External Hard Drive"))
        customListItems.add(Card("drawable://" + R.drawable.recover, "Recover Lost Data from Hard Drive after Disk Wipe"))
        customListItems.add(Card("drawable://" + R.drawable.recover, "How to Fix Hard Drive Crash in Windows 10"))
        customListItems.add(Card("drawable://" + R.drawable.recover, "How to Recover Information from Floppy Disk"))
        customListItems.add(Card("drawable://" + R.drawable.recover, "How To Recover Formatted Mac Hard Drive"))
        customListItems.add(Card("drawable://" + R.drawable.recover, "Restore Mac with the help of Recovery HD"))
        // activity_cardview is passed as the layout for each row, together with the fourteen
        // cards.
        val adapter = CustomListAdapter(
                this, R.layout.activity_cardview, customListItems)
        mListView.adapter = adapter
        // Position n starts Button(n+1); for example, the fifth row has position 4 and starts
        // Button5. Positions outside 0 to 13 match no branch and do nothing. In every branch the
        // article activity is started first, and the ad is shown only if it is loaded, so
        // navigation never waits for an ad.
        mListView.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                if (position == 0) {
                    startActivity(Intent(this@HomeActivity, Button1::class.java))
                    if (aInterstitialAd.isLoaded())
                        aInterstitialAd.show()
                }
                if (position == 1) {
                    startActivity(Intent(this@HomeActivity, Button2::class.java))
                    if (aInterstitialAd.isLoaded())
                        aInterstitialAd.show()
                }
                if (position == 2) {
                    startActivity(Intent(this@HomeActivity, Button3::class.java))
                    if (aInterstitialAd.isLoaded())
                        aInterstitialAd.show()
                }
                if (position == 3) {
                    startActivity(Intent(this@HomeActivity, Button4::class.java))
                    if (aInterstitialAd.isLoaded())
                        aInterstitialAd.show()
                }
                if (position == 4) {
                    startActivity(Intent(this@HomeActivity, Button5::class.java))
                    if (aInterstitialAd.isLoaded())
                        aInterstitialAd.show()
                }
                if (position == 5) {
                    startActivity(Intent(this@HomeActivity, Button6::class.java))
                    if (aInterstitialAd.isLoaded())
                        aInterstitialAd.show()
                }
                if (position == 6) {
                    startActivity(Intent(this@HomeActivity, Button7::class.java))
                    if (aInterstitialAd.isLoaded())
                        aInterstitialAd.show()
                }
                if (position == 7) {
                    startActivity(Intent(this@HomeActivity, Button8::class.java))
                    if (aInterstitialAd.isLoaded())
                        aInterstitialAd.show()
                }
                if (position == 8) {
                    startActivity(Intent(this@HomeActivity, Button9::class.java))
                    if (aInterstitialAd.isLoaded())
                        aInterstitialAd.show()
                }
                if (position == 9) {
                    startActivity(Intent(this@HomeActivity, Button10::class.java))
                    if (aInterstitialAd.isLoaded())
                        aInterstitialAd.show()
                }
                if (position == 10) {
                    startActivity(Intent(this@HomeActivity, Button11::class.java))
                    if (aInterstitialAd.isLoaded())
                        aInterstitialAd.show()
                }
                if (position == 11) {
                    startActivity(Intent(this@HomeActivity, Button12::class.java))
                    if (aInterstitialAd.isLoaded())
                        aInterstitialAd.show()
                }
                if (position == 12) {
                    startActivity(Intent(this@HomeActivity, Button13::class.java))
                    if (aInterstitialAd.isLoaded())
                        aInterstitialAd.show()
                }
                if (position == 13) {
                    startActivity(Intent(this@HomeActivity, Button14::class.java))
                    if (aInterstitialAd.isLoaded())
                        aInterstitialAd.show()
                }
            }
        }

    }

    /**
     * Makes the toolbar the action bar and ties an ActionBarDrawerToggle to the drawer, so the
     * toolbar's navigation icon opens and closes the drawer.
     */
    fun newToolbar() {

        setSupportActionBar(findViewById<View>(R.id.newToolbar) as Toolbar)
        // The open and close strings are the accessibility descriptions the toggle announces when
        // the drawer changes state.
        val toggle = ActionBarDrawerToggle(this, findViewById<View>(R.id.newmyDrawerLayout) as DrawerLayout, findViewById<View>(R.id.newToolbar) as Toolbar, R.string.open, R.string.close)
        (findViewById<View>(R.id.newmyDrawerLayout) as DrawerLayout).addDrawerListener(toggle)
        // Registering the toggle as a drawer listener lets its icon follow the drawer's motion,
        // and syncState matches the icon to the drawer's current state when the screen starts.
        toggle.syncState()
    }

    /**
     * super.onBackPressed is never called, so the back button alone never leaves this activity. A
     * press with the drawer open only closes the drawer; otherwise, while exit is false, it shows
     * the exit dialog.
     */
    override fun onBackPressed() {
        if ((findViewById<DrawerLayout>(R.id.newmyDrawerLayout) as DrawerLayout).isDrawerOpen(GravityCompat.START)) {
            (findViewById<DrawerLayout>(R.id.newmyDrawerLayout) as DrawerLayout).closeDrawer(GravityCompat.START)
        } else if (!exit) {
            val alertBuilder = AlertDialog.Builder(this@HomeActivity)
            alertBuilder.setIcon(R.drawable.ic_warning_black)
            alertBuilder.setTitle("Exit")
            // With the dialog non-cancelable, pressing back again while it is showing does not
            // dismiss it; the user must choose Rate US, No or Yes.
            alertBuilder.setCancelable(false)
            alertBuilder.setMessage("Plz Five Star Rate")
            alertBuilder.setNeutralButton("Rate US", object : DialogInterface.OnClickListener {
                override fun onClick(dialogInterface: DialogInterface, i: Int) {
                    Toast.makeText(this@HomeActivity, "Thank you for rateing", Toast.LENGTH_SHORT).show()
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(rateapps)))
                }
            })
            alertBuilder.setNegativeButton("No") { dialogInterface, i -> }
            // Yes finishes the activity, No only dismisses the dialog, and Rate US opens the store
            // page, after which the dialog is also dismissed.
            alertBuilder.setPositiveButton("Yes", object : DialogInterface.OnClickListener {
                override fun onClick(dialogInterface: DialogInterface, i: Int) {
                    finish()
                }
            })
            alertBuilder.show()
        }
    }
}
