/*
 * Describes the generic type List<elementType> as a reflective ParameterizedType. The raw type is
 * List, there is one type argument and there is no owner type. Set elementType before it is used.
 */
package app.util;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

public final class ListParameterizedType implements ParameterizedType {
    public Class elementType;

    @Override
    public final Type[] getActualTypeArguments() {
        return new Type[]{elementType};
    }

    @Override
    public final Type getOwnerType() {
        return null;
    }

    @Override
    public final Type getRawType() {
        return List.class;
    }
}
