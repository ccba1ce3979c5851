/*
 * Empty ViewModel that holds no state and has no behavior of its own.
 */
package com.midatia.ui.check;

import androidx.lifecycle.ViewModel;

public class CheckDetailsViewModel extends ViewModel {
}
