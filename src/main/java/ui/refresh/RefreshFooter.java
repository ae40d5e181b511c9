/*
 * Marks a refresh component as a footer while adding nothing to RefreshComponent.
 */
package ui.refresh;

public interface RefreshFooter extends RefreshComponent {

}
