/*
 * Holds a final integer code set once at construction, while subclasses supply the ActionSpec and
 * label.
 */
package app.payment;

import action.ActionSpec;
import model.ActionItem;

public abstract class BaseAction implements ActionItem {
   public final int code;

   public BaseAction(int code) {
      this.code = code;
   }

   public abstract ActionSpec getAction();

   public abstract String getLabel();
}
