/*
 * Builds the app's content and consent API clients and the repositories on top of them for
 * Robolectric tests, pointed at Python stub servers that are started on demand. client() assembles
 * an OkHttpClient through HttpClientFactory from a caller-chosen interceptor list. retrofit()
 * wraps that client with a Moshi converter and a main-thread callback executor. mediaApi() and
 * consentRepository() start their stub before building anything. Because responses are delivered
 * on the main looper, tests read the resulting LiveData through await(), which keeps idling that
 * looper.
 */
package app.media

import android.app.Application
import android.os.Looper
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import api.ConsentApi
import api.MediaApi
import api.VideoDataApi
import app.error.ErrorHandler
import app.net.client.HttpClientFactory
import app.net.interceptors.BasicAuthInterceptor
import app.net.interceptors.DeviceIdInterceptor
import app.net.interceptors.UserAgentInterceptor
import cmp.CMPStorage
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter
import java.io.File
import java.net.Socket
import java.util.Date
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pf.ApiClientInterceptors
import pf.CmpClientInterceptors
import pl.zalsavan.info.R
import pl.zalsavan.info.data.networking.services.adapter.CategoryHeaderTargetTypeAdapter
import pl.zalsavan.info.data.networking.services.adapter.DriverTypeAdapter
import pl.zalsavan.info.data.networking.services.adapter.ElectionsResultsTypeAdapter
import pl.zalsavan.info.data.networking.services.adapter.MediaCategoryTypeAdapter
import pl.zalsavan.info.data.networking.services.adapter.RichEpgListJsonAdapter
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * The content API's object graph built as AppComponent builds it (bindings 11-25 and 32), with
 * the main-thread callback executor, on the stand-in of stubs/, which it starts when its port
 * does not answer.
 */
object StandInWiring {
    val app: Application get() = RuntimeEnvironment.getApplication()

    /**
     * If the port already answers, returns at once, so a stub started by an earlier test in the
     * same JVM is reused. Otherwise it launches python3 on the script under stubs/, resolved
     * against the working directory. A shutdown hook kills that process when the JVM exits. It
     * then polls up to 100 times, 100 ms apart (about 10 s), before failing.
     */
    fun start(script: String, port: Int) {
        if (answers(port)) return
        val server = ProcessBuilder("python3", File("stubs/$script").absolutePath).inheritIO().start()
        Runtime.getRuntime().addShutdownHook(Thread { server.destroy() })
        repeat(100) { if (answers(port)) return else Thread.sleep(100) }
        error("stubs/$script did not start")
    }

    /**
     * A completed TCP connect to loopback means something is listening; any exception, such as a
     * refused connection, yields false.
     */
    private fun answers(port: Int) = runCatching { Socket("127.0.0.1", port).close() }.isSuccess

    private fun basicAuth() = BasicAuthInterceptor(app.getString(R.string.API_SECRET_USER), app.getString(R.string.API_SECRET_PASSWORD))

    /**
     * The default list is the app's API interceptors with basic auth and the device id. Callers
     * replace it through the lambda, for example with the CMP interceptors or an empty list. The
     * basic auth interceptor is always built and handed in, even when the lambda ignores it.
     */
    fun client(interceptors: (BasicAuthInterceptor) -> List<Interceptor> = { ApiClientInterceptors(it, deviceId()) }): OkHttpClient {
        val resources = app.resources
        // Level NONE keeps request and response logging out of test output.
        val logging = HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.NONE }
        val userAgent = UserAgentInterceptor(resources.getString(R.string.app_name) + "/Android/1.2.5")
        return HttpClientFactory(resources, logging, userAgent).create(interceptors(basicAuth()))
    }

    private fun deviceId() = DeviceIdInterceptor(app.getString(R.string.device_environment_id))

    private fun contentMoshi() = Moshi.Builder().add(RichEpgListJsonAdapter(app)).add(DriverTypeAdapter())
        .add(MediaCategoryTypeAdapter()).add(CategoryHeaderTargetTypeAdapter()).add(ElectionsResultsTypeAdapter()).build()

    /**
     * The client goes in as the call factory, and callbacks run on the main executor. Under
     * Robolectric, an enqueued call's callback therefore runs only when the main looper is idled.
     */
    fun retrofit(baseUrl: String, client: OkHttpClient = client(), moshi: Moshi = contentMoshi()): Retrofit {
        return Retrofit.Builder().baseUrl(baseUrl).callFactory(client).addConverterFactory(MoshiConverterFactory.create(moshi))
            .callbackExecutor(ContextCompat.getMainExecutor(app)).build()
    }

    fun mediaApi(): MediaApi {
        start("content_server.py", 8077)
        return retrofit(app.getString(R.string.API_BASE_URL)).create(MediaApi::class.java)
    }

    /** The CMP repository as AppComponent builds it (bindings 9 and 10). */
    fun consentRepository() = CmpComponents().apply {
        start("cmp_server.py", 8078)
        // CMP gets its own interceptor list and a Moshi that only knows RFC 3339 dates, not the
        // content adapters.
        api = retrofit(app.getString(R.string.API_CMP_BASE_URL), client { CmpClientInterceptors(it) }, cmpMoshi()).create(ConsentApi::class.java)
        resources = app.resources
        cmpStorage = CMPStorage(app)
    }

    /**
     * nullSafe lets a JSON null become a null Date instead of reaching the date adapter.
     */
    private fun cmpMoshi() = Moshi.Builder().add(Date::class.java, Rfc3339DateJsonAdapter().nullSafe()).build()

    /** The CMP API on a port where nothing answers. */
    fun unreachableConsentApi(): ConsentApi = retrofit("http://127.0.0.1:9/", client { listOf() }, cmpMoshi()).create(ConsentApi::class.java)

    /** The content API on a port where nothing answers. */
    fun unreachableMediaApi(): MediaApi = retrofit("http://127.0.0.1:9/", client { listOf() }).create(MediaApi::class.java)

    fun errorHandler() = ErrorHandler().apply { resources = app.resources }

    /**
     * Calling mediaApi() here also makes sure the content stub is running before the repository is
     * used.
     */
    fun videoRepository() = VideoRepository().apply {
        api = mediaApi()
        // Shares the default content client and converter with the media API; only the base URL
        // differs.
        dynamicUrlApi = retrofit("https://localhost/").create(VideoDataApi::class.java)
        resourcesProvider = errorHandler()
    }

    /** Runs the main looper until the value passes done. */
    fun <T> LiveData<T>.await(done: (T?) -> Boolean): T? {
        // Allows 10 s in total. Each pass fails with the last value once the deadline passes.
        // Otherwise it idles the main looper so queued Retrofit callbacks and LiveData posts run,
        // then sleeps 5 ms so OkHttp's threads can make progress. done also sees null while
        // nothing has been set.
        val deadline = System.currentTimeMillis() + 10_000
        while (!done(value)) {
            check(System.currentTimeMillis() < deadline) { "no value passed, last: $value" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        return value
    }
}
