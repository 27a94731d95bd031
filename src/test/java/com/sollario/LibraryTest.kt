/*
 * Robolectric tests for the screens the newspaper tab's toolbar opens: downloads, bookmarks,
 * archive and settings, plus cover downloads and pull to refresh. Each test instance starts the
 * app's local servers and an editions server. setUp points the editions address at that server and
 * clears the SDK manager, so no test begins with one left by another. Helpers tap a toolbar item
 * by its text and build the activity it starts, wait for a cover's download to finish, and read
 * the content and cache databases through offMain. Downloads and list loads finish asynchronously,
 * so most checks poll with waitUntil rather than assert at once.
 */
package com.sollario

import android.app.Activity
import android.app.Application
import android.app.ProgressDialog
import android.content.DialogInterface
import android.graphics.drawable.BitmapDrawable
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dorbeza.appContext
import com.dorbeza.newspaperTabContent
import com.dorbeza.pull
import com.dorbeza.setOnboarded
import com.dorbeza.startServers
import com.dorbeza.texts
import com.dorbeza.viewWithText
import com.dorbeza.waitUntil
import com.sollario.psreadersdkcontainer.ui.fragment.LivePublishedTemplateReader
import com.sollario.psreadersdkcontainer.ui.fragment.library.SollaRioContentFragment
import com.sollario.psreadersdkcontainer.ui.fragment.publication.ReplicaEditionPublication
import com.sollario.psreadersdkcontainer.ui.fragment.publication.ReplicaGroupPublicationFragment
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.activity.CustomToolbarActivity
import com.sollario.reader_sdk.activity.reader.ReaderContainerActivity
import com.sollario.reader_sdk.component.`object`.db.CacheDatabase
import com.sollario.reader_sdk.component.`object`.db.ContentDatabase
import com.sollario.reader_sdk.component.`object`.db.offMain
import com.sollario.reader_sdk.component.preferences.ReaderPreferences
import com.sollario.reader_sdk.fragment.page.edition.pdf.PdfPageFragment
import com.sollario.reader_sdk.fragment.reader.PSReader
import com.sollario.reader_sdk.fragment.popups.PSBookmarksFragment
import com.sollario.reader_sdk.fragment.popups.PSDownloadedFragment
import com.sollario.readerui.activity.PSArchiveActivity
import com.sollario.readerui.fragment.SettingsFragment
import com.sollario.timessdk.SdkManagerInstance
import com.sollario.timessdk.ui.activity.BookmarkedEditionReaderActivity
import com.sollario.timessdk.ui.activity.PublishedEditionReaderActivity
import com.sollario.timessdk.ui.fragment.reader.TemplateReader
import com.sollario.timessdk.ui.fragment.reader.bookmark.BookmarkReader
import com.sollario.timessdk.ui.fragment.reader.bookmark.EditionBookmarksReader
import com.sollario.timessdk.ui.fragment.reader.content.TemplateAdvertImage
import com.sollario.timessdk.ui.fragment.reader.content.TemplatePageFragment
import com.spreedinc.providers.californianewspaperpartnership.marinindependentjournal.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast
import standin.editionsServer
import java.io.File
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class LibraryTest {
    private val servers = startServers()
    /**
     * Started with each instance. Its url feeds the property set in setUp, and some tests count
     * its requests or stop it early to prove later steps need no network. stop() closes it after
     * each test.
     */
    private val editions = editionsServer().start()

    @Before
    fun setUp() {
        setOnboarded()
        // The property gets the server's url with a trailing slash appended.
        System.setProperty("sollario.editions.url", editions.url + "/")
        // Clearing the manager here means each test's first newspaperTab() call works without an
        // SDK manager from an earlier test.
        SdkManagerInstance.sdkManager = null
    }

    @After
    fun stop() {
        servers.forEach { it.stop() }
        editions.stop()
    }

    /**
     * Casts whatever newspaperTabContent() returns, so a tab showing any other fragment type fails
     * the test with a cast exception.
     */
    private fun newspaperTab() = newspaperTabContent() as ReplicaGroupPublicationFragment

    /** Taps the newspaper tab's toolbar item [title] and starts the activity it asks for. */
    @Suppress("UNCHECKED_CAST")
    private fun open(title: String): AppCompatActivity {
        val toolbar = newspaperTab().requireView().findViewById<ViewGroup>(R.id.ps_toolbar)
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) as TextView }.first { it.text == title }.performClick()
        // The started intent is read from the application's shadow rather than an activity's.
        val intent = shadowOf(appContext() as Application).nextStartedActivity
        // The intent's class name is loaded by reflection and treated as an AppCompatActivity,
        // which is the unchecked cast the annotation suppresses. Building with the intent hands
        // the activity its extras.
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<AppCompatActivity>, intent).setup().get()
    }

    /**
     * Assumes the activity's first fragment is the edition publication screen and returns its
     * content fragment. Downloads and Bookmarks are both read this way.
     */
    private fun content(activity: AppCompatActivity) =
        (activity.supportFragmentManager.fragments[0] as ReplicaEditionPublication).contentFragment as SollaRioContentFragment

    /**
     * Runs block against the reader manager's content database inside offMain and returns its
     * result, so a DAO query fits in one expression.
     */
    private fun <T> db(block: ContentDatabase.() -> T) = offMain { ReaderManagerInstance.getInstance().contentDatabase.block() }

    /** The cache database's row for the editions server's [path]. */
    private fun keptRow(path: String) = offMain { CacheDatabase.getInstance().cacheDao().get(editions.url + path) }

    /**
     * Depth-first search. It returns the view itself if it is a DatePicker, else the first match
     * among its children in order, else null for a leaf or a group without one.
     */
    private fun datePicker(view: View): DatePicker? = view as? DatePicker
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { datePicker(group.getChildAt(it)) } }

    /**
     * Robolectric's nextStartedActivity removes the intent it returns, so each call sees the
     * following start, and a call with none left returns null.
     */
    private fun opened(activity: Activity) = shadowOf(activity).nextStartedActivity

    /** Downloads the newspaper tab's cover [index] and waits until its row shows it done. */
    private fun download(group: ReplicaGroupPublicationFragment, index: Int): PSDownloadedFragment {
        val covers = group.requireView().findViewById<RecyclerView>(R.id.ps_covers)
        // Both cover rows must be bound before the tap, since getChildAt(index) returns null for a
        // row not yet laid out.
        waitUntil { covers.childCount == 2 }
        covers.getChildAt(index).findViewById<View>(R.id.ps_download).performClick()
        // Both lookups are lambdas, so each poll reads the current row and fragment list instead
        // of values captured before the download began.
        val bar = { covers.getChildAt(index).findViewById<ProgressBar>(R.id.ps_download_progress) }
        val shown = { group.requireActivity().supportFragmentManager.fragments.filterIsInstance<PSDownloadedFragment>().lastOrNull() }
        // Done means the row's bar is visible at 100 and a downloaded notice fragment has been
        // added. The most recently added notice is returned.
        waitUntil { bar().visibility == View.VISIBLE && bar().progress == 100 && shown() != null }
        return shown()!!
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun coversDownloadThenDownloadsListSortAndOpenThem() {
        // The first cover downloads and its notice is dismissed, then the second cover downloads.
        // Downloads should then list both newest first, re-sort oldest first on request, and open
        // the reader.
        val group = newspaperTab()
        val said = download(group, 0)
        assertEquals("Tuesday, March 4, 2025 is downloaded.", texts(said.requireView())[0])
        (said.requireView() as ViewGroup).getChildAt(1).performClick()
        ShadowLooper.idleMainLooper()
        assertFalse(said.isAdded)
        download(group, 1)
        // The downloaded row with this id must have a download time and a page image stored under
        // its content directory.
        val kept = db { readerEditionDao.getDownloaded() }.first { it.id == "dn-2025-03-04" }
        assertTrue(kept.downloadTime > 0 && File(kept.contentDir, "dn-2025-03-04-3.jpg").exists())
        // The cache row for that page's url records the same file name as the stored image.
        assertEquals("dn-2025-03-04-3.jpg", keptRow("/pages/dn0304p3.jpg?v=1741075200").filename)

        val activity = open("Downloads")
        val list = content(activity).recycler!!
        waitUntil { list.childCount == 2 }
        // With no saved order the list shows the newer edition first.
        assertEquals(listOf("Tuesday, March 4, 2025", "Saturday, March 1, 2025"), texts(list))
        val label = activity.findViewById<TextView>(R.id.ps_library_sort)
        label.performClick()
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        assertEquals(listOf("Newest", "Oldest", "Title"), (0 until menu.menu.size()).map { menu.menu.getItem(it).title.toString() })
        // The popup's click listener is invoked directly with the item at index 1, Oldest. The
        // looper is then idled so the list can re-sort.
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.getItem(1))
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("Saturday, March 1, 2025", "Tuesday, March 4, 2025"), texts(list))
        // The choice shows in the sort label and is also stored as the downloadSortOrder
        // preference.
        assertEquals(listOf("Sort: Oldest", "Oldest"), listOf(label.text, ReaderPreferences.getUserPrefs().getString("downloadSortOrder", null)))
        // After sorting oldest first, child 1 is the newer edition, so the reader intent must
        // carry its id.
        list.getChildAt(1).performClick()
        val opened = opened(activity)
        assertEquals(ReaderContainerActivity::class.java.name, opened.component!!.className)
        assertEquals("dn-2025-03-04", opened.getStringExtra(ReaderManager.EXTRA_EDITION_GUID))
        // A new Downloads activity shows the stored order, so the sort outlives the activity that
        // set it.
        assertEquals("Sort: Oldest", open("Downloads").findViewById<TextView>(R.id.ps_library_sort).text)
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun aTemplateEditionOfAPublicationsListDownloadsAndOpensFromDownloadsInTheTemplateReaderFromWhatWasKept() {
        val group = newspaperTab()
        // Template editions show in the tab with a Live: prefix. The row is the label's parent,
        // which holds the download button.
        waitUntil { viewWithText(group.requireView(), "Live: Tuesday, March 4, 2025") != null }
        val row = viewWithText(group.requireView(), "Live: Tuesday, March 4, 2025")!!.parent as View
        row.findViewById<View>(R.id.ps_download).performClick()
        waitUntil { group.requireActivity().supportFragmentManager.fragments.any { it is PSDownloadedFragment } }

        val activity = open("Downloads")
        val list = content(activity).recycler!!
        waitUntil { list.childCount == 1 }
        assertEquals(listOf("Live: Tuesday, March 4, 2025"), texts(list))
        // Stopping the server and clearing the edition manager's collections leaves the reader
        // only what the download stored to render from.
        editions.stop()
        ReaderManagerInstance.getInstance().editionManager.collections.clear() // as in a new run of the app
        list.getChildAt(0).performClick()
        val reader = opened(activity)
        assertEquals(PublishedEditionReaderActivity::class.java.name, reader.component!!.className)
        val live = Robolectric.buildActivity(PublishedEditionReaderActivity::class.java, reader).setup().get()
        assertEquals("dn-live-0304", live.editionGuid)
        // Waits for the live template reader. The cast below uses its TemplateReader type.
        waitUntil { live.supportFragmentManager.findFragmentById(R.id.reader_fragment_target) is LivePublishedTemplateReader }
        val template = live.supportFragmentManager.findFragmentById(R.id.reader_fragment_target) as TemplateReader
        // Returns the template reader's first child fragment of the given type, or null while none
        // is attached.
        fun <T> shown(type: Class<T>) = template.childFragmentManager.fragments.filterIsInstance(type).firstOrNull()
        waitUntil { shown(TemplatePageFragment::class.java)?.renderedContent?.contains("Council approves") == true }
        val advert = shown(TemplatePageFragment::class.java)!!.childFragmentManager.fragments.filterIsInstance<TemplateAdvertImage>().single()
        // The test passes once the page shows its story text, its single advert holds a bitmap,
        // and a PDF page fragment reports one page, all with the server stopped.
        waitUntil { advert.imageView!!.drawable is BitmapDrawable && shown(PdfPageFragment::class.java)?.pageCount == 1 }
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun downloadsKeptLongerThanTheSettingAreCleanedUpAtTheNextStart() {
        val group = newspaperTab()
        // One replica download here and one template download below, so two editions are kept.
        download(group, 0)
        waitUntil { viewWithText(group.requireView(), "Live: Tuesday, March 4, 2025") != null }
        (viewWithText(group.requireView(), "Live: Tuesday, March 4, 2025")!!.parent as View).findViewById<View>(R.id.ps_download).performClick()
        waitUntil { db { templateEditionDao.getDownloaded() }.isNotEmpty() }
        val settings = open("Settings").findViewById<RecyclerView>(R.id.ps_settings_list)
        // The second settings row is the keep-days field, as the settings test shows. Setting it
        // to 0 makes every kept download older than the setting.
        settings.getChildAt(1).findViewById<EditText>(R.id.ps_setting_text).setText("0")
        // Clearing the SDK manager and rebuilding the tab acts as the next start. The toast
        // reports a cleanup of two editions.
        SdkManagerInstance.sdkManager = null
        newspaperTab()
        waitUntil { ShadowToast.getTextOfLatestToast() == "auto cleanup started: 2" }
        waitUntil { db { readerEditionDao.getDownloaded() + templateEditionDao.getDownloaded() }.isEmpty() }
        // Cleanup must also remove the edition's folder and its page's cache row, not only the
        // database rows.
        assertEquals(listOf(false, null), listOf(File(appContext().filesDir, "editions/dn-2025-03-04").exists(), keptRow("/pages/dn0304p1.jpg?v=1741075200")))
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun pagesBookmarkedInTheReadersOpenFromBookmarks() {
        val group = newspaperTab()
        // Waits for both covers, then opens the first in the replica reader, which should page
        // through four pages.
        waitUntil { group.adapter!!.itemCount == 2 }
        group.requireView().findViewById<RecyclerView>(R.id.ps_covers).getChildAt(0).performClick()
        val replica = Robolectric.buildActivity(ReaderContainerActivity::class.java, opened(group.requireActivity())).setup().get()
        val reader = replica.supportFragmentManager.findFragmentById(R.id.ps_reader_container) as PSReader
        waitUntil { reader.viewPager!!.adapter?.count == 4 }
        // Bookmarks page 3, then moves to page 1, so that choosing the bookmark must move the
        // reader back to 3.
        reader.goToPage(3)
        replica.findViewById<View>(R.id.ps_toolbar_bookmark).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "Page bookmarked" }
        reader.goToPage(1)
        replica.findViewById<View>(R.id.ps_toolbar_bookmarks).performClick()
        ShadowLooper.idleMainLooper()
        val popup = replica.supportFragmentManager.fragments.first { it is PSBookmarksFragment } as PSBookmarksFragment
        val marks = (popup.requireView() as ViewGroup).getChildAt(0) as RecyclerView
        // The bookmarks popup lists that page as B1. Tapping it moves the reader to page 3 and
        // closes the popup.
        waitUntil { texts(marks) == listOf("B1") }
        marks.getChildAt(0).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(3, false), listOf(reader.currentPage, popup.isAdded))
        replica.findViewById<View>(R.id.ps_toolbar_bookmarks).performClick()
        ShadowLooper.idleMainLooper()
        val again = replica.supportFragmentManager.fragments.last { it is PSBookmarksFragment }
        (again.requireView() as ViewGroup).getChildAt(1).performClick()
        ShadowLooper.idleMainLooper()
        assertFalse(again.isAdded)
        // Opens the template edition in the published reader and bookmarks its second page with
        // the reader bar's first button. A second toast shows both bookmarks were made.
        waitUntil { viewWithText(group.requireView(), "Live: Tuesday, March 4, 2025") != null }
        (viewWithText(group.requireView(), "Live: Tuesday, March 4, 2025")!!.parent as View).performClick()
        val live = Robolectric.buildActivity(PublishedEditionReaderActivity::class.java, opened(group.requireActivity())).setup().get()
        waitUntil { live.supportFragmentManager.findFragmentById(R.id.reader_fragment_target) is TemplateReader }
        val template = live.supportFragmentManager.findFragmentById(R.id.reader_fragment_target) as TemplateReader
        template.viewPager!!.currentItem = 1
        template.bar!!.getChildAt(0).performClick()
        waitUntil { ShadowToast.shownToastCount() == 2 }

        val activity = open("Bookmarks")
        val list = content(activity).recycler!!
        waitUntil { list.childCount == 2 }
        // Bookmarks lists the replica page, B1, before the template page, A2.
        assertEquals(listOf("B1", "A2"), texts(list))
        list.getChildAt(0).performClick()
        val page = opened(activity)
        assertEquals(ReaderContainerActivity::class.java.name, page.component!!.className)
        // The replica bookmark opens the replica reader with its edition id and page 3.
        assertEquals(listOf("dn-2025-03-04", 3), listOf(page.getStringExtra(ReaderManager.EXTRA_EDITION_GUID), page.getIntExtra(ReaderManager.EXTRA_PAGE_NUM, 0)))
        list.getChildAt(1).performClick()
        val bookmarked = Robolectric.buildActivity(BookmarkedEditionReaderActivity::class.java, opened(activity)).setup().get()
        waitUntil { bookmarked.supportFragmentManager.findFragmentById(R.id.reader_fragment_target) is BookmarkReader }
        val opened = bookmarked.supportFragmentManager.findFragmentById(R.id.reader_fragment_target) as EditionBookmarksReader
        // The template bookmark opens the bookmarked reader with its pager on item 1.
        assertEquals(1, opened.viewPager!!.currentItem)
        waitUntil { opened.childFragmentManager.fragments.any { it is PdfPageFragment && it.requireView().isShown } }
        val pdf = opened.childFragmentManager.fragments.filterIsInstance<PdfPageFragment>().first().pdfView!!
        // A tap is a down and an up at the PDF view's centre, both with event time 0.
        fun tapLink() = listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)
            .forEach { pdf.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, pdf.width / 2f, pdf.height / 2f, 0)) }
        val app = shadowOf(appContext() as Application)
        // Two taps in a row start the link once: the first intent carries the link's address, and
        // nothing else was started. After a further second of looper time, a new tap starts it
        // again.
        tapLink()
        tapLink()
        assertEquals("https://www.news.example/news/budget", app.nextStartedActivity.getStringExtra(CustomToolbarActivity.EXTRA_URI))
        assertNull(app.nextStartedActivity)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        tapLink()
        assertEquals(CustomToolbarActivity::class.java.name, app.nextStartedActivity.component!!.className)
        // The bar's first button finishes the bookmarked reader.
        opened.bar!!.getChildAt(0).performClick()
        assertTrue(bookmarked.isFinishing)

        // The replica reader is still on page 3, so tapping bookmark again removes B1, leaving
        // only A2 across both page tables.
        replica.findViewById<View>(R.id.ps_toolbar_bookmark).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "Bookmark removed" }
        assertEquals(listOf("A2"), db { (readerPageDao.getBookmarked() + templatePageDao.getBookmarked()).map { it.name } })
    }

    @Test
    fun archiveDatePickerPicksTheEditionsOfADateAndCancelResetsItAndATemplateEditionOpensInTheTemplateReader() {
        val archive = open("Archive") as PSArchiveActivity
        val list = archive.findViewById<RecyclerView>(R.id.ps_archive_list)
        // Opens the date dialog, sets the date and presses the given button. DatePicker months
        // start at 0, so month 2 is the third month.
        fun pick(year: Int, month: Int, day: Int, button: Int) {
            archive.findViewById<View>(R.id.ps_archive_date).performClick()
            val dialog = ShadowAlertDialog.getLatestDialog() as AlertDialog
            datePicker(dialog.window!!.decorView)!!.updateDate(year, month, day)
            dialog.getButton(button).performClick()
            ShadowLooper.idleMainLooper()
        }
        pick(2025, 2, 3, DialogInterface.BUTTON_POSITIVE)
        waitUntil { list.childCount == 1 }
        assertEquals(listOf("Monday, March 3, 2025", "Download"), texts(list))
        // Cancelling resets the picked year, month and day to -1 and the text to empty, but leaves
        // the list as it was.
        pick(2025, 2, 1, DialogInterface.BUTTON_NEGATIVE)
        assertEquals(listOf(-1, -1, -1, ""), listOf(archive.pickedYear, archive.pickedMonth, archive.pickedDay, archive.dateText))
        assertEquals(listOf("Monday, March 3, 2025", "Download"), texts(list))
        pick(2025, 2, 2, DialogInterface.BUTTON_POSITIVE)
        // A date with no edition shows the empty view and no rows.
        waitUntil { archive.findViewById<View>(R.id.ps_archive_empty).isShown && list.childCount == 0 }
        pick(2025, 2, 4, DialogInterface.BUTTON_POSITIVE)
        // A template edition picked from the archive opens in the published edition reader.
        waitUntil { viewWithText(list, "Live: Tuesday, March 4, 2025") != null }
        (viewWithText(list, "Live: Tuesday, March 4, 2025")!!.parent as View).performClick()
        assertEquals(PublishedEditionReaderActivity::class.java.name, opened(archive).component!!.className)
        archive.findViewById<View>(R.id.ps_archive_close).performClick()
        assertTrue(archive.isFinishing)

        // The reader's own archive is a different activity class with an inline picker. Its month
        // reads back as set, and the list only loads after the Show button.
        val reader = Robolectric.buildActivity(ReaderContainerActivity::class.java).setup().get()
        reader.findViewById<View>(R.id.ps_toolbar_archive).performClick()
        val readerArchive = Robolectric.buildActivity(com.sollario.psreadersdk.activity.archive.PSArchiveActivity::class.java, opened(reader)).setup().get()
        readerArchive.findViewById<DatePicker>(R.id.ps_archive_picker).updateDate(2025, 2, 1)
        assertEquals(listOf(1, 2, 2025), listOf(readerArchive.day, readerArchive.month, readerArchive.year))
        readerArchive.findViewById<View>(R.id.ps_archive_show).performClick()
        waitUntil { texts(readerArchive.findViewById(R.id.ps_archive_list)) == listOf("Saturday, March 1, 2025", "Download") }
        readerArchive.findViewById<View>(R.id.ps_archive_close).performClick()
        assertTrue(readerArchive.isFinishing)
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun settingsMenuItemsAct() {
        // Two downloads, so the delete progress dialog below should count to 2.
        newspaperTab().let { download(it, 0); download(it, 1) }
        val activity = open("Settings")
        val settings = activity.supportFragmentManager.fragments[0] as SettingsFragment
        val menu = activity.findViewById<RecyclerView>(R.id.ps_settings_list)
        val prefs = ReaderPreferences.getUserPrefs()
        (menu.getChildAt(0) as SwitchCompat).performClick()
        assertTrue(prefs.getBoolean("downloadOnWifiOnly", false) && SdkManagerInstance.sdkManager!!.configInstance.downloadOnWifiOnly)
        val days = menu.getChildAt(1).findViewById<EditText>(R.id.ps_setting_text)
        days.setText("14")
        assertEquals("14", prefs.getString("keepEditionsDays", null))
        // The clear button empties both the field and the stored value.
        menu.getChildAt(1).findViewById<View>(R.id.ps_setting_clear).performClick()
        assertEquals(listOf("", ""), listOf(days.text.toString(), prefs.getString("keepEditionsDays", null)))

        // Delete shows the settings fragment's progress dialog, with max equal to the number of
        // kept editions. The test waits until it closes with progress at max.
        activity.findViewById<View>(R.id.ps_settings_delete).performClick()
        waitUntil { settings.progressDialog?.max == 2 }
        val dialog = ShadowDialog.getLatestDialog() as ProgressDialog
        assertEquals(listOf(true, 2), listOf(dialog === settings.progressDialog, dialog.max))
        waitUntil { !dialog.isShowing }
        assertEquals(2, dialog.progress)
        assertEquals(0, db { readerEditionDao.getDownloaded().size + templateEditionDao.getDownloaded().size })
        // Deleting also removes the edition's folder and its page's cache row.
        assertEquals(listOf(false, null), listOf(File(appContext().filesDir, "editions/dn-2025-03-04").exists(), keptRow("/pages/dn0304p1.jpg?v=1741075200")))

        val group = newspaperTab()
        val covers = group.requireView().findViewById<RecyclerView>(R.id.ps_covers)
        waitUntil { covers.childCount == 2 }
        // The deleted editions' downloads are forgotten: no row shows one done.
        assertEquals(View.GONE, covers.getChildAt(0).findViewById<View>(R.id.ps_download_progress).visibility)
        // A new download for force delete. Cancelling the confirmation keeps the one edition, and
        // confirming removes it and reports so in the result text.
        download(group, 0)
        val forceDelete = activity.findViewById<View>(R.id.ps_force_delete)
        forceDelete.performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(false, 1), listOf(ShadowAlertDialog.getLatestAlertDialog().isShowing, db { readerEditionDao.getDownloaded().size }))
        forceDelete.performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { activity.findViewById<TextView>(R.id.ps_force_delete_result).text == "All kept editions were deleted." }
        assertEquals(0, db { readerEditionDao.getDownloaded().size })
        // The toolbar back button is shown here and finishes the settings activity.
        val back = activity.findViewById<View>(R.id.ps_toolbar_back)
        assertTrue(back.isShown)
        back.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun pullingRefreshesThePublicationsAndTheContent() {
        val group = newspaperTab()
        // The first load must finish before the pull. Two requests to the editions path then show
        // the pull fetched the list again.
        waitUntil { !group.swipeRefreshLayout!!.isRefreshing }
        pull(group.swipeRefreshLayout!!)
        waitUntil { editions.requests.count { it.path == "/editions/" } == 2 && !group.swipeRefreshLayout!!.isRefreshing }

        val downloads = open("Downloads")
        val list = content(downloads).recycler!!
        // Downloads starts empty. After a download from the tab, a pull on its own refresh layout
        // shows the new row and hides the empty view.
        waitUntil { downloads.findViewById<View>(R.id.ps_library_empty).isShown }
        download(newspaperTab(), 0)
        val layout = downloads.findViewById<SwipeRefreshLayout>(R.id.ps_refresh)
        pull(layout)
        waitUntil { list.childCount == 1 && !layout.isRefreshing }
        assertFalse(downloads.findViewById<View>(R.id.ps_library_empty).isShown)
    }

    @Test
    fun sevenQuickTapsSwitchDeveloperMode() {
        val version = open("Settings").findViewById<View>(R.id.ps_settings_version)
        // Six taps followed by three idle seconds leave the counter at 0, and a lone tap after
        // that does not switch the mode. Seven taps in a row toggle it, and one extra tap does not
        // toggle it back.
        val sdk = SdkManagerInstance.sdkManager!!
        fun tap(times: Int) = repeat(times) { version.performClick() }
        tap(6)
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        assertEquals(0, sdk.counter)
        tap(1)
        assertFalse(sdk.isDeveloperMode)
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        tap(7)
        assertEquals(listOf(true, "Developer mode on"), listOf(sdk.isDeveloperMode, ShadowToast.getTextOfLatestToast()))
        tap(1)
        assertTrue(sdk.isDeveloperMode)
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        tap(7)
        assertEquals(listOf(false, "Developer mode off"), listOf(sdk.isDeveloperMode, ShadowToast.getTextOfLatestToast()))
    }
}
