/*
 * Shared helpers for the app shell: a fixed default set of bottom navigation tabs, app-label
 * lookup, keyboard hiding, a nav-tab membership test and a check for whether a URL is the
 * configured obituaries page. The object holds no mutable state. Several helpers catch any
 * exception and return a fallback (false or a placeholder name) instead of throwing.
 */
package com.selrator.utils

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import com.mng.utils.SharedUtils
import com.selrator.BaseMainActivity
import com.selrator.IMainApp
import com.selrator.NavigationPanelView
import com.selrator.config.AppConfig
import com.selrator.webview.WebViewActivity

object Utils {
    /**
     * Returns normally only when the context is non-null and implements the given type; otherwise
     * throws NullPointerException for null or ClassCastException naming both types, so callers can
     * use it as a precondition check.
     */
    fun assertInstanceOf(o: Context?, expectedInterface: Class<*>) {
        if (o != null) {
            if (!expectedInterface.isInstance(o)) {
                throw ClassCastException("${o.javaClass} must implement ${expectedInterface.simpleName}")
            }
        } else throw NullPointerException("Can not cast null to ${expectedInterface.simpleName}")
    }

    /**
     * Source for getDefaultBottomNavTabs; the position field, not list order, decides the final
     * tab order.
     */
    @JvmField val defaultBottomNavTabs = listOf(
        AppConfig.BottomNavTabsModel(type = "TopNews", position = 0, isEnabled = true),
        AppConfig.BottomNavTabsModel(type = "Sections", position = 1, isEnabled = true),
        AppConfig.BottomNavTabsModel(type = "YourNews", position = 2, isEnabled = true),
        AppConfig.BottomNavTabsModel(type = "Games", position = 3, isEnabled = false),  // Default disabled
        AppConfig.BottomNavTabsModel(type = "NewsPaper", position = 4, isEnabled = true)
    )

    val newspaperNames = listOf(
        "riverbend gazette", "lakeshore herald", "pinewood sentinel"
    )

    /**
     * Drops disabled tabs, then sorts by position: with the defaults Games is removed, leaving
     * TopNews, Sections, YourNews and NewsPaper at positions 0, 1, 2 and 4.
     */
    fun getDefaultBottomNavTabs(): List<AppConfig.BottomNavTabsModel> {
        return defaultBottomNavTabs.filter { it.isEnabled }.sortedBy { it.position }
    }

    /**
     * Any package-manager failure is printed and the literal "App" is returned instead.
     */
    fun getAppName(context: Context): String {
        return try {
            val applicationInfo = context.packageManager.getApplicationInfo(context.packageName, 0)
            context.packageManager.getApplicationLabel(applicationInfo).toString()
        } catch (e: Exception) {
            e.printStackTrace()
            "App"
        }
    }

    fun hideKeyboard(activity: Activity) {
        val inputMethodManager = activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        val view: View? = activity.currentFocus
        // Without a focused view there is no window token to pass, so the keyboard is left as is.
        if (view != null) {
            inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    /**
     * An empty list gives false, and any exception during the scan is logged and also gives false.
     */
    fun includesNavTab(navTabs: List<NavigationPanelView.Tab>): Boolean {
        return try {
            // true if any tab has the id 5
            navTabs.any { it.id == BaseMainActivity.TAB_YOUR_NEWS }
        } catch (e: Exception) {
            Log.e("includesNavTabException", e.stackTraceToString())
            false
        }
    }

    /**
     * True only when the URL and the configured obituaries URL normalize to the same non-empty
     * string and the raw URL contains "/obituaries/". A null context, any other kind of context,
     * or a missing config URL gives false.
     */
    fun isObituaryUrl(context: Context?, url: String?): Boolean {
        return context?.let {
            // This return leaves isObituaryUrl directly; a failing cast of the application or the
            // config is caught below and yields false.
            return try {
                val normalizedUrl = url?.let { link -> SharedUtils.normalizeUrl(link) }
                val configUrl = if (it is BaseMainActivity || it is WebViewActivity) {
                    val mainApp = (it as AppCompatActivity).application as IMainApp
                    val appconfig = mainApp.configManager.appConfig
                    (appconfig as com.config.AppConfig).getObitsUrl()?.let { obitsUrl -> SharedUtils.normalizeUrl(obitsUrl) }
                } else null

                (!normalizedUrl.isNullOrEmpty() && !(configUrl.isNullOrEmpty()) && (normalizedUrl == configUrl) && (url!!.contains("/obituaries/")))

            } catch (e: Exception) {
                Log.e("isObitsException: ", e.stackTraceToString())
                false
            }
        } ?: false
    }
}
