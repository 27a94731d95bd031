/*
 * Builds the HTML strings that are loaded into the player's web page. buildTag turns one TagType
 * plus its content into a markup fragment, with VIDEO producing the script that renders the player
 * and wires its JavaScript events to the window.androidSDKInterface bridge methods. buildDocument
 * wraps a head, body and footer into a full document with a fixed viewport meta tag. SCRIPTURL
 * output has to appear before VIDEO output, because the VIDEO script pushes onto the cmd queue
 * that SCRIPTURL creates.
 */
package com.quadator.connatixplayersdk.internal.managers

import com.quadator.connatixplayersdk.external.PlayerType
import com.quadator.connatixplayersdk.internal.imasdk.models.IMAPlayerAdEventType
import com.quadator.connatixplayersdk.internal.models.HTMLStruct

/** HTMLFactory helps build HTML strings.
 *
 */
internal object HTMLFactory {

    /**
     * src is read only by SCRIPT, and playerType only by SCRIPTURL and VIDEO. The content is
     * inserted verbatim, with no escaping.
     */
    fun buildTag(
        tagType: TagType,
        src: String,
        content: String,
        playerType: PlayerType
    ): String {

        var tag = ""
        when (tagType) {
            TagType.TITLE -> {
                tag = "<title>$content</title>"
            }
            TagType.H1 -> {
                tag = "<h1>$content</h1>"
            }
            TagType.P -> {
                // P and DIV emit elements named pTag and divTag, not p and div.
                tag = "<pTag>$content</pTag>"
            }
            TagType.DIV -> {
                tag = "<divTag>$content</divTag>"
            }
            TagType.SCRIPT -> {
                // An empty src gives an inline script. For example, src "a.js" with empty content
                // yields <script src="a.js"></script>.
                tag = if (src.isEmpty()) {
                    "<script>${content}</script>"
                } else {
                    "<script src=\"${src}\">${content}</script>"
                }
            }

            // This defines the player's global object with an empty cmd array before loading the
            // library from the URL in content, so commands queued early are not lost.
            TagType.SCRIPTURL -> {
                tag = "<script>window.${playerType.globalName()}={},window.${playerType.globalName()}.cmd=[]; " +
                        "document.body.style.margin = 0;</script>" +
                        "<script type=\"text/javascript\" src=\"$content\"></script>"
            }
            // Here content is the configuration argument passed to the global player function.
            // Wrapping the call in cmd.push defers it until the loaded library processes the
            // queue.
            TagType.VIDEO -> {

                // Both branches report 'videoStarted' to Android. ELEMENTS listens for
                // 'videoStarted' and stringifies the data, while PLAYSPACE listens for
                // 'contentStart' and passes data unstringified. Any other player type gets no
                // start listener.
                var externalLoadEvent =
                    if (playerType == PlayerType.ELEMENTS) {
                        "window.player.on('videoStarted', function(data) " +
                                "{window.androidSDKInterface.getPlayerEvent('videoStarted', " +
                                "JSON.stringify(data));});"
                    } else if (playerType == PlayerType.PLAYSPACE) {
                        "window.player.on('contentStart', function(data) " +
                                "{window.androidSDKInterface.getPlayerEvent('videoStarted', " +
                                "data);});"
                    } else {
                        ""
                    }

                var IMABinders =
                    ""
                // Adds one listener per IMAPlayerAdEventType, named by its value. WebEventTask
                // maps that same value back to the enum, so the two sides stay in step only while
                // both read value.
                for (i in IMAPlayerAdEventType.values()) {
                    IMABinders += "window.player._internals.externalAdService.on('" + i.value + "', (data) => { window.androidSDKInterface.getIMAPlayerEvent('" + i.value + "', JSON.stringify(data));});"
                }

                // Renders into the element with id 'ConnatixAndroidSDK', which is this script's
                // own id. On a render error the callback returns early, so playerIsRendered is
                // never called and no listeners are bound. window.player is assigned first because
                // the start listener and the ad binders both reference it.
                tag = "<script id=\"ConnatixAndroidSDK\">${playerType.globalName()}.cmd.push(function(){" +
                        "${playerType.globalName()}(${content})." +
                        "render('ConnatixAndroidSDK', " +
                        "function(error, api){" +
                        "if(error){return;} " +
                        "window.player = api; " +
                        externalLoadEvent +
                        "window.androidSDKInterface.playerIsRendered('playerRendered'); " +
                        IMABinders +
                        "}" +
                        ");});</script>"
            }
        }

        return tag
    }

    /**
     * Order is fixed: the head content comes before the viewport meta, and the footer follows the
     * body inside <body>.
     */
    fun buildDocument(struct: HTMLStruct): String {
        // Writes "body" to standard output on every call.
        println("body")
        return "<!DOCTYPE html><html>" +
                "<head>" +
                struct.head +
                "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1, maximum-scale=1, minimum-scale=1, user-scalable=no\"></head>" +
                "<body>" +
                struct.body +
                struct.footer +
                "</body>" +
                "</html>"
    }
}
