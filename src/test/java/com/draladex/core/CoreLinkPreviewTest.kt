package com.draladex.core

import android.content.Intent
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.draladex.AppDriver
import com.draladex.app.wall.WallActivity
import com.draladex.backend.preferences.AppPrefsHelper
import com.dranero.fiz.api.server.InitFizApiFactory
import com.dranero.fiz.api.wall.IWallMessageApiFutured
import com.dranero.fiz.core.codec.ICodecEngine
import com.dranero.fiz.core.codec.impl.FizHttpClientForOkhttp
import com.sun.net.httpserver.HttpServer
import java.net.HttpURLConnection
import java.net.InetSocketAddress
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Link previews: a post holding a link shows the linked page's title and description. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class CoreLinkPreviewTest {

    @Test
    fun postWithALinkShowsThePagePreview() {
        // the linked page, served on this machine (the stand-in server reads nothing outside it)
        val page = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/trip") { x ->
                val body = """<html><head><meta property="og:title" content="Our trip to the lake"/>
                    <meta property="og:description" content="Photos and map of the weekend"/>
                    <meta property="og:image" content="http://127.0.0.1:${x.httpContext.server.address.port}/lake.png"/></head></html>""".toByteArray()
                x.sendResponseHeaders(HttpURLConnection.HTTP_OK, body.size.toLong()); x.responseBody.use { it.write(body) }
            }
            start()
        }
        try {
            val d = AppDriver().signIn()
            val post = (InitFizApiFactory.getApiRequestCodec() as ICodecEngine<*>).newRequest(
                FizHttpClientForOkhttp().apply { setServerUrl(AppDriver.serverUrl); setOAuthBearerAccessToken(AppPrefsHelper.get(d.app).oauthAccessToken) })
            post.getStub(IWallMessageApiFutured::class.java).publishTagLine("Look: http://127.0.0.1:${page.address.port}/trip")
            post.doRequest()

            d.open(Intent(d.app, WallActivity::class.java)).until { d.texts().any { it.startsWith("Look:") } }
            // the person pulls the wall down to refresh it (the first showing may come before the preview is loaded)
            val swipe = d.activity.findViewById<SwipeRefreshLayout>(com.draladex.R.id.swipeRefreshLayout)
            (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
            d.until { d.texts().contains("Our trip to the lake") }
            assertTrue(d.texts().toString(), d.texts().containsAll(listOf("Our trip to the lake", "Photos and map of the weekend")))
        } finally {
            page.stop(0)
        }
    }
}
