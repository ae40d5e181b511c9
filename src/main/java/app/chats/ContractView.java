/*
 * Extends BaseView without adding any methods of its own.
 */
package app.chats;

import app.base.BaseView;

public interface ContractView extends BaseView {

}
