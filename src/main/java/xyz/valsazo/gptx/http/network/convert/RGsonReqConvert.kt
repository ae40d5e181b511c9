package xyz.valsazo.gptx.http.network.convert

import androidx.datastore.core.p_2

import buffers.DataBuffer

import com.google.gson.i_2
import com.google.gson.v_2
import com.stripe.android.view.f2_2

import httpcore.HttpBody
import httpcore.LinkInfo
import httpcore.RequestBodies

import java.io.OutputStreamWriter
import java.nio.charset.Charset

import rest.ChatView

/**
 * Serialises a request value through the given adapter and sends it as an "application/json;
 * charset=UTF-8" body.
 */
class RGsonReqConvert<T>(
    private val gson: i_2,
    private val adapter: v_2<T>
) : ChatView<T, HttpBody> {
    override fun convert(value: T): HttpBody {
        val buffer = DataBuffer()
        val writer = OutputStreamWriter(p_2(buffer), UTF_8)
        val jsonWriter = gson.f(writer)
        adapter.c(jsonWriter, value)
        // Closing flushes the pending characters into the buffer, so the read below gets the
        // complete JSON.
        jsonWriter.close()
        return LinkInfo(MEDIA_TYPE, buffer.readByteString(buffer.size), 1)
    }

    companion object {
        private val MEDIA_TYPE: RequestBodies = f2_2.m("application/json; charset=UTF-8")
        private val UTF_8 = Charset.forName("UTF-8")
    }
}
