/*
 * Gives a list of prompt strings its own named type, extending ArrayList.
 */
package app.config;

import java.util.ArrayList;

public final class PromptList extends ArrayList<String> {}
