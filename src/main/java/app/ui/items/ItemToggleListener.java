/*
 * Callback that receives an item's int type through onToggle.
 */
package app.ui.items;

public interface ItemToggleListener {
  public void onToggle(int type);
}
