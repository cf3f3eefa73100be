// Stand-in for the feeds' host: a local HttpServer serving [folder] to the app's https requests.
package feedhost

import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.*

object FeedHost {
    @Volatile lateinit var folder: File

    init {
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            val file = File(folder, exchange.requestURI.path.substringAfterLast('/'))
            if (!file.isFile) exchange.sendResponseHeaders(404, -1)
            else exchange.sendResponseHeaders(200, file.length()).also { exchange.responseBody.write(file.readBytes()) }
            exchange.close()
        }
        server.start()
        URL.setURLStreamHandlerFactory { protocol ->
            if (protocol != "https") null else object : URLStreamHandler() {
                override fun openConnection(url: URL): URLConnection {
                    // Only the URL's last path segment is kept; host, folders and TLS are dropped,
                    // unlike real https.
                    val name = url.path.substringAfterLast('/').replace(" ", "%20")
                    return URL("http", "127.0.0.1", server.address.port, "/$name").openConnection()
                }
            }
        }
    }
}
