/*
 * Converts any value, null included, by passing its toString() (for example "null") to v2_2.d
 * together with MEDIA_TYPE, which f2_2.j builds from the text/plain UTF-8 string.
 */
package textconverter

import com.stripe.android.view.f2_2
import com.stripe.android.view.v2_2
import converter.Converter

object PlainTextConverter : Converter<Any?, Any?> {

    val MEDIA_TYPE = f2_2.j("text/plain; charset=UTF-8")

    override fun convert(value: Any?): Any? {
        val string = value.toString()
        return v2_2.d(string, MEDIA_TYPE)
    }

}
