/*
 * Holds integer ids, consecutive from 0 to 32, that name bindable variables and properties;
 * binding classes compare them in setVariable to pick a setter and pass them to
 * notifyPropertyChanged and onFieldChange.
 */
package com.dorvolor;

public class BR {
  /**
   * _all (0) means every property of an observed object changed; onChangeDate reacts only to this
   * id.
   */
  public static final int _all = 0;

  public static final int barcodeData = 1;

  public static final int card = 2;

  public static final int cardNumber = 3;

  public static final int cashback = 4;

  public static final int cashbacks = 5;

  public static final int cell = 6;

  public static final int check = 7;

  public static final int checkDetails = 8;

  public static final int comission = 9;

  public static final int coupon = 10;

  public static final int date = 11;

  public static final int dialog = 12;

  public static final int error = 13;

  public static final int fragment = 14;

  public static final int infoBanner = 15;

  public static final int isCanShowCashbackList = 16;

  public static final int isDecimal = 17;

  public static final int item = 18;

  public static final int maxLength = 19;

  public static final int model = 20;

  public static final int price = 21;

  public static final int product = 22;

  public static final int refresher = 23;

  public static final int showing = 24;

  public static final int title = 25;

  public static final int type = 26;

  public static final int viewModel = 27;

  /**
   * viewModel, view_model and viewmodel are separate ids, so setVariable matches only the exact
   * one a binding checks.
   */
  public static final int view_model = 28;

  public static final int viewmodel = 29;

  public static final int visibility = 30;

  public static final int wallet = 31;

  public static final int wallet_vm = 32;
}
