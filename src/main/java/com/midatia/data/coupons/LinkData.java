/*
 * Mutable handoff between the OK button and DeepLinkSuccessListener.
 */
package com.midatia.data.coupons;

public class LinkData {
  public String link;
  public boolean canProceed = false;	
}
