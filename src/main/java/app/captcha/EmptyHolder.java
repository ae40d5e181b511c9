/*
 * Declares an empty final class with no fields, methods or behavior.
 */
package app.captcha;

public final class EmptyHolder
{
}
