/*
 * Single-method interface that receives a ContactUsFragment through injectMembers.
 */
package app.wink.ui;

public interface ComponentOwner {
  void injectMembers(ContactUsFragment fragment);
}
