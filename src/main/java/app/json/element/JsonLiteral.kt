/*
 * Holds one JSON primitive as text plus a flag for whether it is a quoted string; equality,
 * hashing and printing all go by those two values.
 */
package app.json.element

import app.json.internal.JsonStrings
import kotlinx.serialization.descriptors.SerialDescriptor

public class JsonLiteral : JsonPrimitive {
    /**
     * Content is body.toString(), so the number 42 and the string 42 share the content 42 and
     * differ only in isString; inlineDescriptor is always left null here.
     */
    constructor(body: Any, isString: Boolean) : super() {
        this.inlineDescriptor = null
        this.isString = isString
        content = body.toString()
    }

    public val isString: Boolean
    public override val content: String
    public val inlineDescriptor: SerialDescriptor?

    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        other as JsonLiteral
        if (isString != other.isString) return false
        if (content != other.content) return false
        return true
    }

    /**
     * For a non-string literal with content 1 this is 1237 * 31 + 49 = 38396, since false hashes
     * to 1237.
     */
    public override fun hashCode(): Int {
        val result: Int = isString.hashCode()
        return result * 31 + content.hashCode()
    }

    public override fun toString(): String {
        val result: String
        if (!isString) {
            result = content
        } else {
            // String literals are printed quoted and escaped
            val builder = StringBuilder()
            JsonStrings.printQuoted(builder, content)
            result = builder.toString()
        }

        return result
    }
}
