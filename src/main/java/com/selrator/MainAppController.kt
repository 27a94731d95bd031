package com.selrator

import android.content.Context
import android.content.Intent
import com.selrator.webview.WebViewActivity

/** The app's navigation: [latMainNavigation] opens the screens that are not part of the home screen. */
class MainAppController {
    val latMainNavigation = LatMainNavigation()

    class LatMainNavigation {
        /**
         * Opens [url] on the web view screen under [title], with [cookie] set for the URL when given;
         * [isGame] opens it as a game (no toolbar).
         */
        fun navigateTo(context: Context, title: String?, url: String?, cookie: String?, isGame: Boolean) {
            context.startActivity(
                Intent(context, WebViewActivity::class.java)
                    .putExtra(WebViewActivity.WEB_URL_PARAM, url)
                    .putExtra("title_param", title)
                    .putExtra(WebViewActivity.COOKIE_PARAM, cookie)
                    .putExtra("is_game", isGame)
            )
        }
    }
}
