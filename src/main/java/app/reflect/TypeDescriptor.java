/*
 * Describes a type's name, nullability, containing kind, annotations and an indexed list of
 * elements. DescriptorIterator reads elements by index, from 0 to getSize() minus one, through
 * getArgument and getNameAt.
 */
package app.reflect;

import java.util.List;

public abstract interface TypeDescriptor
{
    public abstract String getName();
    
    public abstract boolean isNullable();
    
    public abstract TypeKind getContainingType();
    
    public abstract List getAnnotations();
    
    public abstract List getTypeArguments(int i);
    
    public abstract TypeDescriptor getArgument(int i);
    
    public abstract int getSize();
    
    public abstract String getNameAt(int i);
    
    public abstract int indexOf(String str);
    
    public abstract boolean isInline();
    
    public abstract boolean isParameterNullable(int i);
}
